/*
 * Draws a progress stroke along a closed outline (circle, rounded rectangle, oval or centred
 * square) chosen by the shape attribute. onSizeChanged builds the outline in mPath and measures
 * its length with mPathMeasure. onDraw then copies the part of the outline from its start up to
 * mProgress/mMax of that length into mDest and strokes it. setProgress stores a clamped value and
 * redraws. When a parent view given through setParentView holds an avatar bitmap, that bitmap is
 * drawn centred on the end of the stroke; until the first size change the measured length is 0, so
 * nothing is stroked.
 */
package com.prinero.runway.view.progress.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.prinero.runway.R;

public class ShapeSportProgressView extends View {

    private static final String TAG = ShapeSportProgressView.class.getSimpleName();

    public static final int PROGRESS_ROUND = 0;  //圆形 圆边
    public static final int PROGRESS_RECTANGLE = 1;  //矩性 圆弧形
    public static final int PROGRESS_OVAL = 2;  //椭圆
    public static final int PROGRESS_SQUARE = 3;  //正方形
    private int mProgressShape = PROGRESS_ROUND;
    private Path mPath = null;
    private int mStrokeSize = 5;   //边框线的宽度
    private float mRounded = 1;    //圆角的弧度
    private int mBorderColor = Color.BLUE;  //边框线的颜色
    private int mProgressColor = Color.YELLOW;  //进度颜色
    private RectF mRect = null;
    private Path mDest = new Path();
    private PathMeasure mPathMeasure = new PathMeasure();

    private Paint mPaint;

    private int mCentreWidth; //控件的中心的定点
    private int mCentreHeight; //控件的中心的定点
    private int mSmaller;  //最小边边长 = Width or Height

    /**
     * A float, so that mProgress / mMax in onDraw divides in floating point rather than
     * truncating.
     */
    private float mProgress = 0; //进度 (取值范围:0~mMax)
    private int mMax = 400; //进度最大值
    /**
     * Length of mPath as measured in onSizeChanged; it stays 0 until the first size change.
     */
    private float mCircleLength = 0;

    private Paint mProgressPaint = null; //绘制进度用的画笔
    private Paint mBgPaint = null;

    private ShapeProgressView mParentView = null;

    public ShapeSportProgressView(Context context) {
        this(context, null);
    }

