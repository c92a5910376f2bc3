package com.prinero.runway.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Background that draws a filled shape with a soft shadow around it. The shape is inset by the
 * shadow radius on every side so the shadow stays inside the view.
 */
public class ShadowDrawable extends Drawable {

    /**
     * Rounded rectangle; its corner radius equals the shadow radius.
     */
    public final static int SHAPE_ROUND = 1;
    /**
     * Circle centred in the view, as large as the inset bounds allow.
     */
    public final static int SHAPE_CIRCLE = 2;

    private final Paint mShadowPaint;
    private final Paint mBgPaint;
    private final int mShape;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private RectF mRect;

    private ShadowDrawable(int shape, int bgColor, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        mShape = shape;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(shadowColor);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(bgColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect = new RectF(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRect == null) {
            onBoundsChange(getBounds());
        }
        if (mShape == SHAPE_CIRCLE) {
            float radius = Math.min(mRect.width(), mRect.height()) / 2;
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), radius, mShadowPaint);
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), radius, mBgPaint);
        } else {
            canvas.drawRoundRect(mRect, mShadowRadius, mShadowRadius, mShadowPaint);
            canvas.drawRoundRect(mRect, mShadowRadius, mShadowRadius, mBgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Sets a shadowed shape as the view's background.
     *
     * @param shape        SHAPE_ROUND or SHAPE_CIRCLE
     * @param bgColor      fill colour of the shape
     * @param shadowColor  shadow colour
     * @param shadowRadius blur radius of the shadow in px
     * @param offsetX      horizontal shadow offset in px
     * @param offsetY      vertical shadow offset in px
     */
    public static void setShadowDrawable(View view, int shape, int bgColor, int shadowColor, int shadowRadius,
                                         int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(shape, bgColor, shadowColor, shadowRadius, offsetX, offsetY);
        // Paint shadow layers on shapes need software drawing.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }
}
