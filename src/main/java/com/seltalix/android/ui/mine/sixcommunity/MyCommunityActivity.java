/*
 * Shows the signed-in user's six-degree contact list and the person who invited them. The list is
 * paged from the searchSixDegree service, filtered by the degree picked in a drop-down menu and by
 * an "active" toggle tab. The fields position, pageNo, isActive and objectMap are shared by every
 * reload path: initial load, menu selection, toggle, pull-to-refresh, load-more and retry. A
 * second request fills an inviter header, or the user can submit an inviter's phone number through
 * a dialog, which then reloads that header.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.common.widget.DropDownMenu;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.common.widget.xlistview.XListView.IXListViewListener;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.SixConnectionInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Receives list pull events as the XListView listener and handles the title bar and community-row
 * taps as its own click listener.
 */
public class MyCommunityActivity extends BaseActivity implements IXListViewListener, OnClickListener {

    private DropDownMenu mDropDownMenu;
    private TextView back;
    private TextView title;
    private TextView other;
    private String headers[] = {"下1度", "活跃"};
    private List<View> popupViews = new ArrayList<View>();
    private ListDropDownAdapter connectionAdapter;
    /**
     * Labels for the degree menu; each index lines up with the same index in tree, which holds the
     * value actually sent to the server.
     */
    private String connections[] = {"上1-6度", "下1度", "下2度", "下3度", "下4度", "下5度", "下6度"};
    private SixConnectionPopupWindow popupWindow;
    /**
     * parentLevel values sent to the server, parallel to connections by index, so index 0 sends
     * "1" and index 3 sends "-3".
     */
    private String tree[] = {"1", "-1", "-2", "-3", "-4", "-5", "-6"};
    private XListView xListView;
    private MySixContactsAdapter adapter;
    private List<Datas.userFriendInfoList> list = new ArrayList<Datas.userFriendInfoList>();
    /**
     * Page requested next; reset to 1 by every full reload and raised by one on load-more, and
     * read again inside the response callbacks to decide whether page-level status or only a toast
     * is shown.
     */
    private int pageNo = 1;
    /**
     * Request parameters reused across list loads; each load overwrites parentLevel, flag, token,
     * pageNo, pageSize and service in place rather than building a new map.
     */
    private Map<String, Object> objectMap = new HashMap<String, Object>();
    /**
     * Index into connections and tree for the currently chosen degree.
     */
    private int position;
    /**
     * Sent to the server as the flag parameter; mirrors the drop-down menu's active state after
     * each toggle.
     */
    private boolean isActive = false;

