/*
 * Runs a finger-on-camera measurement: it opens the camera with the torch on, passes a cropped,
 * shrunken copy of each preview frame to Ccardiaccore, and turns the figures that come back into
 * listener callbacks and timed animation messages. The constructor's init finds the smallest
 * preview size, derives the crop area and algorithm input size from it, and then releases the
 * camera. Callers must call setCamera with a surface view before start, because start only
 * schedules startPreview one second later through mStartTimer, and startPreview uses the buffer
 * and surface set there. MyPreview handles each frame, writing mResult and mValue and reading
 * mIsStartCheck; stop releases the camera, resets the algorithm and calls checkNotStart.
 */
package com.ixnofen.heartrate.finger.tool;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorrono.Ccardiacfinger.Calgorithm.Ccardiaccore;
import com.ixnofen.heartrate.finger.HrfingerApplication;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;

import java.io.IOException;
import java.util.List;

public class CameraManager {

	private static final String TAG = "CameraManager";

	private Camera mCamera;

	private Context mContext;

	/**
	 * Shared instance handed out by getInstance; the public constructor can still create others.
	 */
	private static CameraManager sInstance;
	private Ccardiaccore mCardiacCore = null;

	private SoundManager mSoundManager;

	private boolean onPreview = false;

	/**
	 * Handle returned by Initialize. It stays -2 if init fails, and frame processing and retest
	 * run only while it is positive.
	 */
	private int mSourceTag = -2;

	/**************************
	 * algorithm parameters
	 *******************/
	// gap
	private int gap;
	// area
	private int xbegin;
	private int xend;
	private int ybegin;
	private int yend;

	private int mAge;
	private int mGender;

	private SurfaceView mHideSurfaceView;

	/**
	 * Single buffer lent to the camera for each preview frame; its size is set in setCamera.
	 */
	private byte[] mCallbackBuf;
	// storage compressed image
	private byte[] smallPic;

	private int mCamHeight = 0;
	private int mCamWidth = 0;

	/** Sounds */
	private static final int HEART_SOUND_INDEX = 1;
	private static final int MSG_PLAY_SOUND = 0;
	private static final int MSG_STOP_SOUND = 1;
	private boolean mIsPlaySound;

	private HeartAndRespChangeListener mHeartAndRespChangeListener;
	private CheckStateChangeListener mCheckStateChangeListener;

	private PreviewFrameTask mPreviewFrameTask;

	private static final int MSG_ANIM_HEART1 = 2;
	private static final int MSG_ANIM_HEART2 = 3;
	private static final int MSG_ANIM_HEART_NULL = 10;

	private static final int MSG_ANIM_RESP1 = 4;
	private static final int MSG_ANIM_RESP2 = 5;

	private static final int MSG_ANIM_RESP_IN = 6;
	private static final int MSG_ANIM_RESP_OUT = 7;

	private long heart_interval = 150;
	private long heart_interval_null = 200;
	private long resp_interval = 500;

	/**
	 * Becomes true on the first frame whose mResult[0] is not 1, so checkStart fires once per run;
	 * stop sets it back to false.
	 */
	private boolean mIsStartCheck = false;

	public interface HeartAndRespChangeListener {
		void heartChange(int heartRate, int heartQuality);

		void respChange(int respRate, int respQuality);

		void heartAnim(int heart_state);

		void respAnim(int state);

		void respAlpha(int state);
	}

	public interface CheckStateChangeListener {
		void checkNotStart();

		void checkStart();

		void checkInProgress(float progress, int state);

		void checkFinish(int heart_rate, int resp_rate);
	}

	public CameraManager(Context context) {
		this.mContext = context;
		init();
	}

	/**
	 * Only the context from the first call is kept, because later calls return the stored
	 * instance.
	 */
	public static CameraManager getInstance(Context context) {
		if (sInstance == null) {

			sInstance = new CameraManager(context);
		}
		return sInstance;
	}

