/*
 * Shows a two-pane category browser, with top-level categories on the left and their subcategory
 * rows on the right, and keeps the two panes in step. Each top tab stores a mode and calls
 * getLeftList. That method either fetches the normal category tree or builds an equivalent tree in
 * getJingDongLeftList. Both success paths put a synthetic "全部" node first, whose children are
 * every category's children in order, and rebuild positionMAP and categoryIndexMap. A left click
 * scrolls the right list through positionMAP, and scrolling the right list maps the top row's
 * parent id back through categoryIndexMap to select and center a left row.
 */
package com.seltalix.android.ui.newmain;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.GeneralClassifyBean;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.seltalix.android.ui.newmain.adapter.ClassCkAdpater;
import com.seltalix.android.ui.newmain.adapter.ClassRigthAdpater;
import com.seltalix.android.ui.newmain.adapter.DataHashMap;
import com.seltalix.android.ui.newmain.adapter.SuperClassLeftAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Left clicks and right scrolls share clickedLeftPosition, weizhiyi and the two layout managers,
 * so a scroll started by a click is told apart from a user scroll only through
 * clickedLeftPosition.
 */
public class ClassificationFragment extends BaseFragment implements View.OnClickListener, ClassCkAdpater.ClassificationClickListener {
    private RecyclerView classifyLeft, classifyRight;
    SuperClassLeftAdapter superClassLeftAdapter;
    ClassRigthAdpater mClassRigthAdpater;
    /**
     * Backs the left adapter and holds the loaded categories without the leading "全部" entry, so
     * left row n is supclassLeftData index n + 1.
     */
    private List<GeneralClassifyBean> data;
    /**
     * Backs the right adapter and holds the full loaded list with "全部" at index 0; the scroll code
     * treats right-list rows as indices into dataBeanList.get(0).getChildren().
     */
    private List<GeneralClassifyBean> dataBeanList;

    // 记录左侧位置
    int superClassLeftPosition;
    /**
     * Maps a category id string to its index in supclassLeftData, stored as a string, with "全部"
     * (id "99") at 0. Each successful load fills it but never clears it, so ids from an earlier
     * load stay unless overwritten.
     */
    private DataHashMap categoryIndexMap = new DataHashMap();
    /**
     * Maps a top-level category id string to the Integer index of its first child in the flattened
     * "全部" children list, which is the right-list row where that category starts. A category
     * without children gets no entry.
     */
    private Map<String, Object> positionMAP = new HashMap<>();
    private List<GeneralClassifyBean> supclassLeftData;// 一级菜单
    private LinearLayout empty_view;
    private TextView top_menu0, top_menu1, top_menu2;
    private View top_menu0_line, top_menu1_line, top_menu2_line;
    /**
     * Static, so every instance of this fragment shares the mode; "1" sends getLeftList to
     * getJingDongLeftList, and any other value sends it to the normal request.
     */
    public static String classficationType = "0";
    /**
     * Sent as the patternType query parameter of the normal request. Tab 0 sets it to "1" and tab
     * 2 to "2", while tab 1 leaves it unchanged because the tab-list request does not send it.
     */
    private String patternType = "1";// 默认选中模式

