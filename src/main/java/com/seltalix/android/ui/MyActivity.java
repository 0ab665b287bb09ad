package com.seltalix.android.ui;

/**
 * Base of the newer screens; everything it offers comes from BaseActivity.
 */
public class MyActivity extends BaseActivity {
}
