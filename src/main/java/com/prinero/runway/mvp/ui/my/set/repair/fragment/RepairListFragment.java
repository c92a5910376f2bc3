/*
 * Lists the current user's repair requests. setUpView binds the views, attaches RepairListAdapter
 * over the shared data list and shows the empty text. setUpData asks RepairPresenter for the
 * stored user's records. onFetchRepairListResult refills data in place and switches between the
 * list and the empty text. Rows forward taps to the listener stored by newInstance, and
 * getStatusText is shared with RepairDetailFragment.
 */
package com.prinero.runway.mvp.ui.my.set.repair.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.mvp.ui.my.set.repair.logic.RepairContract;
import com.prinero.runway.mvp.ui.my.set.repair.logic.RepairPresenter;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's repair requests, newest as the server orders them. The list is fetched each time the
 * view is built, so coming back from a submitted request shows it. A tap hands the request to the
 * listener given to newInstance.
 */
public class RepairListFragment extends BaseFragment<RepairContract.View, RepairPresenter<RepairContract.View>> implements RepairContract.View {

    RecyclerView rv_repair_list;
    TextView tv_repair_empty;

    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    List<RepairBean> data = new ArrayList<>();
    RepairListAdapter adapter;
    private onItemOnClickListener listener;

    public static final RepairListFragment newInstance(onItemOnClickListener listener) {
        RepairListFragment fragment = new RepairListFragment();
        // The listener is kept only in this field, not in the arguments; when it is null, row taps
        // do nothing.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected RepairPresenter<RepairContract.View> createPresenter() {
        return new RepairPresenter<>(getContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_repair_list;
    }

    @Override
    protected void setUpView() {
        rv_repair_list = getContentView().findViewById(R.id.rv_repair_list);
        tv_repair_empty = getContentView().findViewById(R.id.tv_repair_empty);
        adapter = new RepairListAdapter(data, getContext());
        rv_repair_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_repair_list.setAdapter(adapter);
        // Called before any data arrives, so the empty text stays visible until the fetch returns
        // rows.
        showEmptyIfNeeded();
    }

    @Override
    protected void setUpData() {
        // Uses the user id kept by SPUtils, so the list holds the signed-in user's requests.
        presenter.getRepairRecordList(SPUtils.getUserId(getContext()));
    }

    @Override
    public void onFetchRepairListResult(boolean isSuccess, String message, List<RepairBean> lists) {
        // The reply can come after the view is gone.
        if (rv_repair_list == null || !isAdded()) {
            return;
        }
        // isSuccess and message are not read: a failed fetch with a null list ends as an empty
        // list and shows the empty text.
        data.clear();
        if (lists != null) {
            data.addAll(lists);
        }
        adapter.notifyDataSetChanged();
        showEmptyIfNeeded();
    }

    /**
     * The shared contract reports a submitted request here, but this list does not act on it.
     */
    @Override
    public void equipmentRepairSuccess(boolean success, String message) {
    }

    private void showEmptyIfNeeded() {
        // Exactly one of the two views is visible: the empty text when data has no rows, the list
        // otherwise.
        tv_repair_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        rv_repair_list.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Status text for a request: operate 0 means not handled yet, anything else handled.
     */
    static String getStatusText(Context context, RepairBean bean) {
        // Package-private and static, so RepairDetailFragment can call it without an instance and
        // show the same wording.
        return context.getString(bean.operate == 0 ? R.string.repair_status_pending : R.string.repair_status_handled);
    }

    public class RepairListAdapter extends RecyclerView.Adapter<RepairListAdapter.ViewHolder> {
        private List<RepairBean> data;
        private Context context;

        public RepairListAdapter(List<RepairBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Final so the click listener below reports the bean of this bind. A new listener is
            // set on every bind, so a recycled row never reports an earlier bean.
            final RepairBean bean = data.get(position);
            holder.tvTime.setText(bean.add_time == null ? "" : bean.add_time);
            holder.tvStatus.setText(getStatusText(context, bean));
            holder.tvContent.setText(bean.content == null ? "" : bean.content);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            TextView tvStatus;
            TextView tvContent;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_repair_time);
                tvStatus = itemView.findViewById(R.id.tv_repair_status);
                tvContent = itemView.findViewById(R.id.tv_repair_content);
            }
        }
    }

    /**
     * Implemented by whoever hosts the list; it receives the tapped request as stored in data.
     */
    public interface onItemOnClickListener {
        void onItemClicked(RepairBean repairBean);
    }
}
