/*
 * A layout holding a header and a RecyclerView. When the finger moves up, it scrolls itself to
 * hide the header before the list scrolls. When the finger moves down and the list shows position
 * 0, it scrolls back. Interception and touch handling both go through onTouchEvent. ACTION_DOWN
 * records the finger position and the list's y offset, which is the most this layout scrolls.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {
	
	VelocityTracker tracker ;	
	private View header;//头部
	private RecyclerView content;//列表
	float distanceY = 0;//视图距离顶部的距离
	float firstY = 0;//手指按下去的坐标
	float total = 0;//当前已滚动的距离
	private StaggeredGridLayoutManager manager;//列表的管理器
	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyLayout(Context context) {
		super(context);
	}
	private void init(){
		// header and content are set only when there are exactly two children.
		if (getChildCount()==2){
			header = this.getChildAt(0);
			content= (RecyclerView) this.getChildAt(1);
		}
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
		tracker = VelocityTracker.obtain();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception returns the touch result, so any MOVE this layout consumes takes the
		// gesture away from the children.
		return onTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				firstY = event.getY();
				Log.i("layout_event","firstY="+firstY);
				manager = (StaggeredGridLayoutManager) content.getLayoutManager();
				// Scroll limit: the list's y position inside this layout.
				distanceY = content.getY();
				return false;
			case MotionEvent.ACTION_MOVE:
				tracker.computeCurrentVelocity(10);
				tracker.addMovement(event);
				float nextY = event.getY();
				Log.i("layout_event", "nexty="+nextY);
				// Positive when the finger moves up; firstY is then advanced, so each move uses
				// only its own step.
				float distance = firstY-nextY;
				Log.i("layout_event", ""+distance);
				firstY = nextY;
				total = this.getScrollY();
				if (distance>0){
					// Once the limit is reached, the layout stays pinned there and hands the move
					// to the list.
					if (total >=distanceY){
						Log.i("layout_event", "不拦截");
						scrollTo(0, (int) distanceY);
						return content.dispatchTouchEvent(event);
					}else{
						scrollBy(0, (int) distance);
						return true;
					}
				}else{
					// Entry 0 is the first visible position in the first span; the layout scrolls
					// back only when that is item 0.
					int[] item = manager.findFirstVisibleItemPositions(null);
					if (item[0]!=0){
						return content.dispatchTouchEvent(event);
					}else{
						if (total <=0){
							return true ;
						}else{
							// E.g. total 50 and distance -20 scroll to 30; the result never goes
							// below 0.
							scrollTo(0, (int) Math.max(0f, total + distance));
							return true;
						}
					}
				}
			case MotionEvent.ACTION_UP:
				return content.dispatchTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
}
