/*
 * Lets the user pick followed contacts, at most ten, and sends them shared content as one-to-one
 * IM messages. Pages of contacts are requested from ShareControls, which reports back through the
 * ShareView callbacks here. FriendMemberBAdapter reports each tick through callBack, which keeps
 * listSelect, the avatar strip and the send button in step. listSelect is the same list object
 * that the avatar adapter shows and edits. init must run before listener, which uses the views
 * init finds, and the reload handler set in init uses adapters that listener creates.
 */
package com.seltalix.android.ui.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class ShareContactsActivity extends BaseActivity implements FriendMemberBAdapter.SelecteStatusCallBack, ShareControls.ShareView {
    private RecyclerView mGroupImgRecycler;
    private SwipeXListView mGroupListRecycler;
    /**
     * Every followed contact loaded so far, appended page by page.
     */
    private List<BaseContactsModle> list = new ArrayList<>();
    /**
     * Picked contacts in pick order; shared by reference with each GroupRecyclerBAdapter, which
     * removes entries from it on avatar taps.
     */
    private List<BaseContactsModle> listSelect = new ArrayList<>();
    /**
     * Search results, shown instead of list while the search box has text.
     */
    private List<BaseContactsModle> templist = new ArrayList<>();
    private FriendMemberBAdapter listAdapter;
    private GroupRecyclerBAdapter adapter;
    private String shareUrl;
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    private EditText mSearch;
    private StatusLinearLayout tvNoSearch;
    private String topRightTxt = "发送";
    private StatusLinearLayout statellayout;
    /**
     * Next page of the full list to request; advanced after each successful page.
     */
    private int pageNo = 1;
    /**
     * Next search page to request, set to the returned page plus one.
     */
    private int pageNoSearch = 1;
    private int pageSize = 20;
    private ShareControls shareControls;
    /**
     * Whether the full list may have more pages; lets clearing the search restore the right
     * pull-to-load state.
     */
    private boolean loadMore = true;

    @Override
    public void init() {
        setContentView(R.layout.activity_contacts_share);
        mGroupImgRecycler = (RecyclerView) findViewById(R.id.member_list_hor);
        mGroupListRecycler = (SwipeXListView) findViewById(R.id.swipe_target);
        mGroupListRecycler.setRightViewWidth(0);
        mSearch = (EditText) findViewById(R.id.search_friends);

        tvNoSearch = (StatusLinearLayout) findViewById(R.id.no_info);
        tvNoSearch.setNoDataText("没有找到相关信息");
        statellayout = (StatusLinearLayout) findViewById(R.id.status_layout);
        statellayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                //点击重新加载的动作
                list.clear();
                listSelect.clear();
                // The reload action clears the lists and selection, shrinks the avatar strip and
                // requests the first page again.
                adapter.notifyDataSetChanged();
                // Resets the row adapter's cap counter to zero to match the emptied selection.
                listAdapter.setNum(listSelect.size());
                listAdapter.notifyDataSetChanged();
                mRighttitle.setTextColor(getResources().getColor(R.color.o2o_text_color_btn));
                topRightTxt = "发送";
                mRighttitle.setEnabled(false);
                mRighttitle.setText(topRightTxt);
                // With zero picks this sets the avatar strip width to zero.
                isLongEnough(listSelect.size());
                pageNo = 1;
                statellayout.setStatus(NetStatus.LOADING);
                shareControls.getAllFocusPerson(pageSize, pageNo);
            }

            @Override
            public void onLogin() {

            }
        });
    }


    @Override
    public void listener() {
        /**
         * 获取intent传递的分享参数
         */
        if (getIntent() != null) {
            Intent intent = getIntent();
            shareUrl = intent.getStringExtra("shareUrl");
            shareContent = intent.getStringExtra("shareContent");
            shareImage = intent.getStringExtra("shareImage");
            shareTitle = intent.getStringExtra("shareTitle");
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Fills the strip from its end, so when avatars overflow, the last-added ones stay in
        // view.
        llm.setStackFromEnd(true);
        mGroupImgRecycler.setLayoutManager(llm);

        // Passing this activity works as the adapter's callback because it implements
        // SelecteStatusCallBack.
        listAdapter = new FriendMemberBAdapter(this, list, listSelect.size());
        adapter = new GroupRecyclerBAdapter(this, listSelect);

        mGroupImgRecycler.setAdapter(adapter);
        mGroupListRecycler.setAdapter(listAdapter);
        shareControls = new ShareControls(this);
        statellayout.setStatus(NetStatus.LOADING);
        shareControls.getAllFocusPerson(pageSize, pageNo);

        topInfoSet("分享", topRightTxt, new TopClickLisenter() {
            @Override
            public void rightClick() {
                shareBegin();
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        mGroupListRecycler.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Ticks are counted only while the list is idle.
                if(i==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    listAdapter.setRecyclerState(false);
                }else{
                    listAdapter.setRecyclerState(true);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        mGroupListRecycler.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh re-enables paging and restarts at page 1 of whichever source is
                // showing: the full list when the search box is empty, the search otherwise.
                loadMore = true;

                mGroupListRecycler.setPullLoadEnable(true);
                if (TextUtils.isEmpty(mSearch.getText().toString())) {
                    pageNo = 1;
                    shareControls.getAllFocusPerson(pageSize, pageNo);
                } else {
                    pageNoSearch =1;
                    shareControls.getSearchPerson(pageSize, pageNoSearch, mSearch.getText().toString());
                }

            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the stored next-page counter for the active source.
                if (TextUtils.isEmpty(mSearch.getText().toString())) {
                    shareControls.getAllFocusPerson(pageSize, pageNo);
                } else {
                    shareControls.getSearchPerson(pageSize, pageNoSearch, mSearch.getText().toString());
                }

            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Each text change swaps in a new row adapter built with the current selection
                // size, so its cap counter starts in step.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvNoSearch.setStatus(NetStatus.NORMAL);
                    listAdapter = new FriendMemberBAdapter(getActivity(), list,listSelect.size());
                    mGroupListRecycler.setAdapter(listAdapter);
                    // The full list's paging state is restored from loadMore, since a search may
                    // have changed it.
                    if (loadMore) {
                        mGroupListRecycler.setPullLoadEnable(true);
                    } else {
                        mGroupListRecycler.setPullLoadEnable(false);
                    }
                } else {
                    mGroupListRecycler.setPullLoadEnable(true);
                    pageNoSearch = 1;
                    // templist keeps the previous search's rows until page 1 of the new search
                    // arrives and clears it.
                    listAdapter = new FriendMemberBAdapter(getActivity(), templist,listSelect.size());
                    mGroupListRecycler.setAdapter(listAdapter);
                    shareControls.getSearchPerson(pageSize, pageNoSearch,
                            mSearch.getText().toString());

                }
            }
        });
        mSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning false leaves key events unconsumed.
                return false;
            }
        });
    }

    /**
     * Counts how many 32dp avatars fit in two thirds of the screen width minus 15dp side margins,
     * rounding up when the remainder is at least half an avatar. Example: a 1080px screen at
     * density 3 gives 2*(1080-90)/3 = 660px; 660/96 is 6 with remainder 84, and 84 >= 48, so the
     * result is 7.
     */
    private int measureImageNum() {
        //图片显示区域
        int boxWidth = 2 * (ScreenUtils.getScreenDispaly(this)[0] - (DensityUtil.dp2px(this, 15) * 2)) / 3;
        int imageWidth = DensityUtil.dp2px(this, 32);

        if (boxWidth % imageWidth >= imageWidth / 2) {
            return boxWidth / imageWidth + 1;
        } else {
            return boxWidth / imageWidth;
        }
    }

    private void shareBegin() {

        // Sending needs at least one pick.
        if (listSelect.size() == 0) {
            Toast.makeText(this, "请选择分享人！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins non-empty names with commas and cuts the trailing comma below, so picks named A, B
        // and C give A,B,C.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < listSelect.size(); i++) {
            if (!TextUtils.isEmpty(listSelect.get(i).userName)) {
                sb.append(listSelect.get(i).userName + ",");
            }
        }
        String sb1 = sb.toString();
        if (sb1.endsWith(",")) {
            sb1 = sb1.substring(0, sb1.length() - 1);
        }
        String names = sb1;
        // The confirm dialog shows the first pick's avatar beside all the names.
        DialogUtil.showShareDiaglog(getActivity(), listSelect.get(0).headImg, names,
                shareTitle, shareImage, new DialogUtil.CommonClick() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onEnsureClick(String string) {
                        // inviteNum holds the recipient count only while the send loop runs and is
                        // zeroed right after it.
                        IMUtils.inviteNum = listSelect.size();
                        for (int i = 0; i < listSelect.size(); i++) {
                            IMUtils.sendShareIMMsgs(getActivity(), shareUrl, shareTitle,
                                    shareImage, shareContent, listSelect.get(i).userId,
                                    TIMConversationType.C2C, i);
                            // Text typed in the dialog, when non-empty, goes to each recipient as
                            // a separate message after the share message.
                            if (!TextUtils.isEmpty(string)) {
                                IMUtils.sendTextIMMsgs(getActivity(),
                                        string, listSelect.get(i).userId, TIMConversationType.C2C,i);
                            }
                        }
                        IMUtils.inviteNum = 0;
                        BUController.commitShare();
                        ToastUtils.TextToast(ShareContactsActivity.this, "分享成功", 2000);
                        // Reports RESULT_OK to the caller before closing.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, true);
    }

    /**
     * Applies a tick reported by the row adapter. It adds the contact if its userId is not yet in
     * listSelect, or removes it when unticked. It then rebuilds the avatar strip, updates the send
     * button and resyncs the row adapter's count and the strip width.
     */
    @Override
    public void callBack(boolean isSelect, BaseContactsModle select) {
        LogUtils.i("ShareContacts", "onCallBack");
        if (isSelect) {
            if (checkHasSelect(select.getUserId()) == -1) {
                listSelect.add(select);
                // A new pick hides the search box's leading icon; removing the last pick restores
                // it.
                mSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            int checkHasSelect = checkHasSelect(select.getUserId());
            if (checkHasSelect != -1) {
                listSelect.remove(checkHasSelect);
                if(listSelect.size()==0){
                    Drawable drawable=getResources().getDrawable(R.drawable.icon_search);
                    mSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                }
            }
        }
        // A fresh avatar adapter is built on each change and gets the tap listener below; the one
        // from listener() has none but starts with an empty list.
        adapter = new GroupRecyclerBAdapter(this, listSelect);
        mGroupImgRecycler.setAdapter(adapter);

        // The send button is enabled only with at least one pick, and its label then carries the
        // count.
        if (listSelect.size() == 0) {
            mRighttitle.setTextColor(getResources().getColor(R.color.o2o_text_color_btn));
            topRightTxt = "发送";
            mRighttitle.setEnabled(false);
        } else {
            mRighttitle.setEnabled(true);
            mRighttitle.setTextColor(getResources().getColor(R.color.main_title_yellow));
            topRightTxt = "发送(" + listSelect.size() + ")";
        }
        mRighttitle.setText(topRightTxt);
        adapter.setOnItemClickListener(new GroupRecyclerBAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(String userId) {

                removehasSelect(userId);
            }
        });
        listAdapter.setNum(listSelect.size());
        isLongEnough(listSelect.size());
    }


    /**
     * Sizes the avatar strip: each pick adds 37dp until the count reaches measureImageNum, after
     * which the width stays at the two-thirds box. Example at density 3 with a cap of 7: 3 picks
     * give 333px, and 7 or more give 660px.
     */
    private void isLongEnough(int i) {
        ViewGroup.LayoutParams layoutParams = mGroupImgRecycler.getLayoutParams();
        if (i >= measureImageNum()) {
            int boxWidth = 2 * (ScreenUtils.getScreenDispaly(this)[0] - (DensityUtil.dp2px(this, 15) * 2)) / 3;
            layoutParams.width = boxWidth;
        } else {
            layoutParams.width = i * DensityUtil.dp2px(this, 37);
        }
        mGroupImgRecycler.setLayoutParams(layoutParams);
    }


    @Override
    public void onNoShareData() {
        statellayout.setStatus(NetStatus.NODATA);
    }


    @Override
    public void onSuccessFocusList(boolean isRefresh, List<BaseContactsModle> common) {
        // Any delivered page returns the status layout to normal.
        statellayout.setStatus(NetStatus.NORMAL);
        if (isRefresh) {
            list.clear();
        }
        // Marks rows whose userId is already picked, so reloaded pages keep their ticks.
        checkHasSelect(common);
        list.addAll(common);
        // pageNo advances only on success, so a page that failed is requested again by the next
        // load-more.
        pageNo++;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSystemErr(String msg) {
        statellayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onEnd() {
        // Both indicators are stopped, whichever request finished.
        mGroupListRecycler.stopLoadMore();
        mGroupListRecycler.stopRefresh();
    }

    @Override
    public void onNoMore() {
        // Remembered so that clearing a search keeps pull-to-load off.
        loadMore = false;
        mGroupListRecycler.setPullLoadEnable(false);
    }

    @Override
    public void onNoSearchData() {
        tvNoSearch.setStatus(NetStatus.NOSEARCH_DATA);
    }

    @Override
    public void onSearchErr() {

    }

    @Override
    public void onNetErr(boolean showStatus) {
        // The status layout switches to no-network only when the caller asks for it.
        if (showStatus) {
            statellayout.setStatus(NetStatus.NO_NET);
        }
    }

    @Override
    public void onSearchSuccess(int page, List<BaseContactsModle> searchName) {
        tvNoSearch.setStatus(NetStatus.NORMAL);
        // Page 1 starts a new result set; later pages append.
        if (page == 1) {
            templist.clear();
        }
        checkHasSelect(searchName);
        templist.addAll(searchName);
        pageNoSearch = page + 1;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the first pick with an equal userId, or -1 when there is no match or
     * nothing is picked.
     */
    private int checkHasSelect(String userId) {
        if (listSelect.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < listSelect.size(); i++) {
                if (listSelect.get(i).getUserId().equals(userId)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Handles an avatar tap. GroupRecyclerBAdapter removes the entry from listSelect only after
     * this returns, so every count here subtracts one; with 3 picks, tapping one shows a count of
     * 2 and sizes the strip for 2. Only the first matching row in list is unticked. Redrawing then
     * sets that box off, which matches the cleared flag, so the row adapter does not report it
     * back.
     */
    private void removehasSelect(String userId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId().equals(userId)) {
                list.get(i).setSelet(false);
                listAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (listSelect.size() - 1 == 0) {
            mRighttitle.setTextColor(getResources().getColor(R.color.o2o_text_color_btn));
            topRightTxt = "发送";
            mRighttitle.setEnabled(false);
        } else {
            mRighttitle.setEnabled(true);
            mRighttitle.setTextColor(getResources().getColor(R.color.main_title_yellow));
            topRightTxt = "发送(" + (listSelect.size() - 1) + ")";
        }
        mRighttitle.setText(topRightTxt);
        LogUtils.i("ShareContacts", listSelect.size() - 1 + "");
        listAdapter.setNum(listSelect.size() - 1);
        isLongEnough(listSelect.size() - 1);
    }
    /**
     * Sets the selected flag on incoming rows whose userId is in listSelect; it never clears a
     * flag.
     */
    private void checkHasSelect(List<BaseContactsModle> list){
        if(listSelect.size()==0){
            return;
        }
        for(int i=0;i<list.size();i++){
            BaseContactsModle data=list.get(i);
            for(int j=0;j<listSelect.size();j++){
                if(listSelect.get(j).getUserId().equals(data.getUserId())){
                    data.setSelet(true);
                    break;
                }
            }
        }
    }
}
