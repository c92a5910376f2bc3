/*
 * Uploads a contact list string and turns the reply into one flat list for a paged list screen.
 * setRequestContent must be called before loadData, because loadData posts whatever content holds
 * at that moment under the key "mail_list". The joined and not-joined groups of the reply are
 * flattened, with flags that let the list tell the groups apart. The result then goes to the base
 * class's success or error handler, along with the same isLoadMore flag.
 */
package com.prinero.runway.mvp.ui.home.friend.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.home.ContactJoinOutResp;
import com.prinero.runway.bean.home.ContactJoinResp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractsPresenter extends AbsListPresenter<IContactsContract.IView> implements IContactsContract.IPresenter {

    private String content;
    private ArrayList<String> timeList=new ArrayList<>();
    @Override
    public void setRequestContent(String content) {
        this.content=content;
    }
    @Override
    public void loadData(final boolean isLoadMore) {
        Map<String,Object> map=new HashMap<>();
        map.put("mail_list",content);
        HttpLoader.getInstance().post("/api/app/mailList",map,new HttpCallback<ContactJoinOutResp >() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(ContactJoinOutResp resp, int code, String message) {
                // Stays empty when the response is null or both groups are empty, and an empty
                // list is still reported as a success.
                List joinList=new ArrayList<>();
                if (resp!=null) {
                    List<ContactJoinResp> joined = resp.getJoined();
                    List<ContactJoinResp> not_joined = resp.getNot_joined();
                    if (joined!=null&&joined.size()>0){
                        for (int i = 0; i < joined.size(); i++) {
                            ContactJoinResp mJoin = joined.get(i);
                            mJoin.setMessage(resp.getMessage());
                            // Joined contacts come first, marked as already joined, followed by
                            // the not-joined ones marked false.
                            mJoin.setAlreadyJoin(true);
                            // Only the first item of each group gets the first flag, and every
                            // item carries the response's shared message. For example, two joined
                            // and three not-joined contacts give five items, with the flag on
                            // positions 0 and 2.
                            if (i==0) mJoin.setFirst(true);
                            joinList.add(mJoin);
                        }
                    }
                    if (not_joined!=null&&not_joined.size()>0){
                        for (int i = 0; i < not_joined.size(); i++) {
                            ContactJoinResp mJoin = not_joined.get(i);
                            mJoin.setMessage(resp.getMessage());
                            mJoin.setAlreadyJoin(false);
                            if (i==0) mJoin.setFirst(true);
                            joinList.add(mJoin);
                        }
                    }
                }

                loadListsuccess(isLoadMore,joinList);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                // Failures go to the base class together with isLoadMore, so it can treat a failed
                // page load differently from a failed first load.
                loadListError(isLoadMore,throwable);
            }
        });
    }
}
