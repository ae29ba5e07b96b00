/*
 * Custom RelativeLayout that shows a heart-rate and respiration readout built from three-digit
 * TextViews and layered ImageViews, with its bitmaps decoded up front in initView. Callers switch
 * the readout between its disabled and active looks with checkNotStart and checkStart. They feed
 * values through heartChange and respChange, which split each value into digits and pass the
 * progress step to setProgress. respAnim and respAlpha swap and fade the respiration image.
 * Progress redraws and sounds go through two Handlers and AsyncTasks so view changes land on the
 * Handler's looper thread. A guide dialog can be shown over the camera preview, pausing the camera
 * and reporting its visibility to an onDialogListener.
 */
package com.ixnofen.heartrate.finger.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.tool.CameraManager;
import com.ixnofen.heartrate.finger.GuideDialog;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.SoundManager;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;

public class RoundAnimationView extends RelativeLayout {
	private static final String TAG = "RoundAnimationView";
	private GuideDialog mGuideDialog;
	private ImageView mRespValue;
	private ImageView mHeartValue;
	private RelativeLayout mValueNumView;
	private TextView mTvHeartNumber0;
	private TextView mTvHeartNumber1;
	private TextView mTvHeartNumber2;
	private TextView mTvRespNumber0;
	private TextView mTvRespNumber1;
	private TextView mTvRespNumber2;
	private onDialogListener mDialogListener;
	private ImageView mProgressValueView;
	private FrameLayout mRoundAnimationView;
	private Context mContext;
	private Resources mResources;

	private int mDefaultHeartColor;
	private int mDefaultRespColor;
	private int mDefaultDisableColor;
	private String mDefaultHeartString;

	private Bitmap[] mHeartCache;
	private Bitmap[] mRespCache;

	private int mHeartProgress;
	private int mRespProgress;

	private int mOldProgress;

	private Bitmap heart_0_bitmap;
	private Bitmap heart_1_bitmap;
	private Bitmap resp_3_bitmap;
	private Bitmap resp_1_bitmap;
	private Bitmap valueNumberEnableBg;
	private Bitmap progressBg;

	private int mAllProgress;

	private boolean mWeatherChange;

	private CameraManager mCameraManager;

	/**
	 * Drawable ids for the ten progress steps: index i holds progress_value_i, and
	 * getProgressBitmap maps progress p to index p-1.
	 */
	private int[] progressBitmap = new int[10];
	/**
	 * Message codes are only compared inside one Handler, so MSG_SET_PROGRESS and MSG_PLAY_SOUND
	 * can both be 0 without clashing.
	 */
	private static final int MSG_GET_PARAMS = 1;
	private static final int MSG_SET_PROGRESS = 0;
	private static final int MSG_PLAY_SOUND = 0;
	private static final int MSG_STOP_SOUND = 1;
	private SoundManager mSoundManager;
	private static final int HEART_SOUND_INDEX = 1;

	/**
	 * Current alpha of the respiration image, kept in 0..255 and shared by respAnim and respAlpha.
	 */
	private int respAlpha = 0;


