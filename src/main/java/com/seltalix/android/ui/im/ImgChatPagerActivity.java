/*
 * Shows the image messages of ChatActivity.imageList in a swipeable pager, one zoomable PhotoView
 * per page, and lets the user save the current page's image to the gallery. init() reads the
 * intent extras and builds the views, including a HackyViewPager added to the content layout.
 * onCreate then attaches the adapter and builds the display options, and listener() wires the
 * clicks and page tracking. The static adapter loads each page from a URL, a local file or a
 * download, and records in the static mapPhoto, per position, what the save button may use. These
 * statics are cleared only in onDestroy.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.BitmapUtils;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.HackyViewPager;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.message.ImageMessage;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片浏览界面，可向左向右滑动进行图片查看
 */
public class ImgChatPagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Static so that the static adapter and its callbacks can reach it; progressBar, title,
     * mapPhoto and opt are static for the same reason.
     */
    private static ImageView down;
    private LinearLayout layoutRetrun;
    private static ProgressBar progressBar;
    private static int screenHH;
    private static int screenWW;
    /**
     * Maps a page position to what the save button uses: a decodable file path, "local" for a file
     * already on the device, or "" when no file could be found. A position with no entry yet makes
     * the save button do nothing.
     */
    private static Map<Integer, String> mapPhoto = new HashMap<>();
    private LinearLayout layoutContent;
    public static boolean isl = false;
    private String file;
    /**
     * Holds the last path written by any page load and is shared by all pages, so the value for
     * each page is kept in mapPhoto instead.
     */
    private static String savePath = "";
    private boolean isShowDown=true;
    private static TextView title;
    /**
     * Zero-based page index; the title shows it one-based.
     */
    private int mCurrentPage;
    private static DisplayImageOptions opt;
    List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("imageList==",""+ ChatActivity.imageList.size());
        screenWW= ScreenUtils.getScreenDispaly(this)[0];
        screenHH= ScreenUtils.getScreenDispaly(this)[1];
        // mViewPager and title are assigned only in init(), so init() must have run before this
        // line.
        mViewPager.setAdapter(new ImgBrowerPagerAdapter( ChatActivity.imageList));
        mViewPager.setCurrentItem(mCurrentPage);
        setTitleContent( ChatActivity.imageList.size(), mCurrentPage + 1);
        // The adapter's network branch passes opt to the loader, so opt must be set before a page
        // with an http path is instantiated.
        opt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_tpjz_icon) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_tpjz_icon)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_tpjz_icon) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(20))// 是否图片加载好后渐入的动画时间
                .build(); // 构建完成
    }

    /**
     * 设置标题的显示
     */
    private static void setTitleContent(int count, int position) {
        // Example: page index 2 of 5 images gives position 3 and the text "3/5".
        title.setText(position + "/" + count);
    }

    @Override
    public void init() {
        Intent intent=getIntent();
        isl = intent.getBooleanExtra("islocal", false);
        mCurrentPage=intent.getIntExtra("position",0);
        isShowDown=intent.getBooleanExtra("showDownBtn",true);
        file = getIntent().getStringExtra("filename");
        setContentView(R.layout.img_brower_pager_activity);
        layoutContent = (LinearLayout) findViewById(R.id.layout_img_brower_content);
        title = (TextView) findViewById(R.id.message_title);
        down = (ImageView) findViewById(R.id.text_img_brower_pager_down);
        if (isShowDown) {
            down.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.GONE);
        }
        layoutRetrun = (LinearLayout) findViewById(R.id.layout_return);
        progressBar = (ProgressBar) findViewById(R.id.pb_img_brower_loading);
        // The pager is created in code and added to layoutContent rather than inflated from the
        // layout.
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);
    }

    @Override
    public void listener() {
        layoutRetrun.setOnClickListener(this);
        down.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {//arg0为当前显示的图片号
                // arg0 is the index of the leftmost visible page while dragging, so the title
                // changes during the swipe, before a page settles.
                mCurrentPage=arg0;
                setTitleContent( ChatActivity.imageList.size(), mCurrentPage + 1);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        down.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                backLast();
                break;
            case R.id.text_img_brower_pager_down://弹出提示保存的dialog
                // The popup reuses the delete dialog layout: its hint views are hidden and its
                // confirm button is relabelled to save.
                DialogUtil.showPopupWindow(this, R.layout.dialog_chat_del, new DialogUtil.OnEventListener() {
                    @Override
                    public void eventListener(View view, final Object obj) {
                        view.findViewById(R.id.del_tishi).setVisibility(view.GONE);
                        view.findViewById(R.id.view_tishi).setVisibility(view.GONE);
                        ((TextView)view.findViewById(R.id.chat_del_pass_text)).setText("保存图片");
                        ((LinearLayout)view.findViewById(R.id.chat_del_pass)).setBackgroundDrawable(
                                ImgChatPagerActivity.this.getResources()
                                .getDrawable(R.drawable.corners_bgall));
                        final PopupWindow popupWindows = (PopupWindow) obj;
                        view.findViewById(R.id.chat_del_pass).setOnClickListener(new View.OnClickListener() {//点击保存图片按钮
                            @Override
                            public void onClick(View v) {
                                // A click within 3000 ms of the previous one is ignored.
                                if (ToolUtlis.isFastDoubleClick(3000)) {
                                    return;
                                }
                                // No entry for this page yet, for example while its download is
                                // running or after it failed, leaves the popup open and shows no
                                // message.
                                if (mapPhoto.get(mViewPager.getCurrentItem()) == null) {
                                    return;
                                }
                                if (mapPhoto.get(mViewPager.getCurrentItem()).equals("")) {
                                    Toast.makeText(ImgChatPagerActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                } else if (mapPhoto.get(mViewPager.getCurrentItem()).equals("local")) {
                                    Toast.makeText(ImgChatPagerActivity.this, "图片本地已存在", Toast.LENGTH_SHORT).show();
                                } else {
                                //这是保存图片
                                    Bitmap bmp = BitmapFactory.decodeFile(mapPhoto.get(mViewPager.getCurrentItem()));
                                    // The recorded path is decoded again here; a null bitmap means
                                    // the file is missing or can't be decoded as an image.
                                    if (bmp != null) {
                                        ImageUtils.saveImageToGallery(ImgChatPagerActivity.this, bmp);
                                    } else {
                                        ToastUtils.TextToast(ImgChatPagerActivity.this, "保存失败", ToastUtils.LENGTH_SHORT);
                                    }
                                }
                                // The popup is dismissed on every path except the two early
                                // returns above.
                                popupWindows.dismiss();
                            }
                        });
                        view.findViewById(R.id.chat_del_not).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindows.dismiss();
                            }
                        });

                    }
                });
                break;
            case R.id.layout_img_brower_content:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapPhoto is static and keyed by position, so stale entries would otherwise point at the
        // wrong images in the next browser that opens.
        mapPhoto.clear();
    }

    /**
     * Decodes srcPath downsampled to fit the screen and rotated by its EXIF orientation. It
     * returns null if the file can't be decoded or its EXIF can't be read.
     */
    private Bitmap getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        // After the bounds-only pass these hold the full image size, and no pixels have been
        // decoded yet.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int ww;
        int hh;
        // The image is fitted to the display. A landscape image keeps the display width and a
        // portrait one the display height, and the other side follows the aspect ratio.
        if (w > h) {
            ww = getWindowManager().getDefaultDisplay().getWidth();
            hh = ww * h / w;
        } else {
            hh = getWindowManager().getDefaultDisplay().getHeight();
            ww = w * hh / h;
        }

        //缩放比，be=1表示不缩放
        int be;
        if (h <= hh && w <= ww) {
            be = 1;
        } else {
            int halfHeight = h / 2;
            int halfWidth = w / 2;
            // be doubles while both half-sides still exceed the target. Example: a 4000x3000 image
            // on a 1080-wide display gives ww=1080 and hh=810. With halfHeight 1500 and halfWidth
            // 2000, be=1 passes, but be=2 gives 750, which is not above 810, so be=2.
            for (be = 1; halfHeight / be > hh && halfWidth / be > ww; be *= 2) {
            }
        }
        try {
            newOpts.inSampleSize = be;//设置缩放比例
            //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            newOpts.inJustDecodeBounds = false;

            Matrix matrix = new Matrix();
            //压缩图片
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            if (bitmap == null) {
                Toast.makeText(this, "未找到文件，请稍候重试", Toast.LENGTH_SHORT).show();
                return null;
            }
            // Only the 180 and 90 degree tags rotate the image; any other value leaves the matrix
            // as the identity.
            int rotate = new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            //旋转图片
            if (rotate == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180f);
            } else if (rotate == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90f);
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Static nested, so it reaches the activity's state only through static fields.
     */
    static class ImgBrowerPagerAdapter extends PagerAdapter {
        private File cacheFile = null;
        List<ImageMessage> urls;

        /**
         * 图片的url地址集合
         */
        public ImgBrowerPagerAdapter(List<ImageMessage> urls) {
            super();
            this.urls = urls;
            if (this.urls == null) {
                this.urls = new ArrayList<ImageMessage>();
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // The count and every page come from ChatActivity.imageList directly; the urls field
            // is kept, but no method here reads it.
            return  ChatActivity.imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page starts black and shows the loading placeholder until a source is
            // displayed.
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.rgb(0, 0, 0));
            photoView.setImageResource(R.drawable.bg_tpjz_icon);
            final  ImageMessage imageMessage= ChatActivity.imageList.get(position);
            // Only element 0 of the message is read, and it is cast to an image element.
            TIMImageElem imageElem = (TIMImageElem) ChatActivity.imageList.get(position).getMessage().getElement(0);
            if(imageMessage.isSelf()) {
                String path = "";
                // A null or empty path stays "", so startsWith below always receives a non-null
                // string.
                if (!TextUtils.isEmpty(imageElem.getPath())) {
                    path = imageElem.getPath();
                }
                //自己发送
                if (path.startsWith("http")) {//判断是不是网络图片
                    LogUtils.i("ImgChatPagerActivity","自己发送图片网络加载");
                    ImageLoader.getInstance().displayImage(path, photoView, opt,
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    // Every callback hides the same progress bar, which is one
                                    // view shared by all pages.
                                    progressBar.setVisibility(View.GONE);
                                    PhotoView photoView = (PhotoView) view;
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    progressBar.setVisibility(View.GONE);
                                    // The disk cache file for the URI is recorded here, since the
                                    // save path is passed to BitmapFactory.decodeFile.
                                    File cached = ImageLoader.getInstance().getDiscCache().get(imageUri);
                                    mapPhoto.put(position, cached != null && cached.exists() ? cached.getAbsolutePath() : "");
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri,
                                                               View view) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    progressBar.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    // A file at the sender's own path marks the page "local", so saving reports
                    // that the image already exists.
                    if(new File(path).exists()){//本地有图片缓存
                        savePath="local";
                        mapPhoto.put(position,savePath);
                        LogUtils.i("ImgChatPagerActivity","自己发送图片本地加载"+path);
                        ImageLoader.getInstance().displayImage(
                        "file://"+path,photoView, ConfigUtils.options_brower4);
                    }else{//没有缓存到本地
                        // The sender's file is gone, so the page falls back to the copies held by
                        // the image element.
                        getTimeMessage(imageElem,photoView,position);
                    }
                }
            }else{//不是自己发的网络加载方式
                getTimeMessage(imageElem,photoView,position);
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //没有最原始发的图片 下载图片
        private void getTimeMessage(TIMImageElem imageElem,final PhotoView photoView,final int position){
            // When several entries share a type, the last one in the list wins.
            List<TIMImage> list=imageElem.getImageList();
            TIMImage timImage=null,timImage2=null;
            for(int i=0;i<list.size();i++){
                if(list.get(i).getType() == TIMImageType.Original){
                    timImage=list.get(i);
                }
                if(list.get(i).getType() == TIMImageType.Thumb){
                    timImage2=list.get(i);
                }
            }
            loadImage(timImage, timImage2, photoView,  position);
        }

        //下载图片
        private void loadImage(TIMImage timImage, TIMImage timImage2, final PhotoView photoView, final int position) {
            // The uuid of the Original entry names the cache file, so a later viewing finds it and
            // skips the download.
            final String uuid = timImage.getUuid();
            cacheFile = new File(FileUtils.getCacheFilePath(uuid));
            if (cacheFile.exists()) {
                savePath=FileUtils.getCacheFilePath(uuid);
                LogUtils.i("ImgChatPagerActivity","本地已经有缓存");
                ImageLoader.getInstance().displayImage(
                        "file://"+FileUtils.getCacheFilePath(uuid),photoView, ConfigUtils.options_brower4);
                mapPhoto.put(position,savePath);
            }else {
                // While the original downloads, the thumbnail is displayed from the cache path for
                // its own uuid.
                if (timImage2!=null&&timImage2.getType() == TIMImageType.Thumb){//原始图片下载慢时，先显示缩略图
                    ImageLoader.getInstance().displayImage(
                            "file://"+FileUtils.getCacheFilePath(timImage2.getUuid()),photoView, ConfigUtils.options_brower4);
                }
                // On success the bytes are decoded and written to the uuid cache path, and that
                // file is displayed and recorded for the save button.
                timImage.getImage(new TIMValueCallBack<byte[]>() {
                    public void onError(int code, String desc) {
                        // An error sets only the shared savePath; mapPhoto gets no entry, so
                        // saving this page does nothing.
                        savePath="";
                    }

                    public void onSuccess(byte[] imageData) {
                        Bitmap bitmap = BitmapUtils.Bytes2Bimap(imageData);
                        savePath=FileUtils.getCacheFilePath(uuid);
                        PictureUtil.saveBitmap(savePath,bitmap);
                        ImageLoader.getInstance().displayImage(
                                "file://"+savePath,photoView, ConfigUtils.options_brower4);
                        mapPhoto.put(position,savePath);
                        // The bitmap is recycled after it is written; the page displays the file,
                        // not this bitmap.
                        bitmap.recycle();
                    }
                });
            }
        }


    }
}
