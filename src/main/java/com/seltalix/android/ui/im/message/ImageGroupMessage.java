/*
 * Renders a chat image message in a group conversation and handles its thumbnail, full-view and
 * save actions. A message is built either from a received SDK message or from a local file path.
 * showMessage then clears the bubble and, by send status, shows either a thumbnail decoded from
 * the local file while sending or a cached or downloaded server thumbnail once sent. showMessage
 * also stores the hosting activity and the image element in fields, which the click listener later
 * reads to open the group image pager at this image's position. Thumbnails are cached under their
 * UUID via FileUtils, and save fetches the original the same way before copying it to the gallery.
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

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.im.ImageViewActivity;
import com.seltalix.android.ui.im.ImgChatGroupPagerActivity;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.IOException;
import java.util.List;

/**
 * Each instance wraps one message, and showMessage and save both read its element 0 as an image
 * element.
 */
public class ImageGroupMessage extends Message {  //图片  groupPicture接受图片

    private static final String TAG = "ImageMessage";

    /**
     * Set while navToImageview has a download of the original in flight, so a second tap shows a
     * toast instead of starting another download; both download callbacks clear it.
     */
    private boolean isDownloading;
    private int width;
    private int height;
    /**
     * Layout params of the cover view, refreshed by every chooseCover call.
     */
    ViewGroup.LayoutParams paramsC;
    /**
     * Image element of the message last shown; set in showMessage and compared by path in the
     * click listener to find this image's position in the group list.
     */
    TIMImageElem e;
    /**
     * Hosting activity captured in showMessage; the click listener uses it for the permission
     * check and to start the pager, so clicks rely on showMessage having run first.
     */
    Activity activity;

    public ImageGroupMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageGroupMessage(String path) {
        this(path, false);
    }

