package com.norsaro.devicemanager;

import android.content.Context;
import android.media.AudioManager;

import com.norsaro.utils.Logger;
import com.norsaro.utils.SystemUtil;

/**
 * Audio devices for a live room: routes playout to the speaker or earpiece, holds audio focus in
 * communication mode while the room plays, and gives the audio settings back when stopped.
 */
public class DeviceManager {
    private AudioManager mAudioManager;
    private boolean mPlayoutStarted = false;
    private int mOriginalMode = AudioManager.MODE_NORMAL;
    private boolean mOriginalSpeakerOn = false;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    public DeviceManager(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mOriginalMode = mAudioManager.getMode();
            mOriginalSpeakerOn = mAudioManager.isSpeakerphoneOn();
        }
    }

    /**
     * The handle a Room is created with: the app id the module was initialised with through
     * SystemUtil.Init, or 0 before that.
     */
    public long getNativeInstance() {
        return SystemUtil.getAppId();
    }

    /**
     * true plays through the loudspeaker, false through the earpiece.
     */
    public void setSpeaker(boolean on) {
        Logger.LogI("DeviceManager setSpeaker:" + on);
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(on);
        }
    }

    /**
     * Switches to communication mode and takes voice-call audio focus. Calling it again while
     * started does nothing.
     */
    public void startAudioPlayoutDevice() {
        Logger.LogI("DeviceManager startAudioPlayoutDevice");
        if (mAudioManager == null || mPlayoutStarted) {
            return;
        }
        mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Logger.LogI("DeviceManager audio focus change:" + focusChange);
            }
        };
        mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mPlayoutStarted = true;
    }

    /**
     * Stops listening for audio focus changes; focus itself is given back by stopAudioDevice.
     */
    public void detachCallback() {
        Logger.LogI("DeviceManager detachCallback");
        if (mAudioManager != null && mFocusListener != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        mFocusListener = null;
    }

    /**
     * Restores the audio mode and speaker routing found when this manager was created.
     */
    public void stopAudioDevice() {
        Logger.LogI("DeviceManager stopAudioDevice");
        if (mAudioManager == null || !mPlayoutStarted) {
            return;
        }
        if (mFocusListener != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
            mFocusListener = null;
        }
        mAudioManager.setMode(mOriginalMode);
        mAudioManager.setSpeakerphoneOn(mOriginalSpeakerOn);
        mPlayoutStarted = false;
    }

    /**
     * Viewers never open the camera, so there is no capture to stop; the call only logs.
     */
    public void stopCamera() {
        Logger.LogI("DeviceManager stopCamera");
    }

    /**
     * Releases the audio devices. The manager must not be used afterwards.
     */
    public void destroy() {
        Logger.LogI("DeviceManager destroy");
        stopAudioDevice();
        detachCallback();
        mAudioManager = null;
    }
}
