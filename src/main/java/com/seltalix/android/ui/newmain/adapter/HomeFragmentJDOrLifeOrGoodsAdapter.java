/*
 * Renders a mixed RecyclerView feed of three kinds of product rows from one list of
 * NewGoodsDataBean.DataList items: JD goods, local life-service tickets and ordinary goods. The
 * row layout is chosen from each item's type, or from patternType when type is empty. Every bind
 * rereads the user role and login token, then the matching set*Data method fills prices (stored in
 * hundredths and divided by 100), badges and the push/assistant controls according to pagetype.
 * Row buttons call doMerchantAdd or doMerchantRemove, which post to the server, update the row's
 * labels and copy promotion text to the clipboard; JD rows first fetch a share link through
 * getJDShareLink. Pinning, removal and sharing are handed to the OperateClickListener, while
 * pagetype, the role string and isWechatGroupPush are state shared by binds and click handlers
 * alike.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.MyStringCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders are recycled, so each bind method sets both the shown and the hidden state of every view
 * it touches. A branch that only set VISIBLE would let a previous row's GONE or INVISIBLE state
 * carry over into the new row.
 */
public class HomeFragmentJDOrLifeOrGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Refreshed at the start of every bind. It is false when no login token exists and otherwise
     * holds the stored "isWechatGroupPush" preference. doMerchantAdd also reads it to choose
     * between a local copy and a server request.
     */
    private Boolean isWechatGroupPush;
    /**
     * Every constructor replaces this with the caller's list reference, so the adapter and the
     * caller share one list. Changes the caller makes show only after the usual RecyclerView
     * notify calls.
     */
    private List<NewGoodsDataBean.DataList> list = new ArrayList<>();
    /**
     * Formats BU amounts with at most two decimals and drops trailing zeros. For example, 150
     * hundredths gives 1.5 and 200 gives 2.
     */
    DecimalFormat df = new DecimalFormat("0.##");
    private OperateClickListener mListener;

    /**
     * Callback owned by the hosting screen. Flag 0 comes from the pin button on the
     * MyAssistant_wait page, 1 from a successful removal on that page, and 4 from a share button.
     * commType is "3" for JD rows. It is "2" for life rows, for pin actions on non-JD rows and for
     * every removal, and "1" for sharing ordinary goods.
     */
    public interface OperateClickListener {
        void onOperateClick(int flag, String commType, NewGoodsDataBean.DataList commsBean); //0:置顶 1:移除 4:分享
    }

    //设置一级分组名称 用于埋点
    private String firstLevelGroupName = "";

    /**
     * Only supplies the 商品一级分类 value in the analytics maps sent from JD row clicks; it does not
     * change what is drawn.
     */
    public void setfirstLevelGroupName(String name) {
        firstLevelGroupName = name;
    }

    /**
     * Role id read from SPDBService in each constructor and again at every bind. The values "-2"
     * and "2" unlock the commission text, the VIP price rules and the VIP badge.
     */
    private String roleStr;
    private boolean isSeckill = false;  //是否是秒杀页面
    private boolean isJDArea = false;  //是否是京东一级页面

    /**
     * When set, JD detail taps open the detail URL with an extra "/3" segment; otherwise the plain
     * detail path is opened.
     */
    public void setJingDongArea(boolean is) {
        isJDArea = is;
    }

    /**
     * Can be called after construction. The next bind and any later click reads the new value,
     * because the click handlers look at the field rather than a copy.
     */
    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    /**
     * Selects the push-area mode. "MyAssistant_wait" shows a pin button and makes the assistant
     * button remove. "MyAssistant_history" shows the assistant push time. Any other value,
     * including the default empty string, shows push status and depends on isWechatGroupPush. Any
     * value containing "MyAssistant" also makes copy clicks leave the push label alone.
     */
    String pagetype = "";

    /**
     * Used where the page type is known at creation. The other two constructors leave pagetype
     * empty unless setPagetype is called later.
     */
    public HomeFragmentJDOrLifeOrGoodsAdapter(Context context, String pagetype, List<NewGoodsDataBean.DataList> datas, OperateClickListener mListener) {
        this.context = context;
        this.list = datas;
        this.pagetype = pagetype;
        this.mListener = mListener;
        roleStr = SPDBService.getRoleIdype();
    }

    public HomeFragmentJDOrLifeOrGoodsAdapter(Context context, List<NewGoodsDataBean.DataList> datas, OperateClickListener mListener) {
        this.context = context;
        this.list = datas;
        this.mListener = mListener;
        roleStr = SPDBService.getRoleIdype();
    }

    //秒杀
    public HomeFragmentJDOrLifeOrGoodsAdapter(Context context, List<NewGoodsDataBean.DataList> datas, boolean isSeckill, OperateClickListener mListener) {
        this.context = context;
        this.list = datas;
        this.isSeckill = isSeckill;
        this.mListener = mListener;
        roleStr = SPDBService.getRoleIdype();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for items whose type is neither "1" nor "2", and these get the
        // JD layout. Type 1 gets the life-service layout, and the remaining value 2 falls through
        // to the ordinary goods layout.
        if (viewType == 0) {
            //京东商品
            View itemView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_homefragment_jd_goods, parent, false);
            return new MyViewHolderJD(itemView);
        } else if (viewType == 1) {
            //生活服务
            View itemView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_homefragment_life_service, parent, false);
            return new MyViewHolderLife(itemView);
        } else {
            //商品
            View itemView = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_homefragment_goods, parent, false);
            return new MyViewHolderGoods(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Role and token are reread here rather than cached, so a login, logout or role change
        // takes effect the next time rows are bound.
        roleStr = SPDBService.getRoleIdype();
        String token = SPDBService.getLoginToken(context);
        // Without a token, rows on ordinary pages are drawn as if group push were off, which hides
        // their push and assistant controls.
        if (TextUtils.isEmpty(token)) {
            isWechatGroupPush = false;
        } else {
            // Read with a default of false. The stored value is cast to Boolean, so it must have
            // been saved as one.
            isWechatGroupPush = (Boolean) SPUtils.getFromApp("isWechatGroupPush", false);
        }
        // Dispatch follows the holder class made in onCreateViewHolder, which in turn follows
        // getItemViewType for the same position.
        if (holder instanceof MyViewHolderJD) {
            //京东商品
            setJDData(holder, position);
        } else if (holder instanceof MyViewHolderLife) {
            //生活服务
            setLifeData(holder, position);
        } else {
            //商品
            setGoodsData(holder, position);
        }

    }

    private void setJDData(RecyclerView.ViewHolder holder, int position) {
        final NewGoodsDataBean.DataList commsBean = list.get(position);
        final MyViewHolderJD holder2_jd = ((MyViewHolderJD) holder);
        // Counts above 10000 are shown in units of ten thousand using integer division, so 25000
        // becomes 2万+条评论. Smaller counts are shown as given. The count must parse as an int, or
        // the bind throws.
        holder2_jd.txt_comment_num.setText((Integer.parseInt(commsBean.getComments()) > 10000 ? Integer.parseInt(commsBean.getComments()) / 10000 + "万+" : commsBean.getComments()) + "条评论"); //京东评论
        holder2_jd.txt_persent.setText("好评率" + commsBean.getGoodCommentsShare() + "%"); //京东好评

        // The image is center-cropped and then rounded by GlideRoundTransform with the value 5.
        // The default image covers both the loading state and failure.
        Glide.with(context)
                .load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(holder2_jd.image_view);

        //推广收益
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // Commission appears only for roles "-2" and "2", in hundredths divided by 100, so
            // 1234 gives 推广收益¥12.34. A zero commission hides the view even for those roles.
            holder2_jd.txt_profit_money.setText("推广收益¥"+String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100));
            if (Double.valueOf(commsBean.getPopCommission()) == 0) {
                holder2_jd.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder2_jd.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {
            holder2_jd.txt_profit_money.setVisibility(View.GONE);
        }
        // The BU text is set below even when the view is hidden. A zero value hides it, and 250
        // reads 推广赚2.50BU.
        if (Double.valueOf(commsBean.getPopBu()) == 0) {
            holder2_jd.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder2_jd.txt_bu_money.setVisibility(View.VISIBLE);
        }
        //推广赚BU
        holder2_jd.txt_bu_money.setText("推广赚" + String.format("%.2f", Double.valueOf(commsBean.getPopBu()) / 100) + "BU");
        //京东劵
        if (commsBean.getIsCoupon() == 1) {
            // With a coupon, the original JD price, the 券后价 label and the coupon amount are shown.
            // The large price itself is set later from lastPrice or from the seckill price.
            holder2_jd.txt_pre_price.setVisibility(View.VISIBLE);
            holder2_jd.txt_coupon.setText("券后价 ");
            holder2_jd.txt_coupon.setVisibility(View.VISIBLE);
            holder2_jd.txt_pre_price.setText("京东价¥" + String.format("%.2f", Double.valueOf(commsBean.getPrice()) / 100));
            holder2_jd.txt_discount_money.setVisibility(View.VISIBLE);
            // Whole-yuan discounts drop their decimals. 500 becomes 5.0, whose part after the dot
            // parses to 0, so 优惠券¥5 is shown; 550 becomes 5.5 and is shown as 优惠券¥5.50.
            String temp = Double.valueOf(commsBean.getDiscount()) / 100 + "";
            if (Integer.parseInt(temp.split("\\.")[1]) == 0) {
                holder2_jd.txt_discount_money.setText("优惠券¥" + temp.split("\\.")[0]);
            } else {
                holder2_jd.txt_discount_money.setText("优惠券¥" + String.format("%.2f", Double.valueOf(commsBean.getDiscount()) / 100));
            }
        } else {
            // Without a coupon all three coupon views are hidden, but the seckill branch below may
            // show txt_coupon again.
            holder2_jd.txt_discount_money.setVisibility(View.GONE);
            holder2_jd.txt_coupon.setVisibility(View.GONE);
            holder2_jd.txt_pre_price.setVisibility(View.GONE);
        }

        // Seckill mode needs both the seckill constructor flag and a non-empty seckill price. It
        // swaps the tag images and relabels txt_coupon as 秒杀价, overriding the coupon branch above.
        if (isSeckill && !TextUtils.isEmpty(commsBean.getSeckillPrice())) {
            holder2_jd.img_jd_tag1.setVisibility(View.VISIBLE);
            holder2_jd.img_jd_tag0.setVisibility(View.GONE);
            holder2_jd.txt_coupon.setVisibility(View.VISIBLE);
            holder2_jd.txt_coupon.setText("秒杀价 ");
            holder2_jd.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSeckillPrice()) / 100));  //秒杀价
            holder2_jd.name_title_jd.setText("\t\t\t\t\t" + commsBean.getCommName());
        } else {
            // Outside seckill mode the large price is lastPrice, so 1990 shows 19.90, and the
            // first tag image is used.
            holder2_jd.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getLastPrice()) / 100));
            holder2_jd.img_jd_tag1.setVisibility(View.GONE);
            holder2_jd.img_jd_tag0.setVisibility(View.VISIBLE);
            holder2_jd.name_title_jd.setText("\t\t\t\t\t" + commsBean.getCommName());
        }

        // isAddAid "0" means the item is not in the assistant. The label set here is also what the
        // add/remove click handler compares against to pick an action.
        if (commsBean.getIsAddAid().equals("0")) {
            holder2_jd.txt_add_manager.setText("加入助理");
        } else {
            holder2_jd.txt_add_manager.setText("移除助理");
        }
        // Reset to visible first, because a recycled holder may have been hidden while showing
        // position 0 of the wait page.
        holder2_jd.txt_push.setVisibility(View.VISIBLE);
        if ("MyAssistant_wait".equals(pagetype)) { // 我的助理页面
            // The first row gets no pin button. INVISIBLE keeps its space, so the row layout does
            // not shift.
            if (position == 0) {
                holder2_jd.txt_push.setVisibility(View.INVISIBLE);
            }
            holder2_jd.txt_add_manager.setVisibility(View.VISIBLE);
            holder2_jd.txt_push.setText("置顶");
            holder2_jd.txt_push.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.move_top), null, null, null);
            holder2_jd.txt_push.setSelected(true);
        } else if ("MyAssistant_history".equals(pagetype)) {//历史记录
            holder2_jd.txt_push.setVisibility(View.VISIBLE);
            // History rows hide the assistant button but keep its space. The push label is
            // selected and shows no drawable.
            holder2_jd.txt_add_manager.setVisibility(View.INVISIBLE);
            holder2_jd.txt_push.setText("置顶");
            holder2_jd.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder2_jd.txt_push.setSelected(true);
            // History rows show how long ago the assistant pushed the item, so a pushTime two
            // hours old gives 2小时前 助理推送. Without a pushTime the label stays 置顶.
            if (!TextUtils.isEmpty(commsBean.getPushTime())) {
                holder2_jd.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
            }
        } else {

            // On ordinary pages the whole push area depends on isWechatGroupPush, which is false
            // for logged-out users.
            if (isWechatGroupPush) {
                holder2_jd.rel_push.setVisibility(View.VISIBLE);
                holder2_jd.txt_push.setVisibility(View.VISIBLE);
                holder2_jd.txt_add_manager.setVisibility(View.VISIBLE);
            } else {
                holder2_jd.rel_push.setVisibility(View.INVISIBLE);
                holder2_jd.txt_push.setVisibility(View.INVISIBLE);
                holder2_jd.txt_add_manager.setVisibility(View.INVISIBLE);
            }

            // Clears the pin drawable a recycled wait-page holder may still carry.
            holder2_jd.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // pushStatus "1" means already pushed. pushType "1" labels it a manual push, and any
            // other type an assistant push. The selected state sets pushed rows apart from 未推送
            // ones.
            if (commsBean.getPushStatus().equals("1")) {
                if (commsBean.getPushType().equals("1")) {
                    holder2_jd.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 手动推送");
                } else {
                    holder2_jd.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
                }
                holder2_jd.txt_push.setSelected(true);
            } else {
                holder2_jd.txt_push.setText("未推送");
                holder2_jd.txt_push.setSelected(false);
            }
        }

        holder2_jd.txt_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin requests act only on the wait page; on other pages the push label is
                // display-only.
                if ("MyAssistant_wait".equals(pagetype)) {
                    mListener.onOperateClick(0, "3", commsBean);
                }
            }
        });

        // On the wait page this button always removes. Elsewhere the current label decides, so the
        // label must stay in step with the server state that doMerchantAdd and doMerchantRemove
        // change.
        holder2_jd.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MyAssistant_wait".equals(pagetype)) {
                    doMerchantRemove("2", commsBean.getCommId(), "3", holder2_jd.txt_push, holder2_jd.txt_add_manager, commsBean);
                } else {
                    if (holder2_jd.txt_add_manager.getText().equals("加入助理")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("商品名称", commsBean.getCommName());
                        map.put("商品一级分类", firstLevelGroupName);
                        // The analytics event is recorded before the request, whether or not the
                        // add later succeeds.
                        BaiduMtj.onEventMap(context, "jd_join_assistant", "京东商品加入助理点击", map);
                        doMerchantAdd("2", commsBean.getCommId(), "3", holder2_jd.txt_push, holder2_jd.txt_add_manager, commsBean);
                    } else {
                        doMerchantRemove("2", commsBean.getCommId(), "3", holder2_jd.txt_push, holder2_jd.txt_add_manager, commsBean);
                    }
                }
            }
        });

        holder2_jd.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("商品名称", commsBean.getCommName());
                map.put("商品一级分类", firstLevelGroupName);
                BaiduMtj.onEventMap(context, "jd_copy_text", "京东商品复制文字", map);

                // Copy is sent as type "1". Assistant pages pass no push label, so a copy there
                // never rewrites the pin or history text. The two remaining branches pass the same
                // arguments.
                if (!TextUtils.isEmpty(pagetype) && pagetype.contains("MyAssistant")) {
                    doMerchantAdd("1", commsBean.getCommId(), "3", null, holder2_jd.txt_add_manager, commsBean);
                } else {
                    if (TextUtils.isEmpty(pagetype)) {
                        KLog.d("-------");
                        doMerchantAdd("1", commsBean.getCommId(), "3", holder2_jd.txt_push, holder2_jd.txt_add_manager, commsBean);
                    } else {
                        doMerchantAdd("1", commsBean.getCommId(), "3", holder2_jd.txt_push, holder2_jd.txt_add_manager, commsBean);
                    }
                }
            }
        });

        holder2_jd.txt_share.setText("分享图片");
        holder2_jd.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first requires a login token. Without one the login screen opens and
                // nothing is shared.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                    return;
                }
                // The share callback and its analytics event both happen only when a listener
                // exists.
                if (mListener != null) {
                    mListener.onOperateClick(4, "3", commsBean);
                    //京东商品点击分享
                    Map<String, String> map = new HashMap<>();
                    map.put("商品名称", commsBean.getCommName());
                    map.put("商品一级分类", firstLevelGroupName);
                    BaiduMtj.onEventMap(context, "jd_share_goods", "京东商品点击分享", map);
                }
            }
        });

        //京东 商品详情 跳转查看
        holder2_jd.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event fires on every detail tap, whichever URL form is opened.
                if (isJDArea) {
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + commsBean.getCommId() + "/" + "3", "");
                } else {
                    ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/jd_goods_detail/" + commsBean.getCommId(), "");
                }

                Map<String, String> map = new HashMap<>();
                map.put("商品名称", commsBean.getCommName());
                map.put("商品一级分类", firstLevelGroupName);
                BaiduMtj.onEventMap(context, "jd_commodity_exposure", "京东商品曝光", map);
            }
        });
    }

    /**
     * Fills a life-service row: image, title, subtitle, distance, price under the role and
     * cash-ticket rules, BU amounts, VIP badge, push area and the click handlers. Each bind
     * replaces all listeners, so they capture this position's bean.
     */
    private void setLifeData(RecyclerView.ViewHolder holder, int position) { //生活服务
        final MyViewHolderLife holder_ticket = ((MyViewHolderLife) holder);
        final NewGoodsDataBean.DataList commsBean = list.get(position);

        Glide.with(context)
                .load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(holder_ticket.image_view);
        holder_ticket.name_title.setText(commsBean.getCommName()); //商品标题
        holder_ticket.txt_des.setText(commsBean.getCommSubtitle()); //店铺名
        // 距离
        if (TextUtils.isEmpty(commsBean.getDistance())) {
            holder_ticket.txt_distance.setVisibility(View.GONE);
        } else {
            holder_ticket.txt_distance.setVisibility(View.VISIBLE);
            holder_ticket.txt_distance.setText(calculateDistance(commsBean.getDistance()));
        }
        // 现金券
        if ("1".equals(commsBean.getCanUseCashTicket())) {
            holder_ticket.txt_coupon.setVisibility(View.VISIBLE);
        } else {
            holder_ticket.txt_coupon.setVisibility(View.GONE);
        }

        // For roles "-2" and "2" the price uses a non-zero vipSellPrice if there is one, otherwise
        // sellPrice, and subtracts a positive cash ticket. For example, vipSellPrice 5000 with a
        // ticket of 1000 gives 40.00 next to 现金券¥10.
        if (roleStr.equals("-2") || roleStr.equals("2")) {  //用户类型，0普通、1VIP、2维护商、-2:超管
            //vip显示现金劵
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                holder_ticket.txt_cash_value.setVisibility(View.VISIBLE);
                // The ticket face value uses integer division, so 1050 hundredths is shown as
                // 现金券¥10.
                holder_ticket.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                holder_ticket.txt_coupon.setVisibility(View.VISIBLE);
                //vipSellPrice有值时显示 vipSellPrice-现金券
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    int tempPrice = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
                } else {  //如果vipSellPrice为空直接显示定价 sellPrice-现金卷
                    int tempPrice = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
                }
            } else {  //无现金券 显示vipSellPrice或sellPrice
                // INVISIBLE keeps the ticket's space in the layout. txt_coupon is hidden here,
                // overriding the canUseCashTicket choice above.
                holder_ticket.txt_cash_value.setVisibility(View.INVISIBLE);
                holder_ticket.txt_coupon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getVipSellPrice()) / 100));
                } else if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                }
            }
        } else {  //非vip 显示市场价格
            // Other roles always start from sellPrice, so sellPrice 3000 minus a ticket of 500
            // gives 25.00.
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                holder_ticket.txt_cash_value.setVisibility(View.VISIBLE);
                holder_ticket.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                holder_ticket.txt_coupon.setVisibility(View.VISIBLE);
                int tempPrice = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
            } else {
                holder_ticket.txt_cash_value.setVisibility(View.INVISIBLE);
                holder_ticket.txt_coupon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                }
            }
        }

        // Same BU rule as on JD rows: zero hides the text, and any other value is shown in
        // hundredths with two decimals.
        if (Double.valueOf(commsBean.getPopBu()) == 0) {
            holder_ticket.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder_ticket.txt_bu_money.setVisibility(View.VISIBLE);
        }
        holder_ticket.txt_bu_money.setText("推广赚" + String.format("%.2f", Double.valueOf(commsBean.getPopBu()) / 100) + "BU");

        if (roleStr.equals("-2") || roleStr.equals("2")) {  //用户类型，0普通、1VIP、2维护商、-2:超管
            holder_ticket.txt_profit_money.setText("推广收益¥"+String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100));
            if (Double.valueOf(commsBean.getPopCommission()) == 0) {
                holder_ticket.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder_ticket.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {
            holder_ticket.txt_profit_money.setVisibility(View.GONE);
        }

        if (commsBean.getIsAddAid().equals("0")) {
            holder_ticket.txt_add_manager.setText("加入助理");
        } else {
            holder_ticket.txt_add_manager.setText("移除助理");
        }
        // Price and its tag are reset to visible before the BU rule below may hide them, because
        // holders are reused.
        holder_ticket.txt_price.setVisibility(View.VISIBLE);
        holder_ticket.price_tag.setVisibility(View.VISIBLE);

        // 若有并且不为0
        if ("1".equals(commsBean.getBuDeductType()) && Float.valueOf(commsBean.getBuValue()) != 0) {
            holder_ticket.txt_need_bu_money.setVisibility(View.VISIBLE);
            holder_ticket.txt_need_bu_money.setText("+" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
            //如果价格为0 则直接显示
            if (TextUtils.isEmpty(commsBean.getSellPrice()) || Double.valueOf(commsBean.getSellPrice()) == 0) {
                holder_ticket.txt_need_bu_money.setText("" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
                holder_ticket.txt_price.setVisibility(View.GONE);
                holder_ticket.price_tag.setVisibility(View.GONE);
            }
        } else if ("2".equals(commsBean.getBuDeductType())) {
            holder_ticket.txt_need_bu_money.setVisibility(View.GONE);
        } else {
            holder_ticket.txt_need_bu_money.setVisibility(View.GONE);
        }
        // vip
        try {
            // Runs after the BU rule, so for roles "-2" and "2" a non-zero vipSellPrice brings the
            // price and tag back even when sellPrice was zero. A vipSellPrice that does not parse
            // as an int lands in the catch, which only hides the badge.
            if ((roleStr.equals("-2") || roleStr.equals("2")) && !TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                holder_ticket.img_vip.setVisibility(View.VISIBLE);
                holder_ticket.txt_price.setVisibility(View.VISIBLE);
                holder_ticket.price_tag.setVisibility(View.VISIBLE);
            } else {
                holder_ticket.img_vip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder_ticket.img_vip.setVisibility(View.GONE);
        }


        // Same three push-area modes as on JD rows. Here position 0 is handled with an explicit
        // else, so no earlier reset of txt_push is needed.
        if ("MyAssistant_wait".equals(pagetype)) {
            if (position == 0) {
                holder_ticket.txt_push.setVisibility(View.INVISIBLE);
            } else {
                holder_ticket.txt_push.setVisibility(View.VISIBLE);
            }


            holder_ticket.txt_add_manager.setVisibility(View.VISIBLE);
            holder_ticket.txt_push.setText("置顶");
            holder_ticket.txt_push.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.move_top), null, null, null);
            holder_ticket.txt_push.setSelected(true);
        } else if ("MyAssistant_history".equals(pagetype)) {//历史记录
            holder_ticket.txt_push.setVisibility(View.VISIBLE);
            holder_ticket.txt_add_manager.setVisibility(View.INVISIBLE);
            holder_ticket.txt_push.setText("置顶");
            holder_ticket.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder_ticket.txt_push.setSelected(true);
            if (!TextUtils.isEmpty(commsBean.getPushTime())) {
                holder_ticket.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
            }
        } else {
            // Clears the pin drawable before the status text is chosen, since a wait-page holder
            // may be reused here.
            holder_ticket.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            if (isWechatGroupPush) {
                holder_ticket.rel_push.setVisibility(View.VISIBLE);
                holder_ticket.txt_push.setVisibility(View.VISIBLE);
                holder_ticket.txt_add_manager.setVisibility(View.VISIBLE);
            } else {
                holder_ticket.rel_push.setVisibility(View.INVISIBLE);
                holder_ticket.txt_push.setVisibility(View.INVISIBLE);
                holder_ticket.txt_add_manager.setVisibility(View.INVISIBLE);
            }

            if (commsBean.getPushStatus().equals("1")) {
                if (commsBean.getPushType().equals("1")) {
                    holder_ticket.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 手动推送");
                } else {
                    holder_ticket.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
                }
                holder_ticket.txt_push.setSelected(true);
            } else {
                holder_ticket.txt_push.setText("未推送");
                holder_ticket.txt_push.setSelected(false);
            }
        }

        holder_ticket.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Life rows always open the ticket detail page, with no analytics event.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId(), "");
            }
        });

        holder_ticket.txt_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MyAssistant_wait".equals(pagetype)) {
                    // Life rows pin with commType "2" regardless of storeId.
                    mListener.onOperateClick(0, "2", commsBean);
                }
            }
        });

        // storeId "0" selects commType "2" and any other store selects "1". The same choice is
        // made for add, remove and copy.
        holder_ticket.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MyAssistant_wait".equals(pagetype)) {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantRemove("2", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//超级优惠券
                    } else {
                        doMerchantRemove("2", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//店铺优惠券
                    }
                } else {
                    if (holder_ticket.txt_add_manager.getText().equals("加入助理")) {
                        if (commsBean.getStoreId().equals("0")) {
                            doMerchantAdd("2", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//超级优惠券
                        } else {
                            doMerchantAdd("2", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//店铺优惠券
                        }
                    } else {
                        if (commsBean.getStoreId().equals("0")) {
                            doMerchantRemove("2", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//超级优惠券
                        } else {
                            doMerchantRemove("2", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);//店铺优惠券
                        }
                    }
                }
            }
        });

        holder_ticket.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null for the push label on assistant pages stops doMerchantAdd from
                // writing 刚刚 手动推送 into it.
                TextView textView = holder_ticket.txt_push;
                if (!TextUtils.isEmpty(pagetype) && pagetype.contains("MyAssistant")) {
                    textView = null;
                }
                if (commsBean.getStoreId().equals("0")) {
                    doMerchantAdd("1", commsBean.getCommId(), "2", textView, holder_ticket.txt_add_manager, commsBean);//超级优惠券
                } else {
                    doMerchantAdd("1", commsBean.getCommId(), "1", textView, holder_ticket.txt_add_manager, commsBean);//店铺优惠券

                }
            }
        });

        holder_ticket.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // isPlusShow "0" blocks sharing with a toast before the login check. Any other
               // value, including null, lets the share through.
               if ("0".equals(commsBean.getIsPlusShow())) {
                   //1：支持分享 0：不支持分享
                   ToastUtils.show(context,"该商品不支持");
                   return;
               }
                if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                    return;
                }
                if (mListener != null) {
                    mListener.onOperateClick(4, "2", commsBean);
                }
            }
        });
    }

    /**
     * Uses the same price, BU, VIP and push rules as life rows. Distance is always hidden, sharing
     * has no isPlusShow gate, and the detail page is goods_detail.
     */
    private void setGoodsData(RecyclerView.ViewHolder holder, int position) { //普通商品
        final MyViewHolderGoods holder_goods = ((MyViewHolderGoods) holder);
        final NewGoodsDataBean.DataList commsBean = list.get(position);

        Glide.with(context)
                .load(commsBean.getCommCoverImg())
                .placeholder(R.drawable.goods_default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                .error(R.drawable.goods_default_img)
                .into(holder_goods.image_view);
        holder_goods.name_title.setText(commsBean.getCommName()); //商品标题
        holder_goods.txt_des.setText(commsBean.getCommSubtitle()); //店铺名

        // A zero BU hides the text, and 300 hundredths reads 推广赚3.00BU.
        if (Double.valueOf(commsBean.getPopBu()) == 0) {
            holder_goods.txt_bu_money.setVisibility(View.GONE);

        } else {
            holder_goods.txt_bu_money.setVisibility(View.VISIBLE);
        }
        holder_goods.txt_bu_money.setText("推广赚" + String.format("%.2f", Double.valueOf(commsBean.getPopBu()) / 100) + "BU");

        if ("1".equals(commsBean.getCanUseCashTicket())) {
            holder_goods.txt_coupon.setVisibility(View.VISIBLE);
        } else {
            holder_goods.txt_coupon.setVisibility(View.GONE);
        }
        //vip
        if (roleStr.equals("-2") || roleStr.equals("2")) {  //用户类型，0普通、1VIP、2维护商、-2:超管
            //vip显示现金劵
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                // Unlike on life rows, the cash-ticket branches here leave txt_coupon as
                // canUseCashTicket set it.
                holder_goods.txt_cash_value.setVisibility(View.VISIBLE);
                holder_goods.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                //vipSellPrice有值时显示 vipSellPrice-现金券
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    int tempPrice = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
                } else {  //如果vipSellPrice为空直接显示定价 sellPrice-现金卷
                    int tempPrice = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
                }
            } else {  //无现金券 显示vipSellPrice或sellPrice
                holder_goods.txt_cash_value.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getVipSellPrice()) / 100));
                } else if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                }
            }
        } else {  //非vip 显示市场价格
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && Double.valueOf(commsBean.getCashTicketPrice()) / 100 > 0) {
                holder_goods.txt_cash_value.setVisibility(View.VISIBLE);
                holder_goods.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                int tempPrice = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(tempPrice) / 100));
            } else {
                holder_goods.txt_cash_value.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100));
                }
            }
        }

        holder_goods.txt_distance.setVisibility(View.GONE); //普通商品无距离

        //用户类型，0普通、1VIP、2维护商、-2:超管  -2，2：代表维护商，超管 0，1：普通用户
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // Same commission rule as the other rows: roles "-2" and "2" only, and a zero value
            // hides it.
            holder_goods.txt_profit_money.setText("推广收益¥"+String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100));
            if (Double.valueOf(commsBean.getPopCommission()) == 0) {
                holder_goods.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder_goods.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {
            holder_goods.txt_profit_money.setVisibility(View.GONE);
        }

        if (commsBean.getIsAddAid().equals("0")) {
            holder_goods.txt_add_manager.setText("加入助理");
        } else {
            holder_goods.txt_add_manager.setText("移除助理");
        }

        // Position 0 of the wait list gets no pin button, and other positions are reset to visible
        // because holders are reused.
        if ("MyAssistant_wait".equals(pagetype)) {
            if (position == 0) {
                holder_goods.txt_push.setVisibility(View.INVISIBLE);
            } else {
                holder_goods.txt_push.setVisibility(View.VISIBLE);
            }
            holder_goods.txt_add_manager.setVisibility(View.VISIBLE);
            holder_goods.txt_push.setText("置顶");
            holder_goods.txt_push.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.move_top), null, null, null);
            holder_goods.txt_push.setSelected(true);
        } else if ("MyAssistant_history".equals(pagetype)) {//历史记录
            holder_goods.txt_push.setVisibility(View.VISIBLE);
            holder_goods.txt_add_manager.setVisibility(View.INVISIBLE);
            holder_goods.txt_push.setText("置顶");
            holder_goods.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder_goods.txt_push.setSelected(true);
            if (!TextUtils.isEmpty(commsBean.getPushTime())) {
                holder_goods.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
            }
        } else {
            holder_goods.txt_push.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Logged-out users and users without group push see the push area kept in place but
            // invisible.
            if (isWechatGroupPush) {
                holder_goods.rel_push.setVisibility(View.VISIBLE);
                holder_goods.txt_push.setVisibility(View.VISIBLE);
                holder_goods.txt_add_manager.setVisibility(View.VISIBLE);
            } else {
                holder_goods.rel_push.setVisibility(View.INVISIBLE);
                holder_goods.txt_push.setVisibility(View.INVISIBLE);
                holder_goods.txt_add_manager.setVisibility(View.INVISIBLE);
            }

            if (commsBean.getPushStatus().equals("1")) {
                if (commsBean.getPushType().equals("1")) {
                    holder_goods.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 手动推送");
                } else {
                    holder_goods.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
                }
                holder_goods.txt_push.setSelected(true);
            } else {
                holder_goods.txt_push.setText("未推送");
                holder_goods.txt_push.setSelected(false);
            }
        }

        // Reset before the BU rule, which may hide the price and tag for BU-only items.
        holder_goods.txt_price.setVisibility(View.VISIBLE);
        holder_goods.price_tag.setVisibility(View.VISIBLE);

        // 若有并且不为0
        if ("1".equals(commsBean.getBuDeductType()) && Float.valueOf(commsBean.getBuValue()) != 0) {
            holder_goods.txt_need_bu_money.setText("+" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
            holder_goods.txt_need_bu_money.setVisibility(View.VISIBLE);
            //如果价格为0 则直接显示
            if (TextUtils.isEmpty(commsBean.getSellPrice()) || Double.valueOf(commsBean.getSellPrice()) == 0) {
                holder_goods.txt_need_bu_money.setText("" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
                holder_goods.txt_price.setVisibility(View.GONE);
                holder_goods.price_tag.setVisibility(View.GONE);
            }
        } else if ("2".equals(commsBean.getBuDeductType())) {
            holder_goods.txt_need_bu_money.setVisibility(View.GONE);
        } else {
            holder_goods.txt_need_bu_money.setVisibility(View.GONE);
        }

        // vip
        try {
            // A vipSellPrice that fails to parse only hides the badge. The price visibility left
            // by the BU rule then stands.
            if ((roleStr.equals("-2") || roleStr.equals("2")) && !TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                holder_goods.img_vip.setVisibility(View.VISIBLE);
                holder_goods.txt_price.setVisibility(View.VISIBLE);
                holder_goods.price_tag.setVisibility(View.VISIBLE);
            } else {
                holder_goods.img_vip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder_goods.img_vip.setVisibility(View.GONE);
        }

        holder_goods.txt_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MyAssistant_wait".equals(pagetype)) {
                    mListener.onOperateClick(0, "2", commsBean);
                }
            }
        });

        holder_goods.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goods rows open the goods_detail page without analytics.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId(), "");
            }
        });

        holder_goods.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("MyAssistant_wait".equals(pagetype)) {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantRemove("2", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//超级优惠券
                    } else {
                        doMerchantRemove("2", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//店铺优惠券
                    }
                } else {
                    // The label text decides between add and remove, so it must match the last
                    // server result shown on the row.
                    if (holder_goods.txt_add_manager.getText().equals("加入助理")) {
                        if (commsBean.getStoreId().equals("0")) {
                            doMerchantAdd("2", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//超级优惠券
                        } else {
                            doMerchantAdd("2", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//店铺优惠券
                        }
                    } else {
                        if (commsBean.getStoreId().equals("0")) {
                            doMerchantRemove("2", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//超级优惠券
                        } else {
                            doMerchantRemove("2", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);//店铺优惠券
                        }
                    }
                }
            }
        });

        holder_goods.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = holder_goods.txt_push;
                // On assistant pages no push label is passed, so the pin or history text stays as
                // drawn.
                if (!TextUtils.isEmpty(pagetype) && pagetype.contains("MyAssistant")) {
                    textView = null;
                }

                if (commsBean.getStoreId().equals("0")) {
                    doMerchantAdd("1", commsBean.getCommId(), "2", textView, holder_goods.txt_add_manager, commsBean);//超级优惠券
                } else {
                    doMerchantAdd("1", commsBean.getCommId(), "1", textView, holder_goods.txt_add_manager, commsBean);//店铺优惠券

                }
            }
        });

        holder_goods.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                    return;
                }
                if (mListener != null) {
                    // Ordinary goods are shared with commType "1", unlike the "2" used for their
                    // pin and remove actions.
                    mListener.onOperateClick(4, "1", commsBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since the count reads it directly.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty type falls back to patternType: "1" gives the goods layout (2) and anything
        // else the life layout (1). A non-empty type maps "1" to 2, "2" to 1 and every other value
        // to the JD layout (0). patternType must be non-null whenever type is empty.
        if (TextUtils.isEmpty(list.get(position).getType())) {
            if ((list.get(position).getPatternType()).equals("1")) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if ((list.get(position).getType()).equals("1")) {
                return 2;
            } else if ((list.get(position).getType()).equals("2")) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Caches the JD row's views once per holder, so binds avoid repeated lookups. It has no
     * price_tag or img_vip, since JD rows follow their own price rules.
     */
    public class MyViewHolderJD extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView txt_coupon;
        public TextView txt_pre_price;
        public TextView txt_comment_num;
        public TextView txt_persent;
        public ImageView img_jd_tag0, img_jd_tag1;
        public TextView txt_price;
        public TextView name_title_jd;
        public ImageView image_view;
        public LinearLayout goto_detail;
        public TextView txt_discount_money;
        public TextView txt_bu_money;
        public TextView txt_profit_money;

        public TextView txt_push;
        public RelativeLayout rel_push;
        public TextView txt_add_manager;
        public TextView txt_copy;
        public TextView txt_share;

        public MyViewHolderJD(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txt_coupon = itemView.findViewById(R.id.txt_coupon);
            txt_pre_price = itemView.findViewById(R.id.txt_pre_price);
            txt_comment_num = itemView.findViewById(R.id.txt_comment_num);
            txt_persent = itemView.findViewById(R.id.txt_persent);

            img_jd_tag0 = itemView.findViewById(R.id.img_jd_tag0);
            img_jd_tag1 = itemView.findViewById(R.id.img_jd_tag1);
            txt_price = itemView.findViewById(R.id.txt_price);
            name_title_jd = itemView.findViewById(R.id.name_title_jd);
            image_view = itemView.findViewById(R.id.image_view);

            goto_detail = itemView.findViewById(R.id.goto_detail);
            txt_discount_money = itemView.findViewById(R.id.txt_discount_money);
            txt_bu_money = itemView.findViewById(R.id.txt_bu_money);
            txt_profit_money = itemView.findViewById(R.id.txt_profit_money);

            txt_push = itemView.findViewById(R.id.txt_push);
            rel_push = itemView.findViewById(R.id.rel_push);
            txt_add_manager = itemView.findViewById(R.id.txt_add_manager);
            txt_copy = itemView.findViewById(R.id.txt_copy);
            txt_share = itemView.findViewById(R.id.txt_share);
        }
    }

    /**
     * Holds the life-service row's views. setLifeData writes all row state through these fields.
     */
    public class MyViewHolderLife extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image_view;
        public TextView name_title; //标题
        public TextView txt_des; //店铺名
        public TextView txt_price; //价格
        public TextView txt_save;
        public ImageView img_vip; //会员
        public TextView txt_bu_money;  //赚bu
        public TextView txt_need_bu_money; //需要bu
        public LinearLayout goto_detail;
        public TextView txt_discount_money;
        public TextView txt_coupon; //券
        public TextView txt_cash_value; //面值
        public TextView txt_profit_money; //赚
        public TextView txt_distance; //店铺距离
        public TextView txt_push, txt_add_manager, txt_copy, txt_share;
        public TextView price_tag;
        public RelativeLayout rel_push;

        public MyViewHolderLife(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.txt_cash_value = itemView.findViewById(R.id.txt_cash_value);
            this.price_tag = itemView.findViewById(R.id.price_tag);
            this.txt_push = itemView.findViewById(R.id.txt_push);
            this.rel_push = itemView.findViewById(R.id.rel_push);
            this.txt_add_manager = itemView.findViewById(R.id.txt_add_manager);
            this.txt_copy = itemView.findViewById(R.id.txt_copy);
            this.txt_share = itemView.findViewById(R.id.txt_share);
            this.txt_coupon = itemView.findViewById(R.id.txt_coupon);
            this.txt_need_bu_money = itemView.findViewById(R.id.txt_need_bu_money);
            this.txt_bu_money = itemView.findViewById(R.id.txt_bu_money);
            this.img_vip = itemView.findViewById(R.id.img_vip);
            this.txt_save = itemView.findViewById(R.id.txt_save);
            this.txt_price = itemView.findViewById(R.id.txt_price);
            this.name_title = itemView.findViewById(R.id.name_title);
            this.txt_des = itemView.findViewById(R.id.txt_des);
            this.image_view = itemView.findViewById(R.id.image_view);
            this.goto_detail = itemView.findViewById(R.id.goto_detail);
            this.txt_discount_money = itemView.findViewById(R.id.txt_discount_money);
            this.txt_profit_money = itemView.findViewById(R.id.txt_profit_money);
            this.txt_distance = itemView.findViewById(R.id.txt_distance);
        }
    }

    /**
     * Holds the ordinary goods row's views. txt_distance is looked up here and always hidden by
     * setGoodsData.
     */
    public class MyViewHolderGoods extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image_view;
        public TextView name_title; //商品标题
        public TextView txt_des; //商品内容/附属
        public TextView txt_price; //价格
        public ImageView img_vip; //会员
        public LinearLayout goto_detail;
        public TextView txt_bu_money;  //赚bu
        public TextView txt_need_bu_money; //需要bu
        public TextView txt_coupon; //券
        public TextView txt_pre_price;
        public TextView txt_cash_value; //面值
        public TextView txt_profit_money; //赚
        public TextView txt_distance; //店铺距离
        public TextView price_tag;
        public TextView txt_push, txt_add_manager, txt_copy, txt_share;
        public RelativeLayout rel_push;

        public MyViewHolderGoods(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.txt_cash_value = itemView.findViewById(R.id.txt_cash_value);
            this.txt_des = itemView.findViewById(R.id.txt_des);
            this.price_tag = itemView.findViewById(R.id.price_tag);

            this.rel_push = itemView.findViewById(R.id.rel_push);
            this.txt_need_bu_money = itemView.findViewById(R.id.txt_need_bu_money);
            this.img_vip = itemView.findViewById(R.id.img_vip);
            this.txt_push = itemView.findViewById(R.id.txt_push);
            this.txt_add_manager = itemView.findViewById(R.id.txt_add_manager);
            this.txt_copy = itemView.findViewById(R.id.txt_copy);
            this.txt_share = itemView.findViewById(R.id.txt_share);
            this.txt_coupon = itemView.findViewById(R.id.txt_coupon);
            this.txt_pre_price = itemView.findViewById(R.id.txt_pre_price);
            this.txt_distance = itemView.findViewById(R.id.txt_distance);

            this.txt_price = itemView.findViewById(R.id.txt_price);
            this.name_title = itemView.findViewById(R.id.name_title);
            this.image_view = itemView.findViewById(R.id.image_view);
            this.goto_detail = itemView.findViewById(R.id.goto_detail);
            this.txt_bu_money = itemView.findViewById(R.id.txt_bu_money);
            this.txt_profit_money = itemView.findViewById(R.id.txt_profit_money);
        }
    }

    //商品文案
    private String getPromotionContent(NewGoodsDataBean.DataList dataBean, String shareLink) {

        // Builds the clipboard text: an item number line, then the promotion content (or the name
        // when that is empty), a separator and price lines. The bean is changed in place, with
        // literal backslash-n pairs from the server turned into real newlines, so later calls find
        // nothing left to replace. It also shows the 复制成功 toast, so the toast appears whenever
        // text is built.
        String commId = "商品编号" + ":" + dataBean.getCommId() + "\n";
        // Type "3" lists the JD price, adds a 内购价 line from lastPrice only when a coupon applies,
        // and ends with the share link. For example, price 5990 gives 京东价:59.90元.
        if ("3".equals(dataBean.getType())) {
            String promotionContent = commId;
            if (TextUtils.isEmpty(dataBean.getPromotionContent())) {
                promotionContent += dataBean.getCommName();  //京东商品名称
            } else {
                dataBean.setPromotionContent(dataBean.getPromotionContent().replace("\\n", "\n"));
                promotionContent += dataBean.getPromotionContent();
            }
            promotionContent += "\n-------------------------";
            promotionContent += "\n京东价" + ":" + String.format("%.2f", Double.valueOf(dataBean.getPrice()) / 100) + "元";
            if (1 == dataBean.getIsCoupon()) {
                promotionContent += "\n内购价" + ":" + String.format("%.2f", Double.valueOf(dataBean.getLastPrice()) / 100) + "元";
            }
            promotionContent += "\n入口" + ":" + shareLink;

            ToastUtils.show(context, "复制成功");
            KLog.d("---------复制的文案" + promotionContent);
            return promotionContent;
        } else {

            // Other types list underlinePrice as 商城价 and sellPrice as 内购价. shareLink is not used
            // in this branch.
            String promotionContent = commId;

            if (TextUtils.isEmpty(dataBean.getPromotionContent())) {
                promotionContent += dataBean.getCommName();  //商品名称
            } else {
                dataBean.setPromotionContent(dataBean.getPromotionContent().replace("\\n", "\n"));
                promotionContent += dataBean.getPromotionContent();
            }

            promotionContent += "\n-------------------------";
            promotionContent += "\n商城价" + ":" + String.format("%.2f", Double.valueOf(dataBean.getUnderlinePrice()) / 100) + "元";
            promotionContent += "\n内购价" + ":" + String.format("%.2f", Double.valueOf(dataBean.getSellPrice()) / 100) + "元";

            ToastUtils.show(context, "复制成功");
            KLog.d("---------复制的文案" + promotionContent);
            return promotionContent;
        }
    }

    //距离转成m/km显示
    private String calculateDistance(String pushTime) {
        // Goes through BigDecimal so both plain and exponent-form numbers parse, then truncates to
        // whole metres. For example, 750.9 gives <750m, 1234 gives 1.2km, and anything under 500
        // gives <500m.
        int distance = Double.valueOf(new BigDecimal(pushTime).toPlainString()).intValue();
        if (distance < 500) {
            return "<500m";
        } else if (distance < 1000) {
            return "<" + distance + "m";
        } else {
            String m1 = String.format("%.1f", Double.valueOf(distance) / 1000);
            return m1 + "km";
        }
    }

    //处理推送倒计时
    public static String calculatePushTime(String upTime) {
        // Parses a yyyy-MM-dd HH:mm:ss time in the device time zone and returns the elapsed time
        // in whole units. Up to 60 s reads 刚刚; up to 3600 s reads as minutes (90 s gives 1分钟前,
        // exactly 3600 gives 60分钟前); up to a day reads as hours; beyond that as days. A future
        // time gives a negative difference and reads 刚刚.
        if (TextUtils.isEmpty(upTime)) {
            return "";
        }
        // A formatter is built per call. SimpleDateFormat instances are not thread-safe, so
        // sharing one across callers of this static method would need locking.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(upTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long upTime_long = Long.parseLong(String.valueOf(date.getTime()));
        long cut = upTime_long / 1000; //秒级前几秒的时间戳
        long currentTime = System.currentTimeMillis() / 1000; //秒级当前的时间戳
        long cutTime = currentTime - cut;  //   当前s-过去s=多少秒
        if (cutTime <= 60) {
            return "刚刚";
        } else if (cutTime <= 3600) {
            return cutTime / 60 + "分钟前";
        } else if (cutTime <= 24 * 3600) {
            return cutTime / 3600 + "小时前";
        } else {
            return cutTime / (24 * 3600) + "天前";
        }
    }


    private void doMerchantAdd(final String type, final String commId, final String commType, final TextView tv_push, final TextView tv_add, final NewGoodsDataBean.DataList dataBean) {
        // Requires a login. Without a token it opens the login screen and does nothing else.
        String token = SPDBService.getLoginToken(context);
        if (TextUtils.isEmpty(token)) {
            ToolUtlis.startActivity(context, LoginCodeActivity.class);
            return;
        }
        // With group push off, no server request is made. JD items are copied once getJDShareLink
        // returns a link, and other items are copied at once with an empty link. tv_push and
        // tv_add stay unchanged on this path.
        if (!isWechatGroupPush) {
            if (commType.equals("3")) {//京东
                getJDShareLink(dataBean);
            } else {
                NumUtils.putStrClipboard(context, getPromotionContent(dataBean, ""));
            }
            return;
        }
        // commType follows the caller's choice: "3" for JD, and for other items "2" when storeId
        // is "0" and "1" otherwise.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SPDBService.getUserId(MyApplication.mContext));
        map.put("commId", commId);
        map.put("commType", commType);
        map.put("type", type); //1复制文案 2助理

        OkGoUtil.okGoPostJson(Urls.merchantAdd, context, map, true, false, new DialogCallback<BaseResponse<LocalCharacterTabBean>>(context, true) {
            @Override
            public void onSuccess(Response<BaseResponse<LocalCharacterTabBean>> response) {
                // After a successful copy, the text is copied and, when a push label was given and
                // the bean is not marked pushed, that label shows 刚刚 手动推送. The bean's pushStatus
                // is not changed, so a later bind draws the loaded state again. A successful add
                // shows a toast and flips the label to 移除助理 only when tv_push was passed. Failures
                // show the server message.
                if (response.body().isSuccessed()) {

                    if (type.equals("1")) {
                        //复制文案并提示
                        if (commType.equals("3")) {//京东
                            getJDShareLink(dataBean);
                        } else {
                            NumUtils.putStrClipboard(context, getPromotionContent(dataBean, ""));
                        }

                        if (tv_push != null) {
                            if (!dataBean.getPushStatus().equals("1")) {
                                tv_push.setText("刚刚 手动推送");
                                tv_push.setSelected(true);
                            }
                        }
                    } else {
                        ToastUtils.show(context, "加入成功");
                        //添加成功，修改行内状态
                        if (tv_push != null) {
                            tv_add.setText("移除助理");
                        }
                    }
                } else {
                    ToastUtils.show(context, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<LocalCharacterTabBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Unlike doMerchantAdd, this does not check the login token first. On success, the wait page
     * hands the bean to the listener with flag 1 and commType "2", whatever commType was sent, so
     * the host can drop the row. Other pages flip the label back to 加入助理. A failed response shows
     * nothing.
     */
    private void doMerchantRemove(final String type, String commId, final String commType, final TextView tv_push, final TextView tv_add, final NewGoodsDataBean.DataList dataBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SPDBService.getUserId(MyApplication.mContext));
        map.put("commId", commId);
        map.put("commType", commType);
        map.put("type", type); //  1:复制文案 2 移除助理

        OkGoUtil.okGoPostJson(Urls.merchantRemove, context, map, true, false, new DialogCallback<BaseResponse<LocalCharacterTabBean>>(context, true) {
            @Override
            public void onSuccess(Response<BaseResponse<LocalCharacterTabBean>> response) {
                if (response.body().isSuccessed()) {

                    //移除成功并修改选中状态
                    if ("MyAssistant_wait".equals(pagetype)) {
                        if (mListener != null) {
                            mListener.onOperateClick(1, "2", dataBean);
                        }
                    } else {
                        tv_add.setText("加入助理");
                    }
                    ToastUtils.show(context, "移除成功");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<LocalCharacterTabBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Asks the server for a JD share link built from the coupon URL, material URL and sku, then
     * copies the promotion text with that link. The link is read from the JSON field "data". If
     * parsing fails, the error is printed and nothing is copied, so no 复制成功 toast appears.
     */
    private void getJDShareLink(final NewGoodsDataBean.DataList dataBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("netWorkId", SPDBService.getUserId(MyApplication.mContext));
        params.put("couponUrl", dataBean.getCouponUrl());
        params.put("materialUrl", dataBean.getMaterialUrl());
        params.put("skuId", dataBean.getCommId());
        OkGoUtil.okGoPostJson(Urls.getJDShareLink, context, params, true, false, new MyStringCallback(context, false) {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String shareLink = jsonObject.getString("data");
                    NumUtils.putStrClipboard(context, getPromotionContent(dataBean, shareLink));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
