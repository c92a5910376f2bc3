/*
 * Shows one adapter item per page in a horizontal RecyclerView that a PagerSnapHelper snaps to
 * whole pages, with a row of dots drawn over its bottom edge. mCurrentIndex ties the two together:
 * setAdapter resets it to 0, the scroll listener sets it from the snapped page once scrolling
 * stops, and buildIndicator clamps it when the item count shrinks. The adapter data observer
 * rebuilds the dots when items are added or removed, while updateIndicator only recolours the dots
 * that already exist.
 */
package com.prinero.runway.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Horizontal banner built on a RecyclerView: one adapter item per page, snapping to whole pages,
 * with a row of dots at the bottom marking the current page.
 */
public class BannerLayout extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndicator;
    /**
     * Does the snapping, and once the list rests it also tells which page is showing.
     */
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView.Adapter mAdapter;
    /**
     * Adapter position of the page the dark dot marks; buildIndicator keeps it within 0 to count
     * minus 1.
     */
    private int mCurrentIndex = 0;

    /**
     * Registered on the current adapter only; a full change, an insertion or a removal can change
     * the page count, so the dots are rebuilt from scratch.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildIndicator();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildIndicator();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildIndicator();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        // Horizontal and not reversed, so adapter position 0 is the leftmost page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        // Added after the list, so the FrameLayout draws the dots on top of the pages.
        addView(mIndicator, lp);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a resting list is read, so the dark dot moves once per settled page rather
                // than during a drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        int position = recyclerView.getChildAdapterPosition(snapView);
                        if (position != RecyclerView.NO_POSITION) {
                            mCurrentIndex = position;
                            updateIndicator();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the adapter's items as pages, starting at the first one.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter must drop the observer, or its changes would keep rebuilding dots for a
        // list no longer shown.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mCurrentIndex = 0;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        buildIndicator();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        // Clamps after removals: at index 4 with the count dropping to 3, the index becomes 2; an
        // empty adapter gives 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        // A single page needs no dots.
        if (count <= 1) {
            mIndicator.setVisibility(GONE);
            return;
        }
        mIndicator.setVisibility(VISIBLE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side leaves one dot width between neighbours: at density 2, 12 px
            // dots sit 12 px apart.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a fresh drawable on every call, dark for the current page and light
            // for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mCurrentIndex ? Color.DKGRAY : Color.LTGRAY);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, which gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tap on a banner page, given the page's adapter position.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
