/*
 * Lets the user pick a product type and enter a serial number, asks the presenter for that
 * device's warranty period, and then opens EquipmentActivity in "add" mode with a filled
 * EquipmentBean. The chosen type lives in the type field: initView sets it to 1 with the matching
 * label, and the wheel dialog's confirm button overwrites it. The submit button follows the
 * edit-text checker's verdict, and its click sends user id, type and serial to getEquInfo. Only
 * the equipmentInfo callback does anything; the list and add callbacks are left empty here.
 */
package com.prinero.runway.mvp.ui.my.set.equip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wx.wheelview.widget.WheelView;
import com.prinero.runway.R;
import com.prinero.runway.adapter.EquWheelApadter;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;
import com.prinero.runway.bean.my.ProductTypeBean;
import com.prinero.runway.mvp.ui.my.set.equip.logic.EquipmentContract;
import com.prinero.runway.mvp.ui.my.set.equip.logic.EquipmentPresenter;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.ButtomDialogView;

import java.util.ArrayList;
import java.util.List;

public class AddEquActivity extends BaseActivity<EquipmentContract.View, EquipmentPresenter<EquipmentContract.View>> implements EquipmentContract.View {


    @BindView(R.id.rl_equ_add)
    RelativeLayout rl_equ_add;
    @BindView(R.id.tv_equ_add)
    TextView tv_equ_add;
    @BindView(R.id.et_equ_add)
    EditText et_equ_add;
    @BindView(R.id.bt_equ_add)
    Button bt_equ_add;

    /**
     * Choices for the wheel dialog, filled once in initData with type ids 1 and 2 and handed to
     * the wheel each time the dialog opens.
     */
    List<ProductTypeBean> data = new ArrayList<>();
    String name;
    /**
     * Product type id sent with the lookup and copied into the bean; it should match one of the
     * ids in data.
     */
    int type;

    @Override
    protected EquipmentPresenter<EquipmentContract.View> createPresenter() {
        return new EquipmentPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_equ_add;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.warranty_info);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        data.add(new ProductTypeBean(1, "星跃跑步机蓝牙版"));
        data.add(new ProductTypeBean(2, "星跃跑步机WIFI版"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to the first entry of data, so the shown label and the id the button sends
        // agree before any dialog choice.
        type = 1;
        tv_equ_add.setText("星跃跑步机蓝牙版");
        // The checker watches et_equ_add, and the callback below sets the button's enabled state
        // from its boolean result.
        new EditsCheckUtil.textChangeListener(bt_equ_add).addAllEditText(et_equ_add);
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean is) {
                bt_equ_add.setEnabled(is);
            }
        });
    }

    @Override
    public void equipmentList(List<EquipmentBean> data) {

    }

    @Override
    public void addEquipment(HttpResult httpResult) {

    }

    /**
     * Consumes the warranty lookup: builds a bean from the current type, the serial as typed and
     * the returned start and end times, which EquipmentActivity reads as seconds. It then opens
     * the confirmation screen and finishes, so Back does not return to this form.
     */
    @Override
    public void equipmentInfo(EquInfoBean equInfoBean) {
        EquipmentBean bean = new EquipmentBean();
        bean.setEq_name("");
        bean.setEq_type(type);
        bean.setProduct_SN(et_equ_add.getText().toString());
        bean.setStart_time(equInfoBean.getStart_time());
        bean.setEnd_time(equInfoBean.getEnd_time());
        Intent intent = new Intent(this, EquipmentActivity.class);
        intent.putExtra("EquipmentBean", bean);
        intent.putExtra("type", "add");
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.bt_equ_add, R.id.rl_equ_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_equ_add:
                // The serial text is sent exactly as typed, with no trimming.
                presenter.getEquInfo(SPUtils.getUserId(this), type, et_equ_add.getText().toString());
                break;
            case R.id.rl_equ_add:
                showPurposeDialog();
                break;
        }
    }

    /**
     * Inflates a new bottom dialog with a wheel over data on every call; Cancel only closes it,
     * while Sure copies the selected item's id and name into the fields and the label.
     */
    private void showPurposeDialog() {
        View view = View.inflate(this, R.layout.dialog_selectpurpose, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);
        WheelView wheelView = view.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new EquWheelApadter(this));
        // Three rows are visible at once.
        wheelView.setWheelSize(3);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(this, R.color.colorGray_999999);
        style.selectedTextColor = ContextCompat.getColor(this, R.color.colorBlack_333333);
        style.backgroundColor = Color.TRANSPARENT;
        wheelView.setStyle(style);

        ButtomDialogView myDialog = new ButtomDialogView(this, view, true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the wheel was given data, a list of ProductTypeBean.
                type = ((ProductTypeBean) wheelView.getSelectionItem()).getType();
                name = ((ProductTypeBean) wheelView.getSelectionItem()).getName();
                tv_equ_add.setText(name);
                myDialog.dismiss();
            }
        });
        // Data is supplied to each newly built wheel; nothing from an earlier opening is reused
        // except the fields it wrote.
        wheelView.setWheelData(data);
        myDialog.show();
    }
}
