/*
 * Shows every comment on one commented item, identified by id and type, as a flat list in which
 * each top-level comment is followed by its replies, and lets the user post a comment or a reply.
 * The refresh layout drives paging: a pull or autoRefresh asks the presenter for page 1, and
 * load-more asks for the page after the last one received. The presenter answers through
 * onGetCommentResult, which updates the title count, replaces or extends mComments and notifies
 * the adapter holding that same list. Posting goes through a popup editor, and a successful post
 * triggers a full refresh.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.college.CommentBean;
import com.prinero.runway.bean.college.CommentBeanSet;
import com.prinero.runway.mvp.ui.college.course.detail.logic.AllCommentContract;
import com.prinero.runway.mvp.ui.college.course.detail.logic.AllCommentPresenter;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.view.CommentTextView;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllCommentListActivity extends BaseActivity<AllCommentContract.View, AllCommentPresenter<AllCommentContract.View>> implements AllCommentContract.View {
    @BindView(R.id.yj_refresh_layout) YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview) RecyclerView mListView;
    @BindView(R.id.add_comment_view) View addCommentBtn;

    /**
     * Shared with the adapter by reference, so it is changed in place with clear and addAll.
     * Reassigning it would leave the adapter on the old list.
     */
    private List<CommentData> mComments = new ArrayList<>();

    private CommentListAdapter mAdapter;

    /**
     * Last page that came back with data. It is advanced only by a non-empty result, so load-more
     * after an empty page asks for the same next page again.
     */
    private int mPageIndex = 1;
    /**
     * A negative value, including the -1 default when the intent lacks the extra, closes the
     * screen in initData.
     */
    private int mCommentedID;
    private int mCommentedType = 1;
    /**
     * Count shown in the toolbar title. It is read from the intent as an int, saved and restored
     * as a long, and overwritten by each successful result.
     */
    private long mCommentNum = 0;

    /**
     * Only one editor popup exists at a time. Opening a new one first dismisses any that is still
     * showing.
     */
    private PopupWindow mEditWindow;

    /**
     * Set in initView and reused for the row layouts and the editor popup, so it must exist before
     * either of them inflates.
     */
    private LayoutInflater mInflater;

    /**
     * The extra keys must match those read in initData. The count travels as "commentNum" in the
     * intent but as "comment_num" in saved state.
     */
    public static final void start(Context context, int commentedID, int commentedType, int commentNum) {
        Intent intent = new Intent(context, AllCommentListActivity.class);
        intent.putExtra("commented_id", commentedID);
        intent.putExtra("commented_type", commentedType);
        intent.putExtra("commentNum",commentNum);
        context.startActivity(intent);
    }

    @Override
    protected AllCommentPresenter<AllCommentContract.View> createPresenter() {
        return new AllCommentPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_course_comment;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initInputMode() {
        super.initInputMode();
        // ADJUST_PAN keeps the activity window's size while the keyboard is up. The popup sets its
        // own ADJUST_RESIZE mode separately.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated screen keeps the count from its latest
        // result rather than the launch value.
        if (savedInstanceState != null) {
            mCommentedID = savedInstanceState.getInt("commented_id");
            mCommentedType = savedInstanceState.getInt("commented_type");
            mCommentNum = savedInstanceState.getLong("comment_num");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mCommentedID = intent.getIntExtra("commented_id", -1);
                mCommentedType = intent.getIntExtra("commented_type", 1);
                mCommentNum = intent.getIntExtra("commentNum",0);
            }
        }

        // Without a valid id no request could name its target, so the screen closes.
        if (mCommentedID < 0) {
            finish();
            return;
        }

        mPageIndex = 1;
        mComments.clear();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getApplicationContext());
        mAdapter = new CommentListAdapter(mComments);
        mListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshAllComment();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreComment();
            }
        });
        // Triggers onRefresh, so page 1 is requested as soon as the list is set up.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("commented_id", mCommentedID);
        outState.putInt("commented_type", mCommentedType);
        outState.putLong("comment_num", mCommentNum);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // A count of zero or less shows the plain title. Otherwise the count is formatted into the
        // all_comment_with_num string, e.g. 12 gives that text with 12.
        if (mCommentNum <= 0) {
            toolbar_title.setText(R.string.all_comment);
        } else {
            String commentTitle = getString(R.string.all_comment_with_num, mCommentNum);
            toolbar_title.setText(commentTitle);
        }
    }

    private void refreshAllComment() {
        getAllCourse(1);
    }

    private void loadMoreComment() {
        // Requests the page after the last non-empty one, e.g. once pages 1 and 2 have arrived it
        // asks for 3.
        getAllCourse(mPageIndex + 1);
    }

    private void getAllCourse(int pageIndex) {
        // The page number in the reply, not this argument, later decides whether the list is
        // replaced or extended.
        presenter.getCourseComment(mCommentedID, mCommentedType, pageIndex);
    }

    @Override
    public void onGetCommentResult(boolean success, String msg, CommentBeanSet beanSet) {
        // A failure or a null set leaves the list and title as they are and only passes the
        // message to the refresh layout.
        if (success && beanSet != null) {
            mCommentNum = beanSet.cnt;
            if (mCommentNum <= 0) {
                toolbar_title.setText(R.string.all_comment);
            } else {
                String commentTitle = getString(R.string.all_comment_with_num, mCommentNum);
                toolbar_title.setText(commentTitle);
            }

            // On an empty page 1 the list is emptied so stale rows vanish. A later empty page only
            // ends loading, with onLoadDataEmpty told it was not the first page.
            if (beanSet.info == null || beanSet.info.isEmpty()) {
                if (beanSet.page == 1) {
                    mComments.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.onLoadDataEmpty(beanSet.page == 1);
                return;
            }

            // Page 1 replaces the list and later pages append. For example, page 1 with 3 comments
            // followed by page 2 with 2 comments gives 5 comment rows, each followed by its
            // replies.
            if (beanSet.page == 1) {
                mComments.clear();
            }
            mPageIndex = beanSet.page;
            List<CommentData> comments = convertCommentBean(beanSet);
            mComments.addAll(comments);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.onLoadDataSuccess();
        } else {
            mRefreshLayout.onLoadDataFailed(msg);
        }
    }

    @Override
    public void onAddCommentResult(boolean success, String msg) {
        if (success) {
            NToast.shortToast(R.string.add_comment_suceess);
            // Reloading from page 1 refreshes both the list and the count, so the new comment
            // appears.
            mRefreshLayout.autoRefresh();
        } else {
            NToast.shortToast(R.string.add_comment_failed);
        }
    }

    private void showCommentEditorView(final CommentBean commentBean) {
        if (mEditWindow != null && mEditWindow.isShowing()) {
            mEditWindow.dismiss();
        }

        View view = mInflater.inflate(R.layout.layout_edit_comment_board, null, false);
        View publishBtn = view.findViewById(R.id.publish_btn);
        final EditText editText = (EditText) view.findViewById(R.id.comment_editor);
        // A reply names the commenter it answers in the hint, while a top-level comment gets the
        // generic hint.
        if (commentBean != null) {
            editText.setHint(getString(R.string.add_comment_reply_hint, commentBean.nick_name));
        } else {
            editText.setHint(R.string.comment_edit_hint);
        }
        // The final true makes the popup focusable, which the EditText needs in order to receive
        // keyboard input.
        mEditWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mEditWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mEditWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEditWindow.setFocusable(true);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Empty text is rejected before any request. A top-level comment is sent with
                    // parent -1, and a reply sends the id of the comment it answers.
                    long parentId = commentBean != null ? commentBean.id : -1;
                    presenter.addComment(mCommentedID, parentId, 3, content);
                    // Dismissing runs the dismiss listener, which undims the window and hides the
                    // keyboard.
                    mEditWindow.dismiss();
                } else {
                    NToast.shortToast(R.string.empty_comment_hint);
                }
            }
        });

        mEditWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every close, whether after publishing or when the user dismisses the
                // popup, so the dimming below is always undone.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                service.hideSoftInputFromWindow(addCommentBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        mEditWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // 设置弹出窗体动画效果
        mEditWindow.setAnimationStyle(R.style.publish_comment_anim_style);

        // Dims the activity window to half opacity behind the popup until it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        mEditWindow.showAtLocation(addCommentBtn, Gravity.BOTTOM, 0, 0);
        InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so that it comes up together with the editor.
        service.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Flattens a page into rows: each non-null comment becomes a TYPE_COMMENT row, followed
     * directly by a TYPE_REPLY row for each non-null reply. For example, comment A with replies r1
     * and r2, then comment B, gives A, r1, r2, B. A null set or empty info gives an empty list.
     */
    private List<CommentData> convertCommentBean(CommentBeanSet info) {
        List<CommentData> datas = new ArrayList<>();
        if (info == null || info.info == null || info.info.isEmpty()) {
            return datas;
        }

        for (CommentBean commentBean : info.info) {
            if (commentBean == null) {
                continue;
            }

            datas.add(new CommentData(CommentData.TYPE_COMMENT, commentBean));

            if (commentBean.reply == null || commentBean.reply.isEmpty()) {
                continue;
            }

            for (CommentBean replyBean : commentBean.reply) {
                if (replyBean == null) {
                    continue;
                }

                datas.add(new CommentData(CommentData.TYPE_REPLY, replyBean));
            }
        }
        return datas;
    }

    @OnClick(R.id.add_comment_view)
    public void OnClick(View view) {
        showCommentEditorView(null);
    }

    /**
     * One list row: type picks the layout and view holder, and data is the comment or reply it
     * shows.
     */
    class CommentData {
        public static final int TYPE_COMMENT = 0;
        public static final int TYPE_REPLY = 1;

        public CommentBean data;
        public int type;

        public CommentData(int type, CommentBean data) {
            this.type = type;
            this.data = data;
        }

    }

    /**
     * Works on the activity's shared list and is refreshed only through notifyDataSetChanged.
     */
    class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CommentData> commentList;

        public CommentListAdapter(@Nullable List<CommentData> data) {
            this.commentList = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is CommentData.type, supplied by getItemViewType, so each row kind gets its
            // own layout and holder.
            if (viewType == CommentData.TYPE_COMMENT) {
                View view = mInflater.inflate(R.layout.layout_comment_list_item, parent, false);
                return new CommentViewHolder(view);
            } else if (viewType == CommentData.TYPE_REPLY) {
                View view = mInflater.inflate(R.layout.layout_comment_reply_item, parent, false);
                return new ReplyViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The divider shows only when the next row starts a new top-level comment, and never
            // on the last row. For example, in C, R, R, C the first C and the first R hide it, the
            // second R shows it, and the last C hides it.
            boolean showDivider = position < getItemCount() - 1 && getItemViewType(position + 1) == CommentData.TYPE_COMMENT;
            CommentData data = commentList.get(position);
            if (holder instanceof CommentViewHolder) {
                ((CommentViewHolder) holder).onBindViewHolder(data, showDivider);
            } else if (holder instanceof ReplyViewHolder) {
                ((ReplyViewHolder) holder).onBindViewHolder(data, showDivider);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return commentList.get(position).type;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return commentList == null ? 0 : commentList.size();
        }

        class CommentViewHolder extends BaseViewHolder {
            @BindView(R.id.commenter_avatar) ImageView commenterAvatar;
            @BindView(R.id.commenter_name) TextView commenterName;
            @BindView(R.id.reply_btn) TextView replyBtn;
            @BindView(R.id.comment_text) TextView commentText;
            @BindView(R.id.comment_time) TextView commentTime;
            @BindView(R.id.divider) View divider;

            public CommentViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            public void onBindViewHolder(CommentData commentData, boolean showDivider) {
                if (commentData == null || commentData.data == null) {
                    return;
                }

                final CommentBean cb = commentData.data;
                // The default head image is used while the avatar loads or when it cannot be
                // loaded.
                GlideTools.load(getApplicationContext(), cb.head_img, R.mipmap.default_head, commenterAvatar);
                commenterName.setText(cb.nick_name);
                commentText.setText(cb.comment);
                commentTime.setText(DateUtil.getTimeRange(getApplicationContext(), cb.create_time));
                // cb is captured, so the reply button opens the editor for the comment bound to
                // this row. Rebinding the row replaces the listener.
                replyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCommentEditorView(cb);
                    }
                });
                // A hidden divider is GONE here, so it takes no space in a top-level row.
                if (showDivider) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }

        class ReplyViewHolder extends BaseViewHolder {

            @BindView(R.id.reply_comment_text) CommentTextView replyCommentText;
            @BindView(R.id.reply_comment_time) TextView replyCommentTime;
            @BindView(R.id.divider) View divider;

            public ReplyViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            public void onBindViewHolder(CommentData commentData, boolean showDivider) {
                if (commentData == null || commentData.data == null) {
                    return;
                }

                CommentBean cb = commentData.data;
                // CommentTextView renders the reply from the whole bean rather than from a single
                // text field.
                replyCommentText.setCommentReply(cb);
                replyCommentTime.setText(DateUtil.getTimeRange(getApplicationContext(), cb.create_time));
                // Unlike the comment row, a hidden divider here is INVISIBLE, so its space stays
                // blank.
                if (showDivider) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
