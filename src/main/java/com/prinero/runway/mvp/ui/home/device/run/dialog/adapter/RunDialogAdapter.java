/*
 * Binds each RunDialogItemBean to an item_rundialog_data row. The text view gets the description,
 * the image gets the icon as its background, and the row's outer layout shows a red circle or a
 * transparent frame depending on the checked flag.
 */
package com.prinero.runway.mvp.ui.home.device.run.dialog.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.RunDialogItemBean;

import java.util.List;

public class RunDialogAdapter extends BaseQuickAdapter<RunDialogItemBean, BaseViewHolder> {

    public RunDialogAdapter(@Nullable List<RunDialogItemBean> data) {
        super(R.layout.item_rundialog_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDialogItemBean item) {
        helper.setText(R.id.rundialog_item_tv, item.getDes())
                .setBackgroundRes(R.id.rundialog_item_iv, item.getIcon());

        // Both branches set a background because rows are recycled; otherwise a reused row could
        // stay red.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.rundialog_item_rl, R.drawable.bg_circle_red);
        } else {
            helper.setBackgroundRes(R.id.rundialog_item_rl, R.drawable.circle_transpent_frame);
        }
    }
}
