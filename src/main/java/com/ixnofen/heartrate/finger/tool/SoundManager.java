/*
 * Keeps one shared SoundPool of short sounds on the music stream, mapping a caller's index to a
 * loaded sound and to the last stream started for it. initSounds must run before addSound or
 * loadSounds, and playSound rebuilds the pool if cleanup released it. cleanup also drops the
 * shared instance, so the next getInstance returns a fresh, uninitialised manager.
 */
package com.ixnofen.heartrate.finger.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.ixnofen.heartrate.finger.R;

import java.util.HashMap;

/**
 * 声音管理类
 *
 */
public class SoundManager {

	private static SoundManager sInstance;

    private Context mContext;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	// The stream each index last started, which stop needs (0, no stream, before any play).
	private SparseIntArray mStreamIds;
	private AudioManager mAudioManager;

	/**
	 * Populate the SoundPool
	 */
	public void initSounds(Context theContext) {
        this.mContext = theContext;
		// At most 4 sounds play at once.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100); // 参数一：允许播放声音的最大个数

		// sound index and sound id map
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mStreamIds = new SparseIntArray();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int index, int SoundID) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}

	public void loadSounds() {
		// Index 1 is the index CameraManager uses for the heart sound.
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.test2, 1));
	}

	public void playSound(int index, float speed) {
		float streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.d("SoundManager", "playSound---mSoundPool = " + mSoundPool);
		
		if (mSoundPool == null) {
			initSounds(mContext);
			loadSounds();
		}
		// 第一个参数soundID
		// 第二个参数leftVolume为左侧音量值（范围= 0.0到1.0）
		// 第三个参数rightVolume为右的音量值（范围= 0.0到1.0）
		// 第四个参数priority 为流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时上一个声音将被停止
		// 第五个参数loop 为音效循环次数，0为不循环，-1为循环
		// 第六个参数 rate为播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
		mStreamIds.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume,
				1, 0, speed));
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
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		sInstance = null;
	}

	private SoundManager() {
	}

	/** Get the single instance of this class */
	public static synchronized SoundManager getInstance() {
		if (sInstance == null) {
			sInstance = new SoundManager();
		}
		return sInstance;
	}
}
