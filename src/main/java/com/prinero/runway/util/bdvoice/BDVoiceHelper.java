package com.prinero.runway.util.bdvoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the plan's announcements (PlanBDDataHelper texts) during a treadmill run with the
 * platform's TextToSpeech engine. Texts are spoken one after another; texts given before the
 * engine is ready, or while paused, wait and are spoken once it can.
 */
public class BDVoiceHelper {

    private static final String TAG = "BDVoiceHelper";

    private static final BDVoiceHelper INSTANCE = new BDVoiceHelper();

    private TextToSpeech mTts;
    private boolean mReady = false;
    private boolean mPaused = false;
    /** Texts not spoken yet, in order; the first is the one being spoken. */
    private final List<String> mPending = new ArrayList<>();
    private Handler mHandler;
    private int mUtteranceId = 0;

    private BDVoiceHelper() {
    }

    public static BDVoiceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the engine. Engine callbacks are handed to the screen's thread through handler (the
     * main thread when handler is null).
     */
    public synchronized void init(Context context, Handler handler) {
        mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        if (mTts != null) {
            return;
        }
        mReady = false;
        mPaused = false;
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineInit(status);
                    }
                });
            }
        });
    }

    private synchronized void onEngineInit(int status) {
        if (mTts == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "TextToSpeech init failed: " + status);
            return;
        }
        // The plan texts are Chinese only in Chinese (values-zh), English otherwise.
        boolean chinese = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        int result = mTts.setLanguage(chinese ? Locale.CHINA : Locale.ENGLISH);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            mTts.setLanguage(Locale.getDefault());
        }
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onUtteranceDone();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onUtteranceDone();
                    }
                });
            }
        });
        mReady = true;
        speakNext();
    }

    /**
     * Queues the text after what is already being said.
     */
    public synchronized void speak(String text) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        mPending.add(text);
        if (mPending.size() == 1) {
            speakNext();
        }
    }

    /**
     * Stops talking; the interrupted text and the rest wait for resume().
     */
    public synchronized void pause() {
        mPaused = true;
        if (mTts != null && mReady) {
            mTts.stop();
        }
    }

    /**
     * Goes on with the interrupted text and the rest.
     */
    public synchronized void resume() {
        if (!mPaused) {
            return;
        }
        mPaused = false;
        speakNext();
    }

    /**
     * Stops talking and drops every waiting text.
     */
    public synchronized void stop() {
        mPending.clear();
        if (mTts != null && mReady) {
            mTts.stop();
        }
    }

    /**
     * Shuts the engine down; init() must be called again before the next use.
     */
    public synchronized void destroy() {
        mPending.clear();
        mPaused = false;
        mReady = false;
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
    }

    private synchronized void onUtteranceDone() {
        if (mPaused || mPending.isEmpty()) {
            return;
        }
        mPending.remove(0);
        speakNext();
    }

    private void speakNext() {
        if (mTts == null || !mReady || mPaused || mPending.isEmpty()) {
            return;
        }
        String id = TAG + (++mUtteranceId);
        mTts.speak(mPending.get(0), TextToSpeech.QUEUE_FLUSH, null, id);
    }

    private void post(Runnable runnable) {
        Handler handler = mHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
