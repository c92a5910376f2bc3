// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), written from this
// project's callers; not the library's own source.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Container around one content view (the first child that is not a header or footer). Pulling
 * the content down past the header height starts a refresh, pulling it up past the footer height
 * starts a load-more; the owner ends them with finishRefresh / finishLoadMore. Refresh is enabled
 * by default, load-more once a load-more listener is set (unless set explicitly).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private View mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private RefreshState mState = RefreshState.None;

    private int mSpinner = 0;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mHeaderInsetStart = 0;

    private final int mTouchSlop;
    private float mTouchY;
    private float mDragStartY;
    private boolean mDragging = false;
    private int mDragDirection = 0;
    private View mScrollTarget;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(60);
        mFooterHeight = dp2px(50);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted in this stub, and extras are laid out like content.
        // The library throws when the layout has more than three children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        // With no header or footer given, this stub adds a ClassicsHeader and a ClassicsFooter.
        // The library's built-in defaults are other styles (a BezierRadarHeader and a
        // BallPulseFooter) unless the app registers its own default creators.
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader.getView().getParent() == this) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        if (view.getParent() != this) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        header.onStateChanged(mState);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null && mRefreshFooter.getView().getParent() == this) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        View view = footer.getView();
        if (view.getParent() != this) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(mNoMoreData);
        footer.onStateChanged(mState);
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        mHeaderInsetStart = dp2px(insetDp);
        requestLayout();
        return this;
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            measureChildWithMargins(mRefreshContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            contentWidth = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int edgeWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            mHeaderHeight = measureEdge(mRefreshHeader.getView(), edgeWidthSpec, mHeaderHeight);
        }
        if (mRefreshFooter != null) {
            mFooterHeight = measureEdge(mRefreshFooter.getView(), edgeWidthSpec, mFooterHeight);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshContent && !isEdgeView(child) && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    private int measureEdge(View view, int widthSpec, int fallbackHeight) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int measured = view.getMeasuredHeight();
        return measured > 0 ? measured : fallbackHeight;
    }

    private boolean isEdgeView(View view) {
        return (mRefreshHeader != null && view == mRefreshHeader.getView())
                || (mRefreshFooter != null && view == mRefreshFooter.getView());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isEdgeView(child)) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int top = mHeaderInsetStart - header.getMeasuredHeight();
            header.layout(0, top, width, top + header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- settings and listeners

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---------------------------------------------------------------- refresh / load more

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header closes at once here. The library first keeps the header in its finished state
        // for the delay its onFinish returns (a ClassicsHeader shows its finished text for a
        // moment) and only then animates back.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh, no finish delay is applied in this stub, unlike the library.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(true);
        }
        return this;
    }

    private void startRefresh() {
        // A new refresh starts again from the first page.
        mNoMoreData = false;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(false);
        }
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(state);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
    }

    /**
     * Animates the content offset to target; endState (if any) is set when it arrives.
     */
    private void animateSpinner(int target, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            if (endState != null) {
                setState(endState);
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCanceled && endState != null) {
                    setState(endState);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Pulls are recognised only from raw touch events in this stub. The library also acts as a
        // nested-scrolling parent, so scrolling in a nested child can drive the pull there.
        if (!isEnabled() || mRefreshContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mDragging = false;
                mDragDirection = 0;
                mScrollTarget = findScrollableView(mRefreshContent);
                super.dispatchTouchEvent(e);
                // Kept so that the following moves reach this layout even if no child takes them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == RefreshState.None) {
                    if (mScrollTarget == null) {
                        mScrollTarget = findScrollableView(mRefreshContent);
                    }
                    float dy = e.getY() - mTouchY;
                    if (dy > mTouchSlop && mEnableRefresh && !mScrollTarget.canScrollVertically(-1)) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !mScrollTarget.canScrollVertically(1)) {
                        mDragDirection = -1;
                    }
                    if (mDragDirection != 0) {
                        mDragging = true;
                        mDragStartY = e.getY();
                        if (mAnimator != null) {
                            mAnimator.cancel();
                            mAnimator = null;
                        }
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    onDrag((e.getY() - mDragStartY) * DRAG_RATE);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onDrag(float offset) {
        if (mDragDirection > 0) {
            // The offset follows the finger linearly at DRAG_RATE, with no limit. The library
            // damps the pull once it passes the header or footer height and caps how far it can
            // go.
            int spinner = (int) Math.max(0, offset);
            moveSpinner(spinner);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int spinner = (int) Math.min(0, offset);
            moveSpinner(spinner);
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            startLoadMore();
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    /**
     * The view whose scroll position decides whether a pull may start: the content itself or the
     * first scrollable view inside it.
     */
    private static View findScrollableView(View view) {
        View found = findScrollableChild(view);
        return found != null ? found : view;
    }

    private static View findScrollableChild(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
