/*
 * Shows a list of task tiles, each with a Glide-loaded logo, a title and a complete or incomplete
 * badge, and turns a tap into navigation or a sign-in request. onBindViewHolder reads btnType and
 * btnValue from each BUTaskEntity. Type "1" picks an in-app action by name, and type "2" treats
 * btnValue as a web address for ShopWebViewActivity. Most actions first check for a stored login
 * token and open LoginCodeActivity when it is empty. Badges come from three flags the host sets,
 * and a successful doTaskSign sets isSig itself and refreshes the whole list.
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

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.certification.CertificationActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUTaskRceyAdapter extends  RecyclerView.Adapter {
    private  Context context;
    private  List<BUTaskEntity> list;
    /**
     * Completion flags read only while binding: isSig drives the SIGN_IN row, isUs the
     * REPLENISH_DATA row and isRealNameAuth the REAL_NAME_AUTH row.
     */
    private boolean isSig=false;
    private boolean isUs=false;
    private boolean isRealNameAuth=false;
    private String token;
    /**
     * Sent by doTaskSign and appended to type "2" web addresses; it stays null until setMoblie is
     * called.
     */
    private String userMobile;
    /**
     * Receives 1 for a DINE_LIBERTINISM tap and 2 for a BUREAU_LIST tap; while it is null those
     * taps do nothing.
     */
    private AbstractCallback callback;
    /**
     * The caller's list is kept by reference, so later changes to it show after the next notify
     * call. The adapter also registers itself with the BusProvider bus instance.
     */
    public  BUTaskRceyAdapter(Context context,List<BUTaskEntity> list){
        this.context=context;
        this.list=list;
        BusProvider.getBusInstance().register(this);
    }
    private  String clickTaskId;

    /**
     * None of these setters calls notifyDataSetChanged, so a new flag value appears only on rows
     * bound after the caller refreshes the adapter.
     */
    public void setSig(boolean sig){
        this.isSig=sig;
    }
    public void setisUs(boolean isus){
        this.isUs=isus;
    }
    public void setIsRealNameAuth(boolean isRealNameAuth) {
        this.isRealNameAuth=isRealNameAuth;
    }

    public void setToken(){
        this.token=token;
    }
    /**
     * Should be called before any sign-in or type "2" tap, because string concatenation turns an
     * unset value into the text "null" in the opened address.
     */
    public void setMoblie(String moblie){
        this.userMobile=moblie;
    }
    /**
     * Inflates the row detached, with no parent, through the application context; RecyclerView
     * attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(
               R.layout.bu_task_adapter_rey_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Installs a click listener that dispatches on the row's btnType and btnValue, then sets the
     * badge and clickability from the flags. Both are set on every bind because holders are reused
     * for other rows.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder , int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        final BUTaskEntity entity=list.get(position);
        // Glide shows task_default while loading and when logoValue cannot be loaded.
        Glide.with(context).load(list.get(position).logoValue).placeholder(R.drawable.task_default)
                .error(R.drawable.task_default).into(myHolder.img_task);
        myHolder.txt_task.setText(list.get(position).logoTitle);
        myHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // In type "1", btnValue names an in-app action, and values not matched below
                    // are ignored.
                    if ("1".equals(list.get(position).btnType)) {
                        if ("SIGN_IN".equals(list.get(position).btnValue)) {
                            // An empty or null token counts as logged out, so the login screen
                            // opens instead of the action.
                            if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                                ToolUtlis.startActivity(context, LoginCodeActivity.class);
                            } else {
                                doTaskSign(entity);
                            }
                        }else if ("INVITE_FRIEND".equals(list.get(position).btnValue)) {
                            if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                                ToolUtlis.startActivity(context, LoginCodeActivity.class);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context,
                                        ShopWebViewActivity.class);
                                // The token is read through the no-argument getLoginToken overload
                                // and joined with "?", which starts the query string on sharecard.
                                intent.putExtra("value", HttpConstant.sharecard+"?token="+SPDBService.getLoginToken());
                                intent.putExtra("web_type", "1");
                                context.startActivity(intent);
                            }
                        }else if ("REPLENISH_DATA".equals(list.get(position).btnValue)) {
                            if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                                ToolUtlis.startActivity(context, LoginCodeActivity.class);
                            } else {
                                ToolUtlis.startActivity(context, PersonalInfoActivity.class);
                            }
                        }else if ("ADD_BUREAU".equals(list.get(position).btnValue)){
                        //开启圈子
                            if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                                ToolUtlis.startActivity(context, LoginCodeActivity.class);
                            } else {
                                ToolUtlis.startActivity(context,BeginBureauActivity.class);
                            }
                        }else if ("REAL_NAME_AUTH".equals(list.get(position).btnValue)) {
                            if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                                ToolUtlis.startActivity(context, LoginCodeActivity.class);
                            } else {
                                ToolUtlis.startActivity(context, CertificationActivity.class);
                            }
                        }else if ("DINE_LIBERTINISM".equals(list.get(position).btnValue)) {
                        // These two actions go back to the host through callback without a login
                        // check.
                        KLog.d("----hah");
                            if (callback != null){
                                callback.callback(1);


                        }
                        }else if ("BUREAU_LIST".equals(list.get(position).btnValue)) {
                        KLog.d("----o");
                            if (callback != null){
                                callback.callback(2);
                            }
                        }
                    }else if("2".equals(list.get(position).btnType)){
                        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                            ToolUtlis.startActivity(context, LoginCodeActivity.class);
                        } else {
                            // The token here comes from getNewUserInfo, not from the getLoginToken
                            // value checked just above.
                            ToolUtlis.startActivity(context, ShopWebViewActivity.class,
                                    list.get(position).btnValue+"&token="+SPDBService.getNewUserInfo(context).getToken()+"&userMobile="+userMobile);
                        }
                    }

            }

        });
        // Clickability is reset first because a complete REAL_NAME_AUTH row turns its root view
        // unclickable. Without this reset, a recycled holder would carry that state onto another
        // row.
        myHolder.root_view.setClickable(true);
        // SIGN_IN, REPLENISH_DATA and REAL_NAME_AUTH rows show complete when their flag is true;
        // every other row always shows incomplete.
        if ("SIGN_IN".equals(list.get(position).btnValue)){
            if (isSig){
                myHolder.txt_task_nocomplete.setVisibility(View.GONE);
                myHolder.txt_task_complete.setVisibility(View.VISIBLE);
            }else {
                myHolder.txt_task_nocomplete.setVisibility(View.VISIBLE);
                myHolder.txt_task_complete.setVisibility(View.GONE);
            }
        }else if ("REPLENISH_DATA".equals(list.get(position).btnValue)) {
            if (isUs){
                myHolder.txt_task_nocomplete.setVisibility(View.GONE);
                myHolder.txt_task_complete.setVisibility(View.VISIBLE);
            }else {
                myHolder.txt_task_nocomplete.setVisibility(View.VISIBLE);
                myHolder.txt_task_complete.setVisibility(View.GONE);
            }
        }else if ("REAL_NAME_AUTH".equals(list.get(position).btnValue)) {
            if (isRealNameAuth){
                myHolder.txt_task_nocomplete.setVisibility(View.GONE);
                myHolder.txt_task_complete.setVisibility(View.VISIBLE);
                // A finished real-name check can't be tapped, so CertificationActivity is not
                // reopened; the other complete tasks stay tappable.
                myHolder.root_view.setClickable(false);
            }else {
                myHolder.txt_task_nocomplete.setVisibility(View.VISIBLE);
                myHolder.txt_task_complete.setVisibility(View.GONE);
            }
        }else {
            // Both badges are set explicitly because a recycled holder may still show another
            // row's complete badge.
            myHolder.txt_task_nocomplete.setVisibility(View.VISIBLE);
            myHolder.txt_task_complete.setVisibility(View.GONE);
        }
    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return  list.size();
    }

    /**
     * Looks up the row's views once when the holder is built, so binding needs no findViewById
     * calls.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder {
        private ImageView img_task;
        private TextView txt_task;
        private TextView txt_task_nocomplete;
        private TextView txt_task_complete;
        public View itemView;
        public View group_store_line;
        private RelativeLayout root_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            root_view=(RelativeLayout)itemView.findViewById(R.id.root_view);
            img_task=(ImageView)itemView.findViewById(R.id.img_task);
            txt_task=(TextView)itemView.findViewById(R.id.txt_task);
            txt_task_nocomplete=(TextView)itemView.findViewById(R.id.txt_task_nocomplete);
            txt_task_complete=(TextView)itemView.findViewById(R.id.txt_task_complete);
        }
    }


    /**
     * Posts userMobile in a map to BU_HOST + "/ilife/v1/doSign", with the request parameters built
     * by BUAjaxParams.getSignParams. A reply code of 200 is the only success: it sets isSig and
     * rebinds every row, so the SIGN_IN badge turns complete. Any other code shows the server
     * message as a short toast. A transport failure is only logged and leaves the badge unchanged.
     */
    private  void  doTaskSign(final BUTaskEntity entity){
        System.out.println("首页点击签到的手机号是："+userMobile);
        Map map = new HashMap<>();
        map.put("userMobile", userMobile);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.BU_HOST+"/ilife/v1/doSign", BUAjaxParams.getSignParams(map),
                new AjaxCallBack<BUResult<Object>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onSuccess(BUResult<Object> value) {
                        super.onSuccess(value);
                        if (value.getCode()==200) {
                           KLog.e("------签到接口成功");
                            isSig=true;
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.TextToast(context, value.getMessage(),
                                    Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        KLog.e("------签到接口错误"+strMsg);
                    }
                });
    }

    private void sign(final BUTaskEntity entity) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/mobile/userSignIn");
        map.put("token", SPDBService.getLoginToken(context));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> value) {
                        super.onSuccess(value);
                        if (value.getCode() == 200) {
                            isSig=true;
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.TextToast(context, value.getMessage(),
                                    Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }

                });
    }
}
