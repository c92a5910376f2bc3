/*
 * Butter Knife binding for WeightDetailActivity. After the base class binds its views, the
 * constructor looks up every annotated field in the root view and fails if a required view is
 * missing. It attaches debouncing click listeners to both question-mark icons, which forward to
 * onViewClicked. The two icon views are also kept in their own fields so unbind can detach those
 * listeners. unbind nulls every activity field, then removes the listeners, then hands off to the
 * base class.
 */
package com.prinero.runway.mvp.ui.home.device.weight;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.BMIProgress;

public class WeightDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeightDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View viewQuestionMark;

  private View viewQuestionMark2;

  @UiThread
  public WeightDetailActivity_ViewBinding(WeightDetailActivity target) {
    // The default root is the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDetailActivity_ViewBinding(final WeightDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found as a plain View first, so one reference serves both the cast into the field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.weight_detail_question_mark, "field 'mWeightDetailQuestionMark' and method 'onViewClicked'");
    target.mWeightDetailQuestionMark = Utils.castView(view, R.id.weight_detail_question_mark, "field 'mWeightDetailQuestionMark'", ImageView.class);
    viewQuestionMark = view;
    // Butter Knife's debouncing listener ignores clicks that arrive after one is handled and
    // before it re-enables itself on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWeightDetailRange = Utils.findRequiredViewAsType(source, R.id.weight_detail_range, "field 'mWeightDetailRange'", TextView.class);
    target.mWeightDetailTvWeightc = Utils.findRequiredViewAsType(source, R.id.weight_detail_tv_weightc, "field 'mWeightDetailTvWeightc'", TextView.class);
    target.mWeightDetailLlWeights = Utils.findRequiredViewAsType(source, R.id.weight_detail_ll_weights, "field 'mWeightDetailLlWeights'", LinearLayout.class);
    target.mWeightDetailCurrentWeight = Utils.findRequiredViewAsType(source, R.id.weight_detail_current_weight, "field 'mWeightDetailCurrentWeight'", TextView.class);
    target.mWeightDetailStandardWeight = Utils.findRequiredViewAsType(source, R.id.weight_detail_standard_weight, "field 'mWeightDetailStandardWeight'", TextView.class);
    target.mWeightDetailTvWeightBmic = Utils.findRequiredViewAsType(source, R.id.weight_detail_tv_weight_bmic, "field 'mWeightDetailTvWeightBmic'", TextView.class);
    target.mWeightDetailBmi = Utils.findRequiredViewAsType(source, R.id.weight_detail_bmi, "field 'mWeightDetailBmi'", BMIProgress.class);
    // Same pattern as the first icon; both route to onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.weight_detail_question_mark2, "field 'mWeightDetailQuestionMark2' and method 'onViewClicked'");
    target.mWeightDetailQuestionMark2 = Utils.castView(view, R.id.weight_detail_question_mark2, "field 'mWeightDetailQuestionMark2'", ImageView.class);
    viewQuestionMark2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightDetailActivity target = this.target;
    // A second unbind throws instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeightDetailQuestionMark = null;
    target.mWeightDetailRange = null;
    target.mWeightDetailTvWeightc = null;
    target.mWeightDetailLlWeights = null;
    target.mWeightDetailCurrentWeight = null;
    target.mWeightDetailStandardWeight = null;
    target.mWeightDetailTvWeightBmic = null;
    target.mWeightDetailBmi = null;
    target.mWeightDetailQuestionMark2 = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    viewQuestionMark.setOnClickListener(null);
    viewQuestionMark = null;
    viewQuestionMark2.setOnClickListener(null);
    viewQuestionMark2 = null;

    super.unbind();
  }
}
