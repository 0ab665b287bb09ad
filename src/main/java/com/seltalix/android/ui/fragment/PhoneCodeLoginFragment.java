/*
 * Hosts the code-login flow in a NoScrollViewPager with two pages: page 0 is PhoneInputFragment,
 * where the number is entered, and page 1 is LoginInputCodeFragment. The host activity drives it
 * through setPosition and reads getPosition. The top-right icon changes meaning with the page: on
 * page 1 it reports callback(1) to the host, elsewhere it opens AboutActivity. setspeed swaps in a
 * slower scroller, so page changes animate over a fixed duration.
 */
package com.seltalix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.seltalix.android.R;
import com.seltalix.android.callback.FragmentCallBack;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.FixedSpeedScroller;
import com.seltalix.android.common.widget.NoScrollViewPager;
import com.seltalix.android.ui.home.AboutActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PhoneCodeLoginFragment extends BaseFragment {
	NoScrollViewPager viewPager;
	List<BaseFragment> list1;
	PhoneInputFragment phoneInputFragment;
	LoginInputCodeFragment loginInputCodeFragment;
    FragmentCallBack callBack;
    ImageView about;

	@Override
	public void init() {
		LogUtils.i("fragmentCreate","PhoneCodeLoginFragment");
		mFragmentView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_phone, null);
		viewPager=(NoScrollViewPager) mFragmentView.findViewById(R.id.phone_viewpager);
		about = (ImageView) mFragmentView.findViewById(R.id.phone_about);
		// Must run after viewPager is found, since the replacement scroller is built from its
		// context.
		setspeed();
		phoneInputFragment=new PhoneInputFragment();
		loginInputCodeFragment=new LoginInputCodeFragment();
		list1=new ArrayList<>();
		list1.add(phoneInputFragment);
		list1.add(loginInputCodeFragment);
		
		MainFragmentAdapter adapter=new MainFragmentAdapter(getFragmentManager(), list1);
		viewPager.setAdapter(adapter);
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Page 1 is the code page, where setPosition has shown the close icon, so the tap
				// is passed to the host instead of opening the about screen.
				if (viewPager.getCurrentItem()==1) {
					callBack.callback(1);
				}else {
					Intent intent=new Intent(getActivity(), AboutActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack=(FragmentCallBack) activity;
	}

	/**
	 * Delegates to PhoneInputFragment, which empties the number field and so disables the host
	 * button through its watcher.
	 */
	public void initEdit(){
		phoneInputFragment.initEdit();
	}

	/**
	 * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller set to
	 * 800 ms and an accelerating interpolator. Any exception, such as the field being missing, is
	 * swallowed and the pager keeps its default scroller.
	 */
	public void setspeed(){
		try{
			Field field=ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller=new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			scroller.setmDuration(800);
			field.set(viewPager, scroller);
		}catch (Exception e){

		}

	}
	
	public int getPosition(){
		return viewPager.getCurrentItem();
	}

	/**
	 * Positions 0 and 1 select pages. 3 is a special value that leaves the page unchanged (only
	 * two pages exist), stops mTimebtn and sets the close icon and the btn_dxyz_on background. Any
	 * value other than 1 or 3 shows the about icon.
	 */
	public void setPosition(int position){
		if (position!=3) {
			viewPager.setCurrentItem(position);
		}
		if (position==1) {
			// Stopping before begin restarts mTimebtn from the start even when it is already
			// running.
			loginInputCodeFragment.mTimebtn.stop();
			loginInputCodeFragment.mTimebtn.begin();
			about.setImageResource(R.drawable.close_off);
		}else if (position==3) {
			loginInputCodeFragment.mTimebtn.stop();
			about.setImageResource(R.drawable.close_off);
			loginInputCodeFragment.mTimebtn.setBackgroundResource(R.drawable.btn_dxyz_on);
		}else {
			about.setImageResource(R.drawable.about_off);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}

}
