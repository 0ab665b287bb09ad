/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent as a
 * serialized list under "o2olist", opening at the "position" extra. init reads the extras,
 * inflates the layout, adds a HackyViewPager to the content layout and binds it to the inner pager
 * adapter. setListener then wires the return button and page tracking. The adapter builds one
 * PhotoView per page and loads its image with Glide at screen width, while an "idx/total" title
 * follows the pager with a 1-based index.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.HackyViewPager;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.util.ArrayList;
import java.util.List;

public class ShopPhotoGalaryActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Zero-based index of the shown page, seeded from the "position" extra and overwritten by the
	 * pager's scroll callback.
	 */
	private int mCurrentPage;
	List<O2OImageBean> list;
	private boolean isShowDown = true;
	private LinearLayout layoutContent;
	private android.support.v4.view.ViewPager mViewPager;
	private ImgBrowerPagerAdapter adapter;
	private LinearLayout layoutRetrun;
	private TextView down ;
	private TextView title ;
	
	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		init();
		// init finishes the activity and leaves list null when the extra is missing, so this check
		// keeps setListener from touching views that were never inflated.
		if (list == null) {
			return;
		}
		setListener();
	}

	
	/**
	 * Renders the counter as index over total, e.g. idx 3 and total 10 give "3/10"; callers pass a
	 * 1-based index.
	 */
	private void setTitleContent(int total , int idx){
		title.setText(idx +"/"+ total);
	}

	public void init() { 
		Intent intent = getIntent();
		list = (List<O2OImageBean>) intent.getSerializableExtra("o2olist");
		
		if(list == null){
			ToastUtils.TextToast(this, "参数错误", 1);
			finish();
			return;
		} 
		mCurrentPage = intent.getIntExtra("position", 0);
		isShowDown = intent.getBooleanExtra("showDownBtn", true); 
		setContentView(R.layout.activity_image_shop);
		layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);
		title = (TextView) findViewById(R.id.message_title);
		down = (TextView) findViewById(R.id.text_img_brower_pager_delete);
		// The download text view is hidden whatever the "showDownBtn" extra read above says.
		down.setVisibility(View.GONE);
		layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);
		mViewPager = new HackyViewPager(this);
		layoutContent.addView(mViewPager); 
		adapter = new ImgBrowerPagerAdapter(list);
		mViewPager.setAdapter(adapter);
		// Set after setAdapter so the pager has pages to move to; e.g. position 2 with 5 images
		// shows page three and the title "3/5".
		mViewPager.setCurrentItem(mCurrentPage);
		setTitleContent(list.size(), mCurrentPage+1);
		
	}

	public void setListener() {
		layoutRetrun.setOnClickListener(this);
		down.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				 
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// ViewPager reports here the leftmost page currently visible, so during a swipe to
				// the next page the title keeps the old number until that page fills the screen.
				mCurrentPage = arg0;
				setTitleContent(list.size(), mCurrentPage+1); 
			}

			@Override
			public void onPageSelected(int arg0) {

			}

		});
	
		down.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the return layout closes the screen; clicks on the hidden down view reach here with
		// no effect.
		if (id == R.id.layout_return) {
			finish();
		} 
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	class ImgBrowerPagerAdapter extends android.support.v4.view.PagerAdapter {
 
		List<O2OImageBean> urls;

		/**
		 * A null list is swapped for an empty one so getCount returns 0 instead of throwing.
		 */
		public ImgBrowerPagerAdapter(List<O2OImageBean> urls) {
			super();
			this.urls = urls;
			if (this.urls == null) {
				this.urls = new ArrayList();
			}
		}

		@Override
		public int getCount() {

			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());

			photoView.setBackgroundColor(Color.rgb(0, 0, 0));
			photoView.setScaleType(ImageView.ScaleType.CENTER);

			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// The first element of the screen display array is the width handed to
			// OssUtils.relizePicWidth.
			int screenWidth = ScreenUtils.getScreenDispaly(ShopPhotoGalaryActivity.this)[0];
			
			// Glide shows the placeholder until the image arrives; both listener callbacks return
			// false, so Glide still applies its own error and result handling, and on success the
			// scale type is set to CENTER again.
			Glide.with(ShopPhotoGalaryActivity.this)
					.load(OssUtils.relizePicWidth(
							urls.get(position).getImgUrl(), screenWidth))
					.placeholder(R.drawable.bg_tpjz_icon)
					.listener(new RequestListener<String, GlideDrawable>() {

						@Override
						public boolean onException(Exception arg0,
								String arg1, Target<GlideDrawable> arg2,
								boolean arg3) {

							return false;
						}

						@Override
						public boolean onResourceReady(GlideDrawable arg0,
								String arg1, Target<GlideDrawable> arg2,
								boolean arg3, boolean arg4) {
							photoView.setScaleType(ImageView.ScaleType.CENTER);
							return false;
						}

					}).into(photoView);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the very view instantiateItem added, which works because isViewFromObject
			// uses that view itself as the page key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	

}