    /**
     * Binds the three tabs, styles tab 0 as selected and wires both lists to adapters over data
     * and dataBeanList. No data is requested here; loading starts from a tab click or
     * setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        top_menu0 = view.findViewById(R.id.top_menu0);
        top_menu1 = view.findViewById(R.id.top_menu1);
        top_menu2 = view.findViewById(R.id.top_menu2);
        top_menu0_line = view.findViewById(R.id.top_menu0_line);
        top_menu1_line = view.findViewById(R.id.top_menu1_line);
        top_menu2_line = view.findViewById(R.id.top_menu2_line);
        top_menu0.setOnClickListener(this);
        top_menu1.setOnClickListener(this);
        top_menu2.setOnClickListener(this);

        setTextBold(top_menu0, true);
        setTextBold(top_menu1, false);
        setTextBold(top_menu2, false);
        top_menu0_line.setVisibility(View.VISIBLE);
        top_menu1_line.setVisibility(View.GONE);
        top_menu2_line.setVisibility(View.GONE);
        empty_view = view.findViewById(R.id.empty_view);
        classifyLeft = view.findViewById(R.id.classify_left);
        classifyRight = view.findViewById(R.id.classify_right);
        // Both lists get LinearLayoutManagers, which the later casts to LinearLayoutManager and
        // the calls to scrollToPositionWithOffset depend on.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        classifyLeft.setLayoutManager(layoutManager);//初始化左侧列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext()) {
        };
        classifyRight.setLayoutManager(layoutManager2);//初始化右侧列表
        data = new ArrayList<>();
        dataBeanList = new ArrayList<>();
        // The load callbacks never replace data or dataBeanList; they clear and refill these same
        // lists and then notify these adapters.
        superClassLeftAdapter = new SuperClassLeftAdapter(getContext(), data);
        classifyLeft.setAdapter(superClassLeftAdapter);
        mClassRigthAdpater = new ClassRigthAdpater(getActivity(), dataBeanList);
        mClassRigthAdpater.setListener(this);
        classifyRight.setAdapter(mClassRigthAdpater);
        //左侧列表元素的点击事件
        superClassLeftAdapter.setOnItemChildClickListener(new SuperClassLeftAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Left row 0 always maps to right row 0, and other rows go through
                // getRightPosition. Example: if the first category has 3 children, left row 1 maps
                // to right row 3.
                int NextPosition = 0;
                if (position == 0) {
                    NextPosition = 0;
                } else {
                    NextPosition = getRightPosition(position);
                }
                // Remembered so that, on the next change of top row, the scroll listener takes the
                // parent id from this click's target row and not from whatever row ended up on
                // top.
                clickedLeftPosition = position;
                //设置一级目录点击效果
                KLog.d("--------position" + position);
                superClassLeftAdapter.setSelectedPosition(position);
                superClassLeftAdapter.notifyDataSetChanged();
                // With offset 0, the category's first child row is placed at the top of the right
                // list; that scroll also triggers the onScrolled listener below.
                rightLayoutManager = (LinearLayoutManager) classifyRight.getLayoutManager();
                rightLayoutManager.scrollToPositionWithOffset(NextPosition, 0);
            }
        });
        // Keeps the left selection in step with the right list: when the top right row changes,
        // its parent category is found and the matching left row is selected and centered.
        classifyRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                rightLayoutManager = (LinearLayoutManager) classifyRight.getLayoutManager();
                //获取可视的第一个view
                int topPosition = rightLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (topPosition < 0) {
                    topPosition = rightLayoutManager.findLastVisibleItemPosition();
                }
                // weizhiyi holds the last handled top row, so the left list is updated only when
                // the top row changes and not on every scroll step.
                if (weizhiyi != topPosition) {
                    weizhiyi = topPosition;
                    // fatherId becomes the chosen right row's categoryPid parsed as an int, and is
                    // then looked up in categoryIndexMap as a top-level category id.
                    int fatherId = 0;
                    if (clickedLeftPosition != 0) {
                        // The click target is recomputed from clickedLeftPosition with the same
                        // mapping the click handler used.
                        int NextPosition = getRightPosition(clickedLeftPosition);
                        // After a left click, the row the click scrolled to is used once instead
                        // of the scrolled-to top row. clickedLeftPosition is then reset to 0 so later scrolls
                        // follow the visible row again.
                        fatherId = Integer.parseInt(dataBeanList.get(0).getChildren().get(NextPosition).getCategoryPid());
                        clickedLeftPosition = 0;
                    } else {
                        // For an ordinary scroll, the parent id comes from the top row in the "全部"
                        // children list, which is the list the right rows index.
                        fatherId = Integer.parseInt(dataBeanList.get(0).getChildren().get(topPosition).getCategoryPid());
                    }
                    // clickedLeftPosition is always 0 here, because both branches above leave it at 0. So
                    // this returns only when the parent id parses to 0.
                    if (clickedLeftPosition == fatherId) {
                        return;
                    }
                    if (categoryIndexMap.size() != 0) {
                        // categoryIndexMap holds each category's index in supclassLeftData, where "全部"
                        // is 0. Subtracting 1 turns that into the index in the left list, which
                        // has no "全部" entry. Example: a fatherId stored as "3" selects left row 2.
                        superClassLeftPosition = Integer.valueOf((String) categoryIndexMap.get(String.valueOf(fatherId))) - 1;
                        KLog.d("--------position" + topPosition);
                        superClassLeftAdapter.setSelectedPosition(superClassLeftPosition);
                    }
                    // The centering below works in left-list rows. The first and last visible
                    // positions give the visible span, and the target row is scrolled so that it
                    // sits about half a span below the top.
                    leftLayoutManager = (LinearLayoutManager) classifyLeft.getLayoutManager();
                    int lastItem = leftLayoutManager.findLastVisibleItemPosition();
                    int firstItem = leftLayoutManager.findFirstVisibleItemPosition();
                    // 计算中间位置,让点击或移动的item居中
                    int middle = (lastItem - firstItem) / 2;
                    //目标项position在middle的后面
                    if (superClassLeftPosition >= middle + firstItem) {
                        int moveToPosition = superClassLeftPosition - middle;
                        // 移动item到中间位置
                        leftLayoutManager.scrollToPositionWithOffset(moveToPosition, 0);
                    }
                    //目标项在middle的前面
                    else if (superClassLeftPosition < middle + firstItem) {
                        // Example: with middle 4 and firstItem 0, target 2 gives -2, which is
                        // clamped to 0, so the list simply scrolls to its top.
                        int moveToPosition = superClassLeftPosition - middle;
                        if (moveToPosition < 0) {
                            moveToPosition = 0;
                        }
                        // 移动item到中间位置
                        leftLayoutManager.scrollToPositionWithOffset(moveToPosition, 0);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Converts a left-list row into the right-list row where that category starts. The + 1 skips
     * "全部" at supclassLeftData index 0, and positionMAP gives the first-child index; for example,
     * left row 2 reads supclassLeftData index 3. Requires a completed load, because only the
     * success callbacks fill supclassLeftData and positionMAP.
     */
    private int getRightPosition(int position) {
        return (Integer) positionMAP.get(String.valueOf(supclassLeftData.get(position + 1).getCategoryId()));
    }

