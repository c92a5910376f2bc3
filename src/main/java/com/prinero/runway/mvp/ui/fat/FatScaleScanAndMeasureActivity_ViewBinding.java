/*
 * Looks up the nine views of a FatScaleScanAndMeasureActivity by resource id, stores them in its
 * fields, and sets those fields back to null in unbind. Each lookup goes through Butter Knife's
 * required-view helper, which raises an error naming the field when the id is absent or the view
 * has another type. The activity reads these fields in its BLE callbacks and in onDestroy, so code
 * there must run before unbind or check whether the activity has been destroyed. A binding
 * instance can unbind only once.
 */
package com.prinero.runway.mvp.ui.fat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.progress.JRoundProgressView;

public class FatScaleScanAndMeasureActivity_ViewBinding implements Unbinder {
  private FatScaleScanAndMeasureActivity target;

  @UiThread
  public FatScaleScanAndMeasureActivity_ViewBinding(FatScaleScanAndMeasureActivity target) {
    // Searching from the decor view covers the whole window, so the content layout must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatScaleScanAndMeasureActivity_ViewBinding(FatScaleScanAndMeasureActivity target, View source) {
    // Kept only so that unbind can reach the same activity's fields later.
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mFatScaleIv = Utils.findRequiredViewAsType(source, R.id.fat_scale_iv, "field 'mFatScaleIv'", ImageView.class);
    target.mTipContentLl = Utils.findRequiredViewAsType(source, R.id.tip_content_ll, "field 'mTipContentLl'", LinearLayout.class);
    target.mScanTipTv = Utils.findRequiredViewAsType(source, R.id.scan_tip_tv, "field 'mScanTipTv'", TextView.class);
    target.mMeasureResultTv = Utils.findRequiredViewAsType(source, R.id.measure_result_tv, "field 'mMeasureResultTv'", TextView.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'mActionBtn'", Button.class);
    target.mRoundProgressView = Utils.findRequiredViewAsType(source, R.id.round_progress_view, "field 'mRoundProgressView'", JRoundProgressView.class);
    // The animated scale image is bound like the others; the activity casts its background to
    // AnimationDrawable whenever it starts or stops the measuring animation.
    target.mFatScaleAnimIv = Utils.findRequiredViewAsType(source, R.id.fat_scale_anim_iv, "field 'mFatScaleAnimIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatScaleScanAndMeasureActivity target = this.target;
    // A repeated unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity before clearing its fields, so after this no later unbind
    // on this instance can succeed.
    this.target = null;

    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mFatScaleIv = null;
    target.mTipContentLl = null;
    target.mScanTipTv = null;
    target.mMeasureResultTv = null;
    target.mActionBtn = null;
    target.mRoundProgressView = null;
    // After this, any runnable posted earlier that touches these views would hit null fields,
    // which is why onDestroy stops the animation before super runs.
    target.mFatScaleAnimIv = null;
  }
}
