/*
 * Shows the images in Bimp.tempSelectBitmap as full-screen pages in a swipeable pager, with an
 * "n/total" title. init builds one page per ImageItem through initListViews, hands the views to
 * MyPageAdapter and opens at the page given by the "ID" extra. In "publish" mode the delete button
 * is hidden, needHareWare may switch on hardware acceleration, and the shared selection is cleared
 * on destroy. In other modes the delete button removes the current image from both the shared list
 * and the pager. Remote images that have a thumbnail show it first while MyImageLoaderListener
 * loads the full image and then swaps it in.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.common.utils.selectorphoto.ViewPagerFixed;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ViewGalleryActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout photo_relativeLayout;
    private RelativeLayout back, other;
    protected TextView title;
    /**
     * location is the index of the visible page; size is the item count captured in init and used
     * only for the title during paging.
     */
    private int position, size;
    private int location = 0;
    private String TAG = "ViewGalleryActivity";
    protected ArrayList<View> listViews = null;
    protected ViewPagerFixed pager;
    protected MyPageAdapter adapter;
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();
    public List<String> del = new ArrayList<String>();
    private String type;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setContent() {
        setContentView(R.layout.plugin_camera_gallery);
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void init() {
        setContent();
        // Registers this activity in a shared static list held by PublicWay.
        PublicWay.activityList.add(this);
        back = (RelativeLayout) findViewById(R.id.back);
        other = (RelativeLayout) findViewById(R.id.other);
        title = (TextView) findViewById(R.id.title);
        String id = getIntent().getStringExtra("position");
        // Integer.parseInt throws NumberFormatException when the "position" extra is missing or
        // not numeric, so callers must supply it as a numeric string.
        position = Integer.parseInt(id);
        type = getIntent().getStringExtra("type");
        size = Bimp.tempSelectBitmap.size();
        title.setText((location + 1) + "/" + size);
        if (type != null && type.equals("publish")) {
            // With an empty selection needHareWare is skipped and needHare keeps its field default
            // of true.
            if (Bimp.tempSelectBitmap.size()> 0) {
                needHare = needHareWare();
            }
            other.setVisibility(View.INVISIBLE);
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                // needHare is decided above this loop because initListViews chooses display
                // options from it as each page is built.
                initListViews(Bimp.tempSelectBitmap.get(i));
            }
        } else {
            needHare = false;
            other.setVisibility(View.VISIBLE);
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                initListViews(Bimp.tempSelectBitmap.get(i));
            }

        }

        // If the selection is empty listViews stays null, and the adapter treats that as zero
        // pages.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
        int startPage = getIntent().getIntExtra("ID", 0);
        // The title starts at "1/size"; moving to another page here goes through onPageSelected,
        // which updates location and the title.
        pager.setCurrentItem(startPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only publish mode clears the shared selection; in other modes it is left for the screen
        // that opened this one.
        if (type != null && type.equals("publish")) {
            Bimp.tempSelectBitmap.clear();
        }
    }

    @Override
    public void listener() {
        back.setOnClickListener(this);
        other.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int arg0) {
            location = arg0;
            title.setText((location + 1) + "/" + size);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    /**
     * Field default true, replaced in init. It picks options_brower3 when true and options_brower4
     * when false, both at page build time and when a full image arrives.
     */
    private boolean needHare = true;

    private void initListViews(ImageItem imageItem) {
        if (listViews == null) listViews = new ArrayList<View>();
        // Each page has a zoomable PhotoView with a loading spinner layered over it.
        View view = LayoutInflater.from(this).inflate(R.layout.image_load_layout, null, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ImageView loading = (ImageView) view.findViewById(R.id.loading_view);
        photoView.setBackgroundColor(0xFF000000);
        DisplayImageOptions loadingOptions;
        if (needHare) {
            loadingOptions = ConfigUtils.options_brower3;
        } else {
            loadingOptions = ConfigUtils.options_brower4;
        }
        if (imageItem.getImagePath().startsWith("http")) {
            // The full image is loaded directly when the item is flagged by isOr or has no
            // thumbnail; otherwise the thumbnail is shown while the full image loads in the
            // background.
            if (imageItem.isOr() || imageItem.getThumbnailPath() == null) {
                LogUtils.i("图片加载", "原图");
                ImageLoader.getInstance().displayImage(imageItem.getImagePath(), photoView, loadingOptions);
            } else {
                showLoading(loading, true);
                ImageLoader.getInstance().displayImage(imageItem.getThumbnailPath(), photoView, loadingOptions);
                ImageLoader.getInstance().loadImage(imageItem.getImagePath(), loadingOptions, new MyImageLoaderListener(loading, photoView));
            }
        } else {
            ImageLoader.getInstance().displayImage("file://" + imageItem.getImagePath(), photoView, loadingOptions);
        }
        listViews.add(view);
    }

    /**
     * True when any memory-cache key was generated for this URI, whatever size it was decoded at.
     */
    public static boolean getCacheImage(String url) {
        List<String> memoryCacheKeys = MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return memoryCacheKeys != null && memoryCacheKeys.size() > 0;
    }

    /**
     * True only when the disk cache returns a file for the URI and that file still exists.
     */
    public static boolean getDiscCacheImage(String url) {
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiscCache());
        return file != null && file.exists();
    }

    /**
     * Each item's getSize must be "width*height" with a '*'; without one, indexOf returns -1 and
     * substring throws. Sizes are converted to dp and tested for a side more than five times the
     * other: 1080*6000 fails since 6000 > 5 * 1080. The first such image returns false without
     * setting the flag; otherwise the window is made hardware accelerated and true is returned.
     */
    private boolean needHareWare() {//是否需要重新硬件加速绘制
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            String imageSize = imageItem.getSize();
            int split = imageSize.indexOf("*");
            String widthS=imageSize.substring(0, split);
            String heightS=imageSize.substring(split + 1);
            int width = Double.valueOf(widthS).intValue();
            int height = Double.valueOf(heightS).intValue();
            int widthDp = DensityUtil.px2dip(ViewGalleryActivity.this, width);
            int heightDp = DensityUtil.px2dip(ViewGalleryActivity.this, height);
            if (widthDp > heightDp * 5 || heightDp>widthDp*5) {
                // Logs needHare's value from before init assigns the result.
                LogUtils.i(TAG,""+needHare );
                return false;
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;

            case R.id.other:
                // Deleting the last remaining image empties the shared list, resets Bimp.max,
                // broadcasts "data.broadcast.action" and closes the screen.
                if (listViews.size() == 1) {
                    Bimp.tempSelectBitmap.clear();
                    Bimp.max = 0;
                    title.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
                    Intent intent = new Intent("data.broadcast.action");
                    sendBroadcast(intent);
                    backLast();
                } else {
                    // The same index is removed from the shared selection and from listViews so
                    // the two lists stay aligned.
                    Bimp.tempSelectBitmap.remove(location);
                    Bimp.max--;
                    // Removing every child and then notifyDataSetChanged makes the adapter, which
                    // reports POSITION_NONE, rebuild all pages from the shortened list.
                    pager.removeAllViews();
                    listViews.remove(location);
                    adapter.setListViews(listViews);
                    title.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * true starts an endless one-second linear spin and shows the spinner; false stops and hides
     * it, then refreshes the adapter so the pager redraws.
     */
    private void showLoading(View loading, boolean e) {
        if (e) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loading.setVisibility(View.VISIBLE);
            loading.startAnimation(rotateAnimation);
        } else {
            loading.clearAnimation();
            loading.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Tied to one page's spinner and PhotoView, so each background load for a full image updates
     * only its own page.
     */
    public class MyImageLoaderListener implements ImageLoadingListener {
        private View loading;
        private PhotoView oriView;

        public MyImageLoaderListener(View loading, PhotoView oriView) {
            this.loading = loading;
            this.oriView = oriView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            LogUtils.i("图片加载", "begin");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtils.i("图片加载", "onLoadingFailed");
            showLoading(loading, false);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            LogUtils.i("图片加载", "onLoadingComplete");
            if (needHare) {
                // Hands the loaded URI to displayImage on the page's PhotoView with the same
                // option choice as initListViews, replacing the thumbnail.
                ImageLoader.getInstance().displayImage(imageUri, oriView, ConfigUtils.options_brower3);
            } else {
                ImageLoader.getInstance().displayImage(imageUri, oriView, ConfigUtils.options_brower4);
            }

            showLoading(loading, false);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            showLoading(loading, false);
            LogUtils.i("图片加载", "onLoadingCancelled");
        }
    }

    /**
     * The page count is cached when the list is set, so a changed list must be passed through
     * setListViews before notifyDataSetChanged.
     */
    public class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }


        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every existing page as gone on each data change, so
            // the pager destroys and re-creates them all.
            return POSITION_NONE;
        }

        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));
        }

        /**
         * The page object is the view itself. Any exception from addView, such as the one thrown
         * while the view still has a parent, is ignored, and the same view is returned.
         */
        public Object instantiateItem(View arg0, int arg1) {
            try {
                listViews.get(arg1 % size).invalidate();
                ((ViewPagerFixed) arg0).addView(listViews.get(arg1 % size), 0);

            } catch (Exception ignored) {
            }
            return listViews.get(arg1 % size);
        }

        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches because instantiateItem returns the page view as its key object.
            return arg0 == arg1;
        }
    }
}
