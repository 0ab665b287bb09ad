/*
 * Reuses MessageShopActivity's screen with MessageImFragment and the hudong button highlighted.
 * Tapping that button opens MessageIMActivity, not this screen.
 */
package com.seltalix.android.ui.assets;

import android.support.v4.app.Fragment;

import com.seltalix.android.R;
import com.seltalix.android.ui.assets.fragment.MessageImFragment;

/**
 * 申请列表: the bureau join applications (push type 2, sub type 2), listed by MessageImFragment.
 */
public class MessageIMApplyActivity extends MessageShopActivity {

    @Override
    protected Fragment createFragment() {
        return new MessageImFragment();
    }

    @Override
    protected int markedButton() {
        return R.id.dialog_hudong;
    }
}