	/**
	 * Plays the heartbeat sound on MSG_PLAY_SOUND and stops it and frees the sound pool on
	 * MSG_STOP_SOUND.
	 */
	private Handler mHandlerPlay = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PLAY_SOUND:
				String voiceFlag = LocalStorage.get("voiceFlag","");
				LogUtlis.logInfo(TAG, "voiceFlag="+voiceFlag);
				// An empty stored flag counts as on, so sound plays unless voiceFlag holds some
				// value other than open.
				if(ObjectUtils.isEmpty(voiceFlag) || voiceFlag.equals("open")){
					LogUtlis.logInfo(TAG, "heartPlaySoundTask execute");
					new HeartPlaySoundTask().execute();
				}
				break;
			case MSG_STOP_SOUND:
				// Uses the mSoundManager that an earlier HeartPlaySoundTask assigned.
				mSoundManager.stopSound(HEART_SOUND_INDEX);
				mSoundManager.cleanup();
				break;
			}
		};
	};

	/**
	 * setProgress may run on an AsyncTask worker thread, so the progress image is swapped here, on
	 * this Handler's looper thread, with a tick sound when voice is enabled.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SET_PROGRESS:
				LogUtlis.logInfo(TAG, "MSG_SET_PROGRESS="+mOldProgress);
				mProgressValueView.setImageBitmap(getProgressBitmap(mOldProgress));
				String voiceFlag = LocalStorage.get("voiceFlag","");
				if(ObjectUtils.isEmpty(voiceFlag) || voiceFlag.equals("open")){
					// Each tick gets its own MediaPlayer, which releases itself in onCompletion,
					// so overlapping ticks do not share a player.
					MediaPlayer testMediaPlayer = MediaPlayer.create(mContext, R.raw.test2);
					testMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					testMediaPlayer.start();
				}
				break;
			}
		};
	};

	public RoundAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public RoundAnimationView(Context context) {
		super(context);
		mContext = context;
		initView();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureWidth(widthMeasureSpec);
		measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		LogUtlis.logInfo(TAG, "onMeasure widthMeasureSpec="+widthMeasureSpec);
		LogUtlis.logInfo(TAG, "onMeasure heightMeasureSpec="+heightMeasureSpec);

	}

	/**
	 * Returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED.
	 */
	private int measureWidth(int measureSpec) {
		int specSize = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST
				|| specMode == MeasureSpec.EXACTLY) {
			specSize = specSize;
		} else {
			specSize = 0;
		}
		return specSize;
	}

	private int measureHeight(int measureSpec) {
		int specSize = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST
				|| specMode == MeasureSpec.EXACTLY) {
			specSize = specSize;
		} else {
			specSize = 0;
		}
		return specSize;
	}

	/**
	 * Runs from both constructors, and every later method dereferences the views found here. The
	 * number font from assets is applied to all six digit fields.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.animation_view_layout, this, true);

		mResources = mContext.getResources();
		mDefaultHeartString = mResources.getString(R.string.heart_number_default);
		mDefaultHeartColor = mResources.getColor(R.color.blue_text_color);
		mDefaultRespColor = mResources.getColor(R.color.yellow_text_color);
		mDefaultDisableColor = mResources.getColor(R.color.heart_number_default_text_color);

		mRoundAnimationView = (FrameLayout) findViewById(R.id.round_animation_view);
		mRespValue = (ImageView) findViewById(R.id.resp_value);
		mHeartValue = (ImageView) findViewById(R.id.heart_value);
		mProgressValueView = (ImageView) findViewById(R.id.progress_value);
		mValueNumView = (RelativeLayout) findViewById(R.id.value_number_view);

		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/number_font.TTF");
		mTvHeartNumber0 = (TextView) findViewById(R.id.heart_num_0);
		mTvHeartNumber0.setTypeface(typeface);

		mTvHeartNumber1 = (TextView) findViewById(R.id.heart_num_1);
		mTvHeartNumber1.setTypeface(typeface);

		mTvHeartNumber2 = (TextView) findViewById(R.id.heart_num_2);
		mTvHeartNumber2.setTypeface(typeface);
		mTvRespNumber0 = (TextView) findViewById(R.id.resp_num_0);
		mTvRespNumber0.setTypeface(typeface);
		mTvRespNumber1 = (TextView) findViewById(R.id.resp_num_1);
		mTvRespNumber1.setTypeface(typeface);
		mTvRespNumber2 = (TextView) findViewById(R.id.resp_num_2);
		mTvRespNumber2.setTypeface(typeface);
		loadCachePic();
	}

	private void loadCachePic() {
		// The width is capped at the smaller side so the decode target is never wider than the
		// view is tall.
		int width = Math.min(getWidth(), getHeight());
		int height = getHeight();
		LogUtlis.logInfo(TAG, "loadCachePic width="+width);
		LogUtlis.logInfo(TAG, "loadCachePic height="+height);
		width = Math.min(width, height);
			heart_1_bitmap = decodeSampledBitmapFromResource(getResources(),
					R.drawable.heart_value_1, width, height);
			heart_0_bitmap = decodeSampledBitmapFromResource(getResources(),
					R.drawable.heart_value_bg, width, height);
			resp_3_bitmap = decodeSampledBitmapFromResource(getResources(),
					R.drawable.resp_value_3, width, height);
			resp_1_bitmap = decodeSampledBitmapFromResource(getResources(),
					R.drawable.resp_value_1, width, height);
			valueNumberEnableBg = decodeSampledBitmapFromResource(
					getResources(), R.drawable.value_number_enable_bg, width,
					height);
			progressBg = decodeSampledBitmapFromResource(getResources(),
					R.drawable.progress_bg, width, height);

		// Built at any size, even the zero size before layout: respAnim reads mRespCache.
			mHeartCache = new Bitmap[2];
			mHeartCache[0] = heart_1_bitmap;
			mHeartCache[1] = heart_0_bitmap;
			mRespCache = new Bitmap[2];
			mRespCache[0] = resp_3_bitmap;
			mRespCache[1] = resp_1_bitmap;
		// Ten steps map to drawables, so progress must be in 1..10 when it reaches
		// getProgressBitmap.
		progressBitmap[0] = R.drawable.progress_value_0;
		progressBitmap[1] = R.drawable.progress_value_1;
		progressBitmap[2] = R.drawable.progress_value_2;
		progressBitmap[3] = R.drawable.progress_value_3;
		progressBitmap[4] = R.drawable.progress_value_4;
		progressBitmap[5] = R.drawable.progress_value_5;
		progressBitmap[6] = R.drawable.progress_value_6;
		progressBitmap[7] = R.drawable.progress_value_7;
		progressBitmap[8] = R.drawable.progress_value_8;
		progressBitmap[9] = R.drawable.progress_value_9;

	}

	public interface onDialogListener {
		public void onDialogVisiableChange(boolean visiable);
	}

	public void setWeatherChangeLayoutParams(boolean weatherChange) {
		mWeatherChange = weatherChange;
	}

	/**
	 * doInBackground runs on a worker thread and only computes the digits and posts the progress.
	 * The TextViews are written in onPostExecute on the UI thread.
	 */
	public void heartChange(final int heartValue, final int time) {
		new AsyncTask<Void, Void, Void>() {

			int hundreds, tens, ones;
			boolean isHundredsChanged;
			boolean isTensChanged;
			boolean isOnesChanged;

			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected Void doInBackground(Void... params) {
				mAllProgress = time;
				setProgress(mAllProgress);
				// Integer division splits the value, for example 72 gives hundreds 0, tens 7 and
				// ones 2, and 1234 gives hundreds 12, tens 3 and ones 4.
				hundreds = heartValue / 100;
				tens = (heartValue-hundreds*100) / 10;
				ones = heartValue-hundreds*100 - tens*10;
				isHundredsChanged = !String.valueOf(hundreds).equals(mTvHeartNumber0.getText());
				isTensChanged = !String.valueOf(tens).equals(mTvHeartNumber1.getText());
				isOnesChanged = !String.valueOf(ones).equals(mTvHeartNumber2.getText());
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				mTvHeartNumber0.setText(String.valueOf(hundreds));
				mTvHeartNumber1.setText(String.valueOf(tens));
				mTvHeartNumber2.setText(String.valueOf(ones));
			}
		}.execute();
	}

	/**
	 * Same digit split and progress step as heartChange, applied to the three respiration fields.
	 */
	public void respChange(final int respValue, final int time) {
		new AsyncTask<Void, Void, Void>() {

			int hundreds, tens, ones;
			boolean isHundredsChanged;
			boolean isTensChanged;
			boolean isOnesChanged;

			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected Void doInBackground(Void... params) {
				mAllProgress = time;
				setProgress(mAllProgress);
				hundreds = respValue / 100;
				tens = (respValue-hundreds*100) / 10;
				ones = respValue-hundreds*100 - tens*10;
				isHundredsChanged = !String.valueOf(hundreds).equals(mTvRespNumber0.getText());
				isTensChanged = !String.valueOf(tens).equals(mTvRespNumber1.getText());
				isOnesChanged = !String.valueOf(ones).equals(mTvRespNumber2.getText());
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				mTvRespNumber0.setText(String.valueOf(hundreds));
				mTvRespNumber1.setText(String.valueOf(tens));
				mTvRespNumber2.setText(String.valueOf(ones));
			}
		}.execute();
	}

	/**
	 * Needs setOnDialogListener to have been called first, since the listener is invoked without a
	 * null check.
	 */
	public void showHelpDialog(SurfaceView cameraPreview) {
		final SurfaceView surfaceView = cameraPreview;
		mGuideDialog = new GuideDialog(mContext, R.style.FullHeightDialog);
		mGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clearing the reference makes isHelpDialogShow return false once the dialog is
				// gone.
				mGuideDialog = null;
				// The camera is re-bound to the preview and restarted only when a CameraManager
				// exists, and only then is the hidden state reported.
				if(mCameraManager != null){
					mCameraManager.setCamera(surfaceView);
					mCameraManager.start();
					mDialogListener.onDialogVisiableChange(false);
				}
			}
		});
		mGuideDialog.show();
		mDialogListener.onDialogVisiableChange(true);
		if(mCameraManager != null){
			mCameraManager.stop();
		}
		// mWeatherChange is a one-shot flag from setWeatherChangeLayoutParams. Whichever of
		// showHelpDialog or initBitmap runs first consumes and clears it.
		if(mWeatherChange){
			mHandler.sendEmptyMessageDelayed(MSG_GET_PARAMS, 100);
			mWeatherChange = false;
		}
	}
	
	public void initBitmap() {
		if(mCameraManager != null){
			mCameraManager.stop();
		}
		if(mWeatherChange){
			mHandler.sendEmptyMessageDelayed(MSG_GET_PARAMS, 200);
			mWeatherChange = false;
		}
	}
	/**
	 * 获取Android屏幕相关属性。
	 * */
	public void getAndroiodScreenProperty()
    {
          WindowManager wm = (WindowManager) 
            mContext.getSystemService(Context.WINDOW_SERVICE);
 
          DisplayMetrics dm = new DisplayMetrics();
 
          wm.getDefaultDisplay().getMetrics(dm);    // 获取屏幕分辨率
          
          int widthPixels = dm.widthPixels;         // 屏幕宽度(像素)
 
          int heightPixels = dm.heightPixels;       // 屏幕高度(像素)
 
          float density = dm.density;               // 屏幕密度(0.75 / 1.0 / 1.5)
 
          // dp is pixels divided by density, for example 1080 px at density 3.0 gives 360 dp.
          int screenWidth = (int) (widthPixels / density);  // 屏幕宽(dp)
 
          int screenHeight = (int) (heightPixels / density);// 屏幕高(dp)

          String tag = "getAndroiodScreenProperty ";
          LogUtlis.logInfo(TAG, tag + "屏幕宽度（像素）："+ widthPixels);
          LogUtlis.logInfo(TAG, tag + "屏幕高度（像素）："+ heightPixels);
          LogUtlis.logInfo(TAG, tag + "屏幕密度（0.75 / 1.0 / 1.5）："+ density);
          LogUtlis.logInfo(TAG, tag + "屏幕宽度（dp）："+ screenWidth);
          LogUtlis.logInfo(TAG, tag + "屏幕高度（dp）："+ screenHeight); 
    }
	/**
	 * Decodes at the progress view's current size, which is 0 before that view has been laid out.
	 */
	public Bitmap getProgressBitmap(int oldProgress){
		return decodeSampledBitmapFromResource(getResources(), progressBitmap[oldProgress-1], mProgressValueView.getWidth(), mProgressValueView.getHeight());
	}
	
	public boolean isHelpDialogShow() {
		if (mGuideDialog != null && mGuideDialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * Posts a redraw only when the step changes, so repeated calls with the same time send one
	 * message.
	 */
	private void setProgress(int progress) {
		if (mOldProgress != progress) {
			mOldProgress = progress;
			mHandler.sendEmptyMessage(MSG_SET_PROGRESS);
		}
	}

	public void checkFinish() {

	}

	/**
	 * Puts the placeholder string into all six digits in the disabled color and clears the images.
	 * Resetting mOldProgress to 0 makes the next nonzero progress redraw.
	 */
	public void checkNotStart() {
		mTvHeartNumber0.setTextColor(mDefaultDisableColor);
		mTvHeartNumber1.setTextColor(mDefaultDisableColor);
		mTvHeartNumber2.setTextColor(mDefaultDisableColor);
		mTvRespNumber0.setTextColor(mDefaultDisableColor);
		mTvRespNumber1.setTextColor(mDefaultDisableColor);
		mTvRespNumber2.setTextColor(mDefaultDisableColor);
		mTvHeartNumber0.setText(mDefaultHeartString);
		mTvHeartNumber1.setText(mDefaultHeartString);
		mTvHeartNumber2.setText(mDefaultHeartString);
		mTvRespNumber0.setText(mDefaultHeartString);
		mTvRespNumber1.setText(mDefaultHeartString);
		mTvRespNumber2.setText(mDefaultHeartString);
		mValueNumView.setBackgroundResource(R.drawable.value_number_disable_bg);
		mProgressValueView.setBackgroundDrawable(null);
		mProgressValueView.setImageDrawable(null);
		mRespValue.setImageDrawable(null);
		mHeartValue.setImageDrawable(null);
		mHeartProgress = 0;
		mRespProgress = 0;
		mOldProgress = 0;
	}

	/**
	 * Shows the placeholder in the heart and respiration colors but leaves the images and progress
	 * counters untouched.
	 */
	public void checkStart() {
		mTvHeartNumber0.setTextColor(mDefaultHeartColor);
		mTvHeartNumber1.setTextColor(mDefaultHeartColor);
		mTvHeartNumber2.setTextColor(mDefaultHeartColor);
		mTvRespNumber0.setTextColor(mDefaultRespColor);
		mTvRespNumber1.setTextColor(mDefaultRespColor);
		mTvRespNumber2.setTextColor(mDefaultRespColor);
		mTvHeartNumber0.setText(mDefaultHeartString);
		mTvHeartNumber1.setText(mDefaultHeartString);
		mTvHeartNumber2.setText(mDefaultHeartString);
		mTvRespNumber0.setText(mDefaultHeartString);
		mTvRespNumber1.setText(mDefaultHeartString);
		mTvRespNumber2.setText(mDefaultHeartString);
		mValueNumView.setBackgroundResource(R.drawable.value_number_enable_bg);
	}

	public void setOnDialogListener(onDialogListener onDialogListener) {
		mDialogListener = onDialogListener;
	}

	public CameraManager getmCameraManager() {
		return mCameraManager;
	}

	public void setmCameraManager(CameraManager mCameraManager) {
	}

	/**
	 * Plays sound index 1 at full volume off the UI thread and stores the shared SoundManager that
	 * MSG_STOP_SOUND later uses.
	 */
	private class HeartPlaySoundTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... v) {
			mSoundManager = SoundManager.getInstance();
			mSoundManager.playSound(HEART_SOUND_INDEX, 1.0f);
			return null;
		}

	}

	public void heartAnim(int state){
		
	}

	/**
	 * state must be 1 or 2 to index mRespCache. State 2 raises an alpha below 100 to 255, and any
	 * other state drops an alpha above 100 to 1, so the image jumps between visible and nearly
	 * hidden.
	 */
	public void respAnim(int state){
		if(state == 2) {
			if (respAlpha < 100){
				respAlpha = 255;
			}
		}
		else {
			if (respAlpha > 100){
				respAlpha = 1;
			}
		}
		mRespValue.setAlpha(respAlpha);
		mRespValue.setImageBitmap(mRespCache[state - 1]);
	}

	/**
	 * Steps alpha by 25 per call and clamps it: state 0 fades down to 0, any other state fades up
	 * to 255, so a full fade from 255 takes 11 calls.
	 */
	public void respAlpha(int state){
		Log.d("Alpha",Integer.toString(respAlpha));
		if (state == 0) {
			respAlpha -= 25;
			if(respAlpha < 0) respAlpha = 0;
			mRespValue.setAlpha(respAlpha);
		}
		else {
			respAlpha += 25;
			if (respAlpha > 255) respAlpha = 255;
			mRespValue.setAlpha(respAlpha);
		}
	}

	/**
	 * RGB_565 uses two bytes per pixel. A failure to open or close the raw resource stream returns
	 * null rather than throwing.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try (InputStream in = res.openRawResource(resId)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Doubles the factor while both halved sides still exceed the request. For a 1000x800 image
	 * and a 200x200 request, the halves 500x400 give 2, then 250x200 stops because 200 is not
	 * above 200.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while (halfHeight / inSampleSize > reqHeight
					&& halfWidth / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
