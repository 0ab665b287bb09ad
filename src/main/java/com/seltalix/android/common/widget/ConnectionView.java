/*
 * Draws, on a transparent SurfaceView, a title image and a data-button image above six concentric
 * grey rings centred on the left edge. Six coloured bubbles carry the counts in numbers, each
 * labelled "1度" to "6度". surfaceCreated creates the shared paint and draws once, and each setData
 * call stores counts and redraws on a new Thread through run and draw. onTouchEvent fires
 * OnClickLisenter when a tap starts inside the data-button image. getBitmap renders a
 * white-background copy via drawBitmap on the main thread and hands it to ListenerDrawBitmap. draw
 * and drawBitmap share the fields x, y, textX, textY, mWidth, mHeight, bigR and centerHeight, and
 * both read the paint created in surfaceCreated.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seltalix.android.R;
import com.seltalix.android.entity.ChildTreeCount;

import java.util.List;

public class ConnectionView  extends SurfaceView implements
	SurfaceHolder.Callback, Runnable {
    /**
     * Last worker started by setData; each one runs draw once and ends.
     */
    private Thread thread;
    /**
     * Not read or written by any shown method.
     */
    private boolean isRunning;
    /**
     * Holder of this view's surface; draw locks and posts its canvas.
     */
    private SurfaceHolder mHolder;
    /**
     * Canvas locked by the current draw call; it is null when the surface is not ready.
     */
    private Canvas mCanvas = null;
    // 整个控件的宽高
    private float mWidth, mHeight;
    // 最大的R
    private float bigR;
    // 控件中间点距离控件顶部点的距离
    private float centerHeight;
    /**
     * Height of the title row: the taller of the two header images.
     */
    private float titleHight;
    /**
     * Combined width of the title and data images, used to centre them as one row.
     */
    private float titleWidth;
    /**
     * Callback for taps on the data-button image; may be null.
     */
    private OnClickLisenter lisenter;
    Bitmap  titleBitmap = null;
    Bitmap  dataBitmap = null;
    /**
     * Shared paint, created in surfaceCreated; draw recolours it for each shape.
     */
    private Paint  paint;
    public interface  OnClickLisenter{
        public void onClick();
    }
    public ConnectionView(Context context) {
        super(context);
        // Puts the surface above the window and makes it transparent, so cleared pixels show the
        // content behind it.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // SurfaceHolder维护的是SurfaceView中的Surface
        mHolder = getHolder();
        // 给SurfaceView添加一个回调接口
        mHolder.addCallback(this);
        init();
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // SurfaceHolder维护的是SurfaceView中的Surface
        mHolder = getHolder();
        // 给SurfaceView添加一个回调接口
        mHolder.addCallback(this);
        init();
    }
    /**
     * Decodes both header images once, so every frame reuses them and the hit test in onTouchEvent
     * can read their sizes.
     */
    private void init() {
        titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_jww_txt);
        dataBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_cksj_ldsq);
        // Taking the taller image as the row height lets each image be vertically centred within
        // the row.
        titleHight = Math.max(titleBitmap.getHeight(),dataBitmap.getHeight());
        titleWidth = titleBitmap.getWidth() + dataBitmap.getWidth();

    }

    @Override
    public void run() {
        // Runs one frame on the setData worker thread; exceptions are printed and the thread ends.
        try {
            draw();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Centre of the bubble currently being drawn, rewritten for every bubble.
     */
    float x;
    float   y ;
    /**
     * Counts for levels 1 to 6, where index i holds level i + 1; all start at 0.
     */
    int[]  numbers = new int[6];
    private int getNumberDigit(int value) {
        return String.valueOf(value).length();
    }
    float r;
    /**
     * Position of the last ACTION_DOWN, tested on ACTION_UP.
     */
    float cx;
    float cy;
    /**
     * Start point of the current bubble's label text.
     */
    float  textX;
    float  textY;
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // paint is created here, and draw and drawBitmap both use it. Drawing must not run
        // before the surface exists.
        paint = new Paint();
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,  int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Only the down position is remembered; the up position is not tested, so a finger can
            // slide away and still trigger the click.
            case MotionEvent.ACTION_DOWN:
                cx = event.getX();
                cy = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 按下点落在数据按钮图片内时回调
                if(cx > (mWidth - titleWidth)/2f + titleBitmap.getWidth() && cx < (mWidth - titleWidth)/2f + titleBitmap.getWidth() + dataBitmap.getWidth() && cy > (titleHight - dataBitmap.getHeight())/2f + 20 && cy < (titleHight - dataBitmap.getHeight())/2f + 20 + dataBitmap.getHeight()){
                    if(lisenter != null){
                        lisenter.onClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true keeps the gesture, which is needed to receive ACTION_UP after
        // ACTION_DOWN.
        return true;
    }
    private void draw() {
        try {
            // lockCanvas can return null, for example before the surface exists; the frame is then
            // skipped, and finally unlocks only a canvas that was actually locked.
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                // CLEAR wipes the previous frame to full transparency before redrawing.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setAntiAlias(true);
                // The drawing area is the view height minus the title row and a 20dp-free 20 px
                // top margin.
                mHeight = getHeight() - titleHight - 20;
                mWidth = this.getWidth();
                // bigR is the smaller of half that area and the view width. Example: height 1000,
                // titleHight 100 gives mHeight 880 and half 440; with width 720, bigR is 440.
                bigR = mHeight/2f > mWidth ? mWidth:mHeight/2f;
                centerHeight = titleHight + mHeight/2f +20;

                 mCanvas.drawBitmap(titleBitmap, (mWidth - titleWidth)/2f,(titleHight - titleBitmap.getHeight())/2f + 20, paint);
                mCanvas.drawBitmap(dataBitmap, (mWidth - titleWidth)/2f + titleBitmap.getWidth(),(titleHight - dataBitmap.getHeight())/2f + 20, paint);

                // 画外层弧形
                paint.setColor(Color.rgb(245, 245, 245));
                paint.setStrokeWidth(10f);
                // The circles are centred at x = 0, so only their right halves are visible; they
                // are drawn from largest to smallest so each smaller, darker ring covers the
                // middle of the last.
                mCanvas.drawCircle(0, centerHeight, bigR, paint);
                // 画层弧形
                paint.setColor(Color.rgb(239, 239, 239));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 5f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(233, 233, 233));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 4f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(227, 227, 227));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 3f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(221, 221, 221));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 2f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(215, 215, 215));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 1f, paint);

                String text = "";
                // The loop runs over numbers.length: a shorter array draws fewer bubbles, and
                // entries past the sixth reuse the previous case's position, colour and label.
                for (int i = 0; i < numbers.length; i++) {
                    String num = "" + numbers[i];
                    paint.setTextSize(32);
                    float[] nums = getTextSize(num, paint);
                    float nums_height = nums[1];
                    float nums_width = nums[0];
                    // The bubble radius grows with the text width: a number 36 px wide gives r =
                    // 48.
                    float r = (nums_width + 60) / 2f;
                    switch (i) {
                        case 0:
                            text = "1度";
                            // Bubble i sits on ring i + 1, with radius bigR*(i+1)/6, at a fixed
                            // angle. Adding the sine puts it below the centre line and subtracting
                            // puts it above.
                            x = (float) (Math.cos(Math.PI / 3.0d) * bigR / 6f);
                            y = (float) (centerHeight + Math.sin(Math.PI / 3.0d)
                                    * bigR / 6f);
                            paint.setColor(Color.rgb(248, 103, 103));
                            break;
                        case 1:
                            text = "2度";
                            x = (float) (Math.cos(1.2217304763960306) * bigR * 2.0f / 6f);
                            y = (float) (centerHeight - Math.sin(1.2217304763960306) * bigR * 2.0f / 6f);
                            paint.setColor(Color.rgb(248, 176, 103));
                            break;
                        case 2:
                            text = "3度";
                            paint.setColor(Color.rgb(152, 225, 118));
                            // Example: with bigR 440, ring 3 has radius 220, and at PI/4 the
                            // bubble lands about 155.6 px right of the edge and 155.6 px below
                            // centreHeight.
                            x = (float) (Math.cos(Math.PI / 4d) * bigR * 3.0f / 6f);
                            y = (float) (centerHeight + Math.sin(Math.PI / 4d) * bigR * 3.0f / 6f);
                            break;
                        case 3:
                            text = "4度";
                            paint.setColor(Color.rgb(118, 221, 219));
                            x = (float) (Math.cos(Math.PI / 12.0d) * bigR * 4.0 / 6.0);
                            y = (float) (centerHeight - Math.sin(Math.PI / 12.0d) * bigR * 4.0 / 6.0);
                            break;
                        case 4:
                            text = "5度";
                            paint.setColor(Color.rgb(103, 179, 248));
                            x = (float) (Math.cos(Math.PI / 4d) * bigR * 5f / 6f);
                            y = (float) (centerHeight - Math.sin(Math.PI / 4d) * bigR * 5f / 6f);
                            break;
                        case 5:
                            text = "6度";
                            paint.setColor(Color.rgb(231, 127, 236));
                            x = (float) (Math.cos(0.6108652381980153) * bigR);
                            y = (float) (centerHeight + Math.sin(0.6108652381980153) * bigR);

                            break;
                    }
                    // 画圆形
                    mCanvas.drawCircle(x, y, r, paint);
                    // 写数字
                    paint.setColor(Color.rgb(255, 255, 255));
                    paint.setTextSize(32);
                    // Subtracting half of ceil(descent + ascent) from y places the baseline so the
                    // digits are vertically centred on the bubble.
                    mCanvas.drawText(num, x - nums_width / 2f, y - nums_height
                            / 2f, paint);
                    // 写度分
                    paint.setColor( Color.rgb(20, 20, 20));
                    paint.setTextSize(32);
                    float[] texts = getTextSize(text, paint);
                    textX = x - texts[0] / 2f;
                    // The label goes under the bubble: the bubble's bottom edge plus a 50 px
                    // offset, adjusted by the text's metric height.
                    textY = y + r + texts[1] + 50.0f;

                    mCanvas.drawText(text, textX, textY, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null)
                mHolder.unlockCanvasAndPost(mCanvas);
        }
    }
    /**
     * The caller's array is stored as given, and a redraw starts on a new thread. draw uses the
     * paint from surfaceCreated, so call this only after the surface is created.
     */
    public void setData(int[] nums) {
        numbers = nums;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Each child's getParentLevel, from 1 to 6, selects a slot. An out-of-range level is printed
     * and skipped, a later duplicate level overwrites an earlier one, and slots not listed keep
     * their previous values.
     */
    public void setData(List<ChildTreeCount>  list){
        if(list != null){
            for(ChildTreeCount child : list){
                try {
                    numbers[child.getParentLevel() - 1] = child.getNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        thread = new Thread(this);
        thread.start();
    }


    public  void  getBitmap(final  ListenerDrawBitmap  listener){

        // The work is posted to the main looper so that it reads the laid-out size.
        // Bitmap.createBitmap throws if the width or height is 0, so this must run after layout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(ConnectionView.this.getWidth(), ConnectionView.this.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawBitmap(canvas);
                // The listener receives a new bitmap on the main thread.
                listener.drawSuccess(bitmap);
            }
        });
    }

    /**
     * The offscreen version uses a white background, the title image only, and smaller text. Its
     * title row is the title image's size alone, kept in locals so that draw and onTouchEvent
     * still read the full title row.
     */
    private  void  drawBitmap(Canvas  mCanvas){
        try {
             // Local copies shadow the title fields, so the offscreen layout uses only the title
             // image.
             float titleHight = titleBitmap.getHeight();
             float titleWidth = titleBitmap.getWidth();
            Paint  paint = new Paint();
            if (mCanvas != null) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setAntiAlias(true);
                // These writes replace the shared mHeight, bigR and centerHeight; draw recomputes
                // all three before it uses them.
                mHeight = getHeight() - titleHight - 20;
                mWidth = this.getWidth();
                bigR = mHeight/2f > mWidth ? mWidth:mHeight/2f;
                centerHeight = titleHight + mHeight/2f +20;

                paint.setColor(Color.rgb(255, 255, 255));
                mCanvas.drawRect(0,0,getWidth(),getHeight(),paint);
                mCanvas.drawBitmap(titleBitmap, (mWidth - titleWidth)/2f,20, paint);



                // 画外层弧形
                paint.setColor(Color.rgb(245, 245, 245));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR, paint);
                // 画层弧形
                paint.setColor(Color.rgb(239, 239, 239));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 5f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(233, 233, 233));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 4f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(227, 227, 227));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 3f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(221, 221, 221));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 2f, paint);
                // 画层弧形
                paint.setColor(Color.rgb(215, 215, 215));
                paint.setStrokeWidth(10f);
                mCanvas.drawCircle(0, centerHeight, bigR / 6f * 1f, paint);

                String text = "";
                for (int i = 0; i < numbers.length; i++) {
                    String num = "" + numbers[i];
                    this.paint.setTextSize(26);
                    // Text is measured with the shared paint field but drawn with the local paint
                    // at the same size, so this also needs surfaceCreated to have run first.
                    float[] nums = getTextSize(num, this.paint);
                    float nums_height = nums[1];
                    float nums_width = nums[0];
                    // Bubbles here are smaller than on screen: a 30 px pad instead of 60, so a 36
                    // px wide number gives r = 33.
                    float r = (nums_width + 30) / 2f;
                    switch (i) {
                        case 0:
                            text = "1度";
                            x = (float) (Math.cos(Math.PI / 3.0d) * bigR / 6f);
                            y = (float) (centerHeight + Math.sin(Math.PI / 3.0d)
                                    * bigR / 6f);
                            paint.setColor(Color.rgb(248, 103, 103));
                            break;
                        case 1:
                            text = "2度";
                            x = (float) (Math.cos(1.2217304763960306) * bigR * 2.0f / 6f);
                            y = (float) (centerHeight - Math.sin(1.2217304763960306) * bigR * 2.0f / 6f);
                            paint.setColor(Color.rgb(248, 176, 103));
                            break;
                        case 2:
                            text = "3度";
                            paint.setColor(Color.rgb(152, 225, 118));
                            x = (float) (Math.cos(Math.PI / 4d) * bigR * 3.0f / 6f);
                            y = (float) (centerHeight + Math.sin(Math.PI / 4d) * bigR * 3.0f / 6f);
                            break;
                        case 3:
                            text = "4度";
                            paint.setColor(Color.rgb(118, 221, 219));
                            x = (float) (Math.cos(Math.PI / 12.0d) * bigR * 4.0 / 6.0);
                            y = (float) (centerHeight - Math.sin(Math.PI / 12.0d) * bigR * 4.0 / 6.0);
                            break;
                        case 4:
                            text = "5度";
                            paint.setColor(Color.rgb(103, 179, 248));
                            x = (float) (Math.cos(Math.PI / 4d) * bigR * 5f / 6f);
                            y = (float) (centerHeight - Math.sin(Math.PI / 4d) * bigR * 5f / 6f);
                            break;
                        case 5:
                            text = "6度";
                            paint.setColor(Color.rgb(231, 127, 236));
                            x = (float) (Math.cos(0.6108652381980153) * bigR);
                            y = (float) (centerHeight + Math.sin(0.6108652381980153) * bigR);

                            break;
                    }
                    // 画圆形
                    mCanvas.drawCircle(x, y, r, paint);
                    // 写数字
                    paint.setColor(Color.rgb(255, 255, 255));
                    paint.setTextSize(26);
                    mCanvas.drawText(num, x - nums_width / 2f, y - nums_height
                            / 2f, paint);
                    // 写度分
                    paint.setColor( Color.rgb(20, 20, 20));
                    paint.setTextSize(26);
                    float[] texts = getTextSize(text, this.paint);
                    textX = x - texts[0] / 2f;
                    // The offset below the bubble is 40 px here, compared with 50 in draw.
                    textY = y + r + texts[1] + 40.0f;

                    mCanvas.drawText(text, textX, textY, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ////////////////////////获取字上下偏移量,重要/////////////////////
    private float[] getTextSize(String text, Paint paint) {
        // Returns {text width, ceil(descent + ascent)}, as the bubble and label placement above
        // expect.
        float left = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float half = (float) Math.ceil(fontMetrics.descent
                + fontMetrics.ascent);
        float[] floats = new float[]{left, half};
        return floats;
    }



    public  interface   ListenerDrawBitmap{
        public  void  drawSuccess(Bitmap bitmap);
    }
    public OnClickLisenter getLisenter() {
        return lisenter;
    }

    public void setLisenter(OnClickLisenter lisenter) {
        // Replaces any earlier listener; null turns off the tap callback.
        this.lisenter = lisenter;
    }
}
