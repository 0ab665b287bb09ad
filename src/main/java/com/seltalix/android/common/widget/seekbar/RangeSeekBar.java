/*
 * Draws a horizontal range picker: two draggable thumbs sit over a 17-tick rule, and the even
 * ticks carry the labels in strDegs. onMeasure fixes the track ends half a thumb width in from
 * each edge. onLayout derives the tick spacing and places the thumbs, and onDraw paints the rule
 * and then the selected bar, snapping both thumbs to ticks whenever neither is moving. Taps,
 * default values and getValue all convert between pixel centres and tick indices as mLeftLimit
 * plus tick times mPartWidth, so a layout pass must set mPartWidth before they are used.
 */
package com.seltalix.android.common.widget.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;

public class RangeSeekBar extends ViewGroup {

	public static final int RULE_HEIGHT_DP = 10;
	/**
	 * Static, so every constructed instance overwrites it with its own density's conversion of
	 * RULE_HEIGHT_DP.
	 */
	public static int RULE_HEIGHT_PX = 0;
	public static final int LONGLINE_HEIGHT = 20;
	public static final int SHORTLINE_HEIGHT = 10;
	/**
	 * Number of tick spacings on the rule; tick i labels strDegs[i / 2] when i is even, so 16
	 * spacings cover the nine labels.
	 */
	private int mMaxValue = 16;
	private ThumbView mThumbLeft;
	private ThumbView mThumbRight;
	private int mRightLimit;

	/**
	 * Pixel distance between adjacent ticks, truncated by integer division in onLayout.
	 */
	private int mPartWidth;

	private Drawable mThumbDrawable;
	private Drawable mThumbPlaceDrawable;
	private int mThumbPlaceHeight;
	/**
	 * Top y of the progress bar, below the rule area and the place-icon area.
	 */
	private int mProBaseline;
	private int mProgressBarHeight;
	private int proPaddingLeftAndRight;
	private OnRangeChangeTextListener showText;
	public void setShowText(OnRangeChangeTextListener show){
		this.showText=show;
	}
	public RangeSeekBar(Context context) {
		this(context, null);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}



	/**
	 * Looks up each label's index in strDegs by exact match; a label that is not found leaves that
	 * side's index unchanged. The indices are ordered, and the thumbs are moved only if a layout
	 * has already set mLeftLimit; otherwise onLayout applies them later.
	 */
	public void setDefaultValue(String LeftValue,String RightValue){
		for(int i=0;i<strDegs.length;i++){
			if(strDegs[i].equals(LeftValue)){
				mLeftValue=i;
			}
			if(strDegs[i].equals(RightValue)){
				mRightValue=i;
			}
		}
		if(mLeftValue>mRightValue){
			int temp=mLeftValue;
			mLeftValue=mRightValue;
			mRightValue=temp;
		}
		if(mLeftLimit!=-1){
			// Label index times two gives the even tick; for example index 3 with mPartWidth 40
			// and mLeftLimit 30 puts the centre at 30 + 6 * 40 = 270.
			int mLeftLimit2=(mLeftValue*2)*mPartWidth+mLeftLimit;
			int mRightrLimit2=(mRightValue*2)*mPartWidth+mLeftLimit;
			mThumbLeft.setCenterX2(mLeftLimit2);
			mThumbRight.setCenterX2(mRightrLimit2);
		}
	}
	//动态设置默认值
	public void setDefaultValue(String Value){
		if(Value!=null){
			try{
				// For example "20-40" selects labels "20" and "40", and "30" alone selects "30"
				// through the last label, "100"; any exception while parsing is swallowed.
				String[] Values=Value.split("-");
				String leftValue="0";
				String RightValue=strDegs[strDegs.length-1];
				if(Values.length>0){
					leftValue=Values[0];
					if(Values.length>1){
						RightValue=Values[1];
					}
				}
				setDefaultValue(leftValue,RightValue);
			}catch(Exception e){}
		}
	}
	public void setDefaultValue(){
		if(mLeftLimit!=-1){
			int mLeftLimit2=(mLeftValue*2)*mPartWidth+mLeftLimit;
			int mRightrLimit2=(mRightValue*2)*mPartWidth+mLeftLimit;
			mThumbLeft.setCenterX2(mLeftLimit2);
			mThumbRight.setCenterX2(mRightrLimit2);
		}
	}

	public interface  OnRangeChangeTextListener{
		void onRangeChangeText(String text);
	}
	// 默认值
	private int mLeftValue = -1;
	private int mRightValue = -1;

	// 左边限制位置
	private int mLeftLimit = -1;

	/**
	 * Radius in pixels of the ring drawn at each bar end; drawRule also uses it as a nudge for the
	 * moving thumb.
	 */
	private int circle = 10;



