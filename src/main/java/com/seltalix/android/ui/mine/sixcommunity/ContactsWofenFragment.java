/*
 * Pages through the signed-in user's Wofen contacts from a signed POST service into a
 * pull-to-refresh list, and lets the user add an inviter by phone number. onRefresh resets to page
 * 1 and clears the rows, and onLoadMore advances pageNo; both then call getData. getData's
 * callback appends rows, updates the count header, fills the inviter rows on page 1, and ends in
 * loaded or loadFailure. Two copies of the same top layout exist, one as the list header and one
 * as the empty view that also holds statuslayout, and inviter data is written to both. Views are
 * built in onCreate, before onCreateView.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 窝粉联系人页面
 */
public class ContactsWofenFragment extends ContactsMainFragment implements XListView.IXListViewListener {
    /**
     * Root view inflated by initView during onCreate; onCreateView hands back this same instance
     * so the wired-up views are the ones shown, and fisrtLoadData uses it being non-null to know
     * the views exist.
     */
    private View mParent = null;
    private MyWofenAdapter adapter;
    /**
     * 1-based page sent as "start"; advanced before a load-more request and stepped back when that
     * request fails.
     */
    private int pageNo = 1;
    /**
     * Rows per page; a response shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Shared by reference with the adapter, so it is only changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ContactsModle> listData=new ArrayList<>();
    /**
     * Fields ending in 1 come from the empty-view copy of the top layout, the others from the
     * list-header copy.
     */
    private TextView item_top_wdwfrs;
    private TextView item_top_wdwfrs1;
    private View item_top_zwyqr;
    private View item_top_zwyqr1;
    private View item_top_yqr;
    private View item_top_yqr1;

    private SwipeXListView xListView;
    private RelativeLayout rl_load_status;
    private StatusLinearLayout statuslayout;
    /**
     * Inviter userId taken from the page-1 response; only printed when the inviter row is clicked.
     */
    private String recommandManId = "";
    /**
     * Footer created lazily by getNodataView; setFooterNormal is also given this field, which is
     * still null if no empty result has come first.
     */
    private View nodataView;
    private Professional professional;

    @Override
    public ContactsAction getAction() {
        return ContactsAction.Wofen;
    }

    @Override
    public void sort(int type) {
        // An unchanged type does nothing; otherwise the progress dialog, dismissed later by loaded
        // or loadFailure, covers a reload from page 1.
        if(this.type != type) {
            super.sort(type);
            startProgressDialog();
            onRefresh();
        }
    }

    @Override
    public void fisrtLoadData(Activity activity) {
        // One-shot guard: if the views already exist the load starts here, otherwise initView sees
        // the flag set and starts it.
        if (!fisrtLoadData) {
            fisrtLoadData = true;
            if(mParent != null) {
                statuslayout.setStatus(NetStatus.LOADING);
                onRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        professional = Professional.getInstance(getCurtentActivity());
        // Runs before onCreateView so mParent is ready to be returned there.
        initView();
    }

    private void initView() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.contacts_wofen_fragment, null);
        }
        xListView=  mParent.findViewById(R.id.sx_newfriend_msg_list);
        // getEmptyView assigns statuslayout and adds itself to the list's parent, so it must run
        // after xListView is found and before statuslayout is used below.
        xListView.setEmptyView(getEmptyView());
        // Passing false makes the header row unselectable.
        xListView.addHeaderView(getHeadView(),null,false);
        rl_load_status = mParent.findViewById(R.id.load_status);
        adapter=new MyWofenAdapter(getCurtentActivity(),listData);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        // Paging starts on and is switched off per response through setNotLoadMoreState.
        xListView.setPullLoadEnable(true);

