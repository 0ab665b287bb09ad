/*
 * Shows uniform entries fetched from Urls.FU_LIST with uniformStatus "0", and returns the tapped
 * entry's uniformType to the caller as a RESULT_OK result. When the request succeeds but returns
 * no entries, it shows a no-size toast and closes without a result.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.terminal.adapter.ClothAdapter;
import com.seltalix.android.ui.newmain.terminal.bean.TermianlBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClothesListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private List<TermianlBean> list = new ArrayList<>();
    private ClothAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width and height before the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.clothes_activity);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ClothAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // position indexes list directly, the same list the adapter was built on.
              Intent intent = new Intent();
              intent.putExtra("uniformType",list.get(position).uniformType);
              setResult(RESULT_OK,intent);
              finish();
            }
        });
        getList();
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uniformStatus","0");
        OkGoUtil.okGoGet(Urls.FU_LIST, this, map, true, false, new DialogCallback<BaseResponse<List<TermianlBean>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<TermianlBean>>> response) {
                if (response.body().isSuccessed()) {
                    // Rows are replaced only for a non-empty reply; a null or empty reply falls to
                    // the check below, which closes the screen.
                    if (response.body().getData() != null && response.body().getData().size() > 0 && !response.body().getData().isEmpty()) {
                        list.clear();
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getData() == null || response.body().getData().size() == 0 || response.body().getData().isEmpty()) {
                        ToastUtils.TextToast(ClothesListActivity.this,"没有对应的尺码",2000);
                        finish();
                    }
                } else {
                    // A failed reply keeps the screen open with its current rows.
                    ToastUtils.TextToast(ClothesListActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<TermianlBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
