/*
 * Draws a horizontal BMI scale: four colored segments, a vertical marker at the position of a
 * stored value, an icon and a scale number at each boundary between segments, a label under each
 * segment, and the value itself in large text above. The constructor reads a drawable from layout
 * attributes and builds the paints. onMeasure records the content area, and onDraw hands it to
 * linteDraw on every frame. setBmiNum stores a new value and invalidates the view, so the marker
 * is placed again on the next draw.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prinero.runway.R;
import com.prinero.runway.util.DesnityUtil;
import com.prinero.runway.util.DisplayUtils;

public class BMIProgress extends View {

    private Context mContext;

    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mBigTextPaint;

    private int mWidth;
    private int mHeight;
    private int mWidthSize;//控件当前宽度
    private int mHeightSize;//控件当前高度

    private Rect mLineRect1;//矩形的坐标位置
    private Rect mLineRect2;//矩形的坐标位置
    private Rect mLineRect3;//矩形的坐标位置
    private Rect mLineRect4;//矩形的坐标位置
    private Rect mVerticalRect;//矩形的坐标位置

    private Rect mTextRect;//文字位置

    private Drawable drawable;

    /**
     * One color per segment, indexed by the loop counter in linteDraw, so its length must be at
     * least four.
     */
    int[] colors = new int[]{0xFF57AEFF, 0xFF2CD994, 0xFFFCB64C, 0xFFFF5E5E};

    private int normalColor = 0xFF00FF00;
    private int textColor = 0xFF999999;
    private int bigTextColor = 0xFF333333;

    /**
     * Used both as the stroke width of every line and as the unit for gaps, icon size and text
     * offsets; the value here is replaced in init.
     */
    private int nodeRadius = 15;

    /**
     * Value shown until setBmiNum is called.
     */
    private float bmiNum = 17;

    public BMIProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext must be assigned before init runs, because init loads the typeface and converts dp
     * through it.
     */
    public BMIProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        setAttr(attrs, defStyleAttr);
        init();
    }

    private void setAttr(AttributeSet attrs, int defStyleAttr) {
        // Index 0 is the first attribute of the BMIProgress styleable array; the drawable it
        // yields is painted at each segment boundary.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BMIProgress);
        drawable = array.getDrawable(0);
        array.recycle();
    }

    private void init() {
        // Converting 4 dp gives a stroke that scales with screen density.
        nodeRadius = DesnityUtil.dp2px(mContext, 4f);

        mPaint = new Paint();
        mPaint.setColor(normalColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);//结合处为圆弧
        mPaint.setStrokeCap(Paint.Cap.ROUND);//绘制的线是圆角

        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DisplayUtils.dp2px(getContext(), 12f));

        mBigTextPaint = new Paint();
        // Font for the large value text, loaded from the app's assets folder.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/DINCond-Bold_1.ttf");
        mBigTextPaint.setTypeface(typeface);
        mBigTextPaint.setColor(bigTextColor);
        mBigTextPaint.setAntiAlias(true);
        mBigTextPaint.setTextSize(DisplayUtils.sp2px(getContext(), 24f));

        mLineRect1 = new Rect();
        mLineRect2 = new Rect();
        mLineRect3 = new Rect();
        mLineRect4 = new Rect();
        mVerticalRect = new Rect();
        mTextRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw spec sizes are used as given, so under an AT_MOST spec the view takes the whole
        // space offered.
        mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        mWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Content size after padding; linteDraw places everything relative to these values.
        mHeight = mHeightSize - getPaddingTop() - getPaddingBottom();
        mWidth = mWidthSize - getPaddingLeft() - getPaddingRight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linteDraw(canvas, bmiNum);
    }

    private void linteDraw(Canvas canvas, float bmiNum) {
        mPaint.setStrokeWidth(nodeRadius);

        // segment holding the value and the relative position of the marker inside it
        int start = -1;
        float ratio = -1f;

        // Integer division: with mHeight 201, 201/4 = 50, doubled to 100, so the scale sits at
        // about half the content height.
        int mCenterY = getPaddingTop() + mHeight / 4 * 2;
        int mValueY = getPaddingTop() + mHeight / 5;
        // Picks the segment and the marker's fraction along it. The two end segments have no upper
        // or lower bound, so the marker sits at their middle. For 22: segment 1, ratio
        // (22-18.5)/6.5 ≈ 0.54. A NaN value matches no branch, start stays -1 and no marker is
        // drawn.
        if (bmiNum < 18.5) {
            start = 0;
            ratio = 0.5f;
        } else if (bmiNum >= 18.5 && bmiNum < 25) {
            start = 1;
            ratio = (bmiNum - 18.5f) / 6.5f;
        } else if (bmiNum >= 25 && bmiNum < 30) {
            start = 2;
            ratio = (bmiNum - 25f) / 5f;
        } else if (bmiNum >= 30) {
            start = 3;
            ratio = 0.5f;
        }

        mLineRect1.left = getPaddingLeft();
        // All segments are zero-height rects on the same line; the round cap and stroke width give
        // them their thickness.
        mLineRect1.top = mLineRect2.top = mLineRect3.top = mLineRect4.top = mCenterY;
        mLineRect1.bottom = mLineRect2.bottom = mLineRect3.bottom = mLineRect4.bottom = mCenterY;

        // Marker extends 20 raw pixels above and below the scale line, not density-scaled.
        mVerticalRect.top = mCenterY - 20;
        mVerticalRect.bottom = mCenterY + 20;

        // Width of the boundary icon; each gap between segments is this plus nodeRadius, i.e.
        // three nodeRadius.
        int mValueHeight = nodeRadius * 2;
        // Labels go below the marker and scale numbers above it, both offset by multiples of
        // nodeRadius.
        int mTextY = mVerticalRect.bottom + nodeRadius * 4;
        int mScaleY = mVerticalRect.top - nodeRadius * 2;

        for (int i = 0; i < 4; i++) {
            // Each segment and its marker are drawn in that segment's color, since verticalLine
            // uses mPaint.
            mPaint.setColor(colors[i]);
            switch (i) {
                case 0:

                    //偏瘦
                    mLineRect1.right = (int) (mLineRect1.left + mWidth * 0.21);
                    canvas.drawLine(mLineRect1.left, mLineRect1.top, mLineRect1.right, mLineRect1.bottom, mPaint);

                    int rect1Width = mLineRect1.right - mLineRect1.left;

                    if (start == i) {
                        // Segment 0 ignores ratio and always centers the marker.
                        verticalLine(canvas, rect1Width / 2 + getPaddingLeft());
                    }

                    mTextPaint.getTextBounds("偏廋", 0, 2, mTextRect);
                    // Centers the label: segment middle minus half the measured text width.
                    canvas.drawText("偏廋", mLineRect1.left - mTextRect.width() / 2 + rect1Width / 2, mTextY, mTextPaint);
                    break;
                case 1:
                    //正常

                    mLineRect2.left = mLineRect1.right + mValueHeight + nodeRadius;
                    // Each right edge is measured from the previous right edge, not from this left
                    // edge, so the gap is taken out of the segment. With mWidth 1000, no padding
                    // and nodeRadius 8: segment 0 ends at 210, this one runs 234 to 570, and a
                    // value of 22 puts the marker at 234 + (int)(336 × 0.54) = 415.
                    mLineRect2.right = (int) (mLineRect1.right + mWidth * 0.36);
                    canvas.drawLine(mLineRect2.left, mLineRect2.top, mLineRect2.right, mLineRect2.bottom, mPaint);

                    int rect2Width = mLineRect2.right - mLineRect2.left;

                    if (start == i) {
                        verticalLine(canvas, (int) (rect2Width * ratio) + mLineRect2.left);
                    }

                    // Icon fills the last 2 × nodeRadius of the gap, ending at this segment's
                    // start and centered on the line.
                    drawable.setBounds(mLineRect2.left - mValueHeight, mCenterY - nodeRadius, mLineRect2.left, mCenterY + nodeRadius);
                    drawable.draw(canvas);

                    // Boundary number starts at the icon's left edge.
                    canvas.drawText("18.5", mLineRect2.left - mValueHeight, mScaleY, mTextPaint);

                    mTextPaint.getTextBounds("正常", 0, 2, mTextRect);
                    canvas.drawText("正常", mLineRect2.left - mTextRect.width() / 2 + rect2Width / 2, mTextY, mTextPaint);

                    break;
                case 2:
                    //偏胖

                    mLineRect3.left = mLineRect2.right + mValueHeight + nodeRadius;
                    mLineRect3.right = (int) (mLineRect2.right + mWidth * 0.24);
                    canvas.drawLine(mLineRect3.left, mLineRect3.top, mLineRect3.right, mLineRect3.bottom, mPaint);

                    int rect3Width = mLineRect3.right - mLineRect3.left;

                    if (start == i) {
                        verticalLine(canvas, (int) (rect3Width * ratio) + mLineRect3.left);
                    }

                    drawable.setBounds(mLineRect3.left - mValueHeight, mCenterY - nodeRadius, mLineRect3.left, mCenterY + nodeRadius);
                    drawable.draw(canvas);

                    canvas.drawText("25.0", mLineRect3.left - mValueHeight, mScaleY, mTextPaint);

                    mTextPaint.getTextBounds("偏胖", 0, 2, mTextRect);
                    canvas.drawText("偏胖", mLineRect3.left - mTextRect.width() / 2 + rect3Width / 2, mTextY, mTextPaint);

                    break;
                case 3:

                    //肥胖
                    mLineRect4.left = mLineRect3.right + mValueHeight + nodeRadius;
                    // The four fractions add up to 0.99 of the content width, so the scale ends
                    // slightly short of the right padding.
                    mLineRect4.right = (int) (mLineRect3.right + mWidth * 0.18);
                    canvas.drawLine(mLineRect4.left, mLineRect4.top, mLineRect4.right, mLineRect4.bottom, mPaint);

                    int rect4Width = mLineRect4.right - mLineRect4.left;

                    if (start == i) {
                        verticalLine(canvas, (int) (rect4Width * ratio) + mLineRect4.left);
                    }

                    drawable.setBounds(mLineRect4.left - mValueHeight, mCenterY - nodeRadius, mLineRect4.left, mCenterY + nodeRadius);
                    drawable.draw(canvas);

                    canvas.drawText("30.0", mLineRect4.left - mValueHeight, mScaleY, mTextPaint);

                    mTextPaint.getTextBounds("肥胖", 0, 2, mTextRect);
                    canvas.drawText("肥胖", mLineRect4.left - mTextRect.width() / 2 + rect4Width / 2, mTextY, mTextPaint);

                    break;
                default:
                    break;
            }
        }

        // Drawn with String.valueOf, so 17 shows as "17.0"; the text's left edge aligns with the
        // left padding.
        canvas.drawText(String.valueOf(bmiNum), getPaddingLeft(), mValueY, mBigTextPaint);
    }

    //1.画线
    //2.画竖线
    //3.画文字
    //4.圆点
    //5.刻度

    private void verticalLine(Canvas canvas, int left) {
        // Zero-width rect; only the x position changes, the top and bottom come from linteDraw.
        mVerticalRect.left = left;
        mVerticalRect.right = left;
        canvas.drawLine(mVerticalRect.left, mVerticalRect.top, mVerticalRect.right, mVerticalRect.bottom, mPaint);
    }

    /**
     * Call from the UI thread, since invalidate() is used rather than postInvalidate().
     */
    public void setBmiNum(float bmiNum) {
        this.bmiNum = bmiNum;
        invalidate();
    }
}