	/**
	 * Any exception is printed and stops init partway, so mSourceTag can stay -2 and frames are
	 * then never analysed.
	 */
	private void init() {
		Log.d(TAG, "init");
		try {

			mCardiacCore = Ccardiaccore.getInstance();
			if (mCamera == null) {
				mCamera = Camera.open();
			}
			mCamHeight = mCamera.getParameters().getPreviewSize().height;
			mCamWidth = mCamera.getParameters().getPreviewSize().width;

			android.hardware.Camera.Parameters parameters = mCamera
					.getParameters();

			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

			mCamera.setParameters(parameters);

			List<Camera.Size> list = parameters.getSupportedPreviewSizes();

			// pick the smallest supported preview size
			int tempI = 0;
			int tempJ = 0;
			int min = Integer.MAX_VALUE;
			for (int i = 0; i < list.size(); i++) {
				Camera.Size size = list.get(i);
				// Ranks sizes by squared diagonal: 176x144 gives 51712 and 320x240 gives 160000,
				// so 176x144 is chosen.
				int sum = size.width * size.width + size.height * size.height;
				if (sum < min) {
					min = sum;
					tempI = size.width;
					tempJ = size.height;
				}

				Log.i(TAG, "picSize:(" + size.width + "," + size.height
						+ ")");
			}
			parameters.setPreviewSize(tempI, tempJ);
			mCamera.setParameters(parameters);

			mCamHeight = mCamera.getParameters().getPreviewSize().height;
			mCamWidth = mCamera.getParameters().getPreviewSize().width;
			// Only its sizes were needed here: setCamera opens it again before each start, and
			// stop releases only a started camera.
			mCamera.release();
			mCamera = null;

			// Integer division comes first: a height of 144 gives 144/100*2 = 2, while a height
			// under 100 gives 0, which the divisions below cannot take.
			gap = mCamHeight / 100 * 2;

			// The central half of the frame in both directions; with 176x144 and gap 2 this gives
			// x 44..132 and y 36..108.
			setPicArea(gap, 0, mCamWidth, mCamHeight, 0.25f, 0.75f, 0.25f,
					0.75f);

			// With the numbers above: picW = 88/2*2 = 88 and picH = 72/2*2 = 72.
			int picW = (xend - xbegin) / gap * 2;
			int picH = (yend - ybegin) / gap * 2;

			// Width times height times 3/2, the 4:2:0 YUV layout; 72*88/2*3 = 9504 bytes.
			smallPic = new byte[picH * picW / 2 * 3];

			this.mAge = 0;
			this.mGender = 1;
			// Age 0 and gender 1 are passed as fixed values.
			mSourceTag = mCardiacCore.Initialize(picW, picH, 1, mAge, mGender);

			mSoundManager = SoundManager.getInstance();
			mSoundManager.initSounds(mContext);
			mSoundManager.loadSounds();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats the size selection from init on a newly opened camera, this time with the torch on
	 * to light the fingertip.
	 */
	public void setCamera(SurfaceView dummy) {
		try {
			this.mHideSurfaceView = dummy;

			if (mCamera == null) {
				mCamera = Camera.open();
			}
			mCamHeight = mCamera.getParameters().getPreviewSize().height;
			mCamWidth = mCamera.getParameters().getPreviewSize().width;

			android.hardware.Camera.Parameters parameters = mCamera
					.getParameters();

			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

			mCamera.setParameters(parameters);

			List<Camera.Size> list = parameters.getSupportedPreviewSizes();

			// pick the smallest supported preview size
			int tempI = 0;
			int tempJ = 0;
			int min = Integer.MAX_VALUE;
			for (int i = 0; i < list.size(); i++) {
				Camera.Size size = list.get(i);
				int sum = size.width * size.width + size.height * size.height;
				if (sum < min) {
					min = sum;
					tempI = size.width;
					tempJ = size.height;
				}

				Log.i(TAG, "picSize:(" + size.width + "," + size.height
						+ ")");
			}
			parameters.setPreviewSize(tempI, tempJ);
			mCamera.setParameters(parameters);

			mCamHeight = mCamera.getParameters().getPreviewSize().height;
			mCamWidth = mCamera.getParameters().getPreviewSize().width;

			// Width*height*3/2 bytes holds one 12-bit-per-pixel frame, the size of the default
			// NV21 preview format.
			mCallbackBuf = new byte[mCamHeight * mCamWidth * 3 / 2];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reattaches the camera preview whenever the hidden surface is created or resized; stop
	 * removes this callback after releasing the camera.
	 */
	SurfaceHolder.Callback mSfvCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

			// Without a surface there is nothing to attach the preview to, so the callback waits
			// for a later change.
			if (holder.getSurface() == null) {
				return;
			}

			try {
				mCamera.stopPreview();
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (Exception e) {
			}
		}
	};

	public void setHeartAndRespChangeListener(
			HeartAndRespChangeListener listener) {
		this.mHeartAndRespChangeListener = listener;
	}

	public void setStateChangeListener(CheckStateChangeListener listener) {
		this.mCheckStateChangeListener = listener;
	}

	/**
	 * Opens the camera if stop released it. The buffer callback only receives frames while a
	 * buffer is queued, and MyPreview queues the buffer again after every frame.
	 */
	private void startPreview() {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
			} else {
				mCamera = Camera.open();
			}

			mCamera.setPreviewCallbackWithBuffer(new MyPreview());
			mCamera.addCallbackBuffer(mCallbackBuf);

			mCamera.setPreviewDisplay(mHideSurfaceView.getHolder());
			mCamera.startPreview();
		} catch (IOException ioe) {
			// If the hidden surface cannot be attached, the preview is started with no display so
			// frames still arrive.
			try {
				mCamera.setPreviewDisplay(null);
				mCamera.startPreview();
			} catch (IOException e) {

			} finally {
				mCamera.startPreview();
			}

			ioe.printStackTrace();
		}
	}

	/**
	 * Clears the stored heart and breath readings and restarts a run that is already going. The
	 * preview itself begins when mStartTimer finishes one second later.
	 */
	public void start() {
		HrfingerApplication.getInstance().getmHeartList().clear();
		HrfingerApplication.getInstance().getRespList().clear();

		if (onPreview == true) {
			onPreview = false;
			stop();
		}
		if (onPreview == false) {
			onPreview = true;
			mStartTimer.start();
		}

		// The sound setting is read on each start and defaults to on.
		mIsPlaySound = mContext.getSharedPreferences(
				"setting_sound", Context.MODE_PRIVATE)
				.getBoolean("sound", true);
	}

	public void stop() {
		HrfingerApplication.getInstance().getmHeartList().clear();
		HrfingerApplication.getInstance().getRespList().clear();

		// Camera teardown and the algorithm reset run only when a run was active, but the check
		// state is reset and checkNotStart is sent every time.
		if (onPreview == true) {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;

				mHideSurfaceView.getHolder().removeCallback(mSfvCallback);
			}
			onPreview = false;

			if (mSourceTag > 0) {
				mCardiacCore.retest(mSourceTag);
			}
			if (mIsPlaySound) {
				mHandler.sendEmptyMessage(MSG_STOP_SOUND);
			}
		}
		mIsStartCheck = false;
		mStartTimer.cancel();
		if (mCheckStateChangeListener != null) {
			mCheckStateChangeListener.checkNotStart();
		}
	}

