/*
 * Shows a leaderboard of ranked users in two forms: a detailed panel with rank, avatar, nickname
 * and distance, and a compact strip of avatars only. Tapping either form runs a 300 ms animation.
 * It scales the detailed panel horizontally from its left edge while fading the two forms against
 * each other, then leaves only one form visible. bindData rebuilds all rows from scratch each
 * call. When hasSelf is true, the last bean is drawn in a separate container with the tv_bg view
 * shown. The view fields are found in initView, and the other hooks and bindData use them, so
 * initView must have run first.
 */
package com.prinero.runway.view.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.glide.ImageLoader;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.view.base.BaseLinearLayout;

import java.util.List;

public class VideoUserTopListView extends BaseLinearLayout implements View.OnClickListener {
    // 列表视图
    private ViewGroup mRootView;
    // 排行榜详细展示
    private ViewGroup mUserTopDetailLl;
    // 排行榜简要展示
    private ViewGroup mUserTopSmallLl;
    // 当前选中状态，默认是打开
    private Boolean mIsOpen = true;
    // item 数据视图容器
    private ViewGroup mDetailTopBodyLl;
    // item 自己数据视图容器
    private ViewGroup mDetailSelfTopBodyLl;
    // item 简易视图
    private ViewGroup mSmallTopBodyLl;

    /**
     * Widths captured once after the first layout pass in init. A value of 0 means not yet
     * measured.
     */
    private int mWidth = 0;
    private int mSmallWidth = 0;
    // 根布局参数
    private LinearLayout.LayoutParams mRootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // 固定的item视图布局参数
    private LinearLayout.LayoutParams mDetailItemViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public VideoUserTopListView(Context context) {
        super(context);
    }

