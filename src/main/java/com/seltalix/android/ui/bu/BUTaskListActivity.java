/*
 * An Android screen that lists reward tasks under a daily sign-in strip and lets the user filter
 * them by category. init builds the views and calls getTaskSign, which posts to customerSignData;
 * that one response carries both the sign-in state, drawn by workTaskSign into a lazily added list
 * header, and the first page of tasks. Pull-to-refresh resets pageNo to 1 and calls getTaskSign
 * again, while load-more increments pageNo and calls getGlobal, which appends the next page from
 * taskList. Picking a category in the drop-down panel changes categoryCode, which both list
 * requests send. The sign-in button calls doTaskSign, which on success updates the cached
 * signEntity locally and redraws the header.
 */
package com.seltalix.android.ui.bu;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.group.ConditionalInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bu.entity.BUResult;
import com.seltalix.android.ui.bu.entity.BUSignEntity;
import com.seltalix.android.ui.bu.entity.BUSingAndTasker;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.bu.entity.TaskSignEntity;
import com.seltalix.android.ui.group.GroupConditionalAdapter;
import com.seltalix.android.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the back button and the condition label, and both are
 * routed through onClick below.
 */
public class BUTaskListActivity extends BaseActivity implements OnClickListener {
    private ListView conditionList;
    private XListView globalListView;
    private BUTaskAdapter adapter;
    private TextView condition;
    protected List<ConditionalInfo> taskTypeList;
    private GroupConditionalAdapter conditionalAdapterLeft;
    private View common_conditional_line;
    /**
     * This 1-based page index is shared by both list requests: onRefresh resets it to 1,
     * onLoadMore increments it, and a failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * A page holding exactly this many items is taken as a sign that more may follow, so the
     * load-more footer is shown; a shorter page hides it.
     */
    private final int pageSize = 10;
    private StatusLinearLayout fensi_st_lays;
    private TaskSignGridAdapter signGridAdapter;
    /**
     * The header is null until the first non-null sign entity arrives, and workTaskSign uses that
     * null check to add it to the list only once.
     */
    private View header;
    /**
     * A null or empty value means all categories, and both list requests then omit the
     * categoryCode parameter.
     */
    private String categoryCode;
    private String userMobile;
    /**
     * This holds the last sign state drawn in the header; doTaskSign changes it in place after a
     * successful sign-in instead of fetching it again.
     */
    private BUSignEntity signEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        // The intent value preselects a category, so it must be read before initCondition, which
        // compares each option against it.
        categoryCode = getIntent().getStringExtra("value");
        userMobile = SPDBService.getMoblie(this);
        setContentView(R.layout.activity_butask_list);
        fensi_st_lays = (StatusLinearLayout) findViewById(R.id.collection_shop_lay);
        condition = (TextView) findViewById(R.id.condition);
        globalListView = (XListView) findViewById(R.id.task_list_view);
        // The adapter starts with no data; getTaskSign fills it with the first page.
        adapter = new BUTaskAdapter(this, null);
        adapter.setCallback(new AbstractCallback() {
            @Override
            public void callback(int type) {
                super.callback(type);
                // Callback type 1 from the adapter closes this screen; other types are ignored
                // here.
                if (type == 1) {
                    BUTaskListActivity.this.finish();
                }
            }
        });
        globalListView.setAdapter(adapter);
        globalListView.setPullLoadEnable(true);
        globalListView.setPullRefreshEnable(true);
        globalListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through getTaskSign rather than getGlobal, so the sign header is
                // reloaded along with page 1, and that page replaces the list.
                pageNo = 1;
                getTaskSign();

            }

            @Override
            public void onLoadMore() {
                // Load-more pages come from the task-list endpoint and are appended.
                pageNo += 1;
                getGlobal();
            }
        });
        common_conditional_line = findViewById(R.id.common_conditional_line);
        // The category panel starts hidden, and the condition label toggles it.
        common_conditional_line.setVisibility(View.GONE);
        findViewById(R.id.condition).setOnClickListener(BUTaskListActivity.this);
        conditionList = (ListView) findViewById(R.id.conditional_left);
        conditionalAdapterLeft = new GroupConditionalAdapter(BUTaskListActivity.this, null);
        conditionList.setAdapter(conditionalAdapterLeft);
        // The status layout shows LOADING until the first sign response arrives or fails.
        fensi_st_lays.setStatus(NetStatus.LOADING);
        initCondition();
        getTaskSign();
    }

    @Override
    public void listener() {
        super.listener();
        findViewById(R.id.back).setOnClickListener(BUTaskListActivity.this);
        conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The highlight changes at once, but the category switch runs 300 ms later.
                conditionalAdapterLeft.setSelected(position);
                conditionalAdapterLeft.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The position indexes taskTypeList directly, because initCondition hands
                        // that same list to the adapter.
                        categoryCode = taskTypeList.get(position).value;
                        common_conditional_line.setVisibility(View.GONE);
                        condition.setText(((ConditionalInfo) conditionalAdapterLeft.getItem(position)).getTitle());
                        // The new categoryCode takes effect on the next request that the list's
                        // refresh sends.
                        globalListView.startRefresh();
                    }
                }, 300);
            }
        });
        common_conditional_line.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                common_conditional_line.setVisibility(View.GONE);
            }
        });
    }

    private View getHeadView() {
        if (header == null) {
            // Inflated without a parent because XListView attaches it as a header.
            header = LayoutInflater.from(getActivity()).inflate(R.layout.butask_list_top, null);
            GridView gridView = (GridView) header.findViewById(R.id.task_sign_grid);
            signGridAdapter = new TaskSignGridAdapter(this, null);
            gridView.setAdapter(signGridAdapter);
            // Seven columns match the seven slots that workTaskSign always builds when fewer than
            // seven days are signed.
            gridView.setNumColumns(7);
        }
        return header;
    }

    /**
     * This fetches the sign state together with the current page of tasks. Success with data sets
     * the NORMAL status, redraws the header and replaces the list, while null data or a failure
     * shows the no-network state.
     */
    private void getTaskSign() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userMobile", userMobile);
        if (!TextUtils.isEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        final FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/customerSignData", BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<BUSingAndTasker>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<BUSingAndTasker> resultBUResult) {
                super.onSuccess(resultBUResult);
                // A response with null data is treated like a network failure, even though the
                // request itself succeeded.
                if (resultBUResult.getData() != null) {
                    fensi_st_lays.setStatus(NetStatus.NORMAL);
                    workTaskSign(resultBUResult.getData().sign);
                    // setList replaces the adapter content, so a refresh drops any pages that
                    // load-more appended earlier.
                    adapter.setList(resultBUResult.getData().data);
                    adapter.notifyDataSetChanged();
                    // For example, 10 tasks show the load-more footer and 7 hide it; a null task
                    // list also hides it.
                    if (resultBUResult.getData().data != null && resultBUResult.getData().data.size() == pageSize) {
                        globalListView.setLoadMoreVisible();
                    } else {
                        globalListView.setNoLoadMore();
                    }
                } else {
                    showNoNet();
                }
                // loaded runs on every success and failure path, so the pull indicators never stay
                // spinning.
                loaded();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showNoNet();
                loaded();
            }
        });

    }

    /**
     * The status layout shows the no-network state, and its reload button repeats getTaskSign.
     */
    private void showNoNet() {
        fensi_st_lays.setStatus(NetStatus.NO_NET);
        fensi_st_lays.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                getTaskSign();
            }

            @Override
            public void onLogin() {

            }
        });
    }

    /**
     * This signs the user in for today. Only a response with code 200 changes the header; any
     * other code shows the server message as a toast.
     */
    private void doTaskSign() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userMobile", userMobile);
        final FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/doSign", BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<Object>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<Object> resultBUResult) {
                super.onSuccess(resultBUResult);
                if (resultBUResult.getCode() == 200) {
                    // gainState 4 marks today as signed, and signList grows by one, so 3 signed
                    // days become 4. The redraw then shows the signed label with no click
                    // listener, and a second tap cannot send doSign again.
                    signEntity.gainState = 4;
                    signEntity.signList += 1;
                    workTaskSign(signEntity);
                    BusSignTaskEvent busSignTaskEvent = new BusSignTaskEvent(1, "sign");
                    // The sign event with type 1 and tag "sign" goes onto the shared bus for any
                    // subscribers.
                    BusProvider.getBusInstance().post(busSignTaskEvent);
                } else {
                    ToastUtils.TextToast(BUTaskListActivity.this, resultBUResult.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed sign-in request leaves the header unchanged and shows nothing.
                super.onFailure(t, errorNo, strMsg);
            }
        });
        // The analytics event is sent on every tap, before the response arrives and whatever its
        // result.
        BaiduAndPiwik.onEvent(BUTaskListActivity.this, "签到");
    }

    /**
     * This rebuilds the sign header from an entity: it sets the bonus texts and the sign button,
     * then the grid of day slots. It also stores the entity in signEntity so doTaskSign can change
     * it later.
     */
    private void workTaskSign(BUSignEntity entity) {
        // A null entity leaves both the header and signEntity untouched, and the header is not
        // added.
        if (entity == null) {
            return;
        }
        signEntity = entity;
        // Only the first call adds the header to the list; later calls reuse the same view.
        if (header == null) {
            globalListView.addHeaderView(getHeadView());
        }
        header.setVisibility(View.VISIBLE);
        TextView bug_sign_num = (TextView) header.findViewById(R.id.task_sign_num);
        bug_sign_num.setText("+" + entity.todayBu + "BU");
        TextView sign_state = (TextView) header.findViewById(R.id.sign_state);
        // gainState 4 means today is already signed, so the button loses its background and its
        // listener.
        if (entity.gainState == 4) {
            sign_state.setText("已签到");
            sign_state.setBackground(null);
            sign_state.setTextColor(getResources().getColor(R.color.o2o_text_gray));
            sign_state.setOnClickListener(null);
        } else {
            sign_state.setText("签到");
            sign_state.setBackgroundResource(R.drawable.bu_task_adapter_state);
            sign_state.setTextColor(getResources().getColor(R.color.white));
            sign_state.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doTaskSign();
                }
            });
        }
        TextView next_num = (TextView) header.findViewById(R.id.task_next_num);
        next_num.setText(entity.tomorrowBu);
        List<TaskSignEntity> taskSignEntityList = new ArrayList<>();
        // Each signed day becomes a slot with state 2, with ids starting at 0 and indexes starting
        // at 1.
        for (int i = 0; i < entity.signList; i++) {
            TaskSignEntity bean = new TaskSignEntity();
            bean.id = i;
            bean.index = i + 1;
            bean.state = 2;
            taskSignEntityList.add(bean);
        }

        // If today is not signed yet, one extra slot with state 1 shows today's bonus, todayBu.
        if (entity.gainState != 4) {
            TaskSignEntity bean = new TaskSignEntity();
            bean.index = taskSignEntityList.size() + 1;
            bean.num = entity.todayBu;
            bean.state = 1;
            taskSignEntityList.add(bean);

        }
        // Fill the remaining days of the week with unsigned slots
        if (taskSignEntityList.size() < 7) {
            // For example, with signList 3 and today unsigned, there are 3 signed slots, 1 today
            // slot and 3 state-0 slots, 7 in all. With 7 or more entries no padding is added, and
            // the 7-column grid wraps onto further rows.
            for (int j = taskSignEntityList.size(); j < 7; j++) {
                TaskSignEntity bean = new TaskSignEntity();
                bean.id = j;
                bean.index = j + 1;
                bean.state = 0;
                taskSignEntityList.add(bean);
            }
        }
        signGridAdapter.setList(taskSignEntityList);
        signGridAdapter.notifyDataSetChanged();
    }

    /**
     * The last-refresh time is stamped only when page 1 was loaded, and both indicators are
     * stopped every time.
     */
    private void loaded() {
        if (pageNo == 1) {
            globalListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        }
        globalListView.stopRefresh();
        globalListView.stopLoadMore();
    }

    /**
     * This loads page pageNo of tasks for the current category and appends it to the list.
     */
    public void getGlobal() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userMobile", userMobile);
        if (!TextUtils.isEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        final FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST + "/ilife/v1/taskList", BUAjaxParams.getSignParams(params), new AjaxCallBack<BUResult<List<BUTaskEntity>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BUResult<List<BUTaskEntity>> resultBUResult) {
                super.onSuccess(resultBUResult);
                if (resultBUResult.getData() != null) {
                    // addList appends to the list, unlike setList in getTaskSign, which replaces
                    // it.
                    adapter.addList(resultBUResult.getData());
                    adapter.notifyDataSetChanged();
                    if (resultBUResult.getData() != null && resultBUResult.getData().size() == pageSize) {
                        globalListView.setLoadMoreVisible();
                    } else {
                        globalListView.setNoLoadMore();
                    }
                } else {
                    // With null data no more pages are offered, and the list keeps what it already
                    // has.
                    globalListView.setNoLoadMore();
                }
                loaded();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // loaded runs before the rollback, so it still sees the failed page number and
                // does not stamp a refresh time for a page above 1.
                loaded();
                // Undoing the increment from onLoadMore makes the next load-more ask for the same
                // page again.
                pageNo -= 1;
            }
        });

    }

    /**
     * This builds the six category options in display order. The first option has an empty value
     * and is selected when no category was passed in; any other option is selected when its value
     * equals categoryCode, and its label is then copied to the condition text.
     */
    private void initCondition() {
        taskTypeList = new ArrayList<>();
        ConditionalInfo conditionalInfo = new ConditionalInfo();
        conditionalInfo.operateName = "全部";
        conditionalInfo.value = "";
        conditionalInfo.id = 0;
        if (TextUtils.isEmpty(categoryCode)) {
            conditionalInfo.isSelected = true;
        }
        taskTypeList.add(conditionalInfo);
        ConditionalInfo online = new ConditionalInfo();
        online.operateName = "在线任务";
        online.id = 1;
        online.value = "ilife001";
        if ("ilife001".equals(categoryCode)) {
            online.isSelected = true;
            condition.setText("在线任务");
        }
        taskTypeList.add(online);
        ConditionalInfo grouponId = new ConditionalInfo();
        grouponId.operateName = "吃喝玩乐";
        grouponId.id = 3;
        grouponId.value = "ilife002";
        if ("ilife002".equals(categoryCode)) {
            grouponId.isSelected = true;
            condition.setText("吃喝玩乐");
        }
        taskTypeList.add(grouponId);
        ConditionalInfo shopNum = new ConditionalInfo();
        shopNum.operateName = "热约";
        shopNum.value = "ilife003";
        shopNum.id = 4;
        if ("ilife003".equals(categoryCode)) {
            shopNum.isSelected = true;
            condition.setText("热约");
        }
        taskTypeList.add(shopNum);
        ConditionalInfo shopNum1 = new ConditionalInfo();
        shopNum1.operateName = "投资理财";
        shopNum1.id = 4;
        shopNum1.value = "ilife004";
        if ("ilife004".equals(categoryCode)) {
            shopNum1.isSelected = true;
            condition.setText("投资理财");
        }
        taskTypeList.add(shopNum1);

        ConditionalInfo bbPoint = new ConditionalInfo();
        bbPoint.operateName = "游戏";
        bbPoint.value = "ilife005";
        if ("ilife005".equals(categoryCode)) {
            bbPoint.isSelected = true;
            condition.setText("游戏");
        }
        bbPoint.id = 4;
        taskTypeList.add(bbPoint);
        conditionalAdapterLeft.setDataList(taskTypeList);
        conditionalAdapterLeft.notifyDataSetChanged();
        // The page name passed to setBPTjName comes from the current condition label plus "Bu", or
        // a fixed name when no category is set.
        if (!TextUtils.isEmpty(categoryCode)) {
            setBPTjName(condition.getText().toString() + "Bu");
        } else {
            setBPTjName("热门推荐Bu");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back first closes an open category panel, and only closes the screen when the
                // panel is already hidden.
                if (common_conditional_line.getVisibility() == View.VISIBLE) {
                    common_conditional_line.setVisibility(View.GONE);
                } else {
                    BUTaskListActivity.this.finish();
                }
                break;
            case R.id.condition:
                // Tapping the condition label shows the panel when it is hidden and hides it when
                // it is shown.
                if (common_conditional_line.getVisibility() == View.GONE) {
                    common_conditional_line.setVisibility(View.VISIBLE);
                } else {
                    common_conditional_line.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the back button: it closes an open panel
        // first.
        if (common_conditional_line.getVisibility() == View.VISIBLE) {
            common_conditional_line.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If either static flag on MainActivity is set when the screen resumes, the screen closes
        // without resuming the adapter.
        if (MainActivity.skipHotGroup || MainActivity.skipSellerHome) {
            finish();
        } else {
            // The null check covers a resume before init has created the adapter.
            if (adapter != null) {
                adapter.onResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released only after the base class has run its own teardown.
        adapter.onDestory();
    }
}
