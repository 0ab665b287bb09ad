/*
 * Two-column picker that lists regions in one RecyclerView and the chosen entry's sub-regions in
 * the other. Each choice is written into the static cityStaticBean of CityAreaDialogActivity, and
 * a status map is broadcast through the shared BureauObservable. The pos field selects the mode: 0
 * pairs province with city, and 1 pairs district with trade circle. The owner fills the columns
 * through setData, optionally preselecting by id, or through setCircleData, and reads the
 * selection's sub-list with getData; these calls need onCreateView to have built the adapters.
 */
package com.seltalix.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.ui.bureau.CityAreaDialogActivity;
import com.seltalix.android.ui.bureau.adapter.CityAdapter;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.bureau.observable.BureauObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewChild;
    private List<CityInfo> list = new ArrayList<>();
    private List<CityInfo> listChild = new ArrayList<>();
    private CityAdapter adapter, adapterChild;
    /**
     * Indices of the preselected entries in the first and second column, as found by setData.
     */
    private int selectOnePos = 0;
    private int selectTwoPos = 0;
    /**
     * Mode flag from the constructor; it is saved in onSaveInstanceState because recreation uses
     * the no-argument constructor, which leaves it 0.
     */
    private int pos;
    private BureauObservable observable;

    public CityFragment() {
    }

    /**
     * @param pos 0 代表省市select；1 代表市区商圈select
     */
    public CityFragment(int pos) {
        this.pos = pos;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the mode saved above and keeps the current value if the key is missing.
            pos = savedInstanceState.getInt("pos", pos);
        }
        View view = inflater.inflate(R.layout.two_listview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.one_list);
        observable = BureauObservable.getInstance();
        recyclerViewChild = (RecyclerView) view.findViewById(R.id.two_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        LinearLayoutManager linearLayoutManagerChild = new LinearLayoutManager(getActivity());
        linearLayoutManagerChild.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewChild.setLayoutManager(linearLayoutManagerChild);
        // Both adapters hold the fragment's own list objects, so later clear/addAll on those lists
        // plus notifyDataSetChanged refresh the columns without creating new adapters.
        adapter = new CityAdapter(getActivity(), list);
        adapterChild = new CityAdapter(getActivity(), listChild);
        recyclerView.setAdapter(adapter);
        recyclerViewChild.setAdapter(adapterChild);
        // Listeners are attached only after both adapters exist, since the first column's handler
        // updates the second adapter.
        listener();
        return view;
    }

    private void listener() {
        adapter.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityInfo cityInfo) {
                Map<String, Object> map = new HashMap<>();
                // In mode 0 a first-column tap loads that province's areaList into the second
                // column and sends status 1; in mode 1 it empties the second column, records the
                // district and sends status 3.
                if (pos == 0) {
                    listChild.clear();
                    listChild.addAll(cityInfo.getAreaList());
                    adapterChild.notifyDataSetChanged();
                    CityAreaDialogActivity.cityStaticBean.setProvinceId(cityInfo.getAreaId());
                    CityAreaDialogActivity.cityStaticBean.setProvinceName(cityInfo.getAreaName());
                    map.put("status", 1);
                } else {
                    listChild.clear();
                    adapterChild.notifyDataSetChanged();
                    CityAreaDialogActivity.cityStaticBean.setAreaId(cityInfo.getAreaId());
                    CityAreaDialogActivity.cityStaticBean.setAreaName(cityInfo.getAreaName());
                    map.put("status", 3);
                }
                adapter.notifyDataSetChanged();
                observable.notifyObservers(map);
            }
        });

        adapterChild.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityInfo cityInfo) {
                Map<String, Object> map = new HashMap<>();
                // Second-column taps in mode 0 record the city and send status 2 with the tapped
                // CityInfo under "info"; in mode 1 they record its trade circle and send status
                // -1.
                if (pos == 0) {
                    CityAreaDialogActivity.cityStaticBean.setCityId(cityInfo.getAreaId());
                    CityAreaDialogActivity.cityStaticBean.setCityName(cityInfo.getAreaName());
                    map.put("info", cityInfo);
                    map.put("status", 2);
                } else {
                    CityAreaDialogActivity.cityStaticBean.setCircleTrade(cityInfo.getTradeCircle());
                    map.put("status", -1);
                }
                adapterChild.notifyDataSetChanged();
                observable.notifyObservers(map);
            }
        });
    }


    /**
     * @param selectIds 表示默认选中的ID；pos为0时依次为省ID与市ID，pos为1时为区ID（为空时不设置选中项）
     */
    public void setData(List<CityInfo> result, String... selectIds) {
        this.list.clear();
        this.listChild.clear();
        // The number of ids decides the preselection: none fills only the first column, one
        // selects in the first column, and two select in both columns (mode 0 only). Example:
        // result ids A, B, C with selectIds B gives selectOnePos 1, and in mode 0 the second
        // column shows B's areaList.
        if (selectIds.length == 0) {
            this.list.addAll(result);
        } else if (selectIds.length == 1) {
            if (pos == 0) {
                selectOnePos = findSelectPosition(result, selectIds[0]);
                this.list.addAll(result);
                this.listChild.addAll(result.get(selectOnePos).getAreaList());
                adapter.setSelectPos(selectOnePos);
                CityAreaDialogActivity.cityStaticBean.setProvinceId(this.list.get(selectOnePos).getAreaId());
                CityAreaDialogActivity.cityStaticBean.setProvinceName(this.list.get(selectOnePos).getAreaName());
            } else {
                selectOnePos = findSelectPosition(result, selectIds[0]);
                this.list.addAll(result);
                adapter.setSelectPos(selectOnePos);
                CityAreaDialogActivity.cityStaticBean.setAreaId(result.get(selectOnePos).getAreaId());
                CityAreaDialogActivity.cityStaticBean.setAreaName(result.get(selectOnePos).getAreaName());
                // Mode 1 also sends status 3, the same message a tap on that district would send.
                Map<String, Object> map = new HashMap<>();
                map.put("status", 3);
                observable.notifyObservers(map);
            }

        } else if (selectIds.length == 2) {
            if (pos == 0) {
                selectOnePos = findSelectPosition(result, selectIds[0]);
                selectTwoPos = findSelectPosition(result.get(selectOnePos).getAreaList(), selectIds[1]);
                this.list.addAll(result);
                this.listChild.addAll(result.get(selectOnePos).getAreaList());
                adapter.setSelectPos(selectOnePos);
                adapterChild.setSelectPos(selectTwoPos);
                CityAreaDialogActivity.cityStaticBean.setProvinceId(this.list.get(selectOnePos).getAreaId());
                CityAreaDialogActivity.cityStaticBean.setProvinceName(this.list.get(selectOnePos).getAreaName());
                CityAreaDialogActivity.cityStaticBean.setCityId(listChild.get(selectTwoPos).getAreaId());
                CityAreaDialogActivity.cityStaticBean.setCityName(listChild.get(selectTwoPos).getAreaName());
            }
        }
        // Both adapters refresh at the end, including the case where the lists were only cleared.
        adapter.notifyDataSetChanged();
        adapterChild.notifyDataSetChanged();
    }

    public List<CityInfo> getData() {
        // Indexes listChild with the adapter's recorded selection, so the second column must hold
        // an entry at that index.
        return listChild.get(adapterChild.getSelectPos()).getAreaList();
    }

    private int findSelectPosition(List<CityInfo> listInfo, String id) {
        for (int i = 0; i < listInfo.size(); i++) {
            if (listInfo.get(i).getAreaId().equals(id)) {
                return i;
            }
        }
        // Returns 0 when no id matches, so an unknown id falls back to the first entry.
        return 0;
    }

    /**
     * 设置商圈data
     */
    public void setCircleData(List<CityInfo> circleList) {
        // null is treated as an empty list, which clears the second column.
        if (circleList == null) {
            circleList = new ArrayList<>();
        }
        listChild.clear();
        listChild.addAll(circleList);
        adapterChild.notifyDataSetChanged();
        adapterChild.setCircle(true);
    }


    /**
     * No work here; this fragment builds its view in onCreateView, so mFragmentView stays null.
     */
    @Override
    public void init() {

    }
}
