/*
 * Shows one row per recall entry with avatar, nickname, phone and a summary text, plus a
 * collapsible panel listing that friend's award tiers. Each bind rebuilds the tier rows from the
 * entry's award list, and a tier whose receive state is 1 becomes a claim button. A claim posts
 * the tier's key to the awards endpoint. On a successful reply the adapter calls the optional
 * upDataRecall listener so the host can reload, then shows a dialog with the awarded amount.
 */
package com.seltalix.android.ui.newmain.recall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.RecallBean;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.recall.LinkBean;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Recall2Adapter extends RecyclerView.Adapter {
    /**
     * Backing list, read by position in every bind, click and request; only the reference is
     * stored, so the caller's later edits show after a notify call.
     */
    List<RecallBean.ListBean> data;
    Context context;
    /**
     * Optional callback run after a successful claim; it stays null until setUpDataRecall is
     * called, and getAward then skips it.
     */
    private upDataRecall upDataRecall;

    public Recall2Adapter(List<RecallBean.ListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_recall2,null);
        ViewcHolder viewcHolder=new ViewcHolder(view);
        return viewcHolder;
    }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates a ViewcHolder for every view type.
            final ViewcHolder viewcHolder= (ViewcHolder) holder;
            viewcHolder.tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.TextToast(context,"点击了",2);
                    if (viewcHolder.ll_huolis.getVisibility()==View.GONE){
                        viewcHolder.ll_huolis.setVisibility(View.VISIBLE);
                    }else {
                        viewcHolder.ll_huolis.setVisibility(View.GONE);
                    }
                }
            });


            ImageLoader.getInstance().displayImage(data.get(position).getHeadPortrait(), viewcHolder.iv_avatar, ConfigUtils.options_head_bu);
            viewcHolder.name.setText(data.get(position).getNickname());
            viewcHolder.phone.setText(data.get(position).getPhone());
            viewcHolder.tv_call.setText(data.get(position).getAwardText());
            // Clears tier rows left over from the entry this recycled holder showed before, so
            // rows don't pile up on rebind. Each tier then gets a freshly inflated row, so the
            // styling and listeners set in setlv never carry over to another entry. An empty award
            // list leaves the panel empty.
            viewcHolder.ll_huolis_c.removeAllViews();
            for (int j = 0; j <data.get(position).getAwardList().size() ; j++) {
                View view = View.inflate(context, R.layout.item_recall_c, null);
                TextView tv_ev = view.findViewById(R.id.tv_ev);
                TextView tv_receive = view.findViewById(R.id.tv_receive);
                setlv(tv_ev,tv_receive,data.get(position).getAwardList().get(j),position);
                viewcHolder.ll_huolis_c.addView(view);
            }

            // Toggles the tier panel and swaps the arrow to match: GONE becomes VISIBLE with
            // recall_up, and any other state hides the panel with recall_down.
            viewcHolder.tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewcHolder.ll_huolis.getVisibility()==View.GONE){
                        viewcHolder.ll_huolis.setVisibility(View.VISIBLE);
                        viewcHolder.iv_arr.setBackground(context.getResources().getDrawable(R.drawable.recall_up));
                    }else {
                        viewcHolder.ll_huolis.setVisibility(View.GONE);
                        viewcHolder.iv_arr.setBackground(context.getResources().getDrawable(R.drawable.recall_down));
                    }

                }
            });



        }

    /**
     * Fills one tier row. For example, ev 20 gives the label 好友获得20点活力值, and the status text comes
     * straight from the bean. Receive code 1 gets an orange rounded background, white text and a
     * click that claims the tier. Codes 0 and 2 change only the text colour and stay unclickable,
     * and any other value keeps the layout defaults.
     */
    private void setlv(TextView tv_ev, TextView tv_receive, final RecallBean.ListBean.AwardListBean awardListBean,final int position) {
        tv_ev.setText("好友获得"+awardListBean.getEv()+"点活力值");
        tv_receive.setText(awardListBean.getReceiveText());
        switch (awardListBean.getReceive()){
            case 0:
                tv_receive.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                tv_receive.setBackground(new DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#FF7600"))
                        .setCornersRadius(DensityUtil.dip2px(context, 14))
                        .build());
                tv_receive.setTextColor(Color.parseColor("#FFFFFF"));
                tv_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getAward(awardListBean,position);
                    }
                });
                break;
            case 2:
                tv_receive.setTextColor(Color.parseColor("#333333"));
                break;
        }

    }

    /**
     * Builds the claim request from the current user's id from SPDBService, the friend's network
     * id turned into a string by concatenating "", and the tier's lqKey, then posts it to
     * RECALL_AWARDS.
     */
    private void getAward(final RecallBean.ListBean.AwardListBean awardListBean, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("networkId", SPDBService.getNotId(context));
        map.put("friendNetworkId",data.get(position).getFriendNetworkId()+"");
        map.put("lqKey",awardListBean.getLqKey());
        OkGoUtil.okGoPost(Urls.RECALL_AWARDS, context
                , map, true, false, new DialogCallback<BaseResponse<LinkBean>>(context, true) {
                    // 网络请求成功
                    @Override
                    public void onSuccess(Response<BaseResponse<LinkBean>> response) {

                        // Only a reply flagged successful refreshes the host and opens the dialog;
                        // the amount shown comes from the tier bean captured at click time, not
                        // from the reply. Otherwise the server's message is toasted.
                        if (response.body().isSuccessed()){
                            if (upDataRecall!=null){
                                upDataRecall.upData();
                            }
                            showReceivedDialog(awardListBean.getAwards());
                        }else {
                            ToastUtils.TextToast(context, response.body().getMsg(), 2);

                        }
                    }
                    // 网络请求错误
                    @Override
                    public void onError(Response<BaseResponse<LinkBean>> response) {
                        // Errors are left to DialogCallback's default handling, and the rows stay
                        // unchanged.
                        super.onError(response);
                    }
                });
    }

    private void showReceivedDialog(String awards) {
        final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog
                , R.layout.dailog_recll);
        dialog.show();
        dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView tv_content = dialog.getCustomView().findViewById(R.id.tv_content);
        TextView tv_ = dialog.getCustomView().findViewById(R.id.tv_);
        tv_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The amount is spliced into HTML so only it and BU take the orange colour; for example,
        // awards "50" renders 恭喜您成功领取, then 50BU in orange, then !.
        String s = "恭喜您成功领取<font color='#FF7600' >"+awards+"BU</font>!";
        tv_content.setText("");
        // The single-argument Html.fromHtml is deprecated from API 24 (N), so newer devices use
        // the flag overload with legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_content.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_content.setText(Html.fromHtml(s));
        }
    }

    public  void setUpDataRecall(upDataRecall upDataRecall){
        this.upDataRecall=upDataRecall;
    }
    public interface upDataRecall {
        void upData();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular entry.
        return position;
    }
    class ViewcHolder extends RecyclerView.ViewHolder {
        TextView name,phone,tv_ev1,tv_ev2,tv_ev3,tv_ev4,tv_15,tv_3,tv_7,tv_30,tv_call;
        XCRoundImageView iv_avatar;
        LinearLayout ll_huolis,ll_huolis_c;
        ImageView iv_arr;

        public ViewcHolder(View view) {
            super(view);

            name=view.findViewById(R.id.tv_name);
            phone=view.findViewById(R.id.tv_phone);
            tv_call=view.findViewById(R.id.tv_call);
            iv_avatar=view.findViewById(R.id.iv_avatar);
            ll_huolis=view.findViewById(R.id.ll_huolis);
            iv_arr=view.findViewById(R.id.iv_arr);
            ll_huolis_c=view.findViewById(R.id.ll_huolis_c);

        }
    }

}
