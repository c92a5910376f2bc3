// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * A line chart. The data is scaled into the area left inside the axis labels: x from the shown
 * part of the x range (all of it until zoomed), y from the left axis range. Lines are straight or
 * cubic, optionally filled down to the fill position. Tapping (or dragging, when enabled)
 * highlights the nearest entry; when zoomed in, dragging pans along x.
 */
public class LineChart extends Chart implements LineDataProvider {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerDragEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    /** Zoom factors; 1 shows the whole range. */
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /** x value at the left edge and y value at the bottom edge of the shown window. */
    private float mViewLeftX = Float.NaN;
    private float mViewBottomY = Float.NaN;

    private final RectF mContent = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mTouchStartX;
    private float mLastTouchX;
    private boolean mDragging;
    private float mFlingVelocity;

    public LineChart(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- data ----

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /** Recomputes the axis ranges from the data; call after the data changed. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            // The right axis gets the same range as the left, taken from all data sets, unlike
            // MPAndroidChart, where each y axis is calculated only from the data sets that depend
            // on it; every set is also scaled against the left axis here.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
            if (Float.isNaN(mViewLeftX)) {
                mViewLeftX = mXAxis.mAxisMinimum;
            }
            if (Float.isNaN(mViewBottomY)) {
                mViewBottomY = mAxisLeft.mAxisMinimum;
            }
            clampWindow();
        }
        invalidate();
    }

    /** Removes all data; the no-data text shows until new data is set. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightEntry = null;
        mViewLeftX = Float.NaN;
        mViewBottomY = Float.NaN;
        invalidate();
    }

    // ---- components and options ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    /** With pinch zoom both axes zoom together; otherwise each follows its own finger spread. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** How much of its speed a fling keeps per frame, 0 (stops at once) to below 1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    // ---- window ----

    /**
     * Zooms in by the factors (multiplying the current zoom), keeping the value under the pixel
     * (x, y) in place.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float fx = mContent.width() > 0 ? Math.max(0f, Math.min(1f, (x - mContent.left) / mContent.width())) : 0f;
        float fy = mContent.height() > 0 ? Math.max(0f, Math.min(1f, (mContent.bottom - y) / mContent.height())) : 0f;
        float oldVisibleX = visibleXRange();
        float oldVisibleY = visibleYRange();
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
        if (!Float.isNaN(mViewLeftX)) {
            mViewLeftX = mViewLeftX + fx * (oldVisibleX - visibleXRange());
        }
        if (!Float.isNaN(mViewBottomY)) {
            mViewBottomY = mViewBottomY + fy * (oldVisibleY - visibleYRange());
        }
        clampWindow();
        invalidate();
    }

    /** Scrolls so that the x value is at the left edge, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        clampWindow();
        invalidate();
    }

    public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, windowLeft());
    }

    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, windowLeft() + visibleXRange());
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    private float visibleXRange() {
        return mXAxis.mAxisRange / mScaleX;
    }

    private float visibleYRange() {
        return mAxisLeft.mAxisRange / mScaleY;
    }

    private float windowLeft() {
        return Float.isNaN(mViewLeftX) ? mXAxis.mAxisMinimum : mViewLeftX;
    }

    private float windowBottom() {
        return Float.isNaN(mViewBottomY) ? mAxisLeft.mAxisMinimum : mViewBottomY;
    }

    private void clampWindow() {
        if (mData == null) {
            return;
        }
        if (!Float.isNaN(mViewLeftX)) {
            float maxLeft = mXAxis.mAxisMaximum - visibleXRange();
            mViewLeftX = Math.max(mXAxis.mAxisMinimum, Math.min(mViewLeftX, maxLeft));
        }
        if (!Float.isNaN(mViewBottomY)) {
            float maxBottom = mAxisLeft.mAxisMaximum - visibleYRange();
            mViewBottomY = Math.max(mAxisLeft.mAxisMinimum, Math.min(mViewBottomY, maxBottom));
        }
    }

    private float xToPixel(float x) {
        float range = visibleXRange();
        return mContent.left + (range == 0 ? 0 : (x - windowLeft()) / range * mContent.width());
    }

    private float yToPixel(float y) {
        float range = visibleYRange();
        return mContent.bottom - (range == 0 ? 0 : (y - windowBottom()) / range * mContent.height());
    }

    // ---- drawing ----

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private void applyTextStyle(Paint paint, AxisBase component) {
        paint.setTextSize(dp(component.getTextSize()));
        paint.setTypeface(component.getTypeface());
        paint.setColor(component.getTextColor());
    }

    private float maxLabelWidth(YAxis axis) {
        applyTextStyle(mTextPaint, axis);
        float max = 0f;
        for (float v : axis.mEntries) {
            max = Math.max(max, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max;
    }

    private void computeContentRect() {
        float minOffset = dp(15f);
        float labelGap = dp(5f);
        float left = minOffset;
        float right = minOffset;
        float top = minOffset;
        float bottom = minOffset;
        if (mAxisLeft.isEnabled()) {
            left = Math.max(left, maxLabelWidth(mAxisLeft) + labelGap * 2);
        }
        if (mAxisRight.isEnabled()) {
            right = Math.max(right, maxLabelWidth(mAxisRight) + labelGap * 2);
        }
        if (mXAxis.isEnabled()) {
            applyTextStyle(mTextPaint, mXAxis);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float labelHeight = fm.descent - fm.ascent + labelGap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            bottom += fm.descent - fm.ascent + labelGap;
        }
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setTypeface(null);
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
            }
            return;
        }
        // The chart description is never drawn here, unlike MPAndroidChart, which draws the
        // description text in a corner of the chart when the description is enabled.
        computeContentRect();
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        mXAxis.computeLabels(getLowestVisibleX(), getHighestVisibleX());

        if (mDrawGridBackground) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mFillPaint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        drawAxisLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mContent);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        canvas.restoreToCount(save);

        drawLimitLines(canvas, false);
        drawAxisLabels(canvas);

        if (mDrawBorders) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setStyle(Paint.Style.STROKE);
            mGridPaint.setColor(mBorderColor);
            mGridPaint.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(mContent, mGridPaint);
        }
        drawHighlight(canvas);
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        mGridPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mGridPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.mEntries) {
                float px = xToPixel(v);
                mPath.reset();
                mPath.moveTo(px, mContent.top);
                mPath.lineTo(px, mContent.bottom);
                canvas.drawPath(mPath, mGridPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mAxisLeft.getGridColor());
            mGridPaint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()));
            mGridPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float v : mAxisLeft.mEntries) {
                float py = yToPixel(v);
                if (py < mContent.top - 1 || py > mContent.bottom + 1) {
                    continue;
                }
                mPath.reset();
                mPath.moveTo(mContent.left, py);
                mPath.lineTo(mContent.right, py);
                canvas.drawPath(mPath, mGridPaint);
            }
        }
        mGridPaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas) {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisLeft.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mGridPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisRight.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mGridPaint);
        }
    }

    /** Draws the limit lines that go behind the data (behind == true) or in front of it. */
    private void drawLimitLines(Canvas canvas, boolean behind) {
        drawLimitLines(canvas, mXAxis, true, behind);
        drawLimitLines(canvas, mAxisLeft, false, behind);
        drawLimitLines(canvas, mAxisRight, false, behind);
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis, boolean vertical, boolean behind) {
        if (axis.getLimitLines().isEmpty() || axis.isDrawLimitLinesBehindDataEnabled() != behind) {
            return;
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            mGridPaint.setStyle(Paint.Style.STROKE);
            mGridPaint.setColor(line.getLineColor());
            mGridPaint.setStrokeWidth(dp(line.getLineWidth()));
            mGridPaint.setPathEffect(line.getDashPathEffect());
            mPath.reset();
            float labelX;
            float labelY;
            if (vertical) {
                float px = xToPixel(line.getLimit());
                mPath.moveTo(px, mContent.top);
                mPath.lineTo(px, mContent.bottom);
                labelX = px + dp(4f);
                labelY = mContent.top + dp(line.getTextSize());
            } else {
                float py = yToPixel(line.getLimit());
                mPath.moveTo(mContent.left, py);
                mPath.lineTo(mContent.right, py);
                labelX = mContent.right - dp(4f);
                labelY = py - dp(4f);
            }
            canvas.drawPath(mPath, mGridPaint);
            mGridPaint.setPathEffect(null);
            String label = line.getLabel();
            if (label != null && label.length() > 0) {
                mTextPaint.setTypeface(line.getTypeface());
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextAlign(vertical ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(label, labelX, labelY, mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        float gap = dp(5f);
        if (mXAxis.isEnabled()) {
            applyTextStyle(mTextPaint, mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContent.bottom + gap - fm.ascent
                    : mContent.top - gap - fm.descent;
            for (float v : mXAxis.mEntries) {
                float px = xToPixel(v);
                if (px < mContent.left - 1 || px > mContent.right + 1) {
                    continue;
                }
                canvas.drawText(mXAxis.getFormattedLabel(v), px, y, mTextPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            drawYLabels(canvas, mAxisLeft, mContent.left - gap, Paint.Align.RIGHT);
        }
        if (mAxisRight.isEnabled()) {
            drawYLabels(canvas, mAxisRight, mContent.right + gap, Paint.Align.LEFT);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        applyTextStyle(mTextPaint, axis);
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float centerShift = -(fm.ascent + fm.descent) / 2f;
        // The shown window, as fractions of the left axis range, applies to either axis.
        float bottomFraction = mAxisLeft.mAxisRange == 0 ? 0
                : (windowBottom() - mAxisLeft.mAxisMinimum) / mAxisLeft.mAxisRange;
        for (float v : axis.mEntries) {
            float fraction = axis.mAxisRange == 0 ? 0
                    : ((v - axis.mAxisMinimum) / axis.mAxisRange - bottomFraction) * mScaleY;
            if (fraction < -0.001f || fraction > 1.001f) {
                continue;
            }
            float py = mContent.bottom - fraction * mContent.height();
            canvas.drawText(axis.getFormattedLabel(v), x, py + centerShift, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        int last = Math.max(0, Math.min(count - 1, (int) Math.ceil((count - 1) * mPhaseX)));
        float[] xs = new float[last + 1];
        float[] ys = new float[last + 1];
        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = xToPixel(e.getX());
            ys[i] = yToPixel(e.getY());
        }

        mPath.reset();
        mPath.moveTo(xs[0], ys[0]);
        // Any mode other than CUBIC_BEZIER is drawn as straight segments, so STEPPED and
        // HORIZONTAL_BEZIER look like LINEAR here, unlike MPAndroidChart, which draws steps and
        // horizontal Bézier curves for them.
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
            float intensity = set.getCubicIntensity();
            for (int i = 1; i <= last; i++) {
                int prevPrev = Math.max(i - 2, 0);
                int prev = i - 1;
                int next = Math.min(i + 1, last);
                float prevDx = (xs[i] - xs[prevPrev]) * intensity;
                float prevDy = (ys[i] - ys[prevPrev]) * intensity;
                float curDx = (xs[next] - xs[prev]) * intensity;
                float curDy = (ys[next] - ys[prev]) * intensity;
                mPath.cubicTo(xs[prev] + prevDx, ys[prev] + prevDy, xs[i] - curDx, ys[i] - curDy, xs[i], ys[i]);
            }
        } else {
            for (int i = 1; i <= last; i++) {
                mPath.lineTo(xs[i], ys[i]);
            }
        }

        if (set.isDrawFilledEnabled() && last > 0) {
            float fillY = yToPixel(fillLinePosition(set));
            Path fill = new Path(mPath);
            fill.lineTo(xs[last], fillY);
            fill.lineTo(xs[0], fillY);
            fill.close();
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(set.getFillColor());
            mFillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mFillPaint);
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mLinePaint);

        if (set.isDrawCirclesEnabled()) {
            // Circles take the line color and a white hole of half the radius here, unlike
            // MPAndroidChart, which uses the set's circle colors, circle hole color and hole
            // radius.
            float radius = dp(set.getCircleRadius());
            mFillPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i <= last; i++) {
                mFillPaint.setColor(set.getColor());
                canvas.drawCircle(xs[i], ys[i], radius, mFillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mFillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, mFillPaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            mTextPaint.setTypeface(null);
            // Value labels use the line color and always one decimal in US format here, unlike
            // MPAndroidChart, which takes the set's value text color and value formatter; for
            // example, a y of 3.25 shows as "3.3" here.
            mTextPaint.setColor(set.getColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float lift = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) + dp(2f) : dp(4f);
            for (int i = 0; i <= last; i++) {
                String text = String.format(Locale.US, "%.1f", set.getEntryForIndex(i).getY());
                canvas.drawText(text, xs[i], ys[i] - lift, mTextPaint);
            }
            mTextPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** The fill formatter's position, or else 0 held inside the left axis range. */
    private float fillLinePosition(ILineDataSet set) {
        IFillFormatter formatter = set.getFillFormatter();
        if (formatter != null) {
            return formatter.getFillLinePosition(set, this);
        }
        return Math.max(mAxisLeft.mAxisMinimum, Math.min(0f, mAxisLeft.mAxisMaximum));
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        float px = xToPixel(mHighlightEntry.getX());
        float py = yToPixel(mHighlightEntry.getY());
        if (px < mContent.left - 1 || px > mContent.right + 1) {
            return;
        }
        mHighlight.setDraw(px, py);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getHighLightColor());
        // The highlight line width is fixed at 0.5 dp, and both the vertical and the horizontal
        // line are always drawn here, unlike MPAndroidChart, which uses the set's highlight line
        // width and its switches for each indicator.
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setPathEffect(set.getDashPathEffectHighlight());
        mPath.reset();
        mPath.moveTo(px, mContent.top);
        mPath.lineTo(px, mContent.bottom);
        mPath.moveTo(mContent.left, py);
        mPath.lineTo(mContent.right, py);
        canvas.drawPath(mPath, mLinePaint);
        mLinePaint.setPathEffect(null);

        if (mMarker != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, px, py);
        }
    }

    private void drawLegend(Canvas canvas) {
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTypeface(mLegend.getTypeface());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float formSize = dp(8f);
        float x = mContent.left;
        float baseline = getHeight() - getPaddingBottom() - dp(3f) - fm.descent;
        float centerY = baseline + (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            mFillPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mFillPaint.setStyle(Paint.Style.STROKE);
                mFillPaint.setStrokeWidth(dp(3f));
                canvas.drawLine(x, centerY, x + formSize, centerY, mFillPaint);
            } else {
                mFillPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mFillPaint);
            }
            x += formSize + dp(3f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            mTextPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10f);
        }
    }

    // ---- touch ----

    private boolean canPan() {
        return mDragEnabled && mScaleX > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (mScaleXEnabled || mScaleYEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        // There is no double-tap handling here, unlike MPAndroidChart, where double-tap zoom is on
        // by default, so a second quick tap acts as another single tap and toggles the highlight.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFlingVelocity = 0f;
                mTouchStartX = x;
                mLastTouchX = x;
                mDragging = false;
                if (canPan() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
                    mDragging = true;
                    break;
                }
                if (!mDragging && Math.abs(x - mTouchStartX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    if (canPan()) {
                        // Dragging pans only along x, and only while zoomed in along x, unlike
                        // MPAndroidChart, which also drags along y when zoomed in on that axis.
                        panByPixels(x - mLastTouchX);
                    } else if (mHighlightPerDragEnabled) {
                        highlightNearest(x, event.getY(), false);
                    }
                }
                mLastTouchX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    highlightNearest(x, event.getY(), true);
                    performClick();
                } else if (canPan()) {
                    // The fling speed is measured in pixels per 16 ms, which is treated as one
                    // frame and cut by the friction coefficient on each frame, not in pixels per
                    // second as MPAndroidChart's deceleration does.
                    mVelocityTracker.computeCurrentVelocity(16);
                    mFlingVelocity = mVelocityTracker.getXVelocity();
                    postOnAnimation(mFlingStep);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                return true;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mDragging = false;
    }

    private void panByPixels(float dxPixels) {
        if (mContent.width() <= 0) {
            return;
        }
        mViewLeftX = windowLeft() - dxPixels / mContent.width() * visibleXRange();
        clampWindow();
        invalidate();
    }

    /** One frame of a fling: moves by the speed (pixels per frame), then slows by the friction. */
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(mFlingVelocity) < 0.5f || !canPan()) {
                mFlingVelocity = 0f;
                return;
            }
            panByPixels(mFlingVelocity);
            mFlingVelocity *= mDragDecelerationFrictionCoef;
            postOnAnimation(this);
        }
    };

    /**
     * Highlights the entry nearest to the touch along x (then y). A tap on the entry already
     * highlighted removes the highlight.
     */
    private void highlightNearest(float touchX, float touchY, boolean toggle) {
        if (mContent.width() <= 0) {
            computeContentRect();
        }
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        Entry best = null;
        int bestSet = -1;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // The nearest entry is found by pixel distance with no limit, so a tap far from
                // every point still highlights one, unlike MPAndroidChart, where the highlighter
                // ignores entries beyond its maximum highlight distance.
                float dx = Math.abs(xToPixel(e.getX()) - touchX);
                float dy = Math.abs(yToPixel(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        if (mHighlight != null && mHighlight.equalTo(h)) {
            if (toggle) {
                highlightValue(null, null, true);
            }
            return;
        }
        highlightValue(h, best, true);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float sx;
            float sy;
            if (mPinchZoom) {
                sx = detector.getScaleFactor();
                sy = sx;
            } else {
                sx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                sy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
            }
            zoom(mScaleXEnabled ? sx : 1f, mScaleYEnabled ? sy : 1f, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
