/*
 * Shows a promotional dialog for a sport activity, but only after its background image has been
 * downloaded. The bean's display flag, redirect, address, text and background URL drive what
 * appears. The dialog and its two click handlers are built first. The download callback then sets
 * the background and shows the dialog, so a failed download means the dialog never appears.
 */
package com.prinero.runway.mvp.ui.home.fragment.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.http.download.DownloadManager;
import com.lib.http.download.IOnDownloadListener;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.util.report.ReportManager;

import java.lang.ref.SoftReference;

public class DialogUtils {

    /**
     * 阿里运动活动-dialog
     */
    public static void showAliSportActiveDialog(Activity context, AliSportActiveBean bean) {
        // A null activity, a null bean or a bean whose display flag is false leaves nothing to
        // show, so the method returns before building a dialog or starting any download.
        if (context == null
                || bean == null
                || bean.is_display()==false) {
            return;
        }
        final BaseDialog dialog = BaseDialog.createDialog(context, R.layout.dialog_ali_sport_active);
        dialog.setOnClickListener(R.id.active_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 活动点击
                ReportManager.clickHomeAdDialog("0");
                // The click is reported with the same "0" code used when the dialog is shown, then
                // the page opens with an empty first argument and the bean's redirect, address and
                // text.
                HtmlAct.show(context, "", bean.getRedirect(), bean.getAddress(), bean.getText());
            }
        });
        dialog.setOnClickListener(R.id.dialog_close_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final View mLayout = dialog.getRootView().findViewById(R.id.active_ll);
        DownloadManager.getInstance().download(context, bean.getBackground(), new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                try {
                    // decodeFile can yield null for an unreadable file; then the background is
                    // left as it was, but the dialog is still reported and shown.
                    SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeFile(filePath));
                    if (softReference.get() != null) {
                        mLayout.setBackground(new BitmapDrawable(context.getResources(), softReference.get()));
                    }
                    ReportManager.showHomeAdDialog("0");
                    dialog.show(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
            }

            @Override
            public void onDownloadProgress(long l, long l1, int i) {
            }
        });
    }
}
