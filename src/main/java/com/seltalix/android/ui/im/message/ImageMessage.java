/*
 * Represents an image chat message, either wrapping a received TIMMessage or building an outgoing
 * one from a local file path, and renders it into a chat list row. showMessage picks how to draw
 * it from the send status. While sending, it decodes a downsampled, EXIF-rotated thumbnail from
 * the local file. After a successful send, it shows the cached server thumbnail or downloads it
 * first. The hosting activity and image element are stored in fields during showMessage, so the
 * click listener relies on showMessage having run. The progress dialog helpers and the
 * isDownloading flag coordinate the original-image download in navToImageview.
 */
package com.seltalix.android.ui.im.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ImageViewActivity;
import com.seltalix.android.ui.im.ImgChatPagerActivity;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.IOException;
import java.util.List;

public class ImageMessage extends Message {

    private static final String TAG = "ImageMessage";
    private int width;
    /**
     * Image element of the message, set on each showMessage call; ImageOnclickListener compares
     * its path to find this message's position in the gallery list.
     */
    TIMImageElem e;
    private int height;
    /**
     * Keeps navToImageview from starting a second download while one is pending; both download
     * callbacks reset it.
     */
    private boolean isDownloading;
    /**
     * Hosting activity cast from the context in showMessage, used by the click listener for the
     * permission check and to start the gallery.
     */
    Activity activity;
    ViewGroup.LayoutParams paramsC;

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path,boolean isOrig) {
        message = new TIMMessage();
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        e.setLevel(isOrig?0:1);
        message.addElement(e);
    }

    /**
     * The path constructors build an outgoing message holding a single image element; this form
     * always uses level 1.
     */
    public ImageMessage(String path) {
        this(path,false);
    }

    /**
     * Resizes the cover view to 140x105 dp for landscape or 105x140 dp for portrait; showMessage
     * always calls it with landscape.
     */
    private void chooseCover(ChatAdapter.ViewHolder viewHolder,boolean isLandscape,Context context) {
        paramsC = viewHolder.cover.getLayoutParams();
        if(isLandscape){
            paramsC.width = DisplayUtil.dip2px(context, 140);
            paramsC.height = DisplayUtil.dip2px(context, 105);
        }else{
            paramsC.width = DisplayUtil.dip2px(context, 105);
            paramsC.height = DisplayUtil.dip2px(context, 140);
        }
        viewHolder.cover.setLayoutParams(paramsC);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // Tags the bubble with this message so the asynchronous thumbnail download can tell
        // whether the row still belongs to it when bytes arrive.
        getBubbleView(viewHolder).setTag(this);
        activity = (Activity) context;
        // Assumes the first element is an image element; any other element type throws
        // ClassCastException here.
        e = (TIMImageElem) message.getElement(0);
        viewHolder.yuyin_left.setVisibility(View.GONE);
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.rightMessage.setBackgroundDrawable(null);
        viewHolder.leftMessage.setBackgroundDrawable(null);
        viewHolder.cover.setVisibility(View.VISIBLE);
        viewHolder.coverLeft.setVisibility(View.VISIBLE);
        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);
        chooseCover(viewHolder,true,context);
        // Statuses other than Sending and SendSucc add no image; only the status indicator is
        // updated for them.
        switch (message.status()){
            case Sending:
                viewHolder.cover_send_right.setVisibility(View.VISIBLE);
                // While sending there is no server copy yet, so the thumbnail is decoded from the
                // local file path.
                Bitmap thumb = getThumb(e.getPath());
                BitmapDrawable drawable = new BitmapDrawable(ChatActivity.r,thumb);
                ImageView imgV = new ImageView(context);
                imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgV.setImageDrawable(drawable);
                imgV.setOnClickListener(new ImageOnclickListener());
                getBubbleView(viewHolder).setPadding(0, 0, 0, 0);
                // Portrait thumbnails get a 105x140 dp view; landscape, square or undecodable
                // (null) ones get 140x105 dp.
                if(thumb != null && thumb.getHeight()>thumb.getWidth()) {
                    getBubbleView(viewHolder).addView(imgV, DisplayUtil.dip2px(context, 105), DisplayUtil.dip2px(context, 140));
                }else {
                    getBubbleView(viewHolder).addView(imgV, DisplayUtil.dip2px(context, 140), DisplayUtil.dip2px(context, 105));
                }
                break;
            case SendSucc:
                LogUtils.i("picturepath=",e.getPath());
                viewHolder.cover_send_right.setVisibility(View.INVISIBLE);
                // After a successful send the element lists several server variants; only the
                // thumbnail and original types are acted on.
                List<TIMImage> imgs = e.getImageList();
                for(final TIMImage img : imgs){
                    if(img.getType() == TIMImageType.Thumb){
                        final String uuid = img.getUuid();
                        LogUtils.i("pictureUUID=",uuid);
                        // Thumbnails are cached under their UUID, so a cached copy skips the
                        // network request.
                        if (FileUtils.isCacheFileExist(uuid)) {
                            showThumb(viewHolder, uuid,context);
                        } else {
                            img.getImage(new TIMValueCallBack<byte[]>() {
                                @Override
                                public void onError(int i, String s) {
                                    Log.e(TAG, "getImage failed. code: " + i + " errmsg: " + s);
                                }

                                @Override
                                public void onSuccess(byte[] bytes) {
                                    FileUtils.createFile(bytes, uuid);
                                    // The bytes may arrive after the row was reused for another
                                    // message; then the file is still cached but nothing is drawn.
                                    if ((message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage).getTag() != ImageMessage.this) {
                                        return;
                                    }
                                    showThumb(viewHolder, uuid,context);
                                }
                            });
                        }
                    }
                    // The original variant is what makes the bubble clickable to open the gallery.
                    if(img.getType() == TIMImageType.Original){
                        getBubbleView(viewHolder).setOnClickListener(new ImageOnclickListener());
                    }
                }
                break;
        }
        showStatus(viewHolder);
    }

    private CustomProgressDialog progressDialog = null;

    /**
     * Creates the dialog once and reuses it until stopProgressDialog clears it; a dialog already
     * showing is cancelled and shown again, and any exception while showing is ignored.
     */
    public void startProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("加载中...");
        }

        try {
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses and drops the dialog so the next start builds a new one for whatever context it is
     * given.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
    }

    /**
     * For each original-variant image, downloads the bytes, writes them to the cache under the
     * UUID, then decodes that file and passes the bitmap to the gallery saver; download errors are
     * only logged.
     */
    @Override
    public void save(final Context context) {
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        for (TIMImage img : elem.getImageList()) {
            if (img.getType() == TIMImageType.Original) {
                final String uuid = img.getUuid();
                img.getImage(new TIMValueCallBack<byte[]>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "getFile failed. code: " + i + " errmsg: " + s);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        FileUtils.createFile(bytes, uuid);
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCacheFilePath(uuid));
                        ImageUtils.saveImageToGallery(context, bitmap);
                    }
                });
            }
        }
    }

    /**
     * Decodes the file scaled down toward a 396-pixel longer side, then rotates it by its EXIF
     * orientation; returns null when the pixel decode yields nothing or EXIF reading throws
     * IOException.
     */
    private Bitmap getThumb(String path) {
        Bitmap b;
        int maxSize = 396;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int hh = maxSize;
        int ww;
        // The target box keeps the aspect ratio with the longer side at 396, in integer math; for
        // 4000x3000, hh = 3000*396/4000 = 297 and ww = 396.
        if (w > h) {
            hh = h * maxSize / w;
            ww = maxSize;
        } else {
            ww = w * maxSize / h;
        }
        // largest power-of-two sample size that keeps the half-size image above the target
        int be;
        if (h <= hh && w <= ww) {
            be = 1;
        } else {
            int halfHeight = h / 2;
            int halfWidth = w / 2;
            // Continuing 4000x3000: the halves are 2000 and 1500, both above the target for be 1,
            // 2 and 4, but 1500/8 = 187 is not above 297, so be ends at 8 and the decode is about
            // 500x375.
            for (be = 1; halfHeight / be > hh && halfWidth / be > ww; be *= 2) {
            }
        }

        try {
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            b = BitmapFactory.decodeFile(path, options);
            if (b == null) {
                return null;
            }
            ExifInterface exifInterface = new ExifInterface(path);
            // Only 90 and 180 degree orientations add a rotation; any other value keeps the
            // identity matrix.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
            }
            return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Draws the cached thumbnail for uuid into a fresh ImageView after clearing the bubble, and
     * sizes it as portrait or landscape from the decoded image.
     */
    private void showThumb(ChatAdapter.ViewHolder viewHolder, String uuid,Context context){
        Bitmap image = BitmapFactory.decodeFile(FileUtils.getCacheFilePath(uuid));
        BitmapDrawable drawable = new BitmapDrawable(ChatActivity.r,image);
        clearView(viewHolder);
        ImageView imgV = new ImageView(context);
        imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgV.setImageDrawable(drawable);
        getBubbleView(viewHolder).setOnClickListener(new ImageOnclickListener());
        getBubbleView(viewHolder).setPadding(0, 0, 0, 0);
        if(image.getHeight()>image.getWidth()) {
            LogUtils.i("ImageMessage_show_size", "height>width");
            getBubbleView(viewHolder).addView(imgV, DisplayUtil.dip2px(context, 105), DisplayUtil.dip2px(context, 140));
        }else {
            LogUtils.i("ImageMessage_show_size","height<width");
            getBubbleView(viewHolder).addView(imgV, DisplayUtil.dip2px(context, 140), DisplayUtil.dip2px(context, 105));
        }
    }

    /**
     * Makes the bubble open the single-image viewer for fileName, setting
     * ChatActivity.isCheckImage before starting it.
     */
    private void setImageEvent(ChatAdapter.ViewHolder viewHolder,final String fileName,final Context context){
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.isCheckImage = true;
                Intent intent = new Intent(context,ImageViewActivity.class);
                intent.putExtra("filename",fileName);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Opens the single-image viewer once the original is cached under its UUID, downloading it
     * straight to the cache path first if needed; the progress dialog is stopped on every outcome.
     */
    private void navToImageview(final TIMImage image, final Context context){
        if(FileUtils.isCacheFileExist(image.getUuid())){
            stopProgressDialog();
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("filename",image.getUuid());
            context.startActivity(intent);
        }else{
            // A tap during a pending download only shows a toast instead of starting another
            // download.
            if (!isDownloading) {
                isDownloading = true;
                image.getImage(FileUtils.getCacheFilePath(image.getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        stopProgressDialog();
                        Log.e(TAG, "getImage failed. code: " + i + " errmsg: " + s);
                        Toast.makeText(context, "查看原图失败", Toast.LENGTH_SHORT).show();
                        isDownloading = false;
                    }

                    @Override
                    public void onSuccess() {
                        stopProgressDialog();
                        isDownloading = false;
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("filename",image.getUuid());
                        context.startActivity(intent);
                    }
                });
            } else {
                Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String messageType = "ImageMessage";
    @Override
    public String getSummary() {
        // Fixed summary text, the same for every image message.
        return "[图片]";
    }
    /**
     * Opens the paged image viewer at this message's index in ChatActivity.imageList, once
     * read-storage permission is granted.
     */
    class ImageOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Does nothing unless ChatActivity.isVoce is set.
            if(ChatActivity.isVoce) {
                // 检测对应的权限 android.Manifest.permission.READ_EXTERNAL_STORAGE
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission the tap only requests it; the viewer is not opened on
                    // this tap.
                    ActivityCompat.requestPermissions(activity,new
                            String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                }else {
                    Intent intent3 = new Intent(activity, ImgChatPagerActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Matches by the local path of each entry's first element; if several match,
                    // the last index wins, and with no match no position extra is added.
                    for (int i = 0; i < ChatActivity.imageList.size(); i++) {
                        TIMImageElem imageElem = (TIMImageElem) ChatActivity.imageList.get(i).getMessage().getElement(0);
                        if (imageElem.getPath().equals(ImageMessage.this.e.getPath())) {
                            intent3.putExtra("position", i);
                        }
                    }
                    intent3.putExtra("showDownBtn", true);
                    activity.startActivity(intent3);
                }
            }
        }
    }
}
