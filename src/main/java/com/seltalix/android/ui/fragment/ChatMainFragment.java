/*
 * Fragment that inflates its layout once in init, which the base onCreate calls, and returns that
 * cached view from onCreateView; click handling is an empty stub.
 */
package com.seltalix.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;

public class ChatMainFragment extends BaseFragment implements View.OnClickListener {

    private View mParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init normally sets mParent before this runs, so the fallback inflate happens only if
        // init did not.
        if (mParent != null) {
            return mParent;
        } else {
            return inflater.inflate(R.layout.chat_main_fragement, null);
        }
    }

    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.chat_main_fragement, null);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
