package com.lib.utils.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 描述：View 相关工具
 */
public class ViewUtils {

    /**
     * 是否重复点击，500ms 内同一 id 的第二次点击返回 true
     */
    public static boolean checkViewRepeatClick(View view) {
        return ClickUtil.checkViewRepeatClick(view);
    }

    /**
     * 获取 View 在窗口中的位置 [x, y]。The context is not needed for the lookup and may be null.
     */
    public static int[] getViewLocation(Context context, View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * 给视频 View 加上左右拖动快进/快退的手势。
     * <p>
     * A horizontal drag across the whole view width moves by ratio × duration; for example with
     * ratio 0.1 and a 600000 ms video, dragging half the width right gives +30000 ms. Each move
     * reports the offset from the touch-down point through onProgress, and lifting the finger
     * after a drag calls onDismiss. A touch that never passes the touch slop is a tap and calls
     * onClick instead.
     */
    public static void onVideoDragListener(final View view, final float ratio, final long duration,
                                           final OnDragListener listener) {
        if (view == null) {
            return;
        }
        final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        isDragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        if (!isDragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            isDragging = true;
                        }
                        if (isDragging && listener != null) {
                            int width = v.getWidth() > 0 ? v.getWidth() : 1;
                            long dragPosition = (long) (dx / width * duration * ratio);
                            listener.onProgress(event.getPointerCount(), (int) event.getX(),
                                    (int) event.getY(), dragPosition);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            if (isDragging) {
                                listener.onDismiss();
                            } else {
                                listener.onClick(v);
                            }
                        }
                        isDragging = false;
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging && listener != null) {
                            listener.onDismiss();
                        }
                        isDragging = false;
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 拖动回调
     */
    public interface OnDragListener {
        /**
         * @param pointerCount 手指数
         * @param positionX    当前 x
         * @param positionY    当前 y
         * @param dragPosition 相对按下位置的拖动时长(毫秒)，向左为负
         */
        void onProgress(int pointerCount, int positionX, int positionY, long dragPosition);

        void onClick(View view);

        void onDismiss();
    }
}
