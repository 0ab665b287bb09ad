/*
 * Pages full screen through the pictures in the shared static list showSelectBitmap, and lets the
 * user delete the one on screen. init reads the starting page and whether to show the delete
 * button, then builds a pager backed by ImgBrowerPagerAdapter, which reads the same list. Deleting
 * shrinks that list in place and rebuilds the pager. Leaving after any deletion reports RESULT_OK,
 * and deleting the last picture closes the screen at once. The title, delete button, progress bar
 * and image options are static fields, so the static adapter reads the views of whichever instance
 * ran init last.
 */
package com.seltalix.android.ui.mine;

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
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.entity.BasePicture;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FeedBackPicActivity extends Activity implements
        View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * These fields are static so the static nested adapter can reach them; each init overwrites
     * them with the newest instance's views and options.
     */
    private static TextView down;
    private static DisplayImageOptions opt;
    private static ProgressBar pb;
    private int mCurrentPage;
    private boolean isShowDown = true;
    private LinearLayout layoutContent, layoutRetrun;
    private static TextView title;
    /**
     * This list is shared state. The pager shows it, the delete button removes from it in place,
     * and callers fill it before starting this screen and read it again after RESULT_OK.
     */
    public static ArrayList<BasePicture> showSelectBitmap = new ArrayList<BasePicture>();
    /**
     * Set by any deletion; it decides whether leaving through the return button or back reports
     * RESULT_OK.
     */
    private boolean changed = false;
    private ImgBrowerPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
    }

    /**
     * The title reads "current/total" with a 1-based current page. For example, index 2 of 5
     * pictures shows "3/5".
     */
    private static void setTitleContent(int totolPage, int currentPage) {
        title.setText(currentPage + "/" + totolPage);
    }


    public void init() {
        Intent intent = getIntent();
        // "position" is the 0-based starting page, and "showDownBtn" defaults to true, so the
        // delete button shows unless a caller turns it off.
        mCurrentPage = intent.getIntExtra("position", 0);
        isShowDown = intent.getBooleanExtra("showDownBtn", true);
        setContentView(R.layout.activity_image_shop);
        layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);

        title = (TextView) findViewById(R.id.message_title);
        down = (TextView) findViewById(R.id.text_img_brower_pager_delete);
        if (isShowDown) {
            down.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.GONE);
        }
        layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);
        pb = (ProgressBar) findViewById(R.id.pb_img_brower_loading);
        // The pager is created in code and added to the content container rather than taken from
        // the layout, then moved to the starting page.
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);
        adapter = new ImgBrowerPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentPage);
        setTitleContent(showSelectBitmap.size(), mCurrentPage + 1);
        // opt is built after setAdapter and is only read inside instantiateItem for http paths. It
        // shows bg_tpjz_icon while loading, for an empty URI and on failure, caches in memory and
        // on disk, decodes as RGB_565 and fades in over 20 ms.
        opt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_tpjz_icon)
                .showImageForEmptyUri(R.drawable.bg_tpjz_icon)
                .showImageOnFail(R.drawable.bg_tpjz_icon).cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(20)).build();
    }


    public void setListener() {
        layoutRetrun.setOnClickListener(this);
        down.setOnClickListener(this);
        mViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                        // The page index and title follow every scroll callback; onPageSelected is
                        // left empty.
                        mCurrentPage = position;
                        setTitleContent(showSelectBitmap.size(),
                                mCurrentPage + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
        down.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.layout_return:
                // The return button sets RESULT_OK with an empty Intent only after a deletion;
                // otherwise the activity's default result stands.
                if (changed) {
                    setResult(Activity.RESULT_OK, new Intent());
                }
                finish();
                break;

            case R.id.text_img_brower_pager_delete:
                // The current index is removed from the shared list, and then the same adapter is
                // set again. Because the adapter keeps the default getItemPosition, this forces
                // the pager to rebuild its pages from the shorter list. For example, with 3
                // pictures and page 1 showing, the list drops to 2 entries.
                int cur = mViewPager.getCurrentItem();
                showSelectBitmap.remove(cur);
                mViewPager.setAdapter(adapter);
                changed = true;
                // Once the list is empty nothing is left to page through, so the result is
                // reported and the screen closes immediately.
                if (showSelectBitmap.size() == 0) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    return;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the return button: RESULT_OK only after a deletion.
        if (changed) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }


    /**
     * The adapter holds no data of its own. Every page comes from showSelectBitmap, and the
     * progress bar and options come from the outer static fields.
     */
    static class ImgBrowerPagerAdapter extends PagerAdapter {


        public ImgBrowerPagerAdapter() {

        }

        @Override
        public int getCount() {
            // The page count follows the shared list's size, so a removal must be followed by
            // resetting the adapter, as onClick does.
            return showSelectBitmap.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page is a new PhotoView on black, added full size to the container and returned
            // as its own key object.
            PhotoView imgView = new PhotoView(container.getContext());
            imgView.setBackgroundColor(Color.rgb(0, 0, 0));
            // A null or empty store path leaves bitPath as "", which does not start with "http"
            // and so goes to the local branch.
            String bitPath = "";
            if (!TextUtils.isEmpty(showSelectBitmap.get(position)
                    .getStorePath())) {
                bitPath = showSelectBitmap.get(position).getStorePath();

            }
            // Paths starting with "http" load asynchronously through ImageLoader with opt; every
            // other path is decoded through SDCardUtils.getSDcardBitmap and shown at once.
            if (bitPath.startsWith("http")) {
                ImageLoader.getInstance().displayImage(bitPath, imgView, opt,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // The shared progress bar is hidden on every outcome, including
                                // the start. The page uses CENTER while loading and switches to
                                // CENTER_INSIDE once loaded, so the whole picture fits.
                                pb.setVisibility(View.GONE);
                                ((PhotoView) view).setScaleType(ImageView.ScaleType.CENTER);
                            }


                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                pb.setVisibility(View.GONE);
                                ((PhotoView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }


                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                pb.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                pb.setVisibility(View.GONE);
                            }
                        });
            } else {
                // The local branch hides the shared progress bar and uses CENTER_INSIDE, the same
                // as a completed remote load.
                pb.setVisibility(View.GONE);
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageBitmap(SDCardUtils.getSDcardBitmap(bitPath));
            }

            container.addView(imgView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imgView;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, keeping only the pager's live pages in
            // the container.
            container.removeView((View) object);

        }

    }

}
