/*
 * Draws stroked concentric circles that grow from mMinRadius to 1.2 times the view's half width
 * while fading out, adding a new one every mAddCircleDelay ms. start replaces any running effect
 * with a repeating timer animator, and each repeat calls addCircle. Every circle is a Bean with
 * its own ValueAnimator and Paint copy, and it stays in mCircleList until its animation ends. draw
 * strokes each live Bean around a centre fixed at the first draw, stop cancels everything and
 * clears the list, and invalidate accepts at most one call per mMinRefreshDelay ms.
 */
package com.prinero.runway.view.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {

    //////////////////////外部修改值//////////////////////
    /**
     * 外层圆 - 最大圆半径相对控件半宽的比例
     */
    private float mMaxRadiusScale = 1.2f;

    /**
     * 统一的圆内圆半径
     */
    private int mMinRadius = 20;

    /**
     * 外层圆 - 颜色
     */
    private int mColor = Color.WHITE;

    /**
     * 外层圆 - 边框宽度
     */
    private int mBorderWidth = 2;

    /**
     * 外层圆 - 添加圆心的时间间隔(毫秒)
     */
    private long mAddCircleDelay = 1000;

    /**
     * 外层圆 - 从小圆运动大圆的动画时间(毫秒)
     */
    private long mAnimatoerDuration = 3000;

    //////////////////////内部变量//////////////////////
    /**
     * 画笔
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 中心点offset
     */
    private int mCenterX = 0;
    private int mCenterY = 0;

    /**
     * 控件是否初始过
     */
    private Boolean mInit = false;

    /**
     * 每个波纹实例
     */
    class Bean {
        int radius;
        ValueAnimator animator;
        Paint paint;

        /**
         * Paint is a copy of mPaint, so each ripple's alpha can change without touching the
         * others.
         */
        Bean() {
            radius = mMinRadius;
            animator = null;
            paint = new Paint(mPaint);
        }
    }

    /**
     * 存放目前存活的波纹的列表
     */
    private List<Bean> mCircleList = new ArrayList<Bean>();

    /**
     * 定时添加新圆的动画
     */
    private ValueAnimator mAddCircleAnimator = null;

    /**
     * 最小的刷新间隔
     * 距上次刷新超过该间隔才允许刷新
     */
    private int mMinRefreshDelay = 10;
    /**
     * Time of the last invalidate call that was let through.
     */
    private long mPreRefreshTime = System.currentTimeMillis();

    /**
     * 外部控制开启/关闭用，完全关闭会清理缓存
     */
    private boolean mIsStart = false;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取xml属性
        TypedArray a = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.RippleView, defStyleAttr, 0);
        // Inner radius comes from the first RippleView attribute, defaulting to 90 dp converted to
        // pixels.
        mMinRadius = a.getDimensionPixelSize(0, (int) DeviceUtils.dip2px(getContext(), 90));
        a.recycle();
        init();
    }

    private void init() {
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The centre is taken from the size at the first draw and kept, so later size changes
        // don't move it.
        initParams();
        // Same lock as addCircle, removeCircle and stop, which change the list.
        synchronized (mCircleList) {
            for (Bean bean : mCircleList) {
                canvas.drawCircle(mCenterX, mCenterY, bean.radius, bean.paint);
            }
        }
    }

    private void initParams() {
        synchronized (mInit) {
            if (mInit) {
                return;
            }
            mCenterX = getWidth() / 2;
            mCenterY = getHeight() / 2;
            mInit = true;
        }
    }

    private void addCircle() {
        final Bean bean = new Bean();
        // Target radius is getWidth() / 2 in integer division times mMaxRadiusScale: a 300 px wide
        // view grows circles to 180.
        ValueAnimator animator = ValueAnimator.ofInt(bean.radius, (int) (getWidth() / 2 * mMaxRadiusScale));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
                int curR = (int) animation.getAnimatedValue();
                // Alpha falls linearly with radius: at 90 of 180 it is 0.5, giving paint alpha
                // 127, and it reaches 0 at the outer radius.
                float alpha = 1f - curR / (getWidth() / 2 * mMaxRadiusScale);
                bean.radius = curR;
                bean.paint.setAlpha((int) (alpha * 255));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ripples remove themselves when their run ends, so with a 3000 ms run and a 1000
                // ms spawn interval about three are alive at once.
                removeCircle(bean);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(mAnimatoerDuration);
        animator.start();
        bean.animator = animator;
        bean.paint.setAntiAlias(true);
        synchronized (mCircleList) {
            mCircleList.add(bean);
        }
    }

    private void removeCircle(Bean _bean) {
        // stop sets mIsStart false before its loop cancels animators, and those cancels fire
        // onAnimationEnd; returning here keeps them from removing entries from the list stop is
        // iterating, which stop clears itself.
        if (!mIsStart) return;
        synchronized (mCircleList) {
            if (_bean != null && _bean.animator != null) {
                _bean.animator.cancel();
                _bean.animator = null;
            }
            mCircleList.remove(_bean);
        }
    }

    public void start() {
        // Stopping first keeps repeated start calls from stacking spawn timers.
        stop();
        mIsStart = true;
        // One ripple is added at once, because onAnimationRepeat first fires only after
        // mAddCircleDelay.
        addCircle();
        // The animator acts as a repeating timer: each repeat, every mAddCircleDelay ms, adds a
        // ripple.
        mAddCircleAnimator = ValueAnimator.ofFloat(0, 1.0f);
        mAddCircleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                addCircle();
            }
        });
        mAddCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAddCircleAnimator.setDuration(mAddCircleDelay);
        mAddCircleAnimator.start();
    }

    public void stop() {
        mIsStart = false;
        synchronized (mCircleList) {
            for (Bean bean : mCircleList) {
                if (bean != null && bean.animator != null) {
                    bean.animator.cancel();
                    bean.animator = null;
                }
            }
            mCircleList.clear();
            if (mAddCircleAnimator != null) {
                mAddCircleAnimator.cancel();
                mAddCircleAnimator = null;
            }
        }
        // Redraws after clearing so the circles disappear; the 50 ms delay is longer than the 10
        // ms throttle in invalidate.
        postInvalidateDelayed(50);
    }

    @Override
    public void invalidate() {
        // Calls within mMinRefreshDelay ms of the last accepted one are dropped, not deferred, so
        // a change made just before a pause waits for the next accepted call.
        if (mPreRefreshTime + mMinRefreshDelay > System.currentTimeMillis()) {
            return;
        }
        mPreRefreshTime = System.currentTimeMillis();
        super.invalidate();
    }

}