	// 显示的刻度
	private String[] strDegs = new String[] { "0", "20", "25", "30", "35", "40",
			"45", "50", "100" };

	public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A ViewGroup skips onDraw unless it has a background or willNotDraw is cleared, so this
		// empty background lets the rule and bar be drawn.
		setBackgroundDrawable(new BitmapDrawable());

		RULE_HEIGHT_PX = DensityUtil.dip2px(context, RULE_HEIGHT_DP);
		mProgressBarHeight = DensityUtil.dip2px(context, 4);

		mThumbDrawable = getResources().getDrawable(R.drawable.rod_handshank_butten);
		mThumbPlaceDrawable = getResources().getDrawable(R.drawable.rod_place_icon);
		mThumbPlaceHeight = mThumbPlaceDrawable.getIntrinsicHeight();
		mProBaseline = RULE_HEIGHT_PX + mThumbPlaceHeight;
		mThumbLeft = new ThumbView(getContext());
		mThumbLeft.setRangeSeekBar(this);
		mThumbLeft.setPadding(20, 0, 20, 20);
		mThumbLeft.setImageDrawable(mThumbDrawable);

		mThumbRight = new ThumbView(getContext());
		mThumbRight.setPadding(20, 0, 20, 20);
		mThumbRight.setRangeSeekBar(this);
		mThumbRight.setImageDrawable(mThumbDrawable);

