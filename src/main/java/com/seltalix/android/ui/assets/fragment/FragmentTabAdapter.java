/*
 * Keeps one fragment of the list visible in the container. Each fragment is added once, when first
 * shown, and after that only shown or hidden, so hidden ones keep their state. The constructor
 * takes over the group's checked-change listener and shows fragment 0 at once. A checked change
 * finds the checked button's position among the group's children, shows that fragment and then
 * tells the optional extra listener.
 */
package com.seltalix.android.ui.assets.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of a list in a container, switched by the checked button of a radio group
 * (button i shows fragment i).
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int containerId;
    private RadioGroup radioGroup;
    /**
     * -1 means nothing is shown yet. It lets the first show through and marks the one time
     * restored fragments are cleared.
     */
    private int current = -1;
    private OnRgsExtraCheckedChangedListener listener;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
        show(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position counts every child of the group, so children that are not buttons shift the
        // mapping to fragments.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                show(i);
                if (listener != null) {
                    listener.OnRgsExtraCheckedChanged(group, checkedId, i);
                }
                return;
            }
        }
    }

    private void show(int index) {
        // Reselecting the shown tab does nothing. A position past the list's end, as from a group
        // with more buttons than fragments, is ignored, but the extra listener is still told.
        if (index == current || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (current == -1) {
            // A recreated screen gets back its last instance's fragments in the container; the
            // list's own fragments take their place.
            for (Fragment restored : activity.getSupportFragmentManager().getFragments()) {
                if (restored.getId() == containerId && !fragments.contains(restored)) {
                    ft.remove(restored);
                }
            }
        }
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            ft.add(containerId, fragment);
        }
        // Switching from 0 to 2 adds fragment 2 if needed, shows it and hides 0, and also 1 if it
        // was ever added.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else if (fragments.get(i).isAdded()) {
                ft.hide(fragments.get(i));
            }
        }
        // Allowing state loss lets a switch commit even after the activity has saved its state,
        // though such a switch may not survive a restore.
        ft.commitAllowingStateLoss();
        current = index;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.listener = listener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
