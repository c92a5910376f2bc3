/*
 * Connects SettingDataActivity's view fields to views in a layout: the constructor looks up each
 * id in the source view and assigns it, and unbind clears the same fields. Each lookup uses
 * Butterknife's findRequiredViewAsType, which throws when the id is missing or the view has
 * another type, naming the field in the message. The base class binding runs first in the
 * constructor and last in unbind.
 */
package com.prinero.runway.mvp.ui.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.RulerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingDataActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private SettingDataActivity target;

    @UiThread
    public SettingDataActivity_ViewBinding(SettingDataActivity target) {
        // Binds against the whole window through its decor view, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingDataActivity_ViewBinding(SettingDataActivity target, View source) {
        // Base class fields are bound before this activity's own fields.
        super(target, source);
        this.target = target;
        
        // The quoted string is used only in the error message when the lookup fails.
        target.mCivIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'mCivIcon'", CircleImageView.class);
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        target.mLayoutSetNickname = Utils.findRequiredViewAsType(source, R.id.layout_set_nickname, "field 'mLayoutSetNickname'", LinearLayout.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_set_birthday, "field 'mTvBirthday'", TextView.class);
        target.mLayoutSetSex = Utils.findRequiredViewAsType(source, R.id.layout_set_sex, "field 'mLayoutSetSex'", LinearLayout.class);
        target.mRvHeight = Utils.findRequiredViewAsType(source, R.id.rv_height, "field 'mRvHeight'", RulerView.class);
        target.mRvWeight = Utils.findRequiredViewAsType(source, R.id.rv_weight, "field 'mRvWeight'", RulerView.class);
        target.mLayoutBodyInfo = Utils.findRequiredViewAsType(source, R.id.layout_body_info, "field 'mLayoutBodyInfo'", LinearLayout.class);
        target.mLayoutSetInterest = Utils.findRequiredViewAsType(source, R.id.layout_set_interest, "field 'mLayoutSetInterest'", LinearLayout.class);
        target.mSettingBt = Utils.findRequiredViewAsType(source, R.id.setting_bt, "field 'mSettingBt'", Button.class);
        target.mRlvPurpose = Utils.findRequiredViewAsType(source, R.id.rlv_purpose, "field 'mRlvPurpose'", RecyclerView.class);
        target.mRlvInterest = Utils.findRequiredViewAsType(source, R.id.rlv_interest, "field 'mRlvInterest'", RecyclerView.class);
        target.mSettingRbMan = Utils.findRequiredViewAsType(source, R.id.setting_rb_man, "field 'mSettingRbMan'", RadioButton.class);
        target.mSettingRbWoman = Utils.findRequiredViewAsType(source, R.id.setting_rb_woman, "field 'mSettingRbWoman'", RadioButton.class);
        target.mSettingRgSex = Utils.findRequiredViewAsType(source, R.id.setting_rg_sex, "field 'mSettingRgSex'", RadioGroup.class);
        target.mLayoutSetPurpose = Utils.findRequiredViewAsType(source, R.id.layout_set_purpose, "field 'mLayoutSetPurpose'", LinearLayout.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingDataActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the activity.
        this.target = null;

        target.mCivIcon = null;
        target.mEtNickname = null;
        target.mLayoutSetNickname = null;
        target.mTvBirthday = null;
        target.mLayoutSetSex = null;
        target.mRvHeight = null;
        target.mRvWeight = null;
        target.mLayoutBodyInfo = null;
        target.mLayoutSetInterest = null;
        target.mSettingBt = null;
        target.mRlvPurpose = null;
        target.mRlvInterest = null;
        target.mSettingRbMan = null;
        target.mSettingRbWoman = null;
        target.mSettingRgSex = null;
        target.mLayoutSetPurpose = null;
        target.tv_next = null;

        // The base class fields are cleared last, the reverse of the binding order.
        super.unbind();
    }
}
