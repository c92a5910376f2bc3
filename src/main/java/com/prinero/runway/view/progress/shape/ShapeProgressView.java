/*
 * Builds a compound view that stacks three full-size children in a RelativeLayout: a
 * ShapeBackgroundView outline, a ShapeSportProgressView, and a ShapePreSportProgressView avatar
 * marker. They are added in that order, so later children draw on top. All three get the same
 * attrs and style, so they compute the same outline geometry. It owns the avatar bitmaps, first
 * cut from a bundled resource and then replaced on a background thread by the user's head icon
 * loaded through Glide. Children read the bitmaps and paints back through the getters, and the
 * setters forward progress, max and visibility to the children.
 */
package com.prinero.runway.view.progress.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lib.utils.thread.ThreadPoolManager;
import com.prinero.runway.R;
import com.prinero.runway.util.SPUtils;

public class ShapeProgressView extends RelativeLayout {
    // border颜色
    private int borderColor = 0xff0000ff;
    private float mFloatPos = 0;
    private float progress = 0.0f;

    // 显示形状
    private int progressShape = ShapeBackgroundView.PROGRESS_ROUND;

    // 笔宽度
    private int strokeSize = 5;

    /**
     * Source image for both circular avatars; replaced by the downloaded head icon once it loads.
     */
    private Bitmap mDefaultAvatarBitmap = null;
    /**
     * Main avatar with a diameter of 1.4 × stroke, truncated to an int; a 5 px stroke gives 7 px.
     */
    private Bitmap mAvatarBitmap = null;
    /**
     * Pre-avatar with a diameter equal to the stroke width.
     */
    private Bitmap mPreAvatarBitmap = null;
    private Paint mBitmapPaint = null;
    private Paint mPreAvatarPaint = null;

    /**
     * One LayoutParams instance, shared by all three children, makes each fill this layout.
     */
    private LayoutParams mChildParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private ShapeSportProgressView mProgressView;
    private ShapePreSportProgressView mPreProgressView;
    private ShapeBackgroundView mBackgroundView;
    private Context mContext;

    public ShapeProgressView(Context context) {
        this(context, null);
    }

    public ShapeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
        // Falls back to black here, while the child views fall back to their own blue default.
        borderColor = a.getColor(R.styleable.ProgressView_border_color, Color.BLACK);
        progress = a.getFloat(R.styleable.ProgressView_progress, progress);
        progressShape = a.getInteger(R.styleable.ProgressView_shape, progressShape);

        strokeSize = a.getDimensionPixelSize(R.styleable.ProgressView_strokeSize, strokeSize);
        a.recycle();

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPreAvatarPaint = new Paint(mBitmapPaint);
        // 204 of 255 is 80% opacity, so the pre-avatar marker draws translucent.
        mPreAvatarPaint.setAlpha(204);

