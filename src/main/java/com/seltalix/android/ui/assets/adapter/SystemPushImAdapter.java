package com.seltalix.android.ui.assets.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.MessageBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.service.GroupManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of group-join requests. Each row shows accept and reject buttons, or the final verdict, and
 * marks the message read on the server.
 */
public class SystemPushImAdapter extends BaseAdapter {

    private List<MessageBean> list;
    private Context context;
    GroupManagerService groupManagerService;

    /**
     * The list is stored without a null check, so a null list makes getCount throw.
     */
    public SystemPushImAdapter(Context context, List<MessageBean> list) {
        this.list = list;
        this.context = context;
        groupManagerService = new GroupManagerService();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public Object getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_push_im_item, null);
            // The ViewHolder constructor already sets itself as the tag, so the setTag on the next
            // line repeats that.
            holder = new SystemPushImAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SystemPushImAdapter.ViewHolder) convertView.getTag();
        }
        final TextView re = holder.getView(R.id.content_text);
        final TextView reData = holder.getView(R.id.im_data);
        final TextView yitongyi = holder.getView(R.id.yitongyi);
        final TextView tongyi = holder.getView(R.id.tongyi);
        final TextView jujue = holder.getView(R.id.jujue);
        final ImageView image = holder.getView(R.id.wei_red);
        // Check status "0" or "4" means refused and "1" means accepted. Any other value, including
        // null, leaves the request pending with both buttons shown.
        if ("0".equals(list.get(position).getCheckStatus()) || "4".equals(list.get(position).getCheckStatus())) {
            yitongyi.setText("已拒绝");
            yitongyi.setVisibility(View.VISIBLE);
            tongyi.setVisibility(View.GONE);
            jujue.setVisibility(View.GONE);
        } else if ("1".equals(list.get(position).getCheckStatus())) {
            yitongyi.setText("已同意");
            yitongyi.setVisibility(View.VISIBLE);
            tongyi.setVisibility(View.GONE);
            jujue.setVisibility(View.GONE);
        } else {
            yitongyi.setVisibility(View.GONE);
            tongyi.setVisibility(View.VISIBLE);
            jujue.setVisibility(View.VISIBLE);
        }
        // Only "0" counts as unread. INVISIBLE, not GONE, keeps the row's layout width the same
        // whether or not the dot is shown.
        if ("0".equals(list.get(position).getReadStatus())) {//未读状态
            image.setVisibility(View.VISIBLE);
            reData.setTextColor(context.getResources().getColor(R.color.messgae_unred));
        } else {
            image.setVisibility(View.INVISIBLE);
            reData.setTextColor(context.getResources().getColor(R.color.messgae_red));
        }
        reData.setText(list.get(position).getCreateTime());
        re.setText(list.get(position).getContent(context));
        re.setMovementMethod(LinkMovementMethod.getInstance());
        // The callback set here only defers to the base class and adds no behaviour of its own.
        list.get(position).setCallback(
                new AbstractCallback() {
                    @Override
                    public void callback(Object o) {
                        super.callback(o);
                    }
                }
        );
        // Tapping the text or the whole row marks the message read. The text gets its own listener
        // because LinkMovementMethod takes its touches.
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRead(position);
            }
        });


        // The button is disabled until the result arrives so repeated taps cannot send duplicate
        // accept requests. The handler posts re-enabling to the main looper because the callback
        // may arrive on another thread.
        tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了同意");
                tongyi.setEnabled(false);
                // The last numeric argument is the decision: 1 accepts and 0 refuses.
                groupManagerService.acceptOrRefuse(list.get(position).getBureauId(), list.get(position).getGroupId(),
                        list.get(position).getApplyUser(), 1, new AbstractCallback() {
                            @Override
                            public void callback(int i) {
                                super.callback(i);
                                // Result 1 means success and 2 means the group is full, which is
                                // stored as refused. Result 3 only shows a toast. Results 1 and 2
                                // touch views and call notifyDataSetChanged directly from the
                                // callback's thread.
                                if (1 == i) {
                                    isReadText(position);
                                    list.get(position).setCheckStatus("1");
                                    list.get(position).setReadStatus("1");
                                    notifyDataSetChanged();//刷新
                                    tongyi.setEnabled(true);
                                    TrakerSerivice.getInstance().commitEvent("申请通过", "申请通过");
                                }
                                if (2 == i) {
                                    ToastUtils.TextToast(context, "本局人数已满", Toast.LENGTH_SHORT);
                                    System.out.println("调用失败" + i);
                                    list.get(position).setCheckStatus("0");
                                    list.get(position).setReadStatus("1");
                                    notifyDataSetChanged();//刷新
                                }
                                if (3 == i) {
                                    ToastUtils.TextToast(context, "同意入局失败", 2000);
                                }
                                // Runs for every result, so the button is re-enabled even when the
                                // request fails.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tongyi.setEnabled(true);
                                    }
                                });
                            }
                        });
            }
        });
        jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jujue.setEnabled(false);
                groupManagerService.acceptOrRefuse(list.get(position).getBureauId(), list.get(position).getGroupId(),
                        list.get(position).getApplyUser(), 0, new AbstractCallback() {
                            @Override
                            public void callback(int i) {
                                super.callback(i);
                                if (1 == i) {
                                    isReadText(position);
                                    list.get(position).setCheckStatus("0");
                                    list.get(position).setReadStatus("1");
                                    notifyDataSetChanged();//刷新
                                    jujue.setEnabled(true);
                                    TrakerSerivice.getInstance().commitEvent("拒绝通过", "拒绝通过");
                                } else {
                                    ToastUtils.TextToast(context, "拒绝入局出了点问题", 2000);
                                    System.out.println("调用失败" + i);
                                }
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        jujue.setEnabled(true);
                                    }
                                });
                            }
                        });

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了全局");
                isRead(position);
            }
        });
        return convertView;
    }

    /**
     * Asks the server to mark this message read. The local status changes only when the reply code
     * is 200, so a failed request leaves the red dot showing.
     */
    private void isRead(final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/user/modifyUserReadStatus");
        map.put("token", SPDBService.getLoginToken(context));
        map.put("msgId", list.get(position).getMsgId());
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> resultNewInfo) {
                super.onSuccess(resultNewInfo);
                if (resultNewInfo.getCode() == 200) {
                    // The position is captured at click time. If the list changes before the reply
                    // arrives, this updates whatever item is now at that index.
                    list.get(position).setReadStatus("1");//点击即已读
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

        });
    }

    /**
     * Sends the same read-status request as isRead and updates the row the same way. It is called
     * after a successful accept or reject.
     */
    private void isReadText(final int position) {
        System.out.println("消息id是:" + list.get(position).getMsgId()        );
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/user/modifyUserReadStatus");
        map.put("msgId", list.get(position).getMsgId());
        map.put("token", SPDBService.getLoginToken(context));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> resultNewInfo) {
                super.onSuccess(resultNewInfo);
                if (resultNewInfo.getCode() == 200) {
                    list.get(position).setReadStatus("1");//点击即已读
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

        });
    }

    /**
     * Caches findViewById results per id, so each row looks up each child view only once.
     */
    class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private View convertView;

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * The cast is unchecked. Asking for the wrong view type throws ClassCastException at the
         * call site. An id that does not exist returns null, and that null is cached.
         */
        public <T extends View> T getView(int resId) {
            View view = views.get(resId);
            if (view == null) {
                view = convertView.findViewById(resId);
                views.put(resId, view);
            }
            return (T) view;
        }


    }
}
