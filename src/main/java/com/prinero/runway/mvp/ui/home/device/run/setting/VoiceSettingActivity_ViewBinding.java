/*
 * Binds VoiceSettingActivity's ButterKnife-annotated fields to views in its layout and routes
 * clicks on the interval row to onViewClicked. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time with a message naming the field. unbind undoes this by
 * clearing each field and the click listener.
 */
package com.prinero.runway.mvp.ui.home.device.run.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class VoiceSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private VoiceSettingActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the click listener after the
   * target's fields are nulled.
   */
  private View voicesetPinLlView;

  @UiThread
  public VoiceSettingActivity_ViewBinding(VoiceSettingActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSettingActivity_ViewBinding(final VoiceSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.voicesetVoice = Utils.findRequiredViewAsType(source, R.id.voiceset_voice, "field 'voicesetVoice'", SwitchButton.class);
    target.voicesetPin = Utils.findRequiredViewAsType(source, R.id.voiceset_pin, "field 'voicesetPin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.voiceset_pin_ll, "field 'voicesetPinLl' and method 'onViewClicked'");
    target.voicesetPinLl = Utils.castView(view, R.id.voiceset_pin_ll, "field 'voicesetPinLl'", LinearLayout.class);
    voicesetPinLlView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so rapid taps do not each open a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.voicesetSkb = Utils.findRequiredViewAsType(source, R.id.voiceset_skb, "field 'voicesetSkb'", SeekBar.class);
    target.voicesetKm = Utils.findRequiredViewAsType(source, R.id.voiceset_km, "field 'voicesetKm'", SwitchButton.class);
    target.voicesetTime = Utils.findRequiredViewAsType(source, R.id.voiceset_time, "field 'voicesetTime'", SwitchButton.class);
    target.voicesetCal = Utils.findRequiredViewAsType(source, R.id.voiceset_cal, "field 'voicesetCal'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    VoiceSettingActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicesetVoice = null;
    target.voicesetPin = null;
    target.voicesetPinLl = null;
    target.voicesetSkb = null;
    target.voicesetKm = null;
    target.voicesetTime = null;
    target.voicesetCal = null;

    // The listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    voicesetPinLlView.setOnClickListener(null);
    voicesetPinLlView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
