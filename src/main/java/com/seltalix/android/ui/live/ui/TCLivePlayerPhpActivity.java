package com.seltalix.android.ui.live.ui;

/**
 * 观看直播（新直播列表）：与 TCLivePlayerActivity 相同的播放页，列表另传房间 id（fang_id）
 */
public class TCLivePlayerPhpActivity extends TCLivePlayerActivity {
}
