/*
 * Shows the outcome of an order payment, picking one of four panels from the integer "status"
 * intent extra. init reads the extras, binds each panel's views and clicks, and for status 0
 * starts a reward query whose answer comes back through onSuccess or onErr. listener relies on the
 * views bound in init, so it must run after it. onSuccess fills the success texts through setText,
 * or re-posts the same query every 2 seconds while the order's bonus status is still
 * BONUS_COMPUTE. Clicks either finish this screen or move on to the order detail or payment
 * screen.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.order.mvp.OrderDataReponsityImpl;
import com.seltalix.android.ui.order.mvp.OrderDataReposity;

@Deprecated
public class OrderPayStatusActivity extends BaseActivity implements View.OnClickListener, OrderDataReposity.NetCallBack {
    /**
     * Read from the intent; a missing extra gives 0, which is treated as success and triggers the
     * reward query.
     */
    private int status;
    private String orderNum;
    private TextView tvSuccess;
    private TextView tvReward;
    private TextView tvCheckOrder;
    private TextView tvfailurEnsure;
    private TextView tvCheckWoOrder;
    private TextView tvChangePay;
    private TextView tvTonglian;
    private View successView;
    private View failureView,woFailureView,tonglianfailure;
    /**
     * Amount strings shown by setText; they keep "0.00" until onSuccess copies values from the
     * order.
     */
    private String cost_money="0.00";
    private String reward_money="0.00";
    /**
     * Created along with the activity, so the delayed re-query runnables run on that thread's
     * looper.
     */
    private Handler handler=new Handler();
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_pay_status);
        status=getIntent().getIntExtra("status",0);
        orderNum=getIntent().getStringExtra("orderNum");
        successView=findViewById(R.id.pay_success);
        failureView=findViewById(R.id.pay_failure);
        tonglianfailure=findViewById(R.id.tonglian_failure);
        woFailureView=findViewById(R.id.wopay_failure);
        tvSuccess=successView.findViewById(R.id.text);
        tvReward=successView.findViewById(R.id.text1);
        tvCheckOrder=successView.findViewById(R.id.check_order);
        tvfailurEnsure=failureView.findViewById(R.id.failure_ensure);
        tvCheckWoOrder=woFailureView.findViewById(R.id.check_order_wo);
        tvChangePay=woFailureView.findViewById(R.id.change_way);
        tvTonglian=tonglianfailure.findViewById(R.id.failure_tong_ensure);
        tvCheckOrder.setOnClickListener(this);
        tvChangePay.setOnClickListener(this);
        tvfailurEnsure.setOnClickListener(this);
        tvCheckWoOrder.setOnClickListener(this);
        tvTonglian.setOnClickListener(this);
        // Status 0 queries the reward and closes the earlier payment screens; status 3 only closes
        // them; statuses 1 and 2 leave them open.
        if(status==0){
            OrderDataReponsityImpl.getInstance().getOrderRewardInfo(orderNum,this);
            removePayActivity();
        }else if(status==3){removePayActivity();}
    }

    @Override
    public void listener() {
        // Exactly one panel becomes visible for statuses 0 to 3; any other value leaves the
        // layout's own visibility untouched.
        switch (status){
            case 0:
                successView.setVisibility(View.VISIBLE);
                failureView.setVisibility(View.GONE);
                woFailureView.setVisibility(View.GONE);
                tonglianfailure.setVisibility(View.GONE);
                break;
            case 1:
                successView.setVisibility(View.GONE);
                failureView.setVisibility(View.VISIBLE);
                woFailureView.setVisibility(View.GONE);
                tonglianfailure.setVisibility(View.GONE);
                break;
            case 2:
                successView.setVisibility(View.GONE);
                failureView.setVisibility(View.GONE);
                woFailureView.setVisibility(View.VISIBLE);
                tonglianfailure.setVisibility(View.GONE);
                break;
            case 3:
                successView.setVisibility(View.GONE);
                failureView.setVisibility(View.GONE);
                woFailureView.setVisibility(View.GONE);
                tonglianfailure.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Builds "paid X 元" for tvSuccess and, if isReward, "reward X 元" for tvReward; otherwise
     * tvReward's visibility is left as the layout sets it. For example, cost_money "12.50" gives
     * the prefix, then "12.50" in yellow, then 元.
     */
    private void setText(boolean isReward){
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        SpannableString money=new SpannableString(cost_money);
        SpannableString money_reward=new SpannableString(reward_money);
        SpannableString name=new SpannableString("您向对方成功支付");
        SpannableString color=new SpannableString("元");
        SpannableString name_reward=new SpannableString("获得奖励金");
        SpannableString reward_ens=new SpannableString("元");
        // Each span covers its whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended
        // text from inheriting it.
        money.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_title_yellow)),0,money.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        money_reward.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_title_yellow)),0,money_reward.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.o2o_text_color_btn)),0,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reward_ens.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.o2o_text_color_btn)),0,reward_ens.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(name);
        spannableStringBuilder.append(money);
        // This 元 has no span set, so it keeps the TextView's default color.
        spannableStringBuilder.append(color);
        tvSuccess.setVisibility(View.VISIBLE);
        tvSuccess.setText(spannableStringBuilder);
        if(isReward){
            tvReward.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder2=new SpannableStringBuilder();
            spannableStringBuilder2.append(name_reward);
            spannableStringBuilder2.append(money_reward);
            spannableStringBuilder2.append(reward_ens);
            tvReward.setText(spannableStringBuilder2);
        }
    }
    @Override
    public void onClick(View v) {
        // Each button ends this screen after routing; both the success and the failure "check
        // order" buttons open the detail screen for the same orderNum.
        switch (v.getId()){
            case R.id.change_way:
                Intent intent =new Intent(getActivity(), OrderPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.check_order:
            case R.id.check_order_wo:
            case R.id.failure_tong_ensure:
                Intent intent2=new Intent(getActivity(), OrderDetailedActivity.class);
                intent2.putExtra("orderNum",orderNum);
                startActivity(intent2);
                finish();
                break;
            case R.id.failure_ensure:
                finish();
                break;
        }
    }
    /**
     * Asks ExitUtils to finish the screens registered under these names, so back navigation does
     * not return into the payment flow.
     */
    private void removePayActivity(){
        ExitUtils.getInstance().finishActvity("QRCodeAndPhoto");
        ExitUtils.getInstance().finishActvity("OrderPayInputActivity");
        ExitUtils.getInstance().finishActvity("OrderPayActivity");
    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> information) {
       // Only code 200 is parsed; any other code just shows the server message.
       if(information.getCode() == 200){
           OrderBean  bean=information.getDatas().getData();
           // bonusModel 0 shows the paid amount alone, without looking at the status string.
           if(bean.getBonusModel()==0){
               cost_money=bean.getOrderAmount();
               setText(false);
           }else if(bean.getStatus().equals("BONUS_COMPUTE") && !isFinishing()){
               // bonus still being computed, query again later while the screen stays open
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Passes this activity as callback again, so onSuccess repeats every 2000
                       // ms until the status leaves BONUS_COMPUTE; isFinishing is checked only
                       // when scheduling, not when the runnable fires.
                       OrderDataReponsityImpl.getInstance().getOrderRewardInfo(orderNum,OrderPayStatusActivity.this);
                   }   },2000);
           }else if(bean.getStatus().equals("NOT_BONUS")){
               // NOT_BONUS shows the amount without the reward line; a status matching none of the
               // branches changes nothing.
               cost_money=bean.getOrderAmount();
               setText(false);
           }else if(bean.getStatus().equals("GET_BONUS")){
               cost_money=bean.getOrderAmount();
               // GET_BONUS is the only case that fills reward_money and shows the reward line.
               reward_money=bean.getBonusAmount();
               setText(true);
           }
       }else{
           Toast.makeText(OrderPayStatusActivity.this,information.getMessage(),Toast.LENGTH_SHORT).show();
       }
    }

    @Override
    public void onErr(String msg) {
        // Network failures only show a toast; the success text stays unset and no retry is
        // scheduled.
        Toast.makeText(OrderPayStatusActivity.this,msg,Toast.LENGTH_SHORT).show();
    }
}