    public VideoUserTopListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUserTopListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // post defers the measurement until after layout, so getWidth returns the laid-out size
        // rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (mWidth == 0) {
                    mWidth = getWidth();
                    mSmallWidth = mUserTopSmallLl.getWidth();
                }
            }
        });
    }

    @Override
    public void initView() {
        mRootView = findViewById(R.id.video_user_top_ll);
        mUserTopDetailLl = findViewById(R.id.user_top_detail_ll);
        mUserTopSmallLl = findViewById(R.id.user_top_small_ll);
        mDetailTopBodyLl = findViewById(R.id.detail_top_body_ll);
        mDetailSelfTopBodyLl = findViewById(R.id.detail_self_top_body_ll);
        mSmallTopBodyLl = findViewById(R.id.small_top_body_ll);
    }

    @Override
    public void initListener() {
        findViewById(R.id.user_top_detail_ll).setOnClickListener(this);
        findViewById(R.id.user_top_small_ll).setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // Pivot at the left edge, so the scaleX animation collapses and expands the panel toward
        // the left.
        mUserTopDetailLl.setPivotX(0);
        // The panel starts open, so the compact strip starts fully transparent.
        mUserTopSmallLl.setAlpha(0f);
        post(new Runnable() {
            @Override
            public void run() {
                // 初始化布局参数
                initParams();
            }
        });
    }

    /**
     * Sets the shared detail-row height from a dimension resource and makes the root wrap its
     * content. It runs from a post in setViewsValue.
     */
    private void initParams() {
        // 初始化item的参数
        mDetailItemViewParams.height = getResources().getDimensionPixelSize(R.dimen.user_top_list_itme_height);
        // 初始化根布局参数
        mRootView.setLayoutParams(mRootParams);
    }

    // 展开/收起动画
    private void openView(final boolean isOpen) {
        // A single 0→1 value drives both directions. Opening applies value to the detail panel and
        // 1 - value to the strip, and closing swaps them. For example, at 0.25 while closing, the
        // detail panel's scale and alpha are 0.75 and the strip's alpha is 0.25.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (isOpen) {
                    mUserTopDetailLl.setScaleX(value);
                    mUserTopDetailLl.setAlpha(value);

                    mUserTopSmallLl.setAlpha(1f - value);
                } else {
                    mUserTopDetailLl.setScaleX(1f - value);
                    mUserTopDetailLl.setAlpha(1f - value);

                    mUserTopSmallLl.setAlpha(value);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Both panels are visible during the animation so the fade can show them together.
                mUserTopDetailLl.setVisibility(VISIBLE);
                mUserTopSmallLl.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the hidden form is made INVISIBLE, which keeps its space in the
                // layout and stops it from taking taps.
                if (isOpen) {
                    mUserTopDetailLl.setVisibility(VISIBLE);
                    mUserTopSmallLl.setVisibility(INVISIBLE);
                } else {
                    mUserTopDetailLl.setVisibility(INVISIBLE);
                    mUserTopSmallLl.setVisibility(VISIBLE);
                }
            }
        });
        valueAnimator.start();
        // 设置当前状态
        mIsOpen = isOpen;
    }

    @Override
    public void onClick(View v) {
        // Tapping the detailed panel collapses it to the strip, and tapping the strip expands it
        // again.
        switch (v.getId()) {
            case R.id.user_top_detail_ll:
                openView(false);
                break;
            case R.id.user_top_small_ll:
                openView(true);
                break;
        }
    }

    public void bindData(List<WebSocketTopBean> topBeans, boolean hasSelf) {
        // A null list returns before any clearing, so the previous rows stay. An empty list clears
        // all three containers.
        if (topBeans == null) {
            return;
        }
        updateListView(topBeans, hasSelf);
    }

    private void updateListView(List<WebSocketTopBean> topBeans, boolean hasSelf) {
        // All three containers are emptied first, so each call fully replaces the rows.
        mDetailTopBodyLl.removeAllViews();
        mSmallTopBodyLl.removeAllViews();
        mDetailSelfTopBodyLl.removeAllViews();
        // 动态添加view
        int len = topBeans.size() - (hasSelf ? 1 : 0);
        // With hasSelf, the last bean is left out of the ranked rows. For example, 5 beans give 4
        // detail rows plus one self row, while the strip shows all 5 with the own entry last. With
        // 0 beans, len is -1 and the loop is skipped.
        for (int i = 0; i < len; i++) {
            WebSocketTopBean bean = topBeans.get(i);
            View itemView = createDetailView(bean);
            mDetailTopBodyLl.addView(itemView, mDetailItemViewParams);

            View itemSmallView = createSmallView(bean);
            mSmallTopBodyLl.addView(itemSmallView);
        }
        // The size check keeps an empty list with hasSelf true from indexing position -1.
        if (hasSelf && topBeans.size() > 0) {
            WebSocketTopBean showBean = topBeans.get(topBeans.size() - 1);
            View itemShow = createDetailViewShowBg(showBean);
            mDetailSelfTopBodyLl.addView(itemShow, mDetailItemViewParams);
            View itemSmallShow = createSmallView(showBean);
            mSmallTopBodyLl.addView(itemSmallShow);
        }
    }

    private View createDetailView(WebSocketTopBean bean) {
        View itemView = View.inflate(getContext(), R.layout.item_lesson_video_top_list, null);
        TextView topTv = itemView.findViewById(R.id.item_top_tv);
        ImageView avatarIv = itemView.findViewById(R.id.item_avatar_iv);
        TextView nickNameTv = itemView.findViewById(R.id.item_nickname_tv);
        TextView distanceTv = itemView.findViewById(R.id.item_distance_tv);
        // Ranks 1 to 3 get red rank text, and all other ranks get white.
        if (bean.getRanking() != 1 && bean.getRanking() != 2 && bean.getRanking() != 3) {
            topTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            topTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e7372f));
        }
        topTv.setText(bean.getRanking() + "");
        ImageLoader.loadCircle(bean.getAvatar_url(), avatarIv);
        nickNameTv.setText(bean.getNick_name());
        distanceTv.setText(bean.getDistance());

        return itemView;
    }

    /**
     * Fills the same fields as createDetailView, but also makes the row's tv_bg view visible.
     */
    private View createDetailViewShowBg(WebSocketTopBean bean) {
        View itemView = View.inflate(getContext(), R.layout.item_lesson_video_top_list, null);
        TextView bgTv = itemView.findViewById(R.id.tv_bg);
        bgTv.setVisibility(VISIBLE);
        TextView topTv = itemView.findViewById(R.id.item_top_tv);
        ImageView avatarIv = itemView.findViewById(R.id.item_avatar_iv);
        TextView nickNameTv = itemView.findViewById(R.id.item_nickname_tv);
        TextView distanceTv = itemView.findViewById(R.id.item_distance_tv);
        if (bean.getRanking() != 1 && bean.getRanking() != 2 && bean.getRanking() != 3) {
            topTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            topTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_e7372f));
        }
        topTv.setText(bean.getRanking() + "");
        ImageLoader.loadCircle(bean.getAvatar_url(), avatarIv);
        nickNameTv.setText(bean.getNick_name());
        distanceTv.setText(bean.getDistance());

        return itemView;
    }

    /**
     * A compact entry shows only the circular avatar.
     */
    private View createSmallView(WebSocketTopBean bean) {
        View itemView = View.inflate(getContext(), R.layout.item_lesson_video_top_list_small, null);
        ImageView avatarIv = itemView.findViewById(R.id.item_avatar_iv);
        ImageLoader.loadCircle(bean.getAvatar_url(), avatarIv);

        return itemView;
    }

    private View createSmallViewBg(WebSocketTopBean bean) {
        View itemView = View.inflate(getContext(), R.layout.item_lesson_video_top_list_small, null);
        TextView bgTv = itemView.findViewById(R.id.tv_bg);
        bgTv.setVisibility(VISIBLE);
        ImageView avatarIv = itemView.findViewById(R.id.item_avatar_iv);
        ImageLoader.loadCircle(bean.getAvatar_url(), avatarIv);

        return itemView;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.view_lesson_video_user_top_list;
    }
}