        // Replaces the reload listener set in getEmptyView with the same behaviour.
        statuslayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                statuslayout.setStatus(NetStatus.LOADING);
                onRefresh();
            }

            @Override
            public void onLogin() {

            }
        });

        // Covers fisrtLoadData having been called before the views existed.
        if (fisrtLoadData) {
            statuslayout.setStatus(NetStatus.LOADING);
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fallback inflate here would lack every listener and adapter set in initView.
        if(mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.contacts_wofen_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        xListView.resetItems();
    }

    @Override
    public void onRefresh() {
        // Rows are cleared and the adapter notified before the request so old rows vanish at once;
        // the null check covers a call before initView.
        pageNo = 1;
        listData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // The request asks for the bumped page; the callbacks undo the bump on failure so the next
        // load-more asks for the same page again.
        pageNo++;
        getData();
    }

    private void getData() {
        Map<String,Object> map=new HashMap<>();
        map.put("start",pageNo);
        map.put("service","queryUserInterpersonal");
        map.put("pageSize",pageSize);
        map.put("token",SPDBService.getNewUserInfo(getActivity()).getToken());
        // Captures the page this request asked for, since pageNo may change before the callback
        // runs (for example a refresh resetting it to 1).
        final int pageIndex = pageNo;
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false),new AjaxCallBack<ResultNewInfo<DatasTwo<ContactsModle>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<ContactsModle>> t) {
                // Three cases: a null list ends paging without adding rows; a short list, say 7 of
                // 10, is appended and ends paging; a full list of 10 is appended and paging stays
                // on.
                if(t.getCode() == 200) {
                    List<ContactsModle> list=t.getDatas().getList();
                    if(list == null) {
                        xListView.setNotLoadMoreState();
                    } else if(list.size() < pageSize) {
                        xListView.setNotLoadMoreState();
                        listData.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        listData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The header shows the server's total count, not the number of rows loaded so
                    // far.
                    setWofenCount(t.getDatas().getCount());
                    // An empty list gets the no-data footer; otherwise the footer goes back to
                    // normal.
                    if (listData.size() == 0) {
                        xListView.setFooterNodata(getNodataView());
                    }else {

                        xListView.setFooterNormal(nodataView);
                    }
                    ContactsModle contactsModle = null;
                    // The inviter is read only from the first page, so later pages leave the
                    // header as set.
                    if(pageIndex == 1) { //第一页设置我的邀请人的信息
                        contactsModle = t.getDatas().getUserInviter();
                        if(contactsModle != null) {
                            recommandManId = contactsModle.userId;
                            setHeadViewYqr(contactsModle);
                        }
                    }
                    // loaded picks NODATA or NORMAL from this page's list and closes the refresh
                    // and load-more indicators.
                    loaded(list, contactsModle);

                } else {
                    // Steps back only a later page that is still current; e.g. a failed page 3
                    // with pageNo 3 makes pageNo 2, so the next load-more retries 3.
                    if(pageIndex > 1 && pageNo == pageIndex) {
                        pageNo--;
                    }
                    // While the full-screen loading status is still shown, the error replaces it
                    // as a status page; otherwise the server message is toasted over the existing
                    // rows.
                    if(statuslayout.getStatus() == NetStatus.LOADING) {
                        statuslayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    } else {
                        ToastUtils.TextToast(getActivity(),t.getMessage(),0);
                    }
                    loadFailure();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A first-page network failure shows the no-network status, whose reload button
                // calls onRefresh; later pages only undo the page bump.
                if(pageIndex == 1) {
                    statuslayout.setStatus(NetStatus.NO_NET);
                } else if(pageNo == pageIndex) {
                    pageNo--;
                }
                loadFailure();
            }
        });
    }

    /**
     * Inflated once and reused on later empty results.
     */
    private View getNodataView() {
        if (nodataView == null) {
            nodataView = LayoutInflater.from(getCurtentActivity()).inflate(R.layout.contacts_list_nodata, null);
            TextView textView = (TextView) nodataView.findViewById(R.id.contacts_nodata_title);
            TextView textView1 = (TextView) nodataView.findViewById(R.id.contacts_nodata_content);
            textView.setText(R.string.contacts_nodata_wft);
            textView1.setText(R.string.contacts_nodata_wfc);
        }
        return nodataView;
    }

    private void loaded(List<ContactsModle> data, ContactsModle model) {
        // Checks the current pageNo rather than the request's page, so NODATA is shown only when
        // page 1 is current and this response had no rows.
        if(pageNo == 1 && (data == null || data.size() == 0)) {
            statuslayout.setStatus(NetStatus.NODATA);
        } else {
            statuslayout.setStatus(NetStatus.NORMAL);
        }
        // Both indicators are stopped since either a refresh or a load-more may be running.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * Same cleanup as loaded but leaves the status the caller has already set.
     */
    private void loadFailure() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    /**
     * Swaps the "no inviter" row for the inviter row in both copies, so the inviter shows whether
     * or not the list is empty.
     */
    private void setHeadViewYqr(ContactsModle model) {
        if(model != null) {
            item_top_zwyqr.setVisibility(View.GONE);
            item_top_yqr.setVisibility(View.VISIBLE);
            adapter.setHeanderYqr(item_top_yqr,model);
            item_top_zwyqr1.setVisibility(View.GONE);
            item_top_yqr1.setVisibility(View.VISIBLE);
            adapter.setHeanderYqr(item_top_yqr1,model);
        }
    }

    /**
     * Only the list-header copy's count text is updated.
     */
    private void setWofenCount(int count) {
        item_top_wdwfrs.setText("我的窝粉(" + count + ")");
    }

    /**
     * List-header copy of the top layout; both of its rows share clickListener.
     */
    private View getHeadView() {
        View view= LayoutInflater.from(getCurtentActivity()).inflate(R.layout.contacts_wofen_item_top,null);
        item_top_zwyqr =  view.findViewById(R.id.contacts_wofen_item_top_zwyqr);
        item_top_yqr =  view.findViewById(R.id.contacts_wofen_item_top_yqr);
        item_top_wdwfrs = (TextView) view.findViewById(R.id.contacts_wofen_item_top_wdwfrs);
        item_top_zwyqr.setOnClickListener(clickListener);
        item_top_yqr.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Second copy used as the list's empty view; adding it to the list's parent puts it in the
     * layout so the list can show it when there are no rows.
     */
    private View getEmptyView() {
        View view= LayoutInflater.from(getCurtentActivity()).inflate(R.layout.contacts_wofen_item_top,null);
        item_top_zwyqr1 =  view.findViewById(R.id.contacts_wofen_item_top_zwyqr);
        item_top_yqr1 =  view.findViewById(R.id.contacts_wofen_item_top_yqr);
        item_top_wdwfrs1 = (TextView) view.findViewById(R.id.contacts_wofen_item_top_wdwfrs);
        item_top_zwyqr1.setOnClickListener(clickListener);
        item_top_yqr1.setOnClickListener(clickListener);

        statuslayout = (StatusLinearLayout) view.findViewById(R.id.status_wofen);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        ViewGroup parent=(ViewGroup)xListView.getParent();
        parent.addView(view);
        statuslayout.setNoDataText(R.string.contacts_nodata_wft);

        statuslayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                statuslayout.setStatus(NetStatus.LOADING);
                onRefresh();
            }
            @Override
            public void onLogin() {

            }
        });
        return view;
    }

    /**
     * Both copies inflate the same layout, so one id switch serves the rows of either copy.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contacts_wofen_item_top_zwyqr:
                    DialogUtil.showAlertDialog(getActivity(), R.layout.dialog_into_invite_tel, onEventListener);
                    break;
                case R.id.contacts_wofen_item_top_yqr:
                    System.out.println("推荐人信息" + recommandManId);
                    break;
            }
        }
    };

    /**
     * Held from eventListener so closeDialog can dismiss it; null when no dialog is open.
     */
    Dialog dialog=null;

    DialogUtil.OnEventListener onEventListener=new DialogUtil.OnEventListener() {
        @Override
        public void eventListener(View view, Object o) {
            // DialogUtil passes the inflated dialog layout as the view and the dialog as the
            // object.
            dialog=(Dialog) o;
            final EditText et_tel=(EditText) view.findViewById(R.id.et_tel);
            Button btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
            Button btn_submit=(Button) view.findViewById(R.id.btn_submit);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone=et_tel.getText().toString();
                    // Only numbers that pass Validate.isMobile are sent; otherwise a toast appears
                    // and the dialog stays open.
                    if(Validate.isMobile(phone)){
                        submitInvite(phone);
                    }else{
                        ToastUtils.TextToast(getContext(),"请填写正确的手机号",ToastUtils.LENGTH_SHORT);
                    }
                }
            });
        }
    };

    private void closeDialog(){
        // Clearing the field after dismiss makes repeated calls do nothing.
        if(dialog!=null) {
            dialog.dismiss();
            dialog=null;
        }
    }

    //提交添加邀请人
    private void submitInvite(String invitePhone){
        // The progress dialog is dismissed in both callbacks; on a non-200 code the input dialog
        // stays open so the number can be corrected.
        startProgressDialog();
        FinalHttp fh=new FinalHttp();
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());
        map.put("service","addRecommend");
        map.put("phone",invitePhone);
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                super.onSuccess(info);
                stopProgressDialog();
                if(info.getCode()==200){
                    ToastUtils.TextToast(getActivity(), "添加成功",0);
                    // Reloads from page 1 so the fresh response carries the new inviter into the
                    // header rows.
                    onRefresh();
                    closeDialog();
                }else{
                    ToastUtils.TextToast(getActivity(), info.getMessage(),0);
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtils.TextToast(getActivity(), "网络出错",0);
                stopProgressDialog();
            }
        });
    }

    @Override
    public String getTitle() {
        // Title for this tab, read through the ContactsMainFragment override.
        return "窝粉";
    }

}
