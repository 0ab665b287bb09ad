/*
 * Hosts a two-tab contacts screen. Both tabs are FenSiFragment instances, told apart by the tag
 * set in init: the Guanz one at pager index 0 and the Fensi one at index 1. Each tab listener does
 * the same steps for its own tab: it moves the underline and dark text to that tab, resets the
 * search in the other fragment, switches the page and refreshes the chosen fragment. At start the
 * screen asks the server for the count of unread new fans and shows it as a badge on fensi_btn.
 * Opening the fans tab clears that badge and posts findMsgFriend. The community row opens
 * MyCommunityActivity, and the title bar's left action closes the screen.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.BageView;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.NoScrollViewPager;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.FenNewDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContactsActivity extends BaseActivity{
    
	/**
	 * Both tabs share this class; only the tag set in init separates the follow list from the fans
	 * list.
	 */
	private FenSiFragment fragmentGuanZhu;
	private FenSiFragment fragmentFensi;
	private TextView focus_btn,fensi_btn;//关注，粉丝按钮
	private LinearLayout layout_guanzhu,layout_fensi;//关注，粉丝点击区域
	private View line1,line2;//下划线
	/**
	 * Badge attached to fensi_btn. It starts at count 0, is raised by findNewFensi and is hidden
	 * again when the fans tab is opened.
	 */
	private BageView bageView;
	RelativeLayout rlCommunity;

	@Override
	public void init() {
		setContentView(R.layout.activity_my_contact);
		// Records the page view with the tracker, passing the screen title as both arguments.
		TrakerSerivice.getInstance().commitPage("我的人脉","我的人脉");
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		rlCommunity=(RelativeLayout) findViewById(R.id.layout_community_friends);
		focus_btn=(TextView) findViewById(R.id.focus_btn);
		fensi_btn=(TextView) findViewById(R.id.fensi_btn);
		line1=(View) findViewById(R.id.linee_1);
		line2=(View) findViewById(R.id.linee_2);
		layout_fensi=(LinearLayout) findViewById(R.id.layout_fensi);
		layout_guanzhu=(LinearLayout) findViewById(R.id.layout_guanzhu);
		// The add order further down fixes the pager indices: 0 is fragmentGuanZhu and 1 is
		// fragmentFensi. The setCurrentItem calls in the click listeners rely on these indices.
		list = new ArrayList<Fragment>();
		fragmentGuanZhu = new FenSiFragment();
		// Passes this activity to the fragment before the pager adds it.
		fragmentGuanZhu.fisrtLoadData(this);
		fragmentGuanZhu.setTypeTag(ContactsMainFragment.ContactsAction.Guanz);
		fragmentFensi = new FenSiFragment();
		fragmentFensi.fisrtLoadData(this);
		fragmentFensi.setTypeTag(ContactsMainFragment.ContactsAction.Fensi);
		// The button text and the area around it each get their own listener instance with the
		// same behaviour.
		focus_btn.setOnClickListener(new MyGuanZhuClickListener());
		fensi_btn.setOnClickListener(new MyFensiClickListener());
		layout_fensi.setOnClickListener(new MyFensiClickListener());
		layout_guanzhu.setOnClickListener(new MyGuanZhuClickListener());
		list.add(fragmentGuanZhu);
		list.add(fragmentFensi);
        // The adapter keeps this list by reference; getItem reads from it directly.
        adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);		
		setTjName("我的人脉");
		// Asks the server how many new fans are unread; the result can only raise the badge set up
		// just below.
		findNewFensi();
		
		bageView =  new BageView(this);
		bageView.setTargetView(fensi_btn);
		bageView.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
		// Count 0 is the resting state; only a positive server count changes it.
		bageView.setBadgeCount(0);
		bageView.setTextSize(10);
		
	}
	
	
 
    

  


	@Override
	public void listener() {	
		//小区朋友点击事件
			rlCommunity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyContactsActivity.this,MyCommunityActivity.class);
					startActivity(intent);
				}
			});
			 // Sets the title bar. The right action does nothing and the left one finishes the
			 // activity.
			 topInfoSet("我的人脉", "", new TopClickLisenter() {
					
					@Override
					public void rightClick() {
						
					}
					
					@Override
					public void leftClick() {
						finish();
						
					}
				});
		
	}
	
		//点击关注粉丝事件处理
		class MyGuanZhuClickListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// The follow tab gets the visible underline and dark #333333 text, and the fans
				// tab is greyed to #999999.
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				focus_btn.setTextColor(Color.parseColor("#333333"));
				fensi_btn.setTextColor(Color.parseColor("#999999"));
				// Clears the fans fragment's search before leaving it, so that tab opens
				// unfiltered next time.
				fragmentFensi.resetSearch();
				viewPager.setCurrentItem(0);
				// Hands the fragment its activity again before refreshing page 0.
				fragmentGuanZhu.fisrtLoadData(getActivity());
				fragmentGuanZhu.refresh();
			}
			
		}
		
		class MyFensiClickListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.VISIBLE);
				fensi_btn.setTextColor(Color.parseColor("#333333"));
				focus_btn.setTextColor(Color.parseColor("#999999"));
				// Posts findMsgFriend each time the fans tab is chosen. The response goes to the
				// base callback, and a failure also closes the progress dialog.
				searchFeisi();
				fragmentGuanZhu.resetSearch();		
				// The unread badge is cleared on this screen by hiding it and setting its count
				// back to 0.
				bageView.setVisibility(View.GONE);
				bageView.setBadgeCount(0);
				viewPager.setCurrentItem(1);
				fragmentFensi.refresh();				
			}			
		}
	
	/**
	 * Signs the service name and the stored login token through AjaxParams.getSignParams and posts
	 * them to HttpConstant.NEW_HOST.
	 */
	private void searchFeisi() {
		Map<String,Object> params = new HashMap<>();
		params.put("service", "findMsgFriend");
		params.put("token", SPDBService.getLoginToken(this));
		FinalHttp finalHttp=new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params,false), new AjaxCallBack<ResultNewInfo<FenNewDatas>>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(ResultNewInfo<FenNewDatas> t) {
				super.onSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				stopProgressDialog();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	//获得未读新粉丝数量
	private void findNewFensi() {
		// Builds the same kind of signed request as searchFeisi, but with service
		// queryNewFansCount; the reply nests the count in DatasThree.
		Map<String,Object> params = new HashMap<>();
		params.put("service", "queryNewFansCount");
		params.put("token", SPDBService.getLoginToken(this));
		FinalHttp finalHttp=new FinalHttp();
		finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params,false), new AjaxCallBack<ResultNewInfo<DatasThree<FenNewDatas>>>(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(ResultNewInfo<DatasThree<FenNewDatas>> t) {
					super.onSuccess(t);
					// The badge changes only when the code is 200, datas and data are both
					// non-null, and newFansCount is positive. For example, a count of 5 shows 5,
					// while a count of 0 or any other code leaves the badge as it was.
					if( t.getCode() == 200 ){
						if(t.getDatas() != null){
							if(t.getDatas().getData()!=null){
								if(t.getDatas().getData().newFansCount > 0){
									bageView.setVisibility(View.VISIBLE);
									bageView.setBadgeCount(t.getDatas().getData().newFansCount);	
								}
							}
						}
					}				
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// On failure it closes any progress dialog before passing the error to the
					// base callback.
					stopProgressDialog();
					super.onFailure(t, errorNo, strMsg);
				}
		});	
	}
	
	/**
	 * Serves fragments straight from the shared list by position. FragmentPagerAdapter calls
	 * getItem only when it has no fragment for that position yet.
	 */
	public class FragmentViewPageAdapter extends FragmentPagerAdapter {

        List<Fragment> list;

        public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
	/**
	 * These fields are declared here but assigned in init before any listener can use them.
	 */
	NoScrollViewPager viewPager;

	List<Fragment> list;
	FragmentViewPageAdapter adapter;
}
