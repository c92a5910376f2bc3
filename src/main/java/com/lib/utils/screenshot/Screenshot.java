/*
 * Renders a target view into an RGB_565 bitmap on a white background, and capture picks one of
 * three paths. A WebView long capture scrolls the page and draws it screen by screen. A
 * scroll-container long capture draws the container's first child at its full size, and any other
 * case draws the view at its current size. start posts capture to a main-looper Handler; the
 * WebView path chains further delayed posts on it and restores the page's scroll position at the
 * end. Each outcome leaves through success or fail.
 */
package com.lib.utils.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.lib.common.log.LogUtils;
import com.lib.utils.screenshot.callback.ScreenshotListener;
import com.lib.utils.screenshot.callback.ScrollListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 描述：View 截图，支持长截图(ScrollView 的全部内容、WebView 的整页)。
 * <p>
 * Built through {@link Builder}; {@link #start()} reports onPreStart, then onSuccess with the
 * bitmap (also written as JPEG to the file path when one is set) or onFail with one of the
 * ERROR_* codes. Callbacks run on the main thread.
 */
public class Screenshot {

    private static final String TAG = "Screenshot";

    /**
     * Codes passed to onFail: 1 for a null target, 2 when the view or scroll child has zero or
     * negative width or height, and 3 when drawing throws.
     */
    public static final int ERROR_NO_TARGET = 1;
    public static final int ERROR_EMPTY_VIEW = 2;
    public static final int ERROR_CAPTURE = 3;

    /**
     * Delay between scrolling a WebView one screen further and drawing it, so the new part has
     * been rendered.
     */
    private static final long SCROLL_DRAW_DELAY = 150;

    private final View mTarget;
    private final boolean mIsLongScreenshot;
    private final String mFilePath;
    private final ScreenshotListener mListener;
    /**
     * Bound to the main looper, so every posted capture step runs on the UI thread whatever thread
     * start was called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Screenshot(Builder builder) {
        mTarget = builder.target;
        mIsLongScreenshot = builder.isLongScreenshot;
        mFilePath = builder.filePath;
        mListener = builder.listener;
    }

    public void start() {
        if (mListener != null) {
            // onPreStart fires even when the target is missing, right before that failure.
            mListener.onPreStart();
        }
        if (mTarget == null) {
            fail(ERROR_NO_TARGET, "target view is null");
            return;
        }
        // Posted so a view that was just added has been laid out before it is measured.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    private void capture() {
        try {
            if (mIsLongScreenshot && mTarget instanceof WebView) {
                captureWebView((WebView) mTarget);
            } else if (mIsLongScreenshot && isScrollContainer(mTarget)) {
                // The child of a scroll container spans the whole content, so drawing it at its
                // own size includes the off-screen part. An 800 px ScrollView with a 2400 px child
                // gives a 2400 px bitmap.
                View child = ((ViewGroup) mTarget).getChildAt(0);
                success(drawView(child, child.getWidth(), child.getHeight()));
            } else {
                success(drawView(mTarget, mTarget.getWidth(), mTarget.getHeight()));
            }
        } catch (Throwable t) {
            // Throwable is caught, so an OutOfMemoryError from a very tall bitmap is reported as
            // ERROR_CAPTURE.
            LogUtils.e(TAG, "capture failed: " + t.getMessage());
            fail(ERROR_CAPTURE, t.getMessage());
        }
    }

    private boolean isScrollContainer(View view) {
        // NestedScrollView is matched by class-name suffix, so its library class is not
        // referenced. The child count check protects the getChildAt(0) call in capture.
        return (view instanceof ScrollView || view instanceof HorizontalScrollView
                || view.getClass().getName().endsWith("NestedScrollView"))
                && ((ViewGroup) view).getChildCount() > 0;
    }

    private Bitmap drawView(View view, int width, int height) {
        // success turns a null return into ERROR_EMPTY_VIEW.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // RGB_565 has no alpha and takes 2 bytes per pixel; the white fill keeps transparent areas
        // from coming out black.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A WebView only renders what is on screen, so the page is scrolled one screen at a time and
     * each screen is drawn into one tall bitmap. WebView.draw puts content at its page
     * coordinates, so drawing after each scroll fills the band [scrollY, scrollY + height).
     */
    private void captureWebView(final WebView webView) {
        final int width = webView.getWidth();
        final int viewHeight = webView.getHeight();
        // getContentHeight is in CSS pixels, so it is scaled by density: 1200 at density 3.0 gives
        // 3600 px.
        int contentHeight = (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density);
        // A page shorter than the view still gets one full screen of height.
        final int totalHeight = Math.max(contentHeight, viewHeight);
        if (width <= 0 || viewHeight <= 0) {
            fail(ERROR_EMPTY_VIEW, "target view has no size");
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Remembered so that both outcomes can scroll the page back to where it was.
        final int originScrollY = webView.getScrollY();

        scrollAndDraw(webView, canvas, 0, viewHeight, totalHeight, new ScrollListener.Adapter() {
            @Override
            public void onSuccess() {
                webView.scrollTo(0, originScrollY);
                success(bitmap);
            }

            @Override
            public void onFail() {
                webView.scrollTo(0, originScrollY);
                fail(ERROR_CAPTURE, "scroll capture failed");
            }
        });
    }

    /**
     * The step is the view height, so draws happen at scrollY 0, step, 2×step and so on. With a
     * 1000 px view and 2500 px total, screens are drawn at 0, 1000 and 2000, then 3000 ≥ 2500 ends
     * with onSuccess. The recursion runs through posted runnables, so the stack does not grow.
     */
    private void scrollAndDraw(final WebView webView, final Canvas canvas, final int scrollY, final int step,
                               final int totalHeight, final ScrollListener listener) {
        listener.onPreScroll();
        webView.scrollTo(0, scrollY);
        // Each screen costs SCROLL_DRAW_DELAY, so the three-screen example takes at least 450 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.draw(canvas);
                } catch (Throwable t) {
                    // A draw failure ends the chain, and no further screens are scrolled to.
                    listener.onFail();
                    return;
                }
                int next = scrollY + step;
                if (next >= totalHeight) {
                    listener.onSuccess();
                } else {
                    scrollAndDraw(webView, canvas, next, step, totalHeight, listener);
                }
            }
        }, SCROLL_DRAW_DELAY);
    }

    private void success(Bitmap bitmap) {
        if (bitmap == null) {
            fail(ERROR_EMPTY_VIEW, "target view has no size");
            return;
        }
        // The JPEG is written synchronously on the calling thread before the listener receives the
        // bitmap.
        if (!TextUtils.isEmpty(mFilePath)) {
            saveBitmap(bitmap, mFilePath);
        }
        if (mListener != null) {
            mListener.onSuccess(bitmap, mIsLongScreenshot);
        }
    }

    private void fail(int code, String msg) {
        if (mListener != null) {
            mListener.onFail(code, msg);
        }
    }

    /**
     * A failed write is only logged; the bitmap is still handed to onSuccess.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // Missing parent directories are created; if that fails, opening the stream throws and
            // the error is only logged.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            LogUtils.e(TAG, "save screenshot failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static class Builder {
        /**
         * Only the caller's screen; the capture itself needs just the target view.
         */
        private final Context context;
        private View target;
        private boolean isLongScreenshot;
        private String filePath;
        private ScreenshotListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 截图的目标 View
         */
        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /**
         * true：长截图(整页内容)；false：只截可见区域
         */
        public Builder setScreenshotType(boolean isLongScreenshot) {
            this.isLongScreenshot = isLongScreenshot;
            return this;
        }

        /**
         * 截图保存的路径，为空时不保存
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setScreenshotListener(ScreenshotListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is validated here: a missing target or listener only matters once start runs.
         */
        public Screenshot build() {
            return new Screenshot(this);
        }
    }
}
