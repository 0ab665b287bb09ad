/*
 * Binds a list of NewGoodsDataBean.DataList rows to one of four row layouts in a ListView. The
 * layout is chosen once for the whole adapter by viewType, not per row. On every call getView
 * re-reads the role id, login token and push flag. It then creates or reuses a view holder for the
 * type and hands it to setJDData, setGoodsData, setLifeData or setFujinData. Those binders divide
 * server amounts by 100 for display, show or hide labels by role, and attach click handlers. The
 * handlers open web detail pages, pass share requests to the OperateClickListener, or call
 * doMerchantAdd/doMerchantRemove, whose server callbacks update the clicked row's TextViews or
 * copy promotion text to the clipboard.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.MyStringCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.bunew.adapter.TicketAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainNewAdapter extends BaseAdapter {
    /**
     * Formats with at most two decimals and drops trailing zeros, so 1250/100 gives "12.5" and
     * 1200/100 gives "12". Used only for the BU amount that setLifeData and setGoodsData show next
     * to the price; calculatePushTime declares its own local df that hides this one.
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Recomputed at the top of every getView call and forced to false when there is no login
     * token. It decides whether the push row and the assistant button are visible. It also decides
     * whether doMerchantAdd calls the server before copying.
     */
    private Boolean isWechatGroupPush;
    LayoutInflater inflater;
    /**
     * Refreshed from SPDBService.getRoleIdype on each getView. Only the values "-2" and "2" unlock
     * the promotion income, the VIP price and the VIP tag. The binders call roleStr.equals
     * directly, so they rely on it being non-null by the time they run.
     */
    private String roleStr;
    private Activity context;
    /**
     * Never null after the constructor. The adapter keeps the reference it was given and reads
     * rows by position, so changes the caller makes to this list show up on the next redraw.
     */
    private List<NewGoodsDataBean.DataList> list;
    /**
     * Returned for every position by getItemViewType. The values 0 to 3 pick the layout and binder
     * in getView. getPromotionContent also reads it to pick between its two clipboard formats: 0
     * against anything else.
     */
    private int viewType = 0;
    /**
     * May be null; the share click handlers check it before calling onOperateClick.
     */
    private HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener mListener;

    /**
     * A null list is replaced with an empty one, so getCount returns 0 instead of failing. The
     * inflater is taken from the Activity and reused for every row.
     */
    public MainNewAdapter(Activity context, List<NewGoodsDataBean.DataList> list, int viewType, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener mListener) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        this.viewType = viewType;
        this.mListener = mListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read only by setJDData. When true and a row carries a non-empty seckill price, that price
     * and the second tag image replace the normal last price and tag.
     */
    private boolean isSeckill = false;

    public void setIsSeckill(boolean isSeckill) {
        this.isSeckill = isSeckill;
    }

    /**
     * Changes the layout for all rows at once. The adapter does not notify the list itself, so
     * rows already on screen keep their old layout until the list is refreshed.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getCount() {

        // One row per list element; with the empty list from the constructor this is 0.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four layouts 0 to 3. ListView keeps one recycle pool per type, so a
        // convertView passed back to getView was built for the same type. This is what makes the
        // tag casts in the reuse branch match.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Logs roleStr before it is refreshed on the next line, so it shows the value from the
        // previous call, or null on the first call.
        KLog.d("------------cityrefresh" + roleStr);
        // Re-read on each row so a role change after login shows on the next redraw without
        // rebuilding the adapter.
        roleStr = SPDBService.getRoleIdype();
        // Without a login token the push controls stay hidden whatever value is stored under
        // isWechatGroupPush.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
            isWechatGroupPush = false;
        } else {
            // The stored value is cast to Boolean, and false is the default passed when the key is
            // absent.
            isWechatGroupPush = (Boolean) SPUtils.getFromApp("isWechatGroupPush", false);
        }
        // The same for every position, because getItemViewType ignores its argument.
        int type = getItemViewType(position);
        View view = convertView;
        viewHolderJD holder_JD = null;
        viewHolderLife holder_ticket = null;
        viewHolderGoods holder_goods = null;
        viewHolderFujin holder_fujin = null;
        // A new view is inflated for the type and all its children are looked up once. The holder
        // is stored as the view's tag so later reuse skips findViewById. Only the holder variable
        // for the current type is non-null afterwards.
        if (convertView == null) {
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.item_homefragment_jd_goods, parent, false);
                    holder_JD = new viewHolderJD();
                    holder_JD.txt_coupon = (TextView) view.findViewById(R.id.txt_coupon);//是否显示券后价
                    holder_JD.rel_push = (RelativeLayout) view.findViewById(R.id.rel_push);
                    holder_JD.img_jd_tag0 = (ImageView) view.findViewById(R.id.img_jd_tag0);
                    holder_JD.img_jd_tag1 = (ImageView) view.findViewById(R.id.img_jd_tag1);
                    holder_JD.txt_pre_price = (TextView) view.findViewById(R.id.txt_pre_price);
                    holder_JD.txt_comment_num = (TextView) view.findViewById(R.id.txt_comment_num);
                    holder_JD.txt_persent = (TextView) view.findViewById(R.id.txt_persent);
                    holder_JD.txt_price = (TextView) view.findViewById(R.id.txt_price);
                    holder_JD.name_title = (TextView) view.findViewById(R.id.name_title_jd);
                    holder_JD.image_view = (ImageView) view.findViewById(R.id.image_view);
                    holder_JD.goto_detail = (LinearLayout) view.findViewById(R.id.goto_detail);
                    holder_JD.txt_discount_money = (TextView) view.findViewById(R.id.txt_discount_money);
                    holder_JD.txt_bu_money = (TextView) view.findViewById(R.id.txt_bu_money);
                    holder_JD.txt_profit_money = (TextView) view.findViewById(R.id.txt_profit_money);
                    holder_JD.txt_push = (TextView) view.findViewById(R.id.txt_push);
                    holder_JD.txt_add_manager = (TextView) view.findViewById(R.id.txt_add_manager);
                    holder_JD.txt_copy = (TextView) view.findViewById(R.id.txt_copy);
                    holder_JD.txt_share = (TextView) view.findViewById(R.id.txt_share);
                    view.setTag(holder_JD);
                    break;

                // 普通商品
                case 1:
                    view = inflater.inflate(R.layout.item_homefragment_goods, parent, false);//实体商品
                    holder_goods = new viewHolderGoods();
                    holder_goods.price_tag = (TextView) view.findViewById(R.id.price_tag);//实付符号
                    holder_goods.txt_need_bu_money = (TextView) view.findViewById(R.id.txt_need_bu_money);
                    holder_goods.img_vip = (ImageView) view.findViewById(R.id.img_vip);
                    holder_goods.rel_push = (RelativeLayout) view.findViewById(R.id.rel_push);
                    holder_goods.txt_push = (TextView) view.findViewById(R.id.txt_push);
                    holder_goods.txt_add_manager = (TextView) view.findViewById(R.id.txt_add_manager);
                    holder_goods.txt_copy = (TextView) view.findViewById(R.id.txt_copy);
                    holder_goods.txt_share = (TextView) view.findViewById(R.id.txt_share);
                    holder_goods.txt_pre_price = (TextView) view.findViewById(R.id.txt_pre_price);
                    holder_goods.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
                    holder_goods.txt_price = (TextView) view.findViewById(R.id.txt_price);
                    holder_goods.name_title = (TextView) view.findViewById(R.id.name_title);
                    holder_goods.txt_des = (TextView) view.findViewById(R.id.txt_des);//副标题
                    holder_goods.image_view = (ImageView) view.findViewById(R.id.image_view);
                    holder_goods.goto_detail = (LinearLayout) view.findViewById(R.id.goto_detail);
                    holder_goods.txt_bu_money = (TextView) view.findViewById(R.id.txt_bu_money);
                    holder_goods.txt_profit_money = (TextView) view.findViewById(R.id.txt_profit_money);
                    holder_goods.txt_coupon = (TextView) view.findViewById(R.id.txt_coupon);
                    holder_goods.txt_cash_value = (TextView) view.findViewById(R.id.txt_cash_value);
                    view.setTag(holder_goods);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.item_homefragment_life_service, parent, false);//原生券
                    holder_ticket = new viewHolderLife();
                    holder_ticket.rel_push = (RelativeLayout) view.findViewById(R.id.rel_push);
                    holder_ticket.price_tag = (TextView) view.findViewById(R.id.price_tag);
                    holder_ticket.txt_push = (TextView) view.findViewById(R.id.txt_push);
                    holder_ticket.txt_add_manager = (TextView) view.findViewById(R.id.txt_add_manager);
                    holder_ticket.txt_copy = (TextView) view.findViewById(R.id.txt_copy);
                    holder_ticket.txt_share = (TextView) view.findViewById(R.id.txt_share);
                    holder_ticket.txt_need_bu_money = (TextView) view.findViewById(R.id.txt_need_bu_money);
                    holder_ticket.txt_bu_money = (TextView) view.findViewById(R.id.txt_bu_money);
                    holder_ticket.img_vip = (ImageView) view.findViewById(R.id.img_vip);
                    holder_ticket.txt_save = (TextView) view.findViewById(R.id.txt_save);
                    holder_ticket.txt_price = (TextView) view.findViewById(R.id.txt_price);
                    holder_ticket.name_title = (TextView) view.findViewById(R.id.name_title);
                    holder_ticket.txt_des = (TextView) view.findViewById(R.id.txt_des);
                    holder_ticket.image_view = (ImageView) view.findViewById(R.id.image_view);
                    holder_ticket.goto_detail = (LinearLayout) view.findViewById(R.id.goto_detail);
                    holder_ticket.txt_discount_money = (TextView) view.findViewById(R.id.txt_discount_money);
                    holder_ticket.txt_profit_money = (TextView) view.findViewById(R.id.txt_profit_money);
                    holder_ticket.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
                    holder_ticket.txt_coupon = (TextView) view.findViewById(R.id.txt_coupon);
                    holder_ticket.txt_cash_value = (TextView) view.findViewById(R.id.txt_cash_value);
                    view.setTag(holder_ticket);

                    break;

                // The store layout holds four image slots, a star bar, a nested list and a
                // threshold-discount block; setFujinData fills it from the row's store fields.
                case 3://附近店家
                    view = inflater.inflate(R.layout.item_bu_shop, parent, false);
                    holder_fujin = new viewHolderFujin();
                    holder_fujin.img = (ImageView) view.findViewById(R.id.img);
                    holder_fujin.img1 = (ImageView) view.findViewById(R.id.img1);
                    holder_fujin.img2 = (ImageView) view.findViewById(R.id.img2);
                    holder_fujin.shop_type = (TextView) view.findViewById(R.id.shop_type);
                    holder_fujin.txt_name = (TextView) view.findViewById(R.id.txt_name);
                    holder_fujin.Star = (StarListLinearLayout) view.findViewById(R.id.Star);
                    holder_fujin.shop_time = (TextView) view.findViewById(R.id.shop_time);
                    holder_fujin.shop_way = (TextView) view.findViewById(R.id.shop_ways);
                    holder_fujin.ping_text = (TextView) view.findViewById(R.id.ping_text);
                    holder_fujin.shop_zhekou = (TextView) view.findViewById(R.id.shop_zhekou);
                    holder_fujin.shop_bili = (TextView) view.findViewById(R.id.shop_bili);
                    holder_fujin.listView = (MyListView) view.findViewById(R.id.group_listview);
                    holder_fujin.logo = (XCRoundImageView) view.findViewById(R.id.logo);
                    holder_fujin.all_lay = (LinearLayout) view.findViewById(R.id.all_lay);
                    holder_fujin.xians = view.findViewById(R.id.xians);
                    holder_fujin.lin_manjian = (LinearLayout) view.findViewById(R.id.lin_manjian);
                    holder_fujin.contacts_names = (TextView) view.findViewById(R.id.contacts_names);
                    view.setTag(holder_fujin);
                    break;
                // For a type outside 0 to 3 nothing is inflated or bound, and view stays equal to
                // convertView.
                default:
                    break;
            }
        } else {
            // Reused view: the holder comes back from the tag set when the view was created. The
            // per-type recycle pools guarantee the cast matches the type.
            switch (type) {
                case 0:
                    holder_JD = (viewHolderJD) view.getTag();
                    break;
                case 1:
                    holder_goods = (viewHolderGoods) view.getTag();
                    break;
                case 2:
                    holder_ticket = (viewHolderLife) view.getTag();
                    break;
                case 3:
                    holder_fujin = (viewHolderFujin) view.getTag();
                    break;
                default:
                    break;
            }

        }
        // Binding runs for both new and reused views. The binders set visibility on both branches
        // of most checks, because a reused view keeps whatever the previous row left on it.
        switch (type) {
            case 0:
                setJDData(holder_JD, position);
                break;

            case 1:
                setGoodsData(holder_goods, position);
                break;
            case 2:
                setLifeData(holder_ticket, position);
                break;
            // 附近店家
            case 3:
                setFujinData(holder_fujin, position);
                break;

            default:
                break;
        }
        return view;
    }

    private void setJDData(viewHolderJD holder_JD, int position) {
        // Binds type 0 rows. All money fields are strings holding amounts that are divided by 100
        // and printed with two decimals.
        final NewGoodsDataBean.DataList commsBean = list.get(position);

        // With a coupon, the coupon label and the underlined original price are shown. For
        // example, an underline price of "12990" becomes 129.90 after the division below.
        if (commsBean.getIsCoupon() == 1) {//有优惠券
            KLog.d("--------优惠券");
            holder_JD.txt_pre_price.setVisibility(View.VISIBLE);
            holder_JD.txt_coupon.setVisibility(View.VISIBLE);
            holder_JD.txt_coupon.setText("券后价 ");
            double i = Double.valueOf(commsBean.getUnderlinePrice()).doubleValue() / 100d;
            holder_JD.txt_pre_price.setText("京东价¥" + String.format("%.2f", i));
        } else {
            KLog.d("--------优惠券-不存在");
            // Without a coupon both labels are hidden. The seckill branch below can still make
            // txt_coupon visible again with its own text.
            holder_JD.txt_coupon.setVisibility(View.GONE);  // 是否隐藏券后标识
            holder_JD.txt_pre_price.setVisibility(View.GONE);  //原价
        }

        //评论数和好评率
        int comments = Integer.parseInt(commsBean.getComments());
        // More than 10000 comments are shown in units of 10000 by integer division, so 25600
        // becomes "2万+". Exactly 10000 or fewer is shown as the raw string.
        holder_JD.txt_comment_num.setText((comments > 10000 ? comments / 10000 + "万+" : commsBean.getComments()) + "条评论");
        // The good-comment share is appended as received, followed by a percent sign.
        holder_JD.txt_persent.setText("好评率" + commsBean.getGoodCommentsShare() + "%");

        //秒杀逻辑
        if (isSeckill && !TextUtils.isEmpty(commsBean.getSeckillPrice())) {
            holder_JD.img_jd_tag1.setVisibility(View.VISIBLE);
            holder_JD.img_jd_tag0.setVisibility(View.GONE);
            holder_JD.txt_coupon.setVisibility(View.VISIBLE);
            holder_JD.txt_coupon.setText("秒杀价 ");
            holder_JD.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSeckillPrice()) / 100));
        } else {
            // Otherwise the last price is shown and the tags are restored, so a reused view does
            // not keep the seckill tag.
            holder_JD.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getLastPrice()) / 100));
            holder_JD.img_jd_tag1.setVisibility(View.GONE);
            holder_JD.img_jd_tag0.setVisibility(View.VISIBLE);
        }


        //商品图片
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img)

                .transform(new CenterCrop(context),
                        new GlideRoundTransform(context,
                                5)).error(R.drawable.goods_default_img).into(holder_JD.image_view);
        holder_JD.name_title.setText("\t\t\t\t\t" + commsBean.getCommName());

        // A promotion BU of 0 hides the label. The text is still set on every bind, so a row that
        // later becomes visible shows its own value; "350" shows as 3.50.
        if (Double.valueOf(commsBean.getPopBu()).doubleValue() == 0) { //推广赚BU为0时隐藏
            holder_JD.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder_JD.txt_bu_money.setVisibility(View.VISIBLE);
        }
        holder_JD.txt_bu_money.setText("推广赚" + String.format("%.2f", (Double.valueOf(commsBean.getPopBu()) / 100)) + "BU");
        // The discount label reuses the coupon flag and stays in step with the coupon label above.
        if (commsBean.getIsCoupon() == 1) {//有优惠券

            holder_JD.txt_discount_money.setVisibility(View.VISIBLE);
            // sz is the double's default string, such as "5.0" for a discount of 500 or "5.5" for
            // 550. If the part after the dot is 0, only the whole part is shown ("5"); otherwise
            // the amount is formatted to two decimals ("5.50").
            String sz = (Double.valueOf(commsBean.getDiscount()) / 100) + "";
            if (Integer.parseInt(sz.split("\\.")[1]) == 0) {//整数
                holder_JD.txt_discount_money.setText("优惠券¥" + sz.split("\\.")[0]);
            } else {
                holder_JD.txt_discount_money.setText("优惠券¥" + String.format("%.2f", Double.valueOf(commsBean.getDiscount()) / 100));
            }
        } else {
            holder_JD.txt_discount_money.setVisibility(View.GONE);
        }

        // Outside seckill mode this sets lastPrice again. In seckill mode the seckill branch
        // controls the price, the tags and the label.
        if (!isSeckill || TextUtils.isEmpty(commsBean.getSeckillPrice())) {
            holder_JD.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getLastPrice()) / 100));
        }
        //按角色判断是否显示推广收益
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            holder_JD.txt_profit_money.setText("推广收益¥" + String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100));
            if (Double.valueOf(commsBean.getPopCommission()).doubleValue() == 0) {
                holder_JD.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder_JD.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {

            holder_JD.txt_profit_money.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE, so the push row keeps its space and the row height does not
        // change with the login state.
        if (isWechatGroupPush) {
            holder_JD.rel_push.setVisibility(View.VISIBLE);
            holder_JD.txt_push.setVisibility(View.VISIBLE);
            holder_JD.txt_add_manager.setVisibility(View.VISIBLE);
        } else {
            holder_JD.rel_push.setVisibility(View.INVISIBLE);
            holder_JD.txt_push.setVisibility(View.INVISIBLE);
            holder_JD.txt_add_manager.setVisibility(View.INVISIBLE);
        }
        // The label drawn here is the only state the click handler below checks. isAddAid "0"
        // makes the button add; any other value makes it remove.
        if (commsBean.getIsAddAid().equals("0")) {
            holder_JD.txt_add_manager.setText("加入助理");
        } else {
            holder_JD.txt_add_manager.setText("移除助理");
        }
        // A pushed row shows a relative time from calculatePushTime followed by a manual suffix
        // for pushType "1" or an assistant suffix otherwise. Selected state marks the label as
        // pushed; it is cleared in the else branch so reused views reset.
        if (commsBean.getPushStatus().equals("1")) {
            if (commsBean.getPushType().equals("1")) {
                holder_JD.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 手动推送");
            } else {
                holder_JD.txt_push.setText(calculatePushTime(commsBean.getPushTime()) + " 助理推送");
            }
            holder_JD.txt_push.setSelected(true);
        } else {
            holder_JD.txt_push.setText("未推送");
            holder_JD.txt_push.setSelected(false);
        }
        //图片分享
        holder_JD.txt_share.setText("分享图片");
        // Sharing needs a login token; without one the login screen opens. With a listener present
        // it receives code 4 with category "3" and the row, and an event with the row's name is
        // sent through BaiduMtj.onEventMap.
        holder_JD.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                } else {
                    if (null != mListener) {
                        mListener.onOperateClick(4, "3", commsBean);

                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("商品名称", commsBean.getCommName());
                        map1.put("商品一级分类", "京东精选");
                        BaiduMtj.onEventMap(context, "jd_share_goods", "京东商品点击分享", map1);
                    }
                }
            }
        });
        //进入商品详情
        holder_JD.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page as a hash route under Urls.ILIFE, ending in the commodity
                // id and "/2". The detail page opens without a login check, and the event is
                // recorded after the activity is started.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/" + "#/jd_goods_detail/" + commsBean.getCommId() + "/2", "");
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("商品名称", commsBean.getCommName());
                map1.put("商品一级分类", "京东精选");
                BaiduMtj.onEventMap(context, "jd_commodity_exposure", "京东商品曝光", map1);
            }
        });
        //加入助理
        holder_JD.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add or remove is chosen from the label text, not from the bean, so the label
                // must be kept in sync by doMerchantAdd/doMerchantRemove. commType "3" is what
                // later routes copy requests to getJDShareLink. Only the add click sends an event.
                if (holder_JD.txt_add_manager.getText().equals("加入助理")) {
                    doMerchantAdd("2", commsBean.getCommId(), "3", holder_JD.txt_push, holder_JD.txt_add_manager, commsBean);
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("商品名称", commsBean.getCommName());
                    map1.put("商品一级分类", "京东精选");
                    BaiduMtj.onEventMap(context, "jd_join_assistant", "京东商品加入助理点击", map1);
                } else {
                    doMerchantRemove("2", commsBean.getCommId(), "3", holder_JD.txt_push, holder_JD.txt_add_manager, commsBean);
                }
            }
        });
        holder_JD.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy always goes through doMerchantAdd with type "1". The login check and the
                // optional server call happen there, before any text is built.
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("商品名称", commsBean.getCommName());
                map1.put("商品一级分类", "京东精选");
                BaiduMtj.onEventMap(context, "jd_copy_text", "京东商品复制文字", map1);
                doMerchantAdd("1", commsBean.getCommId(), "3", holder_JD.txt_push, holder_JD.txt_add_manager, commsBean);
            }
        });

    }

    private void setLifeData(viewHolderLife holder_ticket, int position) {
        // Binds type 2 rows: image, name, subtitle, optional distance, a role-dependent price, BU
        // and promotion labels, push controls and four click handlers.
        final NewGoodsDataBean.DataList commsBean = list.get(position);
        //图片
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img).transform(new CenterCrop(context),
                new GlideRoundTransform(context, 5)).error(R.drawable.goods_default_img).into(holder_ticket.image_view);
        holder_ticket.name_title.setText(commsBean.getCommName());
        holder_ticket.txt_des.setText(commsBean.getCommSubtitle());
        // An empty distance hides the label. Any other value goes through calculateDistance, which
        // expects a numeric string.
        if (TextUtils.isEmpty(commsBean.getDistance())) {
            holder_ticket.txt_distance.setVisibility(View.GONE);
        } else {
            holder_ticket.txt_distance.setVisibility(View.VISIBLE);
            holder_ticket.txt_distance.setText(calculateDistance(commsBean.getDistance()));
        }
        // 是否有抵扣券
        if ("1".equals(commsBean.getCanUseCashTicket())) {
            holder_ticket.txt_coupon.setVisibility(View.VISIBLE);
        } else {
            holder_ticket.txt_coupon.setVisibility(View.GONE);
        }
        //按角色计算显示价格
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // For roles "-2" and "2" with a positive cash ticket, the shown price is the VIP
            // price, if non-zero, minus the ticket. For example, VIP 5000 and ticket 1000 give
            // 4000, shown as "40.00". Without a VIP price the sell price is used instead.
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && (Double.valueOf(commsBean.getCashTicketPrice()) / 100) > 0) {

                holder_ticket.txt_cash_value.setVisibility(View.VISIBLE);
                // The ticket value uses integer division, so 1550 is shown as 15 and the fraction
                // is dropped.
                holder_ticket.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    int p = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");
                } else {
                    int p = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");
                }

            } else {
                // INVISIBLE keeps the ticket label's space so the price does not shift between
                // rows with and without a ticket.
                holder_ticket.txt_cash_value.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getVipSellPrice()) / 100) + "");

                } else {
                    // With no VIP price and an empty sell price, the price text is not set in this
                    // pass.
                    if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                        holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100) + "");

                    }
                }
            }
        } else {
            // Other roles never see the VIP price: the price is sell price minus the ticket, for
            // example 3000 - 500 = 2500, shown as "25.00".
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && (Double.valueOf(commsBean.getCashTicketPrice()) / 100) > 0) {
                holder_ticket.txt_cash_value.setVisibility(View.VISIBLE);
                holder_ticket.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                int p = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");

            } else {
                holder_ticket.txt_cash_value.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_ticket.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100) + "");

                }
            }
        }

        //推广赚BU
        if (Double.valueOf(commsBean.getPopBu()).doubleValue() == 0) { //0隐藏
            holder_ticket.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder_ticket.txt_bu_money.setVisibility(View.VISIBLE);
        }
        // The text is always set; "0" only changes visibility. A value of 1200 shows as
        // "推广赚12.00BU".
        holder_ticket.txt_bu_money.setText("推广赚" + String.format("%.2f", (Double.valueOf(commsBean.getPopBu()) / 100)) + "BU");

        //推广收益
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // Same role and zero rule as in setJDData.
            holder_ticket.txt_profit_money.setText("推广收益¥" + String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100) + "");
            if (Double.valueOf(commsBean.getPopCommission()).doubleValue() == 0) { //推广收益0 隐藏
                holder_ticket.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder_ticket.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {
            holder_ticket.txt_profit_money.setVisibility(View.GONE);
        }

        // Push row, push label and assistant button follow the login-gated flag read in getView.
        if (isWechatGroupPush) {
            holder_ticket.rel_push.setVisibility(View.VISIBLE);
            holder_ticket.txt_push.setVisibility(View.VISIBLE);
            holder_ticket.txt_add_manager.setVisibility(View.VISIBLE);
        } else {
            holder_ticket.rel_push.setVisibility(View.INVISIBLE);
            holder_ticket.txt_push.setVisibility(View.INVISIBLE);
            holder_ticket.txt_add_manager.setVisibility(View.INVISIBLE);
        }
        // Same label-as-state rule as in setJDData: the click handler below reads this text.
        if (commsBean.getIsAddAid().equals("0")) {
            holder_ticket.txt_add_manager.setText("加入助理");
        } else {
            holder_ticket.txt_add_manager.setText("移除助理");
        }
        // Same push status and type labelling as in setJDData.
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

        // Price and currency sign are made visible first, then hidden only in the BU-only case
        // below. This way every bind starts from visible.
        holder_ticket.price_tag.setVisibility(View.VISIBLE);
        holder_ticket.txt_price.setVisibility(View.VISIBLE);
        // buDeductType "1" with a non-zero BU value adds "+amount" after the price, so 250 shows
        // as "+2.5". If the sell price is empty or 0, the plus is dropped and price and sign are
        // hidden, leaving only the BU amount. Type "2" and all other types hide the label.
        if ("1".equals(commsBean.getBuDeductType()) && Float.valueOf(commsBean.getBuValue()).floatValue() != 0f) {//显示补字样
            holder_ticket.txt_need_bu_money.setText("+" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
            holder_ticket.txt_need_bu_money.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(commsBean.getSellPrice()) || Double.valueOf(commsBean.getSellPrice()) == 0) {
                holder_ticket.txt_need_bu_money.setText("" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
                holder_ticket.txt_price.setVisibility(View.GONE);
                holder_ticket.price_tag.setVisibility(View.GONE);
            }
        } else if ("2".equals(commsBean.getBuDeductType())) {
            holder_ticket.txt_need_bu_money.setVisibility(View.GONE);
        } else {//都不显示
            holder_ticket.txt_need_bu_money.setVisibility(View.GONE);
        }

        KLog.d("---------vip价格  " + TextUtils.isEmpty(commsBean.getVipSellPrice()));
        try {
            // For role "-2"/"2" rows with a non-zero VIP price, the VIP tag is shown. Price and
            // sign are also forced visible again, overriding the BU-only hide above. A VIP price
            // that fails to parse lands in the catch and just hides the tag.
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
        holder_ticket.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlusShow "0" blocks sharing with a toast, before the login check. Otherwise a
                // logged-in share goes to the listener with code 4 and category "2".
                if ("0".equals(commsBean.getIsPlusShow())) {
                    ToastUtils.show(context, "该商品不支持");
                } else {
                    if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                        ToolUtlis.startActivity(context, LoginCodeActivity.class);
                    } else {
                        if (null != mListener)
                            mListener.onOperateClick(4, "2", commsBean);
                    }
                }
            }
        });
        //商品详情
        holder_ticket.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail route for this layout: the ticket_detail hash path followed by the
                // commodity id.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/" + "#/ticket_detail/" + commsBean.getCommId(), "");
            }
        });

        //加入助理
        holder_ticket.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A storeId of "0" sends commType "2" and any other storeId sends "1". This
                // mapping is used for add, remove and copy alike.
                if (holder_ticket.txt_add_manager.getText().equals("加入助理")) {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantAdd("2", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                    } else {
                        doMerchantAdd("2", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                    }
                } else {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantRemove("2", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                    } else {
                        doMerchantRemove("2", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                    }
                }
            }
        });
        //复制
        holder_ticket.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy uses type "1" with the same storeId-based commType, so it never reaches
                // getJDShareLink.
                if (commsBean.getStoreId().equals("0")) {
                    doMerchantAdd("1", commsBean.getCommId(), "2", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                } else {
                    doMerchantAdd("1", commsBean.getCommId(), "1", holder_ticket.txt_push, holder_ticket.txt_add_manager, commsBean);
                }
            }
        });
    }

    private void setGoodsData(viewHolderGoods holder_goods, int position) {
        // Binds type 1 rows. The pricing, BU, VIP and push logic matches setLifeData. This layout
        // has no distance, and it shares without the isPlusShow check.
        final NewGoodsDataBean.DataList commsBean = list.get(position);
        //图片
        Glide.with(context).load(commsBean.getCommCoverImg()).placeholder(R.drawable.goods_default_img).transform(new CenterCrop(context),
                new GlideRoundTransform(context, 5)).error(R.drawable.goods_default_img).into(holder_goods.image_view);
        holder_goods.name_title.setText(commsBean.getCommName());
        holder_goods.txt_des.setText(commsBean.getCommSubtitle());
        //推广赚BU
        if (Double.valueOf(commsBean.getPopBu()).doubleValue() == 0) { //0隐藏
            holder_goods.txt_bu_money.setVisibility(View.GONE);
        } else {
            holder_goods.txt_bu_money.setVisibility(View.VISIBLE);
        }
        // Shown or hidden by the zero check above; the text is refreshed on every bind either way.
        holder_goods.txt_bu_money.setText("推广赚" + String.format("%.2f", (Double.valueOf(commsBean.getPopBu()) / 100)) + "BU");

        // 是否有抵扣券
        if ("1".equals(commsBean.getCanUseCashTicket())) {
            holder_goods.txt_coupon.setVisibility(View.VISIBLE);
        } else {
            holder_goods.txt_coupon.setVisibility(View.GONE);
        }

        // Role "-2"/"2" prices prefer the non-zero VIP price and subtract a positive cash ticket.
        // For example, VIP 8800 with ticket 800 shows "80.00".
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && (Double.valueOf(commsBean.getCashTicketPrice()) / 100) > 0) {
                // Logs the raw ticket price in each of the four branches.
                KLog.d("------cuizi" + commsBean.getCashTicketPrice());
                holder_goods.txt_cash_value.setVisibility(View.VISIBLE);
                holder_goods.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    int p = Integer.parseInt(commsBean.getVipSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");
                } else {
                    int p = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");
                }

            } else {
                KLog.d("------cuizi" + commsBean.getCashTicketPrice());
                holder_goods.txt_cash_value.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(commsBean.getVipSellPrice()) && Integer.parseInt(commsBean.getVipSellPrice()) != 0) {
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getVipSellPrice()) / 100) + "");

                } else {
                    if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                        holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100) + "");

                    }
                }
            }
        } else {
            // Other roles: sell price minus ticket, or the plain sell price when there is no
            // ticket.
            if (!TextUtils.isEmpty(commsBean.getCashTicketPrice()) && (Double.valueOf(commsBean.getCashTicketPrice()) / 100) > 0) {
                KLog.d("------cuizi" + commsBean.getCashTicketPrice());
                holder_goods.txt_cash_value.setVisibility(View.VISIBLE);
                holder_goods.txt_cash_value.setText("现金券¥" + Integer.parseInt(commsBean.getCashTicketPrice()) / 100);
                int p = Integer.parseInt(commsBean.getSellPrice()) - Integer.parseInt(commsBean.getCashTicketPrice());
                holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(p) / 100) + "");

            } else {
                KLog.d("------cuizi" + commsBean.getCashTicketPrice());
                holder_goods.txt_cash_value.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(commsBean.getSellPrice())) {
                    holder_goods.txt_price.setText(String.format("%.2f", Double.valueOf(commsBean.getSellPrice()) / 100) + "");

                }
            }
        }

        //隐藏距离
        holder_goods.txt_distance.setVisibility(View.GONE);
        // Distance is always hidden for this layout. Price and sign are reset to visible before
        // the BU check can hide them.
        holder_goods.txt_price.setVisibility(View.VISIBLE);
        holder_goods.price_tag.setVisibility(View.VISIBLE);
        // Same BU rules as in setLifeData: "+amount" after the price, or the amount alone with
        // price and sign hidden when the sell price is empty or 0.
        if ("1".equals(commsBean.getBuDeductType()) && Float.valueOf(commsBean.getBuValue()).floatValue() != 0f) {//显示补字样
            holder_goods.txt_need_bu_money.setText("+" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
            holder_goods.txt_need_bu_money.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(commsBean.getSellPrice()) || Double.valueOf(commsBean.getSellPrice()) == 0) {
                holder_goods.txt_need_bu_money.setText("" + df.format(Double.parseDouble(commsBean.getBuValue()) / 100));
                holder_goods.txt_price.setVisibility(View.GONE);
                holder_goods.price_tag.setVisibility(View.GONE);
            }
        } else if ("2".equals(commsBean.getBuDeductType())) {
            holder_goods.txt_need_bu_money.setVisibility(View.GONE);

        } else {//都不显示

            holder_goods.txt_need_bu_money.setVisibility(View.GONE);
        }
        //按角色判断是否显示推广收益
        if (roleStr.equals("-2") || roleStr.equals("2")) {
            // Promotion income only for roles "-2" and "2", hidden when it is 0.
            holder_goods.txt_profit_money.setText("推广收益¥" + String.format("%.2f", Double.valueOf(commsBean.getPopCommission()) / 100));
            if (Double.valueOf(commsBean.getPopCommission()).doubleValue() == 0) { //推广收益0 隐藏
                holder_goods.txt_profit_money.setVisibility(View.GONE);
            } else {
                holder_goods.txt_profit_money.setVisibility(View.VISIBLE);
            }
        } else {

            holder_goods.txt_profit_money.setVisibility(View.GONE);
        }

        try {
            // The VIP tag and the forced-visible price follow the same rule and fallback as in
            // setLifeData.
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
        // INVISIBLE rather than GONE, as in the other binders.
        if (isWechatGroupPush) {
            holder_goods.rel_push.setVisibility(View.VISIBLE);
            holder_goods.txt_push.setVisibility(View.VISIBLE);
            holder_goods.txt_add_manager.setVisibility(View.VISIBLE);
        } else {
            holder_goods.rel_push.setVisibility(View.INVISIBLE);
            holder_goods.txt_push.setVisibility(View.INVISIBLE);
            holder_goods.txt_add_manager.setVisibility(View.INVISIBLE);
        }
        // Initial assistant label, later read back by the add/remove click handler.
        if (commsBean.getIsAddAid().equals("0")) {
            holder_goods.txt_add_manager.setText("加入助理");
        } else {
            holder_goods.txt_add_manager.setText("移除助理");
        }
        // Push label and selected state, reset in both branches for reused views.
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
        //加入助理
        holder_goods.txt_add_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label text picks add or remove; storeId "0" maps to commType "2", anything else
                // to "1".
                if (holder_goods.txt_add_manager.getText().equals("加入助理")) {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantAdd("2", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                    } else {
                        doMerchantAdd("2", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                    }
                } else {
                    if (commsBean.getStoreId().equals("0")) {
                        doMerchantRemove("2", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                    } else {
                        doMerchantRemove("2", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                    }
                }
            }
        });
        //复制
        holder_goods.txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy with type "1"; the log line only records which storeId branch ran.
                if (commsBean.getStoreId().equals("0")) {
                    KLog.d("-------------0");
                    doMerchantAdd("1", commsBean.getCommId(), "2", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                } else {
                    KLog.d("-------------1");
                    doMerchantAdd("1", commsBean.getCommId(), "1", holder_goods.txt_push, holder_goods.txt_add_manager, commsBean);
                }
            }
        });
        //分享
        holder_goods.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required; the listener gets code 4 with category "1". There is no
                // isPlusShow check in this layout.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                    ToolUtlis.startActivity(context, LoginCodeActivity.class);
                } else {
                    if (null != mListener)
                        mListener.onOperateClick(4, "1", commsBean);
                }
            }
        });

        //商品详情
        holder_goods.goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Detail route for this layout: the goods_detail hash path with the commodity id.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/" + "#/goods_detail/" + commsBean.getCommId(), "");

            }
        });
    }

    private void setFujinData(viewHolderFujin holder_fujin, int position) {
        // Binds type 3 store rows: up to four images, name, open status and hours, distance,
        // rating, stars and a threshold-discount line built from getData.
        final NewGoodsDataBean.DataList commsBean = list.get(position);
        // Target size passed to PictureUtil.forceScale, whose result is appended to each image
        // URL.
        int[] spec = {100, 100};
        // Only the pass with i == 0 does any work, so each image is loaded once however long the
        // list is. A missing second or third entry throws inside its own try block, and that slot
        // is loaded with "" so it shows the placeholder, as are all four when there are no images.
        if (commsBean.imageList != null && commsBean.imageList.size() > 0) {
            for (int i = 0; i < commsBean.imageList.size(); i++) {
                if (!commsBean.imageList.isEmpty()) {
                    if (i == 0) {
                        try {
                            // The logo slot also sets an error drawable; the other three image
                            // slots set only the placeholder.
                            Glide.with(context).load(commsBean.imageList.get(0).url + PictureUtil.forceScale(commsBean.imageList.get(0).url, spec)).placeholder(R.drawable.bg_tpjz_icon).error(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.logo);
                        } catch (Exception e) {
                            Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.logo);
                        }
                        try {
                            Glide.with(context).load(commsBean.imageList.get(0).url + PictureUtil.forceScale(commsBean.imageList.get(0).url, spec)).placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img);
                        } catch (Exception e) {
                            Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img);
                        }
                        try {
                            Glide.with(context).load(commsBean.imageList.get(1).url + PictureUtil.forceScale(commsBean.imageList.get(1).url, spec)).placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img1);
                        } catch (Exception e) {
                            Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img1);
                        }
                        try {
                            Glide.with(context).load(commsBean.imageList.get(2).url + PictureUtil.forceScale(commsBean.imageList.get(2).url, spec)).placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img2);
                        } catch (Exception e) {
                            Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                                    new GlideRoundTransform(context, 5)).into(holder_fujin.img2);
                        }
                    }
                }
            }
        } else {
            // With no image list, or an empty one, all four slots load an empty string so they
            // show the placeholder instead of a recycled row's images.
            for (ImageView imageView : new ImageView[]{holder_fujin.logo, holder_fujin.img, holder_fujin.img1, holder_fujin.img2}) {
                Glide.with(context).load("").placeholder(R.drawable.bg_tpjz_icon).transform(new CenterCrop(context),
                        new GlideRoundTransform(context, 5)).into(imageView);
            }
        }
        // Name, status, hours and rating come from public fields on the bean, not getters.
        holder_fujin.txt_name.setText(commsBean.shopName);
        // Closed stores, matched by the exact status text, get the grey color on status and hours.
        // Every other status gets the other color, so reused views are reset.
        if ("已打烊".equals(commsBean.shopStatus)) {
            holder_fujin.shop_type.setTextColor(context.getResources().getColor(R.color.hui));
            holder_fujin.shop_time.setTextColor(context.getResources().getColor(R.color.hui));
            holder_fujin.shop_type.setText(commsBean.shopStatus);
        } else {
            holder_fujin.shop_type.setTextColor(context.getResources().getColor(R.color.j3333));
            holder_fujin.shop_time.setTextColor(context.getResources().getColor(R.color.j3333));
            holder_fujin.shop_type.setText(commsBean.shopStatus);
        }
        // The literal distance "5000" hides the distance label, though its text is still set just
        // below.
        if ("5000".equals(commsBean.getDistance())) {
            holder_fujin.shop_way.setVisibility(View.GONE);
        } else {
            holder_fujin.shop_way.setVisibility(View.VISIBLE);
        }
        holder_fujin.shop_way.setText(commsBean.getDistance());
        // Hours are shown as start, a dash, then end, exactly as received.
        holder_fujin.shop_time.setText(commsBean.hoursStart + "-" + commsBean.hoursEnd);
        // Discount and ratio labels are always hidden for this layout.
        holder_fujin.shop_zhekou.setVisibility(View.GONE);
        holder_fujin.shop_bili.setVisibility(View.GONE);
        holder_fujin.ping_text.setText(commsBean.goodRaito + "%的人好评了该店");
        // Store gets one entry per comma-separated piece of getData and is used only for the
        // visibility decision below.
        List<StoreInfo> Store = new ArrayList<StoreInfo>();
        try {

            // The nested list is always hidden; the discount is shown only as the text line.
            holder_fujin.listView.setVisibility(View.GONE);
            // Empty data hides the discount block. xians is set only in the non-empty branch, so
            // here it keeps its previous state.
            if (TextUtils.isEmpty(commsBean.getData())) {
                holder_fujin.lin_manjian.setVisibility(View.GONE);
            } else {
                holder_fujin.lin_manjian.setVisibility(View.VISIBLE);

                List<String> list = Arrays.asList(commsBean.getData().split(","));
                for (int i = 0; i < list.size(); i++) {
                    StoreInfo ticketName = new StoreInfo();
                    ticketName.ticketName = list.get(i);
                    Store.add(ticketName);
                }

                // An empty Store hides both the divider and the block; any entries show both,
                // before the piece-count check below can hide the block again.
                if (Store.size() != 0) {
                    holder_fujin.xians.setVisibility(View.VISIBLE);
                    holder_fujin.lin_manjian.setVisibility(View.VISIBLE);
                } else {
                    holder_fujin.xians.setVisibility(View.GONE);
                    holder_fujin.lin_manjian.setVisibility(View.GONE);
                }
                // The block needs at least two pieces, a threshold and an amount. This overrides
                // the visibility set from Store just above.
                if (list.size() < 2) {
                    holder_fujin.lin_manjian.setVisibility(View.GONE);

                } else {
                    holder_fujin.lin_manjian.setVisibility(View.VISIBLE);
                }
                // "10000,2000" gives "满100.00抵扣20.00元". With fewer than two pieces, or a
                // non-numeric piece, get or valueOf throws and the catch below leaves the previous
                // text in place.
                holder_fujin.contacts_names.setText("满" + String.format("%.2f", (Double.valueOf(list.get(0)) / 100)) + "抵扣" + String.format("%.2f", (Double.valueOf(list.get(1)) / 100)) + "元");
            }
        } catch (Exception e) {
            // Any parse or index failure in the discount block ends here. The click handler and
            // star score below still run.
            e.printStackTrace();
        }
        holder_fujin.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page with the row's storeId as the shopId query parameter.
                ToolUtlis.startActivity(context, ShopWebViewActivity.class, Urls.ILIFE + "/" + "#/store_details?shopId=" + commsBean.getStoreId(), "");
            }
        });
        // An empty or unparseable star value becomes 0 through convertToFloat.
        holder_fujin.Star.setScore(MainNewAdapter.convertToFloat(commsBean.star, 0));
    }

    /**
     * Returns defValue for null, empty or unparseable input, so "4.5" gives 4.5f while "" or "abc"
     * gives defValue. Any exception from parsing is caught.
     */
    public static float convertToFloat(String source, float defValue) {

        if (TextUtils.isEmpty(source)) {
            return defValue;
        } else {
            try {
                float target = Float.parseFloat(source);
                return target;
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    private void setCommonView(Object holder, int position, int type) {
        NewGoodsDataBean.DataList commsBean = list.get(position);
        if (type != 0) {
            if (type == 1) {
                viewHolderLife holder_ticket = (viewHolderLife) holder;
            } else {
                viewHolderGoods holder_goods = (viewHolderGoods) holder;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The same type for every row; mixed layouts in one list are not supported by this
        // adapter.
        return viewType;
    }

    TicketAdapter adapter;

    // 计算距离方法 根据提供的距离数字
    private String calculateDistance(String distance) {
        String ss = new BigDecimal(distance).toPlainString();
        int a = Double.valueOf(ss).intValue();
        // num is the truncated meter count; below 500 the exact value is replaced by a fixed
        // label.
        int num = Double.valueOf(new BigDecimal(distance).toPlainString()).intValue();
        // 判断距离范围
        if (num < 500) {
            return "<500m";
        } else if (num < 1000) {
            // 500 to 999 meters show as "<" plus the truncated value, so 750.6 gives "<750m".
            return "<" + num + "m";
        } else {
            // 1000 meters and above are shown in kilometers with one decimal, so 2560 gives
            // "2.6km" and 1000 gives "1.0km".
            String s = String.format("%.1f", Double.valueOf(num) / 1000.0);
            return s + "km";

        }

    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间换算成距现在的相对时间
     */
    public static String calculatePushTime(String times) {
        // An empty time yields an empty string, so callers produce a push label that starts with a
        // space before the suffix.
        if (TextUtils.isEmpty(times)) {
            return "";
        }
        // Parsed in the device's default time zone, so the result depends on the server writing
        // times in the same zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both sides are reduced to whole seconds before subtracting.
        long timeString = Long.parseLong(String.valueOf(date.getTime())) / 1000;
        long currentTime = System.currentTimeMillis() / 1000;
        long timeDifference = currentTime - timeString;
        // Differences up to 60 seconds, including future times that give negative values, read as
        // "刚刚". Up to 3600 seconds is minutes, so 3000 gives "50分钟前" and exactly 3600 gives
        // "60分钟前". Up to 86400 is hours, so 7200 gives "2小时前". Beyond that it counts whole days,
        // so 90000 gives "1天前".
        if (timeDifference <= 60) {
            return "刚刚";
        } else if (timeDifference <= 60 * 60) {
            return (timeDifference / 60) + "分钟前";
        } else if (timeDifference <= 60 * 60 * 24) {
            return (timeDifference / (60 * 60)) + "小时前";
        } else {
            return (timeDifference / (60 * 60 * 24)) + "天前";
        }
    }

    /**
     * Child views of the store layout, filled once in getView for type 3 and read back by
     * setFujinData on every bind.
     */
    class viewHolderFujin {
        public LinearLayout lin_manjian;
        public TextView contacts_names;
        public MyListView listView;
        public TextView txt_name, shop_type, shop_bili, shop_zhekou, shop_time, ping_text, shop_way;
        public StarListLinearLayout Star;
        public ImageView img, img1, img2;
        public XCRoundImageView logo;
        public LinearLayout all_lay;
        public View xians;
        public View itemView;
    }

    /**
     * Child views of the type 1 goods layout, looked up once in getView and kept in the view's
     * tag.
     */
    class viewHolderGoods {
        public TextView txt_bu_money;
        public TextView txt_profit_money;
        public TextView txt_push;
        public TextView txt_add_manager;
        public TextView txt_copy;
        public TextView txt_share;
        public TextView txt_pre_price;
        public TextView txt_price;
        public ImageView image_view;
        public TextView name_title;
        public TextView txt_des;
        public TextView txt_coupon;
        public TextView txt_cash_value;
        public LinearLayout goto_detail;
        public TextView txt_distance;
        public ImageView img_vip;
        public TextView price_tag;
        public TextView txt_need_bu_money;
        public RelativeLayout rel_push;


    }

    /**
     * Child views of the type 0 layout, including the two tag images that setJDData swaps between
     * normal and seckill rows.
     */
    class viewHolderJD {

        public TextView txt_discount_money;

        public TextView txt_bu_money;
        public TextView txt_profit_money;
        public TextView txt_pre_price;
        public TextView txt_persent;
        public TextView txt_comment_num;
        public TextView txt_copy;
        public TextView txt_push;
        public TextView txt_add_manager;
        public TextView txt_share;
        public TextView txt_price;
        public ImageView image_view;
        public TextView name_title;
        public TextView txt_coupon;
        public LinearLayout goto_detail;
        public ImageView img_jd_tag0;
        public ImageView img_jd_tag1;
        public RelativeLayout rel_push;
    }

    /**
     * Child views of the type 2 layout, looked up once in getView and reused by setLifeData on
     * every bind.
     */
    class viewHolderLife {
        public View itemView;
        public ImageView image_view;
        public TextView name_title;
        public LinearLayout goto_detail;
        public TextView txt_bu_money;
        public TextView txt_profit_money;
        public TextView txt_des;
        public TextView txt_distance;
        public ImageView img_vip;
        public TextView txt_need_bu_money;
        public TextView txt_save;
        public TextView price_tag;
        public TextView txt_copy;
        public TextView txt_push;
        public TextView txt_add_manager;
        public TextView txt_share;

        public TextView txt_price;
        public RelativeLayout rel_push;
        public TextView txt_discount_money;
        public TextView txt_coupon;
        public TextView txt_cash_value;

    }

    /**
     * Handles copy (type "1") and add (any other type) for a row. A missing login token opens the
     * login screen and stops. With isWechatGroupPush set, the server is told first and the UI
     * changes only after a successful reply. Without it the server call is skipped and the copy
     * path runs whatever the type. commType "3" fetches a share link before copying; other types
     * copy text at once.
     */
    private void doMerchantAdd(final String type, final String commId, final String commType, final TextView txt_push, final TextView txt_add_manager, final NewGoodsDataBean.DataList data) {
        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
            ToolUtlis.startActivity(context, LoginCodeActivity.class);
            return;
        }
        if (isWechatGroupPush) {
            HashMap<String, String> map = new HashMap<>();
            // The user id comes from the application context, not the adapter's Activity.
            map.put("userId", SPDBService.getUserId(MyApplication.mContext));
            map.put("commId", commId);
            map.put("commType", commType);
            map.put("type", type);
            OkGoUtil.okGoPostJson(Urls.merchantAdd, context, map, true, false, new DialogCallback<BaseResponse<LocalCharacterTabBean>>(context, true) {
                @Override
                public void onSuccess(Response<BaseResponse<LocalCharacterTabBean>> response) {
                    KLog.d("-------onSuccess");
                    // A body that reports failure shows its message as a toast and changes nothing
                    // else.
                    if (response.body().isSuccessed()) {

                        // The copy path puts text on the clipboard, directly or after
                        // getJDShareLink answers. It then marks the row as manually pushed just
                        // now.
                        if (type.equals("1")) {
                            if (commType.equals("3")) {
                                getJDShareLink(data);

                            } else {
                                NumUtils.putStrClipboard(context, getPromotionContent(data, ""));
                            }
                            // A null push label skips the UI update; the clipboard work above has
                            // already been started.
                            if (null == txt_push) {
                                return;
                            }
                            // Only the label changes; the bean's pushStatus is not updated.
                            // Rebinding the row, for example after scrolling, shows the bean's
                            // state again.
                            if (!data.getPushStatus().equals("1")) {
                                txt_push.setText("刚刚 手动推送");
                                txt_push.setSelected(true);
                            }

                        } else {
                            // Add path: a success toast, then the label flips so the next click on
                            // the same view goes to doMerchantRemove.
                            ToastUtils.show(context, "加入成功");
                            if (null == txt_push) {
                                return;
                            }
                            // As with push, the bean's isAddAid is not changed, so a rebind
                            // restores the label from the bean.
                            txt_add_manager.setText("移除助理");

                        }
                    } else {
                        ToastUtils.show(context, response.body().getMsg());
                    }
                }

                @Override
                public void onFinish() {
                    KLog.d("-------onFinish");
                    super.onFinish();
                }

                @Override
                public void onError(Response<BaseResponse<LocalCharacterTabBean>> response) {
                    super.onError(response);
                    KLog.d("-------onError");
                }
            });
        } else {
            // Without the push flag there is no server round trip: commType "3" goes to
            // getJDShareLink and every other type copies the promotion text immediately.
            if (commType.equals("3")) {
                getJDShareLink(data);

            } else {

                NumUtils.putStrClipboard(context, getPromotionContent(data, ""));
            }

        }
    }

    private void doMerchantRemove(final String type, final String commId, final String commType, final TextView txt_push, final TextView txt_add_manager, final NewGoodsDataBean.DataList data) {
        // Posts the same four fields as doMerchantAdd to the remove endpoint. There is no login
        // check here; callers reach it only through the remove label.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SPDBService.getUserId(MyApplication.mContext));
        map.put("commId", commId);
        map.put("commType", commType);
        map.put("type", type);//1复制 2加入
        OkGoUtil.okGoPostJson(Urls.merchantRemove, context, map, true, false, new DialogCallback<BaseResponse<LocalCharacterTabBean>>(context, true) {
            @Override
            public void onSuccess(Response<BaseResponse<LocalCharacterTabBean>> response) {
                // On success the label returns to the add text, so the next click adds again. A
                // reply that reports failure changes nothing and shows no message.
                if (response.body().isSuccessed()) {
                    txt_add_manager.setText("加入助理");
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
     * Asks the server for a share link for this row. The user id goes as netWorkId, along with the
     * coupon and material URLs and the commodity id as skuId. The string under "data" in the JSON
     * reply is used as the link in the copied text.
     */
    private void getJDShareLink(final NewGoodsDataBean.DataList commsBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("netWorkId", SPDBService.getUserId(MyApplication.mContext));
        map.put("couponUrl", commsBean.getCouponUrl());
        map.put("materialUrl", commsBean.getMaterialUrl());
        map.put("skuId", commsBean.getCommId());
        OkGoUtil.okGoPostJson(Urls.getJDShareLink, context, map, true, false, new MyStringCallback(context, true) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not JSON, or lacks a "data" string, throws a JSONException
                    // that is caught and printed, and nothing is copied.
                    JSONObject obj = new JSONObject(response.body());
                    String url = obj.getString("data");
                    NumUtils.putStrClipboard(context, getPromotionContent(commsBean, url));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the clipboard text from an id line, the promotion text or the name, a dashed
     * separator and prices. viewType other than 0 lists the underline and sell prices. viewType 0
     * lists the price, the last price only when isCoupon is 1, and the share link. The format
     * follows the adapter's viewType, not the row's commType.
     */
    private String getPromotionContent(NewGoodsDataBean.DataList data, String sharUrl) {
        String content = "";
        if (viewType != 0) {
            content += "商品编号:" + data.getCommId() + "\n";
            if (TextUtils.isEmpty(data.getPromotionContent())) {
                content += data.getCommName();

            } else {
                // Literal backslash-n sequences are turned into real newlines and written back
                // into the bean, so a second call finds nothing left to replace.
                data.setPromotionContent(data.getPromotionContent().replace("\\n", "\n"));

                content += data.getPromotionContent();

            }

            content += "\n-------------------------";
            // Prices are divided by 100 and shown with two decimals; a sell price of "4990" reads
            // "49.90元".
            content += "\n商城价:" + String.format("%.2f", Double.valueOf(data.getUnderlinePrice()) / 100) + "元";
            content += "\n内购价:" + String.format("%.2f", Double.valueOf(data.getSellPrice()) / 100) + "元";

        } else {
            content += "商品编号:" + data.getCommId() + "\n";

            if (TextUtils.isEmpty(data.getPromotionContent())) {
                content += data.getCommName();

            } else {
                data.setPromotionContent(data.getPromotionContent().replace("\\n", "\n"));

                content += data.getPromotionContent();

            }

            content += "\n-------------------------";
            // For example, price 5990 with isCoupon 1 and last price 4990 gives the lines "59.90元"
            // and "49.90元". With isCoupon 0 the second line is left out.
            content += "\n京东价:" + String.format("%.2f", Double.valueOf(data.getPrice()) / 100) + "元";
            content += (1 == data.getIsCoupon() ? "\n内购价:" + String.format("%.2f", Double.valueOf(data.getLastPrice()) / 100) + "元" : "");
            // sharUrl is the link returned by getJDShareLink. doMerchantAdd passes an empty
            // string, but that call happens only for rows outside commType "3".
            content += "\n入口:" + sharUrl;
        }
        // The success toast is shown here, while the text is being built, before the caller puts
        // it on the clipboard.
        ToastUtils.show(context, "复制成功");
        KLog.d("---------复制的文案" + content);
        return content;
    }
}
