/*
 * Compound view that inflates a layout holding a picture, a caption and a scan line, and can size
 * its own height from its width by a ratio. init reads the styled attributes, puts the default
 * picture behind the image, wires the picture's click to the listener and attaches the inflated
 * layout. onMeasure then uses the scale from those attributes or from setProportion. Pictures are
 * loaded from a URL into the image view by Glide, and showScan starts or stops a repeating
 * animation on the scan line. The click callback receives this whole view, not the inner image.
 */
package com.seltalix.android.ui.newmain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.lzy.okgo.utils.HttpUtils;

/**
 * 识别身份证或者照片的控件
 */

public class IdCardView extends LinearLayout {

    /**
     * ivPicture carries the default background and any loaded picture; capture_scan_line is the
     * line animated by showScan.
     */
    private ImageView ivPicture,capture_scan_line;
    private TextView tvText;
    private int defualtColor;
    private int defualtPic;
    private RelativeLayout parent_layout;


    /**
     * Last bounded width seen by onMeasure; under UNSPECIFIED it keeps its previous value, which
     * is 0 before any bounded pass.
     */
    public int width;
    View view;
    private OnPictureClickListener listener;


    /**
     * Width-to-height ratio; 0 means the measured height is left as the layout gives it.
     */
    private float scale;

    public IdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 按设置的宽高比例计算控件高度
     * @param widthMeasureSpec 总宽度
     * @param heightMeasureSpec 高度由设置的比例决定
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This normal first pass is the final result whenever no ratio is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件宽度
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // 仅在 AT_MOST 或 EXACTLY 时更新宽度
        if (mode == MeasureSpec.AT_MOST) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else if (mode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height follows only when a ratio is set; for example width 600 with scale 1.5 gives
        // height 400. The parent's LayoutParams are left untouched, and the resized height is
        // applied by measuring again within this measure.
        if (scale != 0) {
            // 高度为宽度除以 scale
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)(width / scale), MeasureSpec.EXACTLY));
        }
    }



    /**
     * Runs once from each constructor; every view field the public methods touch is looked up
     * here, so they depend on it having run.
     */
    private void init(Context context, AttributeSet attrs) {

        this.setOrientation(LinearLayout.VERTICAL);

        // Inflated with this as parent but not attached, so its layout params come from this
        // LinearLayout; addView attaches it only after setup is done.
        view = LayoutInflater.from(context).inflate(R.layout.id_card_view, this,false);
        ivPicture = (ImageView) view.findViewById(R.id.picture);
        tvText = (TextView) view.findViewById(R.id.text);
        parent_layout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        // Reads the PhotoFillView styleable, the same set PhotoFillView reads, by index as colour,
        // resource, text and float.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoFillView);
        String text =  typeArray.getString(2);
        defualtColor = typeArray.getColor(0,
                context.getResources().getColor(R.color.colorGray2));
        defualtPic= typeArray.getResourceId(1,R.drawable.default_logo);
        // 未设置比例时为 0，不调整高度
        scale= typeArray.getFloat(3,0);
        tvText.setText(text);
        ivPicture.setBackgroundResource(defualtPic);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null) {
                    // getView() returns this view, so the listener gets the compound view rather
                    // than the tapped ImageView.
                    listener.onclick(getView());
                }

            }
        });
        if (typeArray!=null){
            typeArray.recycle();
        }
        capture_scan_line = (ImageView) view.findViewById(R.id.capture_scan_line);
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }



    /**
     * 设置图片比例
     * @param width
     * @param height
     */
    public void setProportion(float width,float height){
        // setProportion(3, 2) stores 1.5; the ratio only takes effect at the next measure pass,
        // which this call does not request.
        scale = width/height;
    }

    /**
     * 设置照片点击回调
     * @param onPictureClickListener
     */
    public void setonPictureOnclickListener(OnPictureClickListener onPictureClickListener){
        listener = onPictureClickListener;
    }



    public void setDefaultBackGroud( int resid){
        // Same spot where init put the styled default picture; a picture loaded later by Glide is
        // drawn as the image content over this background.
        ivPicture.setBackgroundResource(resid);
    }

    /**
     * 图片回调显示
     * @param url
     */
    public void showPicture(String url){
            // Glide loads asynchronously and sets the result into ivPicture, so this returns
            // before the image appears.
            Glide.with(this.getContext())
                    .load(url)
                    .into(ivPicture);
    }

    public void showPicture(String url,String text){
            // The caption changes at once, before the picture finishes loading.
            tvText.setText(text);
            Glide.with(this.getContext())
                    .load(url)
                    .into(ivPicture);
    }

    /**
     * 点击回调
     */
    public interface OnPictureClickListener{
        void onclick(View v);
    }

    /**
     * 根据是否可点击显示或隐藏文字
     * @param cable
     */
    @Override
    public void setClickable(boolean cable) {
        // Only the caption's visibility changes; super.setClickable is not called, so this view's
        // clickable flag is not changed by it.
        if (cable){
            tvText.setVisibility(View.VISIBLE);
        }else {
            tvText.setVisibility(View.GONE);
        }

    }

    /**
     * 开始扫描线动画
     * @param scanLine
     */
   public void ainm(final ImageView scanLine) {
        // X stays at full scale while Y grows from 0 to 1 about the default top-left pivot, so the
        // line extends downward over 1000 ms and then restarts from zero without end.
        ScaleAnimation animator = new ScaleAnimation(1f, 1f, 0f, 1f);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        scanLine.startAnimation(animator);
    }


    public  void showScan(boolean show){
        if(show){
            // Made visible before the animation starts; this branch runs on the caller's thread.
            capture_scan_line.setVisibility(View.VISIBLE);
            ainm(capture_scan_line);
        }else {
            // Hiding is posted through HttpUtils.runOnUiThread, so showScan(false) can be called
            // from a background thread; clearAnimation ends the infinite repeat before the line is
            // hidden.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    capture_scan_line.clearAnimation();
                    capture_scan_line.setVisibility(View.GONE);
                }
            });
        }
    }

  /**
   * Lets the anonymous click listener reach the outer view, since this inside it refers to the
   * listener.
   */
  public   View getView(){
       return this;
    }
}
