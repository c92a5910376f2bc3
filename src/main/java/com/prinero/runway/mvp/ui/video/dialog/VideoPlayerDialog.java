/*
 * Builds and shows two dialogs for the video screen. The first is a device list whose picks go to
 * an IMvListListenter. The second is a comment panel that sends either a tapped preset or a typed
 * comment through a WebSocketClient. Both methods inflate a layout, find its RecyclerView, attach
 * an adapter holding the given list, and show the dialog only while the activity is not destroyed.
 */
package com.prinero.runway.mvp.ui.video.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonDialog;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.device.KeyboardUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;
import com.prinero.runway.mvp.ui.video.adapter.DetaultCommentAdapter;
import com.prinero.runway.mvp.ui.video.adapter.VideoPlayerMvListAdapter;
import com.prinero.runway.util.websocket.WebSocketClient;

import java.util.List;

public class VideoPlayerDialog {

    /**
     * pos is the preselected row; pass -1 for none. Only the uid-and-position click reaches
     * listListenter, and the bean-based overload below does nothing.
     */
    public static void showMvListDialog(final Activity activity, List<LelinkServiceInfo> dataList, final IMvListListenter listListenter, int pos) {
        CommonDialog commonDialog = CommonDialog.create(activity, R.layout.dialog_video_player_mv_list);

        RecyclerView recyclerView = commonDialog
                .getDialog()
                .getRootView()
                .findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        VideoPlayerMvListAdapter mvListAdapter = new VideoPlayerMvListAdapter(activity, pos);

        mvListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BaseBean>() {
            @Override
            public void click(String uid, int pos) {
                listListenter.click(uid, pos);
            }

            @Override
            public void click(BaseBean baseBean, int pos) {
            }
        });
        mvListAdapter.addData(dataList);
        recyclerView.setAdapter(mvListAdapter);

        // Skips showing when the activity is already destroyed; the dialog and adapter are still
        // built either way.
        if (!DeviceUtils.isActivityDestroy(activity)) {
            commonDialog.show(activity);
        }
    }


    /**
     * client must be non-null, because both send paths call it without a check. commentList
     * supplies the preset rows.
     */
    public static void showCommentListDialog(final Activity activity, List<String> commentList, final WebSocketClient client) {
        BaseDialog commonDialog = BaseDialog.createDialog(activity, R.layout.dialog_video_player_send_comment);
        DetaultCommentAdapter commentAdapter = new DetaultCommentAdapter(activity, new DetaultCommentAdapter.OnSendCommentListener() {
            @Override
            public void onSend(String content) {
                // Uses the same action code as the typed path below, so preset and typed comments
                // reach the socket in one message form. The dialog closes after a single send.
                client.sendText(new WebSocketActionBean(1, content).toString());
                commonDialog.dismiss();
            }
        });

        final EditText inputCommentEt = commonDialog.getRootView().findViewById(R.id.input_comment_et);
        inputCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the send action is acted on. Returning true for every action, including the
                // empty case, consumes the event so the editor applies no default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = inputCommentEt.getText().toString();
                    // An empty field sends nothing and leaves the dialog open.
                    if (TextUtils.isEmpty(content)) {
                        return true;
                    }
                    client.sendText(new WebSocketActionBean(1, content).toString());
                    // Clears the field and hides the keyboard before dismissing, so the input
                    // method does not stay up after the dialog closes.
                    inputCommentEt.setText("");
                    KeyboardUtils.hideIMM(activity, inputCommentEt);
                    commonDialog.dismiss();
                }
                return true;
            }
        });

        RecyclerView recyclerView = commonDialog
                .getRootView()
                .findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(commentAdapter);
        // Presets are added after the adapter is attached; with an empty list the panel shows only
        // the input field.
        commentAdapter.addData(commentList);
        commonDialog.setFillHorizontal(true);
        commonDialog.setBottom(true);
        if (!DeviceUtils.isActivityDestroy(activity)) {
            commonDialog.show(activity);
        }
    }


}
