/*
 * Plays a raw sound resource for the crack view through a SoundPool. init must run before
 * playSound or release, since it creates the pool and audio manager that both use.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

class BrokenScreenSound {

    private SoundPool soundPool;

    private Context context;

    private AudioManager audioManager;

    final BrokenScreenView view;

    BrokenScreenSound(BrokenScreenView view) {
        this.view = view;
    }

    public void playSound(int soundId) {
        // Loads the sample anew on every call; the sound plays only once the load listener fires,
        // at the music stream volume read here.
        int id = this.soundPool.load(this.context, soundId, 1);
        int volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, id, volume));
    }

    public void release() {
        this.soundPool.release();
    }

    public void init(Context context) {
        this.context = context;
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
    }
}