    /**
     * Pattern for the "last refreshed" label under the pull-to-refresh header.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private View nodataView;
    private StatusLinearLayout statusLinearLayout;
    private View commandLayout;
    private ImageView iv_friends_circle_touxiang;
    private View noCommandLayout;
    private TextView name;
    private TextView sexandyear;
    private TextView relation;
    private Context context;
    private RelativeLayout layoutCommunity;
    private ImageView identify;
    private ImageView vip;

    @Override
    protected void onCreate(Bundle arg0) {
        // From here on, connectionAdapter, mDropDownMenu and statusLinearLayout must already be
        // assigned; they are set in init and initView, so calling the code below before those run
        // would throw a null pointer exception.
        super.onCreate(arg0);
        context = this;
        // Starts on index 1, so the first request sends parentLevel "-1" and the tab shows the
        // matching connections label.
        position = 1;
        connectionAdapter.setCheckItem(position);
        objectMap.put("parentLevel", tree[position]);
        mDropDownMenu.setTabText(connections[position], 0);
        pageNo = 1;
        statusLinearLayout.setStatus(NetStatus.LOADING);
        // First load with a cleared list and the loading status already shown; the inviter header
        // is fetched independently right after.
        getData(true, isActive, objectMap);
        getRecommendUser();
        BaiduMtj.startPage(this, "六度人脉");
    }

    @Override
    protected void onDestroy() {
        BaiduMtj.endPage(this, "六度人脉");
        super.onDestroy();
    }

    @Override
    public void init() {


        // Binds every view field; the click listeners themselves are attached separately in
        // listener.
        setContentView(R.layout.activity_my_community);
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        other = (TextView) findViewById(R.id.other);
        identify = (ImageView) findViewById(R.id.tv_identify);
        name = (TextView) findViewById(R.id.tv_names);
        vip = (ImageView) findViewById(R.id.tv_vips);
        noCommandLayout = findViewById(R.id.no_command_layout);
        commandLayout = findViewById(R.id.commander_layout);
        sexandyear = (TextView) findViewById(R.id.tv_old_and_sex);
        relation = (TextView) findViewById(R.id.relation);
        iv_friends_circle_touxiang = (ImageView) findViewById(R.id.iv_friends_circle_touxiang);
        statusLinearLayout = (StatusLinearLayout) findViewById(R.id.layout_status_six);
        title.setText("我的人脉社区");
        other.setText("");
        layoutCommunity = (RelativeLayout) findViewById(R.id.layout_community_friends);
        xListView = (XListView) findViewById(R.id.xlistview);
        xListView.setXListViewListener(this);
        xListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        noCommandLayout.setOnClickListener(clickListener);
        adapter = new MySixContactsAdapter(this, list);
        xListView.setAdapter(adapter);
        // Each row's tag is read as a SixConnectionInfo, so the adapter must tag its row views
        // with that type or the cast fails.
        xListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SixConnectionInfo sixConnectionInfo = (SixConnectionInfo) arg1.getTag();
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", sixConnectionInfo.getUserId());
            }
        });
        initView();
    }

    @Override
    public void listener() {
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        layoutCommunity.setOnClickListener(this);
        // The retry action reruns the current query with the stored degree, toggle and page
        // number; it does not reset pageNo.
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                statusLinearLayout.setStatus(NetStatus.LOADING);
                getData(true, isActive, objectMap);
            }

            @Override
            public void onLogin() {

            }
        });
    }

    /**
     * Separate from the activity's own onClick; here a tap on the empty inviter area opens the
     * phone-number dialog.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.contacts_wofen_item_top_yqr:
                    break;
                case R.id.no_command_layout:
                    // The dialog's buttons are wired when DialogUtil calls back into
                    // onEventListener with the inflated view and the dialog object.
                    DialogUtil.showAlertDialog(getActivity(), R.layout.dialog_into_invite_tel, onEventListener);
                    break;
            }
        }
    };

    /**
     * Builds the two popup views the drop-down menu needs, one per header: a degree list for the
     * first tab and an empty zero-size view for the second, since that tab acts as a toggle rather
     * than a popup.
     */
    private void initView() {
        ListView view = new ListView(this);
        view.setDividerHeight(0);
        connectionAdapter = new ListDropDownAdapter(this, Arrays.asList(connections));
        view.setAdapter(connectionAdapter);
        popupViews.add(view);

        // Placeholder so popupViews has one entry per header; its zero size keeps it from
        // occupying space.
        View v = new View(this);
        v.setBackgroundResource(R.color.black);
        v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        popupViews.add(v);
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Picking a degree updates the check mark, tab text and parentLevel, then reloads
                // from page 1 with a cleared list.
                position = arg2;
                connectionAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(connections[position]);
                mDropDownMenu.closeMenu();
                objectMap.put("parentLevel", tree[position]);
                pageNo = 1;
                statusLinearLayout.setStatus(NetStatus.LOADING);
                getData(true, isActive, objectMap);

            }
        });
        mDropDownMenu.setOnMenuClickListener(new DropDownMenu.OnMenuClickListener() {
            @Override
            public void onclick(int id) {
                // Integer division makes this true only for ids 2 and 3; for example id 2 gives 1
                // and passes, while id 1 gives 0 and is ignored.
                if ((id / 2) == 1) {
                    pageNo = 1;
                    // Negates the menu's current state instead of the local field, then pushes the
                    // result back, so both stay equal after each tap.
                    isActive = !mDropDownMenu.isActive();
                    mDropDownMenu.setActive(isActive);
                    objectMap.put("parentLevel", tree[position]);
                    getData(true, isActive, objectMap);
                }
            }
        });
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews);
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ends both the refresh and the load-more animations whichever one started, and stamps the
     * current time as the refresh label.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(formatDateTime(System.currentTimeMillis()));
    }

    /**
     * A zero time yields an empty label; any other value, such as a current millisecond count,
     * becomes month-day hour:minute text.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Pull-to-refresh restarts at page 1 and clears the list before the request.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        objectMap.put("parentLevel", tree[position]);
        getData(true, isActive, objectMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before asking, and passes false so the existing rows are kept and the
        // new ones appended.
        pageNo = pageNo + 1;
        objectMap.put("parentLevel", tree[position]);
        getData(false, isActive, objectMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;
            case R.id.other:
                break;
            case R.id.layout_community_friends:
                ToolUtlis.startActivityAnim(this, CommunityActivity.class);
                break;
        }


    }


    /**
     * hasToRefresh decides whether existing rows are dropped before the request; flag is the
     * active toggle. pageSize is fixed at 20 and the map is signed by AjaxParams before posting.
     */
    private void getData(final boolean hasToRefresh, final boolean flag, Map<String, Object> objectMap) {
        if (hasToRefresh) {
            list.clear();
            // Notifies right after clearing so the list view does not keep drawing rows that are
            // no longer in the backing list.
            adapter.notifyDataSetChanged();
        }
        FinalHttp finalHttp = new FinalHttp();
        objectMap.put("flag", flag);
        objectMap.put("token", SPDBService.getNewUserInfo(this).getToken());
        objectMap.put("pageNo", pageNo);
        objectMap.put("pageSize", "20");
        objectMap.put("service", "searchSixDegree");

        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(objectMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> t) {
                super.onSuccess(t);
                onLoad();
                if (t.getCode() == 200) {
                    List<Datas.userFriendInfoList> list2 = t.getDatas().getSearchSixDegreeInfoList();
                    // A non-empty page is appended; only the first page switches the overall
                    // status, so a later empty page leaves the visible rows and status unchanged.
                    if (list2 != null && list2.size() > 0) {
                        list.addAll(list2);
                        adapter.notifyDataSetChanged();
                        if (pageNo == 1) {
                            statusLinearLayout.setStatus(NetStatus.NORMAL);
                        }
                    } else {
                        if (pageNo == 1) {
                            statusLinearLayout.setStatus(NetStatus.NODATA);
                        }

                    }
                    // The footer reflects the whole accumulated list, not just this page: an empty
                    // total shows the no-data view, otherwise the footer goes back to normal with
                    // the cached view.
                    if (list.size() == 0) {
                        xListView.setFooterNodata(getNodataView());
                    } else {
                        // Passes the cached field directly, so it is whatever getNodataView last
                        // built, or null if it was never built.
                        xListView.setFooterNormal(nodataView);
                    }
                } else {
                    // A non-200 code replaces the page with a maintenance status only on page 1;
                    // on later pages the server message appears as a toast so loaded rows stay
                    // visible.
                    if (pageNo == 1) {
                        statusLinearLayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    } else {
                        ToastUtils.TextToast(context, t.getMessage(), 2000);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On page 1 a network failure shows the timeout status, which exposes the retry
                // action wired in listener.
                if (pageNo == 1) {
                    statusLinearLayout.setStatus(NetStatus.TIME_OUT);
                }
                onLoad();
            }
        });

    }

    /**
     * 获取推荐人
     */
    private void getRecommendUser() {
        // Uses its own local map rather than the shared objectMap, so it never disturbs the list
        // query parameters.
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("start", 1);
        objectMap.put("service", "queryUserInterpersonal");
        objectMap.put("pageSize", 5);
        objectMap.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(objectMap, false), new AjaxCallBack<ResultNewInfo<DatasTwo<ContactsModle>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ContactsModle>> t) {
                if (t.getCode() == 200) {
                    ContactsModle contactsModle = t.getDatas().getUserInviter();
                    // When no inviter comes back, the layouts keep their current visibility,
                    // leaving the prompt to add one in place.
                    if (contactsModle != null) {
                        commandLayout.setVisibility(View.VISIBLE);
                        noCommandLayout.setVisibility(View.GONE);
                        setHeadViewYqr(contactsModle);
                    }

                } else {
                    ToastUtils.TextToast(getActivity(), t.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the inviter header from the model: name, age from birthday, sex badge, VIP and
     * verification icons, avatar, and an avatar tap that opens that user's profile.
     */
    private void setHeadViewYqr(final ContactsModle contactsModle) {
        name.setText(contactsModle.nickname);
        sexandyear.setText("" + TimeUtils.getAgeByBirthday(contactsModle.birthday));
        // Sex "1" picks the female badge, "0" the male badge, and any other value the neutral one.
        if (contactsModle.sex.equals("1")) {
            sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_female));
        } else if (contactsModle.sex.equals("0")) {
            sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_male));
        } else {
            sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_nosex));
        }
        // A userType of 2 shows the VIP icon, and an authenticationState of 1 shows the
        // verification icon; every other value hides them.
        if (contactsModle.userType == 2) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        if (1 == contactsModle.authenticationState) {
            identify.setVisibility(View.VISIBLE);
        } else {
            identify.setVisibility(View.GONE);
        }
        // The image URL is the head image path with the suffix from PictureUtil.forceScale
        // appended.
        ImageLoader.getInstance().displayImage(contactsModle.headImg + PictureUtil.forceScale(contactsModle.headImg, null, context), iv_friends_circle_touxiang, ConfigUtils.options_head);
        iv_friends_circle_touxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalInfoActivity.class);
                intent.putExtra("userId", contactsModle.userId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Wires the invite dialog once DialogUtil has inflated it, keeping the dialog in the dialog
     * field so closeDialog can dismiss it later.
     */
    DialogUtil.OnEventListener onEventListener = new DialogUtil.OnEventListener() {
        @Override
        public void eventListener(View event_view, Object shownDialog) {
            dialog = (Dialog) shownDialog;
            final EditText et_tel = (EditText) event_view.findViewById(R.id.et_tel);
            Button btn_cancel = (Button) event_view.findViewById(R.id.btn_cancel);
            Button btn_submit = (Button) event_view.findViewById(R.id.btn_submit);
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = et_tel.getText().toString();
                    // Only numbers passing Validate.isMobile are sent; otherwise a toast asks for
                    // a correct number and the dialog stays open.
                    if (Validate.isMobile(phone)) {
                        submitInvite(phone);
                    } else {
                        ToastUtils.TextToast(getActivity(), "请填写正确的手机号", ToastUtils.LENGTH_SHORT);
                    }
                }
            });
        }
    };

    Dialog dialog = null;

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 提交手机号
     */
    private void submitInvite(String phone) {
        // The progress dialog is stopped in both the success and the failure callbacks.
        startProgressDialog();
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());
        objectMap.put("service", "addRecommend");
        objectMap.put("phone", phone);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(objectMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> t) {
                super.onSuccess(t);
                stopProgressDialog();
                // On success the inviter header is requested again so it can switch to the filled
                // layout, and the dialog closes; on a server error it stays open for another try.
                if (t.getCode() == 200) {
                    ToastUtils.TextToast(getActivity(), "添加成功", 0);
                    getRecommendUser();
                    closeDialog();
                } else {
                    ToastUtils.TextToast(getActivity(), t.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtils.TextToast(getActivity(), "网络出错", 0);
                stopProgressDialog();
            }
        });
    }

    /**
     * Inflates the empty-list footer on first use and returns the same cached view on every later
     * call.
     */
    private View getNodataView() {
        if (null == nodataView) {
            nodataView = LayoutInflater.from(context).inflate(R.layout.contacts_list_nodata, null);
            TextView title = (TextView) nodataView.findViewById(R.id.contacts_nodata_title);
            TextView content = (TextView) nodataView.findViewById(R.id.contacts_nodata_content);
            title.setText("暂无相关信息");
            content.setText("六度人脉—让你认识你所想认识的人");

        }

        return nodataView;
    }

}
