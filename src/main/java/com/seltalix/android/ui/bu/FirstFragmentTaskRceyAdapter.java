/*
 * Shows the home-page task list in a RecyclerView. Each BUTaskEntity row gets a title, a
 * description and one of two state labels, and tapping the row either starts a local screen or
 * opens a web page. The isSig and isUs flags, set from outside, decide whether the sign-in and
 * profile-completion rows show their second label. doTaskSign posts the sign-in request, and on
 * success it sets isSig itself and rebinds every row. setMoblie should be called before any
 * sign-in or web-task tap, because both send userMobile.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstFragmentTaskRceyAdapter extends RecyclerView.Adapter {


    /**
     * Once true, the SIGN_IN row hides task_state and shows task_states.
     */
    private boolean isSig = false;
    /**
     * Once true, the REPLENISH_DATA row makes the same swap.
     */
    private boolean isUs = false;
    private String token;
    private String userMobile;

    /**
     * Setting a flag does not notify the adapter. Rows already on screen change only after the
     * caller triggers a refresh.
     */
    public void setSig(boolean isSig) {
        this.isSig = isSig;
    }

    public void setisUs(boolean isUs) {
        this.isUs = isUs;
    }

    public void setToken() {
        this.token = token;
    }

    /**
     * The mobile number sent as userMobile in the sign-in request body and appended to web task
     * URLs.
     */
    public void setMoblie(final String usermNo) {
        this.userMobile = usermNo;
    }


    private Context context;
    private List<BUTaskEntity> list;
    private String clickTaskId;

    public FirstFragmentTaskRceyAdapter(Context context, List<BUTaskEntity> list) {
        this.context = context;
        // The caller's list is kept by reference. A null list is replaced with an empty one on the
        // next line, so getItemCount returns 0.
        this.list = list;

        if (null == list) this.list = new ArrayList<>();


        BusProvider.getBusInstance().register(this);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the application context and no parent, so the RecyclerView does not supply
        // layout params for the row's root.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.bu_task_adapter_rey_layout, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final BUTaskEntity taskEntity = list.get(position);
        //清除点击事件
        myViewHolder.task_state.setOnClickListener(null);
        // Titles longer than six characters are cut: a nine-character title shows its first six
        // characters followed by "...".
        if (list.get(position).logoTitle.length() > 6) {
            myViewHolder.task_title.setText(list.get(position).logoTitle.substring(0, 6) + "...");

        } else {
            myViewHolder.task_title.setText(list.get(position).logoTitle);
        }
        myViewHolder.task_des.setText(list.get(position).logoDesc);
        // By default the first label is visible and the second hidden. Only SIGN_IN and
        // REPLENISH_DATA rows can flip this, so every other recycled row is reset here.
        myViewHolder.task_state.setVisibility(View.VISIBLE);
        myViewHolder.task_states.setVisibility(View.GONE);

        if ("SIGN_IN".equals(list.get(position).btnValue)) {
            if (isSig) {
                myViewHolder.task_state.setVisibility(View.GONE);
                myViewHolder.task_states.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.task_state.setVisibility(View.VISIBLE);
                myViewHolder.task_states.setVisibility(View.GONE);
            }
        }
        if ("REPLENISH_DATA".equals(list.get(position).btnValue)) {
            if (isUs) {
                myViewHolder.task_state.setVisibility(View.GONE);
                myViewHolder.task_states.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.task_state.setVisibility(View.VISIBLE);
                myViewHolder.task_states.setVisibility(View.GONE);
            }
        }

        // The whole row is the tap target. Its listener captures position and taskEntity from this
        // bind.
        myViewHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checked when the user taps. With no token the user is sent to login and no task
               // action runs.
               final String token = SPDBService.getLoginToken(context);
                if (TextUtils.isEmpty(token)) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);

                } else {

                    // btnType "1" dispatches on btnValue to a native action. SIGN_IN posts the
                    // sign-in, INVITE_FRIEND opens the share-card page, REPLENISH_DATA opens
                    // PersonalInfoActivity and ADD_BUREAU opens BeginBureauActivity. Any other
                    // value does nothing.
                    if ("1".equals(list.get(position).btnType)) {

                        if ("SIGN_IN".equals(list.get(position).btnValue)) {
                            //签到

                            doTaskSign(taskEntity);

                        } else if ("INVITE_FRIEND".equals(list.get(position).btnValue)) {

                            // 分享名片
                            Intent intent = new Intent();
                            intent.setClass(context, ShopWebViewActivity.class);

                            // The share-card URL gets the token from the stored user info,
                            // appended as a query parameter.
                            intent.putExtra("value", HttpConstant.sharecard + "?token=" + SPDBService.getNewUserInfo(context).getToken());
                            intent.putExtra("web_type", "1");
                            context.startActivity(intent);

                        } else if ("REPLENISH_DATA".equals(list.get(position).btnValue)) {
                            //完善资料

                            ToolUtlis.startActivity(context, PersonalInfoActivity.class);

                        } else if ("ADD_BUREAU".equals(list.get(position).btnValue)) {
                            //绿小二
                            ToolUtlis.startActivity(context, BeginBureauActivity.class);

                        }

                    } else if ("2".equals(list.get(position).btnType)) {

                        // btnType "2" treats btnValue as a URL that already has a query string,
                        // because token and userMobile are joined with '&'. For example, a
                        // btnValue ending in "?a=b" becomes "?a=b&token=...&userMobile=...".
                        ToolUtlis.startActivity(context, ShopWebViewActivity.class, list.get(position).btnValue + "&token=" + SPDBService.getNewUserInfo(context).getToken() + "&userMobile=" + userMobile);
                        return;
                    }
                }
            }
        });
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    private AbstractCallback callback;


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView task_state;
        protected TextView task_states;
        protected TextView task_des;
        protected TextView task_content;
        protected TextView task_title;
        private ImageView icon_list_task;
        public View itemView;
        public View group_store_line;
        private ImageView tanhao;
        private RelativeLayout all_lay;

        /**
         * Every row view is looked up once here, so onBindViewHolder only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            task_state = (TextView) itemView.findViewById(R.id.task_state);

            task_states = (TextView) itemView.findViewById(R.id.task_states);

            task_des = (TextView) itemView.findViewById(R.id.task_des);
            task_content = (TextView) itemView.findViewById(R.id.task_content);
            task_title = (TextView) itemView.findViewById(R.id.task_title);


            tanhao = (ImageView) itemView.findViewById(R.id.tanhao);
            icon_list_task = (ImageView) itemView.findViewById(R.id.tanhao);

            all_lay = (RelativeLayout) itemView.findViewById(R.id.all_lay);
        }
    }


    /**
     * 任务签到
     */
    private void doTaskSign(final BUTaskEntity taskInfo) {

        System.out.println("首页点击签到的手机号是：" + userMobile);
        // The body carries only userMobile. BUAjaxParams.getSignParams turns the map into the
        // request parameters.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userMobile", userMobile);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/doSign", BUAjaxParams.getSignParams(map), new AjaxCallBack<BUResult<Object>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<Object> result) {
                super.onSuccess(result);
                // Only code 200 counts as success. It sets isSig and rebinds every row, so the
                // SIGN_IN row switches to task_states. Any other code shows the server's message
                // as a short toast.
                if (200 == result.getCode()) {
                    isSig = true;
                    notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(context, result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure only runs the base handler, so isSig stays false and nothing
                // is shown to the user.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
