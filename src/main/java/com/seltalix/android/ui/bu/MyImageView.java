/*
 * An image view that, when a MySersor listener reports a rotation, redraws a resource bitmap and a
 * text label into a padded off-screen buffer rotated about the buffer's top centre, then shows
 * that buffer. setImage creates the buffer and its canvas, so it must run before doRotate. setText
 * sets up the paint and measures the label for centring.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView implements MySersor.MySensorLisenter{
	
	private boolean isHavaeImage;
	private Context context;
	private Bitmap bitmap;
	private Matrix matrix;
	private Paint myPaint;
	private final int backgroub = 0x01cccccc;
	private Canvas mCanvas;
	private Bitmap BufferBitmap;
	private String text = "";
	private float myDegress = 0.0f;
	/**
	 * Extra buffer size around the image; the image is drawn width_padding/2 in from the left so
	 * the horizontal padding is split evenly.
	 */
	private final int width_padding = 50;
	private final int height_padding = 20;
	private float TextWidth;
	private float TextHeight;
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isHavaeImage = false;
		this.context = context;
		myPaint = new Paint();
		matrix = new Matrix();
	}
	public void setText(String str,float font_size){
		this.text = str;
		myPaint.setColor(Color.WHITE); 
		myPaint.setTextSize(font_size); 
		myPaint.setAntiAlias(true);
		myPaint.setFilterBitmap(true);  
		Paint.FontMetrics fm = myPaint.getFontMetrics();
		// Line height from the top of the font to its descent, rounded up.
		TextHeight = (float) Math.ceil(fm.descent - fm.top);
		float[] widths= new float[str.length()];
		myPaint.getTextWidths(str,widths);
		for (int i =0;i<widths.length;i++){
			TextWidth+=widths[i];
		}
		System.out.println("w:"+bitmap.getWidth());
		System.out.println("h:"+bitmap.getHeight());
		System.out.println("w1:"+TextWidth);
		System.out.println("h1:"+TextHeight);
	}
	
	public void setImage(int id){
		bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		BufferBitmap = Bitmap.createBitmap(bitmap.getWidth()+width_padding
				, bitmap.getHeight()+height_padding, bitmap.getConfig());
		mCanvas = new Canvas(BufferBitmap);
		isHavaeImage = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	@Override
	public void doRotate(float degrees) {
		synchronized(this){
			// Scales the input so 10 maps to 90 degrees, e.g. 2 gives 18; only results within ±20
			// degrees are redrawn.
			float deg = degrees / 10.0f * 90;
			System.out.println("\u01ab\ufffd\ufffd:"+deg);
			// Rotates by the change from the last angle, so the matrix's total rotation tracks
			// deg; this runs even when the redraw below is skipped.
			matrix.postRotate(deg-myDegress, BufferBitmap.getWidth()/2, 0);
			myDegress = deg;
			if (isHavaeImage&&deg>=-20&&deg<=20){
				// The buffer is reused, so the previous frame must be erased first.
				clear(mCanvas);
				mCanvas.setMatrix(matrix);
				mCanvas.drawBitmap(bitmap, width_padding/2, 0, myPaint);
				// Centres the text horizontally across the padded width; the baseline sits
				// TextHeight below the image's vertical middle.
				mCanvas.drawText(text, (bitmap.getWidth()+ width_padding -TextWidth)/2,
						bitmap.getHeight()/2+TextHeight, myPaint);
				this.setImageBitmap(BufferBitmap);
				this.invalidate();  
			}
		}
	}
	
	public void clear(Canvas canvas) {  
	     Paint paint = new Paint();  
	     // CLEAR mode makes every drawn pixel transparent, erasing the canvas.
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  
	     canvas.drawPaint(paint);  
	}
	
}
