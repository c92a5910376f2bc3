/*
 * A centred horizontal row of page-indicator dots with one highlighted dot. initView must run
 * first: it builds one ImageView per page, keeps them in an array, and highlights the default dot.
 * setCurrentCheckedPoint then moves the highlight, using the stored last index to repaint only two
 * dots. If the stored index is unusable, it repaints every dot. The array, the child views and the
 * last index must stay in step; the update checks this before changing anything.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinero.runway.R;

public class NavigationPointBanner extends LinearLayout {
    private Context    mContext    = null;

    private ImageView[] mPointArray = null;

    /**
     * Index of the dot currently drawn as checked. It is -1 until initView highlights one.
     */
    private int mLastCheckIndex = -1;

    public NavigationPointBanner(Context context) {
        this(context, null);
    }

    public NavigationPointBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationPointBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initView(int count, int defaultCheckIndex) {
        removeAllViews();

        mPointArray = new ImageView[count];

        if (count < 0)
            return;

        // An out-of-range default falls back to the first dot. For example, with count 3, index 5
        // becomes 0.
        if (defaultCheckIndex < 0 || defaultCheckIndex >= count)
            defaultCheckIndex = 0;

        Resources resources = mContext.getResources();
        resources.getDimensionPixelSize(R.dimen.navigation_point_size);
        int margin = resources.getDimensionPixelSize(R.dimen.navigation_point_margin);

        for (int i = 0; i < count; i++) {
            ImageView pointImage = new ImageView(mContext);
            LayoutParams pointLyp =
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are only left and right, so two neighbouring dots sit twice the margin
            // apart.
            pointLyp.setMargins(margin, 0, margin, 0);
            pointImage.setLayoutParams(pointLyp);

            mPointArray[i] = pointImage;

            if (i == defaultCheckIndex) {
                mLastCheckIndex = i;
                mPointArray[i].setBackgroundResource(R.drawable.view_pager_point_checked);
            } else
                mPointArray[i].setBackgroundResource(R.drawable.view_pager_point);
            addView(mPointArray[i]);
        }
    }

    public void setCurrentCheckedPoint(int checkIndex) {
        int childCount = getChildCount();

        // Acts only when dots exist, the index is in range, and the child count still equals the
        // array length. This means no other views were added after initView.
        if (null != mPointArray &&
                0 != childCount &&
                checkIndex < childCount &&
                checkIndex >= 0 &&
                childCount == mPointArray.length) {

            // Fast path: only the old and new dots change background. A repeat of the current
            // index returns early.
            if (mLastCheckIndex >= 0 && mLastCheckIndex < mPointArray.length) {
                if (checkIndex == mLastCheckIndex) // 指定位置进行了重复操作，忽略
                    return;

                mPointArray[mLastCheckIndex].setBackgroundResource(R.drawable.view_pager_point);
                mPointArray[checkIndex].setBackgroundResource(R.drawable.view_pager_point_checked);
            } else {
                // 状态出现异常，默认重置
                for (int i = 0; i < mPointArray.length; i++) {
                    if (i == checkIndex)
                        mPointArray[i].setBackgroundResource(R.drawable.view_pager_point_checked);
                    else
                        mPointArray[i].setBackgroundResource(R.drawable.view_pager_point);
                }
            }

            // Stored so the next call knows which dot to uncheck.
            mLastCheckIndex = checkIndex;
        }
    }
}
