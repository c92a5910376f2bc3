/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), written from this project's
 * callers. A plain View that keeps the added danmaku texts and scrolls them from right to left.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds added texts and draws each one moving from the right edge to the left edge on its own
 * line. Lines are reused once the previous text on them has moved fully into view. Texts may be
 * added from any thread, as the library allows (the app adds them from its socket's thread).
 */
public class DanmakuView extends View {

    /** Time a text needs to cross the view, in ms. */
    private static final long DURATION_MS = 8000;

    private final List<Item> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShown = true;
    private boolean mPaused = false;
    private boolean mReleased = false;
    /** Animation clock that stops while paused. */
    private long mClock = 0;
    private long mLastFrameTime = 0;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        mPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /**
     * Adds a text that starts at the right edge now.
     */
    public synchronized void addDanmaku(String text) {
        if (mReleased || text == null) {
            return;
        }
        tick();
        Item item = new Item();
        item.text = text;
        item.width = mPaint.measureText(text);
        item.startClock = mClock;
        item.line = pickLine(item);
        mItems.add(item);
        postInvalidate();
    }

    /** Shows the texts again after hide(). */
    public void show() {
        mShown = true;
        invalidate();
    }

    /** Stops drawing the texts; they keep moving while hidden. */
    public void hide() {
        mShown = false;
        invalidate();
    }

    /** Freezes the texts where they are. */
    public synchronized void pause() {
        tick();
        mPaused = true;
    }

    public synchronized void resume() {
        mLastFrameTime = SystemClock.uptimeMillis();
        mPaused = false;
        invalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Removes every text currently held. */
    public synchronized void clearDanmakusOnScreen() {
        mItems.clear();
        invalidate();
    }

    /** Drops all texts; later adds are ignored. */
    public synchronized void release() {
        mReleased = true;
        mItems.clear();
        invalidate();
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        if (mLastFrameTime != 0 && !mPaused) {
            mClock += now - mLastFrameTime;
        }
        mLastFrameTime = now;
    }

    private float lineHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * 1.2f;
    }

    private float xOf(Item item) {
        float distance = getWidth() + item.width;
        return getWidth() - distance * (mClock - item.startClock) / DURATION_MS;
    }

    /** First line whose last text has fully entered the view, or line 0 when none is free. */
    private int pickLine(Item newItem) {
        int lines = Math.max(1, (int) (getHeight() / lineHeight()));
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Item item : mItems) {
                if (item.line == line && xOf(item) + item.width > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return mItems.size() % lines;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tick();
        Iterator<Item> it = mItems.iterator();
        float lineHeight = lineHeight();
        float ascent = -mPaint.getFontMetrics().ascent;
        while (it.hasNext()) {
            Item item = it.next();
            float x = xOf(item);
            if (x + item.width < 0) {
                it.remove();
                continue;
            }
            if (mShown) {
                canvas.drawText(item.text, x, item.line * lineHeight + ascent, mPaint);
            }
        }
        if (!mItems.isEmpty() && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    private static class Item {
        String text;
        float width;
        long startClock;
        int line;
    }
}
