/*
 * Inflates the account-balance layout without attaching it, and CashOutActivity adds this fragment
 * as its second tab.
 */
package com.seltalix.android.ui.newmain.cashout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;

public class AccountBalanceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_account_balance,container,false);
    }
}
