/*
 * Binds each CommentBean to a row of layout_course_comment_item: the avatar loads through
 * GlideTools with a default head image, then name, text and time are set, and at most one reply is
 * shown beneath.
 */
package com.prinero.runway.mvp.ui.college.course.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.CommentBean;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.view.CommentTextView;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter() {
        // 绑定布局
        super(R.layout.layout_course_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean commentBean) {
        GlideTools.load(mContext, commentBean.head_img, R.mipmap.default_head, (ImageView) holder.getView(R.id.commenter_avatar));
        holder.setText(R.id.commenter_name, commentBean.nick_name);
        holder.setText(R.id.comment_text, commentBean.comment);
        holder.setText(R.id.comment_time, commentBean.create_time);

        // Only the first reply is shown; the container is hidden when the list is null or empty so
        // a recycled row never keeps a previous comment's reply visible.
        if (commentBean.reply != null && !commentBean.reply.isEmpty()) {
            CommentBean comment = commentBean.reply.get(0);
            CommentTextView mReplyTv = (CommentTextView) holder.getView(R.id.reply_comment_text);
            mReplyTv.setCommentReply(comment);
            holder.setText(R.id.reply_comment_time, comment.create_time);
            holder.getView(R.id.reply_comment_container).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.reply_comment_container).setVisibility(View.GONE);
        }
        // Registers the reply button so taps reach the item child click listener set by the host.
        holder.addOnClickListener(R.id.reply_btn);
    }
}
