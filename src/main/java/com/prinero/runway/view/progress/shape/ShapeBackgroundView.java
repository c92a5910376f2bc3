/*
 * Draws one stroked outline in the border colour: a circle, a padded rectangle with rounded
 * corners, an oval, or a centred square with rounded corners. init reads the shape, stroke width
 * and colour from the ProgressView styleable attributes. onSizeChanged turns the view size into a
 * cached Path, and onDraw only strokes that Path. The Path starts empty, so nothing appears before
 * the first size change.
 */
package com.prinero.runway.view.progress.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.prinero.runway.R;

public class ShapeBackgroundView extends View {

    /**
     * Shape codes read from the shape attribute; any other value falls to the default branches and
     * leaves the path empty.
     */
    public static final int PROGRESS_ROUND = 0;
    public static final int PROGRESS_RECTANGLE = 1;
    public static final int PROGRESS_OVAL = 2;
    public static final int PROGRESS_SQUARE = 3;

    private static final String TAG = ShapeBackgroundView.class.getSimpleName();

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


    /**
     * Bounds for the rectangle, oval and square shapes; the round shape never touches it.
     */
    RectF mRect = null;
    private Paint mPaint;
    /**
     * Half width, half height and the shorter side, in pixels, all set in onSizeChanged.
     */
    private int mCentreWidth, mCentreHeight, mSmaller;


    public ShapeBackgroundView(Context context) {
        this(context, null);
    }

    public ShapeBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ProgressView, defStyleAttr, 0);


        // The fallback here is PROGRESS_RECTANGLE, so the PROGRESS_ROUND field initializer only
        // holds until this line runs.
        mProgressShape = a.getInteger(R.styleable.ProgressView_shape, PROGRESS_RECTANGLE);
        // The attribute is converted to whole pixels; the field's 5 is used as-is when the
        // attribute is absent.
        mStrokeSize = a.getDimensionPixelSize(R.styleable.ProgressView_strokeSize, mStrokeSize);
        mBorderColor = a.getColor(R.styleable.ProgressView_border_color, mBorderColor);

        a.recycle();

        mPath = new Path();
        mRect = new RectF();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mStrokeSize);
        // A STROKE paint straddles the path by half its width on each side, so the full
        // mStrokeSize insets below keep the stroke inside the view.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path is rebuilt on every size change. mPath is reset first, so later size changes
        // drop the old geometry.
        mPath.reset();

        // Integer halves drop an odd pixel: w=301 gives 150, so the right edge used below is 300.
        mCentreWidth = w / 2;
        mCentreHeight = h / 2;
        // Twice the smaller half, so the shorter side rounded down to even; w=300, h=200 gives
        // 200.
        mSmaller = mCentreWidth > mCentreHeight ? mCentreHeight * 2 : mCentreWidth * 2;

        switch (mProgressShape) {
            case PROGRESS_ROUND:
                break;

            case PROGRESS_RECTANGLE:
                // Only the rectangle subtracts padding as well as the stroke inset; the oval below
                // ignores padding.
                mRect.set(mStrokeSize + getPaddingLeft(), mStrokeSize + getPaddingTop(),
                        2 * mCentreWidth - mStrokeSize - getPaddingRight(), 2 * mCentreHeight - mStrokeSize - getPaddingBottom());
                break;

            case PROGRESS_OVAL:
                mRect.set(mStrokeSize, mStrokeSize, 2 * mCentreWidth - mStrokeSize, 2 * mCentreHeight - mStrokeSize);
                break;
            case PROGRESS_SQUARE:
                // Square of side mSmaller centred in the view, inset by the stroke; w=300, h=200,
                // stroke 5 gives (55, 5, 245, 195).
                mRect.set(mCentreWidth - mSmaller / 2 + mStrokeSize,
                        mCentreHeight - mSmaller / 2 + mStrokeSize,
                        mCentreWidth + mSmaller / 2 - mStrokeSize,
                        mCentreHeight + mSmaller / 2 - mStrokeSize);
                break;

            default: break;
        }


        switch (mProgressShape) {
            case PROGRESS_ROUND:
                // Radius is half the shorter side minus the stroke, e.g. 100 - 5 = 95.
                mPath.addCircle(mCentreWidth, mCentreHeight, mSmaller / 2 - mStrokeSize, Path.Direction.CW);
                break;

            case PROGRESS_RECTANGLE:
                // Corner radius is mSmaller / mRounded; mRounded stays 1.0, so the radius equals
                // the shorter side, 200 in the example above.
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

        Log.e(TAG, "=================> mCentreWidth=" + mCentreWidth + " " +
                    "mCentreHeight=" + mCentreHeight + " mSmaller=" + mSmaller + " " +
                    "mStrokeSize=" + mStrokeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only strokes the Path cached by onSizeChanged; no geometry is computed per frame.
        canvas.drawPath(mPath, mPaint);
    }
}
