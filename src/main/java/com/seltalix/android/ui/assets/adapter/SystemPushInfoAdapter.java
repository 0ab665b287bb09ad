/*
 * Shows push messages as rows, one per MessageBean, marks unread rows, and routes a tap on a row's
 * text to a screen chosen by the message's type and push codes. getView binds each row and sets up
 * two click listeners. The text listener navigates and then reports the message as read. The row
 * listener only reports it as read. isReadText and isRead post the message id and login token to
 * the same read-status service. On code 200 they set the bean's status to "1" and redraw the list,
 * and isRead can also open the apply screen. Callbacks use the position captured at bind time, so
 * the list is expected to keep its order until they run.
 */
package com.seltalix.android.ui.assets.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.ViewHolder;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.MessageBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.assets.BalanceActivity;
import com.seltalix.android.ui.assets.MessageIMApplyActivity;
import com.seltalix.android.ui.group.GroupSearchPart2Activity;
import com.seltalix.android.ui.group.MsgGroupMemberDetailsActivity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.seltalix.android.ui.store.StoreSearchPart2Activity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.TIMGroupMemberRoleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统推送
 */
public class SystemPushInfoAdapter extends BaseAdapter {
    /**
     * Cast to Activity in every navigating branch, so the adapter must be built with an Activity
     * or those taps throw ClassCastException.
     */
    private Context context;
    private List<MessageBean> list;
    private int type;
    /**
     * Shared by all rows. It is set only when a text tap opens the detail screen in the BUREAU
     * fallback branch, and is read only by the row click listener's print.
     */
    private String vule;