    public ShapeSportProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeSportProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }


    /**
     * 初始化XML中定义的属性
     *
     * @param attrs
     * @param defStyleAttr
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read from the ProgressView styleable by raw index, so the indexes must
        // match the styleable's order.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
        // When the shape attribute is absent this falls back to PROGRESS_RECTANGLE, overriding the
        // field's PROGRESS_ROUND initial value.
        mProgressShape = a.getInteger(3, PROGRESS_RECTANGLE);
        mStrokeSize = a.getDimensionPixelSize(5, mStrokeSize);
        mBorderColor = a.getColor(0, mBorderColor);
        mProgressColor = a.getColor(2, mProgressColor);
        a.recycle();

        mPath = new Path();
        mRect = new RectF();
        //绘制普通的边框
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mStrokeSize);
        mPaint.setStyle(Paint.Style.STROKE);
        //绘制进度用的画笔
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(mProgressColor);
        // Round caps give both ends of the partial stroke a rounded tip.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeSize);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(getResources().getColor(R.color.bg_color_3e4253));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is rebuilt on every size change; mPath is reset first, so the path and length
        // follow the new size.
        mPath.reset();
        //初始化中心定位和最小边的边长
        mCentreWidth = getMeasuredWidth() / 2;
        mCentreHeight = getMeasuredHeight() / 2;
        // Twice the smaller half-size, which is the shorter side rounded down to even: a 300x201
        // view gives centres 150 and 100 and mSmaller 200.
        mSmaller = mCentreWidth > mCentreHeight ? mCentreHeight * 2 : mCentreWidth * 2;

        // PROGRESS_ROUND needs no rectangle, so only the other three shapes set mRect; the
        // rectangle is inset by stroke width plus padding, the oval by stroke width only.
        switch (mProgressShape) {
            case PROGRESS_RECTANGLE:
                mRect.set(mStrokeSize + getPaddingLeft(),
                        mStrokeSize + getPaddingTop(),
                        mCentreWidth * 2 - mStrokeSize - getPaddingRight(),
                        mCentreHeight * 2 - mStrokeSize - getPaddingBottom());
                break;
            case PROGRESS_OVAL:
                mRect.set(mStrokeSize, mStrokeSize, mCentreWidth * 2 - mStrokeSize, mCentreHeight * 2 - mStrokeSize);
                break;
            case PROGRESS_SQUARE:
                // A square of side mSmaller centred in the view and inset by the stroke: for
                // 300x200 with stroke 5 this gives (55, 5, 245, 195).
                mRect.set(mCentreWidth - mSmaller / 2 + mStrokeSize,
                        mCentreHeight - mSmaller / 2 + mStrokeSize,
                        mCentreWidth + mSmaller / 2 - mStrokeSize,
                        mCentreHeight + mSmaller / 2 - mStrokeSize);
                break;
        }
        switch (mProgressShape) {
            case PROGRESS_ROUND:
                // Radius is half the shorter side minus the stroke width, e.g. 100 - 5 = 95 for a
                // 300x200 view with stroke 5.
                mPath.addCircle(mCentreWidth, mCentreHeight, mSmaller / 2 - mStrokeSize, Path.Direction.CW);
                break;
            case PROGRESS_RECTANGLE:
                // Corner radius is mSmaller / mRounded, a float division; with mRounded at 1 it
                // equals the full shorter side.
                mPath.addRoundRect(mRect, mSmaller / mRounded, mSmaller / mRounded, Path.Direction.CW);
                break;
            case PROGRESS_OVAL:
                mPath.addOval(mRect, Path.Direction.CW);
                break;
            case PROGRESS_SQUARE:
                mPath.addRoundRect(mRect, mSmaller / mRounded, mSmaller / mRounded, Path.Direction.CW);
                break;
        }
        // forceClosed true makes the measured length include the closing edge; for the radius-95
        // circle the length is about 2π·95 ≈ 597.
        mPathMeasure.setPath(mPath, true);
        mCircleLength = mPathMeasure.getLength();
        Log.e(TAG, "=================> mCentreWidth=" + mCentreWidth + " mCentreHeight=" + mCentreHeight
                + " mSmaller=" + mSmaller + " mStrokeSize=" + mStrokeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDest.reset();
        mDest.lineTo(0, 0);
        // Example: progress 100 of max 400 on a length of 597 gives stop ≈ 149.
        final float stop = mProgress / mMax * mCircleLength;
        // startWithMoveTo true begins the copied segment with its own moveTo, so it is not joined
        // to the point added by lineTo just before.
        mPathMeasure.getSegment(0, stop, mDest, true);
        canvas.drawPath(mDest, mProgressPaint);
        // The filled rectangle, a tenth of each dimension, is painted after the stroke and so
        // covers it in the top-left corner.
        canvas.drawRect(0, 0, this.getWidth() / 10.0f, this.getHeight() / 10.0f, mBgPaint);

        // With no parent view, or a parent without a bitmap, only the stroke is drawn.
        if (mParentView == null || mParentView.getAvatarBitmap() == null) {
            return;
        }
        float[] pts = new float[2];
        // Position at the stroke's end; the bitmap is shifted by half its size so its centre sits
        // on that point.
        mPathMeasure.getPosTan(stop, pts, null);
        canvas.drawBitmap(mParentView.getAvatarBitmap(),
                pts[0] - mParentView.getAvatarBitmap().getWidth() / 2.0f,
                pts[1] - mParentView.getAvatarBitmap().getHeight() / 2.0f,
                mParentView.getBitmapPaint());
    }

    /**
     * 设置进度，超出范围时取 0 或 mMax，并刷新界面
     *
     * @param _progress
     */
    public void setProgress(int _progress) {
        // The equality test runs before clamping, so an out-of-range value still gets clamped and
        // redrawn even when progress already sits at that limit.
        if (mProgress == _progress) return;
        if (_progress < 0) _progress = 0;
        else if (_progress > mMax) _progress = mMax;
        mProgress = _progress;
        invalidate();
    }

    public void setMax(int _max) {
        // Neither clamps the current progress nor redraws; the new maximum takes effect at the
        // next onDraw.
        mMax = _max;
    }

    public int getMax() {
        return mMax;
    }

    public void setParentView(ShapeProgressView view) {
        // Supplies the avatar bitmap and its paint, both read again on every onDraw.
        mParentView = view;
    }

}
