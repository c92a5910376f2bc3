/*
 * Builds a menu dialog whose background is a blurred screenshot of the calling activity, with a
 * title and a three-column grid of RunDialogItemBean entries. The constructor does all capture,
 * blur and adapter setup once; showDialog attaches the item click listener and displays the
 * dialog, and dissmiss closes it.
 */
package com.prinero.runway.mvp.ui.home.device.run.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.RunDialogItemBean;
import com.prinero.runway.mvp.ui.home.device.run.dialog.adapter.RunDialogAdapter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.view.MyDialog;
import com.zhouwei.blurlibrary.EasyBlur;

import java.util.List;

/**
 * Function: 跑步界面点击对话框
 */
public class BaseRunDialog {
    /**
     * Created once in the constructor and reused by every showDialog and dissmiss call.
     */
    private final MyDialog dialog;
    private final View layout;
    private final RunDialogAdapter runDialogAdapter;

    public BaseRunDialog(Activity activity, List<RunDialogItemBean> list, String title) {

        dialog = new MyDialog(activity);
        layout = View.inflate(activity, R.layout.dialog_run, null);

        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.my_dialog_rl_layout);
        /** 背景设置为高斯模糊效果*/
        Bitmap bitmap = takeScreenShot(activity); //截屏
        // The screenshot is taken at construction, so the blurred background shows the screen as
        // it was when the dialog was built, not when it is shown.
        Bitmap gaussian = EasyBlur
                .with(activity)
                .bitmap(bitmap) //要模糊的图片,
                .radius(20) //自定义模糊度，越大越模糊
                .scale(5) //模糊图片的缩放比例
                .blur(); //开始执行模糊算法
        BitmapDrawable bd = new BitmapDrawable(activity.getResources(), gaussian);
        linearLayout.setBackground(bd);

        /** Title */
        TextView tvTitle = ((TextView) layout.findViewById(R.id.rundialog_tv));
        AppUtil.setFont(activity,tvTitle);
        tvTitle.setText(title);

        /** 对话框菜单项 */
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rundialog_rlv);
        runDialogAdapter = new RunDialogAdapter(list);
        // Three columns, so items wrap into rows of three in list order, e.g. five items fill one
        // row of three and one of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(runDialogAdapter);
        dialog.setCancelable(true);
    }

    public void showDialog(BaseQuickAdapter.OnItemClickListener listener) {
        runDialogAdapter.setOnItemClickListener(listener);
        dialog.show();
        // The inflated layout becomes the dialog content only once show() has run, so it is not
        // attached before the first showDialog call.
        dialog.setContentView(layout);
    }

    public void dissmiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 私有的截图方法
     */
    private Bitmap takeScreenShot(Activity activity) {
        //获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // Copies the top-left region, sized to the display's width and height in pixels, out of
        // the decor view's drawing cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, activity.getResources().getDisplayMetrics()
                .widthPixels, activity.getResources().getDisplayMetrics().heightPixels);

        // The cache is released once the crop has been taken from it.
        view.destroyDrawingCache();

        return bitmap;

    }

}
