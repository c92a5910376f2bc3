/*
 * Puts a second, translucent avatar marker on the same outline shapes that ShapeBackgroundView
 * draws, placed at progress / max of the outline's length. ShapeProgressView creates it, passes
 * itself in through setParentView, and supplies the bitmap and paint through getPreAvatarBitmap
 * and getPreAvatarPaint. onSizeChanged builds the closed Path, hands it to a PathMeasure and
 * caches its length; onDraw reads a point from that measure. Both onDraw and setProgress return
 * early until setShowPreAvatar(true) has been called. Progress is clamped to 0..mMax.
 */
package com.prinero.runway.view.progress.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.prinero.runway.R;

public class ShapePreSportProgressView extends View {

    public static final int PROGRESS_ROUND = 0;
    public static final int PROGRESS_RECTANGLE = 1;
    public static final int PROGRESS_OVAL = 2;
    public static final int PROGRESS_SQUARE = 3;

    private static final String TAG = ShapeSportProgressView.class.getSimpleName();

    // 显示形状
    private int mProgressShape = PROGRESS_ROUND;
    // path
    private Path mPath = null;
    // 笔宽度
    private int mStrokeSize = 5;


    // 圆角程度
    private float mRounded = 1.0f;

    // border颜色
    private int mBorderColor = 0xff0000ff;
    // progress颜色
    private int mProgressColor = 0xffffff00;

    private RectF mRect = null;
    private int mCentreWidth, mCentreHeight, mSmaller;
    private Paint mBgPaint;
    /**
     * Reset on each draw and filled with the outline segment from the start up to the current
     * progress.
     */
    private Path mDest = new Path();
    /**
     * Set to mPath once per size change and reused by every draw for length and position lookups.
     */
    private PathMeasure mPathMeasure = new PathMeasure();
    private Paint mPaint;

    /**
     * Held as a float so the division in onDraw is floating point; with ints, 100 / 400 would give
     * 0.
     */
    private float mProgress = 0;
    private int mMax = 400;
    private Paint mProgressPaint = null;

    private ShapeProgressView mParentView = null;
    /**
     * Gates both drawing and progress updates; false by default.
     */
    private boolean mIsShowPreAvatar = false;
    /**
     * Length in pixels of the closed outline; stays 0 until the first onSizeChanged.
     */
    private float mCircleLength = 0;

    public ShapePreSportProgressView(Context context) {
        this(context, null);
    }

    public ShapePreSportProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapePreSportProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
        mProgressShape = a.getInteger(R.styleable.ProgressView_shape, PROGRESS_RECTANGLE);
        mStrokeSize = a.getDimensionPixelSize(R.styleable.ProgressView_strokeSize, mStrokeSize);
        mBorderColor = a.getColor(R.styleable.ProgressView_border_color, mBorderColor);

