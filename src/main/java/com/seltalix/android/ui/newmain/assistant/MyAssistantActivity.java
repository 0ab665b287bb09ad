/*
 * Shows the user's assistant groups in a pull-to-refresh list whose header holds a second list of
 * items, two tab pairs and an added-count label. A header tab pair and a sticky top copy both call
 * setTabStatus, which picks status "1" or "2" and a page size, then calls onLoad to fetch pages
 * from Urls.getAssistantGroupList into listData. A scroll listener shows the sticky copy once the
 * header tab reaches the height measured on window focus. Each onResume reloads the header list
 * and leaves for ExtensionActivity when it is empty. Adapter row actions come back through
 * onOperateClick to pin a row, reload or share.
 */
package com.seltalix.android.ui.newmain.assistant;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ShareListUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.adapter.HomeFragmentJDOrLifeOrGoodsAdapter;
import com.seltalix.android.ui.newmain.extension.ExtensionActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAssistantActivity extends BaseActivity implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {
    private XRecyclerView listView;
    /**
     * Screen y below which the header tab counts as scrolled off; it stays 0 until the first
     * window focus change measures it.
     */
    private int topHeight;
    private int pageNo = 1;
    /**
     * Counts onLoad requests so that only the reply to the newest request is applied to listData.
     */
    private int loadSeq = 0;
    /**
     * Rows per page; setTabStatus sets 100 for status "1" and 20 for status "2", so this default
     * only lasts until the first tab is chosen in onCreate.
     */
    private int pageSize = 20;
    /**
     * False once a page comes back shorter than pageSize; loaded() uses it to end or keep
     * load-more paging.
     */
    private boolean isMoreData;
    private LinearLayout empty_view,root_view,Lin_tab;
    private HomeFragmentJDOrLifeOrGoodsAdapter mHomeFragmentJDOrLifeOrGoodsAdapter;
    private StatusLinearLayout fensi_st_lay;
    private TextView ru_set;
    private View headerView;
    private TextView header_top_menu1,header_top_menu2,txt_ready_num;
    private LinearLayout header_tab;
    private View header_top_menu1_line,header_top_menu2_line;
    private TextView top_menu1,top_menu2;
    private View top_menu1_line,top_menu2_line;
    private MyListView header_list;
    /**
     * Rows shared with the list adapter: page 1 replaces them, later pages append to them.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    private MyAssistantHeaderAdapter headerAdapter;
    /**
     * Rows shared with headerAdapter; replaced in place so the adapter keeps the same list
     * instance.
     */
    List<RecommendBean.CommsBean> headerlist;
    /**
     * Value sent as the "status" request parameter: "1" for the left tab, "2" for the right tab.
     */
    private String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assistant);

        top_menu1 = findViewById(R.id.top_menu1);
        top_menu1_line = findViewById(R.id.top_menu1_line);
        top_menu2 = findViewById(R.id.top_menu2);
        top_menu2_line = findViewById(R.id.top_menu2_line);
        top_menu1.setOnClickListener(this);
        top_menu2.setOnClickListener(this);
        root_view = findViewById(R.id.root_view);
        Lin_tab = findViewById(R.id.Lin_tab);
        empty_view = findViewById(R.id.empty_view);
        listView = findViewById(R.id.index_bottom_list);
        fensi_st_lay = findViewById(R.id.fensi_st_lay);
        TextView title = findViewById(R.id.title);
        title.setText("我的助理");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager nLinearLayoutManager = new LinearLayoutManager(getActivity());
        nLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(nLinearLayoutManager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // The adapter keeps a reference to listData and reports row actions back through this
        // activity's onOperateClick.
        mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), "MyAssistant", listData,this);
        mHomeFragmentJDOrLifeOrGoodsAdapter.setfirstLevelGroupName("我的助理");
        listView.setAdapter(mHomeFragmentJDOrLifeOrGoodsAdapter);

        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // The header must be inflated here, before setTabStatus below, because setTabStatus and
        // the onLoad callback use views from it such as header_top_menu1_line and txt_ready_num.
        listView.addHeaderView(getHeadView());
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1, so the success path clears listData
                // before adding rows.
                pageNo = 1;
                onLoad();
            }
            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request; a failed load-more steps it back.
                pageNo++;
                onLoad();
            }
        });

        // Measures the visible frame top plus the content view's offset, so the scroll check
        // compares against the bottom of the bars above the content.
        root_view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                Rect outRect1 = new Rect();
                //Returns the visible region of this view in the content area of the window.
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                //outRect1.top is the distance from the top of the screen to the top of
                // the display area in the window area
                int viewTop = outRect1.top;
                int actionBarHeight = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                topHeight = viewTop + actionBarHeight;
            }
        });
        // Selects the left tab and starts the first load; this is the only place the first page is
        // requested.
        setTabStatus("left");
        //监听滑动
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //  这里判断头部的状态
                int[] location = new int[2];
                header_tab.getLocationOnScreen(location);
                int y = location[1];
                // Shows the sticky tab copy once the header tab's top is at or above topHeight and
                // hides it again below; for example, with topHeight 210, y 180 shows it and y 260
                // hides it.
                if (y <= topHeight){
                    if (Lin_tab.getVisibility() == View.GONE|| Lin_tab.getVisibility()==View.INVISIBLE){
                        Lin_tab.setVisibility(View.VISIBLE);
                    }
                }

                if (y >topHeight){
                    if (Lin_tab.getVisibility() == View.VISIBLE){
                        Lin_tab.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so header rows changed on another screen are
        // reloaded.
        getHeaderList();
    }

    /**
     * 上拉加载下拉刷新
     */
    public void onLoad() {
        startProgressDialog();
        // Jumps to the top before a first-page request so the reload is visible from the list
        // start.
        if (pageNo==1){
            listView.scrollToPosition(0);
        }
        HashMap headers = new HashMap();
        headers.put("pageNum", "" + pageNo);
        headers.put("pageSize", "" + pageSize);
        headers.put("status", status);
        // The adapter's page type follows the tab: "MyAssistant_wait" for status "1",
        // "MyAssistant_history" otherwise.
        if (status.equals("1")){
            mHomeFragmentJDOrLifeOrGoodsAdapter.setPagetype("MyAssistant_wait");
        }else {
            mHomeFragmentJDOrLifeOrGoodsAdapter.setPagetype("MyAssistant_history");
        }
        // Captured per request; when a newer onLoad starts before this reply arrives, the reply
        // fails the check below and is dropped.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(Urls.getAssistantGroupList,  this, headers, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (requestSeq != loadSeq) {
                    return;
                }
                // Called before isMoreData is updated, so it applies the previous page's value;
                // the loaded() call in onFinish applies the new one.
                loaded();
                if (response.body().isSuccessed()) {
                    if (response.body().getData()==null){
                        return;
                    }
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageNo==1){
                        listView.scrollToPosition(0);
                        listData.clear();
                    }
                    List<NewGoodsDataBean.DataList> backDatas =response.body().getData().getList();
                    if (backDatas != null && (backDatas.size()>0)&&!backDatas.isEmpty() ) {
                        listData.addAll(backDatas);
                        if (status.equals("1")){
                            // The count is the whole list after appending, so 20 rows already
                            // shown plus 5 new ones reads as 25 added.
                            txt_ready_num.setText("已添加"+listData.size()+"个，最多可添加50个");
                        }
                    } else if (status.equals("1")){
                        txt_ready_num.setText("已添加0个，最多可添加50个");
                    }
                    // A non-empty page shorter than pageSize ends paging: with pageSize 20, 12
                    // rows set isMoreData false, while 20 rows set it true.
                    if (backDatas != null && (backDatas.size() < pageSize)&&!backDatas.isEmpty()) {
                           isMoreData = false;
                       }else {
                           isMoreData=true;
                       }
                    mHomeFragmentJDOrLifeOrGoodsAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows the success or error callback, so this call resets the refresh
                // and load-more indicators using the isMoreData value just computed.
                loaded();
                stopProgressDialog();
            }
            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
                // Page 1 is never stepped below 1; a failed load of page 3 goes back to 2, so the
                // next load-more asks for page 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators; loadMoreComplete is passed true when no more
     * data is expected, and load-more is enabled only while isMoreData holds.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(!isMoreData);
        //是否能上拉加载
        listView.setLoadingMoreEnabled(isMoreData);
    }


    private View getHeadView() {
        // Inflated with no parent because XRecyclerView adds it as a header itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_my_assisatant, null);

        headerView.findViewById(R.id.txt_current_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(MyAssistantActivity.this,ShopWebViewActivity.class,Urls.ILIFE+ "/#/product_settings","");
            }
        });
        header_top_menu1 = headerView.findViewById(R.id.header_top_menu1);
        header_top_menu1_line = headerView.findViewById(R.id.header_top_menu1_line);
        header_top_menu2 = headerView.findViewById(R.id.header_top_menu2);
        header_top_menu2_line = headerView.findViewById(R.id.header_top_menu2_line);
        header_list = (MyListView) headerView.findViewById(R.id.header_list);
        header_tab = headerView.findViewById(R.id.header_tab);
        txt_ready_num = headerView.findViewById(R.id.txt_ready_num);
        ru_set = headerView.findViewById(R.id.ru_set);
        header_top_menu1.setOnClickListener(this);
        header_top_menu2.setOnClickListener(this);
        ru_set.setOnClickListener(this);
        headerlist = new ArrayList<>();
        headerAdapter= new MyAssistantHeaderAdapter(this,headerlist);
        header_list.setAdapter(headerAdapter);
        header_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                // The position p indexes headerlist directly, so that list must match what
                // headerAdapter shows.
                MyAssistantGroupManagerActivity.start(MyAssistantActivity.this, headerlist.get(p));
            }
        });
        return headerView;
    }

    /**
     * 获取列表
     */
    private void getHeaderList() {
        HashMap<String, String> headers = new HashMap<>();
        // Always asks for the first 20 rows with status "1", identified by the stored phone and
        // user id.
        headers.put("groupChanel", "1");
        headers.put("pageNum", "1");
        headers.put("pageSize", "20");
        headers.put("phone", SPDBService.getMoblie(this));
        headers.put("status", "1");
        headers.put("userId",SPDBService.getNotId(this));
        OkGoUtil.okGoGet(Urls.EXTEBSIONLISI,  this, headers, true, false, new DialogCallback<BaseResponse<RecommendBean.CommsBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean.CommsBean>> response) {
                if(response.body().isSuccessed()) {
                    // With null data nothing is changed, as with the group list in onLoad.
                    if (response.body().getData() == null) {
                        return;
                    }
                    List<RecommendBean.CommsBean> backDatas = response.body().getData().list;
                    System.out.println("获取的list的长度是:"+(backDatas == null ? 0 : backDatas.size()));
                    // With no header rows this screen is replaced by ExtensionActivity; finish()
                    // closes it so back navigation does not return here.
                    if (backDatas==null||backDatas.size()==0||backDatas.isEmpty()){
                        ToolUtlis.startActivity(getActivity(), ExtensionActivity.class);
                        finish();
                        return;
                    }
                    if (backDatas != null && (backDatas.size()>0)&&!backDatas.isEmpty() ) {
                        headerlist.clear();
                        headerlist.addAll(backDatas);
                        headerAdapter.notifyDataSetChanged();
                    }


                } else {
                    // A failed business result is shown as a toast for 2000 ms and leaves the
                    // header rows unchanged.
                    ToastUtils.TextToast(MyAssistantActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onError(Response<BaseResponse<RecommendBean.CommsBean>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_menu1:
            case R.id.header_top_menu1:
                setTabStatus("left");
                break;
            case R.id.top_menu2:
            case R.id.header_top_menu2:
                setTabStatus("right");
                break;
            case R.id.ru_set:
                ToolUtlis.startActivity(MyAssistantActivity.this,ShopWebViewActivity.class,Urls.ILIFE+ "/#/product_settings","");
                break;
            default:
                break;
        }
    }

    //设置顶部滑动状态
    private void setTabStatus(String side){
        // Both branches reset to page 1 before onLoad, so switching tabs always reloads from the
        // start.
        if (side.equals("left")){
            pageNo = 1;
            // The left tab asks for 100 rows per page, more than the 50 items the added-count
            // label allows, so its list normally arrives in one page.
            pageSize = 100;
            status = "1";
            listView.startRefresh();
            onLoad();
            setTextBold(top_menu1,true);
            setTextBold(top_menu2,false);
            top_menu1_line.setVisibility(View.VISIBLE);
            top_menu2_line.setVisibility(View.GONE);

            setTextBold(header_top_menu1,true);
            setTextBold(header_top_menu2,false);
            header_top_menu1_line.setVisibility(View.VISIBLE);
            header_top_menu2_line.setVisibility(View.GONE);
        }else {
            pageNo = 1;
            pageSize = 20;
            status = "2";
            listView.startRefresh();
            onLoad();

            setTextBold(top_menu1,false);
            setTextBold(top_menu2,true);
            top_menu1_line.setVisibility(View.GONE);
            top_menu2_line.setVisibility(View.VISIBLE);

            setTextBold(header_top_menu1,false);
            setTextBold(header_top_menu2,true);
            header_top_menu1_line.setVisibility(View.GONE);
            header_top_menu2_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies or removes fake bold on the view's Paint; a null view is skipped and any exception
     * is ignored.
     */
    public void setTextBold(TextView mTextView, final boolean bold) {
        if (mTextView == null) {
            return;
        }
        try {
            Paint paint = mTextView.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(bold);
            }
            // postInvalidate asks for a redraw, so the Paint change is drawn without the view
            // being re-laid out.
            mTextView.postInvalidate();
        } catch (Throwable e) {
        }
    }

    /**
     * 置顶
     */
    private void doMoveTop(String assistantId) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("assistantId", assistantId);
        // Sent as a POST carrying only the row's assistantId; the callback is built with true
        // here, unlike the list loads.
        OkGoUtil.okGoPost(Urls.getMoveTop,  this, headers, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.show(MyAssistantActivity.this,"置顶成功");
                    // Reloads using the current pageNo rather than resetting it to 1.
                    onLoad();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onOperateClick(int id, String status, NewGoodsDataBean.DataList commsBean) {
        // Ids come from the adapter: 0 pins the row, 1 reloads from page 1, 4 shares it; other ids
        // do nothing.
        switch (id){
            case 0:
                doMoveTop(commsBean.getAssistantId());
                break;
            case 1:
                pageNo=1;
                onLoad();
                break;
            case 4:
                // This status is the adapter's parameter, which hides the tab field of the same
                // name; "3" builds the share with type "2" and no item name.
                if (status.equals("3")) {
                    new ShareListUtil(this, commsBean.getCommCoverImg(),"","", "2", commsBean.getCommId(),status).newshare();
                }else {
                    new ShareListUtil(this, commsBean.getCommCoverImg(), "",commsBean.getCommName(), "1", commsBean.getCommId(),status);
                }
                break;
        }
    }
}
