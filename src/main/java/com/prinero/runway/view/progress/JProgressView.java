/*
 * Draws a circular progress ring: a thin gray circle, a red arc growing clockwise from the top,
 * and a white dot at the arc's tip. The target value comes from the first styled attribute or from
 * setProgress. startAnimator animates the drawn value mAnimatorProgress toward that target, and
 * each update redraws the view. Each new animation starts from wherever the previous one stopped.
 */
package com.prinero.runway.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prinero.runway.R;

/**
 * 循环进度条
 */

public class JProgressView extends View {

    private Paint mPaint1;//背景图
    private Paint mPaint2;//进度图
    private Paint mPaint3;//小圆点

    private RectF mArcRectF;

    private int mBorderWidth = 15;
    private int mMaxProgress = 100;
    private int mProgress = 0;
    /**
     * This is the value actually drawn, and it trails mProgress while an animation runs.
     */
    private int mAnimatorProgress = 0;

    /**
     * With the default border, the dot radius is 15 * 1.2 = 18.
     */
    private int mArrowRadius = (int) (mBorderWidth * 1.2F);

    private int padding = 0;

    private int startAngleOffer = -90; //起始角度偏移，（默认从y轴负方向）

    private ValueAnimator valueAnimator = null;

    public JProgressView(Context context) {
        this(context, null);
    }

    public JProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.JProgressView, defStyleAttr, 0);
        mProgress = typedArray.getInteger(0, 0);
        typedArray.recycle();
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setStrokeWidth(1);
        mPaint1.setColor(Color.GRAY);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(Color.RED);
        mPaint2.setStrokeWidth(mBorderWidth);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);

        mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setColor(Color.WHITE);

        padding = mBorderWidth;

        // A progress value set in XML animates in from 0.
        if (mProgress > 0) {
            startAnimator();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a 300px square with border 15, r is (300 - 15 - 15) / 2 - 7 = 128.
        int min = getWidth() < getHeight() ? getWidth() : getHeight();

        //背景图半径
        int r = (min - padding - mBorderWidth) / 2 - mBorderWidth / 2;

        //绘制背景
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, r, mPaint1);

        // The arc bounds are computed on the first draw only, so later size changes do not resize
        // the arc.
        if (mArcRectF == null) {
            mArcRectF = new RectF(padding + mBorderWidth / 2, padding + mBorderWidth / 2, getWidth() - padding - mBorderWidth / 2,
                    getHeight() - padding - mBorderWidth / 2);
        }

        //进度条占据角度
        int sweepAngle = (int) (1.0F * mAnimatorProgress / mMaxProgress * 360);

        //绘制进度
        canvas.drawArc(mArcRectF, 270, sweepAngle, false, mPaint2);
        //绘制小圆点
        double currAngle = Math.toRadians(startAngleOffer + sweepAngle);
        // The offset of -90 matches the arc's 270 start. At progress 25 the sweep is 90, the angle
        // is 0 rad, and the dot sits at centerX + r.
        double newX = mArcRectF.centerX() + (r * Math.cos(currAngle));
        double newY = mArcRectF.centerY() + (r * Math.sin(currAngle));
        // In integer math this shifts the dot by (18 - 15) / 2 = 1 pixel.
        canvas.drawCircle((float) (newX) + (mArrowRadius - mBorderWidth) / 2, (float) (newY) + (mArrowRadius - mBorderWidth) / 2, mArrowRadius, mPaint3);
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > mMaxProgress) {
            progress = mMaxProgress;
        }
        mProgress = progress;
        startAnimator();
    }

    private void startAnimatorInternal() {
        // The previous animator is cancelled first, so only one listener writes mAnimatorProgress.
        release();
        //展示动画
        valueAnimator = ValueAnimator.ofInt(mAnimatorProgress, mProgress);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        //改变的时间
        valueAnimator.setDuration((int) (1.0f * Math.abs(mProgress - mAnimatorProgress) / mMaxProgress * 1000));
        // The duration scales with distance: going from 20 to 70 takes 500 ms, going from 0 to 100
        // takes 1 s, and an unchanged value takes 0 ms.
        valueAnimator.start();
    }

    public void release() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * The start is posted to the view's UI-thread queue, so it runs after the work already pending
     * there.
     */
    public void startAnimator() {
        //调用动画
        post(new Runnable() {
            @Override
            public void run() {
                startAnimatorInternal();
            }
        });
    }
}
