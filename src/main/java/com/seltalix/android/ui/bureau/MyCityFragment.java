/*
 * Lists one level of a region picker (province, city, area or trade circle, chosen by pos 0–3) in
 * a vertical RecyclerView. The host fills it through setData. A tap writes the chosen id and name
 * into the shared CommonConstant.cityStaticBean, then notifies BureauObservable with a map whose
 * "status" is pos, so observers know which level was just picked. pos survives recreation through
 * the saved-instance bundle.
 */
package com.seltalix.android.ui.bureau;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.CommonConstant;
import com.seltalix.android.ui.bureau.adapter.CityAdapter;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.bureau.observable.BureauObservable;
import com.seltalix.android.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCityFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CityAdapter adapter;
    /**
     * This list instance is handed to CityAdapter, and setData refills it in place so the adapter
     * sees the new rows.
     */
    private List<CityInfo> list = new ArrayList<>();
    private int pos;//记录从哪个fragment来的
    private BureauObservable observable;//用于通知观察者选择结果

    /**
     * Used when the system recreates the fragment; pos then starts at 0 until onCreateView
     * restores it.
     */
    public MyCityFragment() {
    }

    public MyCityFragment(int pos) {
        this.pos = pos;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
    }

    @Override
    public void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the pos written by onSaveInstanceState; the current value is the fallback when
        // the key is absent.
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos", pos);
        }
        View view = inflater.inflate(R.layout.one_listview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.one_list);
        observable = BureauObservable.getInstance();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CityAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        listener();
        return view;
    }

    /**
     * Needs adapter, so it is only called from onCreateView after the adapter is created.
     */
    private void listener() {
        adapter.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityInfo cityInfo) {
                // The bean is updated before observers are told, so they can read the new
                // selection from it.
                setCityInfo(cityInfo);
                Map bean = new HashMap();
                bean.put("status", pos);
                observable.notifyObservers(bean);
            }
        });
    }

    /**
     * Relies on onCreateView having created adapter. A null list just clears the rows. For pos 3
     * the adapter is switched to show trade-circle names instead of area names.
     */
    public void setData(List<CityInfo> l) {
        list.clear();
        if (l != null) {
            list.addAll(l);
        }
        if (pos == 3) {
            adapter.setCircle(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据pos判断设置省、市、县区
     *
     */
    private void setCityInfo(CityInfo cityInfo) {
        // For example, with pos 1 a tapped row sets the city id and name. Values outside 0–3 only
        // reach the area-list copy below.
        switch (pos) {
            case 0:
                CommonConstant.cityStaticBean.setProvinceId(cityInfo.getAreaId());
                CommonConstant.cityStaticBean.setProvinceName(cityInfo.getAreaName());
                break;
            case 1:
                CommonConstant.cityStaticBean.setCityId(cityInfo.getAreaId());
                CommonConstant.cityStaticBean.setCityName(cityInfo.getAreaName());
                break;
            case 2:
                CommonConstant.cityStaticBean.setAreaId(cityInfo.getAreaId());
                CommonConstant.cityStaticBean.setAreaName(cityInfo.getAreaName());
                break;
            case 3:
                CommonConstant.cityStaticBean.setCircleTrade(cityInfo.getTradeCircle());
                break;
            default:
                break;
        }
        // Runs for every level, so the latest tapped row with a non-null area list decides the
        // stored area list.
        if (cityInfo.getAreaList() != null)
            CommonConstant.cityStaticBean.setAreaList(cityInfo.getAreaList());
    }
}
