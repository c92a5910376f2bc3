/*
 * Shows a row of equal-width text tabs with an underline image that slides under the selected tab.
 * bindData waits for layout, fills the body container with inflated TextViews and resets the
 * selection to the first tab. A tab click runs moveLine and then the item listener, while
 * selectPosition runs only moveLine. moveLine swaps the selected states and moves the underline by
 * changing its left margin.
 */
package com.prinero.runway.view.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinero.runway.R;

import java.util.List;

public class CTabLayout extends LinearLayout {
    private LinearLayout mBodyLl;
    private ImageView mLineIv;

    /**
     * This one params object is shared by every tab, so its width sets the width of all tabs.
     */
    private LayoutParams mItemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    private RelativeLayout.LayoutParams mLineParams;
    private ValueAnimator mAnimator;

    // item样式资源
    private int mTabItemResId = R.layout.view_ctab_item;

    // 当前选中的位置
    private int mCurrentPosition = 0;

    // 下划线颜色
    private int mLineColor = 0;

    // 字体颜色,通过R.color.XXX传入
    private int mTextColor = 0;

    public CTabLayout(Context context) {
        this(context, null);
    }

    public CTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_ctab_layout, this);

        mBodyLl = (LinearLayout) findViewById(R.id.body_ll);
        mLineIv = (ImageView) findViewById(R.id.line_iv);

        mLineParams = (RelativeLayout.LayoutParams) mLineIv.getLayoutParams();
    }

    /**
     * Null or empty lists are ignored. The build is posted so that it runs after layout, when
     * getWidth() is no longer 0.
     */
    public void bindData(final List<String> titleList) {
        if (titleList == null || titleList.size() == 0) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                bindDataInternal(titleList);
            }
        });
    }

    private void bindDataInternal(List<String> list) {
        mBodyLl.removeAllViews();
        // With integer division, a 1080-pixel layout with 3 titles gives 360-pixel tabs, and any
        // remainder is left unused.
        mItemParams.width = getWidth() / list.size();
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = createTextView();
            final int position = i;
            textView.setText(list.get(i));
            textView.setLayoutParams(mItemParams);
            // A color of 0 keeps the item layout's own color. Otherwise it is loaded as a color
            // state list, so the selected state set by moveLine can change the color.
            if(0 != mTextColor) {
                textView.setTextColor(getResources().getColorStateList(mTextColor));
            }
            textView.setSelected(false);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveLine(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });

            mBodyLl.addView(textView);
        }
        mLineIv.setVisibility(VISIBLE);

        //默认高亮第一个
        mCurrentPosition = 0;
        // No animation here, so the underline appears directly under the first tab.
        moveLine(0, false);
    }

    private TextView createTextView() {
        return (TextView) LayoutInflater.from(getContext()).inflate(mTabItemResId, null);
    }

    public void selectPosition(int position) {
        moveLine(position);
    }

    private void moveLine(int position) {
        moveLine(position, true);
    }

    /**
     * Any running slide is cancelled first, so a new slide starts from wherever the underline
     * stopped.
     */
    private void moveLine(final int newPosition, boolean hasAnim) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // Until bindData has added tabs, there is no child at the current position, so nothing
        // happens.
        if (mBodyLl == null || mBodyLl.getChildAt(mCurrentPosition) == null) {
            return;
        }
        mBodyLl.getChildAt(mCurrentPosition).setSelected(false);
        mBodyLl.getChildAt(newPosition).setSelected(true);
        mCurrentPosition = newPosition;

        mLineIv.measure(0, 0);
        measure(0, 0);

        // Before layout the underline's width is 0, so the measured width is used instead.
        int lineWidth = mLineIv.getWidth() == 0 ? mLineIv.getMeasuredWidth() : mLineIv.getWidth();
        int destOffset = (mItemParams.width - lineWidth) / 2;
        // The underline is centred in its tab. With 360-pixel tabs and a 60-pixel line the offset
        // is 150, so position 2 gives 150 + 720 = 870.
        int destinationLeftMargin = destOffset + newPosition * mItemParams.width;

        if (hasAnim) {
            // Animates from the current margin over 200 ms and reapplies the params on each frame.
            mAnimator = ValueAnimator.ofInt(mLineParams.leftMargin, destinationLeftMargin);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mLineParams.leftMargin = value;
                    mLineIv.setLayoutParams(mLineParams);
                }
            });
            mAnimator.start();
        } else {
            mLineParams.leftMargin = destinationLeftMargin;
            mLineIv.setLayoutParams(mLineParams);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * The value goes to setImageResource, so it is a drawable resource id. 0 leaves the image
     * unchanged.
     */
    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        if(mLineColor != 0) {
            mLineIv.setImageResource(lineColor);
        }
    }

    /**
     * The value is only stored here and takes effect at the next bindData.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
