/*
 * Shows a non-cancelable update dialog that starts downloading the app package as soon as it is
 * constructed, and reports progress in a progress bar and three text views. The download runs
 * through the DownLoadManager singleton, and each callback posts its UI work to a Handler on the
 * looper of the thread that built the dialog. When the download finishes, it marks the bean done
 * and starts installation; on failure, the speed text becomes a retry button that restarts the
 * download.
 */
package ent.oneweone.cn.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.utils.toast.ToastUtils;

import ent.oneweone.cn.update.bean.DownLoadBean;

import java.io.File;

public class CompelUpdate extends Dialog implements android.view.View.OnClickListener {
    private Context mContext = null;
    private DownLoadBean bean;
    private ProgressBar mProgressBar;
    private int width;
    private NetWorkSpeedUtil mNetWorkSpeedUtil;
    private TextView mDownloadSpeedTv;
    /**
     * Bound to the constructing thread's looper, so download callbacks arriving on another thread
     * update the views on that looper.
     */
    private Handler mObtainHandler;
    private NotificationUtil mNotificationUtil;
    private TextView mDownloadFileTv;
    private TextView mDownloadTipTv;

    public CompelUpdate(Context context, DownLoadBean downloadBean) {
        super(context, R.style.dialog_custom);
        width = ScreenUtil.getScreenWidth(context);
        this.mContext = context;
        this.bean = downloadBean;
        mNetWorkSpeedUtil = new NetWorkSpeedUtil(mContext);
        mNotificationUtil = new NotificationUtil(mContext);
        mObtainHandler = new Handler(Looper.myLooper());
        // The content must be set before resetViewWidth and initView, since initView looks up
        // views and starts the download at once, before show is ever called.
        setContentView(R.layout.meizan_compel_update);
        resetViewWidth();
        initView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void resetViewWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Uses the width captured in the constructor, so the dialog width is fixed at construction
        // and not recomputed later.
        lp.width = width - ScreenUtil.getDpValue(mContext, 40);
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps any soft keyboard hidden on open and lets the window resize if one appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initView() {
        mProgressBar = findViewById(R.id.meizan_progress_bar);
        mProgressBar.setMax(100);
        mDownloadTipTv = findViewById(R.id.download_tip_tv);
        mDownloadSpeedTv = (TextView) findViewById(R.id.download_speed_tv);
        mDownloadFileTv = findViewById(R.id.download_file_tv);
        downLoad();
    }


    @Override
    public void onClick(View v) {
        // A restart goes through the same downLoad path, so it creates a new callback with its own
        // throttle time.
        if (v.getId() == R.id.download_speed_tv) {//重新下载
            downLoad();
        }
    }

    /**
     * 下载
     */
    private void downLoad() {
        // With no bean there is nothing to download, so a toast is shown and the views keep their
        // initial state.
        if (null != bean) {
            //下载回调并出来
            DownLoadManager.getInstance().init(mNotificationUtil).downLoad(bean, new DownLoadStatusCallbackAdapter<DownLoadBean>() {
                // Time of the last progress refresh, first set in onPrepare and used to throttle
                // UI updates.
                private long sleep;

                @Override
                public void onPrepare(DownLoadBean downLoadBean) {
                    super.onPrepare(downLoadBean);
                    //准备下载
                    sleep = System.currentTimeMillis();
                }

                @Override
                public void onStart(final DownLoadBean downLoadBean) {
                    super.onStart(downLoadBean);
                    if (null != mObtainHandler) {
                        mObtainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadFileTv.setText(downLoadBean.appName + mContext.getResources().getString(R.string.Start_download));
                            }
                        });
                    }
                }

                @Override
                public void onFinished(final DownLoadBean downLoadBean) {
                    super.onFinished(downLoadBean);
                    if (null != mObtainHandler) {
                        mObtainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //下载完成
                                downLoadBean.done = true;
                                // Runs after done was set on the callback's bean; install() checks
                                // the dialog's own bean.done, so installing from the button
                                // depends on that flag.
                                mDownloadFileTv.setText(downLoadBean.appName + mContext.getResources().getString(R.string.Download_Success));
                                mDownloadSpeedTv.setText(mContext.getResources().getString(R.string.Click_Install));
                                mProgressBar.setProgress(100);
                                // Since the downloaded size equals the total, the text shows the
                                // full size on both sides of the slash.
                                long apkLength = (long) downLoadBean.appSize;
                                String complete = SizeFormatUtil.formatSize(apkLength) + "/" + SizeFormatUtil.formatSize(apkLength);
                                // From here on, the speed text works as an install button instead
                                // of showing speed.
                                mDownloadSpeedTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        install();
                                    }
                                });
                                mDownloadTipTv.setText(complete);
                                //直接安装
                                InstallUtil.installApk(new File(downLoadBean.path), mContext);
                            }
                        });
                    }
                }

                @Override
                public void onError(final DownLoadBean downLoadBean) {
                    super.onError(downLoadBean);
                    if (null != mObtainHandler) {
                        mObtainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //重新下载
                                mDownloadSpeedTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoad();
                                    }
                                });
                                // Together with the click handler set just above, this turns the
                                // speed text into a retry button that calls downLoad, replacing
                                // any earlier handler.
                                mDownloadSpeedTv.setText(mContext.getResources().getString(R.string.RE_Download));
                                mDownloadFileTv.setSelected(true);

                                // The bean's error is wrapped in ## markers, and a null error
                                // shows as the text null.
                                mDownloadFileTv.setText(mContext.getResources().getString(R.string.Download_Failed) + "##" + downLoadBean.error + "##");
                            }
                        });
                    }
                }

                @Override
                public synchronized void onProgress(final DownLoadBean downLoadBean, final int currentSize) {

                    if (null != mObtainHandler) {
                        mObtainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //下载进度回调
                                mDownloadFileTv.setText(downLoadBean.appName + mContext.getResources().getString(R.string.Downloading));
                                // Takes the larger of the bean's stored size and the reported
                                // size, so the bar does not move backwards when one of them lags.
                                int realSize = downLoadBean.currentSize;
                                if (currentSize > realSize) {
                                    realSize = currentSize;
                                }
                                int apkLength = downLoadBean.appSize;
                                // A zero or negative total size would make the percentage
                                // meaningless, so nothing beyond the label is updated.
                                if (apkLength <= 0) {
                                    return;
                                }
                                // Percent of bytes done: 5,000,000 of 20,000,000 gives 5,000,000 *
                                // 100 / 20,000,000 = 25.
                                int progress = (int) (realSize * 100.0f / apkLength);
                                String speed = SizeFormatUtil.formatSize(realSize) + "/" + SizeFormatUtil.formatSize(apkLength);
                                Log.e(DownLoadStatusCallbackAdapter.TAG, "##下载进度##" + progress);
                                long currentTimeMillis = System.currentTimeMillis();
                                // Refreshes the bar and texts at most once every 300 ms and drops
                                // updates that arrive sooner, so the shown value can trail the
                                // real one until the next update or until onFinished sets 100.
                                if (currentTimeMillis - sleep > 300) {
                                    sleep = currentTimeMillis;
                                    mProgressBar.setProgress(progress);
                                    mDownloadSpeedTv.setText(mNetWorkSpeedUtil.displaySpeed());
                                    mDownloadTipTv.setText(speed);
                                }
                            }
                        });
                        // The adapter's onProgress is called only when the handler exists, after
                        // the UI work has been posted.
                        super.onProgress(downLoadBean, currentSize);
                    }
                }

                @Override
                public void onCancel(final DownLoadBean downLoadBean) {
                    super.onCancel(downLoadBean);
                    if (null != mObtainHandler) {
                        mObtainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtils.show("下载参数错误~");
        }
    }

    /**
     * 安装
     *
     */
    public void install() {
        // Installs only once the finished callback has marked bean.done, and bean must be non-null
        // here.
        if (bean.done) {
            InstallUtil.installApk(new File(bean.path), mContext);
        }
    }

}
