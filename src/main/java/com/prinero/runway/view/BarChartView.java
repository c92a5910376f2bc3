/*
 * Draws a horizontally scrolling bar chart in which one bar sits under the view's centre and is
 * reported as the selected one. Scrolling state is one offset, moveX, which is the x position of
 * the centre of the bar at data index 0; the centred scale and every drawn position are derived
 * from it. Drags move moveX between clamps, and a fast release is continued by an animator. Once
 * motion stops, onDraw snaps moveX to the nearest bar and then passes that index to
 * OnSelectBarListener. Taps and computeScrollTo set a target scale that the next onDraw scrolls
 * to. All these animations share the single valueAnimator field, so a new one starts only when no
 * other is running.
 */
package com.prinero.runway.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.prinero.runway.R;
import com.prinero.runway.bean.my.BarChartBean;
import com.prinero.runway.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {
    private static final String TAG = "BarChartView";
    public static final int INVALID_POSITION = -1;
    private GestureDetector mGestureListener;
    /**
     * Distance in pixels between neighbouring bar centres; setAttr replaces this default with 50
     * dp converted to pixels unless the layout sets a value.
     */
    private int barGap = 50;
    //最小刻度值
    private int minScale = 0;
    //最大刻度值
    private int maxScale = 19;
    /**
     * Scale to centre on the next draw; drawScaleAndNum applies it once and sets it to -1, which
     * means nothing is pending.
     */
    private float firstBar = 0;
    //柱子背景颜色
    private int barBgColor = -15655116;
    //背景颜色
    private int bgColor = -16049616;
    //当前竖棒颜色
    private int barSelectColor = -7093123;
    //当前竖棒渐变色
    int[] barSelectColorGradient = new int[]{-7093123, 1713685640};
    //数刻度字颜色
    private int barTextColor = -1;
    //刻度棒渐变色
    int[] shadeColors = new int[]{-7093123, -4073034};

    private int barTextSize = 12;
    /**
     * Height reached by the bar holding maxYValue: the measured height minus padingTop and
     * padingBottom.
     */
    private int barMaxHeight;
    private int mWidthSize;
    private int mHeightSize;
    /**
     * view's width
     */
    private int width;
    /**
     * view's height
     */
    private int height;
    /**
     * Distances from moveX back to the previous snap position and on to the next one, filled in
     * while snapping.
     */
    private int leftScroll;
    private int rightScroll;
    /**
     * 指定控件滚动到某个刻度
     */
    private float computeScale = -1;
    /**
     * Scale under the view's horizontal centre, rounded to one decimal on each draw; it equals a
     * whole bar index only after a snap.
     */
    public float currentScale = firstBar;
    /**
     * 当前点击位置
     */
    private int mClickPosition;
    /*切换速度遥感器*/
    private VelocityTracker velocityTracker = VelocityTracker.obtain();


    /*每个柱子的宽度*/
    private int barWidth = DisplayUtils.dp2px(getContext(), 20f);
    /*每个柱子上下的padding*/
    private int padingTop = 60;
    private int padingBottom = 60;

    private int barRight = 0;
    private boolean isDrawBorder;
    private float currentX;
    private float downX;
    /**
     * lastMoveX keeps moveX as it was at the end of the last drag or animation, so the next drag
     * adds its distance to that value.
     */
    private float moveX = 0;
    private float lastMoveX = 0;
    private int xVelocity;
    /**
     * Set when a drag or fling has ended; the next draw then snaps to the nearest bar.
     */
    private boolean isUp =false;
    private float maxYValue;
    /**
     * Shared by fling, snap and scroll-to animations; each of them replaces it only while it is
     * not running, and a touch down ends it.
     */
    private ValueAnimator valueAnimator;
    private Paint barPaint;
    private Paint barBgPaint;
    private TextPaint barTextPaint;
    private Paint barSelectPaint;
    private Paint bgPaint;
    private Paint barCirclePaint;
    private RectF bgRect;
    private Rect barTextRect;
    private RectF mOval;
    private RectF mBgOval;
    private List<BarChartBean> mData = new ArrayList<>();
    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setAttr must come first, because init copies bgColor and barTextSize into the paints.
        setAttr(attrs, defStyleAttr);
        init(context);
    }

    public void setOnSelectBarListener(OnSelectBarListener mOnSelectBarListener) {
        this.mOnSelectBarListener = mOnSelectBarListener;
    }

    private OnSelectBarListener mOnSelectBarListener;

    public interface OnSelectBarListener {
        void onClicked(int position);
    }

    private void setAttr(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by their position in the BarChartView styleable: 0 background
        // colour, 1 bar gap, 2 text size, 3 first bar.
        TypedArray tintTypedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BarChartView, defStyleAttr, 0);
        barGap = tintTypedArray.getDimensionPixelSize(1, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, barGap, getResources().getDisplayMetrics()));
        firstBar = tintTypedArray.getFloat(3, firstBar);
        bgColor = tintTypedArray.getColor(0, bgColor);
        barTextSize = tintTypedArray.getDimensionPixelSize(2, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, barTextSize, getResources().getDisplayMetrics()));
        tintTypedArray.recycle();
    }

    private void init(Context context) {
        this.barPaint = new Paint();
        barBgPaint = new Paint();
        barBgPaint.setColor(barBgColor);
        barCirclePaint = new Paint();
        barCirclePaint.setColor(shadeColors[0]);
        barCirclePaint.setAntiAlias(true);
        barCirclePaint.setStyle(Paint.Style.FILL);
        barCirclePaint.setStrokeWidth(10);
        barTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        barTextPaint.setColor(barTextColor);
        barTextPaint.setTextSize(barTextSize);
        barSelectPaint = new Paint();
        barSelectPaint.setColor(barSelectColor);
        this.bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();
        barTextRect = new Rect();
        this.mOval = new RectF();
        mBgOval = new RectF();

        mGestureListener = new GestureDetector(context, new RangeBarOnGestureListener());
        valueAnimator = new ValueAnimator();
        // Ten placeholder bars labelled 0 to 9 with zero values let the view draw before setData
        // is called, and they set maxScale to 9.
        for (int i = 0; i < 10; i++) {
            mData.add(i, new BarChartBean("" + i, 0f));

        }
        maxScale = mData.size() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The measured size is the spec size plus padding, and barMaxHeight is then derived from
        // that padded height.
        height = mHeightSize + getPaddingTop() + getPaddingBottom();
        width = mWidthSize + getPaddingLeft() + getPaddingRight();
        barMaxHeight = height - padingTop - padingBottom;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBg(canvas);
        // Bars and labels are clipped to the spec width; the background has already been drawn
        // over the full padded width.
        canvas.clipRect(0, 0, mWidthSize, height);
        drawScaleAndNum(canvas);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        currentX = event.getX();
        isUp = false;
        // Velocity units are pixels per 500 ms, and the value is computed before the current event
        // is added to the tracker.
        velocityTracker.computeCurrentVelocity(500);
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running fling, snap or scroll-to lets the finger take over from the
                // animated position.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.end();
                    valueAnimator.cancel();
                }
                this.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = lastMoveX + (currentX - downX);
                // Clamps keep scale minScale at most at the centre and scale maxScale at least at
                // the centre; for example, width 1000, barGap 50 and maxScale 9 give a moveX range
                // from 50 to 500.
                if (moveX >= width / 2) {
                    moveX = width / 2;
                } else if (moveX <= getWhichScalMovex(maxScale)) {
                    moveX = getWhichScalMovex(maxScale);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The position reached by the drag becomes the base for the next drag before any
                // fling continues it.
                lastMoveX = moveX;
                xVelocity = (int) velocityTracker.getXVelocity();
                autoVelocityScroll(xVelocity);
                velocityTracker.clear();
                break;
            default:
                break;
        }
        // The detector receives every event so that single taps can select a bar; returning true
        // keeps the following events of the gesture coming.
        mGestureListener.onTouchEvent(event);
        invalidate();
        return true;
    }

    private void autoVelocityScroll(int velocity) {
        // A release slower than 50 skips the fling and asks the next draw to snap straight away.
        if (Math.abs(velocity) < 50) {
            isUp = true;
            return;
        }
        if (valueAnimator.isRunning()) {
            return;
        }

        // For example, a velocity of 1000 animates a value from 0 to 50 over 100 ms.
        valueAnimator = ValueAnimator.ofInt(0, velocity / 20).setDuration(Math.abs(velocity / 10));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame adds the animated value itself, not the change since the previous
                // frame, so the moves add up; the result is clamped like a drag.
                moveX = moveX + (int) animation.getAnimatedValue();
                if (moveX >= width / 2) {
                    moveX = width / 2;
                } else if (moveX <= getWhichScalMovex(maxScale)) {
                    moveX = getWhichScalMovex(maxScale);
                }
                lastMoveX = moveX;
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the fling ends, the next draw snaps to the nearest bar.
                isUp = true;
                invalidate();
            }
        });
        valueAnimator.start();
    }
    /**
     * Returns the moveX that puts scale val under the centre; for example, width 1000, barGap 50
     * and val 3 give 500 - 150 = 350.
     */
    private float getWhichScalMovex(float val) {
        return width / 2 - barGap * (val - minScale);
    }


    private void drawScaleAndNum(Canvas canvas) {
        canvas.translate(0, 0);
        //初始化全屏显示刻度
        if (firstBar != -1) {
            // Applied once; firstBar is then set to -1 so that later draws keep the scrolled
            // position.
            moveX = getWhichScalMovex(firstBar);
            lastMoveX = moveX;
            firstBar = -1f;
        }
        if (computeScale != -1) {
            lastMoveX = moveX;
            if (valueAnimator != null) {
                if (!valueAnimator.isRunning()) {
                    // Scrolls from the position of currentScale to that of computeScale; if an
                    // animator is already running, the target stays pending and a later draw tries
                    // again.
                    valueAnimator = ValueAnimator.ofFloat(getWhichScalMovex(currentScale), getWhichScalMovex(computeScale));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            moveX = (float) animation.getAnimatedValue();
                            lastMoveX = moveX;
                            invalidate();
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clearing the target stops later draws from starting this scroll
                            // again.
                            computeScale = -1;
                        }
                    });
                    // Duration is one millisecond per 100 px of distance; moving from scale 2 to
                    // scale 6 with barGap 50 covers 200 px and so lasts 2 ms.
                    valueAnimator.setDuration(Math.abs((long) ((getWhichScalMovex(computeScale) - getWhichScalMovex(currentScale)) / 100)));
                    valueAnimator.start();
                }
            }
        }
        // 画刻度
        float bigOffset = moveX / barGap;
        // from is the data index of the first slot and remainder is that slot's x; for example,
        // moveX 125 with barGap 50 gives from -2 at x 25, so index 0 lands at x 125.
        int from = -(int) bigOffset;
        float remainder = moveX % barGap;
        canvas.save();
        barRight = 0;
        /*状态切换时候使用的属性*/
        if (isUp) {
            // dv is how far moveX lies past the last position that centres a bar, brought into the
            // range (0, barGap]; for example, width 1000 and barGap 50 with moveX 420 give dv 20.
            float dv = (moveX - width / 2 % barGap) % barGap;
            if (dv <= 0) {
                dv = Math.abs(dv);
                dv = barGap - dv;
            }
            leftScroll = (int) Math.abs(dv);
            rightScroll = (int) (barGap - Math.abs(dv));
            float max;
            // A dv of at most half a gap snaps back and a larger dv snaps forward: 420 goes to
            // 400, which centres scale 2, while 440 goes to 450, which centres scale 1.
            if (dv <= barGap / 2) {
                max = moveX - leftScroll;
            } else {
                max = moveX + rightScroll;
            }

            if (valueAnimator != null) {
                if (!valueAnimator.isRunning()) {
                    valueAnimator = ValueAnimator.ofFloat(moveX, max);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            moveX = (float) animation.getAnimatedValue();
                            lastMoveX = moveX;
                            invalidate();
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mOnSelectBarListener != null) {
                                // Reports the centred bar once the snap has finished, truncated to
                                // a whole index.
                                mOnSelectBarListener.onClicked((int) currentScale);
                            }
                        }
                    });
                    valueAnimator.setDuration(300);
                    valueAnimator.start();
                    // isUp is cleared only when a snap has started; while another animator runs,
                    // each later draw tries the snap again.
                    isUp = false;
                }
            }
            bigOffset = moveX / barGap;
            from = -(int) bigOffset;
            remainder = moveX % barGap;
        }

        canvas.translate(remainder, 0);


        // Example: width 1000, moveX 400 and barGap 50 give (500 - 400) / 50 + 0 = 2.0.
        currentScale = new WeakReference<>(new BigDecimal((width / 2 - moveX) / barGap + minScale)).get()
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        while (barRight < width) {
            // The bottom edge lies half a bar width below the view, inside the area cut off by the
            // clip in onDraw.
            mOval.bottom = height + barWidth / 2;
            // 跳过左侧不可见和超出最大刻度的柱子
            if (!(moveX >= 0 && barRight <= moveX - barGap)
                    && !(width / 2 - barRight <= getWhichScalMovex(maxScale + 1) - moveX)) {
                // Slots run left to right with increasing indices, so the first index outside the
                // data ends the loop.
                if (mData == null || from < 0 || from >= mData.size()) {
                    break;
                }
                mOval.left = -(barWidth / 2);
                // Bar height is in proportion to maxYValue; while maxYValue is 0, a zero value
                // gives NaN, which the int cast turns into 0, so the bar has no height.
                mOval.top = height - (int) (mData.get(from).getyValue() / maxYValue * barMaxHeight);
                mOval.right = mOval.left + barWidth;
                mBgOval.left = mOval.left;
                mBgOval.right = mOval.right;
                // The background track starts below the label band and runs down to the same
                // bottom as the bar.
                mBgOval.top = padingTop + padingBottom;
                mBgOval.bottom = mOval.bottom;
                canvas.drawRoundRect(mBgOval, 30, 30, barBgPaint);

                LinearGradient mLinearGradient = new LinearGradient(0, (height - barMaxHeight), 0, mOval.bottom, shadeColors, null,
                        Shader.TileMode.CLAMP);
                barPaint.setShader(mLinearGradient);
                canvas.drawRoundRect(mOval, 30, 30, barPaint);
                LinearGradient mSelectLinearGradient = new LinearGradient(0, (height - barMaxHeight), 0, mOval.bottom, barSelectColorGradient, null,
                        Shader.TileMode.CLAMP);
                barSelectPaint.setShader(mSelectLinearGradient);
                // The highlight is drawn only when the float currentScale equals this index
                // exactly, which is the case at 2.0 but not at 2.3.
                if (from == currentScale) {
                    canvas.drawRoundRect(mOval, 30, 30, barSelectPaint);
                }
                String index = mData.get(from).getxLabel();
                int y;
                // Labels longer than 11 characters are drawn on two lines only when splitting on
                // "-" gives exactly two parts; otherwise no label is drawn for that bar.
                if (index.length() > 11) {
                    String[] split = index.split("-");
                    if (split.length == 2) {
                        String firstLine = split[0].trim();
                        String secondLine = split[1].trim();
                        String text = firstLine + "\n" + secondLine;
                        // Bounds come from the first part alone, so both lines share the first
                        // part's width for their x and sit above and below padingTop.
                        barTextPaint.getTextBounds(text, 0, split[0].length(), barTextRect);
                        y = barTextRect.height() / 2;
                        canvas.drawText(split[0], -barTextRect.width() / 2, padingTop - y - 2, barTextPaint);
                        canvas.drawText(split[1], -barTextRect.width() / 2, padingTop + y + 3, barTextPaint);
                    }
                } else {
                    // A short label is centred on the bar, with its baseline at padingTop.
                    barTextPaint.getTextBounds(index, 0, index.length(), barTextRect);
                    canvas.drawText(index, -barTextRect.width() / 2, padingTop, barTextPaint);
                }
            }
            // Each pass moves one slot to the right, even for slots that were skipped.
            from = from + 1;
            barRight += barGap;
            canvas.translate(barGap, 0);
        }
        canvas.restore();
    }

    private class RangeBarOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that maps to a valid bar scrolls that bar to the centre.
            int selectedPosition = identifyWhichItemClick(e.getX(), e.getY());
            if (selectedPosition != INVALID_POSITION) {
                computeScrollTo(selectedPosition);
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    private void drawBg(Canvas canvas) {
        bgRect.set(0, 0, width, height);
        canvas.drawRect(bgRect, bgPaint);
    }

    public void computeScrollTo(float index) {
        // Targets outside minScale to maxScale are ignored.
        if (index < minScale || index > maxScale) {
            return;
        }
        // Only the target is stored here; the next draw starts the animation.
        computeScale = index;
        invalidate();
    }

    public void setBarGap(int barGap) {
        // The value is in pixels; moveX is kept, so the scale under the centre changes with the
        // new spacing.
        this.barGap = barGap;
        invalidate();
    }

    public void setFirstBar(int firstBar) {
        // Takes effect on the next draw, which moves straight to this scale without animation.
        this.firstBar = firstBar;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setBarTextSize(int barTextSize) {
        this.barTextSize = barTextSize;
        barTextPaint.setTextSize(barTextSize);
        invalidate();
    }

    public void setData(List<BarChartBean> mData) {
        // The bars are copied into the view's own list; with an empty list they are cleared, but
        // maxYValue and maxScale keep their earlier values.
        this.mData.clear();
        this.mData.addAll(mData);
        invalidate();

        if (mData == null || mData.size() <= 0) {
            return;
        }

        maxYValue = calculateMax(mData);
        maxScale = mData.size() - 1;
    }

    private float calculateMax(List<BarChartBean> data) {
        // Requires a non-empty list; starting from the first value keeps the result right when
        // every value is negative.
        float max = data.get(0).getyValue();
        for (BarChartBean bean : data) {
            if (bean.getyValue() > max) {
                max = bean.getyValue();
            }
        }
        return max;
    }

    public void setClicked(int position) {
        isDrawBorder = true;
        this.mClickPosition = position;
    }

    private int identifyWhichItemClick(float x, float y) {
        if (mData == null) {
            return -1;
        }
        // Horizontal distance from the centre, rounded to whole bar gaps.
        // Example: barGap 150, detaX 300 gives 300 / 150, which rounds to +2.
        float detaX = x - width / 2;
        float result = Math.round(detaX / barGap);
        // The nearest bar offset is added to the centred scale and the sum is truncated;
        // currentScale 3.0 and a tap 120 px right of centre with barGap 50 give 3 + round(2.4) =
        // 5.
        int finalResult = (int) (currentScale + result);
        Log.i(TAG, "identifyWhichItemClick: currentX " + currentX);
        Log.i(TAG, "identifyWhichItemClick: x " + x);
        Log.i(TAG, "identifyWhichItemClick: v1 " + (x - currentX + (barWidth / 2 + barGap / 2)) / (barWidth + barGap));
        Log.i(TAG, "identifyWhichItemClick: v2 " + result);
        Log.i(TAG, "identifyWhichItemClick: index " + finalResult);
        if (finalResult >= 0 && finalResult < mData.size()) {
            return finalResult;
        } else {
          return -1;
        }
    }
}
