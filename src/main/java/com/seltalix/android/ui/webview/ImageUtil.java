/*
 * Helps capture or pick a picture and send it to a remote OCR service. The gallery and camera
 * intents feed retrievePath, which turns the activity result back into a file path. The camera
 * path is a timestamped file in the cni_camera folder that getSDPath creates. Each recognition
 * method reads such a file, Base64- and URL-encodes it into the shared static imgParam, and then
 * POSTs it with an access token on a new thread, passing the response to the callback and storing
 * it in the static result field. Separate helpers empty the camera folder and recolor date picker
 * dividers by reflection.
 */
package com.seltalix.android.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.Base64Util;
import com.seltalix.android.ui.newmain.terminal.uitl.FileUtil;
import com.seltalix.android.ui.newmain.terminal.uitl.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class ImageUtil {
	
	private final static String TAG = "ImageUtil";
	/**
	 * Response text of the most recent recognition request, overwritten from each worker thread.
	 */
	public static String result;
	/**
	 * URL-encoded Base64 image from the most recent recognition call, read by that call's worker
	 * thread when it builds the request body.
	 */
	public static String imgParam;
	
	/**
	 * The picked item comes back as the result intent's data URI, which retrievePath resolves
	 * first.
	 */
	public static final Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");  //限制要选择image
        return Intent.createChooser(intent, null);
    }
	
	/**
	 * The camera saves a full-size picture to this new file URI instead of returning a thumbnail,
	 * and retrievePath reads the path back from this intent's EXTRA_OUTPUT, so the same intent
	 * must be passed to it as sourceIntent.
	 */
	public static final Intent takeBigPicture(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = getNewPhotoPath(context);
        Uri uri = newPictureUri(path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定写入到File
        return intent;
    }
	
	/**
	 * Falls back to the app cache directory when external storage is not mounted. The folder is
	 * created with mkdir, which makes no missing parents, and its result is ignored.
	 */
	public static String getSDPath(Context context){ 		
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if(sdCardExist){
			sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		}	
		else{
			sdDir = context.getCacheDir();
		}
		String path = sdDir.toString()+"/cni_camera";
		File file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
		return path; 
	   } 
	
	/**
	 * Runs on a background thread, and any exception is swallowed, so the caller gets no signal of
	 * success.
	 */
	public static void clearFileInSDPath(final Context context){
		Thread t = new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					String path = getSDPath(context);
					File file = new File(path);
					if (file.exists()) {    
				        File[] files = file.listFiles();
				        // listFiles returns null on an I/O error or when the path is not a
				        // directory.
				        if(files != null)
				        if (files.length > 0) {    
				            for (File f : files) {
				            	// File.delete removes only files and empty directories, so
				            	// non-empty subfolders stay.
				            	f.delete();    
				            }    
				        }    
				    }    
				} catch (Exception e) {    
					
				} 
			}   
		});
		
		t.start();
	}
	
	private final static String getNewPhotoPath(Context context) {
        // Milliseconds since the epoch make up the name, for example 1700000000000.jpg inside the
        // camera folder.
        return getSDPath(context) + "/" + System.currentTimeMillis() + ".jpg";
    }
	
	/**
	 * Tries the result data first: a picker URI resolved by ContentUtil is returned if that file
	 * exists. Otherwise it falls back to a file-scheme EXTRA_OUTPUT URI from the camera intent.
	 * That fallback is returned even when no file exists there, with only a warning, so callers
	 * can still get null or a missing path.
	 */
	public final static String retrievePath(Context context,
            Intent sourceIntent, Intent dataIntent)
    {
        String path = null;
        try
        {
            if (null != dataIntent)
            {
                Uri uri = dataIntent.getData();

                if (null != uri)
                {
                    path = ContentUtil.getPath(context, uri);
                }

                // A null URI leaves path null, which counts as missing, so control falls through
                // to the camera intent.
                if (isFileExists(path))
                {
                    return path;
                }

                String msg = String.format("retrievePath failed from "
                        + "dataIntent:%s, extras:%s",
                        dataIntent, dataIntent.getExtras());
                Log.w(TAG, msg);
            }

            if (null != sourceIntent)
            {
                Uri uri = sourceIntent.getParcelableExtra(
                        MediaStore.EXTRA_OUTPUT);
                if (null != uri)
                {
                    String scheme = uri.getScheme();
                    // Content URIs are skipped here; only a file URI maps directly to a filesystem
                    // path.
                    if (null != scheme && scheme.startsWith("file"))
                        path = uri.getPath();
                }

                if (!TextUtils.isEmpty(path))
                {
                    File file = new File(path);
                    if (!file.exists() || !file.isFile())
                    {
                        String msg = String.format("retrievePath file not found "
                                + "from sourceIntent path:%s", path);
                        Log.w(TAG, msg);
                    }
                }
            }
        }
        finally
        {
            // Runs on every exit, including the early return, so each call logs its final path.
            Log.d(TAG, "retrievePath(" + sourceIntent + "," + dataIntent
                    + ") ret: " + path);
        }
        return path;
    }
	
	 private final static Uri newPictureUri(String path) { 
	        return Uri.fromFile(new File(path)); 
	    }
	 
	  /**
	   * Checks existence only, so a directory at the path also counts.
	   */
	  private final static boolean isFileExists(final String path) {
	        if (TextUtils.isEmpty(path)) {
	            return false;
	        } else {
	            File file = new File(path);
	            if (!file.exists()) {
	                return false;
	            }
	        }
	        return true;
	    }

	/**
	 * 二代身份证正面识别
	 */
	public static void BaseIDCardImage(String simpleName, final AbstractCallback mCallBack) {


		// The file is read and encoded on the calling thread, so a read failure reaches the
		// callback synchronously; only the POST runs on the new thread.
		try {
			imgParam = URLEncoder
					.encode(Base64Util.encode(FileUtil
							.readFileByBytes(simpleName)), "UTF-8");

			new Thread(new Runnable() {
				@Override
				public void run() {
					// The side value is the only difference from the back-side method; the image
					// is appended already URL-encoded.
					String params = "id_card_side=front&image=" + imgParam;
					try {
						// Prepares a Looper so that code in the callback needing one on this
						// thread, such as a Handler, works. Looper.loop then blocks this thread
						// processing its message queue.
						Looper.prepare();
						result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard", SPDBService.getBaiDuAccToken(), params);
						// The callback runs on this worker thread, not the UI thread, so any UI
						// work inside it has to be posted.
						mCallBack.callback(result);
						Looper.loop();
					} catch (Exception e) {
						// A failed POST or callback error is only printed, and the callback is not
						// invoked with any failure value.
						e.printStackTrace();
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is reported with the number 1 instead of a response string.
			mCallBack.callback(1);
		}
	}

	/**
	 * 二代身份证背面识别
	 */
	public static void BaseIDCardBackImage(String simpleName, final AbstractCallback mCallBack) {
		try {
			imgParam = URLEncoder
					.encode(Base64Util.encode(FileUtil
							.readFileByBytes(simpleName)), "UTF-8");

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Same flow as the front-side call, differing only in this side value.
					String params = "id_card_side=back&image=" + imgParam;
					try {
						Looper.prepare();
						result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard", SPDBService.getBaiDuAccToken(), params);
						mCallBack.callback(result);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			mCallBack.callback(1);
		}

	}

	/**
	 * 营业执照图片识别
	 */
	public static void BaseLicenseImage(String simpleName, final AbstractCallback mCallBack) {

		try {
			imgParam = URLEncoder
					.encode(Base64Util.encode(FileUtil
							.readFileByBytes(simpleName)), "UTF-8");

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Licence and bank card requests send only the image, with no side parameter.
					String params = "image=" + imgParam;
					try {
						Looper.prepare();
						result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/business_license", SPDBService.getBaiDuAccToken(), params);
						mCallBack.callback(result);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			mCallBack.callback(1);
		}
	}

	/**
	 * 银行卡图片识别
	 */
	public static void BaseBankImage(String simpleName, final AbstractCallback mCallBack) {
		try {
			imgParam = URLEncoder
					.encode(Base64Util.encode(FileUtil
							.readFileByBytes(simpleName)), "UTF-8");
			// Logged only after the file read succeeds, because a read failure jumps straight to
			// the catch.
			Log.e("ocr获取银行BaseBankpath  ", simpleName);

			new Thread(new Runnable() {
				@Override
				public void run() {
					String params = "image=" + imgParam;
					try {
						Looper.prepare();
						result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/bankcard", SPDBService.getBaiDuAccToken(), params);
						mCallBack.callback(result);
						Log.e("ocr获取银行BaseBankImage  ", result);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			mCallBack.callback(1);
		}
	}

	/**
	 * 银行承兑汇票
	 */
	public static void BaseBankAcceptImage(String simpleName, final AbstractCallback mCallBack) {

		try {
			imgParam = URLEncoder
					.encode(Base64Util.encode(FileUtil
							.readFileByBytes(simpleName)), "UTF-8");

			new Thread(new Runnable() {
				@Override
				public void run() {
					String params = "image=" + imgParam;
					try {
						Looper.prepare();
						// Uses the general text recognition endpoint, unlike the card and licence
						// methods, which each call a dedicated one.
						result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/general", SPDBService.getBaiDuAccToken(), params);
						mCallBack.callback(result);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			mCallBack.callback(1);
		}
	}

	
	
	/**
     * 时间选择器修改滑动线颜色
     */
    public static void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        // 获取外层布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Precondition: the picker must use the spinner layout, whose first child holds a layout
        // of NumberPicker columns; any other structure fails the casts above.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // The private mSelectionDivider field is found by name on each pass, and setAccessible
            // lets the new drawable be written into it.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // A flat ColorDrawable of this color replaces the divider drawable.
                        // Exceptions are only printed, leaving that picker's divider as it was.
                        int color = Color.parseColor("#F2F3F6");
                        pf.set(picker, new ColorDrawable(color));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning once the field is found; if none matches, the picker is left
                    // unchanged.
                    break;
                }
            }
        }
    }
}
