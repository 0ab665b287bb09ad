/*
 * Shows a notice banner that loads its notices over the network and passes them to a
 * LooperTextView, which cycles through them. The view starts hidden. loadData posts a signed
 * request, parses the nested JSON reply and replaces contentList. workData then shows the banner
 * and starts the looper only if at least one notice arrived, and hides it otherwise. A failure
 * callback schedules loadData again after ten seconds, with no limit on retries. start refuses to
 * run on an empty list, and stop passes straight through to the looper.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.LooperTextView;
import com.seltalix.android.ui.bu.entity.BUNoticeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BUNoticeView extends LinearLayout {


    /**
     * Replaced with a new list, not mutated, on each successful load; read by the handler,
     * workData and start.
     */
    private List<BUNoticeInfo> contentList = new ArrayList<>();

    private final int SWITCHING_TIME = 3 * 1000;// 切换通告时间

    /**
     * Starts at -1 so the first handled message moves it to 0.
     */
    private int index = -1;
    /**
     * Advances index with wraparound: with three notices it runs 0, 1, 2, 0. With exactly one
     * notice it calls stop instead of cycling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                index++;
                if (index >= contentList.size()) {
                    index = 0;
                }
                if(contentList.size() == 1){
                    stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    private LooperTextView notice_layout;

    public BUNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then attached to this layout by addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bu_notice_view, null);
        addView(view);
        notice_layout = view.findViewById(R.id.notice_layout);
        // 拦截点击，不做处理
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Stays hidden until workData finds at least one notice.
        setVisibility(GONE);

    }

    public void loadData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("partnerIds", "YOUR_PARTNER_ID");
        maps.put("service", "/ilife/bu/queryBuNotice");


        FinalHttp finalHttp = new FinalHttp();


        finalHttp.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(maps, false), new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);


                try {

                    // The reply is nested: a top-level "status" of "success", then a "datas"
                    // string holding a JSON object whose "data" field is a JSON array of
                    // BUNoticeInfo. Any other status is ignored. Parse errors are caught and
                    // printed, which leaves the previous list and visibility unchanged.
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("success")) {
                        String datas = jsonObject.getString("datas");

                        System.out.println("获取BU的公告是" + datas);


                        if (!TextUtils.isEmpty(datas)) {
                            JSONObject obj = new JSONObject(datas);
                            if (obj.has("data")) {

                                String result = obj.getString("data");
                                System.out.println("获取的bu公告data是:" + result);

                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds BUNoticeInfo objects rather than maps.
                                Type type = new TypeToken<List<BUNoticeInfo>>() {
                                }.getType();
                                // This local shadows the field, which is why the field is reached
                                // through BUNoticeView.this below.
                                List<BUNoticeInfo> contentList = new Gson().fromJson(result, type);

                                System.out.println("获取bu公告成功:" + contentList.size());
                                BUNoticeView.this.contentList = new ArrayList<>();
                                BUNoticeView.this.contentList.addAll(contentList);

                                // The looper receives the same list instance that the field now
                                // holds.
                                notice_layout.setTipList(BUNoticeView.this.contentList);

                                workData();

                            } else {
                                System.out.println("获取bu公告datas是{}获取内容为空");
                            }

                        } else {
                            System.out.println("获取bu公告内容为空");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t, int strMsgId, String errorMsg) {
                super.onFailure(t, strMsgId, errorMsg);
                //延时10秒重新获取

                Handler h = new Handler();
                // A new Handler bound to the calling thread's looper runs loadData again after
                // 10000 ms. Each further failure schedules another retry.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 10000);

            }
        });

    }

    /**
     * Visibility follows the list: non-empty shows the banner and starts cycling, empty hides it.
     */
    private void workData() {

        if (contentList.size() > 0) {
            setVisibility(VISIBLE);

            start();
        } else {
            setVisibility(GONE);
        }
    }

    public void start() {

        // Guards both null and empty, so an external call before any data arrives does nothing.
        if (null == contentList || contentList.size() == 0) {
            return;
        }

        notice_layout.start();
    }
    public void stop() {
        notice_layout.stop();
    }





}
