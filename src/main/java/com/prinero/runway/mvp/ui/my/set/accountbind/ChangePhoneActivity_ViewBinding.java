/*
 * Wires the change-phone screen's views into a ChangePhoneActivity and removes that wiring on
 * teardown. The constructor looks up five views by id under a root view, casts each to its
 * expected widget type and stores it in the activity's fields. It gives three of them
 * (changephoneQu, changephoneGetcode, changephoneChange) debouncing click listeners that all
 * forward to the activity's single onViewClicked. Those three views are also kept here so that
 * unbind can detach their listeners, then null every field, and then let the base binding clean
 * up.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhoneActivity target;

  /**
   * Kept only so unbind can detach the click listener set on this view; the other two view fields
   * serve the same purpose.
   */
  private View view2131296443;

  private View view2131296441;

  private View view2131296439;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    // The base binding runs first, so base fields are bound before this screen's views.
    super(target, source);
    this.target = target;

    View view;
    // The description string goes into the error raised when no view with this id exists under
    // source.
    view = Utils.findRequiredView(source, R.id.changephone_qu, "field 'changephoneQu' and method 'onViewClicked'");
    target.changephoneQu = Utils.castView(view, R.id.changephone_qu, "field 'changephoneQu'", TextView.class);
    view2131296443 = view;
    // All three listeners call the same onViewClicked, so that method must tell the views apart by
    // the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changephonePhone = Utils.findRequiredViewAsType(source, R.id.changephone_phone, "field 'changephonePhone'", EditText.class);
    target.changephoneCode = Utils.findRequiredViewAsType(source, R.id.changephone_code, "field 'changephoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changephone_getcode, "field 'changephoneGetcode' and method 'onViewClicked'");
    target.changephoneGetcode = Utils.castView(view, R.id.changephone_getcode, "field 'changephoneGetcode'", Button.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changephone_change, "field 'changephoneChange' and method 'onViewClicked'");
    target.changephoneChange = Utils.castView(view, R.id.changephone_change, "field 'changephoneChange'", Button.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changephoneQu = null;
    target.changephonePhone = null;
    target.changephoneCode = null;
    target.changephoneGetcode = null;
    target.changephoneChange = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity they captured.
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;

    // Base cleanup runs last, after this screen's fields and listeners are cleared.
    super.unbind();
  }
}
