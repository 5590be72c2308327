/*
 * Reads and sets the media stream volume through the application context's AudioManager.
 */
package com.brirobex.basic.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media (STREAM_MUSIC) volume.
 */
public class AudioUtils {

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume(Context context) {
        return audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return audioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        int max = getMaxVolume(context);
        // Clamps to 0..max, e.g. 20 with a max of 15 becomes 15. Flag 0 changes the volume without
        // showing volume UI or playing a sound.
        volume = Math.max(0, Math.min(max, volume));
        audioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
