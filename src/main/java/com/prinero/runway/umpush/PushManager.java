/*
 * Wires the app into the push SDK and turns push messages into notifications or screen launches.
 * initPush stores the PushAgent in a static field, registers the device, passes the token or
 * failure to an optional callback, and installs the two handlers defined here. When a notification
 * click launches the app, launchApp calls openTask, which parses the message's raw JSON with Gson
 * and opens a screen chosen by message_type. sendNotification and createNotificationChannel build
 * notifications with a custom notify_layout view from a UMessage's ticker, title and text.
 */
package com.prinero.runway.umpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lib.common.log.LogUtils;
import com.lib.common.util.ToastCompat;
import com.lib.utils.activity.ActivityUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.prinero.runway.R;
import com.prinero.runway.data.umeng.UmengMsg;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.SubtractFatCampListActivity;

/**
 * Manager for push sdk (umeng)
 */
public class PushManager {

    /**
     * Public channel id and name; sendNotification declares local strings with the same values, so
     * channels it creates match these.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    /**
     * Set only by initPush, so it stays null until initPush has run with a non-null context.
     */
    private static PushAgent mPushAgent;

    /**
     * Returns without doing anything on a null context; a null callback is allowed and only skips
     * forwarding.
     */
    public static void initPush(Context context, IUmengRegisterCallback callback) {
        if (context == null) return;
        mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // Logs the token at error level so it shows up under the default log filter.
                Log.e("MyApp", "===============upush register token: " + deviceToken);
                if (callback != null) {
                    // Forwards the token unchanged so the caller can store or upload it.
                    callback.onSuccess(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("MyApp", s + "---" + s1);
                if (callback != null) {
                    // Passes the SDK's two failure strings through in the same order they arrived.
                    callback.onFailure(s, s1);
                }
            }
        });