    @Override
    public void init() {

    }


    private int weizhiyi;//记录滑动定位
    /**
     * Left row of the last click, or 0 when no click is pending. The scroll listener reads it once
     * and resets it to 0, so a click on left row 0 is handled like a plain scroll.
     */
    private int clickedLeftPosition;
    LinearLayoutManager leftLayoutManager;
    LinearLayoutManager rightLayoutManager;
    /**
     * Running count of children seen while building positionMAP, that is, the next index in the
     * flattened "全部" children list. getLeftList resets it to 0 before each load, and both builders
     * rely on that reset.
     */
    int flagindex = 0;

    /**
     * Resets the left selection to row 0 and scrolls both lists to their top before the request,
     * so positions from the previous mode are not kept while the new data loads.
     */
    private void getLeftList() {
        flagindex = 0;
        superClassLeftAdapter.setSelectedPosition(0);
        leftLayoutManager = (LinearLayoutManager) classifyLeft.getLayoutManager();
        leftLayoutManager.scrollToPositionWithOffset(0, 0);
        rightLayoutManager = (LinearLayoutManager) classifyRight.getLayoutManager();
        rightLayoutManager.scrollToPositionWithOffset(0, 0);
        if ("1".equals(classficationType)) {
            // 京东数据
            getJingDongLeftList();
        } else {
            // 正常数据
            HashMap<String, String> modelMap = new HashMap<>();
            modelMap.put("patternType", patternType);
            // cityId is read from app preferences under "city_id", and "62" is used when none is
            // stored.
            modelMap.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
            OkGoUtil.okGoGet(Urls.getClassificationList, getContext(), modelMap, true, false, new DialogCallback<BaseResponse<List<GeneralClassifyBean>>>(getContext(), true) {
                @Override
                public void onSuccess(Response<BaseResponse<List<GeneralClassifyBean>>> response) {
                    // Clearing the previous list leaves the adapters' rows intact, because data
                    // and dataBeanList were filled with addAll and are separate lists.
                    if (supclassLeftData != null) {
                        supclassLeftData.clear();
                    }
                    supclassLeftData = response.body().getData();
                    if (supclassLeftData != null && !supclassLeftData.isEmpty()) {
                        empty_view.setVisibility(View.GONE);
                        positionMAP.clear();
                        List<GeneralClassifyBean> generalClassifyBeans = new ArrayList<>();
                        // One pass both builds positionMAP and flattens the children. Example:
                        // category A with 2 children and category B with 3 give A -> 0 and B -> 2,
                        // flagindex ends at 5, and the flat list holds A's two children followed
                        // by B's three.
                        for (int i = 0; i < supclassLeftData.size(); i++) {
                            GeneralClassifyBean generalClassifyBeanData = supclassLeftData.get(i);
                            for (int j = 0; j < generalClassifyBeanData.getChildren().size(); j++) {
                                // Only a category's first child writes the entry, so the stored
                                // value is that category's starting row.
                                if (positionMAP.get(String.valueOf(supclassLeftData.get(i).getCategoryId())) == null) {
                                    positionMAP.put(String.valueOf(supclassLeftData.get(i).getCategoryId()), flagindex);
                                }
                                flagindex++;
                            }
                            generalClassifyBeans.addAll(generalClassifyBeanData.getChildren());
                        }
                        // The synthetic "全部" node uses "99" as both id and pid. Its children are
                        // the flat list built above, so right-list rows line up with the
                        // positionMAP indices.
                        GeneralClassifyBean zong = new GeneralClassifyBean();
                        zong.setCategoryName("全部");
                        zong.setCategoryPid("99");
                        zong.setCategoryId("99");
                        zong.setChildren(generalClassifyBeans);
                        // Inserting into the response list itself and then rereading it means
                        // supclassLeftData, data and dataBeanList are all built from one list with
                        // "全部" first.
                        response.body().getData().add(0, zong);
                        supclassLeftData = response.body().getData();
                        KLog.d("----------正常" + new Gson().toJson(response.body().getData()));
                        //设置一级菜单
                        data.clear();
                        data.addAll(response.body().getData());
                        // Drops "全部" so that the left list shows only real categories; this is why
                        // getRightPosition and the scroll listener shift indices by one.
                        data.remove(0);
                        superClassLeftAdapter.notifyDataSetChanged();       //左侧列表刷新

                        dataBeanList.clear();
                        dataBeanList.addAll(response.body().getData());
                        categoryIndex = 0;
                        // Example: for "全部", A and B the map becomes "99"->"0", A->"1" and B->"2".
                        for (int i = 0; i < supclassLeftData.size(); i++) {
                            categoryIndexMap.put(String.valueOf(supclassLeftData.get(i).getCategoryId()), String.valueOf(categoryIndex));
                            categoryIndex++;
                        }
                        // Starts at 1 to skip "全部". For each category with ad images, the first
                        // flat-list child whose pid equals that category's id gets one BannerInfo
                        // per image, and the break stops at that child, so the banners appear
                        // once, at the start of the category's rows.
                        for (int i = 1; i < dataBeanList.size(); i++) {
                            if (dataBeanList.get(i).getAdImg() != null && dataBeanList.get(i).getAdImg().size() != 0) {
                                for (int j = 0; j < dataBeanList.get(0).getChildren().size(); j++) {
                                    if (dataBeanList.get(0).getChildren().get(j).getCategoryPid().equals(dataBeanList.get(i).getCategoryId())) {
                                        for (int k = 0; k < dataBeanList.get(i).getAdImg().size(); k++) {
                                            BannerInfo bannerInfo = new BannerInfo();
                                            bannerInfo.setAdUrl(dataBeanList.get(i).getAdImg().get(k).getAdImg());
                                            dataBeanList.get(0).getChildren().get(j).getBannerInfo().add(bannerInfo);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        mClassRigthAdpater.notifyDataSetChanged();       //右侧列表刷新
                    } else {
                        // Reached for a null or empty category list: both lists are emptied and
                        // empty_view is shown.
                        data.clear();
                        superClassLeftAdapter.notifyDataSetChanged();
                        dataBeanList.clear();
                        mClassRigthAdpater.notifyDataSetChanged();
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(Response<BaseResponse<List<GeneralClassifyBean>>> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * Builds the same tree shape from the tab list. Each tab becomes a top-level category holding
     * one child row named after the tab, and that row's children are the tab's list entries.
     * Because each tab has one child and getLeftList reset flagindex, tab i starts at right-list
     * row i, and the rest matches the normal path in getLeftList.
     */
    private void getJingDongLeftList() {
        HashMap<String, String> modelMap = new HashMap<>();
        OkGoUtil.okGoGet(Urls.getHomefregmentTabList, getActivity(), modelMap, true, false, new DialogCallback<BaseResponse<List<LocalCharacterTabBean>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<LocalCharacterTabBean>>> response) {
                // Only a body flagged as successful is processed; otherwise both lists keep the
                // rows they already showed.
                if (response.body().isSuccessed()) {
                    try {
                        List<GeneralClassifyBean> generalClassifyBeans = new ArrayList<>();
                        List<LocalCharacterTabBean> localCharacterTabBeans = response.body().getData();
                        for (int i = 0; i < localCharacterTabBeans.size(); i++) {
                            GeneralClassifyBean generalClassifyBean = new GeneralClassifyBean();
                            generalClassifyBean.setCategoryName(localCharacterTabBeans.get(i).getGroupName());
                            generalClassifyBean.setCategoryId(localCharacterTabBeans.get(i).getJdGroupId());
                            generalClassifyBean.setType("0");
                            List<GeneralClassifyBean> generalClassifyBeans2 = new ArrayList<>();

                            GeneralClassifyBean generalClassifyBean2 = new GeneralClassifyBean();
                            // The child's pid is the tab's group id, so the scroll listener,
                            // reading this pid, looks up the tab's own id in categoryIndexMap.
                            generalClassifyBean2.setCategoryPid(localCharacterTabBeans.get(i).getJdGroupId());
                            // The child id is the tab's group id with the group name appended as
                            // text.
                            generalClassifyBean2.setCategoryId(generalClassifyBean.getCategoryId() + generalClassifyBean.getCategoryName());
                            generalClassifyBean2.setCategoryName(localCharacterTabBeans.get(i).getGroupName());
                            generalClassifyBean2.setType("0");

                            List<GeneralClassifyBean> generalClassifyBeans3 = new ArrayList<>();
                            // Each list entry becomes a leaf, with the keyword as its name, the
                            // config id as its id, the image URL as its image and the entry's own
                            // group id as its pid.
                            for (int j = 0; j < localCharacterTabBeans.get(i).getList().size(); j++) {
                                GeneralClassifyBean generalClassifyBean3 = new GeneralClassifyBean();
                                generalClassifyBean3.setCategoryPid(localCharacterTabBeans.get(i).getList().get(j).getGroupId());
                                generalClassifyBean3.setCategoryName(localCharacterTabBeans.get(i).getList().get(j).getKeyWord());
                                generalClassifyBean3.setCategoryId(localCharacterTabBeans.get(i).getList().get(j).getJdConfigId());
                                generalClassifyBean3.setCategoryImg(localCharacterTabBeans.get(i).getList().get(j).getImageUrl());
                                generalClassifyBean3.setType("0");
                                generalClassifyBeans3.add(generalClassifyBean3);
                            }
                            generalClassifyBean2.setChildren(generalClassifyBeans3);
                            generalClassifyBeans2.add(generalClassifyBean2);
                            generalClassifyBean.setChildren(generalClassifyBeans2);
                            generalClassifyBeans.add(generalClassifyBean);
                        }
                        // generalClassifyBeans becomes the new supclassLeftData and, once "全部" is
                        // inserted, the source for data and dataBeanList.
                        if (supclassLeftData != null) {
                            supclassLeftData.clear();
                        }
                        supclassLeftData = generalClassifyBeans;
                        // Empty when the tab list has no entries; the else branch then clears both
                        // lists and shows empty_view.
                        if (supclassLeftData != null && !supclassLeftData.isEmpty()) {
                            empty_view.setVisibility(View.GONE);
                            positionMAP.clear();
                            List<GeneralClassifyBean> zong_generalClassifyBeans = new ArrayList<>();
                            for (int i = 0; i < supclassLeftData.size(); i++) {
                                GeneralClassifyBean generalClassifyBeanData = supclassLeftData.get(i);
                                for (int j = 0; j < generalClassifyBeanData.getChildren().size(); j++) {
                                    if (positionMAP.get(String.valueOf(supclassLeftData.get(i).getCategoryId())) == null) {
                                        positionMAP.put(String.valueOf(supclassLeftData.get(i).getCategoryId()), flagindex);
                                    }
                                    flagindex++;
                                }
                                zong_generalClassifyBeans.addAll(generalClassifyBeanData.getChildren());
                            }
                            GeneralClassifyBean zong = new GeneralClassifyBean();
                            zong.setCategoryName("全部");
                            zong.setCategoryPid("99");
                            zong.setCategoryId("99");
                            zong.setChildren(zong_generalClassifyBeans);
                            zong.setType("0");
                            // Inserting into generalClassifyBeans also changes supclassLeftData,
                            // which refers to the same list.
                            generalClassifyBeans.add(0, zong);
                            supclassLeftData = generalClassifyBeans;
                            KLog.d("----------京东" + new Gson().toJson(generalClassifyBeans));
                            //设置一级菜单
                            data.clear();
                            data.addAll(generalClassifyBeans);
                            data.remove(0);
                            superClassLeftAdapter.notifyDataSetChanged();       //左侧列表刷新

                            dataBeanList.clear();
                            dataBeanList.addAll(generalClassifyBeans);
                            categoryIndex = 0;
                            for (int i = 0; i < supclassLeftData.size(); i++) {
                                categoryIndexMap.put(String.valueOf(supclassLeftData.get(i).getCategoryId()), String.valueOf(categoryIndex));
                                categoryIndex++;
                            }
                            for (int i = 1; i < dataBeanList.size(); i++) {
                                if (dataBeanList.get(i).getAdImg() != null && dataBeanList.get(i).getAdImg().size() != 0) {
                                    for (int j = 0; j < dataBeanList.get(0).getChildren().size(); j++) {
                                        if (dataBeanList.get(0).getChildren().get(j).getCategoryPid().equals(dataBeanList.get(i).getCategoryId())) {
                                            for (int k = 0; k < dataBeanList.get(i).getAdImg().size(); k++) {
                                                BannerInfo bannerInfo = new BannerInfo();
                                                bannerInfo.setAdUrl(dataBeanList.get(i).getAdImg().get(k).getAdImg());
                                                dataBeanList.get(0).getChildren().get(j).getBannerInfo().add(bannerInfo);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            mClassRigthAdpater.notifyDataSetChanged();       //右侧列表刷新
                        } else {
                            data.clear();
                            superClassLeftAdapter.notifyDataSetChanged();
                            dataBeanList.clear();
                            mClassRigthAdpater.notifyDataSetChanged();
                            empty_view.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<List<LocalCharacterTabBean>>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClassificationClickListener(int id) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each tab stores its mode in classficationType, bolds its own label and shows only its own
     * underline, then reloads through getLeftList. The mode is set first because getLeftList reads
     * it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu0:
                classficationType = "0";
                patternType = "1";
                setTextBold(top_menu0, true);
                setTextBold(top_menu1, false);
                setTextBold(top_menu2, false);
                top_menu0_line.setVisibility(View.VISIBLE);
                top_menu1_line.setVisibility(View.GONE);
                top_menu2_line.setVisibility(View.GONE);
                getLeftList();
                break;
            case R.id.top_menu1:
                classficationType = "1";
                setTextBold(top_menu0, false);
                setTextBold(top_menu1, true);
                setTextBold(top_menu2, false);
                top_menu0_line.setVisibility(View.GONE);
                top_menu1_line.setVisibility(View.VISIBLE);
                top_menu2_line.setVisibility(View.GONE);
                getLeftList();
                break;
            case R.id.top_menu2:
                classficationType = "2";
                patternType = "2";
                setTextBold(top_menu0, false);
                setTextBold(top_menu1, false);
                setTextBold(top_menu2, true);
                top_menu0_line.setVisibility(View.GONE);
                top_menu1_line.setVisibility(View.GONE);
                top_menu2_line.setVisibility(View.VISIBLE);
                getLeftList();
                break;
            default:
                break;
        }
    }

    /**
     * Loads whenever the fragment becomes visible. A null supclassLeftData covers the first time;
     * the only case skipped is when the last load left supclassLeftData as an empty list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (supclassLeftData == null || supclassLeftData.size() != 0) {
                getLeftList();
            }
        }
    }

    /**
     * Uses the paint's fake bold flag rather than a bold typeface, and postInvalidate makes the
     * label redraw with the new flag. A null view is skipped, and any error is swallowed.
     */
    public void setTextBold(TextView textView, boolean isBold) {
        if (textView != null) {
            try {
                Paint tp = textView.getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(isBold);
                }
                textView.postInvalidate();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Counter used only while filling categoryIndexMap; each load resets it to 0 first.
     */
    int categoryIndex = 0;
}
