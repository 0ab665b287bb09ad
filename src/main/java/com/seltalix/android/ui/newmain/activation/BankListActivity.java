/*
 * Lets the user pick a bank or a bank branch and returns the choice to the calling screen as the
 * "bankcard" result extra. When the "status" extra is "net", init fetches the branch list for the
 * passed bank and city, shows it with search filtering, and preselects the entry matching
 * "bankChildCode". Otherwise it shows the bank list passed in the intent, hides the search box and
 * preselects by "bankCode". listener wires the result paths: tapping a row returns that entry, and
 * the title's right button returns a new entry built from the typed name. init must run before
 * listener, which uses the adapter and title that init sets.
 */
package com.seltalix.android.ui.newmain.activation;

import android.app.Activity;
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

/**
 * 开户行或者银行卡list
 */

public class BankListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView banListView;
    private StatusLinearLayout status;
    private BankListAdapter adapter;
    private EditText edtSearch;

    /**
     * bankList holds the full downloaded branch list and is filled only by request. allList is the
     * list the adapter shows, so filtering rewrites allList from bankList. tempList collects the
     * matches of one search.
     */
    private List<BaseSelecterMode> bankList = new ArrayList<>();
    private List<BaseSelecterMode> allList = new ArrayList<>();
    private List<BaseSelecterMode> tempList = new ArrayList<>();

    private EditText editName;
    /**
     * Request keys for the branch query in net mode; in the other mode bankCode picks the
     * preselected row.
     */
    private String bankCode = "";
    private String cityId = "";

    /**
     * Net code of the previously chosen branch, matched by checkChildPos to preselect a row.
     */
    private String bankChildCode = "";
    private Intent intent;
    private String titile = "";

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_bank_list);
        intent = getIntent();

        banListView = (RecyclerView) findViewById(R.id.bank_list);
        edtSearch = (EditText) findViewById(R.id.search_btn);
        // Both fields look up R.id.search_btn, so the search box and the typed branch name are the
        // same view.
        editName = (EditText) findViewById(R.id.search_btn);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        banListView.setLayoutManager(lm);
        status = (StatusLinearLayout) findViewById(R.id.status_parent);
        // This local String hides the status field, which was assigned just above and keeps the
        // StatusLinearLayout.
        String status = getIntent().getStringExtra("status");
        if (status != null && status.equals("net")) {

            cityId = getIntent().getStringExtra("cityId");
            bankCode = getIntent().getStringExtra("bankCode");
            bankChildCode = getIntent().getStringExtra("bankChildCode");

            // The adapter keeps this allList reference, which is why later code refills allList
            // instead of replacing it.
            adapter = new BankListAdapter(allList,   BankListActivity.this);
            adapter.setSub();
            banListView.setAdapter(adapter);
            request();

            titile = "开户网点";
        } else {
            edtSearch.setVisibility(View.GONE);
            edtSearch.setEnabled(false);
            edtSearch.setFocusable(false);

            bankCode = getIntent().getStringExtra("bankCode");
            // allList is replaced before the adapter is built so the adapter shows the passed-in
            // list; a null extra leaves allList null, which checkPos tolerates.
            allList = (List<BaseSelecterMode>) getIntent().getSerializableExtra("bankList");
            adapter = new BankListAdapter(allList,  BankListActivity.this);
            int pos = checkPos();
            adapter.setSelectPos(pos);
            banListView.setAdapter(adapter);

            titile = "添加开户行";
        }


    }

    @Override
    public void listener() {
        super.listener();
        findViewById(R.id.common_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name is rejected. Otherwise the untrimmed text is
                // returned with an empty net code, marking a typed name rather than a listed
                // entry.
                if (editName.getText().toString().trim().length() == 0) {
                    Toast.makeText(BankListActivity.this, "开户网点不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    BaseSelecterMode mode = new BaseSelecterMode();
                    mode.setBankName(editName.getText().toString());
                    mode.setNetBankcode("");
                    intent.putExtra("bankcard", mode);
                    setResult(Activity.RESULT_OK, intent);
                    BankListActivity.this.finish();
                }
            }
        });

        topInfoSet(titile, "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                BankListActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The chosen row's entry is returned as is, with whatever codes the server or the caller
        // gave it.
        adapter.setOnItemClickListener(new BankListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BaseSelecterMode mode) {
                Intent intent = new Intent();
                intent.putExtra("bankcard", mode);
                setResult(Activity.RESULT_OK, intent);
                BankListActivity.this.finish();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clears and refills the shown list on each edit. An empty box restores every
                // downloaded branch; otherwise only matches remain, e.g. typing "East" keeps "East
                // Road Branch" and drops "West Branch".
                allList.clear();
                if (TextUtils.isEmpty(s.toString())) {
                    allList.addAll(bankList);
                } else {
                    getSearchList(s.toString());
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

    /**
     * Fills tempList with every bankList entry whose name contains str as a case-sensitive
     * substring, in list order. tempList is cleared first so matches never carry over between
     * edits.
     */
    private void getSearchList(String str) {
        tempList.clear();

        for (BaseSelecterMode mode : bankList) {
            if (mode.getBankName().contains(str)) {
                tempList.add(mode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Posts bankCode, cityId and the service path to HttpConstant.NEW_HOST as signed parameters.
     * The returned entries are appended to both bankList and allList, and the reload button calls
     * this again.
     */
    private void request() {
        Map<String, Object> map = new HashMap<>();
        map.put("bankCode", bankCode);
        map.put("cityId", cityId);
        map.put("service", "/ilife/mobile/querySubBankList");
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasTwo<BaseSelecterMode>>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        status.setStatus(NetStatus.LOADING);
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<BaseSelecterMode>> t) {
                        super.onSuccess(t);
                        // Any code other than 200 shows the server message and the time-out
                        // status with its reload.
                        if (t.getCode() == 200) {
                            if ((t.getDatas().getList() == null) || (t.getDatas().getList().size() == 0)) {
                                status.setStatus(NetStatus.NODATA);
                            } else {
                                status.setStatus(NetStatus.NORMAL);
                                bankList.addAll(t.getDatas().getList());
                                allList.addAll(t.getDatas().getList());
                                int i = checkChildPos();
                                adapter.setSelectPos(i);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            status.setStatus(NetStatus.TIME_OUT);
                            Toast.makeText(BankListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Returns the index of the first bankList entry whose net code equals bankChildCode, or -1
     * when the code is null, empty or unmatched; for codes [A, B, C] and bankChildCode "B" it
     * returns 1.
     */
    private int checkChildPos() {
        int pos = -1;
        if (TextUtils.isEmpty(bankChildCode)) {
            pos = -1;
        } else {
            for (int i = 0; i < bankList.size(); i++) {
                if (bankChildCode.equals(bankList.get(i).getNetBankcode())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Same search as checkChildPos, but over allList and by bank code; -1 leaves no row selected.
     */
    private int checkPos() {
        int pos = -1;
        if (TextUtils.isEmpty(bankCode)) {
            pos = -1;
        } else {
            // the passed-in bank list is held in allList in this mode
            for (int i = 0; allList != null && i < allList.size(); i++) {
                if (bankCode.equals(allList.get(i).getBankCode())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }
}