        // set notification click handler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(1);
        // set message handler: including custom word and notification
        mPushAgent.setMessageHandler(messageHandler);
    }

    /**
     * Each override calls the SDK default and then logs, except dealWithCustomAction, which only
     * logs and skips the default.
     */
    static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            LogUtils.e("======dealWithCustomAction");
        }

        @Override
        public void handleMessage(Context context, UMessage uMessage) {
            super.handleMessage(context, uMessage);
            LogUtils.e("======handleMessage");
        }

        @Override
        public void dismissNotification(Context context, UMessage uMessage) {
            super.dismissNotification(context, uMessage);
            LogUtils.e("======dismissNotification");
        }

        @Override
        public void autoUpdate(Context context, UMessage uMessage) {
            super.autoUpdate(context, uMessage);
            LogUtils.e("======autoUpdate");
        }

        @Override
        public void openUrl(Context context, UMessage uMessage) {
            super.openUrl(context, uMessage);
            LogUtils.e("======openUrl");
        }

        @Override
        public void openActivity(Context context, UMessage uMessage) {
            super.openActivity(context, uMessage);
            LogUtils.e("======openActivity");
        }

        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            LogUtils.e("======launchApp");
            // Runs after super.launchApp, so routing to the message's target screen follows the
            // SDK's own app launch.
            openTask(context, msg);
        }
    };


    /**
     * On API 26 and above, creates a high-importance "channel_1" channel and builds on it; below
     * that the builder has no channel. The custom view carries title and content text only.
     */
    public static Notification sendNotification(Context context, UMessage msg) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        boolean isO = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "channel_1";
            String name = "channel_name_1";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            // The null check guards only channel creation; building the notification still goes
            // ahead.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
            isO = true;
        }

        // The channel-less builder is always created and then replaced on API 26+, so the later
        // setters act on whichever builder is current.
        mBuilder = new NotificationCompat.Builder(context);
        if (isO) {
            mBuilder = new NotificationCompat.Builder(context, "channel_1");
        }


        final RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout);
        mBuilder.setContent(mRemoteViews);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(msg.ticker);
        mBuilder.setSmallIcon(defaultImg);

        mRemoteViews.setTextViewText(R.id.title, msg.title);
        mRemoteViews.setTextViewText(R.id.content, msg.text);


        return mBuilder.build();
    }


    /**
     * Used as the notification's small icon and, in createNotificationChannel, as the image in the
     * custom view.
     */
    private static int defaultImg = R.drawable.icon_push;

    /**
     * Channel setup runs only on API 26+; on older devices the id still goes to the builder, which
     * ignores it there.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static Notification createNotificationChannel(Context ct, boolean isVibrate, boolean isSound, String id, String name, int importanceHigh, UMessage msg) {
        NotificationManager notificationManager = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, importanceHigh);
            // A channel's vibration, lights and sound are fixed once it exists, so a later call
            // with the same id but different flags keeps the first settings.
            mChannel.enableVibration(isVibrate);// 设置是否应在显示此频道时播放震动
            mChannel.enableLights(true);// 设置是否应在显示此频道时显示提示灯
            // When isSound is true the channel keeps the system default sound.
            if (!isSound)
            mChannel.setSound(null, null);// 不播放提示音
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ct, id);

        final RemoteViews mRemoteViews = new RemoteViews(ct.getPackageName(), R.layout.notify_layout);
        mBuilder.setContent(mRemoteViews);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(msg.ticker);
        // Unlike sendNotification, this notification is dismissed when the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(defaultImg);

        mRemoteViews.setTextViewText(R.id.title, msg.title);
        mRemoteViews.setImageViewResource(R.id.img, defaultImg);
        mRemoteViews.setTextViewText(R.id.content, msg.text);

        return mBuilder.build();
    }


    /**
     * Handles incoming messages: custom messages become a toast, and notification messages use the
     * SDK's default building and display.
     */
    public static UmengMessageHandler messageHandler = new UmengMessageHandler() {

        /**
         * 处理自定义消息, 任务指令
         */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            LogUtils.e("===--------dealWithCustomMessage-------");

            // Posts to the main looper so the toast is shown on the UI thread whichever thread
            // delivers the message.
            new Handler(context.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    LogUtils.e("======收到消息了");
                    //自定义消息的点击统计
                    UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
                    // Shows the message's custom payload string as a long toast.
                    ToastCompat.show(context, msg.custom, Toast.LENGTH_LONG);
                }
            });
        }


        /**
         * 如果要自定义通知栏样式，需要覆盖下面的方法
         */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            LogUtils.d("--------getNotification-------");
            LogUtils.e("===获取通知:" + msg);
            // Returns the SDK default, so the custom builders in this class are not used here.
            return super.getNotification(context, msg);

        }

        /**
         * 处理通知消息
         */
        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            //调用super，会展示通知

            LogUtils.e("===--------dealWithNotificationMessage-------");
            // Super displays the notification; the log after it runs only once that call has
            // returned.
            super.dealWithNotificationMessage(context, msg);
            LogUtils.e("===处理自定义通知消息:" + msg);
        }
    };

    /**
     * Works on the raw JSON rather than the SDK's parsed fields, so the extra object must match
     * UmengMsg.ExtraBean. Any exception, such as malformed JSON or a null raw message, is caught
     * and printed, and nothing opens.
     */
    private static void openTask(Context context, UMessage msg) {
        try {
            //获取消息原始JSON, 用于自定义的解析
            String custom = msg.getRaw().toString();
            Gson gson = new Gson();
            UmengMsg umengMsg = gson.fromJson(custom, UmengMsg.class);
            // A message without an extra object is ignored.
            if (umengMsg != null && umengMsg.getExtra() != null) {
                UmengMsg.ExtraBean extra = umengMsg.getExtra();
                Intent intent = null;
                // Unlisted types fall through with intent still null, so they open nothing.
                switch (extra.getMessage_type()) {
                    case 4://连接设备页面
                        intent = new Intent(context, WeightDriveActivity.class);
                        break;
                    case 5://数据统计页
                        intent = new Intent(context, FatScaleHomeActivity.class);
                        break;

                    case 6://课程详情页
                        intent = new Intent(context, CourseDetailActivity.class);
                        // The course detail screen reads the id under the key "key_int".
                        intent.putExtra("key_int", extra.getId());
                        break;

                    case 7://计划页
                        // Example: type 7 with id 12, type 2 and title "Run" opens
                        // CalendarActivity with sportType=2, plan_id=12 and plan_name="Run".
                        intent = new Intent(context, CalendarActivity.class);
                        intent.putExtra("sportType", extra.getType());
                        intent.putExtra("plan_id", extra.getId());
                        intent.putExtra("plan_name", extra.getTitle());
                        break;

                    case 8://塑形减脂训练营
                        intent = new Intent(context, SubtractFatCampListActivity.class);
                        break;

                    case 10:
                        //info 页面
                        HtmlAct.show(context, "", extra.getUrl(), extra.getActiveUrl(), extra.getActiveBtnText());
                        break;

                }

                // Only types 4 to 8 reach this launch.
                if (intent != null) {
                    ActivityUtils.launchActivity(context, intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
