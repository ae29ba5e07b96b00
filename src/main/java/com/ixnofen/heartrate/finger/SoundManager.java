/*
 * Plays short sound samples through one shared SoundPool on the music stream, reached through a
 * lazily created singleton. initSounds must run before addSound, loadSounds or playSound, because
 * those use the pool, the index-to-sample map and the audio service it creates. playSound looks up
 * the sample for a caller's index, plays it and keeps the stream id so stopSound can stop it.
 * cleanup releases the pool and drops the singleton, so the next getInstance needs initSounds
 * again.
 */
package com.ixnofen.heartrate.finger;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ixnofen.heartrate.finger.utils.XLog;

import java.util.HashMap;

public class SoundManager {
    private static SoundManager sInstance;
    private SoundPool mSoundPool;
    private Context mContext;
    /**
     * Maps a caller's index to the sample id that SoundPool.load returned for it.
     */
    private HashMap<Integer, Integer> mSoundPoolMap;
    // The stream each index last started, which stop needs (0, no stream, before any play).
    private SparseIntArray mStreamIds;
    private AudioManager mAudioManager;

    public static synchronized SoundManager getInstance() {
        if (sInstance == null) {
            sInstance = new SoundManager();
        }
        return sInstance;
    }

    private SoundManager() {

    }

    public void initSounds(Context theContext) {
        mContext = theContext;
        // At most four streams play at once.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mStreamIds = new SparseIntArray();
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(int Index, int SoundID) {
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void loadSounds() {
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.test2, 1));
    }

    public void playSound(int index, float rate) {
        float streamVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        XLog.d("SoundManager", "playSound---mSoundPool = " + mSoundPool);
        if (mSoundPool == null) {
            // Rebuilds the pool with the stored context, but only the sample at index 1 is loaded
            // again.
            initSounds(mContext);
            loadSounds();
        }
        // An index with no loaded sample makes get return null, which throws on unboxing; loop 0
        // plays the sample once at the given rate.
        mStreamIds.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume,
                1, 0, rate));
    }

    public void stopSound(int index) {
        if (mSoundPool != null) {
            mSoundPool.stop(mStreamIds.get(index));
        }

    }

    public void cleanup() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        // mSoundPoolMap must already exist, so calling cleanup before initSounds throws.
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        sInstance = null;

    }
}
