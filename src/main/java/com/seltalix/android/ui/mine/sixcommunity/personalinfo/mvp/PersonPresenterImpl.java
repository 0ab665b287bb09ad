/*
 * Presenter that forwards the personal-info view's requests to the shared UserDataReposityImpl and
 * maps each repository callback to a view callback. The lookups turn a null payload into a
 * failure, while the edit passes its payload through as it is.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp;

import com.seltalix.android.base.RemoteCallBack;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalBean;

import java.util.Map;

public class PersonPresenterImpl implements PersonContacts.PersonPresenter {
    private PersonContacts.PersonView personView;
    private UserDataReposityImpl userDataReposity;

    /**
     * Registers itself on the view through setPrenter, so the view can call into this presenter as
     * soon as it is built.
     */
    public PersonPresenterImpl(PersonContacts.PersonView personView) {
        this.personView = personView;
        personView.setPrenter(this);
        userDataReposity = UserDataReposityImpl.getInstance();
    }

    @Override
    public void getUserInfo(String userId, String friendId) {
        userDataReposity.getUserInfo(userId, friendId, new RemoteCallBack<TDatas<PersonalBean, PersonalBean>>() {
            @Override
            public void onSuccess(TDatas<PersonalBean, PersonalBean> data) {
                // A success callback with a null payload, e.g. code 200 with no datas, is reported
                // as a fixed not-found failure instead.
                if (data == null) {
                    personView.onFailure("用户数据未找到");
                } else {
                    personView.onUserSuccess(data);
                }
            }

            @Override
            public void onFailure(String err) {
                personView.onFailure(err);
            }
        });
    }

    @Override
    public void getUserGroupInfo(String userId, String groupId, String friendId) {
        userDataReposity.getUserGroupInfo(userId, groupId, friendId, new RemoteCallBack<TDatas<PersonalBean, PersonalBean>>() {
            @Override
            public void onSuccess(TDatas<PersonalBean, PersonalBean> data) {
                // Same null check as getUserInfo, so both lookups reach the view through the same
                // two callbacks.
                if (data == null) {
                    personView.onFailure("用户数据未找到");
                } else {
                    personView.onUserSuccess(data);
                }
            }

            @Override
            public void onFailure(String err) {
                personView.onFailure(err);
            }
        });
    }

    @Override
    public void motifyUserInfo(Map params) {
        userDataReposity.motifyInfo(params, new RemoteCallBack<TDatas<PersonalBean, PersonalBean>>() {
            @Override
            public void onSuccess(TDatas<PersonalBean, PersonalBean> data) {
                // Unlike the lookups, data is passed on unchecked and may be null.
                personView.onMotifySucess(data);
            }

            @Override
            public void onFailure(String err) {
                personView.onMotifyFailure(err);
            }
        });
    }
}
