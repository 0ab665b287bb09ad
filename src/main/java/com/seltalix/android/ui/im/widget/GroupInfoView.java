/*
 * Contract for a screen listing the user's groups: basic entries, detailed group info, or an error
 * signal without details.
 */
package com.seltalix.android.ui.im.widget;

import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;

import java.util.List;

/**
 * Receives the groups the user is in, from GroupManagerPresenter.
 */
public interface GroupInfoView {
    void errShow();

    void showGroupList(List<TIMGroupBaseInfo> groups);

    void showGroupInfo(List<TIMGroupDetailInfo> groupInfos);
}
