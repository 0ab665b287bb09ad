/*
 * Posts a signed request carrying a bureau id to HttpConstant.NEW_HOST, with the response typed as
 * ResultNewInfo<DatasTwo<GroupName>>. Each callback override passes straight through to
 * AjaxCallBack's own handling. The nested interface declares three success callbacks for pushes,
 * receipts and the member list.
 */
package com.seltalix.android.ui.group;

import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.GroupName;
import com.seltalix.android.entity.ResultNewInfo;

import java.util.HashMap;
import java.util.Map;

public class GroupMemberController {
    public void getMemberList(String bureauId){
        Map<String, Object> map = new HashMap<>();
        map.put("bureauId",bureauId);
        map.put("service","");
        // AjaxParams.getSignParams builds the signed form from the map; its false flag is passed
        // unchanged.
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<GroupName>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<GroupName>> resultNewInfo) {
                super.onSuccess(resultNewInfo);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    public interface GroupDetailsCallBack{
        void onPushSuccess();
        void onReceiveSuccess();
        void onGroupMemberSuccess();

    }
}
