package com.prinero.runway.util.voice;

import android.content.res.AssetFileDescriptor;

import com.prinero.runway.MyApplication;

import java.io.IOException;

/**
 * Access to the voice prompt files shipped in assets (sound/*.mp3).
 */
public class FileTools {

    /**
     * Descriptor of an uncompressed asset, e.g. "sound/点.mp3", for MediaPlayer.setDataSource.
     *
     * @throws IOException when the asset does not exist or is stored compressed
     */
    public static AssetFileDescriptor getAssetFileDescription(String assetName) throws IOException {
        return MyApplication.getGlobalContext().getAssets().openFd(assetName);
    }
}
