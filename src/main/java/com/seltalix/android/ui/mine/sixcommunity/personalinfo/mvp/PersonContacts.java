/*
 * Contract pairing the personal-info view with its presenter: the presenter runs two profile
 * lookups and one profile edit, and the view receives each outcome through one of four callbacks.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp;

import com.seltalix.android.base.BasePrenter;
import com.seltalix.android.base.BaseView;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalBean;

import java.util.Map;

public class PersonContacts {
    public interface PersonView extends BaseView<PersonPresenter> {
        void onMotifySucess(TDatas<PersonalBean, PersonalBean> data);
        void onMotifyFailure(String err);
        /**
         * onUserSuccess and onFailure answer both lookups, while edit results arrive through the
         * Motify pair.
         */
        void onUserSuccess(TDatas<PersonalBean, PersonalBean> data);
        void onFailure(String err);
    }
    public interface PersonPresenter extends BasePrenter {
        void motifyUserInfo(Map body);
        void getUserInfo(String userId,String friendId);
        void getUserGroupInfo(String userId,String groupId, String friendId);
    }
}
