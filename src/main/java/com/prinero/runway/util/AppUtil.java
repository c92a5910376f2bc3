/*
 * Static helpers for screen and device chores, and a bottom-sheet date picker built from three
 * wheels. The picker keeps its dialog, wheels, label lists and current picks in static fields, so
 * opening a second picker replaces the first one's state. Its wheel listeners rewrite that state
 * as the user scrolls: a year change reshapes the month wheel, and a year or month change rebuilds
 * the day list. The treadmill-clearing helpers drop a saved link. For BLE they disconnect through
 * BleUtils and BleManager; for Wi-Fi they blank the SPUtils settings and stop the default
 * AsyncServer.
 */
package com.prinero.runway.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.koushikdutta.async.AsyncServer;
import com.wx.wheelview.widget.WheelView;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.adapter.MyWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    private Dialog bottomDialog;
    /**
     * The picker on screen. The OK and cancel buttons act through it, and the dismiss listener
     * sets it back to null.
     */
    private static Dialog mBottomDialog;
    private static WheelView<String> mYear, mMonth, mDay;
    //控件选中的内容
    private static String mYearSel, mMonthSel, mDaySel;
    //滚轮上显示的内容
    private static List<String> mListYear, mListMonth, mListDay, mListMonth1;



    /**
     * Prefers the app's external cache directory. It falls back to the internal one when external
     * storage is not mounted or the external directory is null.
     */
    public static String getCacheDir(Context context) {
        if (context.getExternalCacheDir() != null && ExistSDCard()) {
            return context.getExternalCacheDir().toString();
        } else {
            return context.getCacheDir().toString();
        }
    }

    public static boolean ExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Makes the field focusable again, since losePoint turns that off, then gives it focus and
     * forces the soft keyboard up for it.
     */
    public static void searchPoint(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

    }

    //控件失去焦点并隐藏软键盘
    public static void losePoint(Context context, EditText editText) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setFocusable(false);
        // Asks to hide the keyboard only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Opens the picker preset to 1990, month 6, day 1.
     */
    public static void showBottomDialog(final Context context, final OnClickOkListener listener) {
        showBottomDialog(context,1990,6,1,listener);
    }

    /**
     * sYear, sMonth and sDay are plain numbers, with months and days counted from 1. The OK button
     * hands the three selected labels, suffixes included, to listener as one string.
     */
    public static void showBottomDialog(final Context context,final int sYear,final int sMonth,final int sDay, final OnClickOkListener listener) {
        Log.i("apputil", "showBottomDialog: ");
        mBottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_normal, null);
        mBottomDialog.setContentView(contentView);
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dialog dismissed after a newer picker took its place must not clear the newer
                // picker's fields.
                if (dialog != mBottomDialog) return;
                mBottomDialog = null;
                mYear = mMonth = mDay = null;
            }
        });
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width, and bottom gravity places it along the
        // lower edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        TextView ok = contentView.findViewById(R.id.bottom_dialog_ok);
        TextView btnCancel = contentView.findViewById(R.id.bottom_dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three labels are joined with no separator, and the sheet is closed before
                // the caller receives the value.
                String data = mYearSel + mMonthSel + mDaySel;
                mBottomDialog.cancel();
                listener.ok(data);
            }
        });

        mYear = (WheelView<String>) contentView.findViewById(R.id.wv_year);
        mMonth = (WheelView<String>) contentView.findViewById(R.id.wv_month);
        mDay = (WheelView<String>) contentView.findViewById(R.id.wv_day);
        setWheel(mYear, context);
        setWheel(mMonth, context);
        setWheel(mDay, context);
        final int startMonth = 1;
        final int startDay = 1;
        final int startYear = 1900;
        final int curYear = TimeUtil.getCurYear();
        final int curMonth = TimeUtil.getCurMonth();
        final int curDay = TimeUtil.getCurDay();
        mListYear = new ArrayList<String>();
        // Index 0 is the current year and each later index is one year earlier, down to 1901,
        // because the loop stops above startYear. That is why setSelection(curYear - sYear) lands
        // on sYear; for example, an sYear one before the current year gives index 1.
        for (int i = curYear; i > startYear; i--) {
            mListYear.add(i+"年");
        }
        mListMonth=new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            mListMonth.add(i+"月");
        }
        mListMonth1=new ArrayList<String>();
        // Holds months 1 through curMonth + 1 and is shown when the current year is picked. It is
        // a prefix of mListMonth, so its positions still index mListMonth correctly.
        for (int i = 1; i <= curMonth+1; i++) {
            mListMonth1.add(i+"月");
        }


        mYear.setWheelData(mListYear);
        mMonth.setWheelData(mListMonth);
        // Seeds the picks from each wheel's current position so the day wheel can be built before
        // the user touches anything.
        mYearSel = mListYear.get(mYear.getSelection());
        mMonthSel = mListMonth.get(mMonth.getSelection());


        mYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                mYearSel = mListYear.get(position);
                // Matches the year label to the current year by substring, and if it matches,
                // shows only months up to curMonth + 1.
                if(mYearSel.contains(curYear+"")){
                    mMonth.setWheelData(mListMonth1);
                }else {
                    mMonth.setWheelData(mListMonth);
                }
                // When both picks match the current year and month, the day list is cut off at
                // curDay.
                boolean isToday= mYearSel.contains(curYear+"")&&mMonthSel.contains(String.valueOf(curMonth+1));
                setDayWheel(mDay, mYearSel, mMonthSel,isToday,curDay);
            }

        });
        mMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                // Reads the full month list even while the shorter one is shown; positions agree
                // because the shorter list is a prefix.
                mMonthSel = mListMonth.get(position);
                boolean isToday= mYearSel.contains(curYear+"")&&mMonthSel.contains(String.valueOf(curMonth+1));
                setDayWheel(mDay, mYearSel, mMonthSel,isToday,curDay);
            }
        });
        mDay.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                mDaySel = mListDay.get(position);
            }
        });

        // Builds the first day list with no current-day cut-off, before the preset positions are
        // applied.
        setDayWheel(mDay, mYearSel, mMonthSel,false,curDay);

        // Each index is an offset from its list's start: years count back from curYear, while
        // months and days count up from 1.
        mYear.setSelection(curYear-sYear);
        mMonth.setSelection(sMonth - startMonth);
        mDay.setSelection(sDay - startDay);
        mBottomDialog.show();
    }

    /**
     * Strips the last character (the unit suffix) from the year and month labels to get numbers
     * for TimeUtil.getDayOfMonth. For example, a 30-day month with isToday true and curDay 12
     * yields days 1 to 12, otherwise days 1 to 30.
     */
    private static void setDayWheel(WheelView<String> dayWheel, String sYear, String sMonth,boolean isToday  ,int curDay) {

        mListDay = new ArrayList<String>();

        int dayMonth = TimeUtil.getDayOfMonth(sYear.substring(0, sYear.length() - 1), sMonth.substring(0, sMonth.length() - 1));
        for (int i = 1; i <=dayMonth; i++) {
            if(isToday){
                if(i<=curDay)
                mListDay.add(i+"日");
            }else {
                mListDay.add(i+"日");
            }
        }
        dayWheel.setWheelData(mListDay);
    }

    /**
     * Gives every wheel the same adapter and five visible rows, with text size 20 for the selected
     * row and 16 for the rest.
     */
    private static void setWheel(WheelView<String> wheel, Context context) {
        wheel.setWheelAdapter(new MyWheelAdapter(context));
        wheel.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        wheel.setStyle(style);
    }

    /**
     * Loads the typeface from assets on each call; setFontR does the same with the regular face.
     */
    public static void setFont(Context context,TextView textView){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"font/DINCond-Bold_1.ttf");
        textView.setTypeface(typeface);
    }
    public static void setFontR(Context context,TextView textView){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"font/DINCond-Regular_1.ttf");
            textView.setTypeface(typeface);
    }

    public interface OnClickOkListener {
        void ok(String data);
    }

    /**
     * Selectors for TreadmilSpClean: 0 clears the Bluetooth link and 1 the Wi-Fi link. Any other
     * value does nothing.
     */
    public static final int TREADMIL_BLE = 0;
    public static final int TREADMIL_WIFI_CP = 1;
    public static void TreadmilCleanAll(Context context){
        cleanWifiCP(context);
        cleanBle(context);
    }

    public static void TreadmilSpClean(Context context,int treadmil){
        switch (treadmil){
            case TREADMIL_BLE:
                cleanBle(context);
                break;
            case TREADMIL_WIFI_CP:
                cleanWifiCP(context);
                break;
                default:break;
        }
    }


    /**
     * Disconnects every connected device whose MAC equals the saved one, then blanks the saved MAC
     * even if nothing was connected.
     */
    private static void cleanBle(Context context){
        String treadmill_mac = SPUtils.getTreadmillMac(context);
        if (BleUtils.is_connected(treadmill_mac)) {
            List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice bleDevice : allConnectedDevice) {
                if (TextUtils.equals(bleDevice.getMac(), treadmill_mac)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }
        }
        SPUtils.setTreadmillMac(context,"");
    }

    /**
     * The shared isWifiConnected flag is reset only when the default AsyncServer was running and
     * got stopped.
     */
    private static void cleanWifiCP(Context context){
        SPUtils.setWifiHost(context,"");
        SPUtils.setWifiPort(context,-1);
        SPUtils.setWifiDeviceId(context,"");
        if(AsyncServer.getDefault().isRunning()){
            AsyncServer.getDefault().stop();
            TreadmillValue.isWifiConnected=false;
        }
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if ( gps || network ) {
            return true;
        }
        return false;
    }

    /**
     * From API 23 on, opens the system prompt to exempt this package if it is not already exempt.
     * Older versions do nothing, and the user's answer is not reported back.
     */
    public static void ignoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            boolean ignoreOptimized=powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            if (ignoreOptimized == false) {// 如果未忽略电池优化就跳到设置中
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The flag keeps the screen on only while this activity's window is showing.
     */
    public static void keepScreenLongLight(Activity activity){
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
