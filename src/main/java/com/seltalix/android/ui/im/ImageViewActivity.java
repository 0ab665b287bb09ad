/*
 * Shows one cached image full screen, scaled down to the display and turned upright from its EXIF
 * orientation. The file name from the "filename" extra is resolved through
 * FileUtils.getCacheFilePath, and getImage decodes it once; that same bitmap is what the
 * long-press popup saves to the gallery. Tapping the root layout closes the screen.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ImageUtils;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.tencent.TIMImage;

import java.io.IOException;

public class ImageViewActivity extends Activity{
	private PhotoView imageView;
	private String file;
	private boolean isDownloading;
	private TIMImage image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_view);

		RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		imageView = (PhotoView) findViewById(R.id.image);
		file = getIntent().getStringExtra("filename");
		// Null when decoding fails, and the view is then left without an image.
		final Bitmap bitmap = getImage(FileUtils.getCacheFilePath(file));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Reuses the chat delete popup layout: its hint views are hidden and the confirm
				// row becomes a save button.
				DialogUtil.showPopupWindow(ImageViewActivity.this, R.layout.dialog_chat_del ,new DialogUtil.OnEventListener() {
					@Override
					public void eventListener(View v, Object self) {
						 
						v.findViewById(R.id.del_tishi).setVisibility(View.GONE);
						v.findViewById(R.id.view_tishi).setVisibility(View.GONE);
						((TextView)v.findViewById(R.id.chat_del_pass_text)).setText("保存图片");
						((LinearLayout)v.findViewById(R.id.chat_del_pass)).setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bgall));
						
						// self is the PopupWindow shown by DialogUtil, cast so both buttons can
						// dismiss it.
						final PopupWindow popupWindows = (PopupWindow) self; 
						v.findViewById(R.id.chat_del_pass).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ImageUtils.saveImageToGallery(ImageViewActivity.this, bitmap);
								 popupWindows.dismiss(); 
							}
						});
						
						v.findViewById(R.id.chat_del_not).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popupWindows.dismiss(); 
							}
						});
					}
				});
				// Returning true consumes the long press so it is not also handled as a click.
				return true;
			}
		});
 
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Decodes in two passes: bounds only, to choose a sample size, then the pixels.
	 */
	private Bitmap getImage(String file) {
		// 将图片按照屏幕大小缩放显示
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;
		int maxWidth, maxHeight;
		// Landscape images are fit to the screen width and portrait or square ones to the screen
		// height, with the other bound following the aspect ratio.
		if (width > height) {
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			maxWidth = screenWidth;
			maxHeight = height * screenWidth / width;
		} else {
			int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
			maxHeight = screenHeight;
			maxWidth = width * screenHeight / height;
		}
		int ratio = 1;
		if (height > maxHeight || width > maxWidth) {
			// 采样率按2的倍数增加，直到一半尺寸不再同时超出显示范围
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// E.g. 4000x3000 on a 1080-wide screen: bounds 1080x810, halves 2000x1500; at ratio 1
			// both exceed, so ratio becomes 2; 1500/2 = 750 is not above 810, so the loop stops
			// and the decode gives 2000x1500.
			while (halfHeight / ratio > maxHeight && halfWidth / ratio > maxWidth) {
				ratio *= 2;
			}
		}
		try {
			opts.inSampleSize = ratio;
			opts.inJustDecodeBounds = false;
			Matrix matrix = new Matrix();
			Bitmap bitmap = BitmapFactory.decodeFile(file, opts);
			// Null from the real decode means the file could not be read, so a toast asks the user
			// to retry.
			if (bitmap == null) {
				Toast.makeText(this, "未找到文件，请稍候重试", Toast.LENGTH_SHORT).show();
				return null;
			}
			// Only the 180 and 90 tags add a rotation; any other value keeps the identity matrix,
			// and createBitmap then copies the image unrotated.
			int orientation = new ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180.0F);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90.0F);
			}
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (IOException e) {
			return null;
		}
	}
}
