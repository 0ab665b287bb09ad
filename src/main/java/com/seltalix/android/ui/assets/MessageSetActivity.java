/*
 * Reuses MessageShopActivity's screen with MessageSetFragment as the list and the xitong button
 * highlighted; tapping that button reopens this same screen.
 */
package com.seltalix.android.ui.assets;

import android.support.v4.app.Fragment;

import com.seltalix.android.R;
import com.seltalix.android.ui.assets.fragment.MessageSetFragment;

/**
 * 系统消息: pushed messages of type 3, listed by MessageSetFragment.
 */
public class MessageSetActivity extends MessageShopActivity {

    @Override
    protected Fragment createFragment() {
        return new MessageSetFragment();
    }

    @Override
    protected int markedButton() {
        return R.id.dialog_xitong;
    }
}
