/*
 * Base screen that opens child screens with request code BACK and calls updateDataBase when such a
 * child returns RESULT_OK. Its own back key also returns RESULT_OK, so when a parent and a child
 * both extend this class, leaving the child refreshes the parent.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public class DBUpdateActivity extends BaseActivity{
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Releasing back finishes with RESULT_OK instead of the default handling, and
            // returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	
	protected void startIntentForResult(Class<? extends Activity> clas){
		Intent  intent = new Intent(this, clas);
		startActivityForResult(intent, BACK);
	}
	
	protected void startIntentForResult(Class<? extends Activity> clas,String type){
		Intent  intent = new Intent(this, clas);
		intent.putExtra("type", type);
		startActivityForResult(intent, BACK);
	}	

	
	public final int BACK=1233;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == BACK  && resultCode == RESULT_OK){
			updateDataBase();
		}
	}

}
