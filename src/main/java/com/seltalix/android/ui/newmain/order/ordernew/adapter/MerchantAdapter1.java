/*
 * Binds a list of BaseContactsModle order records to rows of a list widget, inflating
 * merchant_item1 and reusing rows through a ViewHolder kept in each row's tag. getView fills in
 * the logos, the shop name, the product name, the order time and the amount converted from cents
 * to yuan. It then calls orderStatus or orderTicketStatus, chosen by orderPatternType, to set the
 * status label and up to four action buttons. Those helpers and the click handlers take no holder
 * argument; they work on the shared viewHolder field, so it must point at the right row's holder
 * before each call. setData swaps in a new list and asks the widget to redraw.
 */
package com.seltalix.android.ui.newmain.order.ordernew.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantAdapter1 extends BaseAdapter {
    private Activity context;
    private List<BaseContactsModle> list;
    /**
     * Read and written only through setPosition and getPosition; it stays -1 until the first
     * setPosition call.
     */
    private int pos0 = -1;
    /**
     * Holder of the row most recently bound by getView or clicked. orderStatus, orderTicketStatus
     * and orderOnClick read this field instead of a parameter, so its value at call time decides
     * which row's views change.
     */
    ViewHolder viewHolder=null;
    private String type;

    /**
     * Keeps the given list reference rather than copying it; a null list becomes an empty
     * ArrayList so getCount and getItem never touch null.
     */
    public MerchantAdapter1(Activity context, List<BaseContactsModle> list) {
        super();
        this.context = context;
        this.list = list;
        this.type = type;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    AbstractCallback back;

    public void setBack(AbstractCallback callback) {
        this.back = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        // Delegates straight to the list, so a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position, not the record, when
        // setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseContactsModle item = list.get(position);
        // A null convertView means there is no row to recycle, so a new one is inflated with a
        // fresh holder; otherwise the holder stored in the recycled row's tag is reused and
        // reassigned to the shared field.
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters written in the XML are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.merchant_item1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These lookups run on every bind, but after a row's first bind ViewHolder.getView answers
        // from its SparseArray cache instead of calling findViewById again.
        viewHolder.image_logo = viewHolder.getView(R.id.image_logo);
        viewHolder.name = viewHolder.getView(R.id.name);
        viewHolder.order_type = viewHolder.getView(R.id.order_type);
        viewHolder.image_view = viewHolder.getView(R.id.image_view);
        viewHolder.name_title = viewHolder.getView(R.id.name_title);
        viewHolder.time = viewHolder.getView(R.id.time);
        viewHolder.money = viewHolder.getView(R.id.money);
        viewHolder.look_wuliu = viewHolder.getView(R.id.look_wuliu);
        viewHolder.btn_1 = viewHolder.getView(R.id.btn_1);
        viewHolder.btn_2 = viewHolder.getView(R.id.btn_2);
        viewHolder.btn_3 = viewHolder.getView(R.id.btn_3);
        viewHolder.opnen_button_lay = viewHolder.getView(R.id.opnen_button_lay);
        // Universal Image Loader loads each image asynchronously and sets it on the target
        // ImageView, using the shared ConfigUtils display options for both the shop logo and the
        // product cover.
        ImageLoader.getInstance().displayImage(item.sellerLogo, viewHolder.image_logo, ConfigUtils.options_head_bg);
        ImageLoader.getInstance().displayImage(item.commCoverImg, viewHolder.image_view, ConfigUtils.options_head_bg);
        // 商家名超过10个字符时截断
        if(!TextUtils.isEmpty(item.sellerName)){
            // Example: a 12-character name keeps its first 10 characters followed by "...", while
            // a name of exactly 10 characters is shown whole. A null or empty name sets no text at
            // all.
            if(item.sellerName.length()>10){
                viewHolder.name.setText(item.sellerName.substring(0,10)+"...");
            }else{
                viewHolder.name.setText(item.sellerName);
            }
        }
        viewHolder.name_title.setText(item.commName);
        viewHolder.time.setText("下单时间:" + item.getCreateTime());
        // orderAmount is in cents; zhuan turns 12345 into "123.45".
        viewHolder.money.setText(zhuan(item.orderAmount));
        // Any orderPatternType other than 1 takes the ticket path, and both helpers draw on the
        // viewHolder field that was set above for this row.
        if(1==item.orderPatternType){//商品订单
            orderStatus(item);
        }else{//点券订单
            orderTicketStatus(item);
        }
        // These listeners point the shared viewHolder field back at this row's holder when clicked,
        // so they pass a view from the row that was pressed.
        final ViewHolder holder = viewHolder;
        // All four click handlers are rebuilt on every bind, so a recycled row always dispatches
        // with the item it was bound to last. Each handler passes its own button to the method
        // chosen by orderPatternType.
        viewHolder.look_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder = holder;
                if(1==item.orderPatternType){//商品订单
                    orderOnClick(item,viewHolder.look_wuliu);
                }else{
                    orderTicketOnClick(item,viewHolder.look_wuliu);
                }
            }
        });
        viewHolder.btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder = holder;
                if(1==item.orderPatternType){//商品订单
                    orderOnClick(item,viewHolder.btn_1);
                }else{
                    orderTicketOnClick(item,viewHolder.btn_1);
                }
            }
        });
        viewHolder.btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder = holder;
                if(1==item.orderPatternType){//商品订单
                    orderOnClick(item,viewHolder.btn_2);
                }else{
                    orderTicketOnClick(item,viewHolder.btn_2);
                }
            }
        });
        viewHolder.btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder = holder;
                if(1==item.orderPatternType){//商品订单
                    orderOnClick(item,viewHolder.btn_3);
                }else{
                    orderTicketOnClick(item,viewHolder.btn_3);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one row view by id. The first getView call for an id runs
     * findViewById, and later calls return the stored view.
     */
    class ViewHolder {
        ImageView image_logo, image_view;
        TextView name,order_type, name_title, time, money;
        TextView look_wuliu, btn_1, btn_2, btn_3;
        LinearLayout opnen_button_lay;
        /**
         * Keyed by view id. SparseArray.get returns null both for an absent key and for a stored
         * null, so an id with no matching view is searched again on every call.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private View convertView;

        /**
         * Private, so holders are created only inside this adapter. The constructor also sets the
         * row view's tag to the new holder.
         */
        private ViewHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }
        /**
         * The cast is unchecked, so the caller's target type must match the real view class or a
         * ClassCastException is thrown at the assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }

    // 分转元，保留两位小数
    public String zhuan(long s){
        // Zero returns "0" rather than "0.00".
        if(0== s){
            return "0";
        }
        // Splits a non-negative cent count into whole yuan and the tens and units digits of the
        // remainder, so both decimal places are always written. For example, 5 gives "0.05" and
        // 1230 gives "12.30".
        long s1=s/100;
        long s2=s%100;
        long s3=s2/10;
        long s4=s2%10;
        return s1+"."+s3+s4;
    }


    // 商品订单：按订单状态设置按钮
    public void orderStatus(BaseContactsModle item){
        // Every branch sets the status label from statusName; the branches differ in which of the
        // four buttons are shown and what they say. INVISIBLE keeps a hidden button's space in the
        // layout, while GONE, used for status 3 and for unknown codes, removes it.
        if(1==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            // Status 1 shows a cancel-order button and a pay button. The pay button gets the
            // highlighted my2 background and text3 color.
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my2);
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text3));
            viewHolder.btn_2.setText("取消订单");
            viewHolder.btn_3.setText("去支付");
        }else if(2==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            viewHolder.btn_2.setVisibility(View.INVISIBLE);
            // Status 2 shows only btn_3, labelled as a reminder to ship, in the highlighted style.
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text3));
            viewHolder.btn_3.setBackgroundResource(R.drawable.my2);
            viewHolder.btn_3.setText("提醒发货");
        }else if(3==item.orderStatus){
            // 状态3只显示状态文字，不显示按钮
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.GONE);
            viewHolder.btn_1.setVisibility(View.GONE);
            viewHolder.btn_2.setVisibility(View.GONE);
            viewHolder.btn_3.setVisibility(View.GONE);
        }else if(4==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            // Status 4 shows view-logistics, extend-receipt and confirm-receipt buttons, and only
            // the confirm button is highlighted.
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my2);
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text3));
            viewHolder.btn_1.setText("查看物流");
            viewHolder.btn_2.setText("延长收货");
            viewHolder.btn_3.setText("确认收货");
        }else if(5==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            // Statuses 5 and 6 show all four buttons in the plain my background with text2 color.
            // They differ only in look_wuliu, which reads review for 5 and order-again for 6.
            viewHolder.look_wuliu.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.look_wuliu.setBackgroundResource(R.drawable.my);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.look_wuliu.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_1.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_2.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.look_wuliu.setText("评价");
            viewHolder.btn_1.setText("申请换货");
            viewHolder.btn_2.setText("申请退货");
            viewHolder.btn_3.setText("商家服务");
        }else if(6==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.look_wuliu.setBackgroundResource(R.drawable.my);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.look_wuliu.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_1.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_2.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text2));
            viewHolder.look_wuliu.setText("再来一单");
            viewHolder.btn_1.setText("申请换货");
            viewHolder.btn_2.setText("申请退货");
            viewHolder.btn_3.setText("商家服务");
        }else if(11==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            // Statuses 11 and 12 get the same order-again and delete-order pair, while 13 shows
            // review and order-again.
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setText("再来一单");
            viewHolder.btn_3.setText("删除订单");
        }else if(12==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setText("再来一单");
            viewHolder.btn_3.setText("删除订单");
        }else if(13==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setText("评价");
            viewHolder.btn_3.setText("再来一单");
        }else{
            // Any other code hides all four buttons, so only the status label remains.
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.GONE);
            viewHolder.btn_1.setVisibility(View.GONE);
            viewHolder.btn_2.setVisibility(View.GONE);
            viewHolder.btn_3.setVisibility(View.GONE);
        }
    }
    // 商品订单按钮事件处理
    public void orderOnClick(BaseContactsModle item,TextView are){
        are.getId();
        // Only orderStatus 13 passes this chain of tests. The click then writes onto the clicked
        // row's holder the same two labels that orderStatus gives status 13.
        if(1!=item.orderStatus&&2!=item.orderStatus&&3!=item.orderStatus&&4!=item.orderStatus
                &&5!=item.orderStatus&&6!=item.orderStatus&&11!=item.orderStatus
                &&12!=item.orderStatus&&13==item.orderStatus){
            viewHolder.btn_2.setText("评价");
            viewHolder.btn_3.setText("再来一单");
        }
    }
    // 点券订单：按订单状态设置按钮
    public void orderTicketStatus(BaseContactsModle item){
        // Follows the same layout rules as orderStatus but for ticket orders, whose codes include
        // negative values. Status 1 has the same cancel and pay pair, with the same highlight, as
        // the goods path.
        if(1==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my2);
            viewHolder.btn_3.setTextColor(context.getResources().getColor(R.color.text3));
            viewHolder.btn_2.setText("取消订单");
            viewHolder.btn_3.setText("去支付");
        }else if(-1==item.orderStatus){
            // Status -1 offers a refund request, an order appeal and merchant service.
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_1.setText("申请退款");
            viewHolder.btn_2.setText("订单申诉");
            viewHolder.btn_3.setText("商家服务");
        }else if(-2==item.orderStatus){
            // Status -2 shows review and order-again.
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.INVISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setText("评价");
            viewHolder.btn_3.setText("再来一单");
        }else if(6==item.orderStatus){
            // Status 6 shows order-again, order appeal and merchant service. Status -4 uses the
            // same layout with buy-again on btn_1.
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_1.setText("再来一单");
            viewHolder.btn_2.setText("订单申诉");
            viewHolder.btn_3.setText("商家服务");
        }else if(-4==item.orderStatus){
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.INVISIBLE);
            viewHolder.btn_1.setVisibility(View.VISIBLE);
            viewHolder.btn_2.setVisibility(View.VISIBLE);
            viewHolder.btn_3.setVisibility(View.VISIBLE);
            viewHolder.btn_1.setBackgroundResource(R.drawable.my);
            viewHolder.btn_2.setBackgroundResource(R.drawable.my);
            viewHolder.btn_3.setBackgroundResource(R.drawable.my);
            viewHolder.btn_1.setText("重新购买");
            viewHolder.btn_2.setText("订单申诉");
            viewHolder.btn_3.setText("商家服务");
        }else{
            // Unlisted codes, including 2 through 5, hide all four buttons.
            viewHolder.order_type.setText(item.statusName);
            viewHolder.look_wuliu.setVisibility(View.GONE);
            viewHolder.btn_1.setVisibility(View.GONE);
            viewHolder.btn_2.setVisibility(View.GONE);
            viewHolder.btn_3.setVisibility(View.GONE);
        }
    }

    // 点券订单按钮事件处理
    public void orderTicketOnClick(BaseContactsModle item,TextView are){
        are.getId();
        if(1!=item.orderStatus&&-1!=item.orderStatus&&-2!=item.orderStatus&&6!=item.orderStatus){
            int orderStatus=item.orderStatus;
        }
    }
    /**
     * Only stores the value for getPosition; nothing in this adapter reads pos0 when drawing rows.
     */
    public void setPosition(int pos1) {
        pos0 = pos1;
    }

    public int getPosition() {
        return pos0;
    }

    //刷新
    public void setData(List<BaseContactsModle> data) {
        // A null list becomes an empty one, so the widget shows no rows instead of failing in
        // getCount.
        if (data == null) {
            data = new ArrayList<BaseContactsModle>();
        }
        list = data;
        // Without this call the widget keeps showing rows built from the old list.
        notifyDataSetChanged();
    }

    private String setTime(String s1) {
        if (!s1.contains(" ")) {
            return s1;
        }
        String[] ll1 = s1.split(" ");
        return ll1[0];
    }
    private String setTime1(String s1) {
        if (!s1.contains(" ")) {
            return s1;
        }
        String[] ll1 = s1.split(" ");
        return ll1[1];
    }
}
