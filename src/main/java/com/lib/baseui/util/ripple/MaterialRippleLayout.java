package com.lib.baseui.util.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 描述：给任意 View 加上按压波纹。
 * <p>
 * {@code MaterialRippleLayout.on(view)...create()} puts the view inside a MaterialRippleLayout
 * at the same place in its parent, with the same layout params. The wrapped view keeps receiving
 * its own touches and clicks; the layout only draws over it: a circle growing from the touch
 * point and fading out, and with hover on, a flat tint while the finger is down.
 */
public class MaterialRippleLayout extends FrameLayout {

    private static final long RIPPLE_DURATION = 350;
    private static final long FADE_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRippleColor = Color.BLACK;
    private float mRippleAlpha = 0.2f;
    private boolean mRippleHover = true;

    private float mTouchX;
    private float mTouchY;
    private float mRadius = 0;
    private float mRippleProgressAlpha = 0;
    private boolean mIsPressed = false;
    private ValueAnimator mAnimator;

    public MaterialRippleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 开始给 view 加波纹的配置
     */
    public static RippleBuilder on(View view) {
        return new RippleBuilder(view);
    }

    void setRippleColor(int color) {
        mRippleColor = color;
    }

    void setRippleAlpha(float alpha) {
        mRippleAlpha = alpha;
    }

    void setRippleHover(boolean hover) {
        mRippleHover = hover;
    }

    /**
     * Only records the touch and drives the drawing; the event always goes on to the child.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsPressed = true;
                startRipple();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsPressed = false;
                fadeOut();
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !handled) {
            // Nothing takes the gesture, so no lift will arrive here: let the ripple fade by itself.
            mIsPressed = false;
            fadeOut();
        }
        return handled;
    }

    private void startRipple() {
        cancelAnimator();
        final float maxRadius = (float) Math.hypot(Math.max(mTouchX, getWidth() - mTouchX),
                Math.max(mTouchY, getHeight() - mTouchY));
        mRippleProgressAlpha = 1f;
        mAnimator = ValueAnimator.ofFloat(0, maxRadius);
        mAnimator.setDuration(RIPPLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A quick tap lifts before the circle is full; it fades once it has grown.
                if (!mIsPressed) {
                    fadeOut();
                }
            }
        });
        mAnimator.start();
    }

    private void fadeOut() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // Still growing: the end listener starts the fade.
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mRippleProgressAlpha, 0f);
        mAnimator.setDuration(FADE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRippleProgressAlpha = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRippleProgressAlpha <= 0) {
            return;
        }
        int baseAlpha = (int) (255 * mRippleAlpha * mRippleProgressAlpha);
        if (mRippleHover && mIsPressed) {
            mPaint.setColor(mRippleColor);
            mPaint.setAlpha(baseAlpha / 2);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
        mPaint.setColor(mRippleColor);
        mPaint.setAlpha(baseAlpha);
        canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        mIsPressed = false;
        mRadius = 0;
        mRippleProgressAlpha = 0;
        super.onDetachedFromWindow();
    }

    /**
     * 波纹配置，create() 时生效
     */
    public static class RippleBuilder {
        private final View mChild;
        private int mColor = Color.BLACK;
        private float mAlpha = 0.2f;
        private boolean mHover = true;

        RippleBuilder(View child) {
            mChild = child;
        }

        public RippleBuilder rippleColor(int color) {
            mColor = color;
            return this;
        }

        /**
         * 0-1，波纹最深时的透明度
         */
        public RippleBuilder rippleAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        /**
         * 按下时是否整体加一层浅色
         */
        public RippleBuilder rippleHover(boolean hover) {
            mHover = hover;
            return this;
        }

        /**
         * Wraps the view. A view without a parent is wrapped too, and the caller then adds the
         * returned layout instead of the view.
         */
        public MaterialRippleLayout create() {
            MaterialRippleLayout layout = new MaterialRippleLayout(mChild.getContext());
            layout.setRippleColor(mColor);
            layout.setRippleAlpha(mAlpha);
            layout.setRippleHover(mHover);

            ViewGroup.LayoutParams params = mChild.getLayoutParams();
            ViewGroup parent = mChild.getParent() instanceof ViewGroup ? (ViewGroup) mChild.getParent() : null;
            int index = 0;
            if (parent != null) {
                index = parent.indexOfChild(mChild);
                parent.removeView(mChild);
            }
            layout.addView(mChild, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (parent != null) {
                if (params != null) {
                    parent.addView(layout, index, params);
                } else {
                    parent.addView(layout, index);
                }
            }
            return layout;
        }
    }
}