		addView(mThumbLeft);
		addView(mThumbRight);
		// Both thumb listeners report an empty string; the label text is sent from drawProgressBar
		// on the next draw.
		mThumbLeft.setOnThumbListener(new ThumbView.OnThumbListener() {

			@Override
			public void onThumbChange(int position) {
				if(showText!=null){
					showText.onRangeChangeText("");
				}
			}

		});
		mThumbRight.setOnThumbListener(new ThumbView.OnThumbListener() {

			@Override
			public void onThumbChange(int position) {
				if(showText!=null){
					showText.onRangeChangeText("");
				}
			}

		});
		// Only ACTION_UP moves a thumb, and returning true consumes every event. A tap within one
		// tick spacing of the left thumb moves that thumb; otherwise a tap within one spacing of
		// the right thumb moves it; otherwise the nearer thumb moves, e.g. left at 190, right at
		// 510, tap at 400 moves the right thumb.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int x = (int) event.getX();
					int mLeft = mThumbLeft.getCenterX();
					int mRight = mThumbRight.getCenterX();
					int surLeft = Math.abs(mLeft - x);
					int surRight = Math.abs(x - mRight);
					if (surLeft < mPartWidth ) {
						mThumbLeft.setCenterX(x);
					}else if(surRight < mPartWidth){
						mThumbRight.setCenterX(x);
					}else {
						if (surLeft < surRight) {
							mThumbLeft.setCenterX(x);
						} else {
							mThumbRight.setCenterX(x);
						}
					}

				}
				return true;
			}
		});

	}

	/**
	 * 绘制两个滑动块中间的进度条
	 * 
	 * @param canvas
	 */
	protected void drawProgressBar(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.sgrey));
		// Full grey track, one pixel wider than the limits on each side.
		android.graphics.Rect rect = new android.graphics.Rect(mLeftLimit - 1,
				mProBaseline, mRightLimit + 1, mProBaseline + mProgressBarHeight);
		canvas.drawRect(rect, paint);
		int mLeft = mThumbLeft.getCenterX();
		int mRight = mThumbRight.getCenterX();
		if (!mThumbLeft.isMoving() && !mThumbRight.isMoving()) {
			// Rounds the tick up to the next even one so that thumbs snap to labelled ticks, e.g.
			// tick 3 becomes 4 and tick 4 stays 4.
			mLeft = ((geneareThumbValue(mThumbLeft) + 1) / 2) * 2;
			mRight = ((geneareThumbValue(mThumbRight) + 1) / 2) * 2;
			// After this swap mLeft holds the larger tick, so whichever thumb is further left ends
			// up on the smaller tick.
			if (mLeft <= mRight) {
				int temp = mLeft;
				mLeft = mRight;
				mRight = temp;
			}
			// Keeps the two snapped ticks apart: both at 0 moves the upper to 2, both at 16 moves
			// the lower to 14, and otherwise the upper goes one odd tick higher, which still
			// halves to the same label index.
			if(mRight==mLeft ){
				if(mRight==0){
					mLeft=2;
				}else if (mLeft==strDegs.length*2-2){
					mRight=mLeft-2;
				}else{
					mLeft=mRight+1;
				}

			}
			// 吸附到刻度位置
			mLeftValue=mRight/2;
			mRightValue=mLeft/2;
			int leftX = mLeftLimit + mRight * mPartWidth;
			mRight = mLeftLimit + mLeft * mPartWidth;
			mLeft = leftX;
			// 移动X轴位置
			mThumbLeft.setCenterX(mLeft);
			mThumbRight.setCenterX(mRight);
		} else {
			if (mLeft > mRight) {
				int temp = mRight;
				mRight = mLeft;
				mLeft = temp;
			}
			// 赋值
			mLeftValue = (mMaxValue * (mLeft - mLeftLimit) / (mRightLimit - mLeftLimit) + 1) / 2;
			mRightValue = (mMaxValue * (mRight - mLeftLimit) / (mRightLimit - mLeftLimit) + 1) / 2;
		}
		// 绘制蓝色线条
		paint.setColor(getResources().getColor(R.color.select));
		paint.setStyle(Paint.Style.FILL);
		android.graphics.Rect rect2 = new Rect( mLeft, mProBaseline, mRight, mProBaseline + mProgressBarHeight);

		canvas.drawRect(rect2, paint);

		// 绘制蓝色空心圆圈
		// 绘制第一个空心圆圈
		paint.setColor(getResources().getColor(R.color.select));
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(4f);
		canvas.drawCircle(mLeft, mProBaseline, circle, paint);

		paint.setColor(getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(4f);
		canvas.drawCircle(mLeft, mProBaseline, 8, paint);
		// 绘制第二个实心圆圈
		paint.setColor(getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(4f);
		canvas.drawCircle(mRight, mProBaseline, 8, paint);
		// 绘制第二个空心圆圈
		paint.setColor(getResources().getColor(R.color.select));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		canvas.drawCircle(mRight, mProBaseline, circle, paint);
		paint.setStyle(Paint.Style.FILL);
		// Paint is still the select colour, and this bar between the circle edges covers the white
		// fills where they overlap the bar.
		android.graphics.Rect rect3 = new Rect( mLeft + 8, mProBaseline, mRight - 8, mProBaseline + mProgressBarHeight);

		canvas.drawRect(rect3, paint);
		if(showText!=null){
			// Tick rounded up and halved gives the strDegs index, 0 to 8.
			int leftVal=(geneareThumbValue(mThumbLeft)+1)/2;
			int RightVal=(geneareThumbValue(mThumbRight)+1)/2;
			String txt = strDegs[leftVal]+" -"+strDegs[RightVal];
			showText.onRangeChangeText(txt);
		}
	}

	public String getValue() {
		// Both thumb centres become tick positions that are ordered and rounded. An odd left tick
		// moves up two before halving, so tick 5 yields label index 3 while an odd right tick
		// truncates. The method returns an empty string when a tick falls outside the label range,
		// e.g. ticks 4 and 12 give "25-45".
		float mLeft= (mThumbLeft.getCenterX()-mLeftLimit)/mPartWidth;
		float mRight= (mThumbRight.getCenterX()-mLeftLimit)/mPartWidth;

		if (mLeft > mRight) {
			float temp = mRight;
			mRight = mLeft;
			mLeft = temp;
		}

		int l1= (int)mLeft;
		if(mLeft%1!=0){

			if(mLeft%1>=0.5){
				l1+=1;
			}
		}
		int l2= (int)mRight;
		if(mRight%1!=0){

			if(mRight%1>=0.5){
				l2+=1;
			}
		}

		if(l1%2!=0){
			l1+=2;
		}
		if(l1<0 || l2>=strDegs.length*2){
			return "";
		}
			return  strDegs[l1/2]+"-"+strDegs[l2/2];
	}

	/**
	 * 绘制刻度
	 * 
	 * @param canvas
	 */
	protected void drawRule(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1f);
		paint.setColor(getResources().getColor(R.color.sgrey));
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		for (int i = 0; i <= mMaxValue; i++) {
			// Tick i is drawn at the same x formula that the thumbs snap to.
			float x = mLeftLimit + mPartWidth * i;
			float mLeft;
			float mRight;
			if (mThumbLeft.isMoving()) {
				// The dragged thumb's centre is pushed by the ring radius before the division,
				// nudging the highlighted range toward the next tick.
				mLeft = (mThumbLeft.getCenterX()-mLeftLimit + circle) / mPartWidth;
				mRight = (mThumbRight.getCenterX()-mLeftLimit) / mPartWidth;
			} else if (mThumbRight.isMoving()) {
				mLeft = (mThumbLeft.getCenterX() - mLeftLimit) / mPartWidth;
				mRight = (mThumbRight.getCenterX()-mLeftLimit + circle) / mPartWidth;
			} else {
				mLeft = (mThumbLeft.getCenterX()-mLeftLimit) / mPartWidth;
				mRight = (mThumbRight.getCenterX()-mLeftLimit) / mPartWidth;
			}

			if (mLeft > mRight) {
				float temp = mRight;
				mRight = mLeft;
				mLeft = temp;
			}
			 int l1= (int)mLeft;
			if(mLeft%1!=0){

				if(mLeft%1>=0.5){
					l1+=1;
				}
			}
			int l2= (int)mRight;
			if(mRight%1!=0){

				if(mRight%1>=0.5){
					l2+=1;
				}
			}

			// After ordering, every tick from l1 through l2 inclusive is drawn in the select
			// colour.
			if(((l1 == 0 || i >= l1) && i<=l2) || ((l2 == 0 || i>=l2) && i <=l1)) {
				// 绘制蓝色刻度
				paint.setColor(getResources().getColor(R.color.select));
			}else {
				// 绘制灰度刻度
				paint.setColor(getResources().getColor(R.color.sgrey));
			}
			// Even ticks get a long line with their label at its top; odd ticks get a short
			// unlabelled line.
			if (i % 2 == 0) {
				// 绘制刻度和值
				int value = mProBaseline
						- DensityUtil.dip2px(getContext(), LONGLINE_HEIGHT);
				canvas.drawText(strDegs[i / 2], x, value, paint);
				canvas.drawLine(x, mProBaseline, x, value, paint);
			} else {
				// 绘制刻度
				int value = mProBaseline
						- DensityUtil.dip2px(getContext(), SHORTLINE_HEIGHT);
				canvas.drawLine(x, mProBaseline, x, value, paint);
			}
		}
	}

	/**
	 * 绘制杆位值
	 * @param canvas
	 * @param thumbView
	 */
	protected void drawRodPlaceValue(Canvas canvas, ThumbView thumbView) {
		int x = thumbView.getCenterX();
		Paint paint = new Paint();
		// The cast requires the place drawable resource to be a bitmap; the icon is centred on the
		// thumb at the top of the view.
		BitmapDrawable bd = (BitmapDrawable) mThumbPlaceDrawable;
		Bitmap bitmap = bd.getBitmap();
		canvas.drawBitmap(bitmap, x - mThumbPlaceDrawable.getIntrinsicWidth() / 2, 0,
				paint);
		// 绘制滑块的值
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20f);
		canvas.drawText("" + strDegs[(geneareThumbValue(thumbView) + 1) / 2], x,
				mThumbDrawable.getIntrinsicHeight() / 2, paint);
	}

	private void onLayoutPrepared() {
		mThumbLeft.setCenterX(mLeftLimit);
		mThumbRight.setCenterX(mRightLimit);
	}

	/**
	 * Maps a thumb centre onto 0 to mMaxValue by truncating integer division, e.g. offset 150 over
	 * a 640-pixel range gives 16 * 150 / 640 = 3.
	 */
	private int geneareThumbValue(ThumbView thumb) {
		return mMaxValue * (thumb.getCenterX() - mLeftLimit)
				/ (mRightLimit - mLeftLimit);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Half a thumb width is reserved at each end so that a thumb centred on an end tick stays
		// inside the view.
		proPaddingLeftAndRight = mThumbLeft.getMeasuredWidth() / 2;
		mLeftLimit = proPaddingLeftAndRight;
		mRightLimit = width - proPaddingLeftAndRight;
		// Height stacks the rule, the place icon, the bar and the thumb, matching the y offset
		// used in onLayout.
		setMeasuredDimension(width, RULE_HEIGHT_PX + mThumbPlaceHeight
				+ mProgressBarHeight + mThumbLeft.getMeasuredHeight());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制刻度
		drawRule(canvas);
		// 绘制进度条
		drawProgressBar(canvas);

		// 绘制杆位值
		if (mThumbLeft.isMoving()) {
			drawRodPlaceValue(canvas, mThumbLeft);
		} else if (mThumbRight.isMoving()) {
			drawRodPlaceValue(canvas, mThumbRight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int ty = RULE_HEIGHT_PX + mThumbPlaceHeight + mProgressBarHeight;
		// With limits 30 and 671 this gives 641 / 16 = 40, so the last tick lands one pixel short
		// of mRightLimit.
		mPartWidth = (mRightLimit - mLeftLimit) / mMaxValue;
		mThumbLeft.setLimit(mLeftLimit, mRightLimit);
		mThumbLeft.layout(0, ty, mThumbLeft.getMeasuredWidth(), b-6);
		mThumbRight.setLimit(mLeftLimit, mRightLimit);
		mThumbRight.layout(0, ty, mThumbLeft.getMeasuredWidth(), b-6);
		// Thumbs start at the track ends, and any stored defaults then override that on every
		// layout.
		onLayoutPrepared();

		// 初始化默认值
		if (mLeftValue != -1) {
			setDefaultValue();
		}
	}
}