    /**
     * The list is kept by reference, so the caller's later changes to it show once the adapter is
     * notified.
     */
    public SystemPushInfoAdapter(Context context, List<MessageBean> list, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of an exception.
        return position < list.size() ? list.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_push_message, null, false);
        }
        // Each view below is fetched on every bind, whether the row view is new or reused.
        ViewHolder holder = ViewHolder.get(convertView);
        TextView mtvDate = (TextView) holder.getView(R.id.date) ;
        TextView mtvContent = (TextView) holder.getView(R.id.content);
        View mBottomLineView = holder.getView(R.id.bottom_line);
        ImageView mShowRightView = (ImageView) holder.getView(R.id.show_right);
        ImageView wei_red = (ImageView) holder.getView(R.id.wei_red);


        // The arrow is shown only for push type "2" with subtype "2", the same pair that opens the
        // apply screen on tap. INVISIBLE keeps its space so text stays aligned across rows.
        if("2".equals(list.get(position).getToPushType())&& "2".equals(list.get(position).getToPushSubType())){
            mShowRightView.setVisibility(View.VISIBLE);

        }else {
            mShowRightView.setVisibility(View.INVISIBLE);
        }

        //判断文字是否已读 0 ：未读  1 ：已读
        if("0".equals(list.get(position).getReadStatus())){
            //未读
            wei_red.setVisibility(View.VISIBLE);
            // Content and date colours follow the read state. After a read request succeeds and
            // the list is redrawn, the row switches to the read colours below and the dot
            // disappears.
            mtvContent.setTextColor(context.getResources().getColor(R.color.messgae_unred));
            mtvDate.setTextColor(context.getResources().getColor(R.color.messgae_unred));
        }else {
            //已读
            wei_red.setVisibility(View.INVISIBLE);
            mtvContent.setTextColor(context.getResources().getColor(R.color.messgae_red));
            mtvDate.setTextColor(context.getResources().getColor(R.color.messgae_red));
        }

        mtvDate.setText(list.get(position).getCreateTime()); //时间
        mtvContent.setText(list.get(position).getContent(context));  //文本内容
        mtvContent.setMovementMethod(LinkMovementMethod.getInstance()); // 实现高亮与点击效果，需要紧跟setText()

        // A callback is set on the bean on every bind, and it only forwards the object to the base
        // implementation.
        list.get(position).setCallback(new AbstractCallback() {
            @Override
            public void callback(Object o) {
                super.callback(o);
            }
        });

        // Only the last row hides its divider, and GONE removes its space. With 5 messages, row 4
        // hides it and rows 0 to 3 show it.
        if(position==(list.size()-1)){
            mBottomLineView.setVisibility(View.GONE);
        }else {
            mBottomLineView.setVisibility(View.VISIBLE);
        }

        // Listeners are created on each bind so that a reused view acts on its current position,
        // not the one it was first bound to.
        mtvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按消息类型跳转
                if("USER".equals(list.get(position).getType())){
                    //个人用户详情界面
                    Intent intent = new Intent();
                    Activity activity = (Activity) context;
                    System.out.println("得到的用户id是:"+list.get(position).getValue()+"这个局的id是:"+ list.get(position).getGroupId());
                    intent.setClass(activity, MsgGroupMemberDetailsActivity.class);
                    intent.putExtra("userId", list.get(position).getValue());
                    intent.putExtra("groupId", list.get(position).getGroupId());

                    // Empty or null ownerMark gives Owner, "1" gives Normal, and any other value,
                    // such as "0", also gives Owner.
                    if(TextUtils.isEmpty(list.get(position).getOwnerMark())){
                        //如果为空就是群主进入
                        intent.putExtra("role", TIMGroupMemberRoleType.Owner);
                        System.out.println("进入是群主");
                    }else if("1".equals(list.get(position).getOwnerMark())){
                        //成员进入
                        intent.putExtra("role", TIMGroupMemberRoleType.Normal);
                    }else{
                        //群主进入
                        intent.putExtra("role", TIMGroupMemberRoleType.Owner);
                    }
                    activity.startActivity(intent);
                    // isReadText only refreshes, so this path opens exactly one screen.
                    isReadText(position);
                }else if("BUREAU".equals(list.get(position).getType())){
                    //局详情界面
                    System.out.println("进入热局分类");
                    // Subtype "2" opens the apply screen right away. Subtypes "3" and "6" stay on
                    // this screen. Every other combination opens the detail screen with the
                    // message value as its id.
                    if("2".equals(list.get(position).getToPushType())&& "2".equals(list.get(position).getToPushSubType())){
                        System.out.println("进入热局分类=====ToPushType，ToPushSubType都是2 跳转申请局页面");
                        //申请滑动列表页面
                        Intent intent = new Intent();
                        Activity activity = (Activity) context;
                        intent.setClass(activity, MessageIMApplyActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }else if("2".equals(list.get(position).getToPushType())&& "3".equals(list.get(position).getToPushSubType())){
                        System.out.println("进入热局分类=====ToPushType是2，ToPushSubType都是3 此种方式不做跳转");
                    }else if("2".equals(list.get(position).getToPushType())&& "6".equals(list.get(position).getToPushSubType())){
                        System.out.println("进入热局分类=====ToPushType是2，ToPushSubType都是6 此种方式不做跳转");
                    }else {
                        System.out.println("进入热局分类=====跳转热局详情界面");
                        GroupGameDetailsActivity.navToChat((Activity) context, list.get(position).getValue());
                        System.out.println("得到的热局id是:"+list.get(position).getValue());
                        vule = list.get(position).getValue();
                    }
                    // Read status is reported for every BUREAU branch, including the two that do
                    // not navigate.
                    isReadText(position);
                }else if("BUREAUTYPE".equals(list.get(position).getType())){
                    //热局列表界面
                    System.out.println("进入局二级列表跳转");
                    String buType = list.get(position).getValue();
                    // The value must hold at least three comma-separated parts, for example
                    // "a,b,c" gives type a, name b and number c. With fewer parts, indexing throws
                    // before any read request is sent.
                    String [] strings = buType.split(",");

                    String bulocalType = strings[0];   //传过来的热局类型
                    String buName = strings[1];        //热局对应的真实名称
                    String bucourNumber = strings[2];  //热局对应的模拟角标
                    GroupSearchPart2Activity.toMyActivity(context,bulocalType,buName,bucourNumber);

                    // Uses isRead, so a 2/2 message here would also open the apply screen once the
                    // server confirms.
                    isRead(position);
                }else if("MERCHANT".equals(list.get(position).getType())){
                    //商户详情界面
                    System.out.println("进入局单独商户跳转");
                    Intent intent = new Intent();
                    Activity activity = (Activity) context;
                    intent.setClass(activity, PersonalInfoActivity.class);
                    intent.putExtra("merchantId", list.get(position).getValue());
                    activity.startActivity(intent);
                    System.out.println("得到的商家id是:"+list.get(position).getValue());
                }else if("MERCHANTTYPE".equals(list.get(position).getType())){
                    //商户列表界面
                    System.out.println("进入局二级列表商户跳转");
                    String merchantType = list.get(position).getValue();
                    String [] strings = merchantType.split(",");

                    String locaMerchantlType = strings[0];   //传过来的商户类型
                    String merName = strings[1];        //商户对应的真实名称
                    String merCornumber = strings[2];  //商户对应的模拟角标
                    StoreSearchPart2Activity.toMyActivity(context,locaMerchantlType,merName,merCornumber);
                    isRead(position);
                }else if("WAITER".equals(list.get(position).getType())){
                    //订单界面
                    System.out.println("进入订单跳转");
                    Intent intent = new Intent();
                    Activity activity = (Activity) context;
                    intent.setClass(activity, BalanceActivity.class);
                    activity.startActivity(intent);
                    isRead(position);
                }else if("NOTICE".equals(list.get(position).getType())){
                    //公告界面
                    System.out.println("进入公告跳转");
                    // The message value is handed to ToolUtlis.startActivityAnim along with the
                    // web view screen.
                    ToolUtlis.startActivityAnim((Activity) context, ShopWebViewActivity.class,  list.get(position).getValue());
                    isRead(position);
                }else {
                    System.out.println("进入其他文本");
                    System.out.println("其他文本");
                    isRead(position);
                }
            }
        });

        // The text view has its own click listener, so this one handles taps on the rest of the
        // row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了全局获取的热局id是："+vule);
                isRead(position);
            }
        });

        return convertView;
    }


    //已读接口调用，成功后只刷新列表
    private void isReadText(final int position){
        System.out.println("消息id是:"+list.get(position).getMsgId());
        // Both read methods build the same three parameters. These pass through
        // AjaxParams.getSignParams before the post to NEW_HOST.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/modifyUserReadStatus");
        params.put("msgId", list.get(position).getMsgId());
        params.put("token", SPDBService.getLoginToken(context));
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
                super.onSuccess(datasResultNewInfo);
                // Only code 200 marks the bean read. Other codes and failures leave it at "0", so
                // the next tap sends the request again.
                if(datasResultNewInfo.getCode() == 200){
                    list.get(position).setReadStatus("1");
                    // Redrawing reruns getView, which turns the row to the read colours and hides
                    // the dot.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //已读接口调用
    private void isRead(final int position){
        // Unlike isReadText, a successful response here can also navigate.
        System.out.println("消息id是:" + list.get(position).getMsgId());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/user/modifyUserReadStatus");
        params.put("token", SPDBService.getLoginToken(context));
        params.put("msgId", list.get(position).getMsgId());
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
                super.onSuccess(datasResultNewInfo);
                if (datasResultNewInfo.getCode() == 200) {
                    list.get(position).setReadStatus("1");
                    notifyDataSetChanged();
                    // For a 2/2 message the apply screen opens only after the server confirms the
                    // read. A failed or non-200 response leaves the user on this list.
                    if("2".equals(list.get(position).getToPushType())&& "2".equals(list.get(position).getToPushSubType())){
                        //申请滑动列表页面
                        Intent intent = new Intent();
                        Activity activity = (Activity) context;
                        intent.setClass(activity, MessageIMApplyActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }
}
