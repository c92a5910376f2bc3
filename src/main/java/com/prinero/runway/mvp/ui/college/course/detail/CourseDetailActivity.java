/*
 * Shows one course's detail page and handles what the user can do from it: start or join the
 * course, reserve a live session, pay, comment, share and download the video for offline use. The
 * course id comes from the launching intent. The presenter loads the detail, and
 * loadCourseDetailResult fills every section and chooses which bottom buttons appear. That method
 * also starts an equityRecord request, whose reply decides whether watching and downloading are
 * allowed. Downloads report back through listener callbacks and DownloadCourseEvent posts on the
 * EventBus, and finished videos are stored with LitePal under sourceId. Payment, comment and
 * reservation results all end by reloading the detail.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.king.view.circleprogressview.CircleProgressView;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.common.util.ToastCompat;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ViewUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.CommentBean;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseChapterBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.college.course.ShareCourseData;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.event.college.DownloadCourseEvent;
import com.prinero.runway.mvp.ui.college.course.coach.CoachDetailActivity;
import com.prinero.runway.mvp.ui.college.course.detail.adapter.CommentAdapter;
import com.prinero.runway.mvp.ui.college.course.detail.adapter.ConsedetailPlanAdapter;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CourseDetailPresenter;
import com.prinero.runway.mvp.ui.college.course.detail.logic.ICourseDetailContract;
import com.prinero.runway.mvp.ui.home.steps.dialog.ShareDialog;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.download.DownloadNotificationManager;
import com.prinero.runway.util.download.SaveMediaUtils;
import com.prinero.runway.view.ButtomDialogView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * The annotation binds the presenter type. getPresenter() returns that presenter, and its results
 * come back through the ICourseDetailContract.IView callbacks implemented below.
 */
