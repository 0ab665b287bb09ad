/*
 * Shared base for screens that attach photos: it offers a popup to take a camera shot or pick from
 * the gallery, and records the resulting local file against the id of the view that opened the
 * popup. showPopwindow prepares a fresh target file and stores viewId. The camera and album
 * launches, including those retried after a permission grant, use the request codes below. The
 * returned image path goes to addPathToList or saveCropAvator, which store it in list keyed by
 * viewId, and getShowPath and getShowOssPath read back the entry for the current viewId. The
 * remaining helpers read and edit a licence bean's image list, where each image is keyed by a
 * numeric type held as a string.
 */
package com.seltalix.android.ui.newmain.activation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PhoneAdapterUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
*   修改图片抽取类
* */
public class BasePopActivity extends DBUpdateActivity {
    /**
     * Request codes for the image activities, kept distinct so a result can be told apart by its
     * code.
     */
    protected static final int IMAGE_CUT = 153;
    protected static final int IMAGE_TAK = 154;
    protected static final int IMAGE_ALBUM = 155;


    /**
     * One BasePicture per view id (its tag), holding the local path, the oss path and the pixel
     * size.
     */
    protected List<BasePicture> list = new ArrayList<>();
    /**
     * Id of the view that last opened the popup; it decides which entry of list later calls read
     * or write.
     */
    protected int viewId;
    /**
     * Default camera output path, replaced by a timestamped one each time the popup opens.
     */
    private String filePath = SDCardUtils.getCacheDir(BasePopActivity.this) + "/picAvatar.jpg";
    private String cutPicPath;
    protected File picFile;
    PopupWindow popupWindow;
    private String TAG = "BasePopActivity";

