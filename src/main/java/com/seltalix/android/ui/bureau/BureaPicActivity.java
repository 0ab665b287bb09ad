/*
 * Shows the images of Bimp.bureauList one per page, starting at the intent's position, with a page
 * counter in the title. A delete button can be hidden through the showDownBtn extra. The static
 * ImgBrowerPagerAdapter reads the list and the static opt and pb fields directly, so init must set
 * them before pages are built. Each new instance of the screen replaces those fields. Remote paths
 * load through ImageLoader, and other paths are decoded from local storage.
 */
package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Full-screen pager over the shared static list Bimp.bureauList, with optional deletion. After a
 * deletion, leaving the screen returns RESULT_OK so the caller can reload the list.
 */
public class BureaPicActivity extends Activity implements View.OnClickListener {

    /**
     * Static so that the static adapter can read them; each onCreate points them at the current
     * screen's views and options.
     */
    private static DisplayImageOptions opt;
    private static TextView title, down;
    private static ProgressBar pb;
    private LinearLayout layoutRetrun, layoutContent;
    private ViewPager mViewPager;
    private ImgBrowerPagerAdapter adapter;
    private boolean isShowDown = true;
    /**
     * 0-based page index; the title shows it plus one.
     */
    private int mCurrentPage;
    /**
     * Set by any deletion; it decides whether leaving the screen returns RESULT_OK.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
    }

    private static void setTitleContent(int pageAmount, int currentPage) {
        title.setText(currentPage + "/" + pageAmount);
    }

    public void init() {
        Intent mIntent = getIntent();
        mCurrentPage = mIntent.getIntExtra("position", 0);
        isShowDown = mIntent.getBooleanExtra("showDownBtn", true);
        setContentView(R.layout.activity_image_shop);
        layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);
        title = (TextView) findViewById(R.id.message_title);
        down = (TextView) findViewById(R.id.text_img_brower_pager_delete);
        if (isShowDown)
            down.setVisibility(View.VISIBLE);
        else
            down.setVisibility(View.GONE);
        layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);

        pb = (ProgressBar) findViewById(R.id.pb_img_brower_loading);
        // The pager is created in code and added to the content layout rather than inflated.
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);
        adapter = new ImgBrowerPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentPage);

        // Example: position 0 with three images shows 1/3.
        setTitleContent(Bimp.bureauList.size(), mCurrentPage + 1);
        // Remote images use the same placeholder while loading, for empty URIs and on failure.
        // They are cached in memory and on disc, stretched to the view, decoded as RGB_565 and
        // faded in over 20 ms.
        opt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_tpjz_icon).showImageForEmptyUri(R.drawable.bg_tpjz_icon)
                .showImageOnFail(R.drawable.bg_tpjz_icon).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(20)).build();//设置图片加入缓存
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
                // Updated on every scroll callback, so the counter follows the drag instead of
                // waiting for a settled selection.
                mCurrentPage = position;
                setTitleContent(Bimp.bureauList.size(), mCurrentPage + 1);

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        down.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                // Without a deletion the result is left unset, which the caller receives as
                // RESULT_CANCELED.
                if (changed) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                break;

            case R.id.text_img_brower_pager_delete:
                int currentItemIndex = mViewPager.getCurrentItem();
                // Removes the image on screen from the shared static list, so every reader of
                // Bimp.bureauList sees the removal.
                Bimp.bureauList.remove(currentItemIndex);
                // Setting the same adapter again makes the pager rebuild its pages.
                // notifyDataSetChanged alone would keep the existing pages, because this adapter
                // does not override getItemPosition.
                mViewPager.setAdapter(adapter);
                changed = true;
                // Deleting the last image leaves nothing to show, so the screen returns RESULT_OK
                // and closes at once.
                if (Bimp.bureauList.size() == 0) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the return button and returns RESULT_OK only after a deletion.
        if (changed) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * Static, so it reaches the image options and the progress bar only through the activity's
     * static fields.
     */
    static class ImgBrowerPagerAdapter extends PagerAdapter {

        public ImgBrowerPagerAdapter() {

        }

        @Override
        public int getCount() {
            return Bimp.bureauList.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PhotoView img = new PhotoView(container.getContext());
            img.setBackgroundColor(Color.rgb(0, 0, 0));

            // A missing store path leaves the path empty, and any path that does not start with
            // http is treated as a local file.
            String locurl = "";
            if (!TextUtils.isEmpty(Bimp.bureauList.get(position).getStorePath())) {
                locurl = Bimp.bureauList.get(position).getStorePath();
            }
            if (locurl.startsWith("http")) {
                // Loads asynchronously, and every callback hides the shared progress bar.
                ImageLoader.getInstance().displayImage(locurl, img, opt,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // The placeholder is centered while loading, and the finished
                                // image is switched to fit inside the view.
                                pb.setVisibility(View.GONE);
                                ((PhotoView)view).setScaleType(ImageView.ScaleType.CENTER);

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                                pb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                ((PhotoView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                pb.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                pb.setVisibility(View.GONE);
                            }
                        });
            } else {
                pb.setVisibility(View.GONE);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img.setVisibility(View.VISIBLE);
                // Local images are set directly from SDCardUtils.getSDcardBitmap, without the
                // placeholder or cache options.
                Bitmap bitmap = SDCardUtils.getSDcardBitmap(locurl);
                img.setImageBitmap(bitmap);
            }
            // The page fills the container. The view itself is returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
