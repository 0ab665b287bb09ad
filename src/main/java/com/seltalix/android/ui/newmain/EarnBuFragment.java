/*
 * Shows a screen for earning BU. It is a pull-to-refresh list whose header holds a banner gallery
 * and three task slots, followed by pages of recommended items. init binds the views, builds the
 * header, and starts the banner and item requests. The task panel is filled by refresh() when a
 * login token is stored, by pull-to-refresh, and again after each receive-task or receive-award
 * request finishes. Task data goes through setTaskData into setLLTask for the progress rows and
 * changeTVBg for each slot's button. listData is shared with the adapter, and pageNo with pageSize
 * drives paging and the load-more footer through getIndexList and loaded.
 */
package com.seltalix.android.ui.newmain;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.StatusRelativeLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.EarnTaskList;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.adapter.EarnBuAdapter;
import com.seltalix.android.ui.newmain.bushare.BUShareActivity;
import com.seltalix.android.ui.newmain.feng.FengActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赚BU频道
 */
public class EarnBuFragment extends BaseFragment implements AbsListView.OnScrollListener, XListView.IXListViewListener {

    /**
     * Root view that init inflates when it is still null. Once it is set, onCreateView returns it
     * instead of inflating a new layout.
     */
    private  View mParent;
    private XListView lv_earn;
    private RelativeLayout rel_title;
    private MyPagerGalleryView widget_index_banner_gallery;
    private LinearLayout banner_point;
    /**
     * Replaced with a new list on every successful banner load. The gallery click handler reads it
     * by position, so clicks always resolve against the latest banners.
     */
    private List<BannerInfo> bannerInfoList;
    private StatusRelativeLayout collection_shop_lay;

    private EarnBuAdapter adapter;

    /**
     * The same list instance is handed to EarnBuAdapter, so it is filled in place and followed by
     * notifyDataSetChanged. Reassigning the field would detach it from the adapter.
     */
    private List<RecommendBean.ImgTestsBean> listData = new ArrayList<>();

    /**
     * One-based page index sent as pageNum. Page 1 clears listData before new items are added.
     */
    private int pageNo = 1;
    /**
     * Also used in loaded() as the threshold for whether another page may exist.
     */
    private int pageSize = 10;

    /**
     * Containers for the progress rows of the first, second and third task. setLLTask refills
     * them.
     */
    private LinearLayout ll_task1,ll_task2,ll_task3;
    /**
     * tv_1..tv_3 are the per-slot action buttons that changeTVBg styles. tv_consume1..3 show the
     * receive cost for the matching slot.
     */
    private TextView tv_1,tv_2,tv_3,tv_consume1,tv_consume2,tv_consume3;
    /**
     * tv_gouwu is hidden whenever listData ends up empty after a page load. The reward labels show
     * "+N" followed by BU for each slot.
     */
    TextView tv_gouwu,tv_rewardNum1,tv_rewardNum2,tv_rewardNum3;
    RelativeLayout rl_banner;

