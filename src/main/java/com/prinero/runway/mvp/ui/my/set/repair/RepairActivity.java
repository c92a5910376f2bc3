/*
 * Hosts the online repair screens in one fragment container. It starts with the repair list, opens
 * a detail fragment when a list item is tapped, and opens a repair request form when the toolbar
 * menu is tapped. The menu button is meant to show only while the back stack is empty, so each
 * switch hides it and the back handler shows it again once the stack is empty.
 */
package com.prinero.runway.mvp.ui.my.set.repair;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.mvp.ui.my.set.repair.fragment.RepairDetailFragment;
import com.prinero.runway.mvp.ui.my.set.repair.fragment.RepairListFragment;
import com.prinero.runway.mvp.ui.my.set.repair.fragment.RepairRequestFragment;

public class RepairActivity extends BaseActivityNoPresenter {

    @BindView(R.id.repair_fragment_container)
    RelativeLayout mContainer;

    @Override
    protected int returnContentView() {

        return R.layout.activity_repair_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list fragment is added without a back stack entry, so it stays as the base screen
        // and Back from it leaves the activity.
        RepairListFragment fragment = RepairListFragment.newInstance(new RepairListFragment.onItemOnClickListener() {
            @Override
            public void onItemClicked(RepairBean repairBean) {
                switchToRepairDetail(repairBean);
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.repair_fragment_container, fragment).commit();
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    private void switchToRepairDetail(RepairBean repairBean) {
        // A null item opens nothing and leaves the menu visible.
        if (repairBean == null) return;
        RepairDetailFragment fragment = RepairDetailFragment.newInstance(repairBean);
        // Adds on top rather than replacing, so the list stays beneath the detail and reappears
        // when this entry is popped.
        getSupportFragmentManager().beginTransaction().add(R.id.repair_fragment_container, fragment).addToBackStack(null).commit();
        toolbarMenu.setVisibility(View.GONE);
    }

    private void switchToSubmitRepair() {
        RepairRequestFragment fragment = RepairRequestFragment.newInstance();
        // Replace removes whatever is in the container, and popping this entry restores it.
        getSupportFragmentManager().beginTransaction().replace(R.id.repair_fragment_container, fragment).addToBackStack(null).commit();
        toolbarMenu.setVisibility(View.GONE);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.online_repair);
        toolbarMenu.setText(R.string.apply);
        toolbarMenu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                switchToSubmitRepair();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops one entry per press. For example, with the list plus a detail (one entry), Back
        // pops to zero entries and the menu reappears.
        if (fm.getBackStackEntryCount() >= 1) {
            fm.popBackStackImmediate();
            if (fm.getBackStackEntryCount() == 0) {
                toolbarMenu.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

}
