/*
 * Renders each order as a RecyclerView row with merchant logo, name, category, amounts, creation
 * time and a status label, and wires the row's actions. onBindViewHolder fills the row, then
 * showStatus picks the label and toggles payment, reward and rating views from the order and pay
 * status codes. Cancelling asks for confirmation, then hands the order to the registered
 * CancelCallBack. The rating button opens a full-screen dialog that posts scores and optional
 * comment tags, marks the order evaluated on a 200 response and rebinds the list. One shared
 * progress dialog spans the request.
 */
package com.seltalix.android.ui.order.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.order.OrderDetailedActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.seltalix.android.ui.shop.adapter.FacilitAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the caller's list rather than a copy, so changes the caller makes to it show after a
 * notify call.
 */
public class OrderListAdapter extends RecyclerView.Adapter< OrderListAdapter. MyHolder  > {
    private List<OrderBean> list;
    private Context context;
    /**
     * Stays null until setOnCancelCallBack is called; until then confirming a cancel does nothing.
     */
    private CancelCallBack cancelCallBack;
    public OrderListAdapter(Context context , List<OrderBean> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take RecyclerView layout params
        // without being added twice.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_order,parent,false);
        final MyHolder holder = new MyHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The row's listeners capture this order object, so clicks act on the order bound at that
        // time.
        final OrderBean orderBean = list.get(position);
        // The logo URL is extended with the scaling suffix PictureUtil builds from the 200 by 200
        // size field.
        Glide.with(context).load(orderBean.getLogo()+ PictureUtil.forceScale(orderBean.getLogo() ,size))
                .into(holder.logo);
        holder.shop_name.setText( orderBean.getMerchantName());
        // With no second category only the first is shown; otherwise both are joined, for example
        // "Food-Noodles".
        if(TextUtils.isEmpty(orderBean.getOperateTypeTwo())){
            holder.shop_type.setText( orderBean.getOperateTypeOne() );
        }else{
            holder.shop_type.setText( orderBean.getOperateTypeOne()+"-"+orderBean.getOperateTypeTwo() );

        }

        // Double.valueOf requires a numeric amount string; null or non-numeric text throws during
        // binding.
        holder.shop_cost.setText("总额￥"+ NumUtils.format2(Double.valueOf(orderBean.getOrderAmount())));
        // showStatus runs before the two amount lines below, so their two-decimal text replaces
        // the raw amounts showStatus writes for those views.
        String status = showStatus(orderBean, holder);
        holder.order_status.setText(status);
        holder.shop_reward.setText("￥" + NumUtils.format2(Double.valueOf(orderBean.getIncomeAmount())));
        holder.need_cost.setText("￥" + NumUtils.format2(Double.valueOf(orderBean.getActualPayAmount())));
        holder.date_order.setText( orderBean.getCreateTime());
        holder.shop_bu.setText(orderBean.getRewardBU());
        holder.cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showPromptDialog(context, "取消订单", "您确定取消订单吗？", "考虑一下", null, "确定", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {
                        // The dialog's right button is the confirm; the left and center handlers
                        // deliberately do nothing.
                        if(cancelCallBack!=null){
                            cancelCallBack.callBack(orderBean);
                        }

                    }
                });

            }
        });

        holder.order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen gets both the order number and the whole order, so OrderBean
                // must be a type Intent extras accept.
                Intent intent =new Intent(context,OrderDetailedActivity.class);
                intent.putExtra("orderNum",orderBean.getOrderSn());
                intent.putExtra("orderInfo",orderBean);
                context.startActivity(intent);
            }
        });


        holder.text_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the bind-time position, so the dialog reads whatever order sits at that
                // index when clicked.
                showGradeDialog(position);

            }
        });


}
    /**
     * Width and height passed to PictureUtil.forceScale when the logo URL is built.
     */
    int[] size = {200, 200};

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Looks up every row view once so binding does no findViewById; go_pay is never assigned here.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        public TextView  shop_bu;
        public TextView shop_name;
        public TextView order_status;
        public TextView shop_type;
        public TextView shop_cost;
        public TextView shop_reward;
        public TextView need_cost;
        public TextView cancel_pay;
        public TextView date_order;
        public ImageView logo;
        public TextView text_reward;
        public TextView text_grade;
        public TextView text_graded;
        public LinearLayout wait_pay_layout;
        public LinearLayout order_layout;
        public TextView go_pay;

        public MyHolder(View view){
            super(view);
            logo = (ImageView) view.findViewById(R.id.shop_logo);
            shop_bu=(TextView) view.findViewById(R.id.shop_bu);
            shop_name = (TextView) view.findViewById(R.id.shop_name);
            order_status = (TextView) view.findViewById(R.id.order_status);
            shop_type =(TextView) view.findViewById(R.id.shop_type);
            shop_cost = (TextView) view.findViewById(R.id.shop_cost);
            shop_reward  = (TextView) view.findViewById(R.id.shop_reward);
            need_cost = (TextView) view.findViewById(R.id.need_cost);
            cancel_pay = (TextView) view.findViewById(R.id.cancel_pay);
            date_order = (TextView) view.findViewById(R.id.date_order);
            text_reward=(TextView) view.findViewById(R.id.text_reward);
            text_grade=(TextView) view.findViewById(R.id.text_grade);
            text_graded=(TextView) view.findViewById(R.id.text_graded);
            wait_pay_layout=(LinearLayout) view.findViewById(R.id.wait_pay_layout);
            order_layout=(LinearLayout) view.findViewById(R.id.order_layout);


        }
    }
    /**
     * Returns the status label and sets view visibility for order status "1" (normal flow, split
     * by pay status "0" to "3") and "2" (cancelled).
     */
    private String showStatus(OrderBean orderBean, MyHolder holder) {
        String status="";
        String orderStatus = orderBean.getOrderStatus();
        String payStatus = orderBean.getPayStatus();
        // Rating views are hidden first because holders are recycled; only the paid case turns one
        // back on.
        holder.text_grade.setVisibility(View.GONE);
        holder.text_graded.setVisibility(View.GONE);
        //主状态
        switch (orderStatus) {
            case "1"://正常交易流程
                switch (payStatus) {//对应的支付状态
                    case "0"://等待支付
                        status = "待支付";
                        holder.shop_reward.setVisibility(View.INVISIBLE);
                        holder.wait_pay_layout.setVisibility(View.VISIBLE);
                        holder.text_reward.setVisibility(View.INVISIBLE);
                        // Writes the raw amount string; onBindViewHolder replaces it with the
                        // formatted value afterwards.
                        holder.need_cost.setText("￥" + orderBean.getActualPayAmount());
                        break;
                    case "1"://待支付处理中
                        status = "支付中";
                        holder.shop_reward.setVisibility(View.INVISIBLE);
                        holder.text_reward.setVisibility(View.INVISIBLE);
                        holder.wait_pay_layout.setVisibility(View.VISIBLE);
                        holder.need_cost.setText("￥" + orderBean.getActualPayAmount());
                        break;
                    case "2"://已支付
                        status = "已完成";
                        //已完成 只显示奖励
                        holder.shop_reward.setVisibility(View.VISIBLE);
                        holder.text_reward.setVisibility(View.VISIBLE);
                        // A bonus model of 0 hides the reward amount and its label entirely;
                        // otherwise both show with the income amount.
                        if (orderBean.getBonusModel() == 0) {
                            holder.text_reward.setVisibility(View.GONE);
                            holder.shop_reward.setVisibility(View.GONE);

                        } else {
                            holder.text_reward.setVisibility(View.VISIBLE);
                            holder.shop_reward.setVisibility(View.VISIBLE);
                            holder.shop_reward.setText("￥" + orderBean.getIncomeAmount());
                        }
                        holder.wait_pay_layout.setVisibility(View.GONE);
                        // Exactly one of the "rate" and "rated" views is visible for a paid order,
                        // chosen by isGrade.
                        if (orderBean.isGrade()) {
                            holder.text_grade.setVisibility(View.GONE);
                            holder.text_graded.setVisibility(View.VISIBLE);
                        } else {
                            holder.text_grade.setVisibility(View.VISIBLE);
                            holder.text_graded.setVisibility(View.GONE);
                        }
                        break;

                    case "3"://支付失败
                        status = "支付失败";
                        holder.shop_reward.setVisibility(View.INVISIBLE);
                        holder.wait_pay_layout.setVisibility(View.VISIBLE);
                        holder.text_reward.setVisibility(View.INVISIBLE);
                        holder.need_cost.setText("￥" + orderBean.getActualPayAmount());

                        break;

                }
                break;

            // Cancelled orders hide the payment block and keep the reward views INVISIBLE so the
            // row keeps its height.
            case "2"://交易取消
                status = "交易取消";
                holder.wait_pay_layout.setVisibility(View.GONE);
                holder.shop_reward.setVisibility(View.INVISIBLE);
                holder.text_reward.setVisibility(View.INVISIBLE);

                break;
        }
        return status;
    }


    public  void  setOnCancelCallBack(CancelCallBack cancelCallBack){
        this.cancelCallBack=cancelCallBack;
    }
    public interface CancelCallBack{
        public void callBack(OrderBean orderBean);
    }

    /**
     * Single shared progress dialog; showMsgDialog replaces it and stopProgressDialog clears it.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Builds the rating dialog for the order at position and submits the chosen scores and tags to
     * the server.
     */
    private void showGradeDialog(final int position) {

        final OrderBean orderBean = list.get(position);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its window is resized, so the MATCH_PARENT width and height
        // set next apply to a window that already exists.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.order_grade_layout, null);
        // A fully transparent background lets the inflated layout draw its own frame across the
        // full-screen window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        TextView orderGradeTextView=(TextView) contentView.findViewById(R.id.order_grade_notice);
       // The merchant name is inserted into HTML and shown in red through Html.fromHtml.
       orderGradeTextView.setText(Html.fromHtml(String.format("亲，谢谢你光亲临\"<font color='#FF0000'>%s</font>\",请对本次服务做出评价吧!", orderBean.getMerchantName())));
        ListView gradeListView= (ListView) contentView.findViewById(R.id.grade_list);
        //初始化列表,显示配置的评分项信息
        final GradeAdapter adapter = new GradeAdapter(context, orderBean.getOrderEvaluateList());
        gradeListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        GridView mGridView = (GridView) contentView.findViewById(R.id.tags_for_add_gridView);
        List<String> tags = new ArrayList<String>();
        // Tag choices come from the order's evaluateComment list; setTouth(true) is applied before
        // the refresh.
        final FacilitAdapter facilitAdapter = new FacilitAdapter(context, orderBean.evaluateComment);
        mGridView.setAdapter(facilitAdapter);
        facilitAdapter.setTouth(true);
        facilitAdapter.notifyDataSetChanged();


        //评价不了 按钮;
        contentView.findViewById(R.id.tv_common_prompt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending anything, leaving the order unrated.
                dialog.dismiss();
            }
        });

        //确定按钮;
        contentView.findViewById(R.id.tv_common_prompt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null score JSON ends the submit with no request and no message, and the dialog
                // stays open.
                String gradeJson = adapter.getGradeJson();
                if (gradeJson == null) {
                    return;
                }
               final String gradeJson1 = facilitAdapter.getGradeJson();
                System.out.println("获取的评价口味列表是:" + gradeJson1);
                showMsgDialog("请求中...");

                // The endpoint path goes in as the service parameter and the map is signed by
                // AjaxParams before posting to NEW_HOST.
                Map<String, Object> params = new HashMap<>();
                params.put("service", "/ilife/mobile/saveUserCommentOrderEvaluate");
                params.put("orderSn", orderBean.getOrderSn());
                params.put("merchantId", orderBean.getMerchantId());
                params.put("evaluateJson", gradeJson);
                // Comment tags are optional: an empty tag JSON leaves out the commentJson key
                // entirely.
                if (TextUtils.isEmpty(gradeJson1)) {
                    System.out.println("网友评价是空 不传这个参数");
                } else {
                    System.out.println("网友评价不是空");
                    params.put("commentJson", gradeJson1);
                }
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Object>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<Object> objectResultNewInfo) {
                        super.onSuccess(objectResultNewInfo);
                        stopProgressDialog();
                        // Only code 200 counts as success; a null result or any other code shows
                        // the server message, or an empty one, and keeps the dialog open for a
                        // retry.
                        if(objectResultNewInfo!=null&&objectResultNewInfo.getCode()==200){
                            ToastUtils.TextToast(context, "感谢您的评价", Toast.LENGTH_SHORT);
                            // Setting the evaluated flag and rebinding all rows lets showStatus
                            // swap the rate button for the rated label.
                            orderBean.setIsEvaluate(1);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }else{
                            String message = objectResultNewInfo == null ? "" : objectResultNewInfo.getMessage();
                            ToastUtils.TextToast(context, "评分失败(" + message + ")", Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        stopProgressDialog();
                        // The progress dialog is stopped before the toast so it doesn't stay on
                        // screen after a network failure.
                        ToastUtils.TextToast(context, "评分失败(" + strMsg + ")", Toast.LENGTH_SHORT);
                        super.onFailure(t, errorNo, strMsg);
                    }
                });

            }
        });





    }

    /**
     * Cancels any earlier progress dialog first so only one is tracked; a failing show is caught
     * and printed.
     */
    public void showMsgDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    public void stopProgressDialog() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clearing the field makes repeated calls no-ops and lets the next showMsgDialog start
            // fresh.
            progressDialog = null;
        }
    }
}
