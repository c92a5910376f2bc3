/*
 * Plays a list of named MP3 clips from the app's assets one after another with a single
 * MediaPlayer, at a volume taken from the saved voice setting. speak hands each list to a cached
 * thread pool. start then holds this instance's lock and blocks on a latch until the last clip
 * completes or loading fails, so lists from overlapping speak calls play in turn instead of
 * together. init must run before any playback, because start reads the Application from the weak
 * reference to get the audio service and the settings.
 */
package com.prinero.runway.util.voice;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.prinero.runway.bean.home.VoiceSettingBean;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.SPUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用MediaPlayer播放器播放离线音频
 */
public class MediaVoice {
    private static WeakReference<Application> app;
    private static MediaVoice sInstance;
    /**
     * A new MediaPlayer replaces this on each start call, and the listeners act on the player
     * passed to them, not on this field.
     */
    MediaPlayer player;
    private ExecutorService service = Executors.newCachedThreadPool();

    public static void init(Application application) {
        app = new WeakReference<>(application);
    }

    public static synchronized MediaVoice getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create one
        // instance.
        if (sInstance == null) sInstance = new MediaVoice();
        return sInstance;
    }

    private MediaVoice() {
    }


    /**
     * Returns at once while playback runs on a pool thread. A null or empty list still takes a
     * pool task, which creates a player, releases it and returns.
     */
    public void speak(final List<String> list) {
        if (service != null) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    start(list);
                }
            });
        }
    }

    /**
     * 播放音频
     * @param list 播放的数据
     */
    private void start(final List<String> list) {
        // The lock is held through latch.await, so each list plays to its end before another start
        // can begin, and the cached pool may keep several threads waiting here.
        synchronized (this) {
            // 初始化 播放器
            final CountDownLatch latch = new CountDownLatch(1);
            // The player is created on a pool thread, which has no Looper, so Android delivers its
            // prepared and completion callbacks on the main thread. That is why they can run while
            // this thread waits on the latch.
            player = new MediaPlayer();
            // 获取系统最大音量
            AudioManager mgr = (AudioManager) app.get().getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

            // 从本地app存储中拿出设置声音大小 ，内部存储，无需权限
            String setting = SPUtils.getVoiceSetting(app.get());

            // 转成 VoiceSettingBean 对象
            VoiceSettingBean voiceInfo;

            if (TextUtils.isEmpty(setting)) {
                // 防止NPE异常 做的 处理
                voiceInfo = new VoiceSettingBean();
            } else {
                voiceInfo = GsonJsonTools.json2Obj(setting, VoiceSettingBean.class);
            }
            // voiceHigh stays 0 when the saved JSON parses to null, which mutes playback. The
            // system maximum cancels out below, so the player volume equals voiceHigh: a maximum
            // of 7 and voiceHigh 0.5 give 3.5 / 7 = 0.5 on MediaPlayer's 0 to 1 scale.
            double voiceHigh = 0;
            if (voiceInfo != null) {
                //获取本地app 设置的音量大小
                voiceHigh = voiceInfo.getVoiceHigh();
            }
            //系统最大值乘以用户设置的比例，再换算成播放器的音量
            float setRealVolume = Float.valueOf((float) (maxVolume * voiceHigh)) / maxVolume;
            //设置播放声音音量
            player.setVolume(setRealVolume, setRealVolume);
            // 判断数据不为空
            if (list != null && list.size() > 0) {
                // 用数组保存当前下标，便于在回调中修改
                final int[] i = {0};
                //获取第 i 个音频名
                String mp3Name = String.format("sound/%s.mp3", list.get(i[0]));
                //读取音频文件，准备文件描述符
                AssetFileDescriptor assetFileDescription = null;
                // Each entry maps to an asset path, so "5" becomes sound/5.mp3. If finding or
                // opening the first clip throws IOException, the player is released and the latch
                // counted down, so start returns without playing.
                try {
                    //获取文件描述符
                    assetFileDescription = FileTools.getAssetFileDescription(mp3Name);
                    //设置 音频文件描述符
                    player.setDataSource(
                            assetFileDescription.getFileDescriptor(),
                            assetFileDescription.getStartOffset(),
                            assetFileDescription.getLength());
                    //准备播放, 异步准备
                    player.prepareAsync();
                    // 准备好了监听
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            //准备好就调用播放方法
                            mediaPlayer.start();
                        }
                    });
                    //播放结束监听
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        // Each completion resets the player, advances the index and loads the next
                        // clip into the same player. The chain ends when the index reaches
                        // list.size(), and only then is the latch released.
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // 播放完重置播放器
                            mediaPlayer.reset();
                            //下标 加1
                            i[0]++;
                            //判断数据未超出集合大小，即包含
                            if (i[0] < list.size()) {
                                try {
                                    AssetFileDescriptor assetFileDescription = FileTools.getAssetFileDescription(String.format("sound/%s.mp3", list.get(i[0])));
                                    try {
                                        mediaPlayer.setDataSource(
                                                assetFileDescription.getFileDescriptor(),
                                                assetFileDescription.getStartOffset(),
                                                assetFileDescription.getLength());
                                    } finally {
                                        // The descriptor is closed right after setDataSource,
                                        // whether or not that call threw.
                                        assetFileDescription.close();
                                    }
                                    //进行准备同步
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // If a later clip fails to load, the whole list ends: the
                                    // player is released, the latch is counted down and the
                                    // remaining clips are skipped.
                                    mediaPlayer.release();

                                    latch.countDown();
                                }
                            } else {
                                //播放完回收资源
                                mediaPlayer.release();

                                latch.countDown();
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    latch.countDown();
                } finally {
                    // Closes the first clip's descriptor on both the success path and the failure
                    // path.
                    if (assetFileDescription != null) {
                        try {
                            assetFileDescription.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // 没有可播放的数据，不再等待
                player.release();
                latch.countDown();
            }

            // Each ending path counts the latch down: no data, a failed first clip, a failed later
            // clip, or the end of the list.
            try {
                //阻塞当前线程等待文件播放结束 点countDown()
                latch.await();

                //唤醒在等待的线程
                notifyAll();
            } catch (InterruptedException e) {
                // If the waiting thread is interrupted, start skips notifyAll and gives up the
                // lock while clips may still be playing on the main thread.
                e.printStackTrace();
            }
        }
    }
}
