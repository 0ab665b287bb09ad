/*
 * Shows a full-screen, zoomable image browser for a serializable list of O2OImageBean passed in
 * the intent, starting at a given position. Each page loads its image through Universal Image
 * Loader at a width derived from the display, and the title shows the one-based index over the
 * total. An optional delete button removes the current image from the list, which the adapter also
 * reads. When anything was deleted, the edited list is returned as the result on the return button
 * or back. setListener runs only if init did not finish early.
 */
package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.HackyViewPager;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片浏览
 */
public class ImgCirclePagerActivity extends Activity implements View.OnClickListener{
    private ViewPager mViewPager;
    private ImgBrowerPagerAdapter adapter;
    List<O2OImageBean> list;
    private ProgressBar pb;
    private TextView title;//标题
    private TextView down;
    private LinearLayout layoutRetrun;
    private LinearLayout layoutContent;
    /**
     * Static, and rebuilt at the end of each init after the adapter is attached; instantiateItem
     * reads it whenever a page is created.
     */
    private static DisplayImageOptions opt;
    private int mCurrentPage;
    private boolean isShowDown = true;
    /**
     * Becomes true after the first deletion and decides whether a result list is set on leaving.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init() finishes early when the image list is missing
        if (!isFinishing()) {
            setListener();
        }
    }

    private void setTitleContent(int page,int index){
        // Shows index over total: for example, page 3 of 5 reads "3/5", and after the last image
        // is deleted it reads "0/0".
        title.setText(index + "/" + page);
    }

    public void init(){
        //接收数据，对数据进行处理
        Intent intent = getIntent();
        list = (List<O2OImageBean>) intent.getSerializableExtra("o2olist");
        if(list==null){
            ToastUtils.TextToast(this, "参数错误", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // Defaults to the first image; the value is used as given for the pager's start page and
        // the title.
        mCurrentPage=intent.getIntExtra("position", 0);
        isShowDown=intent.getBooleanExtra("showDownBtn", true);//是否显示删除按钮,默认显示
        setContentView(R.layout.activity_image_shop);
        layoutContent=(LinearLayout) findViewById(R.id.layout_img_brower_content);
        title=(TextView) findViewById(R.id.message_title);
        down=(TextView) findViewById(R.id.text_img_brower_pager_delete);
        if(isShowDown){
            down.setVisibility(View.VISIBLE);
        }else{
            down.setVisibility(View.GONE);
        }
        layoutRetrun=(LinearLayout) findViewById(R.id.layout_return);
        pb=(ProgressBar) findViewById(R.id.pb_img_brower_loading);
        pb.setVisibility(View.GONE);

        //init viewpager
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);
        adapter=new ImgBrowerPagerAdapter(list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentPage);


        setTitleContent(list.size(),mCurrentPage+1);

        opt=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_tpjz_icon)
                .showImageForEmptyUri(R.drawable.bg_tpjz_icon)
                .showImageOnFail(R.drawable.bg_tpjz_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以何种比例缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 图片的解码类型
                .displayer(new FadeInBitmapDisplayer(20))//图片加载完成后以FadeIn方式显示到ImageView中
                .build();
    }

    /**
     * 设置监听事件
     */
    public void setListener(){
        layoutRetrun.setOnClickListener(this);
        down.setOnClickListener(this);
        // The title follows onPageScrolled, whose position is the leftmost visible page, so it
        // changes while a drag is still in progress rather than on selection.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPage=position;
                setTitleContent(list.size(),mCurrentPage+1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {}
        });
        down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layout_return:
                // Without a deletion no result is set, and the caller gets the default cancelled
                // result.
                if(changed){
                    Intent intent = new Intent();
                    intent.putExtra("o2olist", (Serializable) list);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.text_img_brower_pager_delete:
                int curr = mViewPager.getCurrentItem();
                // nothing left to delete once every image is removed
                if (curr >= list.size()) {
                    break;
                }
                // adapter holds this same list, so the removal also shrinks getCount. Setting the
                // adapter again rebuilds every page, since the default getItemPosition would keep
                // the stale views.
                list.remove(curr);
                mViewPager.setAdapter(adapter);
                // Stays on the same index, clamped to the new end. For example, deleting index 2
                // of 3 leaves 2 images and shows index 1 as "2/2". Deleting the only image gives
                // max(0, min(0, -1)) = 0 and the title "0/0".
                mCurrentPage = Math.max(0, Math.min(curr, list.size() - 1));
                mViewPager.setCurrentItem(mCurrentPage);
                setTitleContent(list.size(), list.isEmpty() ? 0 : mCurrentPage + 1);
                changed = true;
                break;
            default:
                break;
        }
    }

    /**
     * 返回键事件
     */
    @Override
    public void onBackPressed() {
        // Same result rule as the return button, so both exits report deletions.
        if(changed){
            Intent intent = new Intent();
            intent.putExtra("o2olist", (Serializable) list);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }


    /**
     * 自定义pagerview的适配器
     */
    class ImgBrowerPagerAdapter extends PagerAdapter{
        /**
         * The same list the activity edits, not a copy; only a null argument is replaced by a new
         * empty list.
         */
        List<O2OImageBean> urls;

        public ImgBrowerPagerAdapter(List<O2OImageBean> arr){
            this.urls=arr;
            if(urls==null){
                urls=new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.rgb(0, 0, 0));
            // Requests the image sized through OssUtils to the display's first dimension. opt
            // shows the placeholder while the image loads, when the URL is empty and when loading
            // fails.
            ImageLoader.getInstance().displayImage(OssUtils.relizePicWidth(urls.get(position).getImgUrl(), ScreenUtils.getScreenDispaly(ImgCirclePagerActivity.this)[0]), photoView, opt, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                }

                // Once the bitmap arrives, the view switches to CENTER_INSIDE so the whole image
                // fits on the page; the placeholder keeps the view's default scale type.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((PhotoView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

    }
}
