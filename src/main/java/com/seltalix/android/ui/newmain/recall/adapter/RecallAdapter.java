/*
 * Shows one row per recall entry with avatar, phone, nickname and a call button. Tapping the
 * button posts the current user's id, the friend's network id and the entry's sign to the
 * recall-link endpoint. On a successful reply the returned text is copied to the system clipboard
 * and a confirmation dialog opens. A failed reply shows the server's message as a toast.
 */
package com.seltalix.android.ui.newmain.recall.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.RecallBean;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.recall.LinkBean;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecallAdapter  extends RecyclerView.Adapter {
    List<RecallBean.ListBean> data;
    Context context;

    public RecallAdapter(List<RecallBean.ListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_recall,null);
        ViewcHolder viewcHolder=new ViewcHolder(view);
        return viewcHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewcHolder viewcHolder= (ViewcHolder) holder;
        // The listener is set again on each bind so it captures this bind's position; a recycled
        // holder therefore never requests the link for the entry it showed before.
        viewcHolder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLink(position);
            }
        });


        ImageLoader.getInstance().displayImage(data.get(position).getHeadPortrait(), viewcHolder.iv_avatar, ConfigUtils.options_head_bu);
        viewcHolder.phone.setText(data.get(position).getPhone());
        viewcHolder.name.setText(data.get(position).getNickname());




    }

    /**
     * friendNetworkId becomes a string by appending "", while sign is sent as stored on the entry.
     * The post and its response handling go through OkGoUtil with a DialogCallback.
     */
    private void getLink(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("networkId", SPDBService.getNotId(context));
        map.put("friendNetworkId",data.get(position).getFriendNetworkId()+"");
        map.put("sign",data.get(position).getSign());
        OkGoUtil.okGoPost(Urls.RECALL_LINK, context
                , map, true, false, new DialogCallback<BaseResponse<LinkBean>>(context, true) {
                    // 网络请求成功
                    @Override
                    public void onSuccess(Response<BaseResponse<LinkBean>> response) {

                        // The clipboard is written only for a reply flagged successful; "Label" is
                        // the clip's description, and the text that gets pasted is
                        // getData().getText().
                        if (response.body().isSuccessed()){
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                             // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText("Label", response.body().getData().getText()));
                            showCopyDailog();
                        }else {
                            ToastUtils.TextToast(context, response.body().getMsg(), 2);
                        }
                    }
                    // 网络请求错误
                    @Override
                    public void onError(Response<BaseResponse<LinkBean>> response) {
                        // Errors are left to DialogCallback's default handling.
                        super.onError(response);
                    }
                });
    }
    /**
     * Uses the same dailog_recll layout as the award dialog in Recall2Adapter but leaves
     * tv_content as the layout defines it; tv_ only dismisses the dialog.
     */
    private void showCopyDailog() {
        final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog
                , R.layout.dailog_recll);
        dialog.show();
        dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView tv_ = dialog.getCustomView().findViewById(R.id.tv_);
        tv_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id tracks a slot rather than an entry.
        return position;
    }
    class ViewcHolder extends RecyclerView.ViewHolder {
        TextView name,phone,tv_call;
        XCRoundImageView iv_avatar;

        public ViewcHolder(View view) {
            super(view);

            name=view.findViewById(R.id.tv_name);
            phone=view.findViewById(R.id.tv_phone);
            tv_call=view.findViewById(R.id.tv_call);
            iv_avatar=view.findViewById(R.id.iv_avatar);

        }
    }

}
