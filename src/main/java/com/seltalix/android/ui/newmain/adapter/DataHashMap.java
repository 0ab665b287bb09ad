package com.seltalix.android.ui.newmain.adapter;

import java.util.HashMap;

/**
 * 分类编号到列表位置的对照表
 */
public class DataHashMap extends HashMap<String, Object> {
}
