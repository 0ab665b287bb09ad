/*
 * Fragment whose init inflates a single layout into mFragmentView, which the base class then
 * returns as its view.
 */
package com.seltalix.android.ui.fragment;

import android.view.LayoutInflater;

import com.seltalix.android.R;

public class BusinessCommunityFragment extends BaseFragment {
    @Override
    public void init() {
        mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.acitivity_login_anim, null);
    }
}
