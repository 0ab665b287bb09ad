/*
 * Shows a full-screen, swipeable preview of the images in SmallImageActivity.dataList. The user
 * can tick each image for sending and mark it for original size, and the selection is kept in the
 * shared Bimp.tempSelectBitmap list, capped at PublicWay.num. init builds the views and reads the
 * start position; onCreate then sets the send label, adapter and title using those views, so init
 * has to run first; listener binds the checkboxes and page changes. Every checkbox change writes
 * straight into the shared list items and refreshes the count on the send button, which then opens
 * a named activity, returns RESULT_OK, or opens a single or group chat.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.HackyViewPager;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.ui.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageScanActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout layoutRetrun;
	private LinearLayout layoutContent;
	/**
	 * Static so the static setTitleContent can reach them; they hold the views of the most recent
	 * instance.
	 */
	private static TextView title;
	private static TextView sendImage;
	private static ProgressBar pb;
	/**
	 * Index into SmallImageActivity.dataList of the page shown; every checkbox listener reads this
	 * field instead of capturing a position, so it acts on whichever page is current.
	 */
	private int mCurrentPage;
	private ViewPager mViewPager;

	/**
	 * yuantu marks the current image for original size (isOr); choose adds it to or removes it
	 * from the shared selection.
	 */
	CheckBox yuantu, choose;
	/**
	 * Null when the caller passed no "type" extra; otherwise onClick compares it with "single" and
	 * "group".
	 */
	String type;
	boolean isFirstIn = false;
	/**
	 * True while the pager is dragged or settling; the selection limit is skipped then, so
	 * restoring a page's checked state in onPageSelected, which fires the listener, does not trip
	 * the limit when the list is already full.
	 */
	boolean isSroll = false;
	private String className;
	/**
	 * Screen size in pixels from ScreenUtils, used to size each page in instantiateItem.
	 */
	int screenW, screenH;
	String sendText="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init handles a missing list by toasting and finishing; here the method just stops.
		if (SmallImageActivity.dataList == null) {
			return;
		}
		screenW = ScreenUtils.getScreenDispaly(ImageScanActivity.this)[0];
		screenH = ScreenUtils.getScreenDispaly(ImageScanActivity.this)[1];
		LogUtils.i("进入方法", "oncreate" + mCurrentPage);
		type=getIntent().getStringExtra("type");
		// With no type the button reads 完成 and the original-size box is hidden; any type gives 发送.
		if(type== null){
			sendText="完成";
			yuantu.setVisibility(View.GONE);
		}else{
			sendText="发送";
		}
		sendImage.setText(sendText);
		mViewPager.setAdapter(new ImgBrowerPagerAdapter());
		// The title number is 1-based, e.g. index 2 of 5 images shows "3/5".
		mViewPager.setCurrentItem(mCurrentPage);
		setTitleContent(SmallImageActivity.dataList.size(), mCurrentPage + 1);
	}

	/**
	 * Writes "current/total" into the shared title view; callers pass currentPage already 1-based.
	 */
	private static void setTitleContent(int allNum, int currentPage) {
		title.setText(currentPage + "" + "/" + allNum+ "");
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		if (SmallImageActivity.dataList == null) {
			ToastUtils.TextToast(ImageScanActivity.this, "参数错误", 1);
			finish();
			return;
		}
		isFirstIn = true;
		// Start page from the caller, 0 when the extra is absent.
		mCurrentPage = intent.getIntExtra("position", 0);
		// When present, the send button opens this activity by class name instead of returning or
		// opening a chat.
		className=intent.getStringExtra("className");
		LogUtils.i("ImageScanClassName=", className);
		setContentView(R.layout.acitivity_scan_image);
		layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);
		title = (TextView) findViewById(R.id.message_title);
		sendImage = (TextView) findViewById(R.id.text_img_brower_pager_send);

		sendImage.setText(sendText+"(" + Bimp.tempSelectBitmap.size() + ")");
		layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);
		yuantu = (CheckBox) findViewById(R.id.image_yuantu);
		choose = (CheckBox) findViewById(R.id.image_choose);
		pb = (ProgressBar) findViewById(R.id.pb_img_brower_loading);
		// The pager is created in code and added to the content layout, not inflated from the
		// layout file.
		mViewPager = new HackyViewPager(this);
		layoutContent.addView(mViewPager);
	}

	@Override
	public void listener() {
		if (SmallImageActivity.dataList == null) {
			return;
		}
		layoutRetrun.setOnClickListener(this);
		// Only for a start page of 0 are the checkboxes bound here; for any other start page they
		// are first bound in onPageSelected.
		if (mCurrentPage == 0) {
			// On the first call no listener is attached yet, so restoring the checked state does
			// not run the add/remove logic.
			if (SmallImageActivity.dataList.get(mCurrentPage).isSelected()) {
				choose.setChecked(true);
				LogUtils.i("执行中", "选中该图片" + mCurrentPage);
			} else {
				choose.setChecked(false);
				LogUtils.i("执行中", "未选中该图片" + mCurrentPage);
			}
			choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					LogUtils.i("执行中", "choose");
					if (isChecked) {
						// Adding is refused once the list holds PublicWay.num items, unless the
						// pager is mid-swipe; unticking the box again re-enters this listener in
						// its unchecked branch, then a toast is shown.
						if (Bimp.tempSelectBitmap.size() >= PublicWay.num&&!isSroll) {
							choose.setChecked(false);
							Toast.makeText(ImageScanActivity.this, "超出最大照片数量",
									0).show();
							return;
						} else {
							LogUtils.i("执行中", "状态改变，选中该图片");
							// contains keeps the same item from entering the list twice;
							// setPosition records its index in dataList.
							if (Bimp.tempSelectBitmap
									.contains(SmallImageActivity.dataList.get(mCurrentPage))) {
								SmallImageActivity.dataList.get(mCurrentPage).setSelected(true);
							} else {
								Bimp.tempSelectBitmap.add(SmallImageActivity.dataList.get(mCurrentPage));
								SmallImageActivity.dataList.get(mCurrentPage).setSelected(true);
							}
							SmallImageActivity.dataList.get(mCurrentPage).setPosition(mCurrentPage);
						}
					} else {
						LogUtils.i("执行中", "状态改变，未选中该图片");
						// Unticking also clears the original-size box, which, if it was ticked,
						// fires its listener and sets isOr false.
						if (Bimp.tempSelectBitmap.contains(SmallImageActivity.dataList
								.get(mCurrentPage))) {
							Bimp.tempSelectBitmap.remove(SmallImageActivity.dataList.get(mCurrentPage));
							SmallImageActivity.dataList.get(mCurrentPage).setSelected(false);
						} else {
							SmallImageActivity.dataList.get(mCurrentPage).setSelected(false);
						}
						yuantu.setChecked(false);
					}
					sendImage.setText(sendText+"(" + Bimp.tempSelectBitmap.size() + ")");
				}
			});
			if (SmallImageActivity.dataList.get(mCurrentPage).isOr()) {
				yuantu.setChecked(true);
			} else {
				yuantu.setChecked(false);
			}
			yuantu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Ticking original size on an unselected image ticks choose first, which runs
					// the selection listener and may be refused when the list is full; isOr is set
					// true either way.
					if (SmallImageActivity.dataList.get(mCurrentPage).isSelected()) {
						LogUtils.i("原图", "选中该图片");
						if (isChecked) {
							SmallImageActivity.dataList.get(mCurrentPage).setOr(true);
						} else {
							SmallImageActivity.dataList.get(mCurrentPage).setOr(false);
						}
					} else {
						LogUtils.i("原图", "未选中该图片");
						if (isChecked) {
							choose.setChecked(true);
							LogUtils.i("原图", "原图并选中该图片");
							SmallImageActivity.dataList.get(mCurrentPage).setOr(true);
						} else {
							SmallImageActivity.dataList.get(mCurrentPage).setOr(false);
						}
					}
				}
			});
			setTitleContent(SmallImageActivity.dataList.size(), mCurrentPage + 1);
		}
		// Each page change rebinds both checkboxes to the new page: state is restored before the
		// listeners are replaced, so these setChecked calls still fire the previous listeners.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// Set first, because the previous listeners fired by the setChecked calls below
				// read it.
				mCurrentPage = position;
				if (SmallImageActivity.dataList.get(position).isSelected()) {
					choose.setChecked(true);
					LogUtils.i("执行中", "选中该图片" + position);
				} else {
					choose.setChecked(false);
					LogUtils.i("执行中", "未选中该图片" + position);
				}
				choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						LogUtils.i("执行中", "choose");
						if (isChecked) {
							if (Bimp.tempSelectBitmap.size() >= PublicWay.num&&!isSroll) {
								choose.setChecked(false);
								Toast.makeText(ImageScanActivity.this, "超出最大照片数量",
										0).show();
								return;
							} else {
								LogUtils.i("执行中", "状态改变，选中该图片");
								if (Bimp.tempSelectBitmap.contains(SmallImageActivity.dataList
										.get(mCurrentPage))) {
									SmallImageActivity.dataList.get(mCurrentPage).setSelected(true);
								} else {
									Bimp.tempSelectBitmap.add(SmallImageActivity.dataList.get(mCurrentPage));
									SmallImageActivity.dataList.get(mCurrentPage).setSelected(true);
								}
								SmallImageActivity.dataList.get(mCurrentPage).setPosition(
										mCurrentPage);
							}
						} else {
							LogUtils.i("执行中", "状态改变，未选中该图片");
							if (Bimp.tempSelectBitmap.contains(SmallImageActivity.dataList
									.get(mCurrentPage))) {
								Bimp.tempSelectBitmap.remove(SmallImageActivity.dataList
										.get(mCurrentPage));
								SmallImageActivity.dataList.get(mCurrentPage).setSelected(false);
							} else {
								SmallImageActivity.dataList.get(mCurrentPage).setSelected(false);
							}
							yuantu.setChecked(false);
						}
						sendImage.setText(sendText+"(" + Bimp.tempSelectBitmap.size() + ")");
					}
				});
				if (SmallImageActivity.dataList.get(position).isOr()) {
					yuantu.setChecked(true);
				} else {
					yuantu.setChecked(false);
				}
				yuantu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (SmallImageActivity.dataList.get(mCurrentPage).isSelected()) {
							LogUtils.i("原图", "选中该图片");
							if (isChecked) {
								SmallImageActivity.dataList.get(mCurrentPage).setOr(true);
							} else {
								SmallImageActivity.dataList.get(mCurrentPage).setOr(false);
							}
						} else {
							LogUtils.i("原图", "未选中该图片");
							if (isChecked) {
								choose.setChecked(true);
								LogUtils.i("原图", "原图并选中该图片");
								SmallImageActivity.dataList.get(mCurrentPage).setOr(true);
							} else {
								SmallImageActivity.dataList.get(mCurrentPage).setOr(false);
							}
						}
					}
				});
				setTitleContent(SmallImageActivity.dataList.size(), mCurrentPage + 1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Only the idle state counts as not scrolling; dragging and settling both set the
				// flag.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					isSroll = false;
				} else {
					isSroll = true;
				}
			}
		});
		sendImage.setOnClickListener(this);
	}

	/**
	 * Builds one zoomable PhotoView per image on demand; the page view itself is the key object,
	 * so isViewFromObject compares identity.
	 */
	class ImgBrowerPagerAdapter extends PagerAdapter {

		public ImgBrowerPagerAdapter() {

		}

		@Override
		public int getCount() {
			return SmallImageActivity.dataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setBackgroundColor(Color.rgb(0, 0, 0));
			String imgUrl = SmallImageActivity.dataList.get(position).getImagePath();
			// Hides the shared loading bar as soon as any page is built.
			pb.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			LogUtils.i("imgUrl==", "postion=" + position + "=" + imgUrl);
			Bitmap bit=Bimp.revitionImageSize(imgUrl);
			ImageLoader.getInstance().displayImage("file://" + imgUrl, photoView,
					ConfigUtils.options_brower4);
			// Wider than the screen: fit to width keeping the aspect ratio, e.g. 2160x1440 on 1080
			// wide gives 1080x720. Taller: height screenH and width screenW*screenH/height, e.g.
			// 900x3840 on 1080x1920 gives 540x1920. Otherwise wrap content. A null bitmap returns
			// the view without adding it.
			if(bit!= null){
				if(bit.getWidth() >screenW){
					container.addView(photoView,screenW,screenW*bit.getHeight()/bit.getWidth());
				}else if(bit.getHeight()>screenH){
						container.addView(photoView,(screenW*screenH)/bit.getHeight(),screenH);
				}else {
						container.addView(photoView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			}
			return photoView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_return:
			backLast();
			break;
		case R.id.text_img_brower_pager_send:
			Intent intent = null;
			// className takes priority over type.
			if (!TextUtils.isEmpty(className)) {
				intent=new Intent();
				intent.setClassName(this, className);
				startActivity(intent);
				finish();
			}else if (type== null) {
				Bimp.setPublish();
				setResult(RESULT_OK);
				finish();
			} else {
				// The chat screen learns it was opened from here through the fromActivity extra.
				if (type.equals("single")) {
					intent = new Intent(ImageScanActivity.this,ChatActivity.class);
				} else if (type.equals("group")) {
					intent = new Intent(ImageScanActivity.this,ChatGroupActivity.class);
				}
				intent.putExtra("fromActivity", "ImageScan");
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
