package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Personal certification pictures.
 */
public class LoadImgInfo implements Serializable {
}