    /**
     * 显示拍照弹框
     */
    protected void showPopwindow(View v) {
        // A new millisecond-timestamped file for each opening keeps a later shot from overwriting
        // an earlier one; if the state check fails, picFile keeps its previous value.
        if (Environment.getExternalStorageState() != null) {
            filePath = SDCardUtils.getCacheDir(BasePopActivity.this) + "/" + System.currentTimeMillis() + ".jpg";
            picFile = FileUtils.createFile(filePath);
        }
        viewId = v.getId();
        DialogUtil.showPopupWindow(BasePopActivity.this, R.layout.layout_photo_camera, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View view, Object popup) {
                popupWindow = (PopupWindow) popup;
                //点击拍照事件
                view.findViewById(R.id.tv_from_camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Android 6.0 the camera permission is checked at run time. When it
                        // is missing, it is requested with code 1, and onRequestPermissionsResult
                        // launches the camera after a grant.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT makes the camera write the full image to picFile,
                                // which getAbsPath falls back to when the result carries no data.
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                                startActivityForResult(intent1, IMAGE_TAK);
                                popupWindow.dismiss();
                            } else {
                                String[] permission = {Manifest.permission.CAMERA};
                                ActivityCompat.requestPermissions(getActivity(), permission, 1);
                            }
                        } else {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                            startActivityForResult(intent1, IMAGE_TAK);
                            popupWindow.dismiss();
                        }
                        // Runs after both branches, so the popup also closes while the permission
                        // dialog is shown.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                //点击系统相册事件
                view.findViewById(R.id.tv_from_photos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gallery access follows the same pattern with READ_EXTERNAL_STORAGE and
                        // request code 2.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(getActivity(), permission, 2);//请求权限
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, IMAGE_ALBUM);
                                popupWindow.dismiss();
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, IMAGE_ALBUM);
                            popupWindow.dismiss();
                        }
                    }
                });
                //点击取消弹屏事件
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Repeats the launch for whichever request code asked for permission; an empty or denied
        // result only shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                startActivityForResult(intent1, IMAGE_TAK);
                popupWindow.dismiss();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IMAGE_ALBUM);
                popupWindow.dismiss();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the file at cutPicPath, turns it 90 degrees, compresses it, writes it to a new
     * timestamped cache file and records that file for the current viewId. Any exception, such as
     * a failed decode, is logged and nothing is recorded.
     */
    protected void saveCropAvator() {
        try {
            Bitmap sourcesBmp = BitmapFactory.decodeFile(cutPicPath);
            sourcesBmp = rotateBitmapByDegree(sourcesBmp, 90);
            Bitmap bmp = ImageUtils.compressQuality(sourcesBmp);
            if (bmp != null) {
                String path = SDCardUtils.getCacheDir(BasePopActivity.this) + "/" + System.currentTimeMillis() + ".jpg";
                SDCardUtils.saveBitmapToSdcard(FileUtils.createFile(path), bmp);
                addPathList(path);
                if (sourcesBmp != null && sourcesBmp.isRecycled()) {
                    sourcesBmp.recycle();
                }
            }
        } catch (Exception ex) {
            LogUtils.epn(ex);
        }
    }

    /**
     * Updates every entry tagged with viewId to the new path and size, and clears its oss path so
     * the entry refers only to the new local file. With no such entry, a new one is appended; e.g.
     * a 400x300 image for view 7 ends as an entry tagged 7 with width 400 and height 300.
     */
    protected void addPathList(String path) {
        int[] size = PictureUtil.getPicSize(path);
        boolean show = false;
        for (BasePicture picture : list) {
            if (picture.getTag() == viewId) {
                picture.setStorePath(path);
                picture.setOssPath("");
                picture.setWidth(size[0]);
                picture.setHeight(size[1]);
                show = true;
            }
        }
        if (!show) {
            BasePicture picture = new BasePicture();
            picture.setTag(viewId);
            picture.setStorePath(path);
            picture.setOssPath("");
            picture.setWidth(size[0]);
            picture.setHeight(size[1]);
            list.add(picture);
        }
    }

    /**
     * 旋转Bitmap
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Rotates with a filtered matrix; if allocation runs out of memory, the original bitmap is
        // returned. When a new bitmap is made, the original is recycled, so callers must use only
        // the returned one. Rotating a 400x300 bitmap by 90 gives a new 300x400 one and frees the
        // source, while a source handed back by createBitmap is kept.
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Returns the local path stored for the current viewId, or "" when that view has no picture
     * yet.
     */
    public String getShowPath() {
        for (BasePicture o2oImageBean : list) {
            if (o2oImageBean.getTag() == viewId) {
                return o2oImageBean.getStorePath();
            }
        }
        return "";
    }

    /**
     * Same lookup for the uploaded oss path; an entry just reset by addPathList also gives "".
     */
    public String getShowOssPath() {
        for (BasePicture o2oImageBean : list) {
            if (o2oImageBean.getTag() == viewId) {
                return o2oImageBean.getOssPath();
            }
        }
        return "";
    }

    /**
     * 展示oss图片
     */
    protected String showPic(int type, LicenseInfoBean o2oInfoBean) {
        // Looks up the image url of the given type, comparing the type as text, so type 3 matches
        // an entry whose type is "3". A null list, null entry types or no match give "".
        List<O2OImageBean> picBeanList = o2oInfoBean.getO2oMerchantImgList();
        if (picBeanList == null)
            return "";
        for (O2OImageBean picBean : picBeanList) {
            if (picBean.getType()!=null&&picBean.getType().equals("" + type)) {
                return picBean.getImgUrl();
            }
        }
        return "";
    }

    /**
     * 保存oss图片
     */
    protected void savePic(int type, String ossUrl, LicenseInfoBean o2oInfoBean) {
        // Replaces the url of the first entry of the given type and returns at once. Otherwise it
        // appends a new entry and stores the list back on the bean, which attaches a list created
        // here when the bean had none.
        List<O2OImageBean> list = o2oInfoBean.getO2oMerchantImgList();


        if (list == null) {
            list = new ArrayList<>();
        }
        for (O2OImageBean tempbean : list) {
            if (tempbean.getType().equals("" + type)) {
                tempbean.setImgUrl(ossUrl);
                return;
            }
        }
        O2OImageBean o2OImageBean = new O2OImageBean();
        o2OImageBean.setImgUrl(ossUrl);
        o2OImageBean.setType("" + type);
        list.add(o2OImageBean);
        o2oInfoBean.setO2oMerchantImgList(list);
        Log.i(TAG, "savePic: "+ossUrl);
    }

    /**
     * Without result data, the image is taken to be the camera output in picFile. Otherwise the
     * returned uri is resolved through the media store's DATA column to a file path, trying
     * managedQuery first and a ContentResolver query when that yields no cursor. Only the first
     * row is read.
     */
    private String getAbsPath(Intent data) {
        if (data == null || data.getData() == null) {
            return picFile.getAbsolutePath();
        }
        Uri uri = PhoneAdapterUtils.geturi(data, this);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null,
                null, null);
        if(actualimagecursor==null){
            actualimagecursor = getContentResolver().query(uri, proj, null,
                    null, null);
        }
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        return actualimagecursor.getString(actual_image_column_index);
    }

    /**
     * 添加图片路径到列表中
     */
    protected void addPathToList(Intent data) {
        // Resolves the result to a file path and records it for the current viewId, without
        // rotating or compressing.
        addPathList(getAbsPath(data));
    }


    protected List<O2OImageBean> getO2OImageList(List<LicenseInfoBean> info) {
        // Copies url, id, type and size from each licence bean into a new O2OImageBean list; a
        // null input gives an empty list.
        List<O2OImageBean> list = new ArrayList<>();
        if (info != null)
            for (LicenseInfoBean beann : info) {
                O2OImageBean bean = new O2OImageBean();
                bean.setImgUrl(beann.getImgUrl());
                bean.setId(beann.getId());
                bean.setType(beann.getType());
                bean.setWidth(beann.getWidth());
                bean.setHeight(beann.getHeight());
                list.add(bean);
            }
        return list;
    }

    /**
     * Removes every entry whose type matches any given type. After a removal the index steps back
     * so the element shifted into that slot is checked too; for entry types ["1","1","2"] and type
     * 1, both leading entries go and only "2" is left.
     */
    protected void removeType(List<O2OImageBean> detailImgList, int... type) {
        int typeLength = type.length;
        for (int i = 0; i < typeLength; i++) {
            for (int a = 0; a < detailImgList.size(); a++) {
                if (detailImgList.get(a).getType().equals("" + type[i])) {
                    detailImgList.remove(a);
                    a--;
                }
            }
        }
    }

    /**
     * Collects matching entries into a new list grouped by the order of the given types, not by
     * list order; entry types ["1","2"] with types (2, 1) give ["2","1"]. The input list is left
     * unchanged.
     */
    protected List<O2OImageBean> getUpLoadList(List<O2OImageBean> detailImgList, int... type) {
        int typeLength = type.length;
        List<O2OImageBean> list = new ArrayList<>();
        for (int i = 0; i < typeLength; i++) {
            for (int a = 0; a < detailImgList.size(); a++) {
                if (detailImgList.get(a).getType().equals("" + type[i])) {
                    list.add(detailImgList.get(a));
                }
            }
        }
        return list;
    }
}