	/**
	 * Output slots filled by CardiacCalc; MyPreview and PreviewFrameTask both write these shared
	 * arrays.
	 */
	private int[] mResult = new int[5];
	private float[] mValue = new float[1];

	private int mRespResult = -1;
	private int mHeartResult = -1;

	private long resp_anim_time = 0;
	private long heart_anim_time = 0;

	/**
	 * Runs on each preview frame. Every slot is set to -1 first, so a frame that is not analysed
	 * leaves no value from the previous frame.
	 */
	private class MyPreview implements Camera.PreviewCallback {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			long time = System.currentTimeMillis();

			for (int i = 0; i < 5; i++) {
				mResult[i] = -1;
			}

			if (mSourceTag > 0) {
				resizeRotate(data, smallPic, mCamWidth, mCamHeight, 0, xbegin,
						xend, gap, ybegin, yend, gap);

				mCardiacCore.CardiacCalc(smallPic, time, mValue, mResult,
						mSourceTag);
			}

			// heart rate: 1	heart quality: 2	resp rate: 3		resp quality: 4
			if (mResult[0] == 1) {
				if (mIsStartCheck) {
					mCheckStateChangeListener.checkInProgress(mValue[0],
							0);
				}
			} else {
				if (!mIsStartCheck) {
					mIsStartCheck = true;

					mCheckStateChangeListener.checkStart();
				}

				long current_time = System.currentTimeMillis();
				// 获得心率
				if (mResult[1] != -1 && mHeartAndRespChangeListener != null) {
					mHeartResult = mResult[1];
					LogUtlis.logInfo(TAG, "MyPreview mResult1="+ mResult[1]);
					LogUtlis.logInfo(TAG, "MyPreview mResult2="+ mResult[2]);
					
					mHeartAndRespChangeListener.heartChange(mResult[1],
							mResult[2]);
					// As in PreviewFrameTask, one beat per period, not one per frame.
					if (current_time - heart_anim_time > 60000 / mResult[1]) {
						heart_anim_time = current_time;
						animHandler.sendEmptyMessage(MSG_ANIM_HEART1);
						animHandler.sendEmptyMessageDelayed(MSG_ANIM_HEART2, heart_interval);
					}
				}
				//获得呼吸率
				if (mResult[3] != -1 && mHeartAndRespChangeListener != null) {
					mRespResult = mResult[3];
					LogUtlis.logInfo(TAG, "MyPreview mResult3="+ mResult[3]);
					LogUtlis.logInfo(TAG, "MyPreview mResult4="+ mResult[4]);
					mHeartAndRespChangeListener.respChange(mResult[3],
							mResult[4]);
					if (current_time - resp_anim_time > 60000 / mResult[3]) {
						// Half the breath period: at 15 breaths/min, 30000/15 = 2000 ms, so the
						// fade-in steps fall at 0..1800 ms and the fade-out steps at 2000..3800
						// ms.
						resp_interval = 30000 / mResult[3];
						resp_anim_time = current_time;
						animHandler.sendEmptyMessage(MSG_ANIM_RESP1);
						// fade in over one interval, then fade out over the next
						for (int i = 0; i < 10; i++) {
							animHandler.sendEmptyMessageDelayed(MSG_ANIM_RESP_IN, i * resp_interval / 10);
						}
						for (int i = 0; i < 10; i++) {
							animHandler.sendEmptyMessageDelayed(MSG_ANIM_RESP_OUT, resp_interval + i * resp_interval / 10);
						}
					}
				}

				// The run finishes only when heart quality and breath quality both reach 100, and
				// it reports the last rates kept.
				if (mResult[2] == 100 && mResult[4] == 100
						&& mCheckStateChangeListener != null) {
					mCheckStateChangeListener.checkFinish(mHeartResult,
							mRespResult);
				} else {

					mCheckStateChangeListener.checkInProgress(
							mValue[0], 1);
				}

			}

