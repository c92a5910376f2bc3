// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this project's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of text tabs bound to a ViewPager. Tapping a tab moves the pager; pager
 * changes move the selection and the underline indicator.
 *
 * Optional layout attributes (app namespace): tl_indicator_color, tl_indicator_height,
 * tl_indicator_width, tl_indicator_corner_radius, tl_textSelectColor, tl_textUnselectColor,
 * tl_textsize, tl_tab_padding, tl_tab_space_equal.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    private ViewPager mViewPager;
    private CharSequence[] mTitles = new CharSequence[0];
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private int mIndicatorColor;
    /** Height in px. */
    private float mIndicatorHeight;
    /** Width in px; negative means the width of the tab. */
    private float mIndicatorWidth = -1;
    private float mIndicatorCornerRadius;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    /** Text size in px. */
    private float mTextSize;
    private float mTabPadding;
    private boolean mTabSpaceEqual;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Attributes are found by scanning the AttributeSet by name, so only values written
        // directly on this view's XML tag take effect. Values given through a style or theme are
        // not seen, unlike the library, which reads its own styleable through
        // obtainStyledAttributes. Library attributes not named here, such as tl_underline_color,
        // tl_divider_color or tl_textBold, are ignored.
        AttrValues values = new AttrValues(context, attrs);
        mTextSelectColor = values.color("tl_textSelectColor", Color.parseColor("#333333"));
        mTextUnselectColor = values.color("tl_textUnselectColor", Color.parseColor("#999999"));
        mIndicatorColor = values.color("tl_indicator_color", mTextSelectColor);
        mIndicatorHeight = values.dimension("tl_indicator_height", dp2px(2));
        mIndicatorWidth = values.dimension("tl_indicator_width", -1);
        mIndicatorCornerRadius = values.dimension("tl_indicator_corner_radius", 0);
        mTextSize = values.dimension("tl_textsize", sp2px(14));
        mTabPadding = values.dimension("tl_tab_padding", dp2px(20));
        mTabSpaceEqual = values.bool("tl_tab_space_equal", false);
    }

    /**
     * Binds to the pager and takes the tab titles from its adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        PagerAdapter adapter = vp.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title;
        }
        bind(vp, titles);
    }

    /**
     * Binds to the pager with the given titles, one per page.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        bind(vp, titles);
    }

    private void bind(ViewPager vp, CharSequence[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles = titles;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        mCurrentPositionOffset = 0;
        buildTabs();
    }

    /** Rebuilds the tab views from the current titles. */
    private void buildTabs() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(mTitles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            final int position = i;
            // A tap only moves the pager, and nothing else is told about it. The library also
            // reports taps to an OnTabSelectListener, calling onTabReselect when the tapped tab is
            // already current; this stub has no such listener.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        updateTabSelection(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mCurrentPositionOffset = 0;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        scrollToCurrentTab();
        invalidate();
    }

    /** Indicator height in dp; 0 hides the indicator. */
    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = dp2px(indicatorHeight);
        invalidate();
    }

    /** Indicator width in dp; a negative width follows the tab width. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth < 0 ? -1 : dp2px(indicatorWidth);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
    }

    /** Scrolls so the current tab sits in the middle of the strip where possible. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        float left = tab.getLeft();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null) {
            left += (next.getLeft() - tab.getLeft()) * mCurrentPositionOffset;
        }
        int target = (int) (left + tab.getWidth() / 2f - getWidth() / 2f);
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || mIndicatorHeight <= 0 || mIndicatorWidth == 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        int height = getHeight();
        mIndicatorRect.set(left + getPaddingLeft(), height - mIndicatorHeight, right + getPaddingLeft(), height);
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mIndicatorRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mIndicatorPaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Reads app-namespace attributes by name, so the widget needs no styleable of its own. Values
     * may be literals or resource references.
     */
    static final class AttrValues {
        private final Context context;
        private final AttributeSet attrs;

        AttrValues(Context context, AttributeSet attrs) {
            this.context = context;
            this.attrs = attrs;
        }

        private int index(String name) {
            if (attrs == null) {
                return -1;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return i;
                }
            }
            return -1;
        }

        int color(String name, int def) {
            int i = index(name);
            if (i < 0) {
                return def;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            try {
                if (res != 0) {
                    return context.getResources().getColor(res, context.getTheme());
                }
                return Color.parseColor(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return def;
            }
        }

        float dimension(String name, float def) {
            int i = index(name);
            if (i < 0) {
                return def;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            try {
                if (res != 0) {
                    return context.getResources().getDimension(res);
                }
                return parseDimension(attrs.getAttributeValue(i), context.getResources());
            } catch (RuntimeException e) {
                return def;
            }
        }

        boolean bool(String name, boolean def) {
            int i = index(name);
            if (i < 0) {
                return def;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) {
                return context.getResources().getBoolean(res);
            }
            return attrs.getAttributeBooleanValue(i, def);
        }

        private static float parseDimension(String value, Resources res) {
            String v = value.trim();
            int unit;
            String number;
            if (v.endsWith("dip")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                number = v.substring(0, v.length() - 3);
            } else if (v.endsWith("dp")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                number = v.substring(0, v.length() - 2);
            } else if (v.endsWith("sp")) {
                unit = TypedValue.COMPLEX_UNIT_SP;
                number = v.substring(0, v.length() - 2);
            } else if (v.endsWith("px")) {
                unit = TypedValue.COMPLEX_UNIT_PX;
                number = v.substring(0, v.length() - 2);
            } else {
                unit = TypedValue.COMPLEX_UNIT_PX;
                number = v;
            }
            return TypedValue.applyDimension(unit, Float.parseFloat(number), res.getDisplayMetrics());
        }
    }
}
