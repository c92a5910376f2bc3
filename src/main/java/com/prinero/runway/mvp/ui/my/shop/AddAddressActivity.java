/*
 * Edits a shipping address, either creating one or, when the starting intent flags modification,
 * updating or deleting the address passed in. Choosing the region starts a chain of presenter
 * callbacks: province data arrives, the first province is selected and its cities requested, then
 * the first city's areas are requested. The area reply either opens a three-wheel bottom picker or
 * refreshes it if it is already open. The wheels write positions, names and codes into shared
 * fields, which the confirm button joins into a label and save copies into the request. Save
 * checks the form in a fixed order and stops at the first problem with a toast.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.SwitchButton;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.device.KeyboardUtils;
import com.lib.utils.input.InputUtil;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ClickUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.req.AddAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.req.ModifyAddressReq;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.AddressPubResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;
import com.prinero.runway.mvp.ui.my.shop.contract.AddAddressContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.AddAddresssPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Presenter(value = {AddAddresssPresenter.class})
public class AddAddressActivity extends BaseActivity<AddAddressContract.IPresenter> implements AddAddressContract.IView {

    // Set from the intent in init; it decides between modify and add in save and whether the
    // delete entry is shown.
    private boolean isModify;

    private EditText et_nickname;
    private EditText et_phone;
    private EditText et_detail_address;
    private FrameLayout fl_address;
    private TextView tv_province;
    private LinearLayout ll_set_defaut_address;
    private SwitchButton mDiscountSwitchBtn;
    private TextView tv_del_address;

    // Region label shown in tv_province; it comes from the stored address when modifying, or is
    // built by the picker's confirm button.
    private String totalProvince;
    private String detailAddress;
    // Mirrors the switch and is sent as "1" or "0" in either request.
    private boolean isDefault;

    private MyAddressResp myAddressResp;

    // Each Resps list is filled together with its Strs list in the same order, so a wheel index
    // picks both the displayed name and the matching code. The lists are cleared and refilled on
    // each response, never replaced.
    private List<AddressPubResp> provinceResps = new ArrayList<>();
    private List<String> provinceStrs = new ArrayList<>();
    private List<AddressPubResp> cityResps = new ArrayList<>();
    private List<String> cityStrs = new ArrayList<>();
    private List<AddressPubResp> areaResps = new ArrayList<>();
    private List<String> areaStrs = new ArrayList<>();

    private int pID; // 所选省份的位置
    private int cID; // 所选城市的位置
    private int aID; // 所选区的位置
    private String p_id; // 所选省份的ID
    private String c_id; // 所选城市的ID
    private String a_id; // 所选区的ID
    private String provinceName = ""; // //选中省份
    private String cityName = ""; // //选中城市
    private String areaName = ""; // //选中的区

    // Kept between callbacks; whether it is showing decides if an area response refreshes the
    // wheels or builds a new picker.
    private Dialog dialog;
    private WheelView options1;
    private WheelView options2;
    private WheelView options3;

    private LinearLayout ll_container;

    private TextView txt_right_btn;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void onClickDispatch(View view) {
        KeyboardUtils.hideIMM(mContext, et_nickname);
        KeyboardUtils.hideIMM(mContext, et_phone);
        KeyboardUtils.hideIMM(mContext, et_detail_address);
        int vId = view.getId();
        // When modifying, tapping the region row first replaces the stored label with a prompt. It
        // then starts the province, city and area request chain that ends by opening the picker.
        if (vId == R.id.fl_address) {
            if (isModify) {
                tv_province.setText("请选择");
            }
            getPresenter().getProvinceData();
        }
        if (vId == R.id.tv_del_address) {
            showDelDialog();
            return;
        }
    }

    private void showDelDialog() {
        if (DeviceUtils.isActivityDestroy(AddAddressActivity.this)) {
            return;
        }
        CommonTipDialog.create(AddAddressActivity.this)
                .setTitle(R.string.tip)
                .setMessage(R.string.dialog_del_confirm)
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton(R.string.cancel, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.cancel();
                    }
                })
                .setRightButtonTextColor(R.color.color_FF5A5F)
                .setRightButton(R.string.confirm, new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.cancel();
                        // Deletion is requested only when an address with a non-empty id was
                        // passed in; otherwise confirming just closes the dialog.
                        if (myAddressResp != null && !TextUtils.isEmpty(myAddressResp.getAddress_id())) {
                            getPresenter().delAddressItem(myAddressResp.getAddress_id());
                        }

                    }
                })
                .show(AddAddressActivity.this);
    }


    @Override
    public void init() {
        // The extras "key_boolean" and "key_bean" must be supplied by whoever opens this screen in
        // modify mode.
        isModify = getIntent().getBooleanExtra("key_boolean", false);
        if (isModify) {
            myAddressResp = (MyAddressResp) getIntent().getSerializableExtra("key_bean");
            // Seeding a_id from the stored code lets save pass its region check without the user
            // reopening the picker.
            a_id = myAddressResp.getCity_code();
        }
    }

    @Override
    public void initView() {
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        fl_address = (FrameLayout) findViewById(R.id.fl_address);
        tv_province = (TextView) findViewById(R.id.tv_province);
        ll_set_defaut_address = (LinearLayout) findViewById(R.id.ll_set_defaut_address);
        mDiscountSwitchBtn = (SwitchButton) findViewById(R.id.sv_default);
        tv_del_address = (TextView) findViewById(R.id.tv_del_address);

        // Only the name and detail fields get the emoji filter; the phone field has none.
        et_nickname.setFilters(new InputFilter[]{InputUtil.emojiFilter});
        et_detail_address.setFilters(new InputFilter[]{InputUtil.emojiFilter});

    }

    @Override
    public void initListener() {
        tv_del_address.setOnClickListener(this);
        fl_address.setOnClickListener(this);
        ll_set_defaut_address.setOnClickListener(this);

        mDiscountSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isDefault = true;
                } else {
                    isDefault = false;
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        if (isModify && myAddressResp != null) {
            et_nickname.setText(myAddressResp.getName());
            et_phone.setText(myAddressResp.getContact_phone());

            a_id = myAddressResp.getCity_code();
            totalProvince = myAddressResp.getAddress_name();
            tv_province.setText(totalProvince);

            detailAddress = myAddressResp.getAddress_detail();
            et_detail_address.setText(detailAddress);

            // Only the exact string "1" counts as default; any other value, such as "0", leaves
            // the switch off.
            isDefault = myAddressResp.getIs_default().equals("1");
            if (isDefault) {
                mDiscountSwitchBtn.setChecked(true);
            } else {
                mDiscountSwitchBtn.setChecked(false);
            }

            // The delete entry is visible only in modify mode with an address present.
            tv_del_address.setVisibility(View.VISIBLE);
        } else {
            tv_del_address.setVisibility(View.GONE);
        }

        String title = "我的收货地址";
        setupNavigationView().initBaseNavigation(this, title);

        // The save button lives in the navigation bar built by the base activity and is looked up
        // by its id after build().
        txt_right_btn = (TextView) setupNavigationView().build().findViewById(R.id.txt_right_btn);
        txt_right_btn.setVisibility(View.VISIBLE);
        txt_right_btn.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF5A5F));
        txt_right_btn.setText("保存");
        txt_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save runs only when ClickUtil.isFastClick(1000) returns true.
                if (ClickUtil.isFastClick(1000)) {
                    save();
                }
            }
        });
    }

    // Accepts a number only when it is non-empty, starts with "1" and is exactly 11 characters
    // long. For example, "13812345678" passes, while "1381234567" (10 characters) and
    // "23812345678" fail.
    public boolean checkPhomeNumberFormat(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.startsWith("1") && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    private void save() {
        KeyboardUtils.hideIMM(mContext, et_nickname);
        KeyboardUtils.hideIMM(mContext, et_phone);
        KeyboardUtils.hideIMM(mContext, et_detail_address);

        // Checks run in this order: name, empty phone, phone format, region, detail address. The
        // first failure shows its toast and returns, so at most one message appears per tap.
        String nickname = et_nickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("姓名不能为空");
            return;
        }

        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机不能为空");
            return;
        }

        if (!checkPhomeNumberFormat(phone)) {
            ToastUtils.show("请填写正确的手机号");
            return;
        }

        // a_id serves as the region check. init and setViewsValue seed it, each area response sets
        // it to the first area's code and the area wheel overwrites it. Cancelling the picker or
        // an empty area list leaves it empty, so saving stops here.
        if (TextUtils.isEmpty(a_id)) {
            ToastUtils.show("请选择所在地区");
            return;
        }

        detailAddress = et_detail_address.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        // 更新收货地址
        if (isModify) {
            // A modify request needs the stored address id; without one, only a toast is shown and
            // nothing is sent.
            if (myAddressResp != null && !TextUtils.isEmpty(myAddressResp.getAddress_id())) {
                ModifyAddressReq req = new ModifyAddressReq();
                req.address_id = myAddressResp.getAddress_id();
                req.province_id = p_id;
                req.city_id = c_id;
                req.area_id = a_id;
                req.address = detailAddress;
                req.is_default = (isDefault ? "1" : "0");
                req.consignee_name = nickname;
                req.consignee_phone = phone;
                getPresenter().modifyAddress(req);
            } else {
                ToastUtils.show("传输数据为空");
            }

        } else { // 保存收货地址
            // The add request carries the same fields as the modify request, minus an address id.
            AddAddressReq addAddressReq = new AddAddressReq();
            addAddressReq.province_id = p_id;
            addAddressReq.city_id = c_id;
            addAddressReq.area_id = a_id;
            addAddressReq.address = detailAddress;
            addAddressReq.is_default = isDefault ? "1" : "0";
            addAddressReq.consignee_name = nickname;
            addAddressReq.consignee_phone = phone;
            getPresenter().saveAddress(addAddressReq);
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String errorMsg) {
        // The loading dialog is hidden before the toast, so a failed request doesn't leave it on
        // screen.
        hideLoadingDialog();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void getProvinceDataSuccess(List<AddressPubResp> provinceList) {
        // Selecting the first province and zeroing all three positions makes the picker open at
        // the top of each wheel. The city request for that province continues the chain.
        provinceResps.clear();
        provinceResps.addAll(provinceList);
        provinceStrs.clear();
        for (AddressPubResp provinceResp : provinceList) {
            provinceStrs.add(provinceResp.getArea_name());
        }
        provinceName = provinceStrs.get(0);
        // 所选省份的ID
        p_id = provinceList.get(0).getCity_code();
        pID = 0;
        cID = 0;
        aID = 0;
        getPresenter().getCityData(p_id);
    }

    @Override
    public void getCityDataSuccess(List<AddressPubResp> cityList) {
        cityResps.clear();
        cityResps.addAll(cityList);
        cityStrs.clear();
        for (AddressPubResp cityResp : cityList) {
            cityStrs.add(cityResp.getArea_name());
        }
        // With no cities, the city name and id are cleared and the area step runs directly with an
        // empty list, so the picker still opens or refreshes without another request.
        if (cityList.isEmpty()) {
            cityName = "";
            c_id = "";
            getAreaDataSuccess(new ArrayList<AddressPubResp>());
            return;
        }
        cityName = cityStrs.get(0);
        // 所选城市的ID
        c_id = cityList.get(0).getCity_code();
        getPresenter().getAreaData(c_id);
    }

    @Override
    public void getAreaDataSuccess(List<AddressPubResp> areaList) {
        areaResps.clear();
        areaResps.addAll(areaList);
        areaStrs.clear();
        for (AddressPubResp areaResp : areaList) {
            areaStrs.add(areaResp.getArea_name());
        }
        // Example: areas [X, Y] give areaName X and X's code as a_id; an empty list gives "" for
        // both.
        areaName = areaStrs.isEmpty() ? "" : areaStrs.get(0);
        // 所选区的ID
        a_id = areaList.isEmpty() ? "" : areaList.get(0).getCity_code();
        // This response ends every chain, whether it started from the region row or from either
        // upper wheel, so this is where the picker is rebuilt or refreshed in place.
        if ((dialog != null && dialog.isShowing())) {
            setOptions();
        } else {
            showProvinceCityArea();
        }
    }

    @Override
    public void saveAddressSuccess() {
        ToastUtils.show("保存成功");
        // Posts an event with code 2012 before closing; the delete callback below posts the same
        // code followed by 2014.
        EventBus.getDefault().post(new EventBusUtils.Events<Integer>(2012));
        finish();
    }

    @Override
    public void delAddressItemCallback() {
        ToastUtils.show("删除成功");
        EventBus.getDefault().post(new EventBusUtils.Events<Integer>(2012));
        EventBus.getDefault().post(new EventBusUtils.Events<Integer>(2014));
        finish();
    }

    // Clears the three codes and wheel positions when the picker is cancelled, which leaves a_id
    // empty, so save asks for a region again.
    private void resetAddressID() {
        p_id = "";
        c_id = "";
        a_id = "";
        pID = 0;
        cID = 0;
        aID = 0;
    }

    private void showProvinceCityArea() {
        // 自定义布局
        View contentView = View.inflate(mContext, R.layout.dialog_pickerview_province, null);

        dialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // Bottom gravity with MATCH_PARENT width makes the picker a full-width sheet at the bottom
        // of the screen.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.BaseAnim);
        dialog.setCanceledOnTouchOutside(true); // 点击Dialog外部时关闭
        // Tapping outside also cancels the dialog, so this listener resets the selection the same
        // way the cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                resetAddressID();
            }
        });

        // The dialog is shown only while the activity is alive, but the wheels below are looked up
        // and bound either way.
        if (!DeviceUtils.isActivityDestroy(mContext)) {
            dialog.show();
        }

        TextView dialog_tv_cancel = (TextView) dialog.findViewById(R.id.dialog_tv_cancel);
        TextView dialog_tv_confirm = (TextView) dialog.findViewById(R.id.dialog_tv_confirm);

        options1 = (WheelView) dialog.findViewById(R.id.options1);
        options2 = (WheelView) dialog.findViewById(R.id.options2);
        options3 = (WheelView) dialog.findViewById(R.id.options3);

        dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also fires the cancel listener set above, so the reset runs there too;
                // repeating it only reassigns the same constants.
                dialog.cancel();
                resetAddressID();
            }
        });
        dialog_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Joins the three chosen names with spaces, e.g. "P C A". With no cities the city
                // and area names are empty, giving "P" followed by two spaces. Confirming keeps
                // the codes, unlike cancel.
                totalProvince = provinceName + " " + cityName + " " + areaName;
                tv_province.setText(totalProvince);
            }
        });

        setOptions();
    }

    // Rebinds all three wheels to fresh adapters over the current name lists and restores the
    // stored positions. It runs when the picker is first built and again after each area response
    // while it is showing.
    private void setOptions() {
        options1.setAdapter(new ArrayWheelAdapter<>(provinceStrs));
        options1.setCurrentItem(pID);
        options1.setIsOptions(true);
        options1.setCyclic(false);
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Choosing a province records it and asks for its cities. The reply chain selects
                // the first city and area, then calls setOptions again with the zeroed cID and
                // aID.
                pID = index;
                provinceName = provinceStrs.get(index);
                p_id = provinceResps.get(index).getCity_code();
                getPresenter().getCityData(p_id);

                cID = 0;
                aID = 0;
            }
        });

        options2.setVisibility(View.VISIBLE);
        options2.setAdapter(new ArrayWheelAdapter<>(cityStrs));
        options2.setCurrentItem(cID);
        options2.setIsOptions(true);
        options2.setCyclic(false);
        options2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Choosing a city only refetches its areas; the province stays as picked.
                cID = index;
                cityName = cityStrs.get(index);
                c_id = cityResps.get(index).getCity_code();
                getPresenter().getAreaData(c_id);
                aID = 0;
            }
        });

        options3.setVisibility(View.VISIBLE);
        options3.setAdapter(new ArrayWheelAdapter<>(areaStrs));
        options3.setCurrentItem(aID);
        options3.setIsOptions(true);
        options3.setCyclic(false);
        options3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The area wheel ends the chain: its code becomes a_id, which save sends as
                // area_id.
                aID = index;
                areaName = areaStrs.get(index);
                a_id = areaResps.get(index).getCity_code();
            }
        });

    }
}
