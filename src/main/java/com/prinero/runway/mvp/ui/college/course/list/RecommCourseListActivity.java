/*
 * Shows a paged list of recommended courses, using the same layouts and paging scheme as the
 * partition list but without a partition id. initView wires the list, adapter and refresh
 * listener, then requests page 1 by calling refreshAllCourse directly. The presenter answers
 * through onGetRecommCourseList, which updates mCourseList in place and reports success, an empty
 * page or failure to the refresh layout. Load-more requests mPageIndex + 1.
 */
package com.prinero.runway.mvp.ui.college.course.list;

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
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.RecommCourseContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.RecommCoursePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommCourseListActivity extends BaseActivity<RecommCourseContract.View, RecommCoursePresenter<RecommCourseContract.View>> implements RecommCourseContract.View {

	@BindView(R.id.yj_refresh_layout)
	YJRefreshLayout mRefreshLayout;
	@BindView(R.id.yj_data_listview)
	RecyclerView mListView;

	/**
	 * The same object is read by the adapter, so it is changed in place and never reassigned.
	 */
	private List<CourseBean> mCourseList = new ArrayList<>();
	/**
	 * Last non-empty page received; the base for load-more requests.
	 */
	private int mPageIndex = 1;
	private PartitionCourseListAdapter mAdapter;

	@Override
	protected RecommCoursePresenter<RecommCourseContract.View> createPresenter() {
		return new RecommCoursePresenter<>(this);
	}

	@Override
	protected void initToolbarStyle() {
		super.initToolbarStyle();
		// The title comes from a fixed string resource and is set during toolbar setup.
		this.toolbar_title.setText(R.string.recommend_courses);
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
		// No extras are read; only the paging state is reset.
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
		// The first page is requested straight from the presenter instead of through the refresh
		// layout's listener.
		this.refreshAllCourse();
	}

	@Override
	public void onGetRecommCourseList(boolean result, String errMsg, CourseListBean courseListBean) {
		// Only a successful result with a bean updates the list; any other outcome passes errMsg
		// to the refresh layout.
		if (result && courseListBean != null) {
			List<CourseBean> newInfo = courseListBean.info;

			// On page 1 an empty answer clears the list. On later pages the rows remain and
			// mPageIndex stays put, so if page 4 is empty after page 3, the next load-more asks
			// for page 4 again.
			if (null == newInfo || newInfo.isEmpty()) {
				if (courseListBean.page == 1) {
					mCourseList.clear();
					mAdapter.notifyDataSetChanged();
				}

				mRefreshLayout.onLoadDataEmpty(courseListBean.page == 1);
				return;
			}

			// The page number is taken from the response; page 1 wipes earlier rows before the new
			// ones are added.
			this.mPageIndex = courseListBean.page;
			if (courseListBean.page == 1) {
				this.mCourseList.clear();
			}

			this.mCourseList.addAll(courseListBean.info);
			this.mAdapter.notifyDataSetChanged();

			this.mRefreshLayout.onLoadDataSuccess();

		} else {
			mRefreshLayout.onLoadDataFailed(errMsg);
		}

	}

	private void refreshAllCourse() {
		this.getAllCourse(1);
	}

	private void loadMoreCourse() {
		this.getAllCourse(this.mPageIndex + 1);
	}

	private void getAllCourse(int pageIndex) {
		// Only the page index is sent; the result returns through onGetRecommCourseList.
		this.presenter.getRecommCourseList(pageIndex);
	}

	/**
	 * Adapter over the activity's list that returns zero rows when the list is null.
	 */
	class PartitionCourseListAdapter extends RecyclerView.Adapter<PartitionCourseListAdapter.PartitionCourseViewHolder> {

		private List<CourseBean> courseList;

		public PartitionCourseListAdapter(@Nullable List<CourseBean> courseList) {
			this.courseList = courseList;
		}

		@NonNull
		@Override
		public PartitionCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(RecommCourseListActivity.this.getApplicationContext()).inflate(R.layout.layout_all_course_list_item, parent, false);
			return new PartitionCourseViewHolder(view);
		}


		@Override
		public void onBindViewHolder(@NonNull PartitionCourseViewHolder holder, int position) {
			final CourseBean bean = this.courseList.get(position);
			if (null != bean) {
				GlideTools.load(RecommCourseListActivity.this.mContext,bean.cover,R.drawable.ic_default_cover, holder.courseCover);
				holder.courseTitle.setText(bean.name);
				// part_cnt is formatted into the course_learner_number resource.
				holder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
				// Prefixing with "" gives setText the duration's string form.
				holder.courseDuration.setText("" + bean.duration);
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the whole CourseBean to the detail screen.
						CourseDetailActivity.start(RecommCourseListActivity.this,bean);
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
				// Fills the five annotated fields from the row view.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
