/*
 * Shows one paginated list of comment messages, either article (type 2) or course (type 3), inside
 * a pull-to-refresh layout. Refresh asks the presenter for page 1, and load-more asks for the page
 * after the last one kept. Results arrive in onGetMessageList, which filters, merges and redraws.
 * Tapping a row opens the commented course or article and, if unread, requests the message
 * content; the reply in onGetMessageContent marks the row read. mMessageList backs the adapter and
 * mMessageIDBeanMap indexes the same beans by id, so both are always cleared and filled together.
 */
package com.prinero.runway.mvp.ui.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.message.MessageBean;
import com.prinero.runway.bean.message.MessageSetBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaDetailActivity;
import com.prinero.runway.mvp.ui.message.logic.MessageCenterContract;
import com.prinero.runway.mvp.ui.message.logic.MessageCenterPresenter;
import com.prinero.runway.push.MessagePushManager;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.ViewUtil;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentMessageListFragment extends BaseFragment<MessageCenterContract.View, MessageCenterPresenter<MessageCenterContract.View>> implements MessageCenterContract.View
{
	@BindView(R.id.yj_refresh_layout)
	YJRefreshLayout mRefreshLayout;

	@BindView(R.id.yj_data_listview)
	RecyclerView mListView;

	/**
	 * Last page that returned rows; load-more requests this plus one. Empty or filtered-out pages
	 * leave it unchanged.
	 */
	private int mCurPageIndex = 1; // 当前页码

	/**
	 * Replaced in setUpView from the arguments, which survive when the system recreates the
	 * fragment without going through newInstance.
	 */
	private int mCurMessageType = 3; // 2 文章评论 3 课程评论

	private static final String ARG_MESSAGE_TYPE = "message_type";

	private CommentMessageListAdapter mAdapter;

	private List<MessageBean> mMessageList = new ArrayList<>();

	/**
	 * Same beans as mMessageList keyed by message id, so a read-state reply can find its row
	 * without a scan.
	 */
	private SparseArray<MessageBean> mMessageIDBeanMap = new SparseArray<>();

	/**
	 * Created in setUpView; the adapter's onCreateViewHolder relies on it being set first.
	 */
	private LayoutInflater mInflater;

	@Override
	protected int setLayoutResourceID()
	{
		return R.layout.fragment_comment_message_list;
	}

	public static CommentMessageListFragment newInstance(int type)
	{
		CommentMessageListFragment fragment = new CommentMessageListFragment();
		fragment.mCurMessageType = type;
		Bundle args = new Bundle();
		args.putInt(ARG_MESSAGE_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void setUpData()
	{

	}

	@Override
	protected MessageCenterPresenter<MessageCenterContract.View> createPresenter()
	{
		return new MessageCenterPresenter<>(getContext());
	}

	@Override
	protected void setUpView()
	{
		Bundle args = getArguments();
		if (args != null && args.containsKey(ARG_MESSAGE_TYPE))
		{
			mCurMessageType = args.getInt(ARG_MESSAGE_TYPE);
		}
		mInflater = LayoutInflater.from(getContext());
		NormDividerDecoration decor = new NormDividerDecoration(mContext, 1, 1, getResources().getColor(R.color.grey_f5f5f5), false);
		mListView.addItemDecoration(decor);

		mListView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new CommentMessageListAdapter();
		mListView.setAdapter(mAdapter);

		// Both callbacks go through the presenter; the outcome comes back in onGetMessageList,
		// which reports success, empty or failure to the layout.
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout)
			{
				presenter.requestMessageList(mCurMessageType, mCurPageIndex + 1);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				presenter.requestMessageList(mCurMessageType, 1);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			refreshIfNecessary();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (getUserVisibleHint())
		{
			refreshIfNecessary();
		}
	}

	/**
	 * Loads only when nothing is shown yet, so revisiting a filled tab keeps its data.
	 * mRefreshLayout is null until views are bound, and setUserVisibleHint can be called before
	 * that.
	 */
	private void refreshIfNecessary()
	{
		if (mRefreshLayout != null)
		{
			if (mMessageList == null || mMessageList.isEmpty())
			{
				mRefreshLayout.autoRefresh();
			}
		}
	}

	@Override
	public void onGetMessageList(boolean success, String text, final MessageSetBean bean)
	{
		// Replies can arrive after the screen has gone; they are dropped if the activity is
		// missing or finishing, or if the fragment is detached.
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing())
		{
			if (isDetached())
			{
				return;
			}
			if (success && null != bean)
			{
				List<MessageBean> list = bean.info;
				// 过滤
				if (null != list)
				{
					// Removes nulls and messages of other types in place, which also changes
					// bean.info.
					Iterator<MessageBean> ite = list.iterator();
					while (ite.hasNext())
					{
						MessageBean t = ite.next();
						if (t == null || t.message_type != mCurMessageType)
						{
							ite.remove();
						}
					}
				}

				if (!(list == null || list.isEmpty()))
				{
					// Page 1 replaces the list; any other page is appended.
					if (bean.page == 1)
					{
						mMessageList.clear();
						mMessageIDBeanMap.clear();
					}

					mCurPageIndex = bean.page;
					mMessageList.addAll(list);
					for (MessageBean m : list)
					{
						mMessageIDBeanMap.put(m.id, m);
					}
					mAdapter.notifyDataSetChanged();
					mRefreshLayout.onLoadDataSuccess();
				} else
				{
					// An empty first page clears the list and resets the comment badge; an empty
					// later page only tells the layout there is no more data. Example: with
					// mCurPageIndex 1, a page 2 holding only type-2 rows on a type-3 tab is
					// filtered to empty, so the index stays 1 and the next load-more asks for page
					// 2 again.
					if (bean.page == 1)
					{
						mMessageList.clear();
						mMessageIDBeanMap.clear();
						mAdapter.notifyDataSetChanged();

						//消息列表为空，重置消息角标提示状态
						MessagePushManager.getInstance().readCommentMessage(true);
					}

					mRefreshLayout.onLoadDataEmpty(bean.page == 1);
				}
			} else
			{
				// Also reached when success is true but bean is null.
				mRefreshLayout.onLoadDataFailed(text);
			}
		}
	}


	@Override
	public void onGetMessageContent(boolean success, String text, MessageBean bean)
	{
		//更新已读状态
		if (success && null != bean && !mMessageList.isEmpty())
		{
			// The reply's id is looked up in the map; ids not on screen are ignored.
			MessageBean messageBean = mMessageIDBeanMap.get(bean.id);
			if (null != messageBean)
			{
				messageBean.setReadState(true);
				// indexOf compares with equals, so this is the position of the first equal bean.
				int pos = mMessageList.indexOf(messageBean);
				mAdapter.notifyItemChanged(pos);
			}
		}
	}

	class CommentMessageListAdapter extends RecyclerView.Adapter<CommentMessageListAdapter.CommentMessageViewHolder>
	{
		@NonNull
		@Override
		public CommentMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View v = mInflater.inflate(R.layout.layout_comment_message_item, parent, false);
			return new CommentMessageViewHolder(v);
		}

		@Override
		public void onBindViewHolder(@NonNull CommentMessageViewHolder holder, int position)
		{
			final MessageBean bean = mMessageList.get(position);
			if (null != bean)
			{
				//已读时隐藏未读标记
				if (bean.hasRead())
				{
					ViewUtil.INVISIBLE(holder.dot);
				} else
				{
					ViewUtil.VISIBLE(holder.dot);
				}
				GlideTools.load(getContext(), bean.head_img, R.drawable.ic_default_avatar, holder.avatar);
				holder.name.setText(bean.nick_name);
				holder.content.setText(bean.message_content);
				if (mCurMessageType == 2)
				{
					holder.time.setText(getString(R.string.baike_comment_time_prefix));
				} else if (mCurMessageType == 3)
				{
					holder.time.setText(getString(R.string.course_comment_time_prefix));
				}
				holder.comment_date_tv.setText(DateUtil.getTimeRange(getContext(), bean.add_time));
				holder.commentItem.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// 跳转到干货详情或者课程详情
						Activity activity = getActivity();
						if (null != activity && !activity.isFinishing())
						{
							if (mCurMessageType == 3)//课程评论
							{
								CourseBean cbean = new CourseBean();
								cbean.setId(bean.content_id);
								CourseDetailActivity.start(activity, cbean);
							} else if (mCurMessageType == 2)//文章评论
							{
								EncyclopediaDetailActivity.start(activity, bean.message_title, bean.message_content, "", false, bean.content_id);
							}

							//未读时请求消息内容并标记已读
							if (!bean.hasRead())
							{
								// Only the presenter reply in onGetMessageContent marks the bean
								// read and hides the dot; tapping a row that is already read sends
								// no request.
								presenter.requestMessageContent(bean.id);
								MessagePushManager.getInstance().readCommentMessage(false);
							}
						}
					}
				});
			}
		}

		@Override
		public int getItemCount()
		{
			if (mMessageList == null)
			{
				return 0;
			}
			return mMessageList.size();
		}

		class CommentMessageViewHolder extends RecyclerView.ViewHolder
		{
			@BindView(R.id.comment_avatar)
			ImageView avatar;

			@BindView(R.id.comment_name)
			TextView name;

			@BindView(R.id.comment_content)
			TextView content;

			@BindView(R.id.comment_time)
			TextView time;

			@BindView(R.id.comment_item_container)
			View commentItem;

			@BindView(R.id.message_state_dot)
			View dot;

			@BindView(R.id.comment_date_tv)
			TextView comment_date_tv;

			public CommentMessageViewHolder(@NonNull View itemView)
			{
				super(itemView);
				// Fills the @BindView fields through the matching ViewBinding class.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
