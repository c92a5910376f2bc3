/*
 * Bottom dialog that shows a horizontal row of TemplateBean items and reports the user's choice
 * through EventBus. newInstance stores the list in the arguments, and onCreateView copies it into
 * data with every item unchecked before handing it to TemplateAdapter. Each tap on a different
 * item checks only that item, records its position in index and posts a ViewEvent. Confirm posts
 * an IndexEvent for that position and cancel posts a cancelEvent, and both close the dialog. The
 * window is undimmed and cannot be cancelled by back or outside taps, so the two buttons are the
 * only way to close it.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinero.runway.R;
import com.prinero.runway.bean.home.TemplateBean;
import com.prinero.runway.mvp.ui.home.steps.dialog.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplateDialog extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_dialog_template)
    RecyclerView rvDialogTemplate;
    @BindView(R.id.tv_cancle_template)
    TextView tvCancleTemplate;
    @BindView(R.id.tv_confirm_template)
    TextView tvConfirmTemplate;
    /**
     * Working list shared with the adapter; the checked flags are changed in place on its items.
     */
    private List<TemplateBean> data;
    private TemplateAdapter adapter;
    /**
     * Position of the checked item, or -1 while nothing has been picked. Confirm posts only when
     * it is not -1.
     */
    int index = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog();
        View view = inflater.inflate(R.layout.dialog_template, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getData must run before setData, because the adapter is built from data.
        getData();
        setData();
        return view;
    }

    private void initDialog() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        lp.dimAmount=0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Back and outside taps no longer close the dialog, so it closes only through the cancel
        // and confirm buttons.
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 设置宽度为屏宽
         */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    private void setData() {
        adapter = new TemplateAdapter(data, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDialogTemplate.setLayoutManager(manager);
        rvDialogTemplate.setAdapter(adapter);
        adapter.setItemViewClickListener(new TemplateAdapter.onItemViewClickListener() {
            @Override
            public void onItemViewClicked(int position) {
                // Tapping the item that is already checked does nothing, so no duplicate ViewEvent
                // is posted.
                if (position!=index){
                    // Every flag is cleared before the new one is set, so exactly one item stays
                    // checked. For example, after tapping position 2 and then 0, item 2 goes back
                    // to 0 and item 0 becomes 1.
                    for (TemplateBean data1 :data) {
                        data1.setChecked(0);
                    }
                    data.get(position).setChecked(1);
                    index=position;
                    // Redraws the whole list, because both the old row and the new row changed.
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new ViewEvent(index));
                }
            }
        });
    }

    private void getData() {
        data = new ArrayList<>();
        // The arguments must hold a data list: addAll throws on null, so newInstance has to be
        // given a non-null list.
        data.addAll(getArguments().<TemplateBean>getParcelableArrayList("data"));
        for (TemplateBean data1 : data) {
            // Every item starts unchecked, which matches index starting at -1.
            data1.setChecked(0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static TemplateDialog newInstance(ArrayList<TemplateBean> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);

        TemplateDialog dialog = new TemplateDialog();
        dialog.setArguments(bundle);
        return dialog;

    }

    @OnClick({R.id.tv_cancle_template, R.id.tv_confirm_template})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_template:
                // Posted whether or not an item was picked.
                EventBus.getDefault().post(new cancelEvent("cancelEvent"));
                break;
            case R.id.tv_confirm_template:
                if (index != -1) {
                    // Confirm with nothing picked closes the dialog without posting any event.
                    EventBus.getDefault().post(new IndexEvent(index));
                }
                break;
        }
        // Both buttons close the dialog, after any post has been made.
        dismiss();
    }

    /**
     * Posted on each change of selection, carrying the newly checked position.
     */
    public static class ViewEvent {
        int index;

        /**
         * The private constructor means only TemplateDialog creates these events; subscribers read
         * the position through getIndex.
         */
        private ViewEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Posted once on confirm, carrying the final position; IndexEvent instances are likewise
     * created only inside TemplateDialog.
     */
    public static class IndexEvent {
        int index;

        private IndexEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
    /**
     * Posted on cancel; the dialog fills it with the text cancelEvent.
     */
    public static class cancelEvent{
        String cancel;
        public cancelEvent(String cancel) {
            this.cancel = cancel;
        }
        public String getCancel() {
            return cancel;
        }
        public void setCancel(String cancel) {
            this.cancel = cancel;
        }
    }
}
