/*
 * Wraps one Tencent IM video element as a chat message and uses ChatGroupActivity's static flag
 * and resources. One constructor wraps a received TIMMessage. The other builds an outgoing message
 * from a recorded file, saving a possibly rotated thumbnail and the duration. showMessage binds
 * the message to a ChatAdapter row: while sending it draws the cover from the local snapshot file,
 * and once sent it draws it from a cache file named by the snapshot UUID, downloading it first if
 * absent. For sent messages, setVideoEvent then attaches a click handler that opens
 * VideoPlayFragment with a local or cached path.
 */
package com.seltalix.android.ui.im.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.BitmapUtils;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.im.Message;
import com.seltalix.android.ui.im.VideoPlayFragment;
import com.seltalix.android.ui.im.util.MediaUtil;
import com.seltalix.android.ui.im.widget.MyVideoLoadingProgressView;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义消息，视频消息
 */
public class VideoGroupMessage extends Message {
    private static final String TAG = "VideoMessage";
    private static final int ID_BTN1 = 1;
    private static boolean isloading;
    public MyVideoLoadingProgressView videoLoadingProgressView;

    /**
     * 将消息转化成消息实例
     *
     * @param message
     */
    public VideoGroupMessage(TIMMessage message) {
        this.message = message;
    }

    int wid, heght;
    boolean isM = false;
    /**
     * The constructor and showMessage each declare their own local e, so this field is not the
     * element they build or read.
     */
    TIMVideoElem e;