@Presenter(CourseDetailPresenter.class)
public class CourseDetailActivity extends BaseActivity<ICourseDetailContract.IPresenter> implements ICourseDetailContract.IView {
    /**
     * Request code used for both payment screens. onActivityResult reloads the detail only when a
     * result with this code comes back as RESULT_OK.
     */
    public static final int REQUEST_CODE_PAYMENT = 0x0063;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.course_detail_back_iv)
    ImageView mCourseDetailBackIv;
    @BindView(R.id.title_bar_iv)
    ImageView mTitleBarIv;
    @BindView(R.id.view_top_bar)
    RelativeLayout mViewTopBar;
    @BindView(R.id.course_detail_share_iv)
    ImageView mCourseDetailShareIv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.course_detail_banner)
    ImageView mCourseDetailBanner;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.course_detail_name_tv)
    TextView mCourseDetailNameTv;
    @BindView(R.id.show_course_desc_detail)
    TextView mShowCourseDescDetail;
    @BindView(R.id.course_detail_time_tv)
    TextView mCourseDetailTimeTv;
    @BindView(R.id.course_difficulty_container)
    LinearLayout mCourseDifficultyContainer;
    @BindView(R.id.course_detail_distance)
    TextView mCourseDetailDistance;
    @BindView(R.id.course_detail_time)
    TextView mCourseDetailTime;
    @BindView(R.id.course_detail_cal)
    TextView mCourseDetailCal;
    @BindView(R.id.course_detail_coach_iv)
    CircleImageView mCourseDetailCoachIv;
    @BindView(R.id.course_detail_coach_name_tv)
    TextView mCourseDetailCoachNameTv;
    /**
     * Bound as a plain View even though its name suggests text. loadCourseDetailResult only
     * toggles its visibility: visible for type 2, invisible otherwise.
     */
    @BindView(R.id.item_status_tv)
    View mCourseStatusTv;
    @BindView(R.id.course_detail_coach_ll)
    LinearLayout mCourseDetailCoachLl;
    @BindView(R.id.course_detail_level_iv)
    ImageView mCourseDetailLevelIv;
    @BindView(R.id.course_detail_start_date_tv)
    TextView mCourseDetailStartDateTv;
    @BindView(R.id.course_detail_start_time_tv)
    TextView mCourseDetailStartTimeTv;
    @BindView(R.id.course_detail_join_btn)
    Button mCourseDetailJoinBtn;
    @BindView(R.id.course_detail_download_video_iv)
    ImageView mCourseDetailDownloadVideoIv;
    @BindView(R.id.course_desc_container)
    LinearLayout mCourseDescContainer;
    @BindView(R.id.course_desc_text)
    TextView mCourseDescText;
    @BindView(R.id.tv_course_plan_title)
    TextView tvCoursePlanTitle;
    @BindView(R.id.course_plan_container)
    LinearLayout mCoursePlanContainer;
    @BindView(R.id.rv_plan)
    RecyclerView rvPlan;
    @BindView(R.id.course_plan_wv)
    WebView mCoursePlanWv;
    @BindView(R.id.comment_and_number)
    TextView mCommentAndNumber;
    @BindView(R.id.course_comment_rv)
    RecyclerView mCourseCommentRv;
    @BindView(R.id.bottom_bar)
    View mBottomBar;
    @BindView(R.id.start_comment_view)
    TextView mStartCommentView;
    @BindView(R.id.commenter_avatar)
    CircleImageView mCommenterAvatar;
    @BindView(R.id.view_all_comment)
    LinearLayout mViewAllComment;
    @BindView(R.id.join_study_btn)
    Button mJoinStudyBtn;
    @BindView(R.id.payment_no_coupon_ll)
    LinearLayout mPaymentNoCouponLl;
    @BindView(R.id.bottom_live_status_rl)
    View mBottomLiveStatusRl;
    /**
     * Circular progress inside mDownloadStatusLayout, used while the download dialog is closed.
     * onDownloadEvent writes to this bar or to the dialog's bar, depending on which one is
     * visible.
     */
    @BindView(R.id.download_progress_bar)
    CircleProgressView mDownloadProgressBar;
    @BindView(R.id.download_status_layout)
    RelativeLayout mDownloadStatusLayout;

    /**
     * Rebuilt by initDownloadDialog each time it is opened, so this reference and
     * mDialogDownloadProgressBar always belong to the newest dialog.
     */
    private CommonDialog mDownloadDialog;
    private CircleProgressView mDialogDownloadProgressBar;
    /**
     * Holds the last non-null task returned by SaveMediaUtils.saveVideo. When several chapters
     * start downloading, only the last one started is kept.
     */
    private BaseDownloadTask mCurrentDownloadTask;
    /**
     * Set only when the intent carries a CourseBean under "key_bean"; its id then takes priority
     * over the "key_int" extra.
     */
    private CourseBean mCourse;
    /**
     * Latest detail from the presenter, null until the first loadCourseDetailResult. Most click
     * handlers check it for null because the page can be tapped before loading finishes.
     */
    private CourseDetailBean mCourseDetail;
    private PopupWindow mEditWindow;
    /**
     * Course id sent with every presenter request on this page. It is 0 when neither intent extra
     * supplies one.
     */
    private int mCid;
    /**
     * Filled by getShareDataCallback and read by getEvent. Share events are ignored while it is
     * still null.
     */
    private ShareCourseData shareCourseBean;
    /**
     * Copied from the detail's appliance value and passed unchanged to the video player.
     */
    private int mMachineType = 0;

    private ArrayList<CourseChapterBean> mChapterBeanList = new ArrayList<>();
    /**
     * Chapter index the player starts from. Nothing in this class changes it, so playback always
     * starts at index 0.
     */
    private int mPreparePlayChapterIndex = 0;

    /**
     * Read from the "key_boolean" extra. When true, the download icon stays hidden even where
     * loadCourseDetailResult would otherwise show it.
     */
    private boolean isLoaded;// 是否是已下载的数据
    /**
     * Starts false and is changed only by equityRecordResult. Until that reply arrives, the join
     * and download buttons only show mNoCanLookTip, which starts as an empty string.
     */
    private boolean mIsCanLook = false;
    private String mNoCanLookTip = "";

    /**
     * Runs on the main thread for DownloadCourseEvent posts. Progress, completion and failure are
     * acted on only when the event's cid equals the loaded course id, so downloads of other
     * courses never change this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadCourseEvent downloadEvent) {
        if (downloadEvent == null) {
            return;
        }
        switch (downloadEvent.getType()) {
            case 0:// 开始下载
                if (mCourseDetail != null) {
                    if (mCourseDetail.getId() != downloadEvent.getCid()) {
                    }
                }
                break;
            case 1:// 正在下载
                if (mCourseDetail != null) {
                    if (mCourseDetail.getId() == downloadEvent.getCid()) {
                        // Progress becomes a whole percentage of bytes so far over total bytes;
                        // for example, 30 of 120 gives 30*100/120 = 25. It goes to the dialog's
                        // bar while that dialog is visible. Otherwise it goes to the in-page bar,
                        // and that row is made visible so progress stays on screen after the
                        // dialog is closed.
                        long progress = downloadEvent.getProgress();
                        long totle = downloadEvent.getTotal();
                        float percent = progress * 1.0f / totle;
                        LogUtils.d("下载进度：" + percent);
                        if (mDownloadDialog != null && mDownloadDialog.getDialog().isVisible()) {
                            mDialogDownloadProgressBar.setProgress((int) ((progress * 1.0) * 100 / totle));
                        } else {
                            mDownloadProgressBar.setProgress((int) ((progress * 1.0) * 100 / totle));
                            mDownloadStatusLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 2:// 下载完成
                if (mCourseDetail != null) {
                    if (mCourseDetail.getId() == downloadEvent.getCid()) {
                        // On completion, both the dialog and the in-page row are closed before the
                        // result is stored.
                        if (mDownloadDialog != null && mDownloadDialog.getDialog().isVisible()) {
                            mDownloadDialog.getDialog().dismiss();
                        }
                        mDownloadStatusLayout.setVisibility(View.GONE);
                        // Only the first chapter's videoPath is updated. This matches the download
                        // button, which checks only the first chapter's video.
                        if (mCourseDetail.getProgram() != null && mCourseDetail.getProgram().size() > 0) {
                            mCourseDetail.getProgram().get(0).videoPath = downloadEvent.getFilePath();
                        }
                        // LitePal writes the row id into the bean's id field on save. So the
                        // server id is copied into sourceId for later lookups and written back
                        // afterwards, keeping getId() equal to the id that events and presenter
                        // calls match against.
                        int id = mCourseDetail.getId();
                        mCourseDetail.setSourceId(mCourseDetail.getId());
                        mCourseDetail.setVideoPath(downloadEvent.getFilePath());
                        mCourseDetail.save();
                        mCourseDetail.setId(id);

                        ToastUtils.show("下载成功");
                    }
                }
                break;
            case 3:// 下载失败
                if (mCourseDetail != null) {
                    // A failure closes both the dialog and the in-page row, and also hides any
                    // loading dialog.
                    if (mCourseDetail.getId() == downloadEvent.getCid()) {
                        if (mDownloadDialog != null && mDownloadDialog.getDialog().isVisible()) {
                            mDownloadDialog.getDialog().dismiss();
                        }
                        mDownloadStatusLayout.setVisibility(View.GONE);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        ToastUtils.show("下载失败");
                    }
                }
                break;
        }
    }

    /**
     * Only the share icon is routed here, through the listener set in initListener. It asks the
     * presenter for share data; the share dialog opens later, in getShareDataCallback.
     */
    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.course_detail_share_iv:
               getPresenter().getShareData(mCid);
                break;
        }
    }

  /**
   * Builds a new non-cancelable download dialog on each call, so only its two buttons can close
   * it. The left button unbinds the FileDownloader service before dismissing. The right button
   * only closes the dialog and shows the in-page progress row again, so the download stays
   * visible.
   */
  private void initDownloadDialog() {
    mDownloadDialog = CommonDialog.create(mContext, R.layout.dialog_download_layout)
        .setLeftButton("取消下载", new BaseDialog.OnDialogClickListener() {
          @Override public void onDialogClick(Dialog dialog, View v, int viewId) {
            FileDownloader.getImpl().unBindService();
            dialog.dismiss();
          }
        }).setRightButton("关闭弹窗", new BaseDialog.OnDialogClickListener() {
          @Override public void onDialogClick(Dialog dialog, View v, int viewId) {
            dialog.dismiss();
            mDownloadStatusLayout.setVisibility(View.VISIBLE);
          }
        });
    mDownloadDialog.getDialog().setCancelable(false);
    // The dialog's own progress bar is looked up once the dialog exists; onDownloadEvent writes to
    // it while the dialog is visible.
    mDialogDownloadProgressBar =
        mDownloadDialog.getDialog().getRootView().findViewById(R.id.dialog_download_progress_bar);
  }

    /**
     * One handler for all the ButterKnife-bound views. Any tap that ViewUtils.checkViewRepeatClick
     * reports as a repeat is dropped before the switch.
     */
    @OnClick({R.id.course_detail_back_iv, R.id.course_detail_coach_ll, R.id.join_study_btn, R.id.course_detail_join_btn,
            R.id.course_detail_download_video_iv, R.id.start_comment_view, R.id.show_course_desc_detail, R.id.payment_coupon_ll,
            R.id.payment_money_ll, R.id.payment_no_coupon_ll, R.id.download_status_layout})
    public void onViewClicked(View view) {
        if (ViewUtils.checkViewRepeatClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.course_detail_back_iv:
                finish();
                break;
            // Opens the coach page without any data. Once loadCourseDetailResult runs, it sets its
            // own click listener on this view, which replaces this handler and passes the coach
            // bean.
            case R.id.course_detail_coach_ll:
                ActivityUtils.launchActivity(mContext, CoachDetailActivity.class);
                break;
            case R.id.show_course_desc_detail:
                if (mCourseDetail != null) {
                    showCourseDescWindow(mCourseDetail.getExplain(), mCourseDetail.getPeople(), mCourseDetail.getSpecial());
                }
                break;
            // Joining requires the flag set by equityRecordResult. The loading dialog shown here
            // stays up until joinCourseResult or loadLiveTokenCallback hides it.
            case R.id.join_study_btn:
                if (mIsCanLook) {
                    showLoadingDialog();
                    if (mCourseDetail != null) {
                        getPresenter().joinCourse(mCourseDetail.id);
                    }
                } else {
                    showToast(mNoCanLookTip, true);
                }
                break;
            case R.id.course_detail_join_btn:
                if (mCourseDetail != null) {
                    getPresenter().appointmentOrCancel(mCourseDetail.id);
                }
                break;
            // Only the first chapter's video decides whether a download is needed. If its file
            // already exists at the path SaveMediaUtils derives from its URL, the detail is just
            // re-saved locally. Otherwise the download starts at once when
            // NetworkUtils.isMobileData() is false, or after a confirm dialog when it is true.
            case R.id.course_detail_download_video_iv:
                if (mIsCanLook) {
                    if (mCourseDetail == null || mCourseDetail.getProgram() == null || mCourseDetail.getProgram().size() <= 0) {
                        return;
                    }
                    String videoNetPath = mCourseDetail.getProgram().get(0).video;
                    String videoPath = SaveMediaUtils.getVideoDownloadPath(mContext, videoNetPath);
                    if (new File(videoPath).exists()) {
                        resave(mCourseDetail);
                        showToast("视频已下载", true);
                    } else {
                        if (NetworkUtils.isMobileData()) {
                            CommonTipDialog.create(mContext).setTitle(R.string.download_course_tip_title)
                                    .setMessage(R.string.download_course_tip_content)
                                    .setLeftButton(R.string.cancel, new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(Dialog dialog, View v, int viewId) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRightButton(R.string.download_course_confirm, new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(Dialog dialog, View v, int viewId) {
                                            dialog.dismiss();
                                            saveVideo(mCourseDetail);
                                        }
                                    }).show(this);
                        } else {
                            saveVideo(mCourseDetail);
                        }
                    }
                } else {
                    showToast(mNoCanLookTip, true);
                }
                break;
            // The money row and the no-coupon row both open the money payment screen; the coupon
            // row opens the coupon screen. All three pass the current detail under "key_bean" and
            // come back through REQUEST_CODE_PAYMENT.
            case R.id.payment_money_ll:
                if (mCourseDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", mCourseDetail);
                    ActivityUtils.launchActivityForResult(this, CoursePaymentWithMoneyActivity.class, REQUEST_CODE_PAYMENT, bundle);
                }
                break;
            case R.id.payment_coupon_ll:
                if (mCourseDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", mCourseDetail);
                    ActivityUtils.launchActivityForResult(this, CoursePaymentWithCouponActivity.class, REQUEST_CODE_PAYMENT, bundle);
                }
                break;
            case R.id.payment_no_coupon_ll:
                if (mCourseDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", mCourseDetail);
                    ActivityUtils.launchActivityForResult(this, CoursePaymentWithMoneyActivity.class, REQUEST_CODE_PAYMENT, bundle);
                }
                break;
            case R.id.start_comment_view:
                showCommentEditorView(null);
                break;
            // Reopens the progress dialog from the in-page row. The row is hidden while the dialog
            // is showing and returns through the dialog's right button.
            case R.id.download_status_layout:// 下载栏
                initDownloadDialog();
                mDownloadDialog.show(this);
                mDownloadStatusLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fixes mCid before setViewsValue asks the presenter for the detail. setRegisterEventBus is
     * passed false; registration is done explicitly in initView and undone in onDestroy.
     */
    @Override
    public void init() {
        setIsUseTheme(false);
        setRegisterEventBus(false);
        mCourse = (CourseBean) getIntent().getSerializableExtra("key_bean");
        if (mCourse != null) {
            mCid = mCourse.getId();
        } else {
            mCid = getIntent().getIntExtra("key_int", 0);
        }
    }

    @Override
    public void initView() {
        // The "key_boolean" extra marks a page opened for already-downloaded data. The download
        // icon is hidden here and again at the end of every detail load.
        isLoaded = getIntent().getBooleanExtra("key_boolean", false);
        if (isLoaded) {
            mCourseDetailDownloadVideoIv.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        initStatusBarView();
        initRecyclerView();
        initAdapter();
        initWebView();
    }

    @Override
    public void initListener() {
        mCourseDetailShareIv.setOnClickListener(this);
        // Fades in the title bar image as the page scrolls: alpha = (scrollY / 2) / 255, using
        // integer halving and capped at scrollY 510. For example, scrollY 255 gives 127/255, about
        // 0.5, and any scrollY of 510 or more gives 1.0.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 510) {
                    int alpha = scrollY;
                    mTitleBarIv.setAlpha((float) (alpha / 2 * 1.0 / 255));
                } else {
                    int alpha = 510;
                    mTitleBarIv.setAlpha((float) (alpha / 2 * 1.0 / 255));
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        // Uses the mCid fixed in init; the result arrives in loadCourseDetailResult.
        getPresenter().loadCourseDetail(mCid);
    }

    /**
     * Reloads the detail every time the page returns to the foreground, so changes made on other
     * screens show up here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getPresenter().loadCourseDetail(mCid);
    }

    /**
     * Sets the placeholder view to the status bar height. It also makes the title bar image tall
     * enough to cover both the status bar and the back button row.
     */
    private void initStatusBarView() {
        ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight(this);
        mStatusBarView.setLayoutParams(layoutParams);
        StatusBarCompat.setStatusBarLightMode(this, true, true);
        layoutParams = mTitleBarIv.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight(this) + mCourseDetailBackIv.getLayoutParams().height;
        mTitleBarIv.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
    }

    private void initRecyclerView() {

        // Nested scrolling is turned off so the comment list scrolls with the outer
        // NestedScrollView instead of on its own.
        mCourseCommentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseCommentRv.setNestedScrollingEnabled(false);
    }

    /**
     * Shows the explanation, target audience and special notes in a bottom dialog, built from a
     * freshly inflated layout each time.
     */
    private void showCourseDescWindow(String desc, String pepole, String special) {
        View view = View.inflate(mContext, R.layout.dialog_course_des, null);
        TextView course_desc_text = view.findViewById(R.id.course_desc_text);
        TextView pepole_desc_text = view.findViewById(R.id.tv_intended_for);
        TextView tv_special_note = view.findViewById(R.id.tv_special_note);
        course_desc_text.setText(desc);
        pepole_desc_text.setText(pepole);
        tv_special_note.setText(special);
        new ButtomDialogView(this, view, true).show();
    }

    /**
     * Replaces any stored copies of this course. Every row whose sourceId equals the server id is
     * deleted, then the current detail is saved as a new row, restoring the server id afterwards
     * as in the download path.
     */
    private void resave(CourseDetailBean courseDetail) {
        List<CourseDetailBean> lists = LitePal.where("sourceId = ?", String.valueOf(courseDetail.getId())).find(CourseDetailBean.class);
        if (lists.size() > 0) {
            for (CourseDetailBean bean : lists) {
                bean.delete();
            }
        }
        int id = courseDetail.getId();
        courseDetail.setSourceId(courseDetail.getId());
        courseDetail.save();
        courseDetail.setId(id);
    }

    /**
     * Goes through every chapter of the course. A chapter whose videoPath points to an existing
     * file counts as already downloaded: stored copies are removed and the detail is saved again
     * with that path. Every other chapter starts a download through SaveMediaUtils, whose listener
     * updates the system notification and stores the finished path.
     */
    private void saveVideo(final CourseDetailBean courseDetail) {
        if (courseDetail == null || courseDetail.getProgram() == null) {
            return;
        }
        for (int i = 0; i < courseDetail.getProgram().size(); i++) {
            final CourseChapterBean bean = courseDetail.getProgram().get(i);
            final int index = i;
            final String videoNetPath = bean.video;
            final String videoRootPath = bean.videoPath;
            if (!TextUtils.isEmpty(videoRootPath) && new File(videoRootPath).exists()) {
                mDownloadStatusLayout.setVisibility(View.GONE);
                List<CourseDetailBean> lists = LitePal.where("sourceId = ?", String.valueOf(courseDetail.getId())).find(CourseDetailBean.class);
                if (lists.size() > 0) {
                    for (CourseDetailBean savedDetail : lists) {
                        savedDetail.delete();
                    }
                }
                showToast("视频已下载", true);
                int id = courseDetail.getId();
                courseDetail.setSourceId(courseDetail.getId());
                courseDetail.setVideoPath(videoRootPath);
                courseDetail.save();
                courseDetail.setId(id);
            } else {
                // Each download started here closes any open download dialog and shows a new one.
                // With several chapters, only the dialog from the last started download remains.
                BaseDownloadTask currentDownloadTask = SaveMediaUtils.saveVideo(mContext, videoNetPath, courseDetail.getId(),
                        new SaveMediaUtils.DownloadListener() {
                            @Override
                            public void onStart() {
                                showToast("开始下载", true);
                                // The chapter id serves as both the notification id and its string
                                // tag, so each chapter updates its own notification from 0 to 100.
                                DownloadNotificationManager.showNotificationProgress(HostHelper.getInstance().getAppContext(),
                                        bean.getName(), "正在下载", bean.getId(), bean.getId() + "", 0, 100);
                            }

                            @Override
                            public void onComplete(String path) {
                                DownloadNotificationManager.showNotificationProgress(HostHelper.getInstance().getAppContext(),
                                        bean.getName(), "下载完成", bean.getId(), bean.getId() + "", 100, 100);
                                showToast("下载完成", true);
                                HostHelper.getInstance().getAppContext().
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                                // The chapter at this loop index gets the finished path, and the
                                // course-level video path is overwritten with it. After several
                                // chapters finish, the course keeps the path of whichever finished
                                // last.
                                courseDetail.getProgram().get(index).videoPath = path;
                                int id = courseDetail.getId();
                                courseDetail.setSourceId(courseDetail.getId());
                                courseDetail.setVideoPath(path);
                                courseDetail.save();
                                courseDetail.setId(id);
                            }

                            @Override
                            public void onProgressing(long soFarBytes, long totalBytes) {
                                // Computes the notification percentage; for example, 50 of 200
                                // bytes gives (50/200f)*100 = 25.
                                LogUtils.e("======================> 正在下载 progress=" + soFarBytes + " total=" + totalBytes);
                                DownloadNotificationManager.showNotificationProgress(HostHelper.getInstance().getAppContext(),
                                        bean.getName(), "正在下载", bean.getId(), bean.getId() + "", (int) ((soFarBytes / (float) totalBytes) * 100), 100);
                            }

                            @Override
                            public void onFailed() {
                                showToast("下载失败", true);
                                DownloadNotificationManager.showNotificationProgress(HostHelper.getInstance().getAppContext(),
                                        bean.getName(), "下载失败", bean.getId(), bean.getId() + "", 0, 100);
                            }
                        });
                if (currentDownloadTask != null) {
                    mCurrentDownloadTask = currentDownloadTask;
                }
                if (mDownloadDialog != null) {
                    mDownloadDialog.getDialog().dismiss();
                }
                initDownloadDialog();
                mDownloadDialog.show(this);
            }
        }
    }

    /**
     * Formats a byte count with one decimal place in steps of 1024: 1536 gives "1.5K" and 3 *
     * 1048576 gives "3.0M". Negative input returns a message string instead of a size.
     */
    @SuppressLint("DefaultLocale")
    private static String byte2FitMemorySize(final long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1024) {
            return String.format("%.1fB", (double) byteNum);
        } else if (byteNum < 1048576) {
            return String.format("%.1fK", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format("%.1fM", (double) byteNum / 1048576);
        } else {
            return String.format("%.1fG", (double) byteNum / 1073741824);
        }
    }

    /**
     * Fills the whole page from one server reply. If a stored row found under this course id has a
     * video path, that path is copied into the first chapter so the local file is known. The
     * method then requests equity data, rebinds every section, and picks the bottom bar state from
     * kind_id, type, the VIP flag and live status.
     */
    @Override
    public void loadCourseDetailResult(CourseDetailBean courseDetail) {
        if (courseDetail == null) {
            return;
        }
        CourseDetailBean bean = LitePal.find(CourseDetailBean.class, courseDetail.getId());
        if (bean != null && !TextUtils.isEmpty(bean.getVideoPath())) {
            if (courseDetail.getProgram() != null && courseDetail.getProgram().size() > 0) {
                courseDetail.getProgram().get(0).videoPath = bean.getVideoPath();
            }
        }
        mCourseDetail = courseDetail;
        if (mCourseDetail.getType() == 2) {
            mCourseStatusTv.setVisibility(View.VISIBLE);
        } else {
            mCourseStatusTv.setVisibility(View.INVISIBLE);
        }

        // Maps the course level to the value sent with equityRecord: level 1 sends 3, level 2
        // sends 4, and any other level sends 5. The reply arrives in equityRecordResult and sets
        // mIsCanLook.
        int lever = mCourseDetail.getLevel() == 1 ? 3
                : mCourseDetail.getLevel() == 2 ? 4 : 5;
        getPresenter().equityRecord(lever, mCid);

        mMachineType = mCourseDetail.getAppliance();
        // Replaced on every load. This chapter list is what the player receives; it is separate
        // from the program list used for downloads.
        mChapterBeanList = mCourseDetail.getChapterList();

        // The download icon is never shown for kind 2 courses, and isLoaded hides it for every
        // kind.
        if (courseDetail.getKind_id() == 2) {
            mCourseDetailDownloadVideoIv.setVisibility(View.GONE);
        } else {
            mCourseDetailDownloadVideoIv.setVisibility(View.VISIBLE);
        }
        if (isLoaded) {
            mCourseDetailDownloadVideoIv.setVisibility(View.GONE);
        }
        // banner
        GlideTools.load(mContext, courseDetail.getCover(), mCourseDetailBanner);

        // course name
        mCourseDetailNameTv.setText(courseDetail.getName());

        // course duration
        mCourseDetailTimeTv.setText(getString(R.string.all_use_time_minutes, courseDetail.getDuration()));

        // course level
        switch (courseDetail.getLevel()) {
            // Any level other than 1 or 2 uses the level 3 icon.
            case 1:
                mCourseDetailLevelIv.setImageResource(R.drawable.ic_course_level_white_1);
                break;
            case 2:
                mCourseDetailLevelIv.setImageResource(R.drawable.ic_course_level_white_2);
                break;
            case 3:
                mCourseDetailLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                break;
            default:
                mCourseDetailLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                break;
        }

        // duration distance calorie
        mCourseDetailTime.setText(String.valueOf(courseDetail.getDuration()));
        mCourseDetailDistance.setText(String.valueOf(courseDetail.getDistance()));
        mCourseDetailCal.setText(String.valueOf(courseDetail.getKcal()));

        // coach info
        mCourseDetailCoachNameTv.setText(courseDetail.getTrainer_name());
        GlideTools.load(mContext, courseDetail.getAvatar_url(), mCourseDetailCoachIv);
        // Replaces the ButterKnife click handler on this view. After data loads, a tap on the
        // coach opens the coach page with the trainer's id, name and avatar.
        mCourseDetailCoachLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachBean coach = new CoachBean();
                coach.setId(courseDetail.getTrainer_id());
                coach.setTrainer_name(courseDetail.getTrainer_name());
                coach.setAvatar_url(courseDetail.getAvatar_url());
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", coach);
                ActivityUtils.launchActivity(mContext, CoachDetailActivity.class, bundle);
            }
        });

        // course desc
        mCourseDescText.setText(courseDetail.getExplain());

        // course plan
        if (courseDetail.getPlan() != null && courseDetail.getPlan().size() > 0) {
            mCoursePlanContainer.setVisibility(View.VISIBLE);
            rvPlan.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvPlan.setLayoutManager(manager);

            rvPlan.setAdapter(new ConsedetailPlanAdapter(mContext, courseDetail.getPlan()));
        } else {
            mCoursePlanContainer.setVisibility(View.GONE);
        }

        // comment
        if (courseDetail.getComment() != null && courseDetail.getComment().cnt > 0) {
            mCommentAndNumber.setText(getString(R.string.comment_num, courseDetail.getComment().cnt));
        } else {
            mCommentAndNumber.setText(getString(R.string.comment));
        }
        GlideTools.load(mContext, SPUtils.getUserHeadIcon(mContext), R.mipmap.default_head, mCommenterAvatar);
        // Opens the full comment list for this course, passing 0 as the count when the comment
        // block is missing.
        mViewAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllCommentListActivity.start(CourseDetailActivity.this, mCid, 1,
                        courseDetail.getComment() == null ? 0 : courseDetail.getComment().cnt);
            }
        });
        // A new adapter is bound on every load. Only the reply button inside a row opens the
        // editor, set up to reply to that comment.
        CommentAdapter commentAdapter = new CommentAdapter();
        commentAdapter.bindToRecyclerView(mCourseCommentRv);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.reply_btn) {
                    CommentBean bean = (CommentBean) adapter.getData().get(position);
                    showCommentEditorView(bean);
                }
            }
        });
        if (courseDetail.getComment() != null) {
            commentAdapter.setNewData(courseDetail.getComment().info);
        }

        // bottom start study button
        if (courseDetail.getKind_id() == 1 || courseDetail.getKind_id() == 3) {
            mJoinStudyBtn.setVisibility(View.VISIBLE);
            mBottomLiveStatusRl.setVisibility(View.INVISIBLE);
            mJoinStudyBtn.setText(R.string.course_detail_start_study);
            if (mCourseDetail.getType() == 1 || SPUtils.getIsVip(mContext) != 0) {
                mJoinStudyBtn.setVisibility(View.VISIBLE);
                mPaymentNoCouponLl.setVisibility(View.INVISIBLE);
            } else {
                mJoinStudyBtn.setVisibility(View.INVISIBLE);
                mPaymentNoCouponLl.setVisibility(View.VISIBLE);
            }
        } else if (courseDetail.getKind_id() == 2) {
            mJoinStudyBtn.setVisibility(View.INVISIBLE);
            mBottomLiveStatusRl.setVisibility(View.VISIBLE);
            // live status
            // 0 未开始 1 进行中 2 直播结束
            switch (courseDetail.getLive_status()) {
                case 0: {
                    if (courseDetail.getAppointment() == 0) {
                        mCourseDetailJoinBtn.setText(R.string.course_detail_subscribed);
                    } else {
                        mCourseDetailJoinBtn.setText(R.string.course_detail_subscribe);
                    }
                }
                break;
                case 1: {
                    mJoinStudyBtn.setVisibility(View.VISIBLE);
                    mBottomLiveStatusRl.setVisibility(View.INVISIBLE);
                    mJoinStudyBtn.setText(R.string.course_detail_join_live);
                }
                break;
                case 2: {
                    mBottomBar.setVisibility(View.GONE);
                    mJoinStudyBtn.setVisibility(View.INVISIBLE);
                    mBottomLiveStatusRl.setVisibility(View.INVISIBLE);
                    mJoinStudyBtn.setText(R.string.course_detail_join_live);
                }
                break;
            }
        }
    }

    /**
     * Opens the comment box as a focusable popup anchored to the bottom bar, replacing any popup
     * already showing. With a CommentBean it becomes a reply to that comment, and the hint names
     * its author; with null it posts a top-level comment.
     */
    private void showCommentEditorView(final CommentBean commentBean) {
        if (mEditWindow != null && mEditWindow.isShowing()) {
            mEditWindow.dismiss();
        }
        View view = View.inflate(mContext, R.layout.layout_edit_comment_board, null);
        View publishView = view.findViewById(R.id.publish_btn);
        final EditText editText = view.findViewById(R.id.comment_editor);
        if (commentBean != null) {
            editText.setHint(getString(R.string.add_comment_reply_hint, commentBean.nick_name));
        } else {
            editText.setHint(R.string.comment_edit_hint);
        }
        mEditWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mEditWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mEditWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEditWindow.setFocusable(true);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // commentId stays 0 for a top-level comment and carries the replied comment's
                    // id otherwise. Empty text is rejected with a toast, and the popup stays open.
                    long commentId = 0;
                    if (commentBean != null) {
                        commentId = commentBean.id;
                    }
                    getPresenter().addComment(mCid, commentId, 3, content);
                    mEditWindow.dismiss();
                } else {
                    NToast.shortToast(R.string.empty_comment_hint);
                }
            }
        });
        // Reverses what opening the popup did: restores the window to full opacity and hides the
        // keyboard, however the popup was closed.
        mEditWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBottomBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        mEditWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mEditWindow.setAnimationStyle(R.style.publish_comment_anim_style);

        // Dims the activity window to half opacity behind the popup, then toggles the soft
        // keyboard so the user can type at once.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        mEditWindow.showAtLocation(mBottomBar, Gravity.BOTTOM, 0, 0);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Later calls override earlier ones. The final cache mode is LOAD_CACHE_ELSE_NETWORK, and
     * built-in zoom ends up on with its on-screen controls hidden. File access is off, and mixed
     * content is refused from API 21 on.
     */
    private void initWebView() {
        mCoursePlanWv.clearCache(true);
        mCoursePlanWv.clearHistory();
        WebSettings settings = mCoursePlanWv.getSettings();
        //是否在WebView内加载JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        //缩放相关
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mCoursePlanWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                /* 执行这个方法时，并不是说HTML网页对应的文档「加载完成」了，而是「显示完成」了 */
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }

            // Only logs the current URL and returns WebViewClient's default decision unchanged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("bugs", "htmlact mUrl======>>>" + view.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Called after joinCourse. On success, a kind 2 course first needs a live token, so the player
     * opens from loadLiveTokenCallback; other kinds open the player at once with the current
     * chapters. In every case except the token request, the loading dialog is hidden here.
     */
    @Override
    public void joinCourseResult(boolean isSuccess) {
        if (isSuccess) {
            if (mCourseDetail.getKind_id() == 2) {
                getPresenter().loadLiveToken();
            } else {
                hideLoadingDialog();
                YJCourseVideoPlayActivity.start(this, mMachineType, mChapterBeanList, mPreparePlayChapterIndex, mCourseDetail);
            }
        } else {
            hideLoadingDialog();
            NToast.shortToast(getString(R.string.join_course_failed, ""));
        }
    }

    /**
     * Reloads whether or not the comment succeeded, so the count and list match the server.
     */
    @Override
    public void addCommentResult(boolean isSuccess) {
        getPresenter().loadCourseDetail(mCid);
    }

    /**
     * Reloads whatever the outcome; the reservation label is then rebuilt from the new appointment
     * flag.
     */
    @Override
    public void appointmentOrCancelResult(boolean isSuccess) {
        getPresenter().loadCourseDetail(mCid);
    }

    /**
     * Stores the token on the detail before opening the player, so the player receives it together
     * with the detail.
     */
    @Override
    public void loadLiveTokenCallback(String token) {
        mCourseDetail.setLiveToken(token);
        hideLoadingDialog();
        YJCourseVideoPlayActivity.start(this, mMachineType, mChapterBeanList, mPreparePlayChapterIndex, mCourseDetail);
    }

    /**
     * Keeps the share data for getEvent and opens the share dialog only while the activity has not
     * been destroyed.
     */
    @Override
    public void getShareDataCallback(ShareCourseData bean) {
        this.shareCourseBean =bean;
        if (!DeviceUtils.isActivityDestroy(this)) {
            ShareDialog.newInstance().show(getSupportFragmentManager(), "ShareDialog");
        }
    }

    /**
     * Sets the flag that controls the join and download buttons. The tip is shown as a toast when
     * a blocked button is pressed.
     */
    @Override
    public void equityRecordResult(boolean isCanLook, String noCanLookTip) {
        mIsCanLook = isCanLook;
        mNoCanLookTip = noCanLookTip;
    }

    /**
     * Releases what this page holds: the loading dialog, its EventBus registration from initView,
     * and the UMShareAPI instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    /**
     * Shared callback for every ShareAction started in getEvent. The success toast names the
     * platform, with an empty name for any platform outside the five listed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String name = "";
            switch (platform) {
                case WEIXIN:
                    name = getString(R.string.wechat_friend);
                    break;
                case WEIXIN_CIRCLE:
                    name = getString(R.string.wechat_circle);
                    break;
                case QQ:
                    name = "QQ";
                    break;
                case QZONE:
                    name = getString(R.string.qq_zone);
                    break;
                case SINA:
                    name = getString(R.string.sina_blog);
                    break;
            }
            NToast.shortToast(getString(R.string.share_success, name));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            NToast.shortToast(getString(R.string.share_failed, t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Receives a SHARE_MEDIA value posted on the EventBus. Once storage permission is granted, it
     * shares the stored course link, title, text and image to that platform. Nothing happens if
     * getShareDataCallback has not yet stored share data, or for platforms other than the five
     * listed.
     */
    @Subscribe
    public void getEvent(final SHARE_MEDIA share_media) {
        if (shareCourseBean==null) return;
        UMImage image = new UMImage(mContext, shareCourseBean.getImage());
        final UMWeb umWeb = new UMWeb(shareCourseBean.getTarget_url(), shareCourseBean.getTitle(), shareCourseBean.getContent(), image);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new RxPermissions(this).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    switch (share_media) {
                        case WEIXIN:
                            new ShareAction(CourseDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(umShareListener).share();
                            break;
                        case WEIXIN_CIRCLE:
                            new ShareAction(CourseDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(umShareListener).share();
                            break;
                        case QQ:
                            new ShareAction(CourseDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(umShareListener).share();
                            break;
                        case QZONE:
                            new ShareAction(CourseDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(umShareListener).share();
                            break;
                        case SINA:
                            new ShareAction(CourseDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(umWeb).setCallback(umShareListener).share();
                            break;
                    }
                } else {
                    ToastCompat.show(CourseDetailActivity.this, "你拒绝了权限", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Launches through the application context, not the given activity, which is only checked for
     * null or finishing. Any exception from the launch is swallowed, so a failed start gives no
     * feedback.
     */
    public static void start(Activity activity, CourseBean course) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", course);
            ActivityUtils.launchActivity(MyApplication.getGlobalContext(), CourseDetailActivity.class, bundle);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_course_new_detail;
    }

    /**
     * Non-OK results are ignored. A payment result reloads the detail so the bottom bar can change
     * to match the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PAYMENT:
                getPresenter().loadCourseDetail(mCid);
                break;
        }
    }
}
