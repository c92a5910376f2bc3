/*
 * Lists the phone's contacts so the user can follow the ones who have joined. setViewsValue either
 * reuses the contact list cached on MyApplication, if it is recent, or asks for READ_CONTACTS and
 * reads the contacts on a background thread. The handler then brings control back to the main
 * thread. loadData serialises mDataList to JSON as the presenter's request content and starts the
 * list load. The rows are ContactJoinResp items. Tapping one follows or unfollows that user
 * through ApiUtil. A success flips the row's flag, redraws the list and posts an OwnMessageBean on
 * EventBus.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.entity.BaseBean;
import com.lib.utils.json.JsonUtils;
import com.lib.utils.thread.ThreadPoolManager;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.bean.home.ContactJoinResp;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.home.friend.adapter.ContactsAdapter;
import com.prinero.runway.mvp.ui.home.friend.logic.ContractsPresenter;
import com.prinero.runway.mvp.ui.home.friend.logic.IContactsContract;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.contact.ContactHelper;
import com.prinero.runway.util.contact.UserBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//通讯录添加好友
@Presenter(ContractsPresenter.class)
public class ContactsActivity extends BaseRecyclerViewActivity<IContactsContract.IPresenter> implements IContactsContract.IView {

    /**
     * Created on each selectContact call, bound to this activity.
     */
    private RxPermissions rxPermissions = null;// 创建时为空

    //列表
    private List<UserBean> mDataList = new ArrayList<>();

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }


    /**
     * Bound to the main looper, so loadData runs on the UI thread even when the message comes from
     * the contact-reading background task. Any message triggers it, whatever its what value.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loadData();
        }
    };

    //选择联系人
    private void selectContact() {
        rxPermissions = new RxPermissions(this);

        // 如果没有权限，就发起请求
        rxPermissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Granted: shows the loading dialog and reads the contacts off the main
                        // thread. The load is started later by the handler.
                        if (aBoolean) {
                            showLoadingDialog();
                            loadContactList();

                        } else {
                            ToastUtils.show("权限拒绝");
                            // On denial the load still runs, with whatever mDataList holds, which
                            // is empty on a first visit.
                            loadData();
                        }
                    }
                });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(true).initBaseNavigation(this, getString(R.string.add_f_add_friend));
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content);
        mAdapter.getEmptyViewHolder().setText(R.id.empty_tip_tv, "暂无内容");
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();
        // The cache is reused only if it is non-empty and still within its window. For example, if
        // it was read at 1000 ms and the delay is 500 ms, a visit at 1400 ms reuses it, while one
        // at 1600 ms reads the contacts again.
        if (MyApplication.getInstance().mContactList.size() > 0
                && MyApplication.getInstance().mPreSelectContactListDate + MyApplication.getInstance().SELECT_CONTACT_LIST_DELAY > System.currentTimeMillis()) {
            // Copies the cached entries into this screen's own list rather than holding the
            // application list.
            mDataList.addAll(MyApplication.getInstance().mContactList);
            loadData();
        } else {
            selectContact();
        }
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void initListener() {
        ((ContactsAdapter) getAdapter()).setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BaseBean>() {
            @Override
            public void click(BaseBean item, int position) {

                // Assumes every adapter item is a ContactJoinResp; the flag that decides between
                // unfollow and follow is read from it.
                ContactJoinResp bean = (ContactJoinResp) item;
                //取消关注好友
                if (bean.getIs_concern()) {
                    cancelAttention(bean, position);

                } else { //关注好友
                    attentionFriend(bean, position);
                }
            }

            @Override
            public void click(String string, int position) {
            }
        });
    }


    /**
     * 关注好友
     */
    private void attentionFriend(ContactJoinResp bean, int position) {
        // The id is sent as a string. Only a result code of 1 counts as success.
        ApiUtil.getInstance().attentionFriends(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 1) {
                    bean.setIs_concern(1);
                    // Redraws the whole list because the row's flag has changed.
                    mAdapter.notifyDataSetChanged();
                    // Tells EventBus subscribers that the follow relations changed.
                    EventBus.getDefault().post(new OwnMessageBean());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged; the row keeps its old state.
                LztLog.i("attentionFriends", "onError" + msg);

            }

        }, mContext, true), SPUtils.getUserId(mContext), bean.getId() + "");
    }

    /**
     * 取消关注好友
     */
    private void cancelAttention(ContactJoinResp bean, final int position) {
        // Unfollowing needs confirmation: the request is sent only from the positive button's
        // listener, and the negative button has no listener.
        AlertDialog dialog = CustomDialogTool.showDialog(mContext, getString(R.string.remove_concerns_hint), getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiUtil.getInstance().cancelAttention(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {

                            @Override
                            public void onNext(HttpResult httpResult) {
                                if (httpResult.getCode() == 1) {
                                    // On code 1 the row is marked as not followed and the list is
                                    // redrawn.
                                    bean.setIs_concern(0);
                                    mAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new OwnMessageBean());
                                }

                            }

                            @Override
                            public void onError(int code, String msg) {
                                LztLog.i("cancelAttention", "onError" + msg);

                            }

                        }, mContext, true), SPUtils.getUserId(mContext), bean.getId());
                    }
                }, null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.red_E82C27));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
    }

    private void loadData() {
        // Skips the load while there is no presenter yet. The request content is always the full
        // list, so the server gets every contact in one call.
        if (getPresenter() != null && mDataList != null) {
            getPresenter().setRequestContent(JsonUtils.toJson(mDataList));
            initData(true);
        }
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Creates the adapter once and returns the same instance after that; initListener casts it
        // to ContactsAdapter.
        if (mAdapter == null) {
            mAdapter = new ContactsAdapter(mContext);
        }
        return mAdapter;
    }

    //加载通讯录列表
    private void loadContactList() {
        ThreadPoolManager.getInstance().runBackground(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so reading the contacts does not block the UI.
                ContactHelper contactHelper = new ContactHelper(mContext);
                List<UserBean> list = contactHelper.queryContactsInfoUnsorted();
                // Appends to mDataList rather than replacing it, then signals the main thread to
                // load.
                mDataList.addAll(list);
                mHandler.sendEmptyMessage(0);

                // The timestamp and cache are written after the message is sent, and they record
                // the list built on this screen.
                MyApplication.getInstance().mPreSelectContactListDate = System.currentTimeMillis();
                MyApplication.getInstance().mContactList.clear();
                MyApplication.getInstance().mContactList.addAll(mDataList);
            }
        });
    }
}
