/*
 * Base activity that reports RESULT_OK when the back key is released and then closes. It calls
 * updateDataBase when a child launched through either startIntentForResult helper returns
 * RESULT_OK.
 */
package com.seltalix.android.ui.newmain.activation;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.seltalix.android.ui.BaseActivity;

public class DBUpdateActivity extends BaseActivity {
    /**
     * Request code both helpers use; subclasses need other codes for their own requests, or a
     * RESULT_OK would also trigger updateDataBase.
     */
    public final int BACK = 1233;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void startIntentForResult(Class<? extends Activity> intent) {
        Intent in = new Intent(this, intent);
        startActivityForResult(in, BACK);
    }

    protected void startIntentForResult(Class<? extends Activity> intent, String type) {
        Intent in = new Intent(this, intent);
        in.putExtra("type", type);
        startActivityForResult(in, BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK && resultCode == RESULT_OK) {
            updateDataBase();
        }
    }
}
