/*
 * Home tab showing the user header, a notice view, a task list, entry items and help links, with a
 * title bar that fades in as the page scrolls. onResume and refresh switch the header between
 * logged-in and logged-out views. Clicks that need a login token open LoginCodeActivity instead.
 * Several entries report a code through the callback set by the host rather than navigating. The
 * scroll handler uses the top image height, measured once after the first layout.
 */
package com.seltalix.android.ui.bu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BaseUiListeners;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyScrollViews;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.PersonalUserInfo;
import com.seltalix.android.ui.bu.entity.BUUtils;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LifeActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BUHomeFragment extends BaseFragment implements View.OnClickListener, MyScrollViews.onScrollChangedListener {
    private TextView tv_title;
    private XCRoundImageView user_head;
    //邀请朋友
    private LinearLayout yao_lay;
    private View mParent;
    private AbstractCallback callback;
    private GlobalListAdapter globalAdapter;
    private StatusLinearLayout fensi_st_lays;
    private BUNoticeView noticeView;

    /**
     * Codes sent: 4 for user_head, item_0 and line_out_use; 2 for item_1; 1 for item_2. With no
     * callback set, these clicks do nothing.
     */
    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once init has built mParent, the same view tree is returned again, so its state survives
        // view recreation.
        if (mParent != null) {
            return mParent;
        } else {
            return inflater.inflate(R.layout.bu_home_fragment, null);
        }
    }

    @Override
    public void init() {
        // Inflated only once; later calls reuse the tree but still rebind listeners and create a
        // new adapter.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.bu_home_fragment, null);
        }
        fensi_st_lays = (StatusLinearLayout) mParent.findViewById(R.id.collection_shop_lay);
        XCRoundImageView action_view = (XCRoundImageView) mParent.findViewById(R.id.action_view);
        ImageUtils imageUtils = new ImageUtils(getActivity(), action_view);
        XListView globalListView = ((XListView) mParent.findViewById(R.id.global_list_view));
        globalAdapter = new GlobalListAdapter(getContext(), null);
        noticeView = (BUNoticeView) mParent.findViewById(R.id.notice_view);
        globalListView.setAdapter(globalAdapter);
        globalListView.setPullLoadEnable(false);
        globalListView.setPullRefreshEnable(false);
        getGlobal();
        user_head = (XCRoundImageView) mParent.findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
        yao_lay = (LinearLayout) mParent.findViewById(R.id.yao_lay);
        yao_lay.setOnClickListener(this);
        mParent.findViewById(R.id.sure_login).setOnClickListener(this);
        mParent.findViewById(R.id.no_login).setOnClickListener(this);
        mParent.findViewById(R.id.item_0).setOnClickListener(this);
        mParent.findViewById(R.id.item_1).setOnClickListener(this);
        mParent.findViewById(R.id.item_2).setOnClickListener(this);
        mParent.findViewById(R.id.item_3).setOnClickListener(this);
        mParent.findViewById(R.id.item_4).setOnClickListener(this);
        mParent.findViewById(R.id.line_out_what).setOnClickListener(this);
        mParent.findViewById(R.id.line_out_how).setOnClickListener(this);
        mParent.findViewById(R.id.line_out_use).setOnClickListener(this);
        mParent.findViewById(R.id.icon_home_code).setOnClickListener(this);
        user_bu_num = (TextView) mParent.findViewById(R.id.user_bu_num);
        mIvTop = (ImageView) mParent.findViewById(R.id.iv_top);
        tv_title = (TextView) mParent.findViewById(R.id.tv_title);
        text_line = mParent.findViewById(R.id.text_line);
        main_scroll = (MyScrollViews) mParent.findViewById(R.id.main_scroll);
        main_scroll.addOnScrollChangedListener(this);
        // Heights are 0 before layout, so the top image is measured in the first layout pass. The
        // listener then removes itself so this runs only once, and applies the current scroll so
        // the title matches a restored position.
        main_scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                main_scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = mIvTop.getHeight();
                onScrollChanged(main_scroll.getScrollY());
            }
        });
    }

    @Override
    public void onResume() {
        // Redrawn on every resume because the login state may have changed elsewhere; the notice
        // view is started here too.
        super.onResume();
        workUserData();
        noticeView.start();
    }

    /**
     * Despite its name, this shows the nickname in workUserData.
     */
    private TextView user_bu_num;
    private MyScrollViews main_scroll;
    private View text_line;
    /**
     * Height of the top image; stays 0 until the first layout pass.
     */
    private int mHeight;
    private ImageView mIvTop;

    /**
     * An empty login token counts as logged out. When logged in, a null getHeadImg shows the
     * default background; otherwise the image from getHeadImgSize is loaded with the head options.
     */
    private void workUserData() {
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            mParent.findViewById(R.id.sure_login).setVisibility(View.GONE);
            mParent.findViewById(R.id.no_login).setVisibility(View.VISIBLE);
            user_head.setImageDrawable(null);
            user_head.setBackgroundResource(R.drawable.bg_center_user2);
        } else {
            getUserBUNum();
            mParent.findViewById(R.id.sure_login).setVisibility(View.VISIBLE);
            mParent.findViewById(R.id.no_login).setVisibility(View.GONE);
            PersonalUserInfo userBaseInfo = SPDBService.getNewUserInfo().getUserInfoInfo();
            if (userBaseInfo.getHeadImg() == null) {
                user_head.setBackgroundResource(R.drawable.bg_user_head);
            } else {
                ImageLoader.getInstance().displayImage(userBaseInfo.getHeadImgSize(), user_head, ConfigUtils.options_head_bu);
            }
            user_bu_num.setText(userBaseInfo.getNickname());
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        workUserData();
    }

    public void getGlobal() {
    }

    public void getUserBUNum() {
    }

    @Override
    public void onClick(View v) {
        // The login gate covers only yao_lay, user_head, icon_home_code, item_3 and item_4; the
        // other ids go on without a token.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity())) && (v.getId() == R.id.yao_lay
                || v.getId() == R.id.user_head
                || v.getId() == R.id.icon_home_code
                || v.getId() == R.id.item_3
                || v.getId() == R.id.item_4)
                ) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.icon_home_code:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebViewActivity.class);
                // The user's token is appended as a query parameter to the card page URL.
                intent.putExtra("value", HttpConstant.sharecard +"?token="+ SPDBService.getNewUserInfo(getActivity()).getToken());
                intent.putExtra("web_type", "1");
                intent.putExtra("bpTjName", "个人名片");
                startActivity(intent);
                break;
            case R.id.no_login:
                break;
            case R.id.user_head:
                if (callback != null)
                    callback.callback(4);
                break;
            case R.id.yao_lay: //邀请
                String url = BUUtils.getShareTaskUrl(getContext());
                // Uses the same invite title and text as the task detail screen, through the
                // general share() method.
                new ShareUtil(getActivity(), url, "我在i生活上边玩边赚，安利给你~", "行为即挖矿，在线即挣钱。我在i生活上边玩边赚，快来试试。", "", "2", 1).share();
                BaiduAndPiwik.onEvent(getContext(), "邀请好友");
                break;
            case R.id.item_0:
                if (callback != null)
                    callback.callback(4);
                break;
            case R.id.item_1:
                if (callback != null)
                    callback.callback(2);
                break;
            case R.id.item_2:
                if (callback != null)
                    callback.callback(1);
                break;
            case R.id.item_3:
            case R.id.item_4:
                ToolUtlis.startActivity(getContext(), LifeActivity.class);
                break;
            case R.id.line_out_what:
                // Help pages are indexed 0, 1 and 2 under BU_WEB_HOST + "/help/"; line_out_use
                // also sends callback code 4 after opening its page.
                ShopWebViewActivity.toMyActivity(getActivity(), HttpConstant.BU_WEB_HOST + "/help/" + 0, "2", "什么是BU");
                break;
            case R.id.line_out_how:
                ShopWebViewActivity.toMyActivity(getActivity(), HttpConstant.BU_WEB_HOST + "/help/" + 1, "2", "怎么赚BU");
                break;
            case R.id.line_out_use:
                ShopWebViewActivity.toMyActivity(getActivity(), HttpConstant.BU_WEB_HOST + "/help/" + 2, "2", "用BU消费");
                if (callback != null)
                    callback.callback(4);
                break;
        }
    }

    @Override
    public void onScrollChanged(int t) {
        if (t <= 0) {
            tv_title.setBackgroundColor(Color.argb(0, 31, 100, 240));
            tv_title.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);
        } else if (t > 0 && t <= mHeight) {
            tv_title.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);
            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            tv_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            tv_title.setVisibility(View.VISIBLE);
            text_line.setVisibility(View.VISIBLE);
            tv_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }
    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners());
        // QQ SDK request and share result codes
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new BaseUiListeners());
            }
        }
    }
}