    View header;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once init has built mParent, the same root is reused instead of inflating the layout
        // again.
        if (mParent != null) return mParent;
        return inflater.inflate(R.layout.fragment_earn_bu, null);
    }

    @Override
    public void init() {
        // init builds its own root when onCreateView has not yet stored one. All later
        // findViewById calls go through mParent.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.fragment_earn_bu, null);
        }
        rel_title = mParent.findViewById(R.id.rel_title);
        rel_title.setVisibility(View.GONE);

        collection_shop_lay = (StatusRelativeLayout) mParent.findViewById(R.id.collection_shop_lay);
        TextView common_top_title = (TextView) mParent.findViewById(R.id.common_top_title);
        common_top_title.setText("赚BU");
        // The back arrow switches MainActivity to home fragment index 0 rather than finishing
        // anything.
        mParent.findViewById(R.id.common_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).changeToHomeFragmen(0);
            }
        });

        lv_earn = (XListView) mParent.findViewById(R.id.lv_earn);
        lv_earn.setXListViewListener(this);
        // Pull-up loading is enabled from the start. loaded() later turns "more" on or off from
        // the page counts.
        lv_earn.setPullLoadEnable(true);

        adapter = new EarnBuAdapter(getActivity(),listData);
        lv_earn.setAdapter(adapter);
        // getHeadView binds every header field that setTaskData and the banner code write to. It
        // therefore has to run before any of those responses arrive, and here it runs before the
        // requests below.
        lv_earn.addHeaderView(getHeadView());
        lv_earn.setOnScrollListener(EarnBuFragment.this);

        mParent.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });

        // Only banners and the first item page are requested here. The task slots stay unfilled
        // until refresh() or a pull-to-refresh calls getUserTaskList.
        getBannerList();
        getIndexList();


        lv_earn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions also count the rows above the data, and the code treats the first
                // two as such. Position 2 maps to listData index 0 and position 5 to index 3.
                // Positions below 2 or past the end of listData are ignored.
                if (listData.size()>(position - 2) && position - 2 >=0){
                    RecommendBean.ImgTestsBean imgTestsBean = listData.get(position - 2);
                    // Jump type "1" treats linkUrl as an item id resolved by getDetail. Type "2"
                    // opens linkUrl in the web view. Any other type does nothing.
                    if("1".equals(imgTestsBean.getJumpTypeId())) {
                        getDetail(imgTestsBean.getLinkUrl());
                    }else if("2".equals(imgTestsBean.getJumpTypeId())){
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,imgTestsBean.getLinkUrl(), "");
                    }
                }
            }
        });

    }
    /**
     * Rule text shown by showRuleDialog. It stays empty until setTaskData has run once.
     */
    String ruleConten = "";
    /**
     * Posts the stored user id and hands the result to setTaskData. Any exception thrown while
     * rendering, including number parsing of status or count strings, is caught and only logged,
     * so the slots may be left partly updated.
     */
    public void getUserTaskList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getUserId(getActivity()));
        OkGoUtil.okGoPost(Urls.USER_TASK_LIST, getContext(), params, true, false, new DialogCallback<BaseResponse<EarnTaskList>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<EarnTaskList>> response) {

                if (response.body().isSuccessed()) {
                    Log.d("okgo :", response.body().getData().toString());
                    try {
                        setTaskData(response.body().getData());
                    }catch (Exception e){
                        Log.d("okgo :","getUserTaskList setTaskData Exception");
                    }
                }else{
                    // A server-side failure is reported only as a toast of its message, and the
                    // task slots keep their previous content.
                    ToastUtils.TextToast(getContext(),response.body().getMsg(),2);
                }

            }



        });
    }

    @Override
    public void refresh() {
        super.refresh();
        // Without a stored login token the task request is skipped, so the slots keep whatever
        // they last showed.
        if(!TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            getUserTaskList();
        }
    }

    private void setTaskData(EarnTaskList earnTaskList){
        Log.d("aaa"," earnTaskList "+earnTaskList.toString());

        // Cached here so that showRuleDialog can show it later without another request.
        ruleConten = earnTaskList.getGlobalConfig().getRuleRemark();

        // Entries fill the slots in order: index 0 to slot 1, index 1 to slot 2, index 2 to slot
        // 3. With two entries only slots 1 and 2 change and slot 3 keeps its old content. Entries
        // beyond the third are ignored.
        if (earnTaskList.getUserTaskInfoVo().size() >= 1){
            EarnTaskList.UserTaskInfoVoBean first = earnTaskList.getUserTaskInfoVo().get(0);
            tv_rewardNum1.setText("+"+first.getTaskInfoVo().getRewardNum()+"BU");
            setLLTask(ll_task1,first);
            changeTVBg(tv_1,tv_consume1,first);
        }

        if (earnTaskList.getUserTaskInfoVo().size() >= 2){
            EarnTaskList.UserTaskInfoVoBean second = earnTaskList.getUserTaskInfoVo().get(1);
            tv_rewardNum2.setText("+"+second.getTaskInfoVo().getRewardNum()+"BU");
            setLLTask(ll_task2,second);
            changeTVBg(tv_2,tv_consume2,second);
        }

        if (earnTaskList.getUserTaskInfoVo().size() >= 3){
            EarnTaskList.UserTaskInfoVoBean third = earnTaskList.getUserTaskInfoVo().get(2);
            tv_rewardNum3.setText("+"+third.getTaskInfoVo().getRewardNum()+"BU");
            setLLTask(ll_task3,third);
            changeTVBg(tv_3,tv_consume3,third);
            Log.d("高级任务 ",third.toString());
        }
    }

    public void setLLTask(LinearLayout linearLayout,EarnTaskList.UserTaskInfoVoBean fristTaskInfoVoBean){
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        linearLayout.removeAllViews();
        // One inflated row per rule, showing its description and, for the active statuses,
        // progress such as "1/3".
        for(int i = 0  ; i < fristTaskInfoVoBean.getTaskInfoVo().getRuleList().size() ; i++ ){
            EarnTaskList.UserTaskInfoVoBean.TaskInfoVoBean.RuleListBean ruleListBean = fristTaskInfoVoBean.getTaskInfoVo().getRuleList().get(i);
            View itemView = View.inflate(getContext(), R.layout.item_earn_task,null);
            TextView tv_actionName = itemView.findViewById(R.id.tv_actionName);
            TextView  tv_actionCount = itemView.findViewById(R.id.tv_actionCount);

            tv_actionName.setText(ruleListBean.getViewDescribe());
            Log.d("aaa","fristTaskInfoVoBean  "+fristTaskInfoVoBean.toString());

            // Status 0 and status 4 hide the progress text. An empty or null status counts as 0,
            // as in changeTVBg. Parsing a non-numeric status throws NumberFormatException, which
            // propagates up to getUserTaskList's catch.
            if (TextUtils.isEmpty(fristTaskInfoVoBean.getUserTaskStatus()) || Integer.parseInt(fristTaskInfoVoBean.getUserTaskStatus()) == 0 ||  Integer.parseInt(fristTaskInfoVoBean.getUserTaskStatus()) == 4){
                tv_actionCount.setText("");
            }else{
                // When the user count matches the required count the row reads, for example, "3/3
                // 已完成". Otherwise it shows just "1/3".
                if (ruleListBean.getActionCount() == ruleListBean.getUserActionCount()){
                    tv_actionCount.setText(ruleListBean.getUserActionCount()+"/"+ruleListBean.getActionCount()+" 已完成");
                }else {
                    tv_actionCount.setText(ruleListBean.getUserActionCount()+"/"+ruleListBean.getActionCount());
                }

            }
            linearLayout.addView(itemView);
        }
    }
    //任务状态   '0,未领取；1，未完成；2，可领取；3，已完成；4可接取』
    private void changeTVBg(TextView textView,TextView consume,EarnTaskList.UserTaskInfoVoBean fristTaskInfoVoBean){
        // An empty status counts as 0, which gives the "领取任务" look below. A non-numeric status
        // makes parseInt throw.
        int userTaskStatus = 0;
        if (!TextUtils.isEmpty(fristTaskInfoVoBean.getUserTaskStatus()))
        {
            userTaskStatus = Integer.parseInt(fristTaskInfoVoBean.getUserTaskStatus());
        }
        // The cost is wrapped in a font tag so that setTestViewHtml colors the amount orange
        // inside the label.
        setTestViewHtml(consume,"消耗<font color='#FF7600' > "+fristTaskInfoVoBean.getTaskInfoVo().getReceiveCostNum()+"BU</font>领取");
        Drawable drawable = null;

        // The parsed status is kept as the button's tag.
        textView.setTag(userTaskStatus);

        // Any listener from an earlier status is removed first. Branches that set no listener,
        // such as 3 at the daily upper limit, therefore leave the button inert instead of
        // repeating an old action.
        textView.setOnClickListener(null);
        switch (userTaskStatus){
            // Status 0: filled orange button. The cost label is visible, and a click opens the
            // confirm dialog to take the task.
            case 0:
                drawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(getActivity(), 16f))// 设置圆角大小
                        .setSolidColor(Color.parseColor("#FF7A00"))
                        .build();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText("领取任务");
                consume.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRecieveTaskDialog(fristTaskInfoVoBean.getTaskInfoVo().getTaskId(),fristTaskInfoVoBean);
                    }
                });

                break;
            // Status 1: orange outline with "去完成" and the cost hidden. The click action depends on
            // the task's jump type.
            case 1:
                drawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dp2px(getActivity(), 16))// 设置圆角大小
                        .setStrokeColor(Color.parseColor("#FF7A00"))
                        .setStrokeWidth( DensityUtil.dp2px(getActivity(),1))
                        .build();
                textView.setTextColor(Color.parseColor("#FF7A00"));
                textView.setText("去完成");
                consume.setVisibility(View.GONE);
                setTextViewClick(textView,fristTaskInfoVoBean);
                break;
            // Status 2: green "领取BU" button. A click reports the event and calls receiveAward.
            case 2:
                drawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(getActivity(), 16f))// 设置圆角大小
                        .setSolidColor(Color.parseColor("#80C800"))
                        .build();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText("领取BU");
                consume.setVisibility(View.GONE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiduMtj.onEvent(getActivity(), "赚BU专区领取BU_点击",  fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
                        receiveAward(fristTaskInfoVoBean.getTaskInfoVo());
                    }
                });

                break;
            case 3:
                // Status 3 compares the parsed userTaskCount with dayUpper. With count 3 and upper
                // 3 the button turns grey "已完成" with no action. With count 1 and upper 3 it reads
                // "领取任务1/3" and can be taken again.
                if (Integer.parseInt(fristTaskInfoVoBean.getUserTaskCount()) == fristTaskInfoVoBean.getTaskInfoVo().getDayUpper()){
                    drawable = new DrawableCreator.Builder()
                            .build();
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setText("已完成");
                    consume.setVisibility(View.GONE);
                }else {
                    drawable = new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtil.dip2px(getActivity(), 16f))// 设置圆角大小
                            .setSolidColor(Color.parseColor("#FF7A00"))
                            .build();
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText("领取任务"+fristTaskInfoVoBean.getUserTaskCount()+"/"+fristTaskInfoVoBean.getTaskInfoVo().getDayUpper());
                    consume.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRecieveTaskDialog(fristTaskInfoVoBean.getTaskInfoVo().getTaskId(),fristTaskInfoVoBean);
                        }
                    });
                }

                break;
            // Status 4 looks and acts like status 3 below the limit, showing the count against
            // dayUpper.
            case 4:
                consume.setVisibility(View.VISIBLE);
                drawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(getActivity(), 16f))// 设置圆角大小
                        .setSolidColor(Color.parseColor("#FF7A00"))
                        .build();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText("领取任务"+fristTaskInfoVoBean.getUserTaskCount()+"/"+fristTaskInfoVoBean.getTaskInfoVo().getDayUpper());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRecieveTaskDialog(fristTaskInfoVoBean.getTaskInfoVo().getTaskId(),fristTaskInfoVoBean);
                    }
                });
                break;

        }


        // For a status outside 0–4 the drawable stays null, so the background is cleared. The text
        // and color keep their previous values and no click listener is set.
        textView.setBackground(drawable);

    }

    private void setTextViewClick(TextView textView,EarnTaskList.UserTaskInfoVoBean fristTaskInfoVoBean){

        Log.d("aaa",fristTaskInfoVoBean.getTaskInfoVo().getJumpType()+"  setTextViewClickgetJumpContext  "+fristTaskInfoVoBean.getTaskInfoVo().getJumpContext());
        // "10000":应用内跳转  "10001":商品详情  "10002":跳路径
        if ("10000".equals(fristTaskInfoVoBean.getTaskInfoVo().getJumpType())){
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (fristTaskInfoVoBean.getTaskInfoVo().getJumpContext()){
                        case "1":
                            ((MainActivity)getActivity()).changeToHomeFragmen(1);
                            break;
                        case "2":   // BU密集区
                            ToolUtlis.startActivity(getActivity(), BUShareActivity.class);
                            break;
                        case "3":   //吹风会
                            ToolUtlis.startActivity(getActivity(), FengActivity.class);
                            break;
                        case "4": //  首页
                            ((MainActivity)getActivity()).changeToHomeFragmen(0);
                            break;

                    }
                    BaiduMtj.onEvent(getActivity(), "赚BU专区去完成_点击",  fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
                }
            });
        }else if ("10001".equals(fristTaskInfoVoBean.getTaskInfoVo().getJumpType())){
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDetail(fristTaskInfoVoBean.getTaskInfoVo().getJumpContext());
                    BaiduMtj.onEvent(getActivity(), "赚BU专区去完成_点击",  fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
                }
            });
        }else if ("10002".equals(fristTaskInfoVoBean.getTaskInfoVo().getJumpType())){
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,fristTaskInfoVoBean.getTaskInfoVo().getJumpContext(), "");
                    BaiduMtj.onEvent(getActivity(), "赚BU专区去完成_点击",  fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
                }
            });
        }

    }




    public void  setTestViewHtml(TextView setView,String html){
        Log.d("aaa","setTestViewHtml  "+html);
        // FROM_HTML_MODE_LEGACY is used on API 24 and above. Older versions fall back to the
        // single-argument fromHtml.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//判断sdk版本是否为7.0以上
            setView.setText(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
        }else{
            setView.setText(Html.fromHtml(html));
        }
    }

    /**
     * taskId is passed separately but is always taken from the same bean by the callers shown.
     */
    private void showRecieveTaskDialog(String taskId,EarnTaskList.UserTaskInfoVoBean fristTaskInfoVoBean){

        BaiduMtj.onEvent(getActivity(), "赚BU专区领取任务_点击",  fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog, R.layout.dialog_recive_task);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog spans the full screen width and wraps its content height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tv_giveUp = dialog.getCustomView().findViewById(R.id.tv_giveUp);
        TextView tv_start = dialog.getCustomView().findViewById(R.id.tv_start);
        TextView tv_content = dialog.getCustomView().findViewById(R.id.tv_content);
        setTestViewHtml(tv_content,"消耗<font color='#FF7600' >"+fristTaskInfoVoBean.getTaskInfoVo().getReceiveCostNum()+"BU</font>开启"+fristTaskInfoVoBean.getTaskInfoVo().getTaskName());
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                receiveTask(taskId);
            }
        });

        tv_giveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Sends the same user fields as receiveTask plus utrId in a JSON post.
     */
    private void receiveAward(EarnTaskList.UserTaskInfoVoBean.TaskInfoVoBean taskInfoVoBean) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", SPDBService.getPhone());
        params.put("taskId", taskInfoVoBean.getTaskId());
        params.put("userType", SPDBService.getFindnetInfo().individualType);
        params.put("userName", SPDBService.getFindnetInfo().nickName);
        params.put("userId", SPDBService.getNotId(getActivity()));
        params.put("utrId", taskInfoVoBean.getUtrId());

        OkGoUtil.okGoPostJson(Urls.RECEIVE_AWARD, getContext(), params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {

                response.body().isSuccessed();
                // The server message is toasted whether or not the call succeeded.
                ToastUtils.TextToast(getContext(),response.body().getMsg(),2);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getUserTaskList();
            }
        });
    }

    /**
     * Posts phone, task id, user type, nickname and the id from getNotId as JSON. The user type
     * and nickname come from SPDBService.getFindnetInfo().
     */
    public void receiveTask(String taskId) {
        Log.d("aaa"," receiveTaskf  "+taskId);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", SPDBService.getPhone());
        params.put("taskId", taskId);
        params.put("userType", SPDBService.getFindnetInfo().individualType);
        params.put("userName", SPDBService.getFindnetInfo().nickName);
        params.put("userId", SPDBService.getNotId(getActivity()));

        OkGoUtil.okGoPostJson(Urls.RECEIVE_TASK, getContext(), params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {

                response.body().isSuccessed();
                ToastUtils.TextToast(getContext(),response.body().getMsg(),2);
            }

            @Override
            public void onFinish() {
                // Reloads the task list whatever the outcome, so the button moves from "领取任务" to
                // its next state when the server accepted the task.
                super.onFinish();
                getUserTaskList();
            }
        });
    }


    private View getHeadView() {
        // Inflated without a parent. The fields bound below are the ones that setTaskData and
        // getBannerList later update.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_earn_bu, null);

        rl_banner = header.findViewById(R.id.rl_banner);
        tv_gouwu = header.findViewById(R.id.tv_gouwu);

        tv_1 = header.findViewById(R.id.tv_1);
        tv_2 = header.findViewById(R.id.tv_2);
        tv_3 = header.findViewById(R.id.tv_3);

        ll_task1 = header.findViewById(R.id.ll_task1);
        ll_task2 = header.findViewById(R.id.ll_task2);
        ll_task3 = header.findViewById(R.id.ll_task3);

        tv_consume1 = header.findViewById(R.id.tv_consume1);
        tv_consume2 = header.findViewById(R.id.tv_consume2);
        tv_consume3 = header.findViewById(R.id.tv_consume3);

        tv_rewardNum1 = header.findViewById(R.id.tv_rewardNum1);
        tv_rewardNum2 = header.findViewById(R.id.tv_rewardNum2);
        tv_rewardNum3 = header.findViewById(R.id.tv_rewardNum3);

        widget_index_banner_gallery = header.findViewById(R.id.widget_index_banner_gallery);
        banner_point = header.findViewById(R.id.widget_index_banner_point);
        widget_index_banner_gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // A click with no banner list yet is ignored. Otherwise the gallery position
                // indexes bannerInfoList directly.
                if (bannerInfoList != null && bannerInfoList.size() != 0){
                    Map map = new HashMap<>();
                    map.put("banner位置",""+postion);
                    BaiduMtj.onEventMap(getActivity(), "首页banner_点击","banner名称",map);
                    BannerInfo bannerInfo = bannerInfoList.get(postion);
                    // The point type follows the same mapping as list items: "1" resolves an item
                    // id through getDetail, and "2" opens the URL in the web view.
                    if("1".equals(bannerInfo.getPointType())){
                        getDetail(bannerInfo.getPointUrl());
                    }else if("2".equals(bannerInfo.getPointType())){
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,bannerInfo.getPointUrl(), "");
                    }

                }
            }
        });

        return header;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {



    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getIndexList clear listData before adding the fresh page.
        // Banners and tasks are reloaded too.
        pageNo = 1;
        getIndexList();
        getBannerList();
        getUserTaskList();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request. If the request fails, it is
        // stepped back, so the next load-more asks for that page again.
        pageNo++;
        getIndexList();
        // This runs right away with the already increased pageNo. With 10 items on page 2 it sets
        // "more" off (10 < 20) until the response's own loaded() recomputes it.
        loaded();
    }

    /**
     * Asks the server for the item's type, then opens a web page built from Urls.ILIFE and the id.
     */
    private void getDetail(String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), params, true,false,  new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {

                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:" + response.body().getData().patternType);
                    // patternType "1" opens the goods_detail page. Any other type, including null,
                    // opens the ticket_detail page, for example ILIFE + "/#/goods_detail/" + id.
                    if ("1".equals(response.body().getData().patternType)) {
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,Urls.ILIFE + "/" + "#/goods_detail/" + id, "");
                    } else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,Urls.ILIFE + "/" + "#/ticket_detail/" + id, "");
                    }
                } else {
                    ToastUtils.TextToast(getActivity(),response.body().getMsg(),2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    private void getBannerList() {
        HashMap<String, String> params = new HashMap<>();

        // The city comes from the stored city_id value, with "62" used when none is stored.
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "204");
         OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {

                if(response.body().isSuccessed()){
                    System.out.println("okgo首页获取广告成功recommendId"+response.body().getData().toString());
                    List<RecommendBean.ImgTestsBean> bannerVosBeans = response.body().getData().getImgTests();
                    // A new list replaces the old one, so the gallery and the click handler both
                    // see only this response's banners.
                    bannerInfoList = new ArrayList<>();
                    bannerInfoList.clear();
                    try {
                        for (int i=0; i<bannerVosBeans.size();i++) {
                            RecommendBean.ImgTestsBean bannerVosBean = bannerVosBeans.get(i);
                            BannerInfo bannerInfo = new BannerInfo();
                            // Each recommendation maps to a banner: image URL, link URL, and jump
                            // type reused as the point type.
                            bannerInfo.setAdUrl(bannerVosBean.getContextImageUrl());
                            bannerInfo.setPointUrl(bannerVosBean.getLinkUrl());
                            bannerInfo.setPointType(bannerVosBean.getJumpTypeId());
                            bannerInfoList.add(bannerInfo);
                            //链接方式 String类型 跳转H5的网络地址或商品id
                        }

                        widget_index_banner_gallery.startTimer();
                        // The gallery receives the application context, the banner list, an
                        // interval of 2500, the dot container and the focused and normal dot
                        // drawables.
                        widget_index_banner_gallery.start(getActivity().getApplicationContext(), bannerInfoList, 2500, banner_point, R.drawable.dot_focused, R.drawable.dot_normal);

                        // The whole banner area is hidden when the response has no images. Any
                        // exception in this block is swallowed, and the banner area keeps its
                        // previous visibility.
                        if(bannerInfoList.size() == 0) {
                            rl_banner.setVisibility(View.GONE);
                        } else {
                            rl_banner.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                    }
                }

            }
            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // On a network error the banner area is hidden rather than showing stale content.
                rl_banner.setVisibility(View.GONE);
            }
        });
    }

    private void getIndexList() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "205");
        // pageNum and pageSize are sent as strings built from the paging fields.
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);

        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true,false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                try {
                    if(response.body().isSuccessed()) {
                        // Only the first page replaces the contents. Later pages append to the
                        // list the adapter already holds.
                        if(pageNo == 1) listData.clear();
                        // A non-empty page sets the footer to no-more only when it is shorter
                        // than pageSize.
                        if (response.body().getData().getImgTests() != null && response.body().getData().getImgTests().size() > 0 && !response.body().getData().getImgTests().isEmpty()) {
                            listData.addAll(response.body().getData().getImgTests());
                            lv_earn.setNotLoadMoreState();
                            lv_earn.setFooterNoMore(response.body().getData().getImgTests().size() < pageSize);
                        }
                        // A short page resets the footer state a second time.
                        if (response.body().getData().getImgTests() != null && response.body().getData().getImgTests().size() < pageSize && !response.body().getData().getImgTests().isEmpty()) {
                            lv_earn.setNotLoadMoreState();
                        }
                        // A null or empty list only resets the footer state, so
                        // notifyDataSetChanged still runs.
                        if(response.body().getData().getImgTests() == null || response.body().getData().getImgTests().isEmpty()) {
                            lv_earn.setNotLoadMoreState();
                        }
                        adapter.notifyDataSetChanged();
                        loaded();
                        // An empty result after loading hides tv_gouwu and turns off load-more
                        // entirely.
                        if(listData.size() == 0) {
                            tv_gouwu.setVisibility(View.GONE);
                            lv_earn.setNoLoadMore();
                        } else {
                            tv_gouwu.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // A failed page above 1 steps pageNo back. Page 1 is never decremented below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the list's refresh and load-more
                // indicators are stopped either way.
                loaded();
            }
        });
    }

    private void showRuleDialog(){
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog, R.layout.dialog_earn_rule);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Unlike the receive dialog, this one wraps both width and height.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tv_ok = dialog.getCustomView().findViewById(R.id.tv_ok);
        TextView tv_rule = dialog.getCustomView().findViewById(R.id.tv_rule);
        // Shows the cached rule text, which is empty until a task list has been loaded.
        tv_rule.setText(ruleConten);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 加载完成页面后会调用
     */
    private void loaded() {
        // Ends both the refresh and load-more animations and stamps the current time as the last
        // refresh. Load-more stays on only while every page asked for came back full.
        lv_earn.stopRefresh();
        // Safe to call more than once: onLoadMore and both getIndexList callbacks may call it for
        // the same request.
        lv_earn.stopLoadMore();
        String time = TimeUtils.formatTimeShort(System.currentTimeMillis());
        lv_earn.setRefreshTime(time);
        // With pageNo 2 and pageSize 10, 20 loaded items keep "more" on, while 15 items turn it
        // off.
        lv_earn.setMore(listData.size() >= pageNo * pageSize);
    }
}
