/*
 * Full-screen swipeable viewer for a group chat's images, with a popup action that saves the
 * current image to the gallery. init() reads the intent extras, inflates the layout and adds a
 * HackyViewPager; onCreate then attaches the adapter over ChatGroupActivity.imageGroupList and
 * sets the "current/total" title. For each page the adapter takes the image from the sender's
 * local file, from a network URL through ImageLoader, or from the TIM image download cache.
 * Whichever way it uses, it records in the static mapPhoto which file backs that position. The
 * save action reads mapPhoto for the current item, and onDestroy clears it.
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
import com.seltalix.android.ui.im.message.ImageGroupMessage;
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

public class ImgChatGroupPagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based index of the page shown; starts from the "position" extra and follows scrolling.
     */
    private int mCurrentPage;
    /**
     * Maps page position to the file the save action should decode. An empty string means a
     * network load found no disk-cache file, "local" means the sender's original file exists on
     * the device, and any other value is a file path. A position with no entry has not finished
     * loading.
     */
    private static Map<Integer, String> mapPhoto = new HashMap<Integer, String>();
    public static boolean isl = false;

    /**
     * Static, like title and down, so the static adapter and its load callbacks can reach these
     * views without an activity reference.
     */
    private static ProgressBar progressBar;
    private ViewPager mViewPager;
    private static ImageView down;
    /**
     * Set from the "showDownBtn" extra and decides whether the save button is visible.
     */
    private boolean isShowDown = true;

    private static int screenWW;

    private static int screenHH;
    // 标题，用来显示当前页
    private static TextView title;
    private LinearLayout layoutRetrun;
    private LinearLayout layoutContent;


    /**
     * Built in onCreate and used only by the network-load branch of instantiateItem.
     */
    private static DisplayImageOptions opt;

    List<String> list;
    private String file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses mViewPager and title below, which are only assigned in init(), so init() must
        // already have run by this point.
        super.onCreate(savedInstanceState);

        LogUtils.i("imageGroupList==", ChatGroupActivity.imageGroupList.size()+"");
        // Stores the first two values of ScreenUtils.getScreenDispaly in screenWW and screenHH; no
        // code in this class reads them again.
        screenWW = ScreenUtils.getScreenDispaly(this)[0];
        screenHH = ScreenUtils.getScreenDispaly(this)[1];

        mViewPager.setAdapter(new ImgBrowerPagerAdapter(ChatGroupActivity.imageGroupList));
        // The title's page number is one-based, so position 0 shows as "1/n".
        mViewPager.setCurrentItem(mCurrentPage);
        /**
         * title显示当前位置
         */
        setTitleContent(ChatGroupActivity.imageGroupList.size(), mCurrentPage + 1);

        // Options for URL loads: a placeholder drawable while loading and on empty or failed URIs,
        // memory and disk caching, and RGB_565 decoding with a 20 ms fade-in. The disk cache is
        // where onLoadingComplete looks up the file to save.
        opt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_tpjz_icon)
                .showImageForEmptyUri(R.drawable.bg_tpjz_icon).showImageOnFail(R.drawable.bg_tpjz_icon)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(20)).build();

    }


    /**
     * 根据当前页更新标题
     *
     * @param size
     * @param current
     */
    private static void setTitleContent(int size, int current) {
        // Writes the text as "current/size", for example "3/10".
        title.setText(current + "/" + size);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Keeps the "islocal" extra in the public static isl; no code in this class reads it.
        isl = intent.getBooleanExtra("islocal", false);
        mCurrentPage = intent.getIntExtra("position", 0);
        isShowDown = intent.getBooleanExtra("showDownBtn", true);

        file = getIntent().getStringExtra("filename");

        // The content view must be set before the findViewById calls that follow, or they find
        // nothing.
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
        // The pager is created in code and added to layoutContent rather than inflated, so the
        // layout file has no pager entry.
        mViewPager = new HackyViewPager(this);
        layoutContent.addView(mViewPager);

    }

    @Override
    public void listener() {
        layoutRetrun.setOnClickListener(this);
        down.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // onPageScrolled reports the leftmost visible page, so the title changes while the
                // user is still dragging, not only once a page settles.
                mCurrentPage = arg0;
                setTitleContent(ChatGroupActivity.imageGroupList.size(), mCurrentPage + 1);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }

        });
        // Assigns the same listener to down a second time, as already done at the start of this
        // method.
        down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_img_brower_content:
                break;
            case R.id.layout_return:
                backLast();
                break;
            case R.id.text_img_brower_pager_down:


                // Opens the shared delete-style popup layout and changes it into a single "save
                // image" action.
                DialogUtil.showPopupWindow(this, R.layout.dialog_chat_del, new DialogUtil.OnEventListener() {

                    @Override
                    public void eventListener(View v, final Object o) {

                        // Hides the popup's prompt text and divider so that only the action
                        // buttons remain.
                        v.findViewById(R.id.del_tishi).setVisibility(View.GONE);
                        v.findViewById(R.id.view_tishi).setVisibility(View.GONE);

                        ((TextView) v.findViewById(R.id.chat_del_pass_text)).setText("保存图片");
                        ((LinearLayout) v.findViewById(R.id.chat_del_pass)).setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bgall));
                        // DialogUtil passes the PopupWindow as the event object, so both buttons
                        // can dismiss it.
                        final PopupWindow popupWindows = (PopupWindow) o;
                        v.findViewById(R.id.chat_del_pass).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Returns early, without dismissing the popup, when
                                // ToolUtlis.isFastDoubleClick(3000) is true.
                                if (ToolUtlis.isFastDoubleClick(3000)) {
                                    return;
                                }

                                // 打印所有的key和value
                                for (Integer key : mapPhoto.keySet()) {
                                    System.out.println("key= " + key + " and value= " + mapPhoto.get(key));
                                }
                                // With no entry, the current page's image has not finished loading
                                // or its download failed, so nothing is saved and the popup stays
                                // open.
                                if (mapPhoto.get(mViewPager.getCurrentItem()) == null) {
                                    LogUtils.i("failure.reason=", mViewPager.getCurrentItem() + "");
                                    return;
                                }
                                // An empty value comes from a network load whose disk-cache file
                                // was missing, so a failure toast is shown.
                                if (mapPhoto.get(mViewPager.getCurrentItem()).equals("")) {
                                    Toast.makeText(ImgChatGroupPagerActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                } else if (mapPhoto.get(mViewPager.getCurrentItem()).equals("local")) {
                                    Toast.makeText(ImgChatGroupPagerActivity.this, "图片本地已存在", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Decodes the full file at the mapped path. A null bitmap, for
                                    // example from a file that was removed, produces the failure
                                    // toast.
                                    Bitmap image = BitmapFactory.decodeFile(mapPhoto.get(mViewPager.getCurrentItem()));
                                    if (image != null) {
                                        ImageUtils.saveImageToGallery(ImgChatGroupPagerActivity.this, image);
                                    } else {
                                        ToastUtils.TextToast(ImgChatGroupPagerActivity.this, "保存失败", ToastUtils.LENGTH_SHORT);
                                    }
                                }
                                // Reached on every path through this handler except the
                                // double-click and no-entry returns.
                                popupWindows.dismiss();
                            }
                        });


                        v.findViewById(R.id.chat_del_not).setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        popupWindows.dismiss();
                                    }
                                });
                    }
                });


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapPhoto is static and keyed only by position, so clearing it stops a later viewer from
        // saving the wrong file for the same index.
        mapPhoto.clear();
    }

    // 图片的适配器
    static class ImgBrowerPagerAdapter extends PagerAdapter {

        /**
         * Holds the list given to the constructor, or an empty list if that was null. getCount and
         * instantiateItem read ChatGroupActivity.imageGroupList directly.
         */
        List<ImageGroupMessage> urls;

        public ImgBrowerPagerAdapter(List<ImageGroupMessage> list) {
            urls = list;
            if (urls == null) {
                urls = new ArrayList<ImageGroupMessage>();

            }
        }

        @Override
        public int getCount() {
            return ChatGroupActivity.imageGroupList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is itself the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page starts with a black background and the loading placeholder; one of the
            // load paths below replaces the placeholder.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.rgb(0, 0, 0));
            photoView.setImageResource(R.drawable.bg_tpjz_icon);
            LogUtils.i("ImgChatGroupPagerActivity11", "position=" + position);

            ImageGroupMessage info = ChatGroupActivity.imageGroupList.get(position);
            // Assumes element 0 of every listed message is an image element; any other element
            // type would cause a ClassCastException.
            TIMImageElem images = (TIMImageElem) ChatGroupActivity.imageGroupList.get(position).getMessage().getElement(0);
            // The device file path is tried only for images the user sent. Received images always
            // go through the TIM download in getTimeMessage.
            if (info.isSelf()) {
                String path = "";

                // A null or empty path stays "", which then fails the http test and the file check
                // below, so the image is downloaded.
                if (!TextUtils.isEmpty(images.getPath())) {
                    path = images.getPath();
                }
                // A sent image with an http path is loaded from the network. Its disk cache file is
                // recorded for saving only once loading completes, so a failed load leaves that
                // position unsaveable.
                if (path.startsWith("http")) {
                    LogUtils.i("ImgChatGroupPagerActivity", "自己发送图片网络加载");
                    ImageLoader.getInstance().displayImage(path, photoView, opt, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Hides the shared spinner as soon as loading starts, so the
                            // placeholder image is the only sign that loading is still going on.
                            progressBar.setVisibility(View.GONE);
                            final PhotoView img = (PhotoView) view;

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                            // The lookup works because opt enables disk caching; the file is null
                            // if the cache holds no entry for the URI.
                            File cachedFile = ImageLoader.getInstance().getDiscCache().get(imageUri);
                            savePath = cachedFile != null ? cachedFile.getAbsolutePath() : "";
                            mapPhoto.put(position, savePath);
                            LogUtils.i("ImgChatGroupPagerActivity", "position=" + position + ",path=" + savePath);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // For a local path or a download the spinner is hidden at once, as the
                    // placeholder or thumbnail covers the wait.
                    progressBar.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);

                    File file = new File(path);
                    if (file.exists()) {
                        // Marks the position with "local" instead of the path, which makes the
                        // save action report that the file already exists.
                        savePath = "local";
                        mapPhoto.put(position, savePath);
                        LogUtils.i("ImgChatGroupPagerActivity", "position=" + position + ",path=" + savePath);
                        ImageLoader.getInstance().displayImage("file://" + path, photoView, ConfigUtils.options_brower4);
                    } else {
                        getTimeMessage(images, photoView, position);
                    }
                }
            } else {
                getTimeMessage(images, photoView, position);
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Shared by every call to loadImage and only used for the existence check on the
         * original's cache file.
         */
        private File cacheFile = null;

        /**
         * One static value shared by all pages and callbacks, so it is only meaningful up to the
         * mapPhoto.put that follows each assignment; mapPhoto holds the value kept per position.
         */
        private static String savePath = "";

        /**
         * Picks the Original and Thumb entries from the element's image list. If a type appears
         * more than once, the last entry of that type wins.
         */
        private void getTimeMessage(TIMImageElem images, final PhotoView photoView, final int position) {
            TIMImage thumb = null;
            TIMImage origal = null;
            for (TIMImage image : images.getImageList()) {
                if (image.getType() == TIMImageType.Original) {
                    origal = image;
                }
                if (image.getType() == TIMImageType.Thumb) {
                    thumb = image;
                }
            }
            // The original image is passed without a null check, but the thumbnail is checked for
            // null inside loadImage.
            loadImage(origal, thumb, photoView, position);
        }

        /**
         * Checks for a cached copy of the original, named after its UUID. If one exists it is
         * shown and recorded at once. Otherwise the thumbnail's cache file, if a thumbnail exists,
         * is shown while the original is downloaded, written to that cache path, shown, and
         * recorded for saving.
         */
        private void loadImage(final TIMImage origal, final TIMImage thumb, final PhotoView photoView, final int position) {
            final String uuid = origal.getUuid();
            cacheFile = new File(FileUtils.getCacheFilePath(uuid));
            // A cache file left by an earlier download lets this page skip the network.
            if (cacheFile.exists()) {
                savePath = FileUtils.getCacheFilePath(uuid);
                ImageLoader.getInstance().displayImage("file://" + FileUtils.getCacheFilePath(uuid), photoView, ConfigUtils.options_brower4);
                mapPhoto.put(position, savePath);
                LogUtils.i("ImgChatGroupPagerActivity", "position=" + position + ",path=" + savePath);
            } else {
                if (thumb != null) {
                    // Points at the thumbnail's cache file without checking that it exists; the
                    // loader then falls back to its failure drawable.
                    ImageLoader.getInstance().displayImage("file://" + FileUtils.getCacheFilePath(thumb.getUuid()), photoView, ConfigUtils.options_brower4);
                }

                // 下载原图并缓存到本地
                origal.getImage(new TIMValueCallBack<byte[]>() {
                    @Override
                    public void onError(int i, String s) {
                        // On a failed download no mapPhoto entry is written, so saving this
                        // position logs and returns without saving.
                        savePath = "";
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        // The bytes are decoded and saved through PictureUtil to the UUID cache
                        // path, so a later visit takes the cache-hit branch.
                        Bitmap bitmap = BitmapUtils.Bytes2Bimap(bytes);
                        savePath = FileUtils.getCacheFilePath(uuid);
                        PictureUtil.saveBitmap(savePath, bitmap);
                        ImageLoader.getInstance().displayImage("file://" + savePath, photoView, ConfigUtils.options_brower4);
                        mapPhoto.put(position, savePath);
                        LogUtils.i("ImgChatGroupPagerActivity", "position=" + position + ",path=" + savePath);

                        // The decoded bitmap is recycled after it has been written; the view shows
                        // the file loaded again through ImageLoader, not this bitmap.
                        bitmap.recycle();
                    }
                });
            }
        }



    }


    /**
     * Decodes a file scaled down to about the display size and rotated according to its EXIF
     * orientation. It returns null, with a toast, when the file cannot be decoded, and it also
     * returns null when reading the EXIF data throws an IOException.
     */
    private Bitmap getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int w = options.outWidth;
        int h = options.outHeight;
        int ww, hh;

        // For a landscape image the target width is the display width and the height keeps the
        // aspect ratio. For example, 4000x3000 on a 1080-wide display gives a target of 1080x810.
        // Otherwise the display height is the target height.
        if (w > h) {
            ww = this.getWindowManager().getDefaultDisplay().getWidth();
            hh = ww * h / w;
        } else {
            hh = this.getWindowManager().getDefaultDisplay().getHeight();
            ww = hh * w / h;
        }
        // Doubles the sample size while half of both dimensions, divided by it, still exceeds the
        // target. For 4000x3000 against 1080x810, be becomes 2, since 1500>810 and 2000>1080, then
        // stops because 750 is not more than 810. The result is a 2000x1500 decode.
        int be = 1;
        if (h > hh || w > ww) {
            int halfH = h / 2;
            int halfW = w / 2;
            while (halfH / be > hh && halfW / be > ww) be = be * 2;
        }
        try {
            // Any value of 1 or less decodes at full size.
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                Toast.makeText(this, "未找到文件，请稍候重试", Toast.LENGTH_SHORT).show();
                return null;
            }
            // Only ORIENTATION_ROTATE_180 and ORIENTATION_ROTATE_90 add a rotation; every other
            // tag leaves the identity matrix, so the image keeps its decoded orientation.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
            }
            // Produces a new bitmap with the matrix applied and filtering on; with the identity
            // matrix the pixels stay unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            return bitmap;
        } catch (IOException ex) {
        }
        return null;
    }
}