    /**
     * Builds an outgoing message holding one image element that points at the local file; that
     * path is what getThumb reads while the status is Sending.
     */
    public ImageGroupMessage(String path, boolean sendOriginal) {  //发送path
        message = new TIMMessage();
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);  //设置原图路径
        e.setLevel(sendOriginal ? 0 : 1);
        message.addElement(e);
    }

    /**
     * Created lazily by startProgressDialog and reset to null by stopProgressDialog, so each start
     * after a stop builds a new dialog for the context passed in.
     */
    private CustomProgressDialog progressDialog = null;
    public String  messageType="ImageMessage";
    /**
     * Sizes the cover in dp: 140 wide by 105 high when isSend, else 105 by 140, converted to
     * pixels by DisplayUtil for the context's density.
     */
    private void chooseCover(ChatAdapter.ViewHolder viewHolder, boolean isSend, Context context) {
        paramsC = viewHolder.cover.getLayoutParams();

        if (isSend) {
            paramsC.width = DisplayUtil.dip2px(context, 140);
            paramsC.height = DisplayUtil.dip2px(context, 105);
        } else {
            paramsC.width = DisplayUtil.dip2px(context, 105);
            paramsC.height = DisplayUtil.dip2px(context, 140);
        }

        viewHolder.cover.setLayoutParams(paramsC);
    }


    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {  //显示图片
        clearView(viewHolder);  //清空view
        getBubbleView(viewHolder).setTag(this);
        // The context must be an Activity, since this cast fails otherwise.
        activity = (Activity) context;
        e = (TIMImageElem) message.getElement(0);

        viewHolder.yuyin_left.setVisibility(View.GONE);  //左点
        viewHolder.yuyin_right.setVisibility(View.GONE);
        viewHolder.rightMessage.setBackgroundDrawable(null);
        viewHolder.leftMessage.setBackgroundDrawable(null);

        viewHolder.cover.setVisibility(View.VISIBLE);
        viewHolder.coverLeft.setVisibility(View.VISIBLE);

        viewHolder.chat_is_read.setVisibility(View.INVISIBLE);

        // Fixed to true, so chooseCover always applies the 140 by 105 dp shape here.
        final boolean isSend = true;

        chooseCover(viewHolder, isSend, context);
        LogUtils.i("Grouppicture.STATUS=",message.status()+"");
        switch (message.status()) {
            case Unsend:
                break;
            case Sending:
                viewHolder.cover_send_right.setVisibility(View.VISIBLE);  //箭头
                // While sending, the preview comes from the local file, since the server image
                // entries are read only in the SendSucc branch.
                Bitmap bitmap = getThumb(e.getPath());  //缩略图
                BitmapDrawable drawable = new BitmapDrawable(ChatActivity.r, bitmap);  //将位图绘图更改为图片
                ImageView imageView = new ImageView(context);  //创建图片
                imageView.setBackgroundColor(context.getResources().getColor(R.color.red));  //修改颜色
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  //缩放类型
                imageView.setImageDrawable(drawable);  //更改图片
                imageView.setOnClickListener(new ImageOnclickListener());  //设置监听
                getBubbleView(viewHolder).setPadding(0, 0, 0, 0);  //清除边距
                // A portrait bitmap gets a 105 by 140 dp view; anything else, including a null
                // bitmap, gets 140 by 105 dp. For example, a 297x396 thumbnail counts as portrait.
                if (bitmap != null && bitmap.getHeight() > bitmap.getWidth())  //比较图片的宽高
                    getBubbleView(viewHolder).addView(imageView, DisplayUtil.dip2px(context, 105), DisplayUtil.dip2px(context, 140));
                else {
                    getBubbleView(viewHolder).addView(imageView, DisplayUtil.dip2px(context, 140), DisplayUtil.dip2px(context, 105));
                }

                break;
            case SendSucc:
                LogUtils.i("Grouppicturepath=",e.getPath());
                viewHolder.cover_send_right.setVisibility(View.INVISIBLE);  //箭头
                // After a successful send the element lists server-side images by type; the loop
                // shows the Thumb entry and makes the bubble clickable if an Original entry
                // exists.
                List<TIMImage> imageList = e.getImageList();  //图片列表
                for (TIMImage image : imageList) {
                    if (image.getType() == TIMImageType.Thumb) {
                        final String uuid = image.getUuid();  //缩略图标识
                        LogUtils.i("GrouppictureUUID=",uuid);
                        // Thumbnails are cached by UUID, so a rebind of the same message decodes
                        // from disk instead of downloading again.
                        if (FileUtils.isCacheFileExist(uuid)) {  //查看文件缓存路径
                            showThumb(viewHolder, uuid, context);  //显示缩略图
                        } else {
                            image.getImage(new TIMValueCallBack<byte[]>() {  //下载
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                                }

                                @Override
                                public void onSuccess(byte[] data) {//SDK返回的缩略图数据
                                    // The file is written before the check below, so the cache is
                                    // filled even when the view has moved on.
                                    FileUtils.createFile(data, uuid);  //保存数据
                                    // The adapter recycles holders; if the bubble now carries
                                    // another message's tag, drawing would put this thumbnail in
                                    // the wrong row, so it returns.
                                    if ((message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage).getTag() != ImageGroupMessage.this) {
                                        return;
                                    }
                                    showThumb(viewHolder, uuid, context);  //显示出缩略图
                                }
                            });
                        }

                    }
                    if (image.getType() == TIMImageType.Original) {
                        getBubbleView(viewHolder).setOnClickListener(new ImageOnclickListener());  //原图查看
                    }
                }

                break;
            case SendFail:
                break;
            case HasDeleted:
                break;
        }

        // Called after every branch, including those that draw nothing here.
        showStatus(viewHolder);
    }

    /**
     * Shows the loading dialog, reusing the existing one if present; a dialog already showing is
     * cancelled and shown again, and any exception from showing is ignored.
     */
    public void startProgressDialog(Context context){
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("加载中...");
        }

        try {
            if (progressDialog.isShowing()){
                progressDialog.cancel();
            }
            progressDialog.show();
        }catch(Exception e){
            //忽略显示对话框时的异常
        }
    }

    /**
     * Dismisses the dialog if it is showing, logs a failed dismiss, and drops the reference so the
     * next start creates a fresh dialog.
     */
    public void stopProgressDialog(){
        if (progressDialog != null){
            if (progressDialog.isShowing()){
                try {
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            progressDialog = null;
        }

    }

    @Override
    public void save(final Context context) {//保存
        // This local shadows the field, so save works even if showMessage never ran on this
        // instance.
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        List<TIMImage> imageList = e.getImageList();
        for (final TIMImage image : imageList) {
            // Every Original entry is fetched; on success its bytes are written to the UUID cache
            // file, decoded, and handed to the gallery helper.
            if (image.getType() == TIMImageType.Original) {
                final String uuid = image.getUuid();
                image.getImage(new TIMValueCallBack<byte[]>() {    //保存原图
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        FileUtils.createFile(data, uuid);
                        Bitmap bmp = BitmapFactory.decodeFile(FileUtils.getCacheFilePath(uuid));  // bmp文件
                        ImageUtils.saveImageToGallery(context, bmp);  //保存到相册
                    }
                });
            }
        }
    }

    @Override
    public String getSummary() {
        // Returns the same fixed label for every image message, independent of its content.
        return "[图片]";
    }

    /**
     * Builds a thumbnail whose longer side is about 396 px. It first reads only the bounds, then
     * decodes with a power-of-two sample size and applies the EXIF rotation. Returns null if the
     * file cannot be decoded or the EXIF header cannot be read.
     */
    private Bitmap getThumb(String filepath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);
        // Target length in pixels of the longer side; the shorter side is scaled in proportion.
        int SIDE_LENGTH = 396;
        //比较可取得图片的宽高
        int w = opts.outWidth;
        int h = opts.outHeight;
        int targetW;
        int targetH = SIDE_LENGTH;
        // Example: a 4000x3000 photo gives targetW 396 and targetH 3000*396/4000 = 297; a square
        // image takes the else branch with both targets 396.
        if (w > h) {
            targetH = h * SIDE_LENGTH / w;
            targetW = SIDE_LENGTH;
        } else {
            targetW = w * SIDE_LENGTH / h;
        }

        //计算压缩率，类似于PS 的保存为 ……%
        int SampleSize = 1;

        if (h > targetH || w > targetW) {

            // Doubles the sample size while half the size at the current sample still exceeds the
            // target on both sides. For 4000x3000 it goes 1 to 2 (2000>396, 1500>297), to 4 (1000,
            // 750), to 8 (500, 375), then stops since 3000/2/8 = 187 is not above 297, so the
            // decode is 500x375.
            while (h / 2 / SampleSize > targetH && w / 2 / SampleSize > targetW){
                SampleSize *= 2;
            }

        }
        try {
            opts.inSampleSize = SampleSize;  //例如，inSampleSize = 4 时长宽为原大小的1/4，即内存为原大小的1/16
            opts.inJustDecodeBounds = false;
            Bitmap bm = null;
            Matrix m = new Matrix();  //矩阵，主要用于图片的变换
            bm = BitmapFactory.decodeFile(filepath, opts);
            if (bm == null) {
                return null;
            }
            // Orientation is read from the file's EXIF; a file without the tag counts as normal.
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only 90 and 180 degree rotations are applied; any other orientation leaves the
            // matrix as identity.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);  //顺时针旋转90度
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
            }
            // The filter flag smooths the rotated copy; with an identity matrix the pixels match
            // the decoded bitmap.
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),  //处理一下
                    bm.getHeight(), m, true);
            return bm;

        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Decodes the cached thumbnail at full size, clears the bubble, then adds a view sized by the
     * same portrait or landscape rule as the Sending preview; a bubble click opens the group
     * pager.
     */
    private void showThumb(ChatAdapter.ViewHolder viewHolder, String uuid, final Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCacheFilePath(uuid));  //生成bitmap文件
        final BitmapDrawable drawable = new BitmapDrawable(ChatActivity.r, bitmap);  //将位图绘图更改为图片
        // Clearing here removes anything an earlier showMessage drew, so a late download does not
        // add a second image.
        clearView(viewHolder);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.red));  //修改颜色
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  //缩放类型
        imageView.setImageDrawable(drawable);  //更改图片
        getBubbleView(viewHolder).setOnClickListener(new ImageOnclickListener());  //原图查看

        getBubbleView(viewHolder).setPadding(0, 0, 0, 0);
        if (bitmap != null && bitmap.getHeight() > bitmap.getWidth())
            getBubbleView(viewHolder).addView(imageView, DisplayUtil.dip2px(context, 105), DisplayUtil.dip2px(context, 140));
        else {
            getBubbleView(viewHolder).addView(imageView, DisplayUtil.dip2px(context, 140), DisplayUtil.dip2px(context, 105));
        }
    }

    /**
     * Binds a click that marks ChatGroupActivity as checking an image and opens ImageViewActivity
     * with the given cache file name.
     */
    private void setImageEvent(ChatAdapter.ViewHolder viewHolder, final String fileName, final Context context) {
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {  //设置监听，点击查看
            @Override
            public void onClick(View v) {
                ChatGroupActivity.isCheckImage=true;
                // 启动图片查看
                Intent intent = new Intent(context, ImageViewActivity.class);//大图查看
                intent.putExtra("filename", fileName);
                context.startActivity(intent);
            }
        });
    }

    class ImageOnclickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Clicks do nothing unless the group screen's isGroupVoce flag is set.
            if(ChatGroupActivity.isGroupVoce) {
                // Without read permission only the request is made, with code 17, and the user
                // must tap again after granting it to open the pager.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 17);
                } else {
                    Intent intent = new Intent(activity, ImgChatGroupPagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //查找当前图片在群图片列表中的位置
                    for (int i = 0; i < ChatGroupActivity.imageGroupList.size(); i++) {
                        TIMImageElem imageElemData = (TIMImageElem) ChatGroupActivity.imageGroupList.get(i).getMessage().getElement(0);
                        if (imageElemData.getPath().equals(e.getPath())) {
                            intent.putExtra("position", i);
                        }
                    }
                    intent.putExtra("showDownBtn", true);
                    activity.startActivity(intent);
                }
            }
        }
    }
    /**
     * Opens the original image in ImageViewActivity from the UUID cache, downloading it straight
     * to the cache path first when missing.
     */
    private void navToImageview(final TIMImage image, final Context context){
        if (FileUtils.isCacheFileExist(image.getUuid())){
            stopProgressDialog();

            // 启动图片查看
            Intent intent = new Intent(context, ImageViewActivity.class);//大图查看
            intent.putExtra("filename", image.getUuid());
            context.startActivity(intent);

        }else if (!isDownloading){
            isDownloading = true;

            image.getImage(FileUtils.getCacheFilePath(image.getUuid()), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    stopProgressDialog();
                    Log.e(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                    Toast.makeText(context, "查看原图失败", Toast.LENGTH_SHORT).show();
                    isDownloading = false;
                }

                @Override
                public void onSuccess() {
                    stopProgressDialog();
                    isDownloading = false;

                    // 启动图片查看
                    Intent intent = new Intent(context, ImageViewActivity.class);//大图查看
                    intent.putExtra("filename", image.getUuid());
                    context.startActivity(intent);
                }
            });
        }else {
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
        }

    }
}