    /**
     * 通过视频文件构建消息实例
     *
     * @param filePath 视频文件地址
     */
    public VideoGroupMessage(String filePath, int lag) {//1、前置2、后置3、横屏
        // Builds an outgoing message holding a single video element, whose video path is the cache
        // path derived from filePath.
        message = new TIMMessage();
        TIMVideoElem e = new TIMVideoElem();
        e.setVideoPath(FileUtils.getCacheFilePath(filePath));
        // The MINI_KIND thumbnail is the source of the cover snapshot saved below.
        Bitmap b = ThumbnailUtils.createVideoThumbnail(FileUtils.getCacheFilePath(filePath),
                MediaStore.Video.Thumbnails.MINI_KIND);
        Bitmap rw = null;
        // lag 1 rotates the thumbnail by 270 through adjustPhotoRotation1 and lag 2 rotates it by
        // 90 through adjustPhotoRotation; any other value keeps it unrotated. Snapshot files are
        // named from the current time down to the second, so two messages built in the same second
        // pass the same name to createFile.
        if (lag == 1) {
            rw = BitmapUtils.adjustPhotoRotation1(b, 270);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            e.setSnapshotPath(FileUtils.createFile(rw, format.format(new Date())));
            // The original thumbnail is recycled once its rotated copy is saved, which is why its
            // sizes must not be read later in this branch.
            b.recycle();
        } else if (lag == 2) {
            rw = BitmapUtils.adjustPhotoRotation(b, 90);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            e.setSnapshotPath(FileUtils.createFile(rw, format.format(new Date())));
            b.recycle();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            e.setSnapshotPath(FileUtils.createFile(b, format.format(new Date())));
        }

        TIMSnapshot s = new TIMSnapshot();
        s.setType("PNG");
        // Sizes are taken from the bitmap that was actually saved: rw for lag 1 or 2, because b is
        // recycled there, and b otherwise.
        if (lag == 1 || lag == 2) {
            s.setHeight(rw.getHeight());
            s.setWidth(rw.getWidth());
        } else {
            s.setHeight(b.getHeight());
            s.setWidth(b.getWidth());
        }
        TIMVideo v = new TIMVideo();
        v.setType("mp4");
        // The duration is divided by 1000 before storing; showMessage multiplies it back by 1000
        // before formatting.
        v.setDuaration(MediaUtil.getInstance().getDuration(FileUtils.getCacheFilePath(filePath)) / 1000);
        e.setSnapshot(s);
        e.setVideo(v);
        message.addElement(e);
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // context must be an Activity because of the cast in setContent.
        clearView(viewHolder);
        setContent((Activity) context);
        // The tag marks which message owns this row, so the asynchronous download callback can
        // detect that the row was rebound.
        getBubbleView(viewHolder).setTag(this);
        final TIMVideoElem e = (TIMVideoElem) message.getElement(0);
        // x is the stored duration. It is logged raw and also formatted as if it were
        // milliseconds.
        long x = e.getVideoInfo().getDuaration();
        LogUtils.i("showMessage_video_duringtion", x + "");
        LogUtils.i("showMessage_video_duringtion", TimeUtils.millisToStr1(x) + "");

        viewHolder.yuyin_left.setVisibility(View.GONE);
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.cover.setVisibility(View.VISIBLE);
        viewHolder.coverLeft.setVisibility(View.VISIBLE);
        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        // Both duration labels get x * 1000; for example, a stored 15 is formatted from 15000.
        viewHolder.statusLoad.setText(TimeUtils.millisToStr1(x * 1000));
        viewHolder.statusLoadLeft.setText(TimeUtils.millisToStr1(x * 1000));
        // Only Sending and SendSucc are handled. Any other status sets no cover and no click
        // handler here, only the duration labels and showStatus.
        switch (message.status()) {
            case Sending:
                // 显示本地封面
                viewHolder.cover_send_right.setVisibility(View.VISIBLE);
                // decodeFile returns null when the snapshot file is missing or undecodable, and
                // showSnapshot then leaves the bubble unchanged.
                Bitmap localBitmap = BitmapFactory.decodeFile(e.getSnapshotPath(), new BitmapFactory.Options());
                showSnapshot(viewHolder, localBitmap);

                break;
            case SendSucc:
                viewHolder.cover_send_right.setVisibility(View.INVISIBLE);
                // 从cache中获取封面缓存
                final TIMSnapshot snapshot = e.getSnapshotInfo();
                final String fileName = e.getVideoInfo().getUuid();
                if (FileUtils.isCacheFileExist(snapshot.getUuid())) {
                    showSnapshot(viewHolder, BitmapFactory.decodeFile(FileUtils.getCacheFilePath(snapshot.getUuid()), new BitmapFactory.Options()));
                    setVideoEvent(e, viewHolder, fileName, context);
                } else {
                    // 下载视频封面
                    snapshot.getImage(FileUtils.getCacheFilePath(snapshot.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "get snapshot failed. code: " + code + " errmsg: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            // If the right or left message view (chosen by isSelf) is now tagged
                            // with a different message, the row was reused and is left untouched.
                            if ((message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage).getTag() != VideoGroupMessage.this) {
                                return;
                            }
                            showSnapshot(viewHolder, BitmapFactory.decodeFile(FileUtils.getCacheFilePath(snapshot.getUuid()), new BitmapFactory.Options()));
                            setVideoEvent(e, viewHolder, fileName, context);

                        }
                    });
                }
                break;
        }
        showStatus(viewHolder);
    }

    /**
     * Reports whether a file exists at path; used to tell whether the sender's original recording
     * is still on disk.
     */
    private boolean isExis(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void save(Context context) {

    }

    @Override
    public String getSummary() {
        return "[小视频]";
    }

    /**
     * 拉伸一个drawable
     */
    private Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // Scales the drawable to w by h pixels through a matrix; for example, a 100x50 drawable
        // with w=200 and h=200 gets scales 2 and 4.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);    //drawable转换成bitmap
        Matrix matrix = new Matrix();     //创建操作图片用的Matrix对象
        float scaleWidth = ((float) w / width);    //计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);        //设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);       //建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(ChatGroupActivity.r, newbmp);
    }

    /**
     * drawable转换成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();    //取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Fully opaque drawables use RGB_565, which needs 2 bytes per pixel instead of the 4 of
        // ARGB_8888, because no alpha has to be kept.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;        //取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     //建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         //建立对应bitmap的画布
        // The bounds must match the bitmap size, or draw would paint only part of the canvas or
        // past it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      //把drawable内容画到画布中
        return bitmap;
    }

    /**
     * 显示封面
     *
     * @param b
     */
    private void showSnapshot(ChatAdapter.ViewHolder viewHolder, Bitmap b) {
        // A null bitmap, such as a failed decode, is ignored and the bubble keeps its current
        // background.
        if (b == null) {
            return;
        }
        Bitmap bitmap = null;
        // Portrait or square covers are resized with 115 then 175 dp, and landscape ones with 175
        // then 115 dp, both converted to pixels with getContent().
        if (b.getHeight() >= b.getWidth()) {
            bitmap = BitmapUtils.resizeImage(b, DensityUtil.dp2px(getContent(), 115), DensityUtil.dp2px(getContent(), 175));
        } else {
            bitmap = BitmapUtils.resizeImage(b, DensityUtil.dp2px(getContent(), 175), DensityUtil.dp2px(getContent(), 115));
        }

        BitmapDrawable dr = new BitmapDrawable(ChatGroupActivity.r, bitmap);
        getBubbleView(viewHolder).setBackgroundDrawable(dr);
    }

    /**
     * 显示视频
     */
    private void showVideo(boolean loaclPath, TIMVideoElem e, String path, Context context) {
        // Without a context nothing opens. A context that is not a FragmentActivity is also
        // ignored, because the player needs its support FragmentManager.
        if (context == null) {
            return;
        }
        if (context instanceof FragmentActivity) {
            VideoPlayFragment.show(((FragmentActivity) context).getSupportFragmentManager(), e, path);
        }
    }

    private void setVideoEvent(final TIMVideoElem e, final ChatAdapter.ViewHolder viewHolder, final String summary, final Context context) {
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the static ChatGroupActivity.isGroupVoce flag is true
                // at the moment of the click.
                if (ChatGroupActivity.isGroupVoce) {
                    // For the sender's own message whose recorded file still exists, that local
                    // file is played and no element is passed.
                    if (isSelf() && isExis(e.getVideoPath())) {
                        LogUtils.i("VideoMessageV--", "自己发视频且存在本地路径" + e.getVideoPath());
                        showVideo(true, null, e.getVideoPath(), context);
                    } else {
                        // If the video is not yet in the cache under its UUID, the element is
                        // passed along with the cache path it should occupy.
                        if (!FileUtils.isCacheFileExist(summary)) {
                            LogUtils.i("文件缓存不存在", "路径=" + FileUtils.getCacheFilePath(summary));
                            showVideo(false, e, FileUtils.getCacheFilePath(summary), context);
                        } else {
                            LogUtils.i("文件缓存存在", "路径=" + FileUtils.getCacheFilePath(summary));
                            // The null test comes first, so the flag is compared to true only when
                            // an entry exists. Both no entry and a true entry open the cached file
                            // without the element, while a false entry also passes the element.
                            if (Bimp.tempLoadingVideo.get(FileUtils.getCacheFilePath(summary)) == null
                                    || Bimp.tempLoadingVideo.get(FileUtils.getCacheFilePath(summary)) == true) {
                                showVideo(true, null, FileUtils.getCacheFilePath(summary), context);
                            } else {
                                LogUtils.i("文件缓存存在", "");
                                showVideo(true, e, FileUtils.getCacheFilePath(summary), context);
                            }

                        }
                    }

                }

            }
        });
    }

    RotateAnimation rotateAnimation;
    private static final int idImage = 1;

    public VideoGroupMessage getM() {
        return this;
    }

}
