/*
 * Starts playback once SoundPool reports a sample loaded, at the volume captured when loading
 * began, on both channels, played once at normal rate.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final BrokenScreenSound owner;
    private final int soundId;
    private final int volume;

    SoundLoadListener(BrokenScreenSound owner, int soundId, int volume) {
        this.owner = owner;
        this.soundId = soundId;
        this.volume = volume;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPool.play(sampleId, this.volume, this.volume, 1, 0, 1.0F);
    }
}
