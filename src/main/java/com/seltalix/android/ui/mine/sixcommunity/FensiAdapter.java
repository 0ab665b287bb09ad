/*
 * Shows ContactsModle rows as an avatar, a name and a relation bar. A tap on the avatar opens the
 * profile, a tap on the row opens a one-to-one chat, and a tap on the bar follows or unfollows
 * through the server. The list is held by reference, so the adapter reads the caller's list and
 * also removes rows from it after an unfollow. contactsAction decides whether an unfollowed mutual
 * row is removed or kept.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.RelationBar;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.mine.sixcommunity.ContactsMainFragment.ContactsAction;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.tencent.TIMConversationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FensiAdapter extends BaseAdapter {
    /**
     * Defaults to Guanz until setTypeTag is called; cancelfocus reads it.
     */
    private ContactsAction contactsAction = ContactsAction.Guanz;
    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so changes on either side are seen by
     * both.
     */
    public List<ContactsModle> list;

    public FensiAdapter(Context context, List<ContactsModle> list) {
        this.context = context;
        this.list = list;

    }

    public void setTypeTag(ContactsAction action) {
        this.contactsAction = action;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<ContactsModle> list1) {
        this.list = list1;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Recycles row views through the holder in the view tag, so findViewById and the relation
        // bar's visibility run only when a row is first inflated.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_conversation, null, false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout_parent);
            holder.xIvHead = (XCRoundImageView) convertView.findViewById(R.id.avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvRelation =  (RelationBar) convertView.findViewById(R.id.relation_status);
            holder.tvRelation.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        final ContactsModle model = list.get(position);
        if (position < list.size()) {
            dataSet(holder, model);
        }
        return convertView;
    }


    final class MyHolder {
        XCRoundImageView xIvHead;
        TextView tvName;
        RelationBar tvRelation;
        LinearLayout itemLayout;
    }

    /**
     * A null name or avatar becomes "" before use. Listeners are rebound on every bind so that a
     * recycled row acts on its current model, not on the one it showed before.
     */
    public void dataSet(final MyHolder holder, final ContactsModle model) {
        String username = model.userName == null ? "" : model.userName;
        holder.tvName.setText(username);
        String head = model.headImg == null ? "" : model.headImg;
        Glide.with(context).load(head).placeholder(R.drawable.bg_user_head).into(holder.xIvHead);
        holder.tvRelation.setRelation(model.friendType);
        holder.xIvHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInfoActivity.class);
                intent.putExtra("userId", model.userId);
                context.startActivity(intent);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChatActivity.navToChat(context, model.userId, model.userId, TIMConversationType.C2C);
            }
        });

        holder.tvRelation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 0 does nothing; 1 falls through to 3 and asks for confirmation before
                // unfollowing; 2 follows at once.
                switch (model.friendType) {
                    case 0:
                        break;
                    case 1://已关注

                    case 3://互相关注
                        DialogUtil.showPromptDialog(context, "提示", "您确定不再关注该用户？", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {
                                // Only the left button of the prompt unfollows; the right button
                                // just closes it.
                                cancelfocus(model, holder);
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        });

                        break;
                    case 2://未关注
                        addFocus(model, holder);
                        break;
                }
            }
        });
    }

    /**
     * Sends a follow request for model.userId with the stored user token.
     */
    private void addFocus(final ContactsModle model, final MyHolder holder) {
        FinalHttp fh = new FinalHttp();
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPDBService.getNewUserInfo(context).getToken());
        params.put("service", "addUserFriend");
        params.put("friendId", model.userId);
        AjaxCallBack<ResultNewInfo<Datas>> callBack = new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {

                // On success, marks the row as code 3 in both the model and the bar. The list is
                // refreshed after any server reply, but a network failure only shows a toast.
                if (result.getCode() == 200) {
                    ToastUtils.TextToast(context, "关注成功", Toast.LENGTH_SHORT);
                    model.friendType = 3;
                    holder.tvRelation.setRelation(3);
                } else {
                    ToastUtils.TextToast(context, "关注失败" + result.getMessage(), Toast.LENGTH_SHORT);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                ToastUtils.TextToast(context, "网络错误", Toast.LENGTH_SHORT);
            }
        };
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), callBack);
    }

    /**
     * Sends an unfollow request for model.userId with the stored user token.
     */
    private void cancelfocus(final ContactsModle model, final MyHolder holder) {
        FinalHttp fh = new FinalHttp();
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPDBService.getNewUserInfo(context).getToken());
        params.put("service", "removeUserFriend");
        params.put("friendId", model.userId);
        AjaxCallBack<ResultNewInfo<Datas>> callBack = new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {

                if (result.getCode() == 200) {
                    ToastUtils.TextToast(context, "已取消关注", Toast.LENGTH_SHORT);
                    // A code-1 row is removed. A code-3 row is removed when the tag is Guanz and
                    // kept with its model set to 2 when the tag is Fensi. The removal also changes
                    // the caller's list, because it is the same object.
                    if (model.friendType == 1) {
                        list.remove(model);
                    } else if (model.friendType == 3) {
                        if (contactsAction == ContactsAction.Guanz) {
                            list.remove(model);
                        } else if (contactsAction == ContactsAction.Fensi) {
                            model.friendType = 2;
                            holder.tvRelation.setRelation(3);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(context, "取消失败" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ToastUtils.TextToast(context, "网络错误", Toast.LENGTH_SHORT);
            }
        };
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), callBack);
    }
}