			// Gives the buffer back to the camera; otherwise the next frame has no buffer to fill.
			camera.addCallbackBuffer(data);
		}

	}

	/**
	 * Passes the message code itself to the listener, so the listener tells the animation frames
	 * apart by these constant values.
	 */
	private Handler animHandler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ANIM_HEART1:
				mHeartAndRespChangeListener.heartAnim(MSG_ANIM_HEART1);
				break;
			case MSG_ANIM_HEART2:
				mHeartAndRespChangeListener.heartAnim(MSG_ANIM_HEART2);
				break;
			case MSG_ANIM_HEART_NULL:
				mHeartAndRespChangeListener.heartAnim(MSG_ANIM_HEART_NULL);
				break;
			case MSG_ANIM_RESP1:
				mHeartAndRespChangeListener.respAnim(MSG_ANIM_RESP1);
				break;
			case MSG_ANIM_RESP2:
				mHeartAndRespChangeListener.respAnim(MSG_ANIM_RESP2);
				break;
			case MSG_ANIM_RESP_IN:
				mHeartAndRespChangeListener.respAlpha(1);
				break;
			case MSG_ANIM_RESP_OUT:
				mHeartAndRespChangeListener.respAlpha(0);
				break;
			case 20:
				mHeartAndRespChangeListener.respAnim(20);
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		};
	};

	/**
	 * Does the same analysis as MyPreview off the main thread and reports in onPostExecute. Its
	 * breath animation is a two-step RESP1/RESP2 swap instead of alpha fades.
	 */
	private class PreviewFrameTask extends AsyncTask<byte[], Void, Void> {

		@Override
		protected Void doInBackground(byte[]... data) {
			for (int i = 0; i < 5; i++) {
				mResult[i] = -1;
			}

			if (mSourceTag > 0) {
				Utils
						.resizeRotate(data[0], smallPic, mCamWidth, mCamHeight,
								0, xbegin, xend, gap, ybegin, yend, gap);
				long time = System.currentTimeMillis();

				mCardiacCore.CardiacCalc(smallPic, time, mValue, mResult,
						mSourceTag);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// heart rate: 1	heart quality: 2	resp rate: 3		resp quality: 4
			
			if (mResult[0] == 1) {
				if (mIsStartCheck) {
					mCheckStateChangeListener.checkInProgress(mValue[0],
							0);
				}
			} else {
				if (!mIsStartCheck) {
					mIsStartCheck = true;
					mCheckStateChangeListener.checkStart();
				}
				long current_time = System.currentTimeMillis();
				if (mResult[1] != -1 && mHeartAndRespChangeListener != null) {
					mHeartResult = mResult[1];
					mHeartAndRespChangeListener.heartChange(mResult[1],
							mResult[2]);
					LogUtlis.logInfo(TAG, "heartChange mResult2="+ mResult[2]);
					if (current_time - heart_anim_time > 60000 / mResult[1]) {
						heart_anim_time = current_time;
						animHandler.sendEmptyMessage(MSG_ANIM_HEART1);
						animHandler.sendEmptyMessageDelayed(MSG_ANIM_HEART2, heart_interval);
					}
				}

				if (mResult[3] != -1 && mHeartAndRespChangeListener != null) {
					mRespResult = mResult[3];
					mHeartAndRespChangeListener.respChange(mResult[3],
							mResult[4]);
					LogUtlis.logInfo(TAG, "respChange mResult4="+ mResult[4]);
					if (current_time - resp_anim_time > 60000 / mResult[3]) {
						resp_interval = 30000 / mResult[3];
						resp_anim_time = current_time;
						animHandler.sendEmptyMessage(MSG_ANIM_RESP1);
						animHandler.sendEmptyMessageDelayed(MSG_ANIM_RESP2, resp_interval);
					}
				}

				if (mResult[2] == 100 && mResult[4] == 100
						&& mCheckStateChangeListener != null) {
					mCheckStateChangeListener.checkFinish(mHeartResult,
							mRespResult);
				} else {
					mCheckStateChangeListener.checkInProgress(
							mValue[0], 1);
				}
			}
		}
	}

	/**
	 * Plays sound index 1 at normal speed on a background thread.
	 */
	private class HeartPlaySoundTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// 发声
			mSoundManager
					.playSound(CameraManager.HEART_SOUND_INDEX, 1.0f);
			return null;
		}

	}

	/**
	 * One-shot, one-second delay between start and opening the preview.
	 */
	private CountDownTimer mStartTimer = new CountDownTimer(1000l, 1000l) {

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			startPreview();
		}
	};

	/**
	 * Each bound is scaled, then snapped down to a multiple of gap by dividing and multiplying.
	 * For 270 the fractions are mirrored, for 0 the x and y fractions swap axes, and any other
	 * rotation leaves the bounds unchanged.
	 */
	private void setPicArea(int gap, int rotation, int camWidth, int camHeight,
			float xStart4Hand, float xEnd4Human, float yStart4Hand,
			float yEnd4Human) {
		if (rotation == 90) {
			xbegin = (int) (camWidth * xStart4Hand) / gap * gap;
			xend = (int) (camWidth * xEnd4Human) / gap * gap;
			ybegin = (int) (camHeight * yStart4Hand) / gap * gap;
			yend = (int) (camHeight * yEnd4Human) / gap * gap;
		} else {

			if (rotation == 270) {
				xbegin = (int) (camWidth * (1 - xEnd4Human)) / gap * gap;
				xend = (int) (camWidth * (1 - xStart4Hand)) / gap * gap;
				ybegin = (int) (camHeight * (1 - yEnd4Human)) / gap * gap;
				yend = (int) (camHeight * (1 - yStart4Hand)) / gap * gap;
			} else {

				if (rotation == 0) {
					xbegin = (int) (camWidth * yStart4Hand) / gap * gap;
					xend = (int) (camWidth * yEnd4Human) / gap * gap;
					ybegin = (int) (camHeight * xStart4Hand) / gap * gap;
					yend = (int) (camHeight * xEnd4Human) / gap * gap;
				}
			}
		}
	}

	private long has_finger_time = 0;
	private long torch_off_time = 0;

	/**
	 * Integer mean that truncates: [70, 71, 73] gives 214/3 = 71. An empty or null list gives 0.
	 */
	private Integer calcAverageValue(List<Integer> pararmList) {
		if (ObjectUtils.isEmpty(pararmList)) {
			return 0;
		}
		int sum = 0;
		for (Integer i : pararmList) {
			sum = sum + i;
			LogUtlis.logInfo(TAG, "calcAverageValue value=" + i);
		}
		int avgValue = sum / pararmList.size();
		LogUtlis.logInfo(TAG, "calcAverageValue=" + avgValue);
		return avgValue;
	}

	/**
	 * Passes the work to the algorithm, which samples the crop by the two gaps into targetData.
	 */
	private void resizeRotate(byte[] sourceData, byte[] targetData,
			int camWidth, int camHeigt, int rotation, int xBegin, int xEnd,
			int xGap, int yBegin, int yEnd, int yGap) {
		mCardiacCore.resizeRotate(sourceData, targetData, camWidth, camHeigt,
				rotation, xBegin, xEnd, xGap, yBegin, yEnd, yGap);
	}
}
