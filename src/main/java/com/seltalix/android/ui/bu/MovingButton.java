/*
 * A layout that keeps animating its first child like a ball bouncing inside four boundary lines
 * around the measured area. onMeasure records the area size. beginAnima, run on every window focus
 * change, reads the child's measured size, sets the lines and starts the first leg. Each leg's end
 * listener asks getNextPointF for the next endpoint and starts another leg, so legs chain until
 * stopAnima cancels the current set. Vertical positions are held as negative numbers and turned
 * into downward translationY with Math.abs.
 */
package com.seltalix.android.ui.bu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class MovingButton extends LinearLayout {
	// topLL的宽度和高度,全屏
    private int width = 0, height = 0;
 
    /**
     * The lines are, in order, x = viewWidth, y = -viewHeight, x = width - viewWidth and y =
     * viewHeight - height, all in the negative-y space used by getNextPointF.
     */
    private int firstLineX;// x第一条线
    private int secondLineY;// y第二条线
    private int thirdLineX;// x第三条线
    private int fourthLineY;// y第四条线
 
    private int viewWidth = 0;// 小球宽度
    private int viewHeight = 0;// 小球高度
    /**
     * Size used when the measure spec gives no constraint.
     */
    private int defaultSize = 200;
    /**
     * Only the end of this set chains a new leg; ends from any other set are ignored.
     */
    private AnimatorSet currentSet;// 当前正在播放的动画集合
 
    /* 通过代码的形式加入到布局中去
     需要传递一个context上下文 */
    public MovingButton(Context context) {
        super(context);
    }
 
    /* 通过配置文件的形式加入到布局中去
    需要传递两个参数 context上下文 attrs属性 */
    public MovingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for beginAnima, which needs them to place the right and bottom lines.
        width = getDefaultSize(widthMeasureSpec);// 全屏宽度
        height = getDefaultSize(heightMeasureSpec);// 全屏可用高度
    }
 
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Runs on both gaining and losing focus, and always restarts from (0,0).
        super.onWindowFocusChanged(hasWindowFocus);
        // 窗口焦点改变时重新开始动画
        beginAnima();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnima();
        super.onDetachedFromWindow();
    }

    private void stopAnima() {
        // Cleared before cancel because cancelling an AnimatorSet also calls onAnimationEnd; with
        // currentSet null, the listener check fails and no new leg starts.
        AnimatorSet old = currentSet;
        currentSet = null;
        if (old != null) {
            old.cancel();
        }
    }
 
    // 开始进行动画
    public void beginAnima() {
        stopAnima();
        // Needs at least one child that has already been measured, since its measured size sets
        // the lines.
        final View mView = getChildAt(0);// 获取小球
        // 初始化起始点位置，从0,0开始
        final PointF tempPoint = new PointF(0, 0);// 初始中心点
 
        // 获取小球宽度和高度
        viewWidth = mView.getMeasuredWidth();// 获取小球宽度
        viewHeight = mView.getMeasuredHeight();// 获取小球高度
 
        /* 初始化四边的四条线
        第一条线（屏幕最左边）
        第二条线（屏幕最顶部）
        第三条线（屏幕最右边）
        第四条线（屏幕最底部） */
        firstLineX = 0 + viewWidth;
        secondLineY = 0 - viewHeight;
        thirdLineX = width - viewWidth;
        fourthLineY = viewHeight - height;
        //循环移动 了
        PointF destP = new PointF(width - viewWidth, viewHeight - height +80);
        animateSegment(tempPoint, destP, mView, getDuring(tempPoint, destP));
    }
 
    /**
     * 
     * @param pointB
     *            起始点
     * @param pointE
     *            终点
     * @param view
     *            移动的视图（小球）
     * @param during
     *            起始点到终点的移动时间
     */
    private void animateSegment(final PointF pointB, final PointF pointE, final View view, int during) {
        // 创建动画相关集合，该集合主要用于维护动画列表，通过设置依赖，达到协同动画效果
        // 因为是重新创建的集合，所以不存在累积
        AnimatorSet mSet = new AnimatorSet();
        // Set before start so that this set's end passes the identity check in the listener.
        currentSet = mSet;
 
        /* 在动画集合中能使用的变量属性，这里我们只需要两个变量（x，y坐标的偏移）
        属性通过名字传值，系统通过反射找到视图中对应的属性 */
        PropertyValuesHolder holder1 = PropertyValuesHolder
                .ofFloat("translationY", Math.abs(pointB.y), Math.abs(pointE.y));
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationX", pointB.x, pointE.x);
 
        // 直线位移动画
        // 是缓慢加速和减速的动画
        ObjectAnimator animY = ObjectAnimator.ofPropertyValuesHolder(view, holder1);
        animY.setDuration(during);
        animY.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each leg plays once; with zero repeats the REVERSE mode has no effect, and the next leg
        // is started by the listener instead.
        animY.setRepeatCount(0);
        animY.setRepeatMode(ValueAnimator.REVERSE);
 
        // 直线位移动画
        ObjectAnimator animX = ObjectAnimator.ofPropertyValuesHolder(view, holder2);
        animX.setDuration(during);
        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setRepeatCount(0);
        animX.setRepeatMode(ValueAnimator.REVERSE);
 
        // 同时播放移动动画
        mSet.playTogether(animY, animX);
 
        mSet.addListener(new Animator.AnimatorListener() {
 
            @Override
            public void onAnimationStart(Animator arg0) {
            }
 
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
 
            @Override
            public void onAnimationEnd(Animator arg0) {
                // Skips ends from sets that stopAnima or a newer beginAnima has already replaced.
                if (arg0 != currentSet) {
                    return;
                }
                // Chains the next leg from the current end point, so the ball keeps moving for as
                // long as the view is attached.
                PointF newEndP = getNextPointF(pointB, pointE);// 获取新的终点
                int nextDuring = getDuring(pointE, newEndP);
                animateSegment(pointE, newEndP, view, nextDuring);
            }
 
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        // 开始动画
        mSet.start();
    }
 
    /**
     * 测量控件大小
     */
    private int getDefaultSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:// 未指定尺寸，这种情况不多，一般都是父控件是AdapterView，通过measure方法传入的模式
                result = defaultSize;
 
                break;
            case MeasureSpec.AT_MOST:// 父控件限制自己，但是举例大小不固定
            case MeasureSpec.EXACTLY:// 父控件自己决定自己大小（精确的值）
                result = size;
                break;
            default:
                result = defaultSize;
                break;
        }
        return result;
    }
 
    private PointF getNextPointF(PointF pointB, PointF pointE) {
        // 根据两点式计算斜率（取反）
        float k = -(pointE.y - pointB.y) / (pointE.x - pointB.x);
        /*  y=kx+b,根据终点以及斜率可以求出b,从而求出直线与下一条边的交点，
        作为下一个终点坐标（小球移动时候一直沿着四条直线来回移动）*/
        float b = pointE.y - k * pointE.x;// 截距
        float newX, newY;
 
        // 矩形移动的逻辑
        // 判断终点和第一条线x轴的关系
        if (pointE.x != firstLineX) {
            newX = firstLineX;
            newY = k * newX + b;// 求出直线上的y值
            // y values are negative, so secondLineY is the upper bound and fourthLineY the lower.
            if (newY <= secondLineY && newY >= fourthLineY) {// 还在中间的范围内
                return new PointF(newX, newY);
            }
        }
 
        // 判断终点和第二条线y轴的关系
        if (pointE.y != secondLineY) {
            newY = secondLineY;
            newX = (newY - b) / k;
            if (newX <= thirdLineX && newX >= firstLineX) {
                return new PointF(newX, newY);
            }
        }
 
        // 判断终点和第三条线x轴的关系
        if (pointE.x != thirdLineX) {
            newX = thirdLineX;
            newY = k * newX + b;// 求出直线上的y值
            if (newY <= secondLineY && newY >= fourthLineY) {// 还在中间的范围内
                return new PointF(newX, newY);
            }
        }
 
        // Last resort: the bottom line, taken without a range check.
        newY = fourthLineY;
        newX = (newY - b) / k;
        return new PointF(newX, newY);
    }
 
    /**
     * 计算动画时间
     */
    private int getDuring(PointF pointB, PointF pointE) {
        int during = 0;
        float x, y;
        x = pointB.x - pointE.x;
        y = pointB.y - pointE.y;
        // 取x、y方向位移中较大者
        int length = (int) ((Math.abs(x) > Math.abs(y)) ? Math.abs(x) : Math.abs(y));
        during = 12 * length;
        return during;
    }
}
