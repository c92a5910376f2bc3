// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu tabs above the content this layout wraps (its children in the layout file). A tab
 * drops its menu view down over the content, on a dimmed mask; tapping the tab again, the mask or
 * calling close() puts it away.
 */
public class DropDownMenu extends RelativeLayout {
    private static final int COLOR_TAB_NORMAL = 0xFF333333;
    private static final int COLOR_TAB_SELECTED = 0xFFE7372F;
    private static final int COLOR_MASK = 0x7F000000;

    private final LinearLayout mTabStrip;
    private final FrameLayout mFrameContainer;
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<View> mMenuViews = new ArrayList<>();
    private int mOpenPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setId(View.generateViewId());
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        mTabStrip.setBackgroundColor(Color.WHITE);

        mFrameContainer = new FrameLayout(context);
        mFrameContainer.setBackgroundColor(COLOR_MASK);
        mFrameContainer.setVisibility(GONE);
        mFrameContainer.setClickable(true);
        mFrameContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachChrome();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachChrome();
    }

    /**
     * Puts the tab strip on top, moves the wrapped content below it and lays the drop-down
     * container over the content. Runs once.
     */
    private void attachChrome() {
        if (mTabStrip.getParent() != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            LayoutParams lp = params instanceof LayoutParams
                    ? (LayoutParams) params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(BELOW, mTabStrip.getId());
            content.setLayoutParams(lp);
        }
        LayoutParams tabLp = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp(getContext(), 45));
        tabLp.addRule(ALIGN_PARENT_TOP);
        addView(mTabStrip, 0, tabLp);

        LayoutParams frameLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLp.addRule(BELOW, mTabStrip.getId());
        addView(mFrameContainer, frameLp);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        attachChrome();
        close();
        mTabStrip.removeAllViews();
        mFrameContainer.removeAllViews();
        mTabs.clear();
        mMenuViews.clear();
        int count = adapter.getMenuCount();
        for (int i = 0; i < count; i++) {
            TextView tab = createTab(adapter.getMenuTitle(i), i);
            mTabs.add(tab);
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));

            View menuView = adapter.getView(i, mFrameContainer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = adapter.getBottomMargin(i);
            if (menuView.getParent() instanceof ViewGroup) {
                ((ViewGroup) menuView.getParent()).removeView(menuView);
            }
            menuView.setClickable(true);
            menuView.setVisibility(GONE);
            mFrameContainer.addView(menuView, lp);
            mMenuViews.add(menuView);
        }
    }

    private TextView createTab(String title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_TAB_NORMAL);
        tab.setText(title);
        tab.setCompoundDrawablePadding(UIUtil.dp(getContext(), 4));
        tab.setCompoundDrawables(null, null, arrow(COLOR_TAB_NORMAL), null);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenPosition == position) {
                    close();
                } else {
                    open(position);
                }
            }
        });
        return tab;
    }

    /** A small downward triangle shown after each tab title. */
    private ShapeDrawable arrow(int color) {
        int w = UIUtil.dp(getContext(), 8);
        int h = UIUtil.dp(getContext(), 5);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, w, h));
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /**
     * The menu and the mask appear and disappear at once here, with no animation, whereas the
     * library animates the menu in and out.
     */
    private void open(int position) {
        if (position < 0 || position >= mMenuViews.size()) {
            return;
        }
        mOpenPosition = position;
        for (int i = 0; i < mMenuViews.size(); i++) {
            boolean shown = i == position;
            mMenuViews.get(i).setVisibility(shown ? VISIBLE : GONE);
            setTabSelected(i, shown);
        }
        mFrameContainer.setVisibility(VISIBLE);
        mFrameContainer.bringToFront();
    }

    public void close() {
        mOpenPosition = -1;
        for (int i = 0; i < mMenuViews.size(); i++) {
            mMenuViews.get(i).setVisibility(GONE);
            setTabSelected(i, false);
        }
        mFrameContainer.setVisibility(GONE);
    }

    private void setTabSelected(int position, boolean selected) {
        TextView tab = mTabs.get(position);
        int color = selected ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL;
        tab.setTextColor(color);
        tab.setCompoundDrawables(null, null, arrow(color), null);
    }

    /** Shows text (usually the picked item) on the tab of the given menu. */
    public void setPositionIndicatorText(int position, String text) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        mTabs.get(position).setText(text);
    }
}
