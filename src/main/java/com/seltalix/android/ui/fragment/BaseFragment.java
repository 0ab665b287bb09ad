/*
 * Base for the app's fragments. It runs the subclass's init() during onCreate and returns the view
 * that init stored in mFragmentView from onCreateView. It logs each lifecycle callback and reports
 * page start at creation and page end at destruction to a statistics helper, both keyed by
 * getTitle(). A lazily created progress dialog is shown by startProgressDialog and removed by
 * stopProgressDialog, which onDestroy also calls so no dialog outlives the fragment. topInfoSet
 * wires the shared header bar inside mFragmentView, so it must run after init.
 */
package com.seltalix.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.ui.BaseActivity;

/**
 * 不用修改，封装了加载进料过程 按钮不是模板的时候注意修改
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first startProgressDialog call and reset to null by stopProgressDialog, so
     * the next show builds a fresh dialog.
     */
    private CustomProgressDialog progressDialog;
    //布局文件
    protected View mFragmentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("fragment生命周期", "onCreate");
        // init runs before the page is reported and before onCreateView, so subclasses must fill
        // mFragmentView here for it to become the fragment's view.
        init();
        BaiduAndPiwik.startPage(getContext(), getTitle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i("fragment生命周期", "onCreateView");
        // Returns the view prepared in init; without one the base Fragment implementation is used,
        // which creates no view.
        if (mFragmentView != null) {
            return mFragmentView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("fragment生命周期", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same getTitle() as onCreate so the start and end reports pair up; any open
        // dialog is then dismissed.
        BaiduAndPiwik.endPage(getContext(), getTitle());
        stopProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("fragment生命周期", "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("fragment生命周期", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("fragment生命周期", "onStop");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i("fragment生命周期", "onViewCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i("fragment生命周期", "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i("fragment生命周期", "onDetach");
    }

    /**
     * 刷新  我的  ，以后对什么实行刷新的话就要在哪里添加这个方法
     */
    public void refresh() {

    }

    /**
     * Page name passed to the statistics helper; empty unless a subclass overrides it.
     */
    public String getTitle() {
        return "";
    }

    public void toTop() {

    }

    TextView mToptitle;
    TextView mRighttitle;
    TextView mLeft;

    //顶部上面文字的设置
    public void topInfoSet(String top_title, String right_title, final BaseActivity.TopClickLisenter lisenter) {
        //三种文字
        mToptitle = (TextView) mFragmentView.findViewById(R.id.common_top_title);
        // All three header views are looked up in mFragmentView, so init must have set it to a
        // layout containing the common header ids.
        mLeft = (TextView) mFragmentView.findViewById(R.id.common_top_left);
        mToptitle.setText(top_title);
        mRighttitle = (TextView) mFragmentView.findViewById(R.id.common_title_right);
        mRighttitle.setText(right_title);
        mRighttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the header clicks then do nothing.
                if (lisenter != null) {
                    lisenter.rightClick();
                }
            }
        });

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.leftClick();
                }
            }
        });
    }

    //设置全局的参数
    public abstract void init();

    /**
     * 旋转等待的动画
     */

    public void startProgressDialog() {
        // The dialog is built with a fixed loading message and reused until stopProgressDialog
        // clears it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getContext());
            progressDialog.setMessage("正在加载");
        }
        try {
            // A dialog that is already showing is cancelled first, so repeated calls restart it
            // rather than stack; exceptions from cancel or show are caught here.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 停止动画
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when the dialog was not showing, so a later startProgressDialog creates
            // a new dialog with the current context.
            progressDialog = null;
        }

    }
}