        // The progress colour is applied only to mProgressPaint.
        mProgressColor = a.getColor(R.styleable.ProgressView_progress_color, mProgressColor);
        a.recycle();
        mPath = new Path();
        mRect = new RectF();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mStrokeSize);
        mPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(mProgressColor);
        // Round caps give the ends of a stroked segment a half-circle the width of the stroke.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeSize);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(0xff00ff00);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Geometry is rebuilt on every size change, as in ShapeBackgroundView. mPath is reset
        // first.
        mPath.reset();

        mCentreWidth = getMeasuredWidth() / 2;
        mCentreHeight = getMeasuredHeight() / 2;

        mSmaller = mCentreWidth > mCentreHeight ? mCentreHeight * 2 : mCentreWidth * 2;
        switch (mProgressShape) {
            case PROGRESS_ROUND:
                break;

            case PROGRESS_RECTANGLE:
                mRect.set(mStrokeSize + getPaddingLeft(), mStrokeSize + getPaddingTop(),
                        2 * mCentreWidth - mStrokeSize - getPaddingRight(), 2 * mCentreHeight - mStrokeSize - getPaddingBottom());
                break;

            case PROGRESS_OVAL:
                mRect.set(mStrokeSize, mStrokeSize, 2 * mCentreWidth - mStrokeSize, 2 * mCentreHeight - mStrokeSize);
                break;
            case PROGRESS_SQUARE:
                mRect.set(mCentreWidth - mSmaller / 2 + mStrokeSize,
                        mCentreHeight - mSmaller / 2 + mStrokeSize,
                        mCentreWidth + mSmaller / 2 - mStrokeSize,
                        mCentreHeight + mSmaller / 2 - mStrokeSize);
                break;

            default: break;
        }

        switch (mProgressShape) {
            case PROGRESS_ROUND:
                // These formulas are the same as in ShapeBackgroundView, and ShapeProgressView
                // passes both views the same attributes, so the marker travels on the drawn
                // border.
                mPath.addCircle(mCentreWidth, mCentreHeight, mSmaller / 2 - mStrokeSize, Path.Direction.CW);
                break;

            case PROGRESS_RECTANGLE:
                mPath.addRoundRect(mRect, mSmaller / mRounded, mSmaller / mRounded, Path.Direction.CW);
                break;

            case PROGRESS_OVAL:
                mPath.addOval(mRect, Path.Direction.CW);

                break;

            case PROGRESS_SQUARE:
                mPath.addRoundRect(mRect, mSmaller / mRounded, mSmaller / mRounded, Path.Direction.CW);

                break;

            default: break;
        }

        // forceClosed is true, so the length includes the closing edge; a circle of radius 95
        // measures about 2π·95 ≈ 596.9.
        mPathMeasure.setPath(mPath, true);
        mCircleLength = mPathMeasure.getLength();
        Log.e(TAG, "=================> mCentreWidth=" + mCentreWidth + " " +
                    "mCentreHeight=" + mCentreHeight + " mSmaller=" + mSmaller + " " +
                    "mStrokeSize=" + mStrokeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the pre-avatar is hidden.
        if(!mIsShowPreAvatar) { return; }

        mDest.reset();
        mDest.lineTo(0, 0);

        // Converts progress to a distance along the outline: 100 of 400 on a 596.9 px circle gives
        // about 149.2 px.
        float stop = mProgress / mMax * mCircleLength;
        // startWithMoveTo true starts the segment with a move rather than joining it to what mDest
        // already holds.
        mPathMeasure.getSegment(0, stop, mDest, true);

        // 画头像
        if(null != mParentView && null != mParentView.getPreAvatarBitmap()) {
            float[] xy = new float[2];
            // Only the position at that distance is needed, so the tangent array is null.
            mPathMeasure.getPosTan(stop, xy, null);
            // Offsets by half the bitmap's size so the avatar is centred on the point of the
            // outline.
            canvas.drawBitmap(mParentView.getPreAvatarBitmap(),
                    xy[0] - mParentView.getPreAvatarBitmap().getWidth() / 2.0f,
                    xy[1] - mParentView.getPreAvatarBitmap().getHeight() / 2.0f,
                    mParentView.getPreAvatarPaint());
        }
    }

    public void setProgress(int progress) {
        // An unchanged value skips the redraw; the float field is compared with the int argument
        // before clamping.
        if(mProgress == progress) {
            return;
        }
        // While hidden, updates are dropped rather than stored, so showing the marker later starts
        // from the last value accepted while it was visible.
        if(!mIsShowPreAvatar) { return; }

        // Clamps to the valid range: 450 with max 400 becomes 400, and -3 becomes 0.
        if(progress < 0) {
            progress = 0;
        }
        else if(progress > mMax) {
            progress = mMax;
        }

        mProgress = progress;
        // Schedules onDraw for the new position; invalidate is meant for the UI thread.
        invalidate();
    }

    public void setMax(int max) {
        // Stored as given; mProgress is not re-clamped and no redraw is requested, so the new max
        // takes effect on the next draw.
        this.mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Source of the avatar bitmap and paint; while unset, onDraw draws no avatar.
     */
    public void setParentView(ShapeProgressView parentView) {
        mParentView = parentView;
    }

    public void setShowPreAvatar(boolean show) {
        mIsShowPreAvatar = show;
    }
}
