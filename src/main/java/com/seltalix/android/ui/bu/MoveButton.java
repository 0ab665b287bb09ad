/*
 * A draggable view that follows the finger in raw screen coordinates, keeps itself inside a
 * screen-sized rectangle, and on release snaps to the nearer of the left and right edges.
 * onTouchEvent computes new bounds and calls layout, and the overridden layout decides whether to
 * apply them. Until the first drag it applies the preset from setLocation when all four values are
 * set. After that it applies bounds only while a drag is in progress. Gestures that stay under 10
 * pixels from the down point on both axes go to View's own handling, so the view still works as a
 * click.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class MoveButton extends View {

	/**
	 * Last raw position seen; each move adds the delta from here, not from the down point.
	 */
	int lastX, lastY;
	/**
	 * Raw position at ACTION_DOWN, kept only for the 10-pixel click test in MOVE and UP.
	 */
	int downX, downY;
	
	/**
	 * Bounds for the clamping in ACTION_MOVE and the snap in ACTION_UP; filled from display
	 * metrics in every constructor and replaceable through setScreenCcope.
	 */
	private int screenWidth;//屏幕宽度
	private int screenHeight;//屏幕高度
	
	/**
	 * Boxed so null means unset; layout uses them only while whetherFirstCreateView is true and
	 * all four are non-null.
	 */
	private Integer defaultLeft;
	private Integer defaultTop;
	private Integer defaultRight;
	private Integer defaultBottom;
	
	/**
	 * True from the first real drag move until release; after the first drag, layout drops every
	 * request made while this is false.
	 */
	private boolean whetherScroll = false;
	boolean whetherFirstCreateView = true;
	
	public MoveButton(Context context) {
		super(context);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public MoveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public MoveButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	/**
	 * 设置view按钮的位置，相当于设置布局的参数
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setLocation(int left,int top,int right,int bottom){
		// Only stored; they take effect on the next layout pass, and only until the first drag
		// move.
		defaultLeft = left;
		defaultTop = top;
		defaultRight = right;
		defaultBottom = bottom;
	}
	
	
	public void setScreenCcope(int width,int height){
		screenWidth = width;
		screenHeight = height;
	}
	/**
	 * view按钮的触摸事件的监听和处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
	        //当手指的触摸相应动作发生时
            case MotionEvent.ACTION_DOWN:
            	lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
             //当触摸保持状态时
	        case MotionEvent.ACTION_MOVE:
	        	// Delta since the previous event, so the view moves by small steps that add up
	        	// over the gesture.
	        	int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                //移动距离在两个方向上都小于10时，按点击事件处理
                if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                	// Re-enabled before the super call so a small wobble still counts as a press
                	// and can end in a click.
                	setEnabled(true);
                    return super.onTouchEvent(event);//执行父类点击点击事件操作
                } else {
                    // Disabled while dragging so View's own handling does not fire a click on
                    // release.
                    setEnabled(false);
                }
                int left = getLeft() + dx;
                int top = getTop() + dy;
                //获取控件右边点的距离
                int right = getRight() + dx;
                //获取控件底边点的距离
                int bottom = getBottom() + dy;
                // Each clamp keeps the width or height fixed, e.g. screenWidth 1080, width 100,
                // left 1000 gives right 1100 > 1080, so left becomes 980 and right 1080.
                if (left < 0) {
                    right = getWidth() + 0;
                    left = 0;
                }

                if (top < 0) {
                    bottom = getHeight() + 0;
                    top = 0;
                }

                if (right > screenWidth) {
                    left = screenWidth - getWidth();
                    right = screenWidth;
                }
                if (bottom > screenHeight) {
                    top = screenHeight - getHeight();
                    bottom = screenHeight;
                }
                
                // From here on the preset from setLocation is never reapplied.
                whetherFirstCreateView = false;
                //重新调整view按钮所在的布局
                layout(left, top, right, bottom);
                // Updated after layout so the next delta starts from where the view was just
                // placed.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                postInvalidate();
                
                whetherScroll = true;
	        	break;
            
            //触摸事件结束,自动贴边事件
            case MotionEvent.ACTION_UP:
            	if (Math.abs(event.getRawX()-downX)<10&&Math.abs(event.getRawY()-downY)<10){
	            	setEnabled(true);
	            	return super.onTouchEvent(event);
	            }
	        	int upx = (int) event.getRawX();
        		int upy = (int) event.getRawY();
                // Bounds from the last MOVE position plus the final delta; whetherScroll is still
                // true here, so layout accepts them.
                int left1 = getLeft() + upx - lastX;
                int bottom1 = getBottom() + upy - lastY;
                int right1;
                int top1 = getTop() + upy - lastY;
                // Compares the gap on the left with the gap on the right, e.g. screenWidth 1080,
                // width 100, left1 400: 400 <= 580, so the view snaps to left 0.
                if (left1 <= screenWidth - getWidth() - left1) {
                    left1 = 0;
                    right1 = getWidth();
                    layout(left1, top1, right1, bottom1);
                } else {
                    right1 = screenWidth;
                    left1 = screenWidth - getWidth();
                    layout(left1, top1, right1, bottom1);
                }
                
                //松开，自动滑向布局两侧
                setEnabled(true);
                // Cleared only after both layout calls, because layout ignores bounds when this is
                // false.
                whetherScroll = false;
	        	return true;
		 }
		 return super.onTouchEvent(event);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * 刷新view按钮所在的布局
	 */
	@Override
	public void layout(int l, int t, int r, int b) {
		// Every layout pass comes through here, including the system's own passes. When neither
		// branch applies, super.layout is skipped and the view keeps its current bounds. Requests
		// with top 0 are skipped as well.
		if (whetherFirstCreateView&&defaultLeft!=null&&defaultTop!=null&&defaultRight!=null&&defaultBottom!=null){
			//如果是第一次，则按ui交互给定的位置显示
			super.layout(defaultLeft, defaultTop, defaultRight, defaultBottom);
		}else{
			if (whetherScroll){
				//只在手指拖动按钮且顶部不为0时才重新布局
				if (t!=0){
					super.layout(l, t, r, b);
				}
			}
		}
	}
}
