/*
 * Plays spoken-number and workout announcement clips one after another through a shared SoundPool.
 * init loads the 38 clips and gives each a fixed play length in milliseconds, and getInstance
 * hands out one shared player. speak appends clip names to a static queue, and startSound begins
 * playback only when idle. play sounds the head clip, then a Timer waits that clip's length before
 * removing it and calling play again, until the queue is empty. init must run before any speak
 * call, since play reads the application and pool that init sets.
 */
package com.prinero.runway.util.voice;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.lib.utils.json.JsonUtils;
import com.prinero.runway.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoundPoolVoice {

    private final String TAG = "SoundPoolVoice";

    /**
     * Held weakly; play calls app.get() for the audio service on every clip, so the application
     * must still be reachable while clips play.
     */
    private static WeakReference<Application> app;

    private static SoundPool sp;//声明一个SoundPool

    /**
     * Lookup table for clip names: play turns a queued name into its position here and uses that
     * position to index mArrayList, so this order must match the order in which init adds clips.
     * Example: "GO" is at index 21, and the 22nd bean added in init is the go clip.
     */
    private static String[] soundName = new String[]{
            "0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "GO",
            "点", "十", "百", "千", "秒", "分钟",
            "小时", "公里", "千卡", "消耗", "用时",
            "开始运动", "结束运动", "暂停运动", "继续运动", "你已经运动了"
    };

    /**
     * True while no play loop is running; startSound sets it false before the first play, and play
     * (on an empty queue) or shutUp set it back so the next speak can restart the loop.
     */
    private boolean isStop = true;

    /**
     * Timer for the clip now playing; its task compares itself with this field and quits if shutUp
     * cleared it or a newer play replaced it.
     */
    private Timer mTimer;

    private int mStreamId;

    static class SoundBean {

        String soundName;//声音名称
        int soundTime;//声音时长
        int soundId;//声音id

        public SoundBean(String soundName, int soundTime, int soudId) {
            this.soundName = soundName;
            this.soundTime = soundTime;
            this.soundId = soudId;
        }

        public String getSoundName() {
            return soundName;
        }

        public void setSoundName(String soundName) {
            this.soundName = soundName;
        }

        public int getSoundTime() {
            return soundTime;
        }

        public void setSoundTime(int soundTime) {
            this.soundTime = soundTime;
        }

        public int getSoundId() {
            return soundId;
        }

        public void setSoundId(int soundId) {
            this.soundId = soundId;
        }
    }

    private static Boolean isLoaded;//判断是否加载成功
    /**
     * Static, so a second init call appends another 38 beans after the first set, and lookups
     * still reach only the first 38.
     */
    private static ArrayList<SoundBean> mArrayList = new ArrayList<>();

    public SoundPoolVoice() {
    }

    //初始设置
    public static void init(Application application) {
        app = new WeakReference<>(application);
        // At most three streams at once; the second argument is the stream type and the third the
        // sample-rate converter quality.
        sp = new SoundPool(3, 3, 0);
        // Each load returns a sample id at once while decoding goes on in the background; the
        // middle argument is the wait in milliseconds, 350, 700 or 2000 depending on the clip.
        mArrayList.add(new SoundBean("0", 350, sp.load(app.get(), R.raw.s0, 1)));
        mArrayList.add(new SoundBean("1", 350, sp.load(app.get(), R.raw.s1, 1)));
        mArrayList.add(new SoundBean("2", 350, sp.load(app.get(), R.raw.s2, 1)));
        mArrayList.add(new SoundBean("3", 350, sp.load(app.get(), R.raw.s3, 1)));
        mArrayList.add(new SoundBean("4", 350, sp.load(app.get(), R.raw.s4, 1)));
        mArrayList.add(new SoundBean("5", 350, sp.load(app.get(), R.raw.s5, 1)));
        mArrayList.add(new SoundBean("6", 350, sp.load(app.get(), R.raw.s6, 1)));
        mArrayList.add(new SoundBean("7", 350, sp.load(app.get(), R.raw.s7, 1)));
        mArrayList.add(new SoundBean("8", 350, sp.load(app.get(), R.raw.s8, 1)));
        mArrayList.add(new SoundBean("9", 350, sp.load(app.get(), R.raw.s9, 1)));
        mArrayList.add(new SoundBean("10", 700, sp.load(app.get(), R.raw.s10, 1)));
        mArrayList.add(new SoundBean("11", 700, sp.load(app.get(), R.raw.s11, 1)));
        mArrayList.add(new SoundBean("12", 700, sp.load(app.get(), R.raw.s12, 1)));
        mArrayList.add(new SoundBean("13", 700, sp.load(app.get(), R.raw.s13, 1)));
        mArrayList.add(new SoundBean("14", 700, sp.load(app.get(), R.raw.s14, 1)));
        mArrayList.add(new SoundBean("15", 700, sp.load(app.get(), R.raw.s15, 1)));
        mArrayList.add(new SoundBean("16", 700, sp.load(app.get(), R.raw.s16, 1)));
        mArrayList.add(new SoundBean("17", 700, sp.load(app.get(), R.raw.s17, 1)));
        mArrayList.add(new SoundBean("18", 700, sp.load(app.get(), R.raw.s18, 1)));
        mArrayList.add(new SoundBean("19", 700, sp.load(app.get(), R.raw.s19, 1)));
        mArrayList.add(new SoundBean("20", 700, sp.load(app.get(), R.raw.s20, 1)));
        mArrayList.add(new SoundBean("GO", 350, sp.load(app.get(), R.raw.go, 1)));
        mArrayList.add(new SoundBean("点", 350, sp.load(app.get(), R.raw.dian, 1)));
        mArrayList.add(new SoundBean("十", 350, sp.load(app.get(), R.raw.shi, 1)));
        mArrayList.add(new SoundBean("百", 350, sp.load(app.get(), R.raw.bai, 1)));
        mArrayList.add(new SoundBean("千", 350, sp.load(app.get(), R.raw.qian, 1)));
        mArrayList.add(new SoundBean("秒", 350, sp.load(app.get(), R.raw.miao, 1)));
        mArrayList.add(new SoundBean("分钟", 700, sp.load(app.get(), R.raw.fen_zhong, 1)));
        mArrayList.add(new SoundBean("小时", 700, sp.load(app.get(), R.raw.xiao_shi, 1)));
        mArrayList.add(new SoundBean("公里", 700, sp.load(app.get(), R.raw.gong_li, 1)));
        mArrayList.add(new SoundBean("千卡", 700, sp.load(app.get(), R.raw.qian_ka, 1)));
        mArrayList.add(new SoundBean("消耗", 700, sp.load(app.get(), R.raw.xiao_hao, 1)));
        mArrayList.add(new SoundBean("用时", 700, sp.load(app.get(), R.raw.yong_shi, 1)));
        mArrayList.add(new SoundBean("开始运动", 2000, sp.load(app.get(), R.raw.kai_shi_yun_dong, 1)));
        mArrayList.add(new SoundBean("结束运动", 2000, sp.load(app.get(), R.raw.jie_shu_yun_dong, 1)));
        mArrayList.add(new SoundBean("暂停运动", 2000, sp.load(app.get(), R.raw.zan_ting_yun_dong, 1)));
        mArrayList.add(new SoundBean("继续运动", 2000, sp.load(app.get(), R.raw.ji_xu_yun_dong, 1)));
        mArrayList.add(new SoundBean("你已经运动了", 2000, sp.load(app.get(), R.raw.ni_yi_jing_yun_dong_le, 1)));
        /**
         * 使用setOnLoadCompleteListener判断是否加载完成成功播放
         */
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                isLoaded = true;
            }
        });
    }

    private static SoundPoolVoice sInstance;

    /**
     * Static synchronized, so it locks on the class, not on the instance that speak and play lock
     * on.
     */
    public synchronized static SoundPoolVoice getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPoolVoice();
        }
        return sInstance;
    }

    /**
     * Names waiting to play; the head is the clip now sounding and is removed only when its timer
     * fires or it is skipped.
     */
    private static ArrayList<String> soundList = new ArrayList<String>();

    /**
     * Appends behind anything already queued, so new clips wait their turn instead of
     * interrupting.
     */
    public synchronized void speak(List<String> list) {
        soundList.addAll(list);
        startSound();
    }

    public synchronized void speak(String string) {
        soundList.add(string);
        startSound();
    }

    /**
     * Starts the loop only from idle; while clips are playing, the timer chain reaches newly
     * queued names, and a second play call would start a second chain.
     */
    public synchronized void startSound() {
        if (isStop) {
            isStop = false;
            play();
        }
    }

    /**
     * Re-entering this monitor from the timer thread or the skip branch works because Java locks
     * are reentrant.
     */
    private void play() {
        synchronized (SoundPoolVoice.this) {
            if(soundList != null){
                if (soundList.size() <= 0){
                    isStop = true;
                    return;
                }
                AudioManager audioManager = (AudioManager) app.get().getSystemService(Context.AUDIO_SERVICE);
                float volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                // Works out to 0.4 of full scale for any positive max volume, e.g. max 7 gives 2.8
                // / 7 = 0.4, and is used for both left and right channels.
                float streamVolumeCurrent = (float) (volume * 0.4) / volume;
                String s = soundList.get(0);
                LogUtils.e(TAG,"============> s="+s);
                // Example: the name "5" is found at index 5 and plays the bean loaded from s5.
                int audioId = getIndex(soundName, s);
                LogUtils.e(TAG,"============> index="+audioId+" mArrayList.size()="+mArrayList.size());
                // A name not in soundName, or an index past the loaded clips, is dropped from the
                // queue and the next clip is played.
                if (audioId < 0 || audioId >= mArrayList.size()) {
                    soundList.remove(0);
                    play();
                    return;
                }
                SoundBean soundBean = mArrayList.get(audioId);
                LogUtils.e(TAG,"============> soundBean="+ JsonUtils.toJson(soundBean));
                if (soundBean != null) {
                    LogUtils.e(TAG, "speak: play");
                    // Priority 1, loop 0 so the clip plays once, rate 1 for normal speed.
                    mStreamId = sp.play(soundBean.getSoundId(), streamVolumeCurrent, streamVolumeCurrent, 1, 0, 1);
                    LogUtils.e(TAG, "speak: remove");
                    int soundTime = soundBean.getSoundTime();
                    LogUtils.e(TAG, "speak: soundTime = " + soundTime);
                    // The next clip starts after this fixed wait, not on an end-of-playback
                    // signal; e.g. queuing "10" then "秒" starts the second clip 700 ms after the
                    // first.
                    final Timer timer = new Timer();
                    mTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (SoundPoolVoice.this) {
                                // Cancelling inside run lets this task finish but ends the timer's
                                // thread, so each clip gets a fresh Timer.
                                timer.cancel();
                                if (mTimer != timer) return;
                                // The head is removed only now, so a shutUp mid-clip leaves the
                                // interrupted clip at the head and the next startSound replays it.
                                soundList.remove(0);
                                LogUtils.e(TAG, "speak: run");
                                play();
                            }
                        }
                    }, soundTime);
                    LogUtils.e(TAG, "speak: end");
                }
            }
        }
    }

    /**
     * Stops playback but keeps soundList; resetting isStop lets a later speak or startSound
     * restart from the head of the queue.
     */
    public synchronized void shutUp() {
        isStop = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (sp != null && mArrayList != null) {
            sp.stop(mStreamId);
        }
    }

    public void release() {
        if (sp != null) {
            // sp still refers to the released pool after this.
            sp.release();
        }
    }

    /**
     * Linear search with TextUtils.equals, returning the first match, or -1 when the key
     * (including null) is absent.
     */
    private int getIndex(String[] array, String key) {
        for (int i = 0; i < array.length; i++) {
            if (TextUtils.equals(array[i], key)) {
                return i;
            }
        }
        return -1;
    }
}
