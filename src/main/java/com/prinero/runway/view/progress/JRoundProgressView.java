/*
 * Draws a short red stroke that travels endlessly around a rounded rectangle fitted inside the
 * view. onMeasure sizes the rectangle. onDraw rebuilds the path, measures it, and draws the
 * stretch from mProgress - mLineLength to mProgress as percentages of the perimeter, splitting
 * that stretch when it crosses the path start. startAnimator ticks mProgress forward until
 * stopAnimator is called, and every frame ends by filling a small square at the top-left.
 */
package com.prinero.runway.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;

/**
 * 运动图
 */

public class JRoundProgressView extends View {

    private ValueAnimator mValueAnimator;
    private int mProgress = 0;
    private int mMaxPrgress = 100;
    /**
     * 路径
     */
    private Path mPath = null;

    /**
     * 路径统计
     */
    private PathMeasure mPathMeasure = new PathMeasure();

    /**
     * 矢量路径
     */
    private Path mDest = new Path();

    /**
     * 笔刷
     */
    private Paint mPaint = null;
    private Paint mCoverPaint = null;
    /**
     * 矩形
     */
    private RectF mRect = new RectF();
    /**
     * This is a fixed 10 x 10 pixel square at the top-left, filled after the stroke is drawn.
     */
    private RectF mCoverRect = new RectF(0, 0, 10, 10);

    /**
     * 笔刷大小
     */
    private int mStrokeSize = 15;

    /**
     * 中心点宽度
     */
    private int mCentreWidth = 0;

    /**
     * 中心点高度
     */
    private int mCentreHeight = 0;

    /**
     * 最小值
     */
    private int mSmaller = 0;

    /**
     * 进度线长
     */
    private int mLineLength = 15;

    public JRoundProgressView(Context context) {
        this(context, null);
    }

    public JRoundProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPath = new Path();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeSize);
        mPaint.setStyle(Paint.Style.STROKE);

        // The cover paint copies the stroke settings, then switches to fill and a dark color.
        mCoverPaint = new Paint(mPaint);
        mCoverPaint.setStyle(Paint.Style.FILL);
        //修改为指定颜色
        mCoverPaint.setColor(getResources().getColor(R.color.color_black_1e2027));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCentreWidth = getMeasuredWidth() / 2;
        mCentreHeight = getMeasuredHeight() / 2;
        mSmaller = mCentreWidth > mCentreHeight ? mCentreHeight * 2 : mCentreWidth * 2;
        // The rectangle is inset by half the stroke plus padding so the stroke stays inside the
        // view. For a 200px width with no padding, the left edge is 7 and the right edge is 193.
        mRect.set(mStrokeSize / 2 + getPaddingLeft(),
                mStrokeSize / 2 + getPaddingTop(),
                mCentreWidth * 2 - mStrokeSize / 2 - getPaddingRight(),
                mCentreHeight * 2 - mStrokeSize / 2 - getPaddingBottom());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //更改图形弧度
        int radius = (int) DeviceUtils.dip2px(getContext(), 20);

        // The path is rebuilt and remeasured on every frame, with 20dp corner radii.
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);

        // Passing true for forceClosed makes the length include the closing edge.
        mPathMeasure.setPath(mPath, true);

        float length = mPathMeasure.getLength();
        mDest.reset();
        mDest.lineTo(0, 0);
        //计算出绘图长度
        int tmpProgress = mProgress - mLineLength;
        // This wraps the tail start: a progress of 5 gives 5 - 15 = -10, and adding 100 gives 90.
        if (tmpProgress < 0) {
            tmpProgress = tmpProgress + mMaxPrgress;
        }
        float start = tmpProgress / 100f * length;
        float stop = mProgress / 100f * length;
        // When the tail lies before the head, the stretch is a single piece.
        if (start < stop) {
            mPathMeasure.getSegment(start, stop, mDest, true);
            canvas.drawPath(mDest, mPaint);
        } else {
            // Otherwise the stroke crosses the path start and is drawn as 0 to 5% and 90% to 100%.
            // Because getSegment appends to mDest, the second drawPath also redraws the first
            // piece.
            mPathMeasure.getSegment(0, stop, mDest, true);
            canvas.drawPath(mDest, mPaint);
            mPathMeasure.getSegment(start, length, mDest, true);
            canvas.drawPath(mDest, mPaint);
        }
        canvas.drawRect(mCoverRect, mCoverPaint);
    }

    public void startAnimator() {
        stopAnimator();
        // The animated value is never read, so each update callback serves only as a tick.
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.setDuration(2 * 1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update advances progress by one percent, so speed follows the callback rate
                // rather than the 2 s duration. Progress wraps from 99 to 0.
                mProgress++;
                if (mProgress == 100) {
                    mProgress = 0;
                }

                invalidate();
            }
        });
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.start();
    }

    public void stopAnimator() {
        // If no animator exists, this does nothing. In either case the view keeps its last drawn
        // position.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }
}
