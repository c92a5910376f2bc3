package com.prinero.runway.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.CommentBean;

/**
 * Shows a reply under a comment as "name：text", with the replier's name in the accent colour.
 */
public class CommentTextView extends AppCompatTextView {

    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null reply clears the text. A reply without a name shows only its text.
     */
    public void setCommentReply(CommentBean reply) {
        if (reply == null) {
            setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(reply.nick_name)) {
            builder.append(reply.nick_name).append("：");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_e7372f)),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (reply.comment != null) {
            builder.append(reply.comment);
        }
        setText(builder);
    }
}
