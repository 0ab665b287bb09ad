/*
 * Dialog that shows every category title in a four-column grid and marks the selected one.
 * newInstance puts the titles and the selected position in the arguments, so they survive the
 * fragment being recreated. onCreateView reads them back and hands them, this dialog and the
 * listener to HomeFragmentTopDialogAdapter.
 */
package com.seltalix.android.ui.live.ui.customviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.HomeFragmentTopDialogAdapter;

import java.util.ArrayList;

/**
 * 首页分类标签的全部列表：点选一项通过 DialogListener 切换标签并关闭
 */
public class HomeFragmentTypeDialog extends DialogFragment {

    /**
     * The listener is not part of the arguments, so it is lost if the system recreates the dialog;
     * setListener has to run before onCreateView, which passes the current value to the adapter.
     */
    private HomeFragmentTopDialogAdapter.DialogListener listener;

    public static HomeFragmentTypeDialog newInstance(ArrayList<String> titles, int selectedPosition) {
        HomeFragmentTypeDialog dialog = new HomeFragmentTypeDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("titles", titles);
        args.putInt("selectedPosition", selectedPosition);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(HomeFragmentTopDialogAdapter.DialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_fragment_type, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        HomeFragmentTopDialogAdapter adapter = new HomeFragmentTopDialogAdapter(getContext(), this,
                getArguments().getStringArrayList("titles"), listener);
        adapter.setSelectedPosition(getArguments().getInt("selectedPosition"));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
