/*
 * Shows a list of images as swipeable, zoomable full-screen pages, with a "current/total" title, a
 * back button and a download button. init() reads the image list, start page and flags from the
 * launching Intent, inflates the layout and inserts a HackyViewPager. onCreate() then attaches the
 * adapter and builds the shared display options. The inner adapter loads "http" URLs through
 * ImageLoader and decodes anything else as a local file. The download button fetches the original
 * URL of the current page on a background thread and saves it to the gallery.
 */
package com.seltalix.android.ui.groupgame.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.HackyViewPager;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImgBrowerPagerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Images to show, one page each; the adapter, the title text and the download handler (indexed
     * by mCurrentPage) all read this same list.
     */
    List<BannerInfo> list;

    private ViewPager mViewPager;

    /**
     * down, pb and title are static so the static setTitleContent and the adapter's loading
     * listeners can reach them through the class; every new instance overwrites them in init().
     */
    private static ImageView down;

    private static ProgressBar pb;

    private LinearLayout layoutContent, layoutRetrun;

    private static TextView title;

    /**
     * Zero-based index of the visible page, seeded from the "position" extra and updated while
     * scrolling; the title shows it plus one.
     */
    private int mCurrentPage;

    private boolean isShowDown = true;

    /**
     * Display options shared by every network-loaded page; instantiateItem passes this same object
     * to each displayImage call.
     */
    private static DisplayImageOptions opt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below use mViewPager and list, which only init() assigns, so init() must
        // already have run by this point.
        super.onCreate(savedInstanceState);
        mViewPager.setAdapter(new ImgBrowerPagerAdapter(list));
        mViewPager.setCurrentItem(mCurrentPage);
        // For a five-image list opened at position 2 this shows "3/5".
        setTitleContent(list.size(), mCurrentPage + 1);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory.
        // EXACTLY_STRETCHED scales the decoded image to the target view size.
        opt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_tpjz_icon) // 设置图片在加载中显示的图片
                .showImageForEmptyUri(R.drawable.bg_tpjz_icon) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_tpjz_icon) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true).cacheOnDisc(true)// 是否緩存都內存中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(20)).build();
    }

    private static void setTitleContent(int count, int position) {
        // Builds "position/count"; callers pass the one-based position, e.g. index 0 of 4 images
        // gives "1/4".
        title.setText(position + "/" + count );
    }

    @Override
    public void init() {
        Intent data = getIntent();
        // Expected extras: "value" is a serializable List of BannerInfo, "position" is the start
        // index (default 0) and "showDownBtn" defaults to true.
        list = (List<BannerInfo>) data.getSerializableExtra("value");
        // With no "value" extra the user sees a toast and finish() is requested.
        if (list == null) {
            ToastUtils.TextToast(this, "参数错误", 1);
            finish();
        }
        mCurrentPage = data.getIntExtra("position", 0);
        isShowDown = data.getBooleanExtra("showDownBtn", true);
        setContentView(R.layout.img_brower_pager_activity);

        layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);
        title = (TextView) findViewById(R.id.message_title);
        down = (ImageView) findViewById(R.id.text_img_brower_pager_down);
        layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);
        pb = (ProgressBar) findViewById(R.id.pb_img_brower_loading);
        // The pager is built in code and added to the content layout; setListener() needs it, so
        // it is called last.
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);
        setListener();
    }

    public void setListener() {
        layoutRetrun.setOnClickListener(this);
        down.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag with the leftmost visible page, so
                // the title and mCurrentPage track the scroll itself rather than only the settled
                // selection.
                mCurrentPage = position;
                setTitleContent(list.size(), mCurrentPage + 1);

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        down.setOnClickListener(this);
    }

    /**
     * Creates one PhotoView per page on demand and removes it when the pager discards that page;
     * the view itself is the page key.
     */
    class ImgBrowerPagerAdapter extends PagerAdapter {

        List<BannerInfo> urls;

        public ImgBrowerPagerAdapter(List<BannerInfo> urls) {
            this.urls = urls;
            // A null list becomes empty, so getCount() returns 0 and no page is created.
            if (this.urls == null) {
                this.urls = new ArrayList<BannerInfo>();
            }
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setBackgroundColor(Color.rgb(0, 0, 0));
            String url;
            // An empty imgUrl becomes "", which fails the "http" test below and takes the
            // local-file branch.
            url = !TextUtils.isEmpty(urls.get(position).imgUrl) ? urls.get(position).imgUrl : "";

            // The "http" prefix also matches "https". Remote images are requested through
            // OssUtils.relizePic, passing the first element returned by
            // ScreenUtils.getScreenDispaly.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(OssUtils.relizePic(url, ScreenUtils.getScreenDispaly(ImgBrowerPagerActivity.this)[0]), imageView, opt, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Every listener outcome hides the shared progress bar, so it disappears
                        // once any page starts or finishes loading.
                        ProgressBar progressBar = ImgBrowerPagerActivity.pb;
                        progressBar.setVisibility(View.GONE);
                        PhotoView photoView = (PhotoView) view;
                        // CENTER while loading keeps the placeholder at its own size; on
                        // completion CENTER_INSIDE shrinks the real image to fit without cropping.
                        photoView.setScaleType(ImageView.ScaleType.CENTER);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ProgressBar progressBar = ImgBrowerPagerActivity.pb;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ProgressBar progressBar = ImgBrowerPagerActivity.pb;
                        progressBar.setVisibility(View.GONE);

                        PhotoView photoView = (PhotoView) view;
                        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        ProgressBar progressBar = ImgBrowerPagerActivity.pb;
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                // Local paths are decoded synchronously here on the UI thread via SDCardUtils.
                ProgressBar progressBar = ImgBrowerPagerActivity.pb;
                progressBar.setVisibility(View.GONE);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(SDCardUtils.getSDcardBitmap(url));
            }

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the added view itself as the key object.
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_img_brower_pager_down:
                // A repeat tap that ToolUtlis.isFastDoubleClick(3000) reports is ignored, so one
                // download does not start twice.
                if (ToolUtlis.isFastDoubleClick(3000))
                    return;
                // returnBitMaps does blocking network I/O, so it runs off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Downloads the original imgUrl, not the resized URL the pager
                            // displayed. A local path such as "/sdcard/a.jpg" makes new URL throw
                            // MalformedURLException, returnBitMaps gives null, and the failure
                            // toast appears.
                            String imageUr = list.get(mCurrentPage).imgUrl;
                            Bitmap pic = returnBitMaps(imageUr);
                            if (pic != null) {
                                ImageUtils.saveImageToGallery(ImgBrowerPagerActivity.this, pic);
                            } else {
                                ToastUtils.TextToast(ImgBrowerPagerActivity.this, "图片获取失败", ToastUtils.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtils.TextToast(ImgBrowerPagerActivity.this, "图片获取失败", ToastUtils.LENGTH_SHORT);
                        }
                    }
                }).start();

                break;
            case R.id.layout_return:
                backLast();
                break;
        }
    }




    /**
     * Opens an HTTP connection and decodes the response body into a Bitmap. Returns null for a
     * malformed URL, on an IOException, or when BitmapFactory cannot decode the bytes.
     */
    public Bitmap returnBitMaps(String url) {
        Bitmap bit = null;

        URL myFileUrl = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bit = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bit;
    }
}
