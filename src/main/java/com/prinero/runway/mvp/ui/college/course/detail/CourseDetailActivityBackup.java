/*
 * Shows one course as a single scrolling list: a summary row, one row per chapter, a
 * comment-editor row and the returned comments. The list is fetched through the presenter on each
 * pull-to-refresh and rebuilt whole from every result. The presenter calls back into the View
 * methods, which keep the fetched bean, the chapter list and the join and finish flags that the
 * learn button and popups read later. Starting a chapter first sends a join request when the user
 * has not joined, and the chosen index is parked until the join result arrives. Scrolling fades
 * the top bar from transparent to white.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.college.ChapterLearnedBean;
import com.prinero.runway.bean.college.CommentBean;
import com.prinero.runway.bean.college.course.CourseChapterBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CourseDetailContract;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CourseDetailPresenterBackup;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ScreenUtil;
import com.prinero.runway.util.recyclerview.CategoryDividerDecoration;
import com.prinero.runway.view.CommentTextView;
import com.prinero.runway.view.CourseChapterWindow;
import com.prinero.runway.view.CourseDescWindow;
import com.prinero.runway.view.YJRefreshLayout;
import com.prinero.runway.view.banner.CustomIndicatorBanner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivityBackup extends BaseActivityCustomToolBar<CourseDetailContract.View, CourseDetailPresenterBackup<CourseDetailContract.View>> implements CourseDetailContract.View {
    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.top_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.yj_data_listview)
    RecyclerView mDetailListView;
    @BindView(R.id.course_detail_container)
    View mCourseDetailContainer;
    @BindView(R.id.learn_btn)
    TextView mLearnBtn;
    @BindView(R.id.course_detail_top_bar)
    View mTopBar;

    /**
     * Application context, set in initStatusBar and used for resources, inflation and image
     * loading. initView reads it, so initStatusBar must have run first.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    private int mCourseID;
    private int mAdID;
    private CourseDetailAdapter mAdapter;
    /**
     * Backing list shared with the adapter by reference. Results are applied by clearing and
     * refilling it, never by replacing it, so the adapter keeps seeing the same list.
     */
    private List<CourseDetailData> mDatList = new ArrayList<>();
    private ArrayList<CourseChapterBean> mChapterBeanList = new ArrayList<>();
    /**
     * Chapter lookup by chapter id, taken from each successful result and used by the
     * chapter-learned event. It is null until the first detail arrives, and events received before
     * then are ignored.
     */
    private SparseArray<CourseChapterBean> mChapterIDBeanMap = null;
    private CourseDetailBean mDetail;

    private CourseDescWindow mDescWindow;
    private CourseChapterWindow mChapterWindow;

    //准备播放课程章节下标,主要用于请求参与完毕后使用的
    private int mPreparePlayChapterIndex = 0;

    //是否已经报名课程
    private boolean hasJoinLesson = false;
    //是否已经完成课程
    private boolean hasFinishLesson = false;
    /**
     * Appliance value from the detail, passed on to the video player.
     */
    private int mMachineType = 0;

    /**
     * Banner height in pixels. The top-bar fade runs over this height minus the bar's own bottom
     * edge.
     */
    private int viewPagerHeight;
    private PopupWindow mEditWindow;
    /**
     * Total vertical scroll of the list, summed from each onScrolled delta. Zero or less means the
     * list is at its top.
     */
    private Double mDistanceY = 0.0;
    /**
     * Records which back arrow is showing, so the image is swapped only when the fade crosses its
     * midpoint and not on every scroll event.
     */
    private boolean isDarkIcon = false;


    /**
     * Does nothing for a null or finishing activity or a negative course id. The ad id is put in
     * the intent only when positive, so the receiver reads -1 otherwise. Any failure to launch is
     * swallowed.
     */
    public static void start(Activity activity, int courseID, int adID) {
        if (activity == null || activity.isFinishing() || courseID < 0) return;
        try {
            Intent intent = new Intent(activity, CourseDetailActivityBackup.class);
            intent.putExtra("course_id", courseID);
            if (adID > 0) intent.putExtra("ad_id", adID);
            activity.startActivity(intent);
        } catch (Throwable t) {

        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected CourseDetailPresenterBackup<CourseDetailContract.View> createPresenter() {
        return new CourseDetailPresenterBackup<>(this);
    }

    @Override
    protected boolean setTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so the ids survive recreation; onSaveInstanceState
        // writes them back.
        if (savedInstanceState != null) {
            mCourseID = savedInstanceState.getInt("course_id");
            mAdID = savedInstanceState.getInt("ad_id");
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            // -1 marks a missing extra. A missing course id ends the activity below, while a
            // missing ad id is passed to the presenter as it is.
            mCourseID = intent.getIntExtra("course_id", -1);
            mAdID = intent.getIntExtra("ad_id", -1);
        }
        if (mCourseID < 0) {
            finish();
            return;
        }
        // Registered only once the course id is valid, so refreshVoiceSetting can receive
        // chapter-learned events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPagerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.course_detail_view_pager_height);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getApplicationContext());
        mTopBar.setPadding(0, statusBarHeight, 0, 0);
        // Starts with a solid white bar and a dark arrow. The first successful result switches to
        // the transparent look if the list has not been scrolled.
        mTopBar.setBackgroundColor(Color.WHITE);
        mBackBtn.setImageResource(R.drawable.ic_dark_back_arrow);
        ImmersionBar.with(this).statusBarColor(R.color.course_detail_statusbar_color).statusBarDarkFont(false, 0.4f).init();
        mAdapter = new CourseDetailAdapter(mDatList);
        CategoryDividerDecoration divider = new CategoryDividerDecoration(mContext, LinearLayout.VERTICAL, 10, getResources().getColor(R.color.grey_eeeeee), new CategoryDividerDecoration.OnGetItemOffsetListener() {
            @Override
            public int getItemOffsetDP(int currentItemPosition) {
                int currentItemViewType = -1;
                int nextItemIndex = currentItemPosition;
                if (nextItemIndex < mAdapter.getItemCount() - 1) {
                    currentItemViewType = mAdapter.getItemViewType(currentItemPosition);
                    int nextItemViewType = mAdapter.getItemViewType(nextItemIndex + 1);
                    if (currentItemViewType == CourseDetailData.TYPE_COMMENT_EDITOR) {
                        return 0;
                    } else if (currentItemViewType != nextItemViewType) {
                        return 10;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }

        });
        mDetailListView.addItemDecoration(divider);
        mDetailListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mDetailListView.setAdapter(mAdapter);
        mRefreshLayout.setHeaderInsetStart(60);
        // Load-more is off; each refresh reloads the whole detail.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh fetches the whole detail again, and onGetCourseDetailResult
                // replaces every row with the result.
                presenter.getCourseDetail(mCourseID, mAdID);
            }
        });
        mDetailListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDistanceY += dy;

                // alphaStep maps scroll progress over the fade range to 0-255. With a 600 px
                // banner and a top bar ending at 200 px, the range is 400 px: after 100 px of
                // scroll alphaStep is 63.75, and after 300 px it is 191.25. Past the range the bar
                // is simply white.
                float alphaStep = (float) (mDistanceY / (viewPagerHeight - mTopBar.getBottom())) * 255;
                if (mDistanceY <= (viewPagerHeight - mTopBar.getBottom())) {
                    // The arrow switches at 127. Above it the bar is light enough for the dark
                    // arrow; below it the white arrow is used. A value of exactly 127 keeps
                    // whichever arrow is showing.
                    if(alphaStep>127&&!isDarkIcon){
                        isDarkIcon=true;
                        mBackBtn.setImageResource(R.drawable.ic_dark_back_arrow);
                    }else if(alphaStep<127&&isDarkIcon) {
                        isDarkIcon=false;
                        mBackBtn.setImageResource(R.drawable.ic_white_back_arrow);
                    }
                    mTopBar.setBackgroundColor(Color.argb((int) alphaStep, 255, 255, 255));
                } else {
                    mTopBar.setBackgroundColor(Color.WHITE);
                }
            }
        });
        // Triggers the first load through the refresh listener, so the refresh header shows while
        // the detail is fetched.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("course_id", mCourseID);
        outState.putInt("ad_id", mAdID);
    }

    @Override
    protected void initStatusBar() {
        // Runs the base status-bar setup, then fills mContext and mInflater, which initView, the
        // popups and the adapter's holders depend on.
        super.initStatusBar();
        mContext = getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        setStatusBarFullTransparent();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open description window, then an open chapter window, and leaves
        // the activity only when neither is showing.
        if (mDescWindow != null && mDescWindow.isShowing()) {
            mDescWindow.dismiss();
        } else if (mChapterWindow != null && mChapterWindow.isShowing()) {
            mChapterWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.learn_btn, R.id.top_back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                onBackPressed();
                break;
            case R.id.learn_btn:
                //学习按钮
                int index=0;
                if(mDetail!=null){
                    //获取第一个未完成章节的位置
                    index=mDetail.getFirstUnfinishedChapterIndex();
                }
                // With no detail loaded, the window opens at chapter 0 over whatever chapter list
                // is held, which is empty before the first result.
                showCourseChapterWindow(index);
                break;
        }
    }


    @Override
    public void onGetCourseDetailResult(boolean isOK, String error, CourseDetailBean detail) {
        // Results that arrive while the activity is finishing are dropped, so no views are
        // touched.
        if (isFinishing()) return;
        if (isOK && detail != null) {
            mDetail=detail;
            List<CourseDetailData> datList = toDetailDataList(detail);
            if (datList != null && !datList.isEmpty()) {
                mChapterBeanList = detail.getChapterList();
                mChapterIDBeanMap=detail.getChapterIDBeanMap();
                mMachineType = detail.appliance;
                // While the list is unscrolled, resets the top bar to the unscrolled look, with a
                // transparent bar and a white arrow.
                if (mDistanceY <= 0) {
                    mTopBar.setBackgroundColor(Color.TRANSPARENT);
                    mBackBtn.setImageResource(R.drawable.ic_white_back_arrow);
                    isDarkIcon = false;
                }
                // A value of 1 means yes; any other value counts as not joined or not finished.
                // hasJoinLesson decides in goPlayCourseVideo whether a join request comes first.
                hasJoinLesson = detail.is_part == 1;
                hasFinishLesson = detail.is_finish == 1;
                mLearnBtn.setText(R.string.start_course);
                mLearnBtn.setVisibility(View.VISIBLE);
                //处理数据为适配器数据结构
                mDatList.clear();
                mDatList.addAll(datList);
                // A full notify is used because the row count and the row types can change between
                // loads.
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.onLoadDataSuccess(true, false);
            } else {
                mDatList.clear();
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.onLoadDataEmpty(true);
            }
        } else {
            // mDetail is cleared on failure, so the learn button falls back to chapter 0. The rows
            // from the previous load stay on screen.
            mDetail=null;
            mRefreshLayout.onLoadDataFailed(error);
        }
    }


    @Override
    public void onAddCommentResult(boolean addSuccess, String error) {
        if (addSuccess) {
            // A new comment is shown by reloading the whole detail, which rebuilds the comment
            // rows.
            NToast.shortToast(R.string.add_comment_suceess);
            //刷新评论页面
            mRefreshLayout.autoRefresh();
        } else {
            NToast.shortToast(R.string.add_comment_failed);
        }
    }

    @Override
    public void onJoinCourseResult(boolean success, String error) {
        if (success) {
            // Marks the user as joined, so later chapter taps start playback directly. It then
            // plays the chapter that goPlayCourseVideo stored before sending the join request.
            hasJoinLesson = true;
            //跳转课程播放页面
            YJCourseVideoPlayActivity.start(this, mMachineType, mChapterBeanList, mPreparePlayChapterIndex, mDetail);
        } else {
            // The error text from the result is inserted into the failure message.
            NToast.shortToast(getString(R.string.join_course_failed, error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the chapter bean is changed on the same thread that binds
     * views. Ids not in the current map are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceSetting(ChapterLearnedBean bean) {
        if (mChapterIDBeanMap != null) {
            CourseChapterBean chapterBean = mChapterIDBeanMap.get(bean.chapterId);
            if (chapterBean != null) {
                chapterBean.setLearnState(true);
            }
        }
    }


    private void showCourseDescWindow(String courseDesc) {
        // A repeated tap while the window is open is ignored.
        if (mDescWindow != null && mDescWindow.isShowing()) return;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        // The window is built once and reused; later calls only swap in the new text. Its size
        // stays as measured the first time it is shown.
        if (null == mDescWindow) {
            mDescWindow = new CourseDescWindow(this, courseDesc);
            // 设置整个popWindow的大小
            mDescWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height fills the container below the top bar: container height minus the bar's
            // bottom minus the status bar. For a 2000 px container, a bar ending at 150 px and a
            // 60 px status bar, this gives 1790 px.
            int windowHeight = mCourseDetailContainer.getHeight() - mTopBar.getBottom() - statusBarHeight;
            mDescWindow.setHeight(windowHeight);
            int[] location = new int[2];
            mTopBar.getLocationOnScreen(location);
            mDescWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the full brightness that was dimmed to 0.5 when the window was
                    // shown.
                    mDescWindow.backgroundAlpha(CourseDetailActivityBackup.this, 1.0f);
                }
            });

        } else {
            mDescWindow.updateCourseDesc(courseDesc);
        }
        // 显示窗口
        mDescWindow.backgroundAlpha(this, 0.5f);
        // Shown at the left edge, with its top placed at the top bar's bottom plus the status bar
        // height, matching the height computed above.
        mDescWindow.showAtLocation(mLearnBtn, Gravity.NO_GRAVITY, 0, mTopBar.getBottom() + statusBarHeight);
    }

    private void showCourseChapterWindow(int chapterIndex) {
        // Follows the same pattern as the description window: ignored while open, built once, and
        // afterwards refreshed with the current chapter list and start index.
        if (mChapterWindow != null && mChapterWindow.isShowing()) return;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        if (null == mChapterWindow) {
            // Picking a chapter in the window hands its index to goPlayCourseVideo, which may send
            // a join request first.
            mChapterWindow = new CourseChapterWindow(this, mChapterBeanList, chapterIndex, new CourseChapterWindow.onStartChapterListener() {
                @Override
                public void onStartChapter(int index) {
                    goPlayCourseVideo(index);
                }
            });
            // 设置整个popWindow的大小
            mChapterWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            int windowHeight = mCourseDetailContainer.getHeight() - mTopBar.getBottom() - statusBarHeight;
            mChapterWindow.setHeight(windowHeight);
            int[] location = new int[2];
            mTopBar.getLocationOnScreen(location);
            mChapterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mChapterWindow.backgroundAlpha(CourseDetailActivityBackup.this, 1.0f);
                }
            });

        } else {
            mChapterWindow.updateChapters(mChapterBeanList,chapterIndex);
        }
        // 显示窗口
        mChapterWindow.backgroundAlpha(this, 0.7f);
        mChapterWindow.showAtLocation(mLearnBtn, Gravity.NO_GRAVITY, 0, mTopBar.getBottom() + statusBarHeight);
    }


    private void goPlayCourseVideo(int chapterIndex) {
        // Without a join, the index is parked in mPreparePlayChapterIndex and playback waits for
        // onJoinCourseResult. With a join, the player starts at once.
        if (!hasJoinLesson) {
            mPreparePlayChapterIndex = chapterIndex;
            presenter.joinCourse(mCourseID);
        } else {
            //跳转课程播放页面
            YJCourseVideoPlayActivity.start(this, mMachineType, mChapterBeanList, chapterIndex, mDetail);
        }
    }

    protected void setStatusBarFullTransparent() {
        // Lets content draw under the status bar. From API 21 the layout extends behind the bar
        // and its color is set to transparent. On API 19 and 20 the translucent status and
        // navigation flags are used instead. Older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {//5.0及以上
            // The translucent flag must be cleared, or the transparent status-bar color set below
            // does not take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//4.4到5.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void showCommentEditorView(CommentBean commentBean) {
        // Only one editor window exists at a time: an open one is dismissed, which also runs its
        // dismiss listener, before a fresh one is built.
        if (mEditWindow != null && mEditWindow.isShowing()) mEditWindow.dismiss();
        View contentView = mInflater.inflate(R.layout.layout_edit_comment_board, null, false);
        final View sendBtn = contentView.findViewById(R.id.publish_btn);
        final EditText editText = (EditText) contentView.findViewById(R.id.comment_editor);
        // A non-null bean means a reply, and its author's nickname goes into the hint; null means
        // a new top-level comment.
        if (commentBean != null) {
            editText.setHint(getString(R.string.add_comment_reply_hint, commentBean.nick_name));
        } else {
            editText.setHint(R.string.comment_edit_hint);
        }
        mEditWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mEditWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resize mode lets the window shift above the soft keyboard, so the editor stays visible.
        mEditWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEditWindow.setFocusable(true);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = editText.getText().toString();
                // Empty text is rejected with a hint, and the window stays open.
                if (TextUtils.isEmpty(commentText)) {
                    NToast.shortToast(R.string.empty_comment_hint);
                    return;
                }
                // -1 marks a top-level comment, while a reply carries the id of the comment it
                // answers. The presenter's answer arrives in onAddCommentResult.
                long topCommentID = -1;
                if (commentBean != null) {
                    topCommentID = commentBean.id;
                }
                presenter.addComment(mCourseID, topCommentID, 3, commentText);
                // The window is dismissed right after sending and does not wait for the result.
                mEditWindow.dismiss();
            }
        });
        mEditWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置透明度
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                //隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mLearnBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        mEditWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mEditWindow.setAnimationStyle(R.style.publish_comment_anim_style);
        // The activity window is dimmed to half alpha while the editor shows, and the dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        mEditWindow.showAtLocation(mLearnBtn, Gravity.BOTTOM, 0, 0);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard so it opens with the editor; the dismiss listener closes it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Flattens the detail into adapter rows in a fixed order: one summary row, one row per
     * chapter, one editor row, then one row per comment. With 3 chapters and 2 comments this gives
     * 7 rows: 0 summary, 1-3 chapters, 4 editor, 5-6 comments. The chapter click handler relies on
     * chapters starting at row 1. It returns null only for a null detail.
     */
    private List<CourseDetailData> toDetailDataList(CourseDetailBean detail) {
        if (detail == null) return null;
        List<CourseDetailData> datList = new ArrayList<>();
        CourseDetailData data = new CourseDetailData();
        data.type = CourseDetailData.TYPE_COURSE_DETAIL;
        // Copies the bean's summary fields into a CourseDetail for the summary row.
        CourseDetail courseDetail = new CourseDetail();
        courseDetail.id = detail.id;
        courseDetail.type = detail.type;
        courseDetail.name = detail.name;
        courseDetail.cover = detail.cover;
        courseDetail.pic = detail.pic;
        courseDetail.level = detail.level;
        courseDetail.applicance = detail.appliance;
        courseDetail.effect = detail.effect;
        courseDetail.result = detail.result;
        courseDetail.duration = detail.duration;
        courseDetail.explain = detail.explain;
        data.detail = courseDetail;
        datList.add(data);

        List<CourseChapterBean> list = detail.getChapterList();
        for (CourseChapterBean chapter : list) {
            data = new CourseDetailData();
            data.type = CourseDetailData.TYPE_COURSE_CHAPTER;
            data.chapter = chapter;
            datList.add(data);
        }
        //评论编辑区域
        data = new CourseDetailData();
        data.type = CourseDetailData.TYPE_COMMENT_EDITOR;
        CommentEditor editor = new CommentEditor();
        // Without comment data the count stays 0, which the editor row shows as the plain comment
        // label.
        if (detail.comment != null) {
            editor.cnt = detail.comment.cnt;
        }
        data.editor = editor;
        datList.add(data);

        // Comments are optional; a missing list adds no rows.
        if (detail.comment != null && detail.comment.info != null) {
            for (CommentBean comment : detail.comment.info) {
                data = new CourseDetailData();
                data.type = CourseDetailData.TYPE_COMMENT_ITEM;
                data.comment = comment;
                datList.add(data);
            }
        }
        return datList;
    }

    /**
     * Adapter over the activity's shared row list. It is an inner class because its holders call
     * the activity's popup methods and read its context and course id.
     */
    class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CourseDetailData> detailList = null;

        CourseDetailAdapter(List<CourseDetailData> detailList) {
            this.detailList = detailList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            // Each row type inflates its own layout against the parent for layout params, without
            // attaching it, as RecyclerView expects.
            switch (type) {
                case CourseDetailData.TYPE_COURSE_DETAIL:
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_course_detail_course, viewGroup, false);
                    holder = new CourseDetailViewHolder(view);
                    break;
                case CourseDetailData.TYPE_COURSE_CHAPTER:
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_course_chapter_item, viewGroup, false);
                    holder = new CourseChapterViewHolder(view);
                    break;
                case CourseDetailData.TYPE_COMMENT_EDITOR:
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_course_comment_editor, viewGroup, false);
                    holder = new CommentEditorViewHolder(view);
                    break;
                case CourseDetailData.TYPE_COMMENT_ITEM:
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_course_comment_item, viewGroup, false);
                    holder = new CommentViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderItem, int position) {
            CourseDetailData data = detailList.get(position);
            // Holders are matched by class, and each holder's own bind also checks the row before
            // touching any view.
            if (holderItem instanceof CourseDetailViewHolder) {
                CourseDetailViewHolder holder = (CourseDetailViewHolder) holderItem;
                holder.onBindViewHolder(data);
            } else if (holderItem instanceof CourseChapterViewHolder) {
                CourseChapterViewHolder holder = (CourseChapterViewHolder) holderItem;
                // A chapter is first when the row before it is not a chapter, so the section head
                // shows once above the chapters. The divider shows only when another chapter
                // follows. For chapters at rows 1-3, row 1 gets the head, rows 1 and 2 get
                // dividers, and row 3 does not.
                boolean isFirstItem = true;
                if (position > 0) {
                    isFirstItem = CourseDetailData.TYPE_COURSE_CHAPTER != getItemViewType(position - 1);
                }
                boolean nextItemIsChapter = position < getItemCount() - 1 && CourseDetailData.TYPE_COURSE_CHAPTER == getItemViewType(position + 1);
                holder.onBindViewHolder(data, isFirstItem, nextItemIsChapter);
            } else if (holderItem instanceof CommentEditorViewHolder) {
                CommentEditorViewHolder holder = (CommentEditorViewHolder) holderItem;
                holder.onBindViewHolder(data);
            } else if (holderItem instanceof CommentViewHolder) {
                CommentViewHolder holder = (CommentViewHolder) holderItem;
                holder.onBindViewHolder(data);
            }
        }

        @Override
        public int getItemCount() {
            return detailList == null ? 0 : detailList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // An unreadable position maps to TYPE_NONE instead of throwing, so callers can probe
            // neighbouring positions freely.
            try {
                return detailList.get(position).type;
            } catch (Throwable th) {
                return CourseDetailData.TYPE_NONE;
            }
        }

        class CourseDetailViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.navigation_point_banner)
            CustomIndicatorBanner banner;
            @BindView(R.id.course_difficulty_level)
            RatingBar ratingBar;
            @BindView(R.id.course_name)
            TextView courseName;
            @BindView(R.id.course_duration_text)
            TextView duration;
            @BindView(R.id.course_function)
            TextView function;
            @BindView(R.id.course_desc_container)
            View courseDescContainer;
            @BindView(R.id.course_desc_text)
            TextView descText;
            @BindView(R.id.show_course_desc_detail)
            View showDescBtn;

            public CourseDetailViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void onBindViewHolder(CourseDetailData data) {
                // Rows of another type, or rows without a summary, leave the views unchanged.
                if (data == null) return;
                if (data.type != CourseDetailData.TYPE_COURSE_DETAIL) return;
                if (data.detail == null) return;
                final CourseDetail detail = data.detail;
                List<String> imgList = detail.pic;

                // A null or empty image list becomes an empty list for the banner.
                if (imgList == null || imgList.isEmpty()) {
                    imgList = new ArrayList<>();
                }

                // The banner is configured and restarted on each bind. Its loader passes each
                // path's string form to GlideTools.
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                GlideTools.loadImg(context, path.toString(),imageView);
                            }
                        })
                        .isAutoPlay(true)
                        .setImages(imgList)
                        .start();

                ratingBar.setRating(detail.level);
                courseName.setText(detail.name);
                duration.setText(getString(R.string.all_use_time_minutes, detail.duration));
                function.setText(getString(R.string.course_function, detail.result));
                if (!TextUtils.isEmpty(detail.explain)) {
                    // Image tags are removed with a non-greedy pattern before the HTML is
                    // rendered, so "a<img src=x>b" becomes "ab" inline. The description window
                    // still receives the full explain text, images included.
                    String desc = detail.explain.replaceAll("<img.+?>", "");
                    descText.setText(Html.fromHtml(desc));
                    courseDescContainer.setVisibility(View.VISIBLE);
                } else {
                    // An empty explain hides the whole description block.
                    courseDescContainer.setVisibility(View.GONE);
                }
                //点击按钮显示课程详情
                showDescBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCourseDescWindow(detail.explain);
                    }
                });
            }

            /**
             * 将数据转换成ImageView列表
             */
            private List<ImageView> convertDataToImageView(List<String> imgPathList) {
                // Builds pages with wrap-around padding. Zero or one path gives a single page,
                // showing the default cover when there is no path. Otherwise the last image is
                // placed first and the first image last, so paths a, b, c give pages c, a, b, c,
                // a. Empty paths are skipped.
                List<ImageView> list = new ArrayList<>();
                //图片路径为空的情况或者只有一张图片的情况
                if (imgPathList == null || imgPathList.isEmpty() || imgPathList.size() == 1) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (imgPathList != null && !imgPathList.isEmpty()) {
                        String imgPath = imgPathList.get(0);
                        GlideTools.load(mContext, imgPath, imageView);
                    } else {
                        imageView.setBackgroundResource(R.drawable.ic_default_course_ad_cover);
                    }
                    list.add(imageView);
                } else {
                    //前面添加最后一张图片
                    String imgPath = imgPathList.get(imgPathList.size() - 1);
                    if (!TextUtils.isEmpty(imgPath)) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideTools.load(mContext, imgPath, imageView);
                        imageView.setBackgroundResource(R.mipmap.run_train);
                        list.add(imageView);
                    }
                    //添加中间几张图片
                    for (int i = 0; i < imgPathList.size(); i++) {
                        imgPath = imgPathList.get(i);
                        if (!TextUtils.isEmpty(imgPath)) {
                            ImageView imageView = new ImageView(mContext);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            GlideTools.load(mContext, imgPath, imageView);
                            imageView.setBackgroundResource(R.mipmap.run_train);
                            list.add(imageView);
                        }
                    }
                    //后面添加第一张图片
                    imgPath = imgPathList.get(0);
                    if (!TextUtils.isEmpty(imgPath)) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideTools.load(mContext, imgPath, imageView);
                        imageView.setBackgroundResource(R.mipmap.run_train);
                        list.add(imageView);
                    }
                }
                return list;
            }
        }

        class CourseChapterViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.chapter_item_body)
            View chapterBody;
            @BindView(R.id.chapter_head)
            View chapterHead;
            @BindView(R.id.chapter_cover)
            ImageView chapterCover;
            @BindView(R.id.chapter_title)
            TextView chapterTitle;
            @BindView(R.id.chapter_desc)
            TextView chapterDesc;
            @BindView(R.id.chapter_duration)
            TextView chapterDuration;
            @BindView(R.id.divider)
            View divider;

            public CourseChapterViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void onBindViewHolder(CourseDetailData data, boolean isFirstItem, boolean nextItemIsChapter) {
                // A row without a chapter returns before any view is set.
                if (data == null || data.chapter == null) return;
                CourseChapterBean chapter = data.chapter;
                // Loads the chapter cover with a default cover drawable as the fallback.
                GlideTools.load(mContext, chapter.cover, R.drawable.ic_default_cover,chapterCover );
                chapterTitle.setText(chapter.name);
                chapterDesc.setText(chapter.explain_wh);
                chapterDuration.setText(getString(R.string.use_time_minutes, chapter.time));
                if (isFirstItem) {
                    chapterHead.setVisibility(View.VISIBLE);
                } else {
                    chapterHead.setVisibility(View.GONE);
                }
                if (nextItemIsChapter) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the divider's space in the layout.
                    divider.setVisibility(View.INVISIBLE);
                }
                chapterBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converts the row position to a chapter index by subtracting the summary
                        // row at position 0, so row 1 opens the window at chapter 0. The position
                        // is read at click time, not at bind time.
                        int index = getAdapterPosition();
                        showCourseChapterWindow(index -1);
                    }
                });
            }
        }

        class CommentEditorViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.start_comment_view)
            TextView startCommentView;
            @BindView(R.id.view_all_comment)
            View viewAllComment;
            @BindView(R.id.commenter_avatar)
            ImageView commenterAvatar;
            @BindView(R.id.comment_and_number)
            TextView commentAndNumber;

            @OnClick({R.id.start_comment_view})
            public void onViewClicked(View view) {
                switch (view.getId()) {
                    case R.id.start_comment_view:
                        showCommentEditorView(null);
                        break;
                }
            }

            public CommentEditorViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void onBindViewHolder(CourseDetailData data) {
                if (data == null || data.type != CourseDetailData.TYPE_COMMENT_EDITOR) return;
                final CommentEditor editor = data.editor;
                // A missing editor or a count of 0 shows the plain label; a positive count goes
                // into the numbered string.
                if (editor != null && editor.cnt > 0) {
                    commentAndNumber.setText(getString(R.string.comment_num, editor.cnt));
                } else {
                    commentAndNumber.setText(getString(R.string.comment));
                }
                // The avatar is the user head icon read through SPUtils, with a default head image
                // as the fallback.
                GlideTools.load(mContext, SPUtils.getUserHeadIcon(mContext), R.mipmap.default_head,commenterAvatar );
                viewAllComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full comment list for this course and passes along the count
                        // bound to this row.
                        AllCommentListActivity.start(CourseDetailActivityBackup.this, mCourseID, 1, editor.cnt);
                    }
                });
            }
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.commenter_avatar)
            ImageView commenterAvatar;
            @BindView(R.id.commenter_name)
            TextView commenterName;
            @BindView(R.id.reply_btn)
            TextView replyBtn;
            @BindView(R.id.comment_text)
            TextView commentText;
            @BindView(R.id.comment_time)
            TextView commentTime;
            @BindView(R.id.reply_comment_container)
            View replyContainer;
            @BindView(R.id.reply_comment_text)
            CommentTextView replyCommentText;
            @BindView(R.id.reply_comment_time)
            TextView replyCommentTime;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void onBindViewHolder(CourseDetailData data) {
                if (data == null || data.type != CourseDetailData.TYPE_COMMENT_ITEM) return;
                final CommentBean bean = data.comment;
                if (bean == null) return;
                GlideTools.load(mContext, bean.head_img, R.mipmap.default_head,commenterAvatar );
                commenterName.setText(bean.nick_name);
                commentText.setText(bean.comment);
                commentTime.setText(DateUtil.getTimeRange(mContext, bean.create_time));
                // Only the first reply is shown, and the container is hidden when there is none.
                if (bean.reply != null && !bean.reply.isEmpty()) {
                    CommentBean replyBean = bean.reply.get(0);
                    replyCommentText.setCommentReply(replyBean);
                    replyCommentTime.setText(DateUtil.getTimeRange(mContext, replyBean.create_time));
                    replyContainer.setVisibility(View.VISIBLE);
                } else {
                    replyContainer.setVisibility(View.GONE);
                }
                // Replying opens the editor with this comment, so the new comment is sent with
                // this comment's id as its parent.
                replyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentEditorView(bean);
                    }
                });
            }
        }
    }

    /**
     * One adapter row. type says which of detail, chapter, editor or comment is set, and the
     * others stay null. The type values are used directly as RecyclerView view types, with
     * TYPE_NONE for positions that cannot be read.
     */
    class CourseDetailData {
        public static final int TYPE_NONE = -1;
        public static final int TYPE_COURSE_DETAIL = 0;
        public static final int TYPE_COURSE_CHAPTER = 1;
        public static final int TYPE_COMMENT_EDITOR = 2;
        public static final int TYPE_COMMENT_ITEM = 3;
        public int type;
        public CourseChapterBean chapter;
        public CommentBean comment;
        public CourseDetail detail;
        public CommentEditor editor;
    }

    /**
     * Comment count shown on the editor row.
     */
    class CommentEditor {
        public int cnt;
    }

    /**
     * The part of CourseDetailBean that toDetailDataList copies for the summary row.
     */
    class CourseDetail {
        public int id;
        public int type;
        public String name;
        public String cover;
        public List<String> pic;
        public float level;
        //使用设备
        public int applicance;
        public String effect;
        public String result;
        public int duration;
        public String explain;
        public List<CourseChapterBean> program;
    }
}
