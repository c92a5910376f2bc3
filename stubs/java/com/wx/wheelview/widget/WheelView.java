// Stand-in for WheelView (com.wx.wheelview), written from this project's callers.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A picker wheel: a list showing wheelSize rows with the selected row in the middle. Scrolling
 * stops on a whole row, which becomes the selection. The rows come from a BaseWheelAdapter; the
 * selected row's text takes the style's selected colour and size.
 *
 * A joined wheel shows the list that joinDatas maps the selected item (as text) to.
 */
public class WheelView<T> extends ListView implements AbsListView.OnScrollListener {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private BaseWheelAdapter<T> mWheelAdapter;
    private final WheelAdapter mAdapter = new WheelAdapter();
    private List<T> mList;
    private int mWheelSize = 3;
    private int mSelection;
    private int mItemHeight;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private WheelView mJoinWheelView;
    private HashMap<String, List<T>> mJoinMap;
    private final Paint mLinePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(this);
        mLinePaint.setColor(0xFFE0E0E0);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
        super.setAdapter(mAdapter);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mItemHeight = 0;
        if (mList != null) {
            mWheelAdapter.setData(mList);
        }
        mAdapter.notifyDataSetChanged();
        requestLayout();
    }

    /** Number of rows shown; the middle one is the selection. */
    public void setWheelSize(int wheelSize) {
        // An even size is accepted here and leaves the selected row just below the middle (size 4:
        // half() is 2, so the selected row is the third of four), unlike the library, which throws
        // on an even wheel size.
        mWheelSize = Math.max(1, wheelSize);
        mAdapter.notifyDataSetChanged();
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        setBackgroundColor(mStyle.backgroundColor);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows these items. The selection keeps its index where the new list is long enough and moves
     * to the last item otherwise; the listener is told about the item now selected.
     */
    public void setWheelData(List<T> list) {
        mList = list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(list);
        }
        int size = dataCount();
        if (mSelection >= size) {
            mSelection = Math.max(0, size - 1);
        }
        mAdapter.notifyDataSetChanged();
        super.setSelectionFromTop(mSelection, 0);
        onSelectionChanged();
    }

    public int getSelection() {
        return mSelection;
    }

    public Object getSelectionItem() {
        if (mList == null || mSelection < 0 || mSelection >= mList.size()) {
            return null;
        }
        return mList.get(mSelection);
    }

    /** Selects the item at this index and brings it to the middle row. */
    @Override
    public void setSelection(int selection) {
        int size = dataCount();
        if (size == 0) {
            return;
        }
        mSelection = Math.max(0, Math.min(selection, size - 1));
        super.setSelectionFromTop(mSelection, 0);
        mAdapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    /** The wheel whose items follow this wheel's selection. */
    public void join(WheelView wheelView) {
        mJoinWheelView = wheelView;
    }

    /** The joined wheel's list for each item of this wheel, keyed by the item's text. */
    public void joinDatas(HashMap<String, List<T>> map) {
        mJoinMap = map;
    }

    @SuppressWarnings("unchecked")
    private void onSelectionChanged() {
        Object item = getSelectionItem();
        if (item == null) {
            return;
        }
        if (mJoinWheelView != null && mJoinMap != null) {
            List<T> joined = mJoinMap.get(String.valueOf(item));
            if (joined != null) {
                mJoinWheelView.mSelection = 0;
                mJoinWheelView.setWheelData(joined);
            }
        }
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(mSelection, (T) item);
        }
    }

    private int dataCount() {
        return mWheelAdapter != null ? mWheelAdapter.getCount() : (mList == null ? 0 : mList.size());
    }

    private int half() {
        return mWheelSize / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight == 0 && mWheelAdapter != null && mWheelAdapter.getCount() > 0) {
            View row = mWheelAdapter.getView(0, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
        }
        if (mItemHeight == 0) {
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
                    getResources().getDisplayMetrics());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mItemHeight > 0) {
            float top = mItemHeight * half();
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0 || mItemHeight == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int top = getChildAt(0).getTop();
        int target = -top > mItemHeight / 2 ? first + 1 : first;
        int size = dataCount();
        if (size == 0) {
            return;
        }
        target = Math.max(0, Math.min(target, size - 1));
        if (top != 0 || target != first) {
            super.setSelectionFromTop(target, 0);
        }
        if (target != mSelection) {
            mSelection = target;
            mAdapter.notifyDataSetChanged();
            onSelectionChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void applyStyle(View row, boolean selected) {
        if (row instanceof TextView) {
            TextView text = (TextView) row;
            text.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
            float size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (size > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        } else if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i), selected);
            }
        }
    }

    /**
     * The wheel's own rows: half a wheel of blank rows before and after the items, so the first
     * and the last item can reach the middle row.
     */
    private class WheelAdapter extends BaseAdapter {
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_BLANK = 1;

        @Override
        public int getCount() {
            return dataCount() + half() * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = position - half();
            return index >= 0 && index < dataCount() && mWheelAdapter != null ? mWheelAdapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - half();
            return index >= 0 && index < dataCount() ? TYPE_ITEM : TYPE_BLANK;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - half();
            if (getItemViewType(position) == TYPE_BLANK || mWheelAdapter == null) {
                View blank = convertView != null ? convertView : new View(parent.getContext());
                blank.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
                return blank;
            }
            View row = mWheelAdapter.getView(index, convertView, parent);
            applyStyle(row, index == mSelection);
            return row;
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Colours (ARGB) and text sizes (sp) of the rows. A size of -1 keeps the row layout's size.
     */
    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = 0xFF999999;
        public int selectedTextColor = 0xFF333333;
        public float textSize = -1;
        public float selectedTextSize = -1;
    }
}
