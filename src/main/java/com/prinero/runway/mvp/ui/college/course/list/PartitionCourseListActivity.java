/*
 * Shows a paged list of courses for one partition, whose id and name come from saved state or from
 * Intent extras. initData reads them and closes the screen when the id is negative. initView sets
 * up the RecyclerView and the refresh layout: refresh requests page 1, and load-more requests the
 * page after mPageIndex. The presenter answers through onGetPartitionCourseList, which replaces or
 * appends rows in mCourseList, the list the adapter reads, and then reports success, an empty page
 * or failure to the refresh layout.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivityBackup;
import com.prinero.runway.mvp.ui.college.course.list.logic.PartitionCourseContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.PartitionCoursePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PartitionCourseListActivity extends BaseActivity<PartitionCourseContract.View, PartitionCoursePresenter<PartitionCourseContract.View>> implements PartitionCourseContract.View {

	@BindView(R.id.yj_refresh_layout)
	YJRefreshLayout mRefreshLayout;
	@BindView(R.id.yj_data_listview)
	RecyclerView mListView;

	/**
	 * Partition id sent with every page request; a missing extra yields -1, which makes initData
	 * finish the screen.
	 */
	private int mPartitionID;
	private String mPartitionName;

	/**
	 * The adapter holds this same list object, so it is only cleared and refilled in place, and
	 * each change is followed by notifyDataSetChanged.
	 */
	private List<CourseBean> mCourseList = new ArrayList<>();
	/**
	 * Number of the last non-empty page received; load-more asks for mPageIndex + 1.
	 */
	private int mPageIndex = 1;
	private PartitionCourseListAdapter mAdapter;

	@Override
	protected PartitionCoursePresenter<PartitionCourseContract.View> createPresenter() {
		return new PartitionCoursePresenter<>(this);
	}

	@Override
	protected void initToolbarStyle() {
		super.initToolbarStyle();
	}

	@Override
	protected int returnContentView() {
		return R.layout.activity_partition_course_list;
	}

	@Override
	protected boolean setLightStatusBar() {
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Saved state takes precedence over the Intent, so a recreated screen keeps the partition
		// it was showing.
		if (null != savedInstanceState) {
			mPartitionID = savedInstanceState.getInt("partition_id");
			mPartitionName = savedInstanceState.getString("partition_name");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				mPartitionID = intent.getIntExtra("partition_id", -1);
				mPartitionName = intent.getStringExtra("partition_name");
			}
		}

		// No request can be made without an id, so the screen finishes and returns before the
		// paging state is reset.
		if (mPartitionID < 0) {
			finish();
			return;
		}

		this.mPageIndex = 1;
		this.mCourseList.clear();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mListView.addItemDecoration(new NormDividerDecoration(mContext, 1, 10, getResources().getColor(R.color.white), true));

		mListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		mAdapter = new PartitionCourseListAdapter(this.mCourseList);
		mListView.setAdapter(mAdapter);

		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				refreshAllCourse();
			}

			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadMoreCourse();
			}
		});
		// autoRefresh fires onRefresh on the listener registered just above, which starts the page
		// 1 request; the listener has to be set before this call.
		mRefreshLayout.autoRefresh();
		// The name may be null when the extra was absent.
		this.toolbar_title.setText(this.mPartitionName);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("partition_id", this.mPartitionID);
		outState.putString("partition_name", this.mPartitionName);
	}

	@Override
	public void onGetPartitionCourseList(boolean result, String errMsg, CourseListBean courseListBean) {
		// A response that arrives after the screen has begun finishing is dropped, so no views are
		// updated.
		if (isFinishing()) {
			return;
		}

		if (result && courseListBean != null) {
			List<CourseBean> newInfo = courseListBean.info;

			// An empty page 1 clears the old rows so the list shows nothing. On a later page the
			// rows stay, and mPageIndex does not advance, so the next load-more asks for the same
			// page again. For example, if page 3 comes back empty, mPageIndex stays 2 and the next
			// request is again for page 3.
			if (null == newInfo || newInfo.isEmpty()) {
				if (courseListBean.page == 1) {
					mCourseList.clear();
					mAdapter.notifyDataSetChanged();
				}

				mRefreshLayout.onLoadDataEmpty(courseListBean.page == 1);
				return;
			}

			// mPageIndex takes the page number reported in the response. Page 1 replaces the rows:
			// if pages 1 and 2 were shown, a refresh returning page 1 clears both before adding
			// the new rows.
			this.mPageIndex = courseListBean.page;
			if (courseListBean.page == 1) {
				this.mCourseList.clear();
			}

			this.mCourseList.addAll(courseListBean.info);
			this.mAdapter.notifyDataSetChanged();

			this.mRefreshLayout.onLoadDataSuccess();

		} else {
			// A failed result or a null bean both end here, and errMsg is handed to the refresh
			// layout.
			mRefreshLayout.onLoadDataFailed(errMsg);
		}

	}

	private void refreshAllCourse() {
		this.getAllCourse(1);
	}

	private void loadMoreCourse() {
		this.getAllCourse(this.mPageIndex + 1);
	}

	/**
	 * Every request goes through the presenter, whose answer comes back in
	 * onGetPartitionCourseList.
	 */
	private void getAllCourse(int pageIndex) {
		this.presenter.getPartitionCourseList(this.mPartitionID, pageIndex);
	}

	/**
	 * Adapter over the activity's list; a null list yields zero rows.
	 */
	class PartitionCourseListAdapter extends RecyclerView.Adapter<PartitionCourseListAdapter.PartitionCourseViewHolder> {

		private List<CourseBean> courseList;

		public PartitionCourseListAdapter(@Nullable List<CourseBean> courseList) {
			this.courseList = courseList;
		}

		@NonNull
		@Override
		public PartitionCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(PartitionCourseListActivity.this.getApplicationContext()).inflate(R.layout.layout_all_course_list_item, parent, false);
			return new PartitionCourseViewHolder(view);
		}


		@Override
		public void onBindViewHolder(@NonNull PartitionCourseViewHolder holder, int position) {
			final CourseBean bean = this.courseList.get(position);
			if (null != bean) {
				GlideTools.load(PartitionCourseListActivity.this.mContext,bean.cover,R.drawable.ic_default_cover, holder.courseCover);
				holder.courseTitle.setText(bean.name);
				// part_cnt is formatted into the course_learner_number string resource.
				holder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
				// Concatenating with "" converts the duration to its string form for setText.
				holder.courseDuration.setText("" + bean.duration);
				// The listener is replaced on each bind, so a recycled row always opens the course
				// it currently shows.
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens course detail with the course id and -1 as the second argument.
						CourseDetailActivityBackup.start(PartitionCourseListActivity.this,bean.id,-1);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			if (null == courseList) {
				return 0;
			}
			return courseList.size();
		}

		class PartitionCourseViewHolder extends BaseViewHolder {
			@BindView(R.id.course_item_container)
			View container;
			@BindView(R.id.course_cover)
			ImageView courseCover;
			@BindView(R.id.course_title)
			TextView courseTitle;
			@BindView(R.id.course_join_num)
			TextView joinNum;
			@BindView(R.id.course_duration)
			TextView courseDuration;


			public PartitionCourseViewHolder(@NonNull View itemView) {
				super(itemView);
				// Fills the five annotated fields from the inflated row.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
