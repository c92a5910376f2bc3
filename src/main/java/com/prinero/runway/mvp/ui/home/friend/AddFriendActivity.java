/*
 * Lists users to follow, fetched from the presenter for the user id held in SPUtils and the
 * current search text, and lets each row follow or unfollow its user. The search button stores the
 * trimmed text in mSearchKey and reloads page 1. The presenter answers through
 * recommendFriendsDone, which replaces the adapter's data. Follow and unfollow requests go
 * straight to ApiUtil, and a reply with code 1 posts an OwnMessageBean on EventBus and reloads the
 * list, so each button is redrawn from the server's state.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.home.friend.adapter.AddFriendAdapter;
import com.prinero.runway.mvp.ui.home.friend.logic.AddFriendContract;
import com.prinero.runway.mvp.ui.home.friend.logic.AddFriendPresenter;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 加好友：推荐用户列表（可按昵称或手机号搜索），每行可关注或取消关注，另有从通讯录添加好友的入口。
 */
public class AddFriendActivity extends BaseActivity<AddFriendContract.View, AddFriendPresenter<AddFriendContract.View>>
        implements AddFriendContract.View, View.OnClickListener {

    // 推荐用户按页请求，这里只取第一页
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.add_friend_search_et)
    EditText mSearchEt;
    @BindView(R.id.add_friend_search_bt)
    Button mSearchBt;
    @BindView(R.id.add_friend_contacts_ll)
    LinearLayout mContactsLl;
    @BindView(R.id.add_friend_recycler)
    RecyclerView mRecycler;

    private AddFriendAdapter mAdapter;
    // 当前的搜索内容，为空时请求推荐用户
    private String mSearchKey;

    @Override
    protected AddFriendPresenter<AddFriendContract.View> createPresenter() {
        return new AddFriendPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.add_f_add_friend);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // Starts with an empty list; every row shown later comes from recommendFriendsDone.
        mAdapter = new AddFriendAdapter(R.layout.item_concernslist_adapter, new ArrayList<RecommendFriendBean>());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button of a row acts; taps on the row's other child views are
                // ignored.
                if (view.getId() != R.id.concernelist_tx_bt) {
                    return;
                }
                // A position with no item gives null here, and the tap is dropped.
                RecommendFriendBean item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                //isConcerned 0 未关注 1 已关注
                if (item.isIs_concerned() == 1) {
                    cancelAttention(item);
                } else {
                    attentionFriend(item);
                }
            }
        });
        // The first load runs before mSearchKey has ever been set.
        loadFriends();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSearchBt.setOnClickListener(this);
        mContactsLl.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.add_friend_search_bt:
                // An empty search shows the recommended users again.
                mSearchKey = mSearchEt.getText().toString().trim();
                loadFriends();
                break;
            case R.id.add_friend_contacts_ll:
                //通讯录添加好友
                startActivity(new Intent(this, ContactsActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadFriends() {
        // Always asks for page 1, so every reload shows the first page again. The reply arrives in
        // recommendFriendsDone.
        presenter.recommendFriends(SPUtils.getUserId(mContext), FIRST_PAGE, mSearchKey);
    }

    @Override
    public void recommendFriendsDone(List<RecommendFriendBean> rankList) {
        // setNewData replaces the whole list, so a new search, or a reload after following, does
        // not append to the old rows.
        mAdapter.setNewData(rankList);
    }

    /**
     * 关注好友。成功后重新请求列表，以服务端返回的关注状态刷新按钮，并通知"我的"页面刷新关注数。
     */
    private void attentionFriend(RecommendFriendBean item) {
        // The followed user's id is sent as a string built with item.getId() + "", while
        // cancelAttention passes getId() unchanged.
        ApiUtil.getInstance().attentionFriends(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // Any other code leaves the list and its buttons as they were and shows nothing.
                if (httpResult.getCode() == 1) {
                    EventBus.getDefault().post(new OwnMessageBean());
                    loadFriends();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are only logged, and the row keeps its old state.
                LztLog.i("attentionFriends", "onError" + msg);
            }
        }, mContext, true), SPUtils.getUserId(mContext), item.getId() + "");
    }

    /**
     * 取消关注好友，先弹框确认
     */
    private void cancelAttention(final RecommendFriendBean item) {
        // No listener is passed for the cancel button, so choosing it sends no request.
        AlertDialog dialog = CustomDialogTool.showDialog(mContext, getString(R.string.remove_concerns_hint), getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // item is final, so confirming sends the id of the row that was tapped,
                        // even if the list was reloaded while the dialog was open.
                        ApiUtil.getInstance().cancelAttention(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
                            @Override
                            public void onNext(HttpResult httpResult) {
                                if (httpResult.getCode() == 1) {
                                    EventBus.getDefault().post(new OwnMessageBean());
                                    loadFriends();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LztLog.i("cancelAttention", "onError" + msg);
                            }
                        }, mContext, true), SPUtils.getUserId(mContext), item.getId());
                    }
                }, null);
        // Recolouring is skipped when there is no dialog or no positive button. When it runs, the
        // confirm button turns red and the cancel button grey.
        if (dialog != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.red_E82C27));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
        }
    }
}
