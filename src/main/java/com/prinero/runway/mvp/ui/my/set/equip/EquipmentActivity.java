/*
 * One screen with three modes chosen by the "type" intent extra. In "list" mode it shows the
 * user's devices from the presenter and puts an add action in the toolbar. In "info" mode it shows
 * one device's serial and warranty months, and "add" mode shows the same card plus a button that
 * registers the device. initView relies on type having been read in initToolbarStyle. Instances
 * talk through EventBus: a successful add posts a string, and an instance in list mode reloads
 * when it receives one.
 */
package com.prinero.runway.mvp.ui.my.set.equip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.EquInfoBean;
import com.prinero.runway.bean.my.EquipmentBean;
import com.prinero.runway.mvp.ui.my.set.equip.adapter.EquipmentAdapter;
import com.prinero.runway.mvp.ui.my.set.equip.logic.EquipmentContract;
import com.prinero.runway.mvp.ui.my.set.equip.logic.EquipmentPresenter;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EquipmentActivity extends BaseActivity<EquipmentContract.View, EquipmentPresenter<EquipmentContract.View>> implements EquipmentContract.View {


    @BindView(R.id.rv_equipment)
    RecyclerView rv_equipment;
    @BindView(R.id.ll_equipment)
    LinearLayout ll_equipment;
    @BindView(R.id.tv_time_equipment)
    TextView tv_time_equipment;
    @BindView(R.id.tv_number_equipment)
    TextView tv_number_equipment;
    @BindView(R.id.bt_add_equipment)
    Button bt_add_equipment;
    @BindView(R.id.data_null)
    TextView data_null;

    /**
     * Mode from the intent: "list", "info" or "add"; any other value leaves the toolbar and body
     * in their layout defaults.
     */
    String type;
    /**
     * Backing list shared with the adapter; equipmentList replaces its contents in place so the
     * adapter keeps seeing the same list object.
     */
    private List<EquipmentBean> data = new ArrayList<>();
    EquipmentAdapter adapter;

    /**
     * Device shown in info and add modes, read from the parcelable extra; add mode sends its
     * fields to addEqu.
     */
    EquipmentBean bean;

    @Override
    protected EquipmentPresenter<EquipmentContract.View> createPresenter() {
        return new EquipmentPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_equipment;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "list":
                toolbarMenu.setVisibility(View.VISIBLE);
                toolbarMenu.setText(R.string.add);
                toolbar_title.setText(R.string.warranty_equipment);
                break;
            case "info":
                toolbar_title.setText(R.string.warranty_record);
                break;
            case "add":
                toolbar_title.setText(R.string.warranty_record);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every instance registers whatever its mode, so all of them receive posted strings;
        // getEvent ignores them unless in list mode.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        switch (type) {
            case "list":
                rv_equipment.setVisibility(View.VISIBLE);
                adapter = new EquipmentAdapter(data);
                rv_equipment.setLayoutManager(new LinearLayoutManager(this));
                rv_equipment.setAdapter(adapter);
                adapter.setOnClickListener(new EquipmentAdapter.onClickListener() {
                    @Override
                    public void onClicked(int position) {
                        Intent intent = new Intent(EquipmentActivity.this, EquipmentActivity.class);
                        intent.putExtra("EquipmentBean", data.get(position));
                        intent.putExtra("type", "info");
                        startActivity(intent);
                    }
                });
                presenter.getEquList(SPUtils.getUserId(this));
                break;
            case "info":
                ll_equipment.setVisibility(View.VISIBLE);
                bean = getIntent().getParcelableExtra("EquipmentBean");
                tv_number_equipment.setText(bean.getProduct_SN());
                tv_time_equipment.setText(getDate(bean.getStart_time(), bean.getEnd_time()));
                break;
            case "add":
                ll_equipment.setVisibility(View.VISIBLE);
                bt_add_equipment.setVisibility(View.VISIBLE);
                bean = getIntent().getParcelableExtra("EquipmentBean");
                tv_number_equipment.setText(bean.getProduct_SN());
                tv_time_equipment.setText(getDate(bean.getStart_time(), bean.getEnd_time()));
                break;
        }

    }

    /**
     * Treats both arguments as seconds since the epoch and formats only year and month in the
     * default time zone; for example, 0 and 31536000 give "1970-01 - 1971-01" in UTC.
     */
    private String getDate(long a, long b) {
        Date date = new Date(a * 1000L);
        Date date1 = new Date(b * 1000L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(date) + " - " + simpleDateFormat.format(date1);
    }

    @Override
    public void equipmentList(List<EquipmentBean> data) {
        // A null list is ignored, leaving the previous rows and the empty-message state as they
        // were.
        if (data == null) {
            return;
        }
        // An empty list shows data_null and still clears the rows below.
        if (data.size() <= 0) {
            data_null.setVisibility(View.VISIBLE);
        } else {
            data_null.setVisibility(View.GONE);
        }
        this.data.clear();
        this.data.addAll(data);
        // The adapter is created only in list mode, which is the only mode here that requests the
        // list.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void addEquipment(HttpResult httpResult) {
        // Code 1 is success: the screen closes and "success" is posted so a list-mode instance
        // reloads. The server message is toasted in every case.
        if (httpResult.getCode() == 1) {
            finish();
            EventBus.getDefault().post("success");
        }
        NToast.shortToast(httpResult.getMessage());
    }

    @Override
    public void equipmentInfo(EquInfoBean equInfoBean) {

    }

    /**
     * Any posted String lands here; its content is not checked.
     */
    @Subscribe
    public void getEvent(String message) {
        if (type.equals("list")) {
            presenter.getEquList(SPUtils.getUserId(this));
        }
    }

    @OnClick({R.id.toolbar_menu, R.id.bt_add_equipment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                startActivity(new Intent(this, AddEquActivity.class));
                break;
            case R.id.bt_add_equipment:
                // Start and end times are narrowed to int for the request.
                presenter.addEqu(SPUtils.getUserId(this), bean.getEq_type(), bean.getProduct_SN(), (int) bean.getStart_time(), (int) bean.getEnd_time());
                break;
        }
    }
}
