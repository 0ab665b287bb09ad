/*
 * Hosts two tabs, ShareProfitFragment and AccountBalanceFragment, in one container and switches
 * between them through a radio button. Each fragment is first looked up by its class-name tag, so
 * instances kept by the fragment manager are reused and not created twice. switchContent hides the
 * current fragment and either adds the target under that tag or shows it if it is already added.
 * It then records the target in mContent.
 */
package com.seltalix.android.ui.newmain.cashout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;

public class CashOutActivity extends MyActivity {

    RadioButton rb_1, rb_2;
    Fragment shareProfitFragment, accountBalanceFragment;
    /**
     * Starts as an empty placeholder so that the first switchContent call has something to hide.
     */
    private Fragment mContent = new Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);

        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);


        shareProfitFragment = getSupportFragmentManager().findFragmentByTag(ShareProfitFragment.class.getName());
        if (shareProfitFragment == null) {
            shareProfitFragment = new ShareProfitFragment();
        }
        accountBalanceFragment = getSupportFragmentManager().findFragmentByTag(AccountBalanceFragment.class.getName());
        if (accountBalanceFragment == null) {
            accountBalanceFragment = new AccountBalanceFragment();
        } else {
            // Restored page: hide it when the initial page is shown below.
            mContent = accountBalanceFragment;
        }

        // The box is checked before the listener is attached, so no switch happens here; the
        // explicit call below shows the first tab.
        rb_1.setChecked(true);

        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only rb_1 has a listener. The balance tab appears whenever rb_1 becomes
                // unchecked.
                if (isChecked) {
                    switchContent(shareProfitFragment);
                } else {
                    switchContent(accountBalanceFragment);
                }
            }
        });

        switchContent(shareProfitFragment);

    }


    public void switchContent(Fragment to) {
        // Does nothing when the target is already showing.
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // Tagging with the class name is what lets onCreate find this instance again after
                // the activity is recreated.
                transaction.hide(mContent).add(R.id.home_container, to, to.getClass().getName()).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
    }

}
