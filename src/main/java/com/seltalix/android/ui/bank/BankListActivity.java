/*
 * Lets the user pick either a bank or a bank branch and returns the pick to the caller as the
 * "bankcard" extra with RESULT_OK. With the intent extra status equal to "net", it loads branches
 * for bankCode and cityId from the server and offers a name search. Otherwise it shows the
 * serializable bank list passed in, with search hidden. The adapter holds allList, the displayed
 * list, while bankList keeps the full branch list; searches filter bankList into tempList and copy
 * the result into allList. The entry matching the incoming code is preselected.
 */
package com.seltalix.android.ui.bank;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bank.adapter.BankListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView banListView;
    private BankListAdapter adapter;
    /**
     * Full, unfiltered branch list from request, from which search results are rebuilt. It stays
     * empty in bank-list mode.
     */
    private List<BaseSelecterMode> bankList = new ArrayList<>();
    /**
     * The adapter's backing list. Search and request change it in place rather than replacing it,
     * so the adapter keeps seeing it without being reset.
     */
    private List<BaseSelecterMode> allList = new ArrayList<>();
    /**
     * Scratch list for search matches, cleared on each call to getSearchList.
     */
    private List<BaseSelecterMode> tempList = new ArrayList<>();
    private Intent intent;
    private String bankCode = "";
    private String cityId = "";
    private String bankChildCode = "";
    private String titile = "";
    private StatusLinearLayout status;
    private EditText edtSearch;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_bank_list);
        intent = getIntent();
        banListView = (RecyclerView) findViewById(R.id.bank_list);
        edtSearch = (EditText) findViewById(R.id.search_btn);
        LinearLayoutManager management = new LinearLayoutManager(this);
        management.setOrientation(LinearLayoutManager.VERTICAL);
        banListView.setLayoutManager(management);
        status = (StatusLinearLayout) findViewById(R.id.status_parent);
        // This local string shadows the status layout field for the rest of init, so the field has
        // to be assigned on the line above, before it.
        String status = getIntent().getStringExtra("status");
        if (status != null && status.equals("net")) {
            cityId = getIntent().getStringExtra("cityId");
            bankCode = getIntent().getStringExtra("bankCode");
            bankChildCode = getIntent().getStringExtra("bankChildCode");
            // In branch mode the adapter gets allList while it is still empty. request fills it
            // asynchronously and then refreshes the adapter.
            adapter = new BankListAdapter(allList, this);
            adapter.setSub();
            banListView.setAdapter(adapter);
            request();
            titile = "开户网点";
        } else {
            edtSearch.setVisibility(View.GONE);
            edtSearch.setEnabled(false);
            edtSearch.setFocusable(false);
            bankCode = getIntent().getStringExtra("bankCode");
            // allList is replaced before the adapter is built, so the adapter wraps the passed-in
            // list; building the adapter first would leave it on the old empty list. allList is
            // null when the extra is absent, and checkPos handles that case.
            allList = (List<BaseSelecterMode>) getIntent().getSerializableExtra("bankList");
            adapter = new BankListAdapter(allList, this);
            int pos = checkPos();
            adapter.setSelectPos(pos);
            banListView.setAdapter(adapter);
            titile = "收款银行";
        }

    }

    @Override
    public void listener() {
        super.listener();
        // titile and adapter are set in init, which has to run before this method for the title
        // and the item click listener to be set.
        topInfoSet(titile, "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        adapter.setOnItemClickListener(new BankListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BaseSelecterMode selecterMode) {
                Intent intent = new Intent();
                intent.putExtra("bankcard", selecterMode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the full bankList, and anything else keeps only names
                // containing the text. For example, typing "Road" keeps the branches whose name
                // includes "Road".
                allList.clear();
                if (TextUtils.isEmpty(editable.toString())) {
                    allList.addAll(bankList);
                } else {
                    getSearchList(editable.toString());
                    allList.addAll(tempList);
                }
                adapter.notifyDataSetChanged();

            }
        });

        status.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                request();
            }

            @Override
            public void onLogin() {

            }
        });

    }

    private void getSearchList(String name) {
        tempList.clear();
        for (BaseSelecterMode bank : bankList) {
            // A plain, case-sensitive substring match on the bank name, keeping bankList order.
            if (bank.getBankName().contains(name)){
                tempList.add(bank);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("bankCode", bankCode);
        params.put("cityId", cityId);
        params.put("service", "/ilife/mobile/querySubBankList");
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasTwo<BaseSelecterMode>>>() {

            @Override
            public void onStart() {
                super.onStart();
                status.setStatus(NetStatus.LOADING);
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<BaseSelecterMode>> info) {
                super.onSuccess(info);
                // Both lists receive the same items, so while no search is applied, an index found
                // in bankList also fits the adapter's allList.
                if (info.getCode() == 200) {
                    if (info.getDatas().getList() == null || info.getDatas().getList().size() == 0) {
                        status.setStatus(NetStatus.NODATA);
                    } else {
                        status.setStatus(NetStatus.NORMAL);
                        bankList.addAll(info.getDatas().getList());
                        allList.addAll(info.getDatas().getList());
                        int pos = checkChildPos();
                        adapter.setSelectPos(pos);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Non-200 replies reuse the timeout status, so its reload action calls request
                    // again.
                    status.setStatus(NetStatus.TIME_OUT);
                    Toast.makeText(BankListActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                status.setStatus(NetStatus.TIME_OUT);
            }
        });
    }

    /**
     * Returns the index of the branch whose net bank code equals bankChildCode. It returns -1 when
     * no code was passed or none matches, and -1 is handed to the adapter as the selection.
     */
    private int checkChildPos() {
        if (TextUtils.isEmpty(bankChildCode)) return -1;
        for (int i = 0; i < bankList.size(); i++) {
            if (bankChildCode.equals(bankList.get(i).getNetBankcode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same lookup for bank mode: it matches getBankCode against bankCode and returns -1 for an
     * empty code, a missing list or no match.
     */
    private int checkPos() {
        // the bank list handed in through the intent is held in allList
        if (TextUtils.isEmpty(bankCode) || allList == null) return -1;
        for (int i = 0; i < allList.size(); i++) {
            if (bankCode.equals(allList.get(i).getBankCode())) {
                return i;
            }
        }
        return -1;
    }

}