        // Decoded synchronously so the children have avatars to draw before the background load
        // finishes.
        mDefaultAvatarBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_head);
        mAvatarBitmap = circleBitmap(mDefaultAvatarBitmap, (int) (strokeSize * 1.4f));
        mPreAvatarBitmap = circleBitmap(mDefaultAvatarBitmap, strokeSize);

        mBackgroundView = new ShapeBackgroundView(mContext, attrs, defStyleAttr);
        // Add order sets the drawing order, so the background is drawn first and the pre-progress
        // view last.
        addView(mBackgroundView, mChildParams);

        mProgressView = new ShapeSportProgressView(mContext, attrs, defStyleAttr);
        mProgressView.setBackgroundColor(Color.TRANSPARENT);
        // Lets the child fetch the avatar bitmap and paint from this view while drawing.
        mProgressView.setParentView(this);
        addView(mProgressView, mChildParams);

        mPreProgressView = new ShapePreSportProgressView(mContext, attrs, defStyleAttr);
        mPreProgressView.setBackgroundColor(Color.TRANSPARENT);
        mPreProgressView.setParentView(this);
        addView(mPreProgressView, mChildParams);

        // Runs off the UI thread because initAvatar blocks on Glide's get().
        ThreadPoolManager.getInstance().runBackground(new Runnable() {
            public void run() {
                initAvatar();
            }
        });
    }

    private void initAvatar() {
        try{
            String head_icon = SPUtils.getUserHeadIcon(getContext());
            // Requests the image as a square of three times the stroke width and waits for it.
            mDefaultAvatarBitmap = Glide.with(getContext()).asBitmap().load(head_icon).submit(strokeSize * 3, strokeSize * 3).get();
            mDefaultAvatarBitmap = mDefaultAvatarBitmap.copy(Bitmap.Config.ARGB_4444, false);

            // The fields are replaced from the background thread; the main progress view is then
            // repainted through postInvalidate.
            mAvatarBitmap = circleBitmap(mDefaultAvatarBitmap, (int) (strokeSize * 1.4f));
            mPreAvatarBitmap = circleBitmap(mDefaultAvatarBitmap, strokeSize);

            updateChildView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a size × size ARGB_8888 bitmap holding the source, stretched to that square, inside
     * a centred circle, with the area outside the circle left transparent; a null input gives
     * null.
     */
    public static Bitmap circleBitmap(Bitmap bitmap, int size) {
        if(null == bitmap) { return null; }
        // Works on a copy because scaleBitmap recycles its input; the caller's bitmap, used twice
        // in a row in init and initAvatar, survives.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        // 缩放bitmap
        Bitmap scaleBitmap = scaleBitmap(bitmap, size, size);
        Bitmap circleBitmap = Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(circleBitmap);

        // The CLAMP shader maps the scaled image 1:1 onto the canvas, so the circle shows its
        // centre and the corners are left out.
        final BitmapShader shader = new BitmapShader(scaleBitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Integer division: size 7 gives centre (3, 3) and radius 3.
        canvas.drawCircle(size /2 , size /2, size /2 , paint);
        return circleBitmap;
    }

    // 得到缩放的bitmap
    private static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
        // Create an bitmap according to the source bitmap.
        if(null == srcBitmap) { return null; }

        int bmSrcHeight = srcBitmap.getHeight();
        int bmSrcWidth = srcBitmap.getWidth();

        Matrix matrix = new Matrix();
        // Width and height scale independently, so aspect ratio is not kept; 60×40 scaled to 7×7
        // uses 0.117 and 0.175.
        float scaleWidth = ((float)newWidth / bmSrcWidth);
        float scaleHeight = ((float)newHeight / bmSrcHeight);
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, bmSrcWidth, bmSrcHeight, matrix, false);

        // The source is recycled here, so callers must pass a bitmap they no longer need, as
        // circleBitmap does with its fresh copy.
        if (!srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }

        return destBitmap;
    }

    /**
     * Recycles all three bitmaps; the children fetch them again when they draw, so call this only
     * once this view will not be drawn again.
     */
    public void release() {
        if(null != mDefaultAvatarBitmap) {
            mDefaultAvatarBitmap.recycle();
        }

        if(null != mAvatarBitmap) {
            mAvatarBitmap.recycle();
        }

        if(null != mPreAvatarBitmap) {
            mPreAvatarBitmap.recycle();
        }
    }

    public void setProgress(int p) {
        if(null != mProgressView) {
            mProgressView.setProgress(p);
        }
    }

    /**
     * Moves the translucent marker; the child ignores it unless setShowPreAvatar(true) was called.
     */
    public void setPreProgress(int p) {
        if(null != mPreProgressView) {
            mPreProgressView.setProgress(p);
        }
    }

    /**
     * Both children get the same max, so their progress fractions share one scale.
     */
    public void setMax(int max) {
        if(null != mProgressView) {
            mProgressView.setMax(max);
        }

        if(null != mPreProgressView) {
            mPreProgressView.setMax(max);
        }
    }

    /**
     * The main progress view's max takes priority; 400 is returned only when neither child exists.
     */
    public int getMax() {
        if(null != mProgressView) {
            return mProgressView.getMax();
        }

        if(null != mPreProgressView) {
            return mPreProgressView.getMax();
        }

        return 400;
    }

    public Bitmap getAvatarBitmap() {
        return mAvatarBitmap;
    }

    public Bitmap getPreAvatarBitmap() {
        return mPreAvatarBitmap;
    }


    public Paint getBitmapPaint() {
        return mBitmapPaint;
    }

    /**
     * The 80%-alpha paint the pre-progress view uses for its marker.
     */
    public Paint getPreAvatarPaint() { return mPreAvatarPaint; }

    public void setShowPreAvatar(boolean show) {
        if(null != mPreProgressView) {
            mPreProgressView.setShowPreAvatar(show);
        }
    }

    /**
     * Uses postInvalidate because initAvatar calls this from the background thread; only the main
     * progress view is repainted.
     */
    private void updateChildView() {
        if(null != mProgressView) {
            mProgressView.postInvalidate();
        }
    }

}
