/*
 * Lets the user choose a bank branch (outlet) for a given bank, province and city, or type one in,
 * and returns it to the caller as a BaseSelecterMode in the "bankcard" extra. start opens the
 * screen for a result with request code 3. getDataList posts the bank, province, city and current
 * search text to the branch list service, then refills allList in place and redraws the adapter.
 * The search box sets searchStr; a keyboard search action or clearing the box fetches again.
 * Tapping a row or the title's right button sets RESULT_OK and finishes.
 */
package com.seltalix.android.ui.newmain.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.activation.adapter.BankBranchListAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankBranchListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView banListView;
    private List<BaseSelecterMode> bankList = new ArrayList<>();
    /**
     * List given to the adapter; getDataList clears and refills it in place before calling
     * notifyDataSetChanged.
     */
    private List<BaseSelecterMode> allList = new ArrayList<>();
    private BankBranchListAdapter adapter;
    private String bankName;
    private String provinceName;
    private String municipalName;

    private List<BaseSelecterMode> tempList = new ArrayList<>();
    private String titile = "";
    private StatusLinearLayout status;
    private EditText edtSearch;
    private EditText editName;

    /**
     * context must be an Activity, because it is cast for startActivityForResult; the result comes
     * back there with request code 3.
     */
    public static void start(Context context, String bankName, String provinceName, String municipalName) {
        Intent intent = new Intent(context, BankBranchListActivity.class);
        intent.putExtra("bankName", bankName);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("municipalName", municipalName);
        ((Activity) context).startActivityForResult(intent, 3);
    }


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_bank_list);
        bankName = getIntent().getStringExtra("bankName");
        provinceName = getIntent().getStringExtra("provinceName");
        municipalName = getIntent().getStringExtra("municipalName");
        banListView = (RecyclerView) findViewById(R.id.bank_list);
        edtSearch = (EditText) findViewById(R.id.search_btn);
        // Looks up the same view id as edtSearch, so both fields hold the same EditText and the
        // right button reads whatever is typed in the search box.
        editName = (EditText) findViewById(R.id.search_btn);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        banListView.setLayoutManager(manager);
        status = (StatusLinearLayout) findViewById(R.id.status_parent);
        adapter = new BankBranchListAdapter(allList, this);
        adapter.setSub();
        banListView.setAdapter(adapter);
        titile = "开户网点";
        // The first fetch sends branchName as the still-empty searchStr.
        getDataList();

    }

    @Override
    public void listener() {
        super.listener();
        findViewById(R.id.common_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only text is rejected. Otherwise the untrimmed text becomes a custom
                // branch with an empty netBankcode and is returned just like a picked row.
                if (editName.getText().toString().trim().length() == 0) {
                    Toast.makeText(BankBranchListActivity.this, "开户网点不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent();
                    BaseSelecterMode mode = new BaseSelecterMode();
                    mode.setBankName(editName.getText().toString());
                    mode.setNetBankcode("");
                    intent2.putExtra("bankcard", mode);
                    KLog.d("---------mode" + mode);
                    setResult(RESULT_OK, intent2);
                    finish();
                }

            }
        });
        // Shows titile, which init sets to the outlet heading, in the top bar; the left button
        // closes without a result.
        topInfoSet(titile, "", new BaseActivity.TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // A tapped row is returned unchanged under the same "bankcard" key, so the caller handles
        // picked and typed outlets alike.
        adapter.setOnItemClickListener(new BankBranchListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(BaseSelecterMode mode) {
                Intent intent1 = new Intent();
                intent1.putExtra("bankcard", mode);
                KLog.d("---------mode" + mode);
                setResult(RESULT_OK, intent1);
                finish();
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard search action fetches; for other actions this returns false so
                // the EditText handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = v.getText().toString();
                    KLog.d("--------searchStr" + searchStr);
                    hideSoft();
                    getDataList();
                    return true;
                }
                return false;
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
                // Each edit updates searchStr, but only an empty box fetches at once, reloading
                // with an empty branchName. Non-empty text waits for the search action.
                searchStr = s.toString();
                if (TextUtils.isEmpty(searchStr)) {
                    getDataList();
                }
            }
        });

        // The reload button repeats the fetch with whatever searchStr currently holds.
        status.setOnReloadClickListener(new StatusLinearLayout.OnClick() {

            @Override
            public void onclick() {
                getDataList();
            }

            @Override
            public void onLogin() {

            }
        });

    }


    /**
     * Current branch filter, sent as branchName; starts empty and is written by both search
     * listeners.
     */
    private String searchStr = "";

    /**
     * 搜索网点
     */
    private void getDataList() {
        HashMap<String, String> map = new HashMap<>();
        KLog.d("-----参数" + bankName + "  " + provinceName + "  " + municipalName + "  " + searchStr);
        map.put("bankName", bankName);//银行名称
        map.put("provinceName", provinceName);
        map.put("municipalName", municipalName);
        map.put("branchName", searchStr);
        OkGoUtil.okGoPostJson(Urls.getBankBranchList, getActivity(), map, true, false, new DialogCallback<BaseResponse<UserInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                // On success the status layout returns to normal and the rows are replaced. A
                // failed body only shows the message and keeps the old rows.
                if (response.body().isSuccessed()) {
                    status.setStatus(NetStatus.NORMAL);
                    allList.clear();
                    allList.addAll(response.body().getValue().getModels());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }

            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 搜索银行
     *
     * @param s
     */
    private void getSearchList(String s) {
        // Rebuilds tempList from empty with the entries of bankList whose name contains s. An
        // empty s matches every entry; a null s or a null bank name throws.
        tempList.clear();
        for (BaseSelecterMode r : bankList) {
            if (r.getBankName().contains(s)) {
                tempList.add(r);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    public void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view has focus.
            imm.hideSoftInputFromWindow(BankBranchListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


}
