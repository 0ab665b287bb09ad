/*
 * Loads one terminal merchant's detail from the server and copies its identity-card and bank-card
 * fields into two shared static holders. It saves both holders locally under the caller's name,
 * then opens PeofitActivity with the detail's area, address, referrer and network fields. upTerNew
 * runs asynchronously, so the holders change only once the success callback runs. A server-side
 * failure and a network error still open PeofitActivity, while a successful response with null
 * data opens nothing.
 */
package com.seltalix.android.ui.newmain.terminal.uitl;

import android.content.Context;
import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.terminal.PeofitActivity;
import com.seltalix.android.ui.newmain.terminal.bean.TerminalDetailBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改终端,获取详情并赋值
 */

public class TerminalUtil {
    /**
     * Shared across calls and never reset. A field is left holding the previous terminal's value
     * whenever the current detail skips it, for example an empty expiry date.
     */
    public static Terminal licenseInfoBean = new Terminal();
    public static Bank infoBeans = new Bank();

    /**
     * terminalId goes both into the URL path and into the operatorMerchantId parameter. The
     * caller's name and phone are written into the holders in place of detail values.
     */
    public static void upTerNew(final Context context, final String terminalId, final String name, final String phone, final String oldData) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("operatorMerchantId", terminalId);
        OkGoUtil.okGoGet(Urls.GET_TERMINAL_DETAIL + "/" + terminalId, context, parmas, true, false, new DialogCallback<BaseResponse<TerminalDetailBean>>(context, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TerminalDetailBean>> response) {
                // isSuccessed decides the branch. A successful body with null data does nothing at
                // all.
                if (response.body().isSuccessed()) {
                    //成功
                    if (response.body().getData() != null) {
                        licenseInfoBean.setSettleIdcard((response.body().getData().getIdNo()));
                        licenseInfoBean.setSettleIdcardName(name);//详情没有返回  就手动赋值
                        // The end date is converted with TimeUtils.getDateString only when
                        // non-empty. The start date below is stored as received.
                        if (!TextUtils.isEmpty(response.body().getData().corporateExpirationEndDate)) {
                            licenseInfoBean.setSettleIdcardExpiryTime(TimeUtils.getDateString(response.body().getData().corporateExpirationEndDate));
                        }
                        System.out.println("获取的身份证开始时间是:"+response.body().getData().corporateExpirationStartDate);
                        if (!TextUtils.isEmpty(response.body().getData().corporateExpirationStartDate)) {
                            licenseInfoBean.settleIdcardExpiryStartTime = response.body().getData().corporateExpirationStartDate;
                        }
                        licenseInfoBean.setSettleIdPhone(phone);

                        licenseInfoBean.cardImage1 = response.body().getData().getFrontPhoto();
                        licenseInfoBean.cardImage2 = response.body().getData().getBackPhoto();
                        licenseInfoBean.cardImage3 = response.body().getData().corporateHandlerPhoto;
                        System.out.println("进入这里保存终端详情身份证id" + response.body().getData().networkId);
                        // Stored under the name argument, so two terminals passed with the same
                        // name share one local entry.
                        SPDBService.PutPeerson(name, licenseInfoBean);//保存本地

                        //银行信息
                        List<RegisterBankBean> registerbanks = new ArrayList<>();
                        RegisterBankBean registerbank = new RegisterBankBean();
                        registerbank.setBankName(response.body().getData().bank);
                        // The code receives the same bank value as the name, since the detail
                        // carries no separate short code.
                        registerbank.setBankCode(response.body().getData().bank);//详情没有简称   只有id
                        registerbank.setCardNo(response.body().getData().bankAccount);//银行卡号给存一下 重新编辑的时候不能显示 但是提交要用

                        // Province, city and branch values are filled only when both names are
                        // present. Otherwise they keep the RegisterBankBean defaults.
                        if (TextUtils.isEmpty(response.body().getData().provinceName) || TextUtils.isEmpty(response.body().getData().cityName)) {
                            System.out.println("okgo  省市名字 接口返回为空");

                        } else {//有值才获取值 要不然后崩
                            registerbank.setProvincial(response.body().getData().province);
                            registerbank.setMunicipal(response.body().getData().city);

                            try {
                                registerbank.setProvinceName(response.body().getData().provinceName);
                                registerbank.setMunicipalName(response.body().getData().cityName);
                                //开户支行名字
                                registerbank.setCustomBankName(response.body().getData().bankOutlet);//自填
                                registerbank.setSubBranchAdress(response.body().getData().bankOutlet);//开户支行地址

                            } catch (Exception e) {
                                System.out.println("okgo 进入异常 省市名字 接口返回为空");

                                registerbank.setProvinceName("");
                                registerbank.setMunicipalName("");
                                //开户支行名字
                                registerbank.setCustomBankName("");//自填
                                registerbank.setSubBranchAdress("");//开户支行地址
                            }
                        }


                        registerbank.setBankPhone(response.body().getData().bankPhone);//银行预留手机号
                        registerbanks.add(registerbank);
                        // Replaces the whole list with this single entry rather than appending.
                        infoBeans.setBankInfoList(registerbanks);

                        //大图

                        infoBeans.bankImage1 = response.body().getData().bankFrontPhoto;
                        infoBeans.bankImage2 = response.body().getData().bankBackPhoto;
                        // Saved under the same name key as the identity data above.
                        SPDBService.PutBank(name, infoBeans);//保存本地银行卡
                        System.out.println("这里获取的推荐人id是:" + response.body().getData().importerId);

                        // Argument order must match start2: the id and phone from the caller, then
                        // the detail's name, referrer phone, area id, area, address, importer id,
                        // network id, importer region and uniform type.
                        PeofitActivity.start2(context, terminalId, phone, response.body().getData().getName(), response.body().getData().getReferrerPhone(), response.body().getData().areaId, response.body().getData().getArea(), response.body().getData().address, response.body().getData().importerId, response.body().getData().networkId, response.body().getData().importerRegion, response.body().getData().uniformType);

                    }
                } else {
                    // Still opens the edit page using fields from the response's data, so the page
                    // is not empty.
                    ToastUtils.TextToast(context, "获取终端商详情数据失败，请重新编写", 2000);
                    //就用终端信息赋值  要不然进入页没有数据 不能显示
                    System.out.println("这里获取的推荐人id是:" + response.body().getData().importerId);
                    PeofitActivity.start2(context, terminalId, phone, response.body().getData().getName(), response.body().getData().getReferrerPhone(), response.body().getData().areaId, response.body().getData().getArea(), response.body().getData().address, response.body().getData().importerId, response.body().getData().networkId, response.body().getData().importerRegion, response.body().getData().uniformType);
                }

            }

            @Override
            public void onError(Response<BaseResponse<TerminalDetailBean>> response) {
                // Calls the parent handler first, then shows the toast and opens the page from the
                // error response's body.
                super.onError(response);
                //请求网络失败
                ToastUtils.TextToast(context, "获取终端商详情数据失败，请重新编写", 2000);
                //就用终端信息赋值  要不然进入页没有数据 不能显示
                PeofitActivity.start2(context, terminalId, phone, response.body().getData().getName(), response.body().getData().getReferrerPhone(), response.body().getData().areaId, response.body().getData().getArea(), response.body().getData().address, response.body().getData().importerId, response.body().getData().networkId, response.body().getData().importerRegion, response.body().getData().uniformType);
            }

        });
    }
}
