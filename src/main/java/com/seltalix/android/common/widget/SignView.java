/*
 * Shows a sign-in button (qian_view with its label qiandao_zhi) that, when tapped, posts a sign-in
 * request with the stored login token, then collapses the button and passes the reward amount to
 * an addBUListener. initGratuity must run before startSign, because the expand animation uses
 * imageView and only initGratuity assigns it. startPropertyAnimation runs both directions: type 1
 * widens the button and brings in the label, and type 2 narrows it and shows imageView again. The
 * progress dialog is shown when the request starts and dismissed in both the success and failure
 * callbacks.
 */
package com.seltalix.android.common.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.home.LoginCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到View
 */
public class SignView extends LinearLayout {

    /**
     * buAmount fills the label text and is the value handed to addBUListener after a successful
     * sign-in.
     */
    private String userPhone, buAmount;
    private RelativeLayout qian_view;
    private TextView qiandao_zhi;
    private long doGratuityTime = -1L;

    private final long waitTime = 500L;
    private final long showGoldTime = 450L;
    private AbstractCallback callback;
    private View imageView;

    private CustomProgressDialog progressDialog;
    private String userid;
    private boolean isshowed;
    private Context context;
    private addBUListener maddBUListener;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        removeAllViews();
        // The layout is inflated with no parent, so its root layout attributes are not applied;
        // the wrap_content params set below are what size it.
        View signView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sign_view_layout, null);
        addView(signView);
        signView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        qian_view = (RelativeLayout) signView.findViewById(R.id.qian_view);
        qiandao_zhi = (TextView) signView.findViewById(R.id.qiandao_zhi);

        // The label is written 600 ms after construction, so a buAmount passed to initGratuity or
        // setBU in the meantime appears; if neither has run, string concatenation prints it as
        // "null".
        android.os.Handler mHandler2 = new android.os.Handler();
        mHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                qiandao_zhi.setText("签到+" + buAmount + "BU");
            }
        }, 600);

        qian_view.setOnClickListener(clickListener);
    }

    /**
     * 初始化打赏附加参数
     */
    public void initGratuity(String userPhon, String buAmount, View imageView) {
        System.out.println("获取的手机号是:" + SPDBService.getMoblie(context));
        this.buAmount = buAmount;
        // This view is hidden when the button expands and shown again when it collapses.
        this.imageView = imageView;
    }

    public void setBU(String bu) {
        this.buAmount = bu;
        // Unlike the delayed write in the constructor, this updates the label at once.
        qiandao_zhi.setText("签到+" + bu + "BU");
    }

    public void setUserPhone(String userid) {
        this.userPhone = userid;
    }

    /**
     * 展开签到按钮
     */
    public void startSign() {

        // Type 1 expands the button.
        startPropertyAnimation(qian_view, qiandao_zhi, 1);
    }

    /**
     * Every tap calls doTaskSign; the phone number is only printed here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("签到的手机号是：" + userPhone);
            doTaskSign(userPhone);
        }
    };


    /**
     * 签到按钮动画
     *
     * @param view
     * @param type 动画类型，1展开签到按钮，2收起签到按钮
     */
    private void startPropertyAnimation(final View view, final TextView qiandao_zhi, final int type) {
        // The button must be visible before its width animates, or the width changes would not
        // show.
        view.setVisibility(View.VISIBLE);

        Handler mHandler = new Handler();

        // When expanding, imageView is hidden after 300 ms. When collapsing, the label is hidden
        // at once so its text is not squeezed as the width shrinks.
        if (1 == type) {
            imageView.setAlpha(1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(GONE);
                }
            }, 300);
        } else {
            qiandao_zhi.setVisibility(GONE);
        }
        final int start = 1, end = 100;

        IntEvaluator intEvaluator = new IntEvaluator();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentAnimatedValue = (int) animation.getAnimatedValue();
                // The value runs from 1 to 100, so fraction runs from 0.01 to 1.0 rather than
                // starting at 0.
                float fraction = currentAnimatedValue / (float) end;
                System.out.println("currentAnimatedValue=" + currentAnimatedValue + ",fraction=" + fraction);

                if (1 == type) {
                    // Expanding goes from 150 to 270 px (1+149, 100+170). At value 50, fraction
                    // 0.5 gives 150 + 0.5 × 120 = 210 px, and the first frame, at fraction 0.01,
                    // is 151 px.
                    view.getLayoutParams().width = intEvaluator.evaluate(fraction, start + 149, end + 170);
                } else {
                    // Collapsing goes from 270 to 100 px (1+99). At fraction 0.5 that is 270 − 85
                    // = 185 px.
                    view.getLayoutParams().width = intEvaluator.evaluate(fraction, end + 170, start + 99);
                }
                // Changing the width in the layout params does not re-measure the view, so a
                // layout pass is requested on every frame.
                view.requestLayout();
            }
        });

        valueAnimator.start();
        // When expanding, the label appears 300 ms in and slides 40 px leftward into place over
        // 150 ms.
        if (1 == type) {
            qian_view.setAlpha(1);
            qian_view.setVisibility(VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qiandao_zhi.setVisibility(VISIBLE);
                    TranslateAnimation animation = new TranslateAnimation(40f, 0f, 0f, 0f);
                    animation.setDuration(150);
                    qiandao_zhi.setAnimation(animation);
                    animation.start();
                }
            }, 300);
        } else if (2 == type) {
            qian_view.setAlpha(1);
            // The 600 ms delay lets the 500 ms width animation finish before the button is removed
            // and imageView takes its place.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setAlpha(1);
                    imageView.setVisibility(VISIBLE);
                    qian_view.setVisibility(GONE);
                }
            }, 600);
        }
    }

    /**
     * 开启ProgressDialog
     */
    public void startProgressDialog() {
        // The dialog is created once and reused. If it is already showing, it is cancelled and
        // shown again, and any exception from showing it is ignored.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getContext());
            progressDialog.setMessage("正在加载");
        }
        try {
            if (progressDialog.isShowing())
                progressDialog.cancel();

            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 停止ProgressDialog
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
            // The reference is cleared, so the next startProgressDialog builds a new dialog.
            progressDialog = null;
        }
    }


    /**
     * 签到
     */

    private void doTaskSign(final String mobile) {
        String token = SPDBService.getLoginToken(MyApplication.mContext);
        // With a null or empty token, the login screen opens and no request is sent.
        if (TextUtils.isEmpty(token)) {
            ToolUtlis.startActivity(context, LoginCodeActivity.class);

            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "/ilife/mobile/userIliftBuSignIn");
        paramsMap.put("token", token);

        FinalHttp fh = new FinalHttp();
        // Only the service path and the token go into the signed parameters.
        fh.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                stopProgressDialog();
                try {
                    JSONObject jso = new JSONObject(t);
                    // A missing "status" key throws JSONException, which leads to the generic
                    // network toast rather than either branch.
                    if (jso.getString("status").equals("success")) {
                        ToastUtils.TextToast(getContext(), "签到成功",Toast.LENGTH_SHORT);
                        //签到动画
                        startPropertyAnimation(qian_view, qiandao_zhi, 2);
                        // On success the listener gets buAmount, the amount shown on the label,
                        // not a value parsed from the response.
                        if (maddBUListener != null) {
                            maddBUListener.updataBU(buAmount);
                        }
                    } else {
                        // Any status other than "success" shows the server's message and still
                        // collapses the button.
                        ToastUtils.TextToast(getContext(), jso.getString("message"),Toast.LENGTH_SHORT);
                        //签到动画
                        startPropertyAnimation(qian_view, qiandao_zhi, 2);

                        ToastUtils.TextToast(context, jso.getString("message"), Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    ToastUtils.TextToast(context, "网络开小差了...", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the dialog is dismissed but the button stays expanded, so the user
                // can tap again.
                stopProgressDialog();
                ToastUtils.TextToast(context, "网络开小差了...", Toast.LENGTH_SHORT);
            }
        });
    }

    public void setBUListener(addBUListener buListener) {
        this.maddBUListener = buListener;
    }

    public interface addBUListener {
        void updataBU(String bu_num);

    }


}
