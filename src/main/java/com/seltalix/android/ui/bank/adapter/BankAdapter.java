/*
 * Displays a user's bound bank cards in a list and lets each row be unbound through a confirmation
 * popup. getView fills a recycled row with the bank name, a fixed card-type label and the masked
 * card number, and attaches an unbind handler to the row's button. Confirming in the popup calls
 * unbank, which posts a signed removal request. On a success code, unbank removes the matching
 * entry from the same list getCount and getView read, then redraws the list. A failed request or a
 * server error only shows a toast, and the list stays as it was.
 */
package com.seltalix.android.ui.bank.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.FenDatas;
import com.seltalix.android.entity.ResultNewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAdapter extends BaseAdapter {

    private List<BaseContactsModle> list;
    private Activity context;
    private int selectedPosition = -1;
    AbstractCallback back;
    private TextView other;

    /**
     * The caller's list reference is kept rather than copied, so a successful unbind also removes
     * the entry from the caller's list. A null list becomes an empty one, so getCount returns 0
     * and no row is built.
     */
    public BankAdapter(Activity context, List<BaseContactsModle> list) {
        this.context = context;
        this.list = list;
        this.other = other;
        if (list == null) {
            this.list = new ArrayList<BaseContactsModle>();
        }
    }

    public void setBack(AbstractCallback back) {
        this.back = back;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so after an unbind every later row's id drops by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {


        final BaseContactsModle item = list.get(position);
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated only when none is offered, and its views are
        // looked up once and kept in the tag so reused rows skip findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the item's root are not
            // applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_item, null);
            holder = new ViewHolder();
            holder.contacts_names = (TextView) convertView.findViewById(R.id.contacts_names);
            holder.image_icon = (XCRoundImageView) convertView.findViewById(R.id.contacts_heads);
            holder.un_bind = (TextView) convertView.findViewById(R.id.un_bind);
            holder.last_bank_card = (TextView) convertView.findViewById(R.id.last_bank_card);
            holder.last_bank = (TextView) convertView.findViewById(R.id.last_bank);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contacts_names.setText(item.getBankName());
        holder.last_bank.setText("借记卡");
        String cardStr = item.getCardNo();
        String temp = cardStr;
        // Only the last four characters are shown. For "6222020200112233" (length 16) beginIndex
        // is 12, so temp is "2233" and the row reads "**** **** **** 2233". A number of four
        // characters or fewer is shown whole, e.g. "123" gives "**** **** **** 123".
        if (item.getCardNo().length() > 4) {
            int endIndex = item.getCardNo().length();
            int beginIndex = endIndex - 4;
            temp = item.getCardNo().substring(beginIndex, endIndex);
        }

        holder.last_bank_card.setText("**** **** **** " + temp);

        // The listener is replaced on every bind, so a recycled row's button always refers to the
        // item of its current position, captured as the final item.
        holder.un_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers three targets: the outer layout and the cancel view only
                // dismiss it, and the confirm view starts the unbind.
                DialogUtil.showPopupWindow(context, R.layout.dialog_bank_del, new DialogUtil.OnEventListener() {
                    @Override
                    public void eventListener(View view, Object s) {
                        final PopupWindow popupWindows = (PopupWindow) s;

                        view.findViewById(R.id.pop_layout_chat_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindows.dismiss();
                            }
                        });
                        view.findViewById(R.id.chat_del_pass).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is asynchronous, so the popup closes at once and the
                                // list changes only later, in onSuccess.
                                unbank(context, item.getId());
                                popupWindows.dismiss();
                            }
                        });
                        view.findViewById(R.id.chat_del_not).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindows.dismiss();
                            }
                        });
                    }
                });
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView contacts_names;
        private XCRoundImageView image_icon;
        private TextView last_bank, last_bank_card;
        private TextView un_bind;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Builds the removal request from the service path, the stored login token and the card id,
     * then hands the map to AjaxParams.getSignParams to be signed before posting to
     * HttpConstant.NEW_HOST.
     */
    private void unbank(Context context, String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/mobile/removeBankBind");
        map.put("token", SPDBService.getLoginToken(context));
        map.put("id", id);
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<FenDatas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<FenDatas> t) {
                        super.onSuccess(t);
                        // Only code 200 counts as success; any other code leaves the list
                        // untouched and shows the server's message.
                        if (t.getCode() == 200) {
                            // Removes just the first entry whose id equals the requested one and
                            // stops there. With a null id nothing matches, but the list is still
                            // redrawn.
                            for (int i = 0; i < list.size(); i++) {
                                if (id != null && id.equals(list.get(i).getId())) {
                                    list.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.TextToast(context, t.getMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Network failures show a fixed toast for 2000 ms, and the row stays in
                        // the list.
                        ToastUtils.TextToast(context, "请检查网络连接", 2000);
                    }
                });
    }
}
