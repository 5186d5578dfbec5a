/*
 * Plays one short sound at a time from an asset file descriptor through a single shared
 * MediaPlayer. The player is released when the sound ends or before the next sound starts.
 */
package com.pelvatix.dingduoduo.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 提示音播放：新订单、取消订单、新消息等推送到达时播放对应的声音
 */
public class VoiceUtil {

    private MediaPlayer mMediaPlayer;

    private VoiceUtil() {
    }

    public static VoiceUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Plays the sound once; a sound still playing is stopped first.
     */
    public synchronized void startPay(AssetFileDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        // Dropping the previous player first makes a new sound cut off the current one instead of
        // overlapping it.
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The completion listener frees the player and clears the field, so an idle instance
            // holds no native player.
            player.setOnCompletionListener(mp -> release());
            player.prepare();
            player.start();
            // The player is stored only after start succeeds. On failure the field stays null,
            // because release already ran above, and the catch frees the local player.
            mMediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
        }
    }

    private synchronized void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private static class Holder {
        private static final VoiceUtil INSTANCE = new VoiceUtil();
    }
}
