package com.prinero.runway.mvp.ui.college.food.scan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lib.utils.device.DeviceUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prinero.runway.R;

public class CustomCaptureFragment extends CaptureFragment implements View.OnClickListener {

    View mStatusBarView;
    private ImageButton mHomeScanFlashLightBtn;
    private boolean isLight;//记录闪关灯状态

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        initView(root);

        return root;
    }

    private void initView(View v) {
        mStatusBarView = v.findViewById(R.id.status_bar_view);
        mHomeScanFlashLightBtn = (ImageButton) v.findViewById(R.id.home_scan_flash_light_btn);

        ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        mStatusBarView.setLayoutParams(layoutParams);
        v.findViewById(R.id.navigation_back_btn).setOnClickListener(this);
        mHomeScanFlashLightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_back_btn:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isLight)
            CodeUtils.isLightEnable(false);
    }

}
