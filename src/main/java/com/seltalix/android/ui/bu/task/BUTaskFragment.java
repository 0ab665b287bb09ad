/*
 * Runs the task screen. It keeps a single inflated root view, connects four task list fragments to
 * a radio group through FragmentTabAdapter, animates the user's BU value and drives a sign-in
 * button. Each onResume rereads the stored mobile number and calls refresh, which posts two
 * requests: qinadao for the sign record and getBU for asset and rank. A tap on the sign button
 * posts doSign, and a 200 reply updates the cached signEntity locally before workTaskSign redraws
 * the button. The fragment joins the Otto bus in init, leaves it in onDestroy, and workTaskSign
 * posts "4" on that bus when the record is signed.
 */
package com.seltalix.android.ui.bu.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.ui.assets.fragment.FragmentTabAdapter;
import com.seltalix.android.ui.bu.BUAjaxParams;
import com.seltalix.android.ui.bu.NumAnim;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUResults;
import com.seltalix.android.ui.bu.entity.BUSignEntity;
import com.seltalix.android.ui.bu.entity.BUSingAndTasker;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUTaskFragment extends BaseFragment implements View.OnClickListener
{
    public static int typeBu = 1;
    private LinearLayout mIvTop;
    private TextView tv_title, un_login_text, qiandao, bu_text;
    /**
     * Only read by the log line in refresh; nothing in this class changes it from 1.
     */
    private int pageNo = 1;
    private StatusLinearLayout fensi_st_lays;
    private View mParent;
    private String userMobile;
    /**
     * Holds the last non-null sign record handed to workTaskSign; doTaskSign edits it in place
     * after a successful sign.
     */
    private BUSignEntity signEntity;

    private RadioGroup radioGroup;
    private RadioButton mycredit_radiobutton1, mycredit_radiobutton2, mycredit_radiobutton3, mycredit_radiobutton4;
    /**
     * Filled by scrollFragment in the order basics, hot, high, three, and passed as a whole to
     * FragmentTabAdapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // When init has already built mParent, the same view tree is returned, so its looked-up
        // fields and listeners stay bound; otherwise a separate copy of the layout is inflated
        // here.
        if (mParent != null) return mParent;
        return inflater.inflate(R.layout.bu_task_fragment_lay, null);
    }

    @Override
    public void init()
    {
        // The root is built only once, so a repeated init keeps the same views and their click
        // listeners.
        if (mParent == null)
        {
            mParent = View.inflate(getActivity(), R.layout.bu_task_fragment_lay, null);
        }
        radioGroup = mParent.findViewById(R.id.mycredit_radioGroup);
        mycredit_radiobutton1 = mParent.findViewById(R.id.mycredit_radiobutton1);
        mycredit_radiobutton2 = mParent.findViewById(R.id.mycredit_radiobutton2);
        mycredit_radiobutton3 = mParent.findViewById(R.id.mycredit_radiobutton3);
        mycredit_radiobutton4 = mParent.findViewById(R.id.mycredit_radiobutton4);
        // The stored mobile number keys every request; onResume reads it again so that a later
        // login is seen.
        userMobile = SPDBService.getMoblie(getContext());
        mIvTop = (LinearLayout) mParent.findViewById(R.id.iv_tops);
        tv_title = (TextView) mParent.findViewById(R.id.tv_title);

        qiandao = mParent.findViewById(R.id.qiandao);
        qiandao.setOnClickListener(this);
        bu_text = mParent.findViewById(R.id.bu_text);
        // Registration lets Otto deliver BusSignTaskEvent to signTaskChange; it is paired with the
        // unregister in onDestroy.
        BusProvider.getBusInstance().register(this);
        // Must run after radioGroup is looked up, since the tab adapter is built with it.
        scrollFragment();
    }

    private void scrollFragment()
    {
        fragments.add(new BasicsTaskFragment());
        fragments.add(new HotTaskFragment());
        fragments.add(new HighTaskFragment());
        fragments.add(new ThreeTaskFragment());
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getActivity(), fragments, R.id.mycredit_fragment, radioGroup);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener()
        {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index)
            {
                // The checked id is matched against each button's id; the branches only log the
                // switch.
                if (checkedId == mycredit_radiobutton1.getId())
                {
                    System.out.println("切换1");
                } else if (checkedId == mycredit_radiobutton2.getId())
                {
                    System.out.println("切换2");
                } else if (checkedId == mycredit_radiobutton3.getId())
                {
                    System.out.println("切换3");
                } else if (checkedId == mycredit_radiobutton4.getId())
                {
                    System.out.println("切换4");
                }
            }
        });

    }

    /**
     * Fetches the user's asset and rank. With no mobile number it returns before any request is
     * made, so the BU text keeps its previous value.
     */
    private void getBU()
    {
        Map<String, Object> mapSign = new HashMap<>();
        if (TextUtils.isEmpty(userMobile)) return;
        mapSign.put("userMobile", userMobile);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "ilife/v1/myAssertAndRank", BUAjaxParams.getSignParams(mapSign), new AjaxCallBack<BUResults<BUSingAndTasker>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResults<BUSingAndTasker> o)
            {
                super.onSuccess(o);
                System.out.println("获取首页bu数据成功");
                // Only code 200 updates the view. convertToFloat falls back to 10, so an empty or
                // unparsable realBuValue passes 10 to NumAnim, while "12.5" passes 12.5f.
                if (o.getCode() == 200)
                {
                    NumAnim.startAnim(bu_text, convertToFloat(o.getData().asset.realBuValue, 10), 500);
                    System.out.println("获取的bu排名是:" + o.getData().rank + "获取的bu值是:" + o.getData().asset.realBuValue);
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }


    /**
     * Returns defValue for null or empty text and for text that Float.parseFloat rejects. For
     * example, "abc" with default 10 gives 10 and "3.5" gives 3.5. Float.parseFloat trims
     * surrounding whitespace, so " 2 " gives 2.0.
     */
    public static float convertToFloat(String value, float defValue)
    {
        if (TextUtils.isEmpty(value)) return defValue;
        try
        {
            return Float.parseFloat(value);
        } catch (Exception e)
        {
            return defValue;
        }
    }

    @Subscribe
    public void signTaskChange(BusSignTaskEvent event)
    {
        // Null events are dropped before getAction is read.
        if (event == null) return;
        String action = event.getAction();
        {
            if ("sign".equals(action))
            {
            }

        }


    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super.onDestroy stops the bus from calling into the fragment once
        // it is torn down.
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-reading here picks up a login or logout made while the screen was away, before
        // refresh posts its requests.
        userMobile = SPDBService.getMoblie(getContext());
        refresh();
    }

    /**
     * Fetches the current sign record with page 1 and pageSize 1. Unlike getBU, it still posts
     * when the mobile number is empty, just without the userMobile key.
     */
    private void qinadao()
    {
        Map<String, Object> mapSign = new HashMap<>();
        if (!TextUtils.isEmpty(userMobile))
            mapSign.put("userMobile", userMobile);
        mapSign.put("page", 1);
        mapSign.put("pageSize", 1);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/customerSignData", BUAjaxParams.getSignParams(mapSign), new AjaxCallBack<BUResults<BUSingAndTasker>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResults<BUSingAndTasker> o)
            {
                super.onSuccess(o);
                // A reply without data leaves the button and signEntity as they were.
                if (o.getData() != null) workTaskSign(o.getData().sign);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    /**
     * Posts the sign action for the stored mobile number. Within this method the button is enabled
     * again only on a non-200 reply or on a transport failure.
     */
    private void doTaskSign()
    {
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("userMobile", userMobile);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/doSign", BUAjaxParams.getSignParams(mapSign), new AjaxCallBack<BUResult<Object>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<Object> o)
            {
                super.onSuccess(o);
                if (o.getCode() == 200)
                {
                    // On success the cached entity is marked signed and its count raised locally,
                    // with no second fetch. signEntity is set only by an earlier workTaskSign with
                    // a non-null record; without one, the record is fetched again instead.
                    if (signEntity == null)
                    {
                        qinadao();
                        return;
                    }
                    // 4 is the state that workTaskSign shows as signed, so the button switches to
                    // the signed text and is disabled.
                    signEntity.gainState = 4;
                    signEntity.signList += 1;
                    workTaskSign(signEntity);


                } else
                {
                    // Enabling the button and showing the server's message lets the user try
                    // again.
                    qiandao.setEnabled(true);
                    ToastUtils.TextToast(getContext(), o.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                qiandao.setEnabled(true);
            }
        });
        // The analytics event is sent on every call, whatever the server later answers.
        BaiduAndPiwik.onEvent(getContext(), "签到");
    }

    /**
     * Applies a sign record to the button. A null record is ignored and keeps the old signEntity.
     * State 4 posts the string "4" on the bus, sets the signed text and disables the button; any
     * other state enables it with the sign text.
     */
    private void workTaskSign(BUSignEntity sign)
    {
        if (sign == null) return;
        signEntity = sign;
        if (sign.gainState == 4)
        {
            BusProvider.getBusInstance().post("4");
            qiandao.setText("已签到");
            qiandao.setEnabled(false);
        } else
        {
            qiandao.setText("签到");
            qiandao.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        // With no login token, any click opens the login screen and stops there, so signing needs
        // a stored token.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity())))
        {

            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        int id = v.getId();
        if (id == R.id.qiandao)
            doTaskSign();
        else if (id == R.id.un_login_text)
        {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
        }
    }

    /**
     * Issues both requests independently. Each callback updates only its own view (qiandao or
     * bu_text), so the order in which the replies arrive does not matter.
     */
    @Override
    public void refresh()
    {
        super.refresh();
        System.out.println("切换点击页数是:" + pageNo);
        System.out.println("任务页的手机号是：" + userMobile);

        qinadao();
        getBU();

    }

    @Override
    public String getTitle()
    {
        return "任务";
    }
}
