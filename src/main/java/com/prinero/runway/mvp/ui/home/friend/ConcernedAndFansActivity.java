/*
 * Loads the fans or the followed users of the user whose id SPUtils holds, and lets each row be
 * followed or unfollowed. mType is read from the intent in initToolbarStyle and picks both the
 * list and the title; initData passes it to the adapter and to the request, so it must run after
 * initToolbarStyle. A row tap records its position in mClickPosition before any request. The
 * presenter's replies in attentionFriends and cancelAttention then update that row in place, or
 * drop it from the followed list, without reloading. Each successful change posts an
 * OwnMessageBean on EventBus, and setPageState swaps the list for the empty hint.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.FansConcernedMessageBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.home.friend.adapter.ConcernedAndFansAdapter;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernedAndFansContract;
import com.prinero.runway.mvp.ui.home.friend.logic.ConcernedAndFansPresenter;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝 / 关注列表。The "fansConcernedMessageType" extra picks the list: "1" the fans, "2" the users
 * followed. Each row can be followed or unfollowed; tapping a row opens that user's profile (done
 * by ConcernedAndFansAdapter).
 */
public class ConcernedAndFansActivity extends BaseActivity<ConcernedAndFansContract.View, ConcernedAndFansPresenter<ConcernedAndFansContract.View>>
        implements ConcernedAndFansContract.View {

    // 粉丝
    private static final String TYPE_FANS = "1";
    // 关注
    private static final String TYPE_CONCERNED = "2";

    @BindView(R.id.concerned_fans_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.concerned_fans_empty_tv)
    TextView mEmptyTv;

    private String mType;
    /**
     * Passed to the adapter in initData; each change made here is followed by a notify call.
     */
    private List<FansConcernedMessageBean> mList = new ArrayList<>();
    private ConcernedAndFansAdapter mAdapter;
    // 正在关注或取消关注的行
    private int mClickPosition = -1;

    @Override
    protected ConcernedAndFansPresenter<ConcernedAndFansContract.View> createPresenter() {
        return new ConcernedAndFansPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_concerned_and_fans;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // A missing extra gives null, which is not TYPE_FANS, so the title becomes the followed
        // one. The same null is then sent with the list request.
        mType = getIntent().getStringExtra("fansConcernedMessageType");
        toolbar_title.setText(TextUtils.equals(mType, TYPE_FANS)
                ? R.string.concerned_and_fans_fans : R.string.concerned_and_fans_concerned);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ConcernedAndFansAdapter(this, mList, mType);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ConcernedAndFansAdapter.onItemClickedListener() {
            @Override
            public void onItemClicked(int position, int concernedStatus) {
                // Stored before any request so the reply handlers know which row to update; a
                // later tap overwrites it.
                mClickPosition = position;
                //isConcerned 0 未关注 1 已关注; the followed list holds only followed users
                if (concernedStatus == 1 || TextUtils.equals(mType, TYPE_CONCERNED)) {
                    cancelAttention(position);
                } else {
                    // The id is sent as a string, and the reply arrives in attentionFriends.
                    presenter.attentionFriends(SPUtils.getUserId(mContext), String.valueOf(mList.get(position).getId()));
                }
            }
        });
        // The rows arrive in fansConcernedMessageDone.
        presenter.fansConcernedMessage(SPUtils.getUserId(mContext), mType);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 取消关注，先弹框确认
     */
    private void cancelAttention(final int position) {
        // No listener is passed for the cancel button, so backing out sends no request.
        AlertDialog dialog = CustomDialogTool.showDialog(mContext, getString(R.string.remove_concerns_hint), getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply arrives in cancelAttention(HttpResult), which uses
                        // mClickPosition rather than this position.
                        presenter.cancelAttention(SPUtils.getUserId(mContext), mList.get(position).getId());
                    }
                }, null);
        // Recolouring is skipped when there is no dialog or no positive button. When it runs, the
        // confirm button turns red and the cancel button grey.
        if (dialog != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.red_E82C27));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
        }
    }

    @Override
    public void fansConcernedMessageDone(List<FansConcernedMessageBean> rankList) {
        // Replaces the rows rather than appending to them. A null reply counts as an empty list
        // and shows the empty hint.
        mList.clear();
        if (rankList != null) {
            mList.addAll(rankList);
        }
        mAdapter.notifyDataSetChanged();
        setPageState(mList.isEmpty());
    }

    @Override
    public void attentionFriends(HttpResult result) {
        if (result.getCode() == 1) {
            // The range check stops a stale position from throwing: with mClickPosition 5 and
            // three rows, the update is skipped.
            if (mClickPosition >= 0 && mClickPosition < mList.size()) {
                // Only the local flag changes; the row is redrawn without a new list request.
                mList.get(mClickPosition).setIs_concerned(1);
                mAdapter.notifyItemChanged(mClickPosition);
            }
            // 通知"我的"页面刷新关注数
            EventBus.getDefault().post(new OwnMessageBean());
        } else {
            // A failed code shows the server's message and leaves the row unchanged.
            NToast.shortToast(result.getMessage());
        }
    }

    @Override
    public void cancelAttention(HttpResult result) {
        if (result.getCode() == 1) {
            if (mClickPosition >= 0 && mClickPosition < mList.size()) {
                if (TextUtils.equals(mType, TYPE_CONCERNED)) {
                    // An unfollowed user leaves the followed list. Later rows are rebound so their
                    // click handlers get the shifted positions.
                    mAdapter.removeData(mClickPosition);
                    // The count runs from the removed position to the end of mList as it now
                    // stands.
                    mAdapter.notifyItemRangeChanged(mClickPosition, mList.size() - mClickPosition);
                    setPageState(mList.isEmpty());
                } else {
                    // On the fans list the user stays in the list, and only the flag goes back to
                    // 0.
                    mList.get(mClickPosition).setIs_concerned(0);
                    mAdapter.notifyItemChanged(mClickPosition);
                }
            }
            // Posted on every success, even when the position was out of range and no row was
            // updated.
            EventBus.getDefault().post(new OwnMessageBean());
        } else {
            NToast.shortToast(result.getMessage());
        }
    }

    /**
     * @param flag true when the list is empty, which shows the empty hint instead of the list
     */
    @Override
    public void setPageState(boolean flag) {
        mEmptyTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        // The two views are always set opposite to each other, so exactly one of the hint and the
        // list is visible.
        mRecycler.setVisibility(flag ? View.GONE : View.VISIBLE);
    }
}
