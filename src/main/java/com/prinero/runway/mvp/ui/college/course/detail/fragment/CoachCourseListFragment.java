/*
 * Lists one coach's courses, live or recorded depending on the type in its arguments, and pages
 * through them with CoachDetailPresenter. Only the adapter for that type is created, so listeners
 * and result callbacks touch just that adapter. A load-more request bumps mPage before asking the
 * presenter, and the result either replaces the list on page 1, appends to it, ends paging on an
 * empty page, or rolls mPage back on a null response. Live rows also let the user book or cancel,
 * after which the list reloads from page 1.
 */
package com.prinero.runway.mvp.ui.college.course.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.bean.college.course.coach.CoachDetailBean;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.course.adapter.RecordedCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.live.LiveCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.coach.logic.CoachDetailPresenter;
import com.prinero.runway.mvp.ui.college.course.coach.logic.ICoachDetailContract;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.view.divider.RecycleViewDivider;

@Presenter(CoachDetailPresenter.class)
public class CoachCourseListFragment extends BaseFragment<ICoachDetailContract.IPresenter> implements ICoachDetailContract.IView {

    /**
     * Values written under "key_int" by CoachCoursePageAdapter; any value other than
     * TYPE_LIVE_COURSE is treated as recorded throughout.
     */
    public static final int TYPE_LIVE_COURSE = 0;
    public static final int TYPE_RECORDED_COURSE = 1;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView mViewNormalRv;
    private RecordedCourseAdapter mRecordedCourseAdapter;
    private LiveCourseAdapter mLiveCourseAdapter;
    /**
     * Page last requested from the presenter; it starts at 1 and never drops below 1.
     */
    private int mPage;
    private int mType;
    private int mCoachId;


    @Override
    public void init() {
        // Arguments must be set, as getArguments() is used without a null check; a missing key
        // reads as 0, which selects the live type and coach id 0.
        mType = getArguments().getInt("key_int");
        mCoachId = getArguments().getInt("key_int1");
        mPage = 1;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_nav_recycleview;
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void initView() {
        mViewNormalRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Drops an earlier divider at index 0 first so a rebuilt view does not stack a second one.
        if (mViewNormalRv.getItemDecorationCount() > 0) {
            mViewNormalRv.removeItemDecorationAt(0);
        }

        if (mType == TYPE_LIVE_COURSE) {
            mViewNormalRv.addItemDecoration(new RecycleViewDivider(mContext, 0), 0);
        } else {
            // Recorded rows get a 15 dp white divider; the live list uses the divider's default
            // look.
            mViewNormalRv.addItemDecoration(new RecycleViewDivider(mContext, 0, (int) DeviceUtils.dip2px(mContext, 15.0F), mContext.getResources().getColor(R.color.white)), 0);

        }
        initAdapter();
    }

    @Override
    public void initListener() {
        // Relies on initView having run first, since the adapter used here is created there and
        // the other type's adapter stays null.
        if (mType == TYPE_LIVE_COURSE) {
            mLiveCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is raised before the request; a null response later rolls it back,
                    // e.g. page 3 failing leaves mPage at 2 so the next load-more asks for 3
                    // again.
                    mPage++;
                    getPresenter().loadLastCourse(mCoachId, mPage);
                }
            }, mViewNormalRv);

            mLiveCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's data list, and the live id goes to
                    // CourseDetailActivity under "key_int".
                    LiveCourseDataBean.ListsBean bean = (LiveCourseDataBean.ListsBean) adapter.getData().get(position);
                    //直播课
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_int", bean.getLive_id());
                    ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
                }
            });

            mLiveCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveCourseDataBean.ListsBean bean = (LiveCourseDataBean.ListsBean) adapter.getData().get(position);
                    int i = view.getId();
                    if (i == R.id.item_live_course_status_ll) {
                        // Status 0 and status 3 both call appointmentOrCancel with the live id,
                        // marked as book and cancel; other statuses ignore the tap.
                        switch (bean.getStatus()) {
                            case 0:
                                // 预约
                                getPresenter().appointmentOrCancel(bean.getLive_id());
                                break;
                            case 3:
                                // 取消预约
                                getPresenter().appointmentOrCancel(bean.getLive_id());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } else {
            mRecordedCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPage++;
                    getPresenter().loadRecordCourseList(mCoachId, mPage);
                }
            }, mViewNormalRv);
        }
    }

    @Override
    public void setViewsValue() {
        // First load for the chosen type, using the page set in init.
        if (mType == TYPE_LIVE_COURSE) {
            getPresenter().loadLastCourse(mCoachId, mPage);
        } else {
            getPresenter().loadRecordCourseList(mCoachId, mPage);
        }
    }


    private void initAdapter() {
        if (mType == TYPE_LIVE_COURSE) {
            mLiveCourseAdapter = new LiveCourseAdapter(false);
            mLiveCourseAdapter.bindToRecyclerView(mViewNormalRv);
        } else {
            mRecordedCourseAdapter = new RecordedCourseAdapter();
            mRecordedCourseAdapter.bindToRecyclerView(mViewNormalRv);
        }
    }

    @Override
    public void loadLastCourseListResult(ApiListResp<LiveCourseDataBean.ListsBean> apiListResp) {
        // Finishes the pending load-more state before the data is applied.
        mLiveCourseAdapter.loadMoreComplete();
        if (apiListResp != null) {
            // Page 1 replaces the list, even with a null list; later pages append only non-null
            // lists.
            if (mPage == 1) {
                mLiveCourseAdapter.setNewData(apiListResp.getLists());
            } else if (apiListResp.getLists() != null) {
                mLiveCourseAdapter.addData(apiListResp.getLists());
            }
            // An empty or null page means no more data, so load-more is ended.
            if (apiListResp.getLists() == null || apiListResp.getLists().size() == 0) {
                mLiveCourseAdapter.loadMoreEnd(true);
            }
        } else if (mPage > 1) {
            // A failed later page is undone so paging stays in step with what is shown.
            mPage--;
        }
        //空布局显示
        mLiveCourseAdapter.setEmptyView(R.layout.empty_view);
    }


    @Override
    public void loadCoachDetailResult(CoachDetailBean coachDetailBean) {

    }

    @Override
    public void loadRecordCourseListResult(ApiListResp<CourseBean> apiListResp) {
        // Same paging rules as the live result, applied to the recorded adapter.
        mRecordedCourseAdapter.loadMoreComplete();
        if (apiListResp != null) {
            if (mPage == 1) {
                mRecordedCourseAdapter.setNewData(apiListResp.getLists());
            } else if (apiListResp.getLists() != null) {
                mRecordedCourseAdapter.addData(apiListResp.getLists());
            }
            if (apiListResp.getLists() == null || apiListResp.getLists().size() == 0) {
                mRecordedCourseAdapter.loadMoreEnd(true);
            }
        } else if (mPage > 1) {
            mPage--;
        }
        //空布局显示
        mRecordedCourseAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void appointmentOrCancelResult(boolean isSuccess) {
        // Runs whether or not the call succeeded, reloading live courses from page 1 so every
        // row's status is fetched again.
        mPage = 1;
        getPresenter().loadLastCourse(mCoachId, mPage);
    }

    @Override
    protected void lazyLoad() {

    }


}
