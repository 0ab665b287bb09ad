/*
 * Shows the paged list of friends not yet recalled (status 1), with a header that opens a
 * reward-rules dialog. onCreateView sets up a one-column XRecyclerView with pull-to-refresh and
 * load-more, and both lead into onLoad through the shared pageNo counter. onLoad sends one signed
 * GET per page. Its callback clears the shared data list on page 1, appends the returned rows and
 * notifies the adapter. On failure it rolls pageNo back so the same page is requested again.
 */
package com.seltalix.android.ui.newmain.recall;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.RecallBean;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.recall.adapter.RecallAdapter;
import com.seltalix.android.ui.newmain.util.AppKeyEncoder;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecallFragment extends BaseFragment {


    RecallAdapter adapter;
    private StatusLinearLayout fensi_st_lay;
    /**
     * Backing list handed to RecallAdapter. This fragment changes it only inside the request
     * callback, and each change is followed by notifyDataSetChanged.
     */
    List<RecallBean.ListBean> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_recall, null);

        // One vertical span makes this a plain single-column list.
        StaggeredGridLayoutManager hotLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        //防止第一行到顶部有空白区域
        hotLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView = view.findViewById(R.id.index_bottom_list);
        fensi_st_lay = view.findViewById(R.id.fensi_st_lay);
        listView.setLayoutManager(hotLayoutManager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        data = new ArrayList<>();
        adapter = new RecallAdapter(data,getContext());
        listView.addHeaderView(getHeaderView());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    // Restarting at page 1 makes the success callback clear the list before adding
                    // rows.
                    pageNo =1 ;
                    onLoad();
            }

            @Override
            public void onLoadMore() {
                    // The counter is advanced before loading; if that page fails, the callback
                    // steps pageNo back.
                    pageNo++;
                    onLoad();
            }
        });
        // Initial load of page 1.
        onLoad();

        return view;
    }

    @Override
    public void init() {

    }

    private XRecyclerView listView;
    /**
     * 1-based page index sent as pageNum. It is shared by refresh, load-more and the request
     * callbacks.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Stops both the refresh and load-more indicators first, before the request is even sent, then
     * asks for page pageNo.
     */
    public void onLoad() {
        listView.refreshComplete();
        listView.loadMoreComplete();
        Log.e("aaa", SPDBService.getNotId(getContext()) + "   recall");


        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(getContext()));
        // Snapshot of the page this request is for; the callbacks compare it with the live pageNo
        // before rolling back. Example: load-more moves pageNo from 2 to 3, page 3 fails, and
        // pageNo returns to 2, so the next load-more asks for 3 again. If a refresh has already
        // reset pageNo to 1, it is left alone.
        final int requestedPage = pageNo;
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        //1代表未召回 2代表已召回
        params.put("status", "1");

        // The signature input holds only networkId and the current time in milliseconds, under the
        // key "timestmap". Gson serializes it and AppKeyEncoder encodes it into the signs
        // parameter, so pageNum, pageSize and status are not covered by it.
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("networkId", SPDBService.getNotId(getContext()));
        signParams.put("timestmap", "" + System.currentTimeMillis());
        String signJson = new Gson().toJson(signParams);
        String signs = AppKeyEncoder.encode(signJson);
        params.put("signs", signs);

        OkGoUtil.okGoGet(Urls.RECALL, getContext(), params, true, false, new DialogCallback<BaseResponse<RecallBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecallBean>> response) {
                if (response.body().isSuccessed()) {
                    // Tests the live counter: a response while pageNo is 1 replaces the list, and
                    // any other page appends to it.
                    if (pageNo==1){
                        data.clear();
                    }
                    // A null or empty page adds nothing, but the adapter is still notified below.
                    // For example, a refresh that returns no rows leaves the list shown empty.
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        data.addAll(response.body().getData().getList());

                        System.out.println("进入这+++++++++++++++");
                        if (data.size() == 0) {
                            listView.loadMoreComplete();
                        }

                    }
                    adapter.notifyDataSetChanged();
                } else if (pageNo == requestedPage && requestedPage > 1) {
                    pageNo--;
                }

            }

            @Override
            public void onError(Response<BaseResponse<RecallBean>> response) {
                // The base DialogCallback error handling runs before the page rollback.
                super.onError(response);
                if (pageNo == requestedPage && requestedPage > 1) {
                    pageNo--;
                }
            }
        });
    }

    private View getHeaderView() {
        View header = View.inflate(getContext(), R.layout.header_recall, null);
        TextView tvContent=header.findViewById(R.id.tv_content);
        // API 24 and above use the overload that takes flags; older versions use the one-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The font tag only colours the trailing rules text. The click listener is on the
            // whole TextView, not just that span.
            tvContent.setText(Html.fromHtml("可对60天内未登录i生活的好友进行召回，成功召回后，可获得大量BU奖励 <font color='#4087FF' > 查看详细奖励规则</font> ", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml("可对60天内未登录i生活的好友进行召回，成功召回后，可获得大量BU奖励 <font color='#4087FF' > 查看详细奖励规则</font> "));
        }

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDailog();
            }
        });

        return header;
    }

    /**
     * Shows the rules dialog centred, and tapping its OK image dismisses it. The dialog is final
     * so the inner click listener can reach it.
     */
    private void showRuleDailog(){
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog, R.layout.dialog_recall_rule);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ImageView ivOk = dialog.getCustomView().findViewById(R.id.iv_ok);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
