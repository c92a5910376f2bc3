/*
 * Edits the voice-announcement settings: a master switch, distance, time and calorie switches, an
 * announce interval picked in a dialog, and a volume seek bar. All settings live in one
 * VoiceSettingBean, read from JSON stored through SPUtils and mirrored into the widgets. Each
 * listener changes the bean in place and then calls postEvent, which broadcasts the bean on
 * EventBus and saves it back as JSON.
 */
package com.prinero.runway.mvp.ui.home.device.run.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.view.VoiceSettingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音设置
 */
public class VoiceSettingActivity extends BaseActivity {

	@BindView(R.id.voiceset_voice)
	SwitchButton voicesetVoice;
	@BindView(R.id.voiceset_pin)
	TextView voicesetPin;
	@BindView(R.id.voiceset_pin_ll)
	LinearLayout voicesetPinLl;
	@BindView(R.id.voiceset_skb)
	SeekBar voicesetSkb;
	@BindView(R.id.voiceset_km)
	SwitchButton voicesetKm;
	@BindView(R.id.voiceset_time)
	SwitchButton voicesetTime;
	@BindView(R.id.voiceset_cal)
	SwitchButton voicesetCal;
	/**
	 * The single settings object that every listener changes; postEvent publishes this same
	 * instance.
	 */
	private VoiceSettingBean voiceSettingBean;

	@Override
	protected int returnContentView() {
		return R.layout.activity_voicesetting;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		String voiceSetting = SPUtils.getVoiceSetting(this);
		// An empty stored string yields a default bean; otherwise the saved JSON is parsed.
		voiceSettingBean = TextUtils.isEmpty(voiceSetting) ? new VoiceSettingBean()
				: GsonJsonTools.json2Obj(voiceSetting, VoiceSettingBean.class);
		showData();
	}

	private void showData() {
		voicesetVoice.setCheckedImmediately(voiceSettingBean.isOpenVoice());
		Logger.d(voiceSettingBean.getVoiceHzKm());
		// Interval type 0 means announcing by distance and 1 means by minutes, the same codes
		// onSelect writes.
		if (voiceSettingBean.getVoiceHzType() == 0) {
			voicesetPin.setText(getString(R.string.voice_announce_per_mile, String.valueOf(voiceSettingBean.getVoiceHzKm())));
		} else {//按分钟播报
			voicesetPin.setText(getString(R.string.voice_announce_per_minute, voiceSettingBean.getVoiceHzTime()));
		}
		voicesetKm.setCheckedImmediately(voiceSettingBean.isOpenKm());
		voicesetTime.setCheckedImmediately(voiceSettingBean.isOpenTime());
		voicesetCal.setCheckedImmediately(voiceSettingBean.isOpenCal());
		// Volume is kept as a fraction and shown as a percentage: 0.75 becomes progress 75, and
		// the cast truncates, so 0.759 also shows 75.
		voicesetSkb.setProgress((int) (voiceSettingBean.getVoiceHigh() * 100));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		voicesetVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Turning voice on while all three item switches are off would leave nothing to
				// announce, so distance and time are switched on while calorie stays off.
				if (b && !voicesetKm.isChecked() && !voicesetTime.isChecked() && !voicesetCal.isChecked()) {
					voicesetKm.setChecked(true);
					voicesetTime.setChecked(true);
					voiceSettingBean.setOpenKm(true);
					voiceSettingBean.setOpenTime(true);
				}
				// The item switches can be changed only while voice is on.
				voicesetKm.setEnabled(b);
				voicesetTime.setEnabled(b);
				voicesetCal.setEnabled(b);

				voiceSettingBean.setOpenVoice(b);
				postEvent();
			}
		});
		voicesetKm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				voiceSettingBean.setOpenKm(b);
				postEvent();
			}
		});
		voicesetTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				voiceSettingBean.setOpenTime(b);
				postEvent();
			}
		});
		voicesetCal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				voiceSettingBean.setOpenCal(b);
				postEvent();
			}
		});

		voicesetSkb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				// Converts back to a fraction, so progress 60 gives 0.6. The bean changes on every
				// step but is posted and saved only when the drag ends.
				voiceSettingBean.setVoiceHigh(i * 0.01);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				postEvent();
			}
		});
	}

	@Override
	protected void initToolbarStyle() {
		super.initToolbarStyle();
		toolbar_title.setText(R.string.voice_setting);
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter; this screen works only through SPUtils and EventBus.
		return null;
	}

	@Override
	protected boolean setLightStatusBar() {
		return true;
	}

	/**
	 * Opens the interval dialog preset with the current type and both interval values; the choice
	 * is handled in onSelect.
	 */
	@OnClick(R.id.voiceset_pin_ll)
	public void onViewClicked() {
		new VoiceSettingDialog(VoiceSettingActivity.this, voiceSettingBean.getVoiceHzType(), voiceSettingBean.getVoiceHzKm(),
				voiceSettingBean.getVoiceHzTime(), new VoiceSettingDialog.OnSelectListener() {
			@Override
			public void onSelect(String name, String value) {
				// The row shows the picked text as it is, unit included.
				voicesetPin.setText(getString(R.string.voice_announce_per, "" + value));
				// Any name other than the distance label is treated as a minute interval.
				if (StringTools.equals(name, getString(R.string.announce_by_distance))) {
					// The regex cuts everything from the first character that is neither a digit
					// nor a dot, so "1.5 km" parses as 1.5. A value that is empty or starts with a
					// unit makes parseDouble throw.
					voiceSettingBean.setVoiceHzType(0);
					//按公里播报
					voiceSettingBean.setVoiceHzKm(Double.parseDouble(value.replaceAll("[^0-9.].*", "")));
				} else {//按分钟播报
					voiceSettingBean.setVoiceHzType(1);
					// The number before the unit ("10分钟", "10 min") must be an integer or parseInt
					// throws.
					voiceSettingBean.setVoiceHzTime(Integer.parseInt(value.replaceAll("[^0-9].*", "")));
				}
				postEvent();
			}
		});
	}

	/**
	 * Every setting change ends here. Subscribers receive the bean first, and then the same state
	 * is saved as JSON.
	 */
	private void postEvent() {
		EventBus.getDefault().post(voiceSettingBean);
		SPUtils.setVoiceSetting(this, GsonJsonTools.object2Json(voiceSettingBean));
	}
}
