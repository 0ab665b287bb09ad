/*
 * Shows the signed-in user's bank card details. On start it requests the user info endpoint with
 * the network id from SPDBService. On success it masks the balance card by joining the left and
 * right four-character pieces returned by TextUtil around "****", and it shows the bank name. A
 * reply with a failure flag shows the server message in a toast, and the back button closes the
 * screen.
 */
package com.seltalix.android.ui.newmain;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.util.TextUtil;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

//银行卡信息展示
public class BankNewCardActivity extends BaseActivity implements View.OnClickListener {

    private XCRoundImageView image_icon;
    private TextView contacts_names,last_bank_card,last_bank;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.bank_new_card_activity);
        TextView back = (TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("银行卡");
        contacts_names = (TextView)findViewById(R.id.contacts_names);
        image_icon = (XCRoundImageView)findViewById(R.id.contacts_heads);
        last_bank_card = (TextView)findViewById(R.id.last_bank_card);
        last_bank = (TextView)findViewById(R.id.last_bank);
        getUserfoMessage(SPDBService.getNotId(this));
    }

    private void getUserfoMessage(String userNetworkId) {
        HashMap<String, String> list = new HashMap<>();
        list.put("userNetworkId",userNetworkId);
        OkGoUtil.okGoGet(Urls.IUNFO, this, list, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // The card text is set only when a card number is present, but the bank name
                    // is set in every successful reply.
                    if ((response.body().getData().balanceBankCard)!=null){
                        String head = TextUtil.left(response.body().getData().balanceBankCard,4);
                        String last = TextUtil.right(response.body().getData().balanceBankCard,4);
                        String  need = head+"****"+last;
                        last_bank_card.setText(need);
                    }
                      contacts_names.setText(response.body().getData().bankName);


                } else {
                    ToastUtils.TextToast(BankNewCardActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // A transport error gets only the base callback handling and leaves the fields
                // unchanged.
                super.onError(response);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

}
