/*
 * Plays a course's chapters full-screen in landscape, shows live figures from a connected fitness
 * machine beside the video, and can cast the video to a nearby receiver. The static start method
 * builds the chapter list. initData and initView then choose between recorded playback and a live
 * room, and the inner VideoDataSource tracks the current chapter and when all chapters have been
 * played. Playback moves through the CURRENT_STATE_* values via the onState* methods, which drive
 * the progress poll, saved progress and the overlay. Machine data arrives as BLE notifications, as
 * TCP JSON events on EventBus, or through shared TreadmillValue fields; the one-second
 * toConnectInfo poll collects it and onDeviceConnected draws it. Casting is driven by the
 * LelinkHelper callbacks in mUIUpdateListener.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.gyf.immersionbar.ImmersionBar;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.log.LogUtils;
import com.lib.common.util.ToastCompat;
import com.lib.entity.BaseBean;
import com.lib.utils.arith.ArithUtil;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.string.StringUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.url.UrlCode;
import com.lib.utils.view.ViewUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.prinero.runway.Constant;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivityCustomToolBar;
import com.prinero.runway.bean.SportToJsDataBean;
import com.prinero.runway.bean.college.ChapterLearnedBean;
import com.prinero.runway.bean.college.course.CourseChapterBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.video.VideoStartSportEvent;
import com.prinero.runway.bean.event.video.VideoStopSportEvent;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.data.resp.video.LoadWebSocketActionListResp;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePlayContract;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePlayNewContract;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePlayNewPresenter;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePlayPresenter;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.video.adapter.VideoPlayerMvListAdapter;
import com.prinero.runway.mvp.ui.video.dialog.IMvListListenter;
import com.prinero.runway.mvp.ui.video.dialog.VideoPlayerDialog;
import com.prinero.runway.mvp.ui.video.view.VideoPlayerMvView;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ViewUtil;
import com.prinero.runway.util.YJMediaIjk;
import com.prinero.runway.util.YJUtils;
import com.prinero.runway.util.YJVideoPlayInterface;
import com.prinero.runway.util.anim.AnimUtils;
import com.prinero.runway.util.danmaku.DanmuViewWrapper;
import com.prinero.runway.util.download.SaveMediaUtils;
import com.prinero.runway.util.lelink.LelinkHelper;
import com.prinero.runway.util.lelink.LelinkManager;
import com.prinero.runway.util.lelink.bean.MessageDeatail;
import com.prinero.runway.util.lelink.listener.IUIUpdateListener;
import com.prinero.runway.util.live.LiveManager;
import com.prinero.runway.util.websocket.WebSocketClient;
import com.prinero.runway.view.YJDialogFragment;
import com.prinero.runway.view.YJTextureView;
import com.prinero.runway.view.course.VideoUserTopListView;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.QkStateBean;
import com.prinero.runway.wificonect.wifibean.ResponseBean;
import com.prinero.runway.wificonect.wifibean.StateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YJCourseVideoPlayActivity
    extends BaseActivityCustomToolBar<CoursePlayContract.View, CoursePlayPresenter<CoursePlayContract.View>>
    implements CoursePlayContract.View, CoursePlayNewContract.IView, YJMediaIjk.OnMediaPlayListener,
    BleUtils.WriteListener, BleUtils.NotifyListener, View.OnTouchListener {

  public static final String TAG = YJCourseVideoPlayActivity.class.getSimpleName();

  private Context mContext;
  private CoursePlayNewPresenter mNewPresenter = null;
  private ArrayList<CourseChapterBean> mChapterList = new ArrayList<>();
  private CourseDetailBean mCourseDetailBean = null;
  /**
   * Start chapter taken from the intent. After construction VideoDataSource keeps its own index,
   * and this field is the value onSaveInstanceState writes back.
   */
  private int mCurPlayIndex = 0;
  /**
   * Machine type from the intent. Types 1, 2, 3 and 6 have metric panels and connection checks;
   * any other value hides the panels and skips device handling.
   */
  private int mMachineType = 0;
  /**
   * Course kind: 1 selects recorded playback with casting. Any other value gets the live layout in
   * onResume, and it defaults to 1 when no course bean was passed.
   */
  private int kindId;
  private SportToJsDataBean bluebean;
  protected AudioManager mAudioManager;

  @BindView(R.id.ll_touping)
  LinearLayout llTouping;
  @BindView(R.id.video_play_back_btn)
  View mBackBtn;
  @BindView(R.id.danmu_btn)
  ImageButton mDanmuBtn;
  @BindView(R.id.device_connect_tip_close_btn)
  ImageButton mDeviceConnectTipCloseBtn;
  @BindView(R.id.device_disconnect_ll)
  LinearLayout mDeviceDisconnectLl;
  @BindView(R.id.device_disconnect_tv)
  TextView mDeviceDisconnectTv;
  @BindView(R.id.header_ll)
  View mHeaderLl;
  @BindView(R.id.param_container_1)
  public View mParam1;
  @BindView(R.id.param_container_2)
  public View mParam2;
  @BindView(R.id.param_container_3)
  public View mParam3;
  @BindView(R.id.param_container_4)
  public View mParam4;
  @BindView(R.id.param_title_1)
  public TextView mParamTitle1;
  @BindView(R.id.param_title_2)
  public TextView mParamTitle2;
  @BindView(R.id.param_title_3)
  public TextView mParamTitle3;
  @BindView(R.id.param_title_4)
  public TextView mParamTitle4;
  @BindView(R.id.param_value_1)
  public TextView mParamValue1;
  @BindView(R.id.param_value_2)
  public TextView mParamValue2;
  @BindView(R.id.param_value_3)
  public TextView mParamValue3;
  @BindView(R.id.param_value_4)
  public TextView mParamValue4;
  @BindView(R.id.send_comment_tv)
  TextView mSendCommentTv;
  @BindView(R.id.suggested_speed_tv)
  TextView mSuggestedSpeedTv;
  @BindView(R.id.touping_btn)
  ImageButton mToupingBtn;
  @BindView(R.id.video_player_connect_mv_view)
  VideoPlayerMvView mVideoPlayerConnectMvView;
  @BindView(R.id.video_seek_tv)
  TextView mVideoSeektv;
  @BindView(R.id.video_user_top_container)
  VideoUserTopListView mVideoUserTopContainer;
  @BindView(R.id.recyclerView_touping)
  RecyclerView recyclerViewTouping;
  @BindView(R.id.tv_confirm_touping)
  TextView tvConfirmTouping;
  @BindView(R.id.video_play_con_btn)
  ImageView videoPlayConBtn;

  private List<LelinkServiceInfo> infos;
  /**
   * Set when a device is picked from the in-video panel, so that the connect-success callback
   * starts casting at once; playTouPing clears it.
   */
  private boolean isInnerMvList;
  /**
   * True between a connect-success callback and a disconnect, failure or stopTouPing; the cast
   * button and the picker's confirm button check it.
   */
  private boolean isTouPingConnect;
  /**
   * While true, onKeyDown sends the volume keys to the receiver instead of the phone.
   */
  private boolean isTouPingPlaying;
  private LelinkHelper mLelinkHelper;
  private LelinkServiceInfo mSelectInfo;
  private VideoPlayerMvListAdapter mvListAdapter;
  /**
   * Set before each search and cleared by the first search result and by stopBrowse.
   */
  private boolean isFirstBrowse = true;
  /**
   * Time of the last Qk data push; toQkData shows heart rate 0 once this is more than 2000 ms old.
   */
  private long xinlvTime;
  /**
   * Shared by the casting and CP paths: a CP pause notification sets it, the CP running handler
   * clears it after restoring speed, and playTouPing turns into a resume while it is set.
   */
  private boolean isPause = false;
  /**
   * Barrage entries loaded for the live room; their texts become the choices in the comment
   * dialog.
   */
  private List<WebSocketActionBean> mCommentList = new ArrayList<>();
  /**
   * Websocket client handed over by the new presenter; used by the comment dialog and by the
   * distance reporter.
   */
  private WebSocketClient mSocketClient = null;
  /**
   * Current danmaku visibility, flipped by the danmaku button after it has changed the icon.
   */
  private boolean mIsDanmu = true;
  /**
   * Once the user closes the disconnect banner, later connection checks no longer show it again on
   * this screen.
   */
  private boolean mIsCloseDeviceConnect = false;
  /**
   * Set when the user starts playback from the start image, and cleared when they pause or a cast
   * begins; onStart restarts the video while it is true.
   */
  private boolean mIsPlaying = false;
  /**
   * Full-screen toggle shared by the surface container click and the texture view's tap callback.
   */
  private boolean mIsShowScreen = false;

  /**
   * Before launching, each chapter whose video was already downloaded has its video field replaced
   * by the local file path, so the intent carries local files where they exist. Nothing happens if
   * the activity is null or finishing. The extra keys written here are the ones initData reads
   * back.
   */
  public static void start(Activity activity, int machineType, ArrayList<CourseChapterBean> chapterList,
      int startIndex, CourseDetailBean courseDetailBean) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    for (CourseChapterBean chapterItem: chapterList){
      String videoDownLoadPath = SaveMediaUtils.getVideoDownloadPath(activity, chapterItem.getVideo());
      if (new File(videoDownLoadPath).exists()){
        chapterItem.video = videoDownLoadPath;
      }
    }
    Intent intent = new Intent(activity, YJCourseVideoPlayActivity.class);
    intent.putParcelableArrayListExtra("chapter_list", chapterList);
    intent.putExtra("start_index", startIndex);
    intent.putExtra("machine_type", machineType);
    intent.putExtra("bean", courseDetailBean);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // mContext is assigned before super.onCreate so that it is already set for any setup the base
    // class runs from there.
    mContext = getApplicationContext();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int returnContentView() {
    return R.layout.activity_course_video_play;
  }

  @Override
  protected boolean setTransparentStatusBar() {
    return true;
  }

  @Override
  protected CoursePlayPresenter<CoursePlayContract.View> createPresenter() {
    mNewPresenter = new CoursePlayNewPresenter();
    return new CoursePlayPresenter<>(this);
  }

  @Override
  protected void initToolbarStyle() {
    super.initToolbarStyle();
  }

  @Override
  protected void initWindowStyle() {
    super.initWindowStyle();
    // requestWindowFeature only takes effect when called before the content view is set; the
    // window is then forced to sensor landscape and full screen.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      try {
        mChapterList = intent.getParcelableArrayListExtra("chapter_list");
      } catch (Exception e) {
        e.printStackTrace();
      }
      mCurPlayIndex = intent.getIntExtra("start_index", 0);
      mMachineType = intent.getIntExtra("machine_type", 0);
      mCourseDetailBean = (CourseDetailBean) intent.getSerializableExtra("bean");
      if (mCourseDetailBean != null) {
        kindId = mCourseDetailBean.getKind_id();
      } else {
        kindId = 1;
      }
    }
    if (mChapterList == null && savedInstanceState != null) {
      try {
        mChapterList = savedInstanceState.getParcelableArrayList("chapter_list");
      } catch (Exception e) {
        e.printStackTrace();
      }
      mCurPlayIndex = savedInstanceState.getInt("start_index", 0);
      mMachineType = savedInstanceState.getInt("machine_type", 0);
    }
    if (mChapterList == null || mChapterList.isEmpty()) {
      finish();
      return;
    }
    // The data source clamps an out-of-range start index to 0; for example start_index 5 with
    // three chapters starts at chapter 0.
    videoDataSource = new VideoDataSource(mChapterList, mCurPlayIndex);
    // mediaInterface is still null here, so onStateNormal only sets the state and the overlay; the
    // player is created on the next line.
    onStateNormal();
    mediaInterface = new YJMediaIjk(this);
    try {
      // Registration feeds the VideoStartSportEvent, VideoStopSportEvent and TreadmilDataEvent
      // handlers below; onDestroy unregisters it.
      EventBus.getDefault().register(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // onStart repeats this check. For bike, rowing and elliptical, the blueIsRiding flag set here
    // makes the repeat a no-op, and toConnectInfo's null check keeps a single treadmill poll.
    startSport();
    videoPlayConBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(mContext, TreadmillListActivity.class);
        String key = "";
        // Maps the machine type to the key TreadmillListActivity receives: 1 run, 2 bicycle, 3
        // rowing, 6 elliptical. Any other type leaves the key blank.
        switch (mMachineType) {
          case 1:
            key = "run";
            break;
          case 2:
            key = "bicycle";
            break;
          case 3:
            key = "rowing";
            break;
          case 6:
            key = "elliptical";
            break;
          default:
            break;
        }
        intent.putExtra("intent_ok", key);
        startActivity(intent);
      }
    });

    // The new presenter is keyed by the first chapter's cid and id, whatever the start index is.
    if (mNewPresenter != null && mChapterList != null && mChapterList.size() > 0) {
      mNewPresenter.init("" + mChapterList.get(0).getCid(), "" + mChapterList.get(0).getId(),
          this);
    }
  }

  /**
   * Runs after initData. For kindId 1 playback starts at once, and the panel is first drawn with
   * zeros. A course of kind 2 then joins a live room (websocket, system barrage, LiveManager
   * rendering into the surface container); any other course takes the recorded path with ranking,
   * barrage and speed loads. Casting is prepared only for kindId 1.
   */
  @Override
  protected void initView(Bundle savedInstanceState) {
    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    currentState = STATE_IDLE;
    initFont();
    if (kindId == 1) {
      startVideo();
    }
    if (mCourseDetailBean != null) {
      mDeviceDisconnectTv.setText(getString(R.string.video_player_new_device_disconnect,
          Constant.getDeviceTypeName(mCourseDetailBean.getAppliance())));
    }
    // Zeros make the panel titles for the machine type appear before any data; an unknown type
    // hides all four panels.
    onDeviceConnected(0, 0, 0, 0, 0);
    initViewNew();
    if (mCourseDetailBean != null) {
      if (mCourseDetailBean.getKind_id() == 2) {
        mNewPresenter.initWebSocket(SPUtils.getUserIdString(mContext));
        mNewPresenter.loadSysBarrage();
        // The live stream uses the same container as the recorded player; addTextureView returns
        // early for kind 2, so the two never add views to it together.
        mLiveManager = new LiveManager(getApplicationContext(), textureViewContainer, null);
        mLiveManager.addRoom(mCourseDetailBean.getRoom_id(),
            SPUtils.getUserId(mContext) + "", mCourseDetailBean.getLiveToken());
      } else {
        initVideo();
        mNewPresenter.loadRecordRankingList();
        mNewPresenter.loadRecordBarrageList();
        mNewPresenter.loadRecordSpeed();
      }
    }
    if (kindId == 1) {
      mVideoPlayerConnectMvView.setListListenter(iMvListListenter);
      initTouPing();
    }

  }

  private void initFont() {
    Context context = getApplicationContext();
    AppUtil.setFont(context, leftTimeTextView);
    AppUtil.setFont(context, mParamValue1);
    AppUtil.setFont(context, mParamValue2);
    AppUtil.setFont(context, mParamValue3);
    AppUtil.setFont(context, mParamValue4);
  }

  /**
   * Only a permanent focus loss acts: it resets the player, and reset saves the position while
   * playing or paused. Transient losses are only logged and playback continues.
   */
  public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
          new AudioManager.OnAudioFocusChangeListener() {
    @Override public void onAudioFocusChange(int focusChange) {
      switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
          break;
        case AudioManager.AUDIOFOCUS_LOSS:
          resetAllVideos();
          Log.d(TAG, "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
          break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
          break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
          break;
        default:
          break;
      }
    }
  };

  /**
   * Callbacks from the in-video casting panel. Choosing a device stops any current cast, connects
   * to the device and sets isInnerMvList, so STATE_CONNECT_SUCCESS starts casting on it. A
   * position beyond the known list is ignored.
   */
  private IMvListListenter iMvListListenter = new IMvListListenter() {
    @Override
    public void click(String name, int position) {
      if (infos.size() > position) {
        isInnerMvList = true;
        stopTouPing();
        mSelectInfo = infos.get(position);
        if (mSelectInfo != null) {
          LelinkManager.getInstance().connect(mSelectInfo);
          mVideoPlayerConnectMvView.setMvTitle(mSelectInfo.getName());
        }
      }
    }

    @Override
    public void connect() {
      if (mSelectInfo != null) {
        LelinkManager.getInstance().connect(mSelectInfo);
      }
    }

    @Override
    public void play() {
      playTouPing();
    }

    @Override
    public void stop() {
      stopTouPing();
    }
  };

  /**
   * Receives LelinkHelper state changes. A successful search stores the device list in infos,
   * which the cast button and the picker read. Connect and disconnect keep isTouPingConnect and
   * the panel's isConnect in step, and play sets isTouPingPlaying, which reroutes the volume keys.
   */
  private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
    @Override
    public void onUpdate(int state, MessageDeatail messageDetail) {
      LogUtils.d(TAG, "onUpdateText : " + messageDetail.text + "\n\n");
      Logger.d(TAG, "IUIUpdateListener state:" + state + " text:" + messageDetail.text);
      switch (state) {
        case LelinkHelper.STATE_SEARCH_SUCCESS:
          LogUtils.e(TAG, "==========搜索设备调用");
          if (isFirstBrowse) {
            isFirstBrowse = false;
            LogUtils.e(TAG, "");
          }
          // An empty search result leaves infos unchanged and only shows a toast.
          if (mLelinkHelper == null || mLelinkHelper.getInfos() == null
              || mLelinkHelper.getInfos().size() == 0) {
            ToastUtils.show("没有搜索到设备");
            return;
          }
          infos = mLelinkHelper.getInfos();
          for (LelinkServiceInfo info : infos) {
            LogUtils.e("==========可投屏设备：" + info.toString());
          }
          if (infos.size() > 0) {
            mVideoPlayerConnectMvView.setInfos(infos);
            setToupingList(infos);
          } else {
            ToastUtils.show("没有搜索到设备");
          }
          break;
        case LelinkHelper.STATE_SEARCH_ERROR:
          ToastUtils.show("");
          break;
        case 3:
          LogUtils.e(TAG, "没有可用设备");
          break;
        case LelinkHelper.STATE_CONNECT_SUCCESS:
          LogUtils.e(TAG, "connect success:" + messageDetail.text);
          isTouPingConnect = true;
          mVideoPlayerConnectMvView.isConnect = true;
          mVideoPlayerConnectMvView.setStatusText("");
          if (isInnerMvList) {
            playTouPing();
          }
          break;
        case LelinkHelper.STATE_DISCONNECT:
          LogUtils.e(TAG, "disConnect success:" + messageDetail.text);
          isTouPingConnect = false;
          mVideoPlayerConnectMvView.isConnect = false;
          mVideoPlayerConnectMvView.setConnectBTText();
          mVideoPlayerConnectMvView.setStatusText("");
          break;
        case LelinkHelper.STATE_CONNECT_FAILURE:
          LogUtils.e(TAG, "connect failure 连接失败:" + messageDetail.text);
          isTouPingConnect = false;
          mVideoPlayerConnectMvView.isConnect = false;
          break;
        case LelinkHelper.STATE_PLAY:
          LogUtils.e(TAG, "");
          isTouPingPlaying = true;
          mVideoPlayerConnectMvView.isConnect = true;
          mVideoPlayerConnectMvView.setConnectBTText();
          if (mediaInterface != null && kindId == 1) {
            LogUtils.e("==============mediaInterface.getCurrentPosition()："
                + mediaInterface.getCurrentPosition());
            // Moves the receiver to the local position in seconds plus four; a local position of
            // 125000 gives seekTo(129). This runs only for recorded video.
            mLelinkHelper.seekTo((int) (mediaInterface.getCurrentPosition() / 1000) + 4);
          }
          break;
        case LelinkHelper.STATE_PAUSE:
          LogUtils.e(TAG, "");
          break;
        case LelinkHelper.STATE_COMPLETION:
          LogUtils.e(TAG, "callback completion 播放完成");
          break;
        case LelinkHelper.STATE_STOP:
          LogUtils.e(TAG, "");
          isTouPingPlaying = false;
          break;
        case LelinkHelper.STATE_SEEK:
          LogUtils.e(TAG, "callback seek 设置进度 :" + messageDetail.text);
          break;
        case LelinkHelper.STATE_POSITION_UPDATE:
          LogUtils.e(TAG, "callback position update 进度更新 :" + messageDetail.text);
          // messageDetail.obj holds duration then position as a long array; both values are only
          // logged.
          long[] positionInfo = (long[]) messageDetail.obj;
          long duration = positionInfo[0];
          long position = positionInfo[1];
          LogUtils.e(TAG, "" + duration + "" + position);
          break;
        case LelinkHelper.STATE_PLAY_ERROR:
          LogUtils.e(TAG, "callback error:" + messageDetail.text);
          break;
        case LelinkHelper.STATE_LOADING:
          LogUtils.e(TAG, "callback loading  开始加载");
          ToastUtils.show("");
          break;
        case LelinkHelper.STATE_INPUT_SCREENCODE:
          LogUtils.e(TAG, "input screencode");
          break;
        case 29:
          LogUtils.e(TAG, "unsupport relevance data");
          break;
        case 30:
          LogUtils.e(TAG, "unsupport relevance data");
          break;
        default:
          break;
      }
    }
  };

  /**
   * While chapters remain, back asks for confirmation through showQuitAlertDialog. Once hasPlayAll
   * is true it leaves directly and releases the danmaku view. onStateNotSaved first marks fragment
   * state as not saved, so the dialog fragment can still be committed.
   */
  @Override
  public void onBackPressed() {
    onStateNotSaved();
    if (!videoDataSource.hasPlayAll()) {
      showQuitAlertDialog();
    } else {
      super.onBackPressed();
      if (mDanmuViewWrapper != null) {
        mDanmuViewWrapper.release();
      }
    }
  }

  @Override
  protected void onPause() {
    // The state before pausing goes into the static ON_PLAY_PAUSE_TMP_STATE, so onResume restarts
    // playback only if the video was playing when the activity left the foreground.
    super.onPause();
    ON_PLAY_PAUSE_TMP_STATE = currentState;
    pauseVideoIfNecessary();
    if (mDanmuViewWrapper != null) {
      mDanmuViewWrapper.puase();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the three values that initData falls back to when the intent has no chapter list.
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList("chapter_list", mChapterList);
    outState.putInt("start_index", mCurPlayIndex);
    outState.putInt("machine_type", mMachineType);
  }

  /**
   * Fills the four metric panels for the machine type. Distance, calories and heart rate are
   * common to all types. The third panel shows speed (eRate) for type 1, and cadence (pinLv) for
   * types 2, 3 and 6, with type 3 using a rowing title. Any other type hides every panel and
   * ignores the values. It runs with zeros at start-up and after a stop, and once a second from
   * the toConnectInfo poll.
   */
  private void onDeviceConnected(double km, int cal, double eRate, int pinLv, int heart) {
    switch (mMachineType) {
      case 1:
        mParamTitle1.setText(R.string.distance_km);
        mParamValue1.setText(DoubleFormatTools.format2point2(km));
        ViewUtil.VISIBLE(mParam1);
        LogUtils.e("==============distance:"+km);
        mParamTitle2.setText(R.string.calories_kcal);
        mParamValue2.setText("" + cal);
        ViewUtil.VISIBLE(mParam2);
        mParamTitle3.setText(R.string.speed_kmh);
        mParamValue3.setText("" + eRate);
        ViewUtil.VISIBLE(mParam3);
        mParamTitle4.setText(R.string.heart_rate_bpm);
        mParamValue4.setText("" + heart);
        ViewUtil.VISIBLE(mParam4);
        break;
      case 6:
        mParamTitle1.setText(R.string.distance_km);
        mParamValue1.setText(DoubleFormatTools.format2point2(km));
        ViewUtil.VISIBLE(mParam1);
        mParamTitle2.setText(R.string.calories_kcal);
        mParamValue2.setText("" + cal);
        ViewUtil.VISIBLE(mParam2);
        mParamTitle3.setText(R.string.cadence_rpm);
        mParamValue3.setText("" + pinLv);
        ViewUtil.VISIBLE(mParam3);
        mParamTitle4.setText(R.string.heart_rate_bpm);
        mParamValue4.setText("" + heart);
        ViewUtil.VISIBLE(mParam4);
        break;
      case 2:
        mParamTitle1.setText(R.string.distance_km);
        mParamValue1.setText(DoubleFormatTools.format2point2(km));
        ViewUtil.VISIBLE(mParam1);
        mParamTitle2.setText(R.string.calories_kcal);
        mParamValue2.setText("" + cal);
        ViewUtil.VISIBLE(mParam2);
        mParamTitle3.setText(R.string.cadence_rpm);
        mParamValue3.setText("" + pinLv);
        ViewUtil.VISIBLE(mParam3);
        mParamTitle4.setText(R.string.heart_rate_bpm);
        mParamValue4.setText("" + heart);
        ViewUtil.VISIBLE(mParam4);
        break;
      case 3:
        mParamTitle1.setText(R.string.distance_km);
        mParamValue1.setText(DoubleFormatTools.format2point2(km));
        ViewUtil.VISIBLE(mParam1);
        mParamTitle2.setText(R.string.calories_kcal);
        mParamValue2.setText("" + cal);
        ViewUtil.VISIBLE(mParam2);
        mParamTitle3.setText(R.string.paddle_frequency_tempo);
        mParamValue3.setText("" + pinLv);
        ViewUtil.VISIBLE(mParam3);
        mParamTitle4.setText(R.string.heart_rate_bpm);
        mParamValue4.setText("" + heart);
        ViewUtil.VISIBLE(mParam4);
        break;
      default:
        ViewUtil.INVISIBLE(mParam1);
        ViewUtil.INVISIBLE(mParam2);
        ViewUtil.INVISIBLE(mParam3);
        ViewUtil.INVISIBLE(mParam4);
        break;
    }
  }

  //**********************************
  //************Video播放相关代码************
  //*********************************

  private void pauseVideoIfNecessary() {
    // Only a playing video is paused, so the calls from onPause and the quit dialog do nothing
    // when the video is idle or already paused.
    if (currentState == CURRENT_STATE_PLAYING) {
      Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
      mediaInterface.pause();
      onStatePause();
    }
  }

  private void resumeVideoIfNecessary() {
    // Restarts only from the paused state, for example after the quit dialog is cancelled.
    if (currentState == CURRENT_STATE_PAUSE) {
      mediaInterface.start();
      onStatePlaying();
    }
  }

  /**
   * Shows the quit confirmation at most once, detected by its fragment tag, and pauses playback
   * first. Confirming marks the state complete and finishes the activity; cancelling resumes. The
   * dialog cannot be cancelled by touch or back, so one of its two buttons must close it, and it
   * is not shown once the activity is destroyed.
   */
  private void showQuitAlertDialog() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null || fm.findFragmentByTag(QUIT_COURSE_DIALOG_TAG) != null) {
      return;
    }
    pauseVideoIfNecessary();
    View dialogContentView = LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.layout_quit_course_alert_dialog, null);
    View confirmButton = dialogContentView.findViewById(R.id.quit_course_ok);
    View cancelButton = dialogContentView.findViewById(R.id.quit_course_cancel);
    final YJDialogFragment dialog = YJDialogFragment.newInstance(this);
    dialog.setCancelable(false);
    dialog.setView(dialogContentView);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onStateAutoComplete();
        dialog.dismiss();
        finish();
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        resumeVideoIfNecessary();
      }
    });
    if (!DeviceUtils.isActivityDestroy(this)) {
      dialog.show(getSupportFragmentManager(), QUIT_COURSE_DIALOG_TAG);
    }
  }

  /**
   * Shown between chapters by onAutoCompletion, after the index has advanced. A 60-step countdown
   * updates its text and, at zero, dismisses itself and calls startVideo, which plays the new
   * current chapter; the button does the same at once.
   */
  private void showClassBreakAlertDialog() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null || fm.findFragmentByTag(CLASS_BREAK_DIALOG_TAG) != null) {
      return;
    }
    View dialogContentView = LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.layout_course_break_alert_dialog, null);
    View startButton = dialogContentView.findViewById(R.id.jump_next_chapter_btn);
    final TextView countDownText = (TextView) dialogContentView.findViewById(R.id.count_down_number);
    final YJDialogFragment dialog = YJDialogFragment.newInstance(this);
    dialog.setCancelable(false);
    dialog.setView(dialogContentView);
    dialog.setCountDown(60, new YJDialogFragment.OnCountDownListener() {
      @Override public void onCountDownTo(int millisUntilFinished) {
        countDownText.setText(millisUntilFinished + "");
        if (millisUntilFinished == 0) {
          dialog.dismiss();
          startVideo();
        }
      }
    });
    startButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        startVideo();
      }
    });
    if (!DeviceUtils.isActivityDestroy(this)) {
      dialog.show(getSupportFragmentManager(), CLASS_BREAK_DIALOG_TAG);
    }
  }

  /**
   * Shown after the last chapter. Quit finishes the activity. Relearn rewinds the index to 0
   * through prepareRelearn and starts the first chapter again. The dialog is stored in the dialog
   * field so that onDestroy can dismiss it.
   */
  private void showCourseFinishDialog() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null || fm.findFragmentByTag(COURSE_FINISH_DIALOG_TAG) != null) {
      return;
    }
    View dialogContentView = LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.layout_course_finish_dialog, null);
    View quitBtn = dialogContentView.findViewById(R.id.quit_course);
    View relearnBtn = dialogContentView.findViewById(R.id.relearn_course);
    dialog = YJDialogFragment.newInstance(this);
    dialog.setCancelable(false);
    dialog.setView(dialogContentView);
    quitBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        finish();
      }
    });
    relearnBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        videoDataSource.prepareRelearn();
        startVideo();
      }
    });
    dialog.show(getSupportFragmentManager(), COURSE_FINISH_DIALOG_TAG);
  }

  public void startVideo() {
    // Gate before playback. It requires a current URL and then shows the chapter title. Remote
    // URLs (anything not starting with file or /) also need a network, and off Wi-Fi they first go
    // through showWifiDialog, whose confirm button sets WIFI_TIP_DIALOG_SHOWED and calls back
    // here. Local files skip both checks.
    if (videoDataSource == null || !videoDataSource.isAvailable()) {
      ToastCompat.show(mContext, getResources().getString(R.string.video_play_no_url),
          Toast.LENGTH_SHORT);
      return;
    }
    mTitleView.setText(videoDataSource.getCurrentTitle());

    //本地文件不做网络检测
    if (!videoDataSource.getCurrentUrl().startsWith("file") && !videoDataSource.getCurrentUrl()
        .startsWith("/")) {
      if (!YJUtils.isNetWorkAvailable(mContext)) {
        ToastCompat.show(mContext, R.string.video_play_network_not_available, Toast.LENGTH_SHORT);
        return;
      }
      if (!YJUtils.isWifiConnected(mContext) && !WIFI_TIP_DIALOG_SHOWED) {
        showWifiDialog();
        return;
      }
    }
    startVideoImpl();
  }

  private void startVideoImpl() {
    // reset tears down any earlier player and saves its position. Then a fresh texture view is
    // added whose surface callbacks go to mediaInterface, transient audio focus is taken, the
    // screen is kept on and the state becomes preparing. onPrepared later moves it to playing.
    Log.d(TAG, "startVideo [" + this.hashCode() + "] ");
    reset();
    addTextureView();
    AudioManager audioManager =
        (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    onStatePreparing();
  }

  /**
   * Handles all bound overlay buttons. The start image cycles normal to start, playing to pause,
   * paused to resume and complete to restart, and mIsPlaying records whether onStart should
   * restart the video.
   */
  @OnClick({
      R.id.send_comment_tv, R.id.danmu_btn, R.id.suggested_speed_tv, R.id.device_disconnect_ll,
      R.id.video_play_retry_btn, R.id.video_play_start_image, R.id.video_play_surface_container,
      R.id.video_play_thumb_image, R.id.video_play_back_btn, R.id.touping_btn,
      R.id.device_connect_tip_close_btn
  })
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.send_comment_tv:
        showCommentDialog();
        break;
      case R.id.touping_btn:

        // infos is filled only by a successful search. With more than one device and no connection
        // the picker opens; otherwise playTouPing casts to the connected device.
        if (infos == null) {
          ToastUtils.show("没有可用的投屏设备");
          return;
        }

        if (infos.size() > 1 && !isTouPingConnect) {
          llTouping.setVisibility(View.VISIBLE);
          return;
        }
        playTouPing();
        break;
      case R.id.device_connect_tip_close_btn:
        mDeviceDisconnectLl.setVisibility(View.GONE);
        mIsCloseDeviceConnect = true;
        break;
      case R.id.device_disconnect_ll:

        Intent intent = new Intent(mContext, TreadmillListActivity.class);
        String key = "";
        switch (mMachineType) {
          case 1:
            key = "run";
            break;
          case 2:
            key = "bicycle";
            break;
          case 3:
            key = "rowing";
            break;
          case 6:
            key = "elliptical";
            break;
          default:
            break;
        }
        intent.putExtra("intent_ok", key);
        startActivity(intent);
        break;
      case R.id.suggested_speed_tv:
        mSuggestedSpeedTv.setVisibility(View.INVISIBLE);
        // Hides the suggested speed. If the recommended value is numeric, it starts the run,
        // starts the 30-second distance reports and sets the target speed in tenths: "6.5" becomes
        // 65. A blank or non-numeric value stops the run and the reports instead.
        if (TextUtils.isEmpty(mRcmdSpeed) || !StringUtils.isNumber(mRcmdSpeed)) {
          TreadmillValue.stopRun();
          reprotDistanceStop();
        } else {
          TreadmillValue.startRun();
          reprotDistance();
          TreadmillValue.currentSpeed = (int) (Float.parseFloat(mRcmdSpeed) * 10);
        }
        break;
      case R.id.video_play_back_btn:
        onBackPressed();
        break;
      case R.id.video_play_retry_btn:
        if (!videoDataSource.isAvailable()) {
          ToastCompat.show(mContext, getResources().getString(R.string.video_play_no_url),
              Toast.LENGTH_SHORT);
          return;
        }
        startVideo();
        break;
      case R.id.video_play_start_image:
        Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
        if (!videoDataSource.isAvailable()) {
          ToastCompat.show(mContext, getResources().getString(R.string.video_play_no_url),
              Toast.LENGTH_SHORT);
          return;
        }
        if (currentState == CURRENT_STATE_NORMAL) {
          mIsPlaying = true;
          startVideo();
        } else if (currentState == CURRENT_STATE_PLAYING) {
          Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
          mediaInterface.pause();
          onStatePause();
          mIsPlaying = false;
        } else if (currentState == CURRENT_STATE_PAUSE) {
          mediaInterface.start();
          onStatePlaying();
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
          startVideo();
          mIsPlaying = true;
        }
        break;
      case R.id.video_play_thumb_image:
        if (!videoDataSource.isAvailable()) {
          ToastCompat.show(mContext, getResources().getString(R.string.video_play_no_url),
              Toast.LENGTH_SHORT);
          return;
        }
        if (currentState == CURRENT_STATE_NORMAL) {
          startVideo();
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
          onClickUiToggle();
        }
        break;
      case R.id.danmu_btn:
        if (mIsDanmu) {
          mDanmuBtn.setImageResource(R.drawable.ic_danmu_defautl);
          mDanmuViewWrapper.hide();
        } else {
          mDanmuBtn.setImageResource(R.drawable.ic_danmu_selected);
          mDanmuViewWrapper.show();
        }
        mIsDanmu = !mIsDanmu;
        break;
      case R.id.video_play_surface_container:
        // Toggles the same flag as the texture view's tap callback, so both targets switch one
        // shared full-screen state.
        mIsShowScreen = !mIsShowScreen;
        showFullScreen(mIsShowScreen);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (isTouPingPlaying) {
      List<LelinkServiceInfo> connectInfos = mLelinkHelper.getConnectInfos();
      switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_MUTE:
          return true;
        case KeyEvent.KEYCODE_VOLUME_UP:
          if (mLelinkHelper != null && connectInfos != null && !connectInfos.isEmpty()) {
            mLelinkHelper.voulumeUp();
          } else {
            ToastUtils.show("");
          }
          return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          if (mLelinkHelper != null && connectInfos != null && !connectInfos.isEmpty()) {
            mLelinkHelper.voulumeDown();
          } else {
            ToastUtils.show("");
          }
          return true;
        default:
          break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initTouPing() {
    // Browsing starts only when all three permissions are granted, as RxPermissions emits one
    // combined result. The helper comes from the LelinkManager singleton, and its callbacks go to
    // mUIUpdateListener.
    new RxPermissions(this)
        .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE")
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) throws Exception {
            if (granted) {
              mLelinkHelper = LelinkManager.getInstance().init(mContext).getmLelinkHelper();
              mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
              browse();
            } else {
              ToastUtils.show("");
            }
          }
        });
  }

  /**
   * Stops the cast and clears both connection flags; with no helper (permissions denied) it does
   * nothing.
   */
  private void stopTouPing() {
    if (mLelinkHelper != null) {
      mLelinkHelper.stop();
      isTouPingConnect = false;
      mVideoPlayerConnectMvView.isConnect = false;
    }
  }

  /**
   * Casts the current video to a connected receiver. While isPause is set, the call only resumes
   * the receiver and clears the flag. Recorded courses send the current chapter URL and others
   * send the course's throw URL, URL-encoded. After sending, the casting panel is shown and local
   * playback is paused.
   */
  private void playTouPing() {
    String videoUrl = "";
    List<LelinkServiceInfo> connectInfos = mLelinkHelper.getConnectInfos();
    if (connectInfos == null || connectInfos.isEmpty()) {
      ToastUtils.show("");
      return;
    }
    if (isPause) {
      LogUtils.e(TAG, "resume click");
      isPause = false;
      mLelinkHelper.resume();
      return;
    }
    LogUtils.e(TAG, "play click");
    if (kindId == 1) {
      videoUrl = getCurVideoUrl();
    } else if (!TextUtils.isEmpty(mCourseDetailBean.getThrow_url())) {
      videoUrl = mCourseDetailBean.getThrow_url();
    }
    LogUtils.e("================videoUrl:" + videoUrl);
    try {
      if (!TextUtils.isEmpty(videoUrl)) {
        if (!getCurVideoUrl().contains("http") && !getCurVideoUrl().contains("")) {
          mLelinkHelper.playLocalMedia(UrlCode.toUrlEncode(videoUrl), 102, null);
        } else {
          mLelinkHelper.playNetMedia(UrlCode.toUrlEncode(videoUrl), 102, null);
        }
        mVideoPlayerConnectMvView.setVisibility(View.VISIBLE);
        isInnerMvList = false;
        onStatePause();
        mIsPlaying = false;
        mediaInterface.pause();
      } else {
        ToastUtils.show("播放地址有误");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void browse() {
    if (mLelinkHelper != null) {
      if (!isFirstBrowse) {
        isFirstBrowse = true;
      }
      mLelinkHelper.browse(0);
    } else {
      ToastUtils.show("");
    }
  }

  private void stopBrowse() {
    if (mLelinkHelper != null) {
      isFirstBrowse = false;
      mLelinkHelper.stopBrowse();
    } else {
      ToastUtils.show("");
    }
  }

  /**
   * Refreshes the picker with the latest search result, reusing one adapter. Tapping a row
   * connects to that device and shows its name in the casting panel. The confirm button hides the
   * picker and casts only after the connect callback has set isTouPingConnect.
   */
  private void setToupingList(final List<LelinkServiceInfo> dataList) {
    recyclerViewTouping.setLayoutManager(new LinearLayoutManager(mContext));
    if (mvListAdapter == null) {
      mvListAdapter = new VideoPlayerMvListAdapter(mContext);
    }
    mvListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BaseBean>() {
      @Override
      public void click(String name, int position) {
        mVideoPlayerConnectMvView.setCurrentPos(position);
        connect(dataList.get(position));
        mVideoPlayerConnectMvView.setMvTitle(dataList.get(position).getName());
      }

      @Override
      public void click(BaseBean bean, int position) {
      }
    });
    mvListAdapter.getDataList().clear();
    mvListAdapter.addData(dataList);
    recyclerViewTouping.setAdapter(mvListAdapter);
    tvConfirmTouping.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isTouPingConnect) {
          ToastUtils.show("");
        } else {
          llTouping.setVisibility(View.GONE);
          playTouPing();
        }
      }
    });
  }

  private void connect(LelinkServiceInfo info) {
    if (mLelinkHelper != null) {
      mLelinkHelper.connect(info);
    } else {
      ToastUtils.show("");
    }
  }

  /**
   * Player state, one of the STATE_IDLE or CURRENT_STATE_* values. Apart from its initial value
   * and initView, it is written only by the onState* methods.
   */
  public int currentState = STATE_IDLE;
  /**
   * A nonzero value here beats the saved progress in onStatePrepared and is cleared once applied.
   */
  public long seekToInAdvance = 0;//mediaInterface.seekTo
  /**
   * Static, so it outlives this instance. onPause stores the state here, and onResume and
   * goOnPlayOnResume read it to decide whether to resume.
   */
  public static int ON_PLAY_PAUSE_TMP_STATE = YJCourseVideoPlayActivity.CURRENT_STATE_NORMAL;
  public VideoDataSource videoDataSource;

  public ViewGroup topContainer;
  public YJVideoPlayInterface mediaInterface;
  /**
   * Applied to the texture view in onVideoSizeChanged when nonzero.
   */
  public int videoRotation = 0;
  public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
  private LiveManager mLiveManager = null;

  /**
   * Progress percentage a manual seek is heading for; onProgress holds the display until playback
   * reaches it, and -1 means no pending seek.
   */
  public int seekToManulPosition = -1;

  /**
   * Applies any pending or saved position, then enters playing, which starts the progress poll.
   */
  @Override public void onPrepared() {
    Log.i(TAG, "onPrepared  [" + this.hashCode() + "] ");
    onStatePrepared();
    onStatePlaying();
  }

  /**
   * Runs when a chapter ends. Its saved progress is set to 0 so that a replay starts from the
   * beginning. The learned check must come before onPlayOver, which marks the chapter learned and
   * advances the index; only chapters not yet learned are sent to presenter.finishCourseChapter.
   * With three chapters, finishing index 2 moves the index to 3 and hasPlayAll turns true, so the
   * finish dialog appears; otherwise the break dialog counts down.
   */
  @Override public void onAutoCompletion() {
    Runtime.getRuntime().gc();
    Log.i(TAG, "onAutoCompletion  [" + this.hashCode() + "] ");
    cancelProgressTimer();
    onStateAutoComplete();
    mediaInterface.release();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    YJUtils.saveProgress(mContext, videoDataSource.getCurrentUrl(), 0);
    if (!videoDataSource.hasCurChapterLearned()) {
      presenter.finishCourseChapter(videoDataSource.getCurChapterID());
    }
    videoDataSource.onPlayOver();
    if (videoDataSource.hasPlayAll()) {
      showCourseFinishDialog();
    } else {
      showClassBreakAlertDialog();
    }
  }

  public void setTextureViewRotation(int rotation) {
    if (textureView != null) {
      textureView.setRotation(rotation);
    }
  }

  public void setVideoImageDisplayType(int type) {
    VIDEO_IMAGE_DISPLAY_TYPE = type;
    if (textureView != null) {
      textureView.requestLayout();
    }
  }

  /**
   * Resets the current player, saving its position, before the new implementation replaces it.
   */
  public void setMediaInterface(YJVideoPlayInterface mediaInterface) {
    reset();
    this.mediaInterface = mediaInterface;
  }

  public void setState(int state) {
    setState(state, 0, 0);
  }

  /**
   * Only the state argument is used, and it dispatches to the matching onState* method.
   * CURRENT_STATE_PREPARING_CHANGING_URL and unknown values do nothing.
   */
  public void setState(int state, int urlMapIndex, int seekToInAdvance) {
    switch (state) {
      case CURRENT_STATE_NORMAL:
        onStateNormal();
        break;
      case CURRENT_STATE_PREPARING:
        onStatePreparing();
        break;
      case CURRENT_STATE_PLAYING:
        onStatePlaying();
        break;
      case CURRENT_STATE_PAUSE:
        onStatePause();
        break;
      case CURRENT_STATE_ERROR:
        onStateError();
        break;
      case CURRENT_STATE_AUTO_COMPLETE:
        onStateAutoComplete();
        break;
      default:
        break;
    }
  }

  /**
   * Stops progress updates and releases the player if one exists; reset calls this and then
   * releases once more itself.
   */
  public void onStateNormal() {
    Log.i(TAG, "onStateNormal  [" + this.hashCode() + "] ");
    currentState = CURRENT_STATE_NORMAL;
    cancelProgressTimer();
    if (mediaInterface != null) {
      mediaInterface.release();
    }
    changeUiToNormal();
  }

  public void onStatePreparing() {
    Log.i(TAG, "onStatePreparing  [" + this.hashCode() + "] ");
    currentState = CURRENT_STATE_PREPARING;
    // The countdown shows --:-- and both bars return to 0 before the loading spinner appears.
    resetProgressAndTime();
    changeUiToPreparing();
  }

  /**
   * A pending seekToInAdvance wins and is consumed. Otherwise the position that reset saved for
   * the current URL is restored, so a chapter interrupted at 90 seconds resumes there. A saved 0
   * from onAutoCompletion skips the seek.
   */
  public void onStatePrepared() {
    if (seekToInAdvance != 0) {
      mediaInterface.seekTo(seekToInAdvance);
      seekToInAdvance = 0;
    } else {
      long position = YJUtils.getSavedProgress(mContext, videoDataSource.getCurrentUrl());
      if (position != 0) {
        mediaInterface.seekTo(position);
      }
    }
  }

  public void onStatePlaying() {
    Log.i(TAG, "onStatePlaying  [" + this.hashCode() + "] ");
    currentState = CURRENT_STATE_PLAYING;
    // The progress poll runs in both the playing and the paused states.
    startProgressTimer();
    changeUiToPlayingClear();
  }

  public void onStatePause() {
    Log.i(TAG, "onStatePause  [" + this.hashCode() + "] ");
    currentState = CURRENT_STATE_PAUSE;
    startProgressTimer();
    changeUiToPauseShow();
  }

  public void onStateError() {
    Log.i(TAG, "onStateError  [" + this.hashCode() + "] ");
    currentState = CURRENT_STATE_ERROR;
    cancelProgressTimer();
    changeUiToError();
  }

  /**
   * The poll is cancelled here, so the countdown is forced to 00:00 and the bar to 100 by hand.
   */
  public void onStateAutoComplete() {
    currentState = CURRENT_STATE_AUTO_COMPLETE;
    cancelProgressTimer();
    leftTimeTextView.setText("00:00");
    changeUiToComplete();
    bottomProgressBar.setProgress(100);
  }

  @Override
  public String getCurVideoUrl() {
    return videoDataSource.getCurrentUrl();
  }

  @Override
  public SurfaceTexture getCurSurfaceTexture() {
    return textureView.getSurfaceTexture();
  }

  public static void clearSavedProgress(Context context, String url) {
    YJUtils.clearSavedProgress(context, url);
  }

  /**
   * Acts only from the paused state. It resumes unless the stored state before the pause was
   * itself paused, and then resets the stored state to normal.
   */
  public void goOnPlayOnResume() {
    if (currentState == CURRENT_STATE_PAUSE) {
      if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PAUSE) {
        onStatePause();
        mediaInterface.pause();
      } else {
        onStatePlaying();
        mediaInterface.start();
      }
      ON_PLAY_PAUSE_TMP_STATE = CURRENT_STATE_NORMAL;
    }
  }

  /**
   * Finished, idle or failed players are fully reset. An active player is paused, and its previous
   * state is stored for goOnPlayOnResume.
   */
  public void goOnPlayOnPause() {
    if (currentState == CURRENT_STATE_AUTO_COMPLETE
        || currentState == CURRENT_STATE_NORMAL
        || currentState == CURRENT_STATE_ERROR) {
      resetAllVideos();
    } else {
      ON_PLAY_PAUSE_TMP_STATE = currentState;
      onStatePause();
      mediaInterface.pause();
    }
  }

  public void resetAllVideos() {
    Log.d(TAG, "resetAllVideos");
    reset();
  }

  /**
   * Does nothing before a player exists. It saves the position only while playing or paused, so a
   * reset after completion keeps the 0 written by onAutoCompletion. It then stops the poll,
   * returns to normal, removes the texture view, resets the surface, gives up audio focus and
   * keep-screen-on, and releases the player.
   */
  public void reset() {
    if (mediaInterface == null) {
      return;
    }
    Log.i(TAG, "reset  [" + this.hashCode() + "] ");
    if (currentState == CURRENT_STATE_PLAYING
        || currentState == CURRENT_STATE_PAUSE) {
      long position = getCurrentPositionWhenPlaying();
      YJUtils.saveProgress(mContext, videoDataSource.getCurrentUrl(), position);
    }
    cancelProgressTimer();
    onStateNormal();
    textureViewContainer.removeAllViews();
    mediaInterface.resetSurfaceTexture();
    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    mediaInterface.release();
  }

  /**
   * Returns 0 outside the playing and paused states, and when the player throws
   * IllegalStateException, so callers can use the value without further checks.
   */
  public long getCurrentPositionWhenPlaying() {
    long position = 0;
    if (currentState == CURRENT_STATE_PLAYING ||
        currentState == CURRENT_STATE_PAUSE) {
      try {
        position = mediaInterface.getCurrentPosition();
      } catch (IllegalStateException e) {
        e.printStackTrace();
        return 0;
      }
    }
    return position;
  }

  /**
   * Queried in any state; an IllegalStateException yields 0, which the progress calculation
   * replaces with a divisor of 1.
   */
  public long getDuration() {
    long duration = 0;
    try {
      duration = mediaInterface.getDuration();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      return 0;
    }
    return duration;
  }

  @Override
  public void setSurfaceTexture(SurfaceTexture mSurfaceTexture) {
  }

  /**
   * Only for recorded courses: kind 2 returns before touching the container. A fresh YJTextureView
   * replaces any earlier one and sends its surface callbacks to mediaInterface. The drag listener
   * previews the target as the current position plus the drag offset, clamped to the duration;
   * position 50000 with offset -60000 shows 0. A tap toggles full screen, and onDismiss hides the
   * preview.
   */
  public void addTextureView() {
    Log.d(TAG, "addTextureView [" + this.hashCode() + "] ");
    if (mCourseDetailBean != null && mCourseDetailBean.getKind_id() == 2) {
      return;
    }
    if (textureView != null) {
      textureViewContainer.removeView(textureView);
    }
    textureView = new YJTextureView(mContext);
    textureView.setSurfaceTextureListener(mediaInterface);//设置回调监听
    mediaInterface.setYJTextureView(textureView, new ViewUtils.OnDragListener() {
      @Override
      public void onProgress(int x, int y, int direction, long seekTarget) {
        mVideoSeektv.setVisibility(View.VISIBLE);
        long duration = mediaInterface.getDuration();
        long currentSeekTarget =
            seekTarget + mediaInterface.getCurrentPosition();
        if (currentSeekTarget < 0) {
          currentSeekTarget = 0;
        } else if (currentSeekTarget > duration) {
          currentSeekTarget = duration;
        }
        mVideoSeektv.setText(YJUtils.stringForTime(currentSeekTarget));
      }

      @Override public void onClick(View view) {
        mIsShowScreen = !mIsShowScreen;
        showFullScreen(mIsShowScreen);
      }

      @Override public void onDismiss() {
        mVideoSeektv.setVisibility(View.GONE);


      }
    });
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    textureViewContainer.addView(textureView, layoutParams);
  }

  protected Timer UPDATE_PROGRESS_TIMER;
  protected ProgressTimerTask mProgressTimerTask;
  /**
   * While true, onProgress skips the manual-seek hold and updates the display directly.
   */
  protected boolean mTouchingProgressBar;
  /**
   * Handle of the 300 ms progress poll; cancelProgressTimer disposes it.
   */
  private Disposable mUpdateDisposable = null;

  /**
   * Cancels any earlier poll first, so that only one runs, then polls every 300 ms on the main
   * thread. progress is a percentage: 30000 of 120000 gives 25, and a zero duration is divided by
   * 1 instead.
   */
  public void startProgressTimer() {
    Log.i(TAG, "startProgressTimer:  [" + this.hashCode() + "] ");
    cancelProgressTimer();
    mUpdateDisposable = Observable.interval(0, 300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            if (currentState == CURRENT_STATE_PLAYING ||
                currentState == CURRENT_STATE_PAUSE) {
              long position = getCurrentPositionWhenPlaying();
              long duration = getDuration();
              int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
              onProgress(progress, position, duration);
            }
          }
        });
  }

  public void cancelProgressTimer() {
    if (mUpdateDisposable != null) {
      mUpdateDisposable.dispose();
    }
  }

  /**
   * Last values seen by onProgress; the position feeds getVideoCurrentPosition.
   */
  private long mVideoDuration = 0;
  private long mVideoCurrentPosition = 0;

  /**
   * Stores the latest position and duration. After a manual seek, updates are dropped until
   * progress reaches seekToManulPosition: a seek to 60 hides progress 58 and 59 and clears the
   * marker at 60. A zero position or zero progress does not overwrite the display.
   */
  public void onProgress(int progress, long position, long duration) {
    mVideoDuration = duration;
    mVideoCurrentPosition = position;
    if (!mTouchingProgressBar) {
      if (seekToManulPosition != -1) {
        if (seekToManulPosition > progress) {
          return;
        } else {
          seekToManulPosition = -1;
        }
      }
    }
    if (position != 0) leftTimeTextView.setText(YJUtils.getLeftTimeStr(position, duration));
    if (progress != 0) bottomProgressBar.setProgress(progress);

  }

  public void resetProgressAndTime() {
    leftTimeTextView.setText("--:--");
    bottomProgressBar.setProgress(0);
    bottomProgressBar.setSecondaryProgress(0);
  }

  /**
   * Confirming records that the warning was accepted, for the life of the process, and retries
   * startVideo, which then passes the Wi-Fi check. Cancelling only closes the dialog.
   */
  public void showWifiDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getResources().getString(R.string.video_play_no_wifi_networks));
    builder.setPositiveButton(getResources().getString(R.string.video_play_no_wifi_confirm),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            WIFI_TIP_DIALOG_SHOWED = true;
            dialog.dismiss();
            startVideo();
          }
        });
    builder.setNegativeButton(getResources().getString(R.string.video_play_no_wifi_cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * Redraws the overlay for the preparing, playing or paused state; any other state is left as it
   * is.
   */
  public void onClickUiToggle() {
    if (currentState == CURRENT_STATE_PREPARING) {
      changeUiToPreparing();
    } else if (currentState == CURRENT_STATE_PLAYING) {
      changeUiToPlayingClear();
    } else if (currentState == CURRENT_STATE_PAUSE) {
      changeUiToPauseShow();
    }
  }

  /**
   * Each changeUiTo* method passes a set of visibilities to setAllControlsVisiblity and refreshes
   * the start icon. The normal and complete states show the thumbnail, preparing shows the
   * spinner, and error shows the retry container.
   */
  public void changeUiToNormal() {
    setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToPreparing() {
    setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
        View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToPlayingShow() {
    setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE,
        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToPlayingClear() {
    setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
        View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToPauseShow() {
    setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE,
        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToPauseClear() {
    setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
        View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
  }

  public void changeUiToComplete() {
    setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    updateStartImage();
  }

  public void changeUiToError() {
    setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
    updateStartImage();
  }

  /**
   * Only the loading, thumbnail and retry arguments are applied; the start button and the bottom
   * bar are made visible on every call, and the first three arguments are not read.
   */
  public void setAllControlsVisiblity(int clarityVisibility,
                                      int backButtonVisibility,
                                      int tipVisibility,
                                      int loadingProgressVisibility,
                                      int thumbImageview,
                                      int startButtonVisibility,
                                      int retryBtnContainerVisibility) {
    startButton.setVisibility(View.VISIBLE);
    loadingProgressBar.setVisibility(loadingProgressVisibility);
    thumbImageView.setVisibility(thumbImageview);
    bottomProgressBar.setVisibility(View.VISIBLE);
    mRetryLayout.setVisibility(retryBtnContainerVisibility);
  }

  /**
   * Shows the pause icon while playing and the start icon otherwise; in the error state the button
   * is hidden instead.
   */
  public void updateStartImage() {
    if (currentState == CURRENT_STATE_PLAYING) {
      startButton.setVisibility(View.VISIBLE);
      startButton.setImageResource(R.drawable.btn_player_pause);
    } else if (currentState == CURRENT_STATE_ERROR) {
      startButton.setVisibility(View.INVISIBLE);
    } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
      startButton.setVisibility(View.VISIBLE);
      startButton.setImageResource(R.drawable.btn_player_start);
    } else {
      startButton.setImageResource(R.drawable.btn_player_start);
    }
  }

  /**
   * MAC of the saved machine for the current type, read again from SPUtils by startSport and on
   * every testConnect tick.
   */
  private String deviceMac;

  /**
   * Runs only while no session flag is set. For the machine type it reads the saved MAC and checks
   * the link (a treadmill also counts as connected over Wi-Fi), updates the icon and banner, and
   * starts the one-second toConnectInfo poll. Bike, rowing and elliptical also find the matching
   * connected BleDevice, subscribe to its notifications, set blueIsRiding, send the prepare write
   * and start the 500 ms request loop.
   */
  private void startSport() {
    if (!blueIsRunning && !blueIsRiding && !qkIsRunning && !cpIsRunning) {
      switch (mMachineType) {
        case 1:
          deviceMac = SPUtils.getTreadmillMac(this);
          if (BleUtils.is_connected(deviceMac) || TreadmillValue.isWifiConnected) {
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_run_con);
            mDeviceDisconnectLl.setVisibility(View.GONE);
            NToast.shortToast("");
            toConnectInfo();
          } else {
            if (!mIsCloseDeviceConnect) {
              mDeviceDisconnectLl.setVisibility(View.VISIBLE);
            }
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_run_uncon);
            NToast.shortToast("");
          }
          break;
        case 6:
          deviceMac = SPUtils.getEllipticalMac(this);
          if (BleUtils.is_connected(deviceMac)) {
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_con);
            mDeviceDisconnectLl.setVisibility(View.GONE);
            toConnectInfo();
            NToast.shortToast("");
            // connectbleDevice keeps its previous value if no connected device has the saved MAC.
            List<BleDevice> listBleDevices = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice device : listBleDevices) {
              String mac = device.getMac();
              if (TextUtils.equals(mac, deviceMac)) {
                connectbleDevice = device;
              }
            }
            BleUtils.notifyByte(connectbleDevice, this);
            blueIsRiding = true;
            prepareRowing();

            reumeTime();
          } else {
            if (!mIsCloseDeviceConnect) {
              mDeviceDisconnectLl.setVisibility(View.VISIBLE);
            }
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_uncon);
            NToast.shortToast("");
          }
          break;
        case 2:
          deviceMac = SPUtils.getBicycleMac(this);
          if (BleUtils.is_connected(deviceMac)) {
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_bicycle_con);
            mDeviceDisconnectLl.setVisibility(View.GONE);
            toConnectInfo();
            NToast.shortToast("");
            List<BleDevice> listBleDevices = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice device : listBleDevices) {
              String mac = device.getMac();
              if (TextUtils.equals(mac, deviceMac)) {
                connectbleDevice = device;
              }
            }
            BleUtils.notifyByte(connectbleDevice, this);
            blueIsRiding = true;
            prepareRowing();

            reumeTime();
          } else {
            if (!mIsCloseDeviceConnect) {
              mDeviceDisconnectLl.setVisibility(View.VISIBLE);
            }
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_bicycle_uncon);
            NToast.shortToast("");
          }

          break;
        case 3:
          deviceMac = SPUtils.getRowingMac(this);
          if (BleUtils.is_connected(deviceMac)) {
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_row_con);
            mDeviceDisconnectLl.setVisibility(View.GONE);
            toConnectInfo();
            NToast.shortToast("");
            List<BleDevice> listBleDevices = BleManager.getInstance().getAllConnectedDevice();
            for (BleDevice device : listBleDevices) {
              String mac = device.getMac();
              if (TextUtils.equals(mac, deviceMac)) {
                connectbleDevice = device;
              }
            }
            BleUtils.notifyByte(connectbleDevice, this);
            blueIsRiding = true;
            prepareRowing();

            reumeTime();
          } else {
            if (!mIsCloseDeviceConnect) {
              mDeviceDisconnectLl.setVisibility(View.VISIBLE);
            }
            videoPlayConBtn.setBackgroundResource(R.mipmap.video_row_uncon);
            NToast.shortToast("");
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Before super.onStart it re-runs the machine check and, if the user had started playback, calls
   * startVideo, which resumes from the position saved by reset. Exceptions are printed rather than
   * passed on.
   */
  @Override protected void onStart() {
    try {
      if (DeviceUtils.isActivityDestroy(this)) return;
      startSport();
      if (mIsPlaying) {
        startVideo();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStart();
  }

  /**
   * Starts the machine for a video session. Over Wi-Fi, saved connection type 1 sends
   * machine_start through the CP builder and type 2 through the Qk builder, each setting its
   * running flag. Otherwise the Bluetooth treadmill starts without voice and blueIsRunning is set,
   * so the poll begins pushing TreadmillValue figures.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void videoStartSport(VideoStartSportEvent event) {
    if (TreadmillValue.isWifiConnected) {
      int wificonect = SPUtils.getConnectWifiType(mContext);
      if (wificonect == 1) {
        cpIsRunning = true;
        TreadmillValue.isRunning = true;
        startCPRowing();
      } else if (wificonect == 2) {
        qkIsRunning = true;
        TreadmillValue.isRunning = true;
        startQkRowing();
      }
    } else {
      blueIsRunning = true;
      TreadmillValue.ble_isRunning = true;
      TreadmillValue.startRunNoVoice();
    }
  }

  /**
   * Sends the stop command for the active Wi-Fi protocol, or stops the Bluetooth treadmill, then
   * clears all counters and flags and redraws the panel with zeros. The CP and Qk parsers also
   * call this directly on a stop state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void videoStopSport(VideoStopSportEvent event) {
    if (TreadmillValue.isWifiConnected) {
      int wificonect = SPUtils.getConnectWifiType(mContext);
      if (wificonect == 1) {
        stopCPRowing();
      } else if (wificonect == 2) {
        stopQkRowing();
      }
    } else {
      TreadmillValue.stopRunNoVoice();
    }
    resetData();
    onDeviceConnected(0, 0, 0, 0, 0);
  }

  /**
   * Releases what this screen started: the player, the finish dialog, the Bluetooth session on
   * types 2, 3 and 6 (via the stop write), the counters and BLE loop, the cast, the danmaku view,
   * the connection poll, EventBus, the new presenter, the live manager, the progress poll and the
   * distance reporter.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    resetAllVideos();
    if (dialog != null && dialog.getFragmentManager() != null) {
      dialog.dismiss();
      dialog = null;
    }
    if (blueIsRunning || blueIsRiding || qkIsRunning|| cpIsRunning) {
      switch (mMachineType) {
        case 6:
          stopRowing();
          break;
        case 2:
          stopRowing();
          break;
        case 3:
          stopRowing();
          break;
        default:
          break;
      }
    }
    resetData();
    stopTouPing();
    if (mDanmuViewWrapper != null) {
      mDanmuViewWrapper.release();
    }
    if (conDisposable != null) {
      conDisposable.dispose();
      conDisposable = null;
    }
    EventBus.getDefault().unregister(this);
    if (mDanmuViewWrapper != null) {
      mDanmuViewWrapper.release();
    }
    if (mNewPresenter != null) {
      mNewPresenter.release();
    }
    if (mLiveManager != null) {
      mLiveManager.release();
    }
    cancelProgressTimer();
    reprotDistanceStop();
  }

  /**
   * One-second connection poll; non-null means it is running, which toConnectInfo checks so that
   * it never starts a second one.
   */
  private Disposable conDisposable;

  /**
   * Every second, testConnect re-checks the link, and then each active source pushes its values to
   * onDeviceConnected: TreadmillValue for blueIsRunning, the TCP counters for Qk and CP, the BLE
   * counters for riding. When several flags are set, several pushes run in the same tick.
   */
  private void toConnectInfo() {
    if (conDisposable == null) {
      conDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
              testConnect();
              if (blueIsRunning) {
                toBlueToothData();
              }
              if (qkIsRunning) {
                toQkData();
              }
              if (cpIsRunning) {
                toCPData();
              }
              if (blueIsRiding) {
                toBlueToothRideData();
              }
            }
          });
    }
  }

  /**
   * A connected treadmill sets blueIsRunning and the other machines set blueIsRiding, which
   * enables their data push. On a lost link it shows the banner unless it was dismissed, swaps the
   * icon, shows a toast, clears all session state and disposes this poll from inside its own
   * callback, so a new poll needs startSport again, for example from onStart.
   */
  private void testConnect() {
    switch (mMachineType) {
      case 1:
        deviceMac = SPUtils.getTreadmillMac(this);
        if (BleUtils.is_connected(deviceMac) || TreadmillValue.isWifiConnected) {
          blueIsRunning = true;
        } else {
          if (!mIsCloseDeviceConnect) {
            mDeviceDisconnectLl.setVisibility(View.VISIBLE);
          }
          videoPlayConBtn.setBackgroundResource(R.mipmap.video_run_uncon);
          NToast.shortToast("设备连接已断开");
          resetData();
          if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
          }
        }
        break;
      case 2:
        deviceMac = SPUtils.getBicycleMac(this);
        if (BleUtils.is_connected(deviceMac)) {
          blueIsRiding = true;
        } else {
          if (!mIsCloseDeviceConnect) {
            mDeviceDisconnectLl.setVisibility(View.VISIBLE);
          }
          videoPlayConBtn.setBackgroundResource(R.mipmap.video_bicycle_uncon);
          NToast.shortToast("设备连接已断开");
          resetData();
          if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
          }
        }
        break;
      case 3:
        deviceMac = SPUtils.getRowingMac(this);
        if (BleUtils.is_connected(deviceMac)) {
          blueIsRiding = true;
        } else {
          if (!mIsCloseDeviceConnect) {
            mDeviceDisconnectLl.setVisibility(View.VISIBLE);
          }
          videoPlayConBtn.setBackgroundResource(R.mipmap.video_row_uncon);
          NToast.shortToast("设备连接已断开");
          resetData();
          if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
          }
        }
        break;
      case 6:
        deviceMac = SPUtils.getEllipticalMac(this);
        if (BleUtils.is_connected(deviceMac)) {
          blueIsRiding = true;
        } else {
          if (!mIsCloseDeviceConnect) {
            mDeviceDisconnectLl.setVisibility(View.VISIBLE);
          }
          videoPlayConBtn.setBackgroundResource(R.mipmap.video_uncon);
          NToast.shortToast("设备连接已断开");
          resetData();
          if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Latest Qk speed as received text; toQkData parses it every second to add up distance.
   */
  private String speed = "0.8";

  /**
   * Heart rate shown in the fourth panel, written by both the BLE and the TCP parsers.
   */
  private int currentXinlv = 0;

  /**
   * CP values come straight from the last notification parsed in rowingNotifyForCP, with cadence
   * shown as 0.
   */
  private void toCPData() {
    onDeviceConnected(showCurrentKm, currentCal, currentSpeed, 0, currentXinlv);
  }

  /**
   * The Qk path adds up distance itself: each one-second tick adds speed/3600 to currentKm, so a
   * speed of 8 adds about 0.00222 per tick and reaches 1 after 450 ticks. Calories are km × 100 ×
   * 0.7, which is 70 at 1 km.
   */
  private void toQkData() {
    currentTime += 1;
    float s = Float.parseFloat(speed);
    currentKm += (s * 1f) / 3600;
    showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
    currentCal = (int) ((currentKm * 100) * 0.7);
    if (System.currentTimeMillis() - xinlvTime > 2000) {
      currentXinlv = 0;
    }
    onDeviceConnected(showCurrentKm, currentCal, currentSpeed, 0, currentXinlv);
  }

  /**
   * The Bluetooth treadmill figures are computed elsewhere and read from the shared TreadmillValue
   * display fields.
   */
  private void toBlueToothData() {
    LogUtils.e("=============TreadmillValue.currentKmForShow:"+TreadmillValue.currentKmForShow);
    onDeviceConnected(TreadmillValue.currentKmForShow, TreadmillValue.currentCalForShow, TreadmillValue.currentSpeedForShow, 0, TreadmillValue.currentXinlv);
  }

  /**
   * Clears every session flag, including the shared TreadmillValue ones, zeroes the counters and
   * disposes the BLE request loop. currentSpeed becomes 0, not its initial 0.8, while currentPo
   * and speed keep their values.
   */
  private void resetData() {
    blueIsRunning = false;
    qkIsRunning = false;
    cpIsRunning = false;
    blueIsRiding = false;
    TreadmillValue.isRunning = false;
    TreadmillValue.ble_isRunning = false;
    currentSpeed = 0;
    currentKm = 0;
    currentTime = 0;
    currentCal = 0;
    currentXinlv = 0;
    currentPinlv = 0;
    if (mDisposable != null) {
      mDisposable.dispose();
      mDisposable = null;
    }
  }

  /**
   * Distance already reported; only the increase beyond this value is sent.
   */
  private double lastDistance = 0;

  /**
   * Replaces any running reporter with a single-thread scheduler that first runs after 30 seconds
   * and then every 30 seconds, off the main thread. Each run subtracts lastDistance from
   * TreadmillValue.currentKmForShow at three decimals and sends the difference if it exceeds
   * 0.001; 1.250 after 1.000 sends 0.25 and moves lastDistance to 1.250. Exceptions, including one
   * from a missing socket client, are printed and the schedule carries on.
   */
  public void reprotDistance() {
    Runnable runnable = new Runnable() {
      public void run() {
        try {
          double curlistDistance = ArithUtil.sub(TreadmillValue.currentKmForShow, lastDistance, 3);
          LogUtils.e("=============result:"+curlistDistance);
          if (curlistDistance > 0.001) {
            mSocketClient.sendText(new WebSocketActionBean(2,
                String.valueOf(curlistDistance)).toString());
            lastDistance = TreadmillValue.currentKmForShow;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    reprotDistanceStop();
    service = Executors.newSingleThreadScheduledExecutor();
    // 第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
    service.scheduleAtFixedRate(runnable, 30, 30, TimeUnit.SECONDS);

  }

  /**
   * shutdownNow interrupts a run in progress and cancels later runs; it is called before a new
   * reporter starts, on an invalid suggested speed and in onDestroy.
   */
  public void reprotDistanceStop() {
    if (service != null) {
      service.shutdownNow();
      service = null;
    }
  }

  ScheduledExecutorService service;

  /**
   * The CP and Qk start and stop builders write the same map shape, cmd_type plus a data map
   * holding speed and incline, through TcpSocketClient; only cmd_type differs between start and
   * stop.
   */
  private void stopCPRowing() {
    Map<String, Object> outMap = new HashMap<>();
    outMap.put("cmd_type", "machine_stop");
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("speed", 8);
    dataMap.put("incline", 0);
    outMap.put("data", dataMap);
    TcpSocketClient.writedControl("", outMap);
  }

  private void stopQkRowing() {
    Map<String, Object> outMap = new HashMap<>();
    outMap.put("cmd_type", "machine_stop");
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("speed", 8);
    dataMap.put("incline", 0);
    outMap.put("data", dataMap);
    TcpSocketClient.writedControl("", outMap);
  }

  private void startQkRowing() {
    Map<String, Object> outMap = new HashMap<>();
    outMap.put("cmd_type", "machine_start");
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("speed", 8);
    dataMap.put("incline", 0);
    outMap.put("data", dataMap);
    TcpSocketClient.writedControl("", outMap);
  }

  /**
   * Handles Qk JSON pushes; unparseable content and non-notify messages are ignored. A stop state
   * runs the stop handler. Any other state reads the data block: an error code finishes the
   * activity; otherwise it takes the speed text and the heart rate (0 when blank) and stamps
   * xinlvTime so toQkData treats the heart rate as fresh.
   */
  private void rowingNotifyForQk(String content) {
    QkStateBean stateBean = GsonUtil.parseJsonToBean(content, QkStateBean.class);
    if (stateBean == null) {
      return;
    }
    if (TextUtils.equals(stateBean.getMsg_type(), "notify")) {

      QkStateBean.MsgBodyBean bodyBean = stateBean.getMsg_body();
      String state = bodyBean.getState();
      switch (state) {
        case "stop":
          videoStopSport(new VideoStopSportEvent());
          break;
        default:
          QkStateBean.MsgBodyBean.DataBean dataBean = bodyBean.getData();
          if (dataBean != null) {
            if (dataBean.get_$ErrorErrorCode() != null) {
              finish();
              return;
            }
            if (dataBean.getCurrentSpeed() != null) {
              speed = dataBean.getCurrentSpeed();
            }
            currentXinlv = !TextUtils.isEmpty(dataBean.getHeartRate())? Integer.parseInt(dataBean.getHeartRate()):0;
            if (speed != null) {
              currentSpeed = DoubleFormatTools.format1pointToDouble(Float.parseFloat(speed));
            }
            xinlvTime = System.currentTimeMillis();
          }
          break;
      }
    }
  }

  private void startCPRowing() {
    Map<String, Object> outMap = new HashMap<>();
    outMap.put("cmd_type", "machine_start");
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("speed", 8);
    dataMap.put("incline", 0);
    outMap.put("data", dataMap);
    TcpSocketClient.writedControl("", outMap);
  }

  /**
   * Ensures an error notification finishes the activity only once.
   */
  private boolean isError;
  /**
   * Only the first standby notification pauses the CP push and returns; later ones fall through to
   * the normal handling.
   */
  private boolean mStandby;

  /**
   * Formatted distance for the Wi-Fi panels; currentKm keeps the unformatted value.
   */
  private double showCurrentKm;
  /**
   * Handles CP JSON pushes in order: error finishes once, the first standby stops the push, pause
   * sets isPause and stops the push, and stop ends the session. Running after a pause restores the
   * last speed and incline through setRowing; currentSpeed 8.5 with currentPo "3" sends 85 and 3.
   * The data block then refreshes the counters, so distance 250 becomes 2.5 and speed 85 becomes
   * 8.5. Responses store the machine_config limits, and machine_pause stops the push.
   */
  private void rowingNotifyForCP(String content) {
    TcpBaseBean baseBean = GsonUtil.parseJsonToBean(content, TcpBaseBean.class);
    if (baseBean == null) {
      return;
    }
    if (TextUtils.equals(baseBean.getMsg_type(), "notify")) {
      StateBean stateBean = GsonUtil.parseJsonToBean(content, StateBean.class);
      StateBean.MsgBodyBean.DataBean dataBean = stateBean.getMsg_body().getData();
      String state = stateBean.getMsg_body().getState();
      if (TextUtils.equals(state, "error")) {
        if (!isError) {
          isError = true;
          finish();
          return;
        }
      }
      if (TextUtils.equals(state, "standby")) {
        if (!mStandby) {
          cpIsRunning = false;
          mStandby = true;
          return;
        }
      }
      if (TextUtils.equals(state, "pause")) {
        Log.i(TAG, "rowingNotify: pause1");
        isPause = true;
        if (cpIsRunning) {
          cpIsRunning = false;
          Log.i(TAG, "rowingNotify: pause2");
        }
      }
      if (TextUtils.equals(state, "stop")) {
        videoStopSport(new VideoStopSportEvent());
        return;
      }
      if (TextUtils.equals(state, "running")) {
        if (!cpIsRunning) {
          cpIsRunning = true;
          if (isPause) {
            isPause = false;
            setRowing((int) (currentSpeed * 10), Integer.parseInt(currentPo));
          }
        }
      }
      if (dataBean != null) {
        int paramSpeed = dataBean.getSpeed();
        int incline = dataBean.getIncline();
        int time = dataBean.getTime();
        int distance = dataBean.getDistance();
        int calorie = dataBean.getCalorie();
        dataBean.getSteps();
        int heartrate = dataBean.getHeartrate();

        currentTime = time;
        Log.i(TAG, "rowingNotify: " + currentTime);
        currentKm = distance * 0.01;
        showCurrentKm = DoubleFormatTools.format2pointToDouble(currentKm);
        currentSpeed = paramSpeed * 0.1;
        currentSpeed = DoubleFormatTools.format1pointToDouble(currentSpeed);
        currentCal = calorie;
        currentXinlv = heartrate;
        currentPo = String.valueOf(incline);
      }
    } else if (TextUtils.equals("response", baseBean.getMsg_type())) {
      Log.i(TAG, "rowingNotify:machine_config json " + content);
      ResponseBean responseBean = GsonUtil.parseJsonToBean(content, ResponseBean.class);
      ResponseBean.MsgBodyBean bodyBean = responseBean.getMsg_body();
      switch (bodyBean.getCmd_type()) {
        case "machine_start":

          break;
        case "machine_stop":

          break;
        case "machine_config":
          Log.i(TAG, "rowingNotify:machine_config json " + content);
          ResponseBean.MsgBodyBean.DataBean dataBean = bodyBean.getData();
          TreadmillValue.wifi_incline_max = dataBean.getIncline_max();
          TreadmillValue.wifi_incline_min = dataBean.getIncline_min();
          TreadmillValue.wifi_speed_max = dataBean.getSpeed_max();
          TreadmillValue.wifi_speed_min = dataBean.getSpeed_min();
          break;
        case "machine_pause":
          cpIsRunning = false;
          break;
        case "machine_resume":

          break;
        case "machine_record":
          ResponseBean.MsgBodyBean.DataBean mdb = bodyBean.getData();
          Log.i("UDP", "onCallback:RECORD " + content);
          mdb.getRecord_date();
          mdb.getRecord_time();
          mdb.getRecord_distance();
          mdb.getRecord_calorie();
          mdb.getRecord_steps();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Cadence from BLE notifications, shown in the third panel for bike, rowing and elliptical.
   */
  private int currentPinlv = 0;

  /**
   * Sends machine_set only when both values fall within the limits from the last machine_config
   * response. Incline is accepted whenever both incline limits are 0; speed has no such exemption.
   * With speed limits 8 to 200, speed 85 and incline limits 0 and 0, the command goes out. The set
   * time is stamped even when nothing is sent.
   */
  private void setRowing(int speed, int incline) {
    long currentTimeMillis = System.currentTimeMillis();
    TreadmillValue.wifi_set_speed_time = currentTimeMillis;
    boolean pOk = true, sOk = true;

    Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
    Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
    Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
    Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);

    if (incline > TreadmillValue.wifi_incline_max || incline < TreadmillValue.wifi_incline_min) {
      pOk = false;
    }
    if (TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0) {
      pOk = true;
    }
    if (speed > TreadmillValue.wifi_speed_max || speed < TreadmillValue.wifi_speed_min) {
      sOk = false;
    }
    if (sOk && pOk) {
      Log.i(TAG, "setRowing: speed " + speed);
      Log.i(TAG, "setRowing: incline " + incline);
      Map<String, Object> outMap = new HashMap<>();
      outMap.put("cmd_type", "machine_set");
      Map<String, Object> dataMap = new HashMap<>();
      dataMap.put("speed", speed);
      dataMap.put("incline", incline);
      outMap.put("data", dataMap);
      TcpSocketClient.writedControl("", outMap);
    }
  }

  /**
   * TCP JSON pushes arrive on the main thread and are routed by the saved Wi-Fi connection type, 1
   * to the CP parser and 2 to the Qk parser; other types are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getEvent(TreadmilDataEvent event) {
    String content = event.getJson();
    int wificonect = SPUtils.getConnectWifiType(mContext);
    if (wificonect == 1) {
      rowingNotifyForCP(content);
    } else if (wificonect == 2) {
      rowingNotifyForQk(content);
    }
  }

  /**
   * Session counters written by the BLE and TCP parsers and read by the poll; currentSpeed starts
   * at 0.8, but resetData sets it to 0.
   */
  private int currentCal = 0;
  private int currentTime = 0;
  private double currentKm = 0;
  private double currentSpeed = 0.8;

  private void toBlueToothRideData() {
    onDeviceConnected(currentKm, currentCal, currentSpeed, currentPinlv, currentXinlv);
  }

  /**
   * Handle of the 500 ms BLE request loop, disposed by resetData.
   */
  private Disposable mDisposable;

  /**
   * Requests BLE data every 500 ms on the main thread through getRowingData.
   */
  private void reumeTime() {
    mDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            getRowingData();
          }
        });
  }

  /**
   * Flips on every request, so getRowingData alternates between its two writes and each one
   * repeats once a second.
   */
  private boolean isGetKmData = true;

  /**
   * BLE device matched by MAC in startSport; every write and the notification subscription go to
   * it.
   */
  private BleDevice connectbleDevice;

  private void prepareRowing() {
    BleUtils.writeByte(connectbleDevice, new byte[] {}, this);
  }

  private void startRowing() {
    BleUtils.writeByte(connectbleDevice, new byte[] {}, this);
  }

  private void getRowingData() {
    if (isGetKmData) {
      BleUtils.writeByte(connectbleDevice, new byte[] {}, this);
    } else {
      BleUtils.writeByte(connectbleDevice, new byte[] {}, this);
    }
    isGetKmData = !isGetKmData;
  }

  private void stopRowing() {
    BleUtils.writeByte(connectbleDevice, new byte[] {}, this);
  }

  /**
   * Session flags. blueIsRunning pushes TreadmillValue figures, qkIsRunning and cpIsRunning push
   * the two Wi-Fi protocols' counters, and blueIsRiding pushes the BLE counters. Any set flag
   * makes startSport skip, and resetData clears all four.
   */
  private boolean blueIsRunning = false;
  private boolean qkIsRunning = false;
  private boolean cpIsRunning = false;
  private boolean blueIsRiding = false;

  @Override public void onWriteSuccess(int current, int total, byte[] justWrite) {
    Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
  }

  @Override public void onWriteFail(BleException exception) {
    if (exception.getCode() == 102) {
      String str = exception.toString();
      if (str.contains("This device not connect")) {

      }
    }
  }

  /**
   * Each notification is logged as signed decimal bytes and as hex, then parsed by rowingNotify.
   */
  @Override public void onCharacteristicChanged(byte[] data) {
    StringBuilder stringBuilder = new StringBuilder();
    String s = BytesUtil.bytes2Hex(data);
    for (byte byteChar : data) {
      stringBuilder.append(String.valueOf(byteChar));
      stringBuilder.append(" ");
    }
    Log.i(TAG, "onCharacteristicChanged:data --> " + stringBuilder.toString());
    Log.i(TAG, "" + s);
    rowingNotify(data);
  }

  /**
   * Last CP incline as text; setRowing receives it parsed when a paused machine resumes.
   */
  private String currentPo = "1";

  /**
   * Dispatches on the second byte. For 67, two-byte slices at offsets 3, 5 and 7 become
   * currentTime, currentKm (times 0.001, so 1234 gives 1.234 before formatting) and currentCal;
   * the slice at 9 is only logged. For 66, the third byte picks a sub-case: 2 and 3 read speed
   * from offsets 3 and 4 times 0.01 (850 gives 8.5), the heart rate as unsigned byte 8 (0xF0 gives
   * 240) and cadence from offsets 6 and 7, and 3 also shows a toast. For 68 with sub-case 1, the
   * start write is sent.
   */
  private void rowingNotify(byte[] bytes) {
    switch (bytes[1]) {
      case 67:
        byte[] timeByte = Arrays.copyOfRange(bytes, 3, 5);
        byte[] disByte = Arrays.copyOfRange(bytes, 5, 7);
        byte[] calByte = Arrays.copyOfRange(bytes, 7, 9);
        byte[] stepByte = Arrays.copyOfRange(bytes, 9, 11);
        //当前时间
        Log.i(TAG, "" + BytesUtil.bytes2Int(timeByte));
        //当前千米数
        Log.i(TAG, "" + BytesUtil.bytes2Int(disByte));
        //当前总卡路里
        Log.i(TAG, "" + BytesUtil.bytes2Int(calByte));
        //当前总步数
        Log.i(TAG, "" + BytesUtil.bytes2Int(stepByte));

        currentTime = BytesUtil.bytes2Int(timeByte);
        currentKm = BytesUtil.bytes2Int(disByte);
        currentKm = currentKm * 0.001;
        currentKm = DoubleFormatTools.format1pointToDouble(currentKm);
        currentCal = Integer.parseInt(String.valueOf(BytesUtil.bytes2Int(calByte)));
        break;
      case 66:
        Log.i(TAG, "" + bytes[2]);
        switch (bytes[2]) {
          case 0://待机
            Log.i(TAG, "");
            NToast.shortToast("蓝牙设备待机中");
            break;
          case 1:
            Log.i(TAG, "");
            Log.i(TAG, "" + bytes[3] + "");
            break;
          case 2:
            Log.i(TAG, "");
            byte[] paramMotorbyte = Arrays.copyOfRange(bytes, 3, 5);
            byte[] progradebyte = Arrays.copyOfRange(bytes, 6, 8);
            byte[] burnbyte = Arrays.copyOfRange(bytes, 9, 11);
            Log.i(TAG, "" + BytesUtil.bytes2Int(paramMotorbyte));
            Log.i(TAG, "" + bytes[5]);
            Log.i(TAG, "" + BytesUtil.bytes2Int(progradebyte));
            Log.i(TAG, "" + bytes[8]);
            Log.i(TAG, "" + BytesUtil.bytes2Int(burnbyte));
            Log.i(TAG, "" + bytes[11]);
            Log.i(TAG, "" + bytes[12]);

            double currentspeed = BytesUtil.bytes2Int(paramMotorbyte);
            currentSpeed = DoubleFormatTools.format1pointToDouble(currentspeed * 0.01);
            currentXinlv = (bytes[8] & 0xFF);
            currentPinlv = BytesUtil.bytes2Int(progradebyte);

            break;
          case 3:
            Log.i(TAG, "");
            paramMotorbyte = Arrays.copyOfRange(bytes, 3, 5);
            progradebyte = Arrays.copyOfRange(bytes, 6, 8);
            burnbyte = Arrays.copyOfRange(bytes, 9, 11);
            Log.i(TAG, "" + BytesUtil.bytes2Int(paramMotorbyte));
            Log.i(TAG, "" + bytes[5]);
            Log.i(TAG, "" + BytesUtil.bytes2Int(progradebyte));
            Log.i(TAG, "" + bytes[8]);
            Log.i(TAG, "" + BytesUtil.bytes2Int(burnbyte));
            Log.i(TAG, "" + bytes[11]);
            Log.i(TAG, "" + bytes[12]);

            currentspeed = BytesUtil.bytes2Int(paramMotorbyte);
            currentSpeed = DoubleFormatTools.format1pointToDouble(currentspeed * 0.01);
            currentXinlv = (bytes[8] & 0xFF);
            currentPinlv = BytesUtil.bytes2Int(progradebyte);

            NToast.shortToast("运动已经暂停");
            break;
          case 32:
            Log.i(TAG, "");
            break;
          case 33:
            Log.i(TAG, "");
            break;
        }
        break;
      case 68:
        switch (bytes[2]) {
          case 1:
            startRowing();
            break;
        }
        break;
    }
  }

  /**
   * Resumes playback only if onPause saw it playing. Visibility is set again on every resume,
   * after initVideo: recorded courses (kindId 1) show the start button, countdown and cast button
   * and hide danmaku, and other courses get the reverse.
   */
  @Override protected void onResume() {
    super.onResume();
    ImmersionBar.with(this)
        .statusBarColor(R.color.black)
        .statusBarDarkFont(true)
        .init();
    if (mDanmuViewWrapper != null) {
      mDanmuViewWrapper.resume();
    }
    if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PLAYING) {
      resumeVideoIfNecessary();
    }
    if (kindId == 1) {
      startButton.setVisibility(View.VISIBLE);
      lLeftTimeTextView.setVisibility(View.VISIBLE);
      mToupingBtn.setVisibility(View.VISIBLE);
      mDanmuBtn.setVisibility(View.INVISIBLE);
      mDanmakuView.setVisibility(View.INVISIBLE);
    } else {
      startButton.setVisibility(View.INVISIBLE);
      lLeftTimeTextView.setVisibility(View.GONE);
      mToupingBtn.setVisibility(View.INVISIBLE);
      mDanmuBtn.setVisibility(View.VISIBLE);
      mDanmakuView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSeekComplete() {

  }

  /**
   * Timer-thread variant of the progress poll. It checks the state on the timer thread, then posts
   * the same percentage calculation and onProgress call to the UI thread.
   */
  public class ProgressTimerTask extends TimerTask {
    @Override
    public void run() {
      if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
        YJCourseVideoPlayActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            long position = getCurrentPositionWhenPlaying();
            long duration = getDuration();
            int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
            onProgress(progress, position, duration);
          }
        });
      }
    }
  }

  /**
   * Recommended speed text; showSpeed stores only numeric values, and the suggested-speed click
   * parses it.
   */
  private String mRcmdSpeed = "";
  @Override
  public void onSubmitFinishChapter(boolean isSuccess, String msg) {
  }

  /**
   * Stores the client for the comment dialog and the distance reporter; initView requests the
   * websocket only on the live path.
   */
  @Override
  public void initWebSocketCallback(boolean isSuccess, WebSocketClient socketClient) {
    mSocketClient = socketClient;
  }


  /**
   * Non-numeric values are dropped. The view update goes through runOnUiThread, so the presenter
   * may call this from any thread.
   */
  @Override
  public void showSpeed(final String speed) {
    if (TextUtils.isEmpty(speed) || !StringUtils.isNumber(speed)) {
      return;
    }
    mRcmdSpeed = speed;
    runOnUiThread(new Runnable() {
      @Override public void run() {
        mSuggestedSpeedTv.setVisibility(View.VISIBLE);
        mSuggestedSpeedTv.setText(getString(R.string.video_player_new_suggested_speed, speed));
      }
    });
  }

  /**
   * An empty result leaves the ranking as it is; the container becomes visible with the first
   * data.
   */
  @Override
  public void updateUserTop(final List<WebSocketTopBean> dataList, final boolean hasSelf) {
    if (dataList == null || dataList.size() == 0) {
      return;
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mVideoUserTopContainer.getVisibility() != View.VISIBLE) {
          mVideoUserTopContainer.setVisibility(View.VISIBLE);
        }
        mVideoUserTopContainer.bindData(dataList, hasSelf);
      }
    });
  }

  @Override
  public void sendDanmu(String text) {
    if (mDanmuViewWrapper != null) {
      mDanmuViewWrapper.addDanmaku(text);
    }
  }

  /**
   * System barrage entries accumulate in mCommentList and later become the choices in
   * showCommentDialog.
   */
  @Override
  public void loadSysBarrageCallback(LoadWebSocketActionListResp resp) {
    if (resp != null && resp.getLists() != null) {
      mCommentList.addAll(resp.getLists());
    }
  }

  /**
   * Divides the position last stored by onProgress by 1000, so 125400 gives 125; before the first
   * update it is 0.
   */
  @Override
  public long getVideoCurrentPosition() {
    return mVideoCurrentPosition / 1000;
  }

  /**
   * Ends the screen once the presenter reports that the live session is over.
   */
  @Override
  public void liveComplete() {
    ToastUtils.show("");
    finish();
  }

  private void initViewNew() {
    // Created for both course kinds, so the pause, resume and release calls in the lifecycle
    // methods have a target.
    mDanmuViewWrapper = new DanmuViewWrapper(mDanmakuView);
  }

  /**
   * Recorded path: hides the start button, comment entry and progress bar, and sets the disconnect
   * text. onResume later shows the start button again for kindId 1.
   */
  private void initVideo() {
    startButton.setVisibility(View.GONE);
    mSendCommentTv.setVisibility(View.GONE);
    if (mCourseDetailBean != null) {
      mDeviceDisconnectTv.setText(getString(R.string.video_player_new_device_disconnect,
          Constant.getDeviceTypeName(mCourseDetailBean.getAppliance())));
    }
    bottomProgressBar.setVisibility(View.GONE);
  }

  /**
   * Passes the text of every loaded barrage entry, plus the socket client, to the comment dialog.
   */
  private void showCommentDialog() {
    List<String> dataList = new ArrayList<>();
    for (int i = 0;i<mCommentList.size();i++){
      dataList.add(mCommentList.get(i).getContent());
    }
    VideoPlayerDialog.showCommentListDialog(this, dataList, mSocketClient);
  }

  /**
   * Slides the banner, danmaku, ranking, bottom controls, header and progress bar in or out
   * together, each toward its own edge.
   */
  private void showFullScreen(boolean isFullScreen) {
    AnimUtils.moveView(mDeviceDisconnectLl, AnimUtils.MoveOrientation.CENTER, isFullScreen);
    AnimUtils.moveView(mDanmakuView, AnimUtils.MoveOrientation.CENTER, isFullScreen);
    AnimUtils.moveView(mVideoUserTopContainer, AnimUtils.MoveOrientation.LEFT, isFullScreen);
    AnimUtils.moveView(bottomContainer, AnimUtils.MoveOrientation.BOTTOM, isFullScreen);
    AnimUtils.moveView(mHeaderLl, AnimUtils.MoveOrientation.TOP, isFullScreen);
    AnimUtils.moveView(bottomProgressBar, AnimUtils.MoveOrientation.BOTTOM, isFullScreen);
  }

  /**
   * Player states kept in currentState. initView sets STATE_IDLE after initData's onStateNormal,
   * and on the live path it stays there until a transition.
   */
  public static final int STATE_IDLE = -1;
  public static final int CURRENT_STATE_NORMAL = 0;
  public static final int CURRENT_STATE_PREPARING = 1;
  public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
  public static final int CURRENT_STATE_PLAYING = 3;
  public static final int CURRENT_STATE_PAUSE = 5;
  public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
  public static final int CURRENT_STATE_ERROR = 7;
  public static boolean TOOL_BAR_EXIST = true;
  private static final String QUIT_COURSE_DIALOG_TAG = "QUIT_COURSE_DIALOG";
  private static final String CLASS_BREAK_DIALOG_TAG = "CLASS_BREAK_DIALOG";
  private static final String COURSE_FINISH_DIALOG_TAG = "COURSE_FINISH_DIALOG";
  /**
   * Static, so the mobile-data warning is accepted once per process rather than once per screen.
   */
  public static boolean WIFI_TIP_DIALOG_SHOWED;
  /**
   * Holds only the course-finish dialog so that onDestroy can dismiss it; the quit and break
   * dialogs live in local variables.
   */
  private YJDialogFragment dialog;
  /**
   * Container shared by the recorded texture view and the live stream.
   */
  @BindView(R.id.video_play_surface_container) public ViewGroup textureViewContainer;
  @BindView(R.id.video_play_bottom_container) public ViewGroup bottomContainer;
  @BindView(R.id.video_play_start_image) public ImageView startButton;
  @BindView(R.id.video_play_left_time) public TextView leftTimeTextView;
  @BindView(R.id.video_play_title) TextView mTitleView;
  @BindView(R.id.ll_video_play_left_time)
  public LinearLayout lLeftTimeTextView;
  @BindView(R.id.video_play_progress)
  public ProgressBar bottomProgressBar;
  @BindView(R.id.video_play_thumb_image)
  public ImageView thumbImageView;
  @BindView(R.id.video_play_loading_progress)
  public ProgressBar loadingProgressBar;
  @BindView(R.id.video_play_retry_btn)
  public TextView mRetryBtn;
  @BindView(R.id.video_play_retry_container)
  public LinearLayout mRetryLayout;
  @BindView(R.id.danmakuView)
  DanmakuView mDanmakuView;

  private YJTextureView textureView;
  private DanmuViewWrapper mDanmuViewWrapper;

  /**
   * Applies any nonzero videoRotation and passes the size to the texture view; does nothing before
   * addTextureView has run.
   */
  @Override
  public void onVideoSizeChanged(int width, int height) {
    Log.i(TAG, "onVideoSizeChanged  [" + this.hashCode() + "] ");
    if (textureView != null) {
      if (videoRotation != 0) {
        textureView.setRotation(videoRotation);
      }
      textureView.setVideoSize(width, height);
    }
  }

  /**
   * Error pairs that match a fixed set of what and extra codes are only logged; any other pair
   * moves to the error state, showing the retry container, and releases the player.
   */
  @Override public void onError(int what, int extra) {
    Log.e(TAG, "onError " + what + " - " + extra + " [" + this.hashCode() + "] ");
    if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
      onStateError();
      mediaInterface.release();
    }
  }

  @Override public void onInfo(int what, int extra) {
    Log.d(TAG, "onInfo what - " + what + " extra - " + extra);
  }

  @Override public void setBufferProgress(int bufferProgress) {
    // The buffered percentage drives the secondary bar, and a 0 leaves it unchanged.
    if (bufferProgress != 0) {
      bottomProgressBar.setSecondaryProgress(bufferProgress);
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return false;
  }

  @OnClick({R.id.video_play_con_btn})
  public void onViewClicked() {
  }

  /**
   * Tracks the chapter list and the current index. After the last chapter ends, the index equals
   * the chapter count, which is what hasPlayAll tests, and every getter then returns its blank, -1
   * or false value.
   */
  class VideoDataSource {

        /**
         * Same list object as the activity's mChapterList, so changes to the learned state and the
         * paths show in both.
         */
        private List<CourseChapterBean> chapterList;
        /**
         * Fixed at construction; later changes to the list size are not seen.
         */
        private int chapterNum = 0;
        private int curPlayIndex = 0;

        public VideoDataSource(List<CourseChapterBean> chapterList, int curPlayIndex) {
            this.chapterList = chapterList;
            this.curPlayIndex = curPlayIndex;
            if (this.chapterList == null || this.chapterList.isEmpty() || curPlayIndex < 0 || curPlayIndex >= this.chapterList.size()) {
                this.curPlayIndex = 0;
            }
            this.chapterNum = this.chapterList == null ? 0 : this.chapterList.size();
        }

        public boolean isAvailable() {
            return chapterList != null
                    && !chapterList.isEmpty()
                    && !TextUtils.isEmpty(getCurrentUrl());
        }

        /**
         * True only once onPlayOver has moved past the last chapter; an empty list reports false.
         */
        public boolean hasPlayAll() {
            if (chapterNum == 0) {
                return false;
            }
            return curPlayIndex == chapterNum;
        }

        /**
         * Prefers a downloaded copy: the chapter's videoPath is filled lazily from SaveMediaUtils
         * and returned if that file exists, otherwise the original video URL is returned. Past the
         * last chapter the result is an empty string, which isAvailable rejects.
         */
        public String getCurrentUrl() {
            if (chapterList != null && curPlayIndex < chapterNum) {
                if (TextUtils.isEmpty(chapterList.get(curPlayIndex).videoPath)) {
                    chapterList.get(curPlayIndex).videoPath =
                        SaveMediaUtils.getVideoDownloadPath(
                            mContext,
                            chapterList.get(curPlayIndex).video);
                }
                if (!TextUtils.isEmpty(chapterList.get(curPlayIndex).videoPath)
                    && new File(chapterList.get(curPlayIndex).videoPath).exists()) {
                    return chapterList.get(curPlayIndex).videoPath;
                }
                return chapterList.get(curPlayIndex).video;
            }
            return "";
        }

        public String getCurrentTitle() {
            if (chapterList != null && curPlayIndex < chapterNum) {
                return chapterList.get(curPlayIndex).name;
            }
            return "";
        }

        public long getCurChapterID() {
            if (chapterList != null && curPlayIndex < chapterNum) {
                return chapterList.get(curPlayIndex).id;
            }
            return -1;
        }

        /**
         * Marks the current chapter learned and posts a ChapterLearnedBean to EventBus
         * subscribers, then advances the index even past the end, so that hasPlayAll can turn
         * true.
         */
        public void onPlayOver() {
            if (chapterList != null && curPlayIndex < chapterNum) {
                CourseChapterBean chapterBean = chapterList.get(curPlayIndex);
                chapterBean.setLearnState(true);
                EventBus.getDefault()
                        .post(new ChapterLearnedBean(chapterBean.id));
            }
            curPlayIndex++;
        }

        /**
         * Checked by onAutoCompletion before onPlayOver, so a chapter already learned is not sent
         * to the presenter again.
         */
        public boolean hasCurChapterLearned() {
            if (chapterList != null && curPlayIndex < chapterNum) {
                return chapterList.get(curPlayIndex).hasLearned();
            }
            return false;
        }

        /**
         * Only rewinds the index; the learned flags stay set, so replayed chapters are not
         * reported again.
         */
        public void prepareRelearn() {
            curPlayIndex = 0;
        }
    }

}
