/*
 * Draws a two-state switch on a canvas and animates between the states. mIsChecked holds the
 * logical state and changes at once; mProgress, from 0 to 1, is the drawn position and follows it
 * either immediately or through mAnimator. The constructor reads the styled attributes, sets
 * mProgress to the initial state without animating, and routes every click to toggle. setChecked
 * is the only path for a change: it returns early when nothing changes, starts animateTo and then
 * notifies the listener. onDraw only reads the fields, so each frame shows whatever mProgress the
 * animation has reached.
 */
package com.lib.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lib.common.R;

/**
 * 描述：开关按钮(iOS 风格)：圆角底色 + 圆形按钮，点击在开/关之间切换并带动画。
 * <p>
 * Styled through the sb_* attributes: sb_checked, sb_checked_color (on background),
 * sb_uncheck_color (off background border), sb_background (off background), sb_button_color,
 * sb_border_width, sb_effect_duration and sb_enable_effect. setChecked from code animates the
 * same way as a tap, and the listener is told about every change of state, from code or touch.
 */
public class SwitchButton extends View {

    /**
     * The preferred size in dp before padding; onMeasure converts it to pixels and lets
     * resolveSize fit it to the parent's constraints.
     */
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * These initial values act as defaults, because the constructor passes each field as its own
     * fallback when an attribute is missing.
     */
    private int mCheckedColor = 0xFF51D367;
    private int mUncheckColor = 0xFFDDDDDD;
    private int mBackgroundColor = Color.WHITE;
    private int mButtonColor = Color.WHITE;
    private float mBorderWidth;
    private int mEffectDuration = 300;
    private boolean mEnableEffect = true;

    private boolean mIsChecked = false;
    /**
     * 0 = fully off, 1 = fully on; drawn state between the two during the animation.
     */
    private float mProgress = 0f;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is set before the attributes are read, so 1dp becomes the default for
        // sb_border_width.
        mBorderWidth = dp(1);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            mIsChecked = ta.getBoolean(R.styleable.SwitchButton_sb_checked, false);
            mCheckedColor = ta.getColor(R.styleable.SwitchButton_sb_checked_color, mCheckedColor);
            mUncheckColor = ta.getColor(R.styleable.SwitchButton_sb_uncheck_color, mUncheckColor);
            mBackgroundColor = ta.getColor(R.styleable.SwitchButton_sb_background, mBackgroundColor);
            mButtonColor = ta.getColor(R.styleable.SwitchButton_sb_button_color, mButtonColor);
            mBorderWidth = ta.getDimension(R.styleable.SwitchButton_sb_border_width, mBorderWidth);
            // A duration of 0 or less turns the animation off, just as sb_enable_effect false
            // does; see animateTo.
            mEffectDuration = ta.getInt(R.styleable.SwitchButton_sb_effect_duration, mEffectDuration);
            mEnableEffect = ta.getBoolean(R.styleable.SwitchButton_sb_enable_effect, true);
            ta.recycle();
        }
        // Progress jumps to the state read from XML, so the first frame shows it without animating
        // and no listener is called.
        mProgress = mIsChecked ? 1f : 0f;
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns the desired size when the spec is UNSPECIFIED, the smaller of
        // desired and spec size under AT_MOST, and the spec size under EXACTLY. For example, at
        // density 2 with no padding, 51 by 31 dp asks for 102 by 62 pixels.
        int width = resolveSize((int) dp(DEFAULT_WIDTH_DP) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(DEFAULT_HEIGHT_DP) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when padding leaves no width or height.
        if (right <= left || height <= 0) {
            return;
        }
        // Half the height turns both ends of the track into full semicircles.
        float radius = height / 2f;

        // Off background with its border.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mUncheckColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(mBackgroundColor);
        // Filling the inset rect with the off colour leaves a ring of mUncheckColor as the border.
        // For example, a 2px border on a 62px-high track gives an outer radius of 31 and an inner
        // radius of 29.
        mRect.set(left + mBorderWidth, top + mBorderWidth, right - mBorderWidth, bottom - mBorderWidth);
        canvas.drawRoundRect(mRect, radius - mBorderWidth, radius - mBorderWidth, mPaint);

        // The on colour grows from the centre as the switch turns on.
        if (mProgress > 0f) {
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            // Both half sizes scale with progress around the centre. At 0.5 the on fill covers
            // half the track's width and height; at 1 it covers the whole outer rect, border
            // included.
            float halfW = (right - left) / 2f * mProgress;
            float halfH = height / 2f * mProgress;
            mPaint.setColor(mCheckedColor);
            mRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
            canvas.drawRoundRect(mRect, halfH, halfH, mPaint);
        }

        // The button slides from the left end (off) to the right end (on).
        float buttonRadius = radius - mBorderWidth;
        // Each button centre sits one radius in from its end of the track. For example, a track
        // 102 wide and 62 high starting at 0 gives startX 31 and endX 71, and progress 0.25 puts
        // the button at 41.
        float startX = left + radius;
        float endX = right - radius;
        float buttonX = startX + (endX - startX) * mProgress;
        // A translucent black circle drawn half a border width lower acts as the button's shadow,
        // and the button is then drawn over it.
        mPaint.setColor(0x33000000);
        canvas.drawCircle(buttonX, top + radius + mBorderWidth / 2f, buttonRadius, mPaint);
        mPaint.setColor(mButtonColor);
        canvas.drawCircle(buttonX, top + radius, buttonRadius, mPaint);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 设置开关状态；状态变化时回调监听并播放动画
     */
    public void setChecked(boolean checked) {
        if (checked == mIsChecked) {
            return;
        }
        // The state changes before the animation starts, so isChecked already returns the new
        // value when the listener runs.
        mIsChecked = checked;
        animateTo(checked ? 1f : 0f);
        // The listener is called at once, while the animation is still running, not when it ends.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!mIsChecked);
    }

    private void animateTo(float target) {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise set mProgress to the old target.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (!mEnableEffect || mEffectDuration <= 0) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starting from the current mProgress lets a reversal mid-animation continue from where
        // the button is drawn. The full duration applies even to a shorter distance.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(mEffectDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        final float end = target;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the exact target here makes the last frame land on 0 or 1 whatever the
                // final animated value was.
                mProgress = end;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
