/*
 * Stand-in for the lib-zxing library (com.uuzuche.lib_zxing), written from this project's
 * callers.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;

public class CodeUtils {

    /** Fragment argument holding the layout the capture fragment inflates. */
    public static final String LAYOUT_ID = "layout_id";

    private static Context sAppContext;

    /**
     * Receives the outcome of a scan.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * Makes the capture fragment inflate layoutId instead of its default view.
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = captureFragment.getArguments() != null ? captureFragment.getArguments() : new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** Remembered by CaptureFragment so the flash light can be switched without a Context. */
    static void setContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Switches the torch of the first camera that has a flash unit. Does nothing when no capture
     * fragment has been shown yet or the device has no such camera.
     */
    public static void isLightEnable(boolean isEnable) {
        if (sAppContext == null) {
            return;
        }
        CameraManager manager = (CameraManager) sAppContext.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (hasFlash != null && hasFlash) {
                    manager.setTorchMode(id, isEnable);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
