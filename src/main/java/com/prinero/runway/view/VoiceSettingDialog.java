/*
 * Builds and immediately shows a bottom dialog with two linked wheels for choosing how voice
 * announcements are triggered. The first wheel holds the two mode labels, and the second holds the
 * distance or time options for whichever mode is selected. The constructor preselects both wheels
 * from the caller's current mode and value. The confirm button passes the two selected strings to
 * the listener and then dismisses.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;
import com.prinero.runway.R;
import com.prinero.runway.adapter.MyWheelAdapterVoiceset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VoiceSettingDialog {

    /**
     * Holds the application context rather than the caller's, and is used only for the string and
     * array lookups in getData1 and getData2.
     */
    private Context mContext;

    /**
     * Filled as a side effect of getData2(), which the constructor calls before the preselection
     * loops read these arrays; until then they are null.
     */
    private String[] kms;
    private String[] times;

    /**
     * Compared with the constructor's type argument; any value other than ANNOUNCE_BY_DISTANCE is
     * handled as by-time.
     */
    public final int ANNOUNCE_BY_DISTANCE = 0;
    public final int ANNOUNCE_BY_TIME = 1;

    public interface OnSelectListener {

        /**
         * type is the localized mode label and value is the option text as displayed, not an index
         * or a parsed number.
         */
        void onSelect(String type, String value);
    }

    public VoiceSettingDialog(final Context context, int type, double currentKm, int currentTime, final OnSelectListener listener) {
        this.mContext = context.getApplicationContext();
        View view = View.inflate(context, R.layout.dialog_selectvoicesetting, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.sure);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview);
        MyWheelAdapterVoiceset myWheelAdapter1 = new MyWheelAdapterVoiceset(context);
        wheelView.setWheelAdapter(myWheelAdapter1); //文本数据源
        wheelView.setWheelSize(5);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.textColor = ContextCompat.getColor(context, R.color.colorGray_999999);
        wheelViewStyle.selectedTextColor = ContextCompat.getColor(context, R.color.colorBlack_333333);
        wheelViewStyle.backgroundColor = Color.TRANSPARENT;

        wheelView.setStyle(wheelViewStyle);

        wheelView.setWheelData(getData1()); //文本数据源

        final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelview1);
        MyWheelAdapterVoiceset myWheelAdapter = new MyWheelAdapterVoiceset(context);
        wheelView2.setWheelAdapter(myWheelAdapter); //文本数据源
        wheelView2.setWheelSize(5);
        wheelView2.setStyle(wheelViewStyle);

        // Seeds the second wheel with the list for the first wheel's current row; after the join
        // below, moving the first wheel swaps the second wheel's list, with the label strings as
        // map keys.
        wheelView2.setWheelData(getData2().get(getData1().get(wheelView.getSelection())));
        wheelView.join(wheelView2);
        wheelView.joinDatas(getData2());

        if (type == ANNOUNCE_BY_DISTANCE) {
            wheelView.setSelection(0);

            for (int i = 0; i < kms.length; i++) {
                // Matching is by substring on the double's string form, so 2.0 becomes "2.0" and
                // only an entry containing that text is selected; with no match the second wheel
                // keeps its default row.
                if (kms[i].contains(currentKm + "")) {
                    wheelView2.setSelection(i);
                    break;
                }
            }

        } else {
            wheelView.setSelection(1);

            for (int i = 0; i < times.length; i++) {
                // With no break, the last entry whose text contains the number wins; a value of 5
                // is matched by any entry containing "5", including one containing "15".
                if (times[i].contains(currentTime + "")) {
                    wheelView2.setSelection(i);
                }
            }

        }

        final ButtomDialogView myDialog = new ButtomDialogView(context, view, true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The casts hold because both wheels are fed String lists.
                    listener.onSelect((String) wheelView.getSelectionItem(), (String) wheelView2.getSelectionItem());
                }
                myDialog.dismiss();

            }
        });

        myDialog.show();
    }

    private List<String> getData1() {
        List<String> data = new ArrayList<>();
        data.add("" + mContext.getString(R.string.announce_by_distance));
        data.add("" + mContext.getString(R.string.announce_by_time));

        return data;
    }

    private HashMap<String, List<String>> getData2() {
        HashMap<String, List<String>> data = new HashMap<>();


        kms = mContext.getResources().getStringArray(R.array.announce_distance_list);
        times = mContext.getResources().getStringArray(R.array.announce_time_list);

        // Keys are the same labels shown on the first wheel, so the selected label text finds its
        // option list.
        data.put(getData1().get(0), Arrays.asList(kms));
        data.put(getData1().get(1), Arrays.asList(times));
        return data;

    }
}
