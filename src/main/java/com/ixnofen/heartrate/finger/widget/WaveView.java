/*
 * Shows a finger heart-rate measurement view made of a transparent SurfaceView drawn on top of the
 * window, a result view, and a help message with an icon. Callers queue samples through
 * checkInProgress or add into a shared list. checkStart launches a DrawThread that, every 42 ms,
 * moves the queued samples into a 60-slot ring buffer and redraws a smoothed curve scaled between
 * the buffer's min and max. checkFinish stops drawing, swaps the surface for the result view,
 * turns heart and respiration rates into text, and posts the numbers to the result view after 500
 * ms. Every access to the list synchronizes on it, and isDrawing together with the drawThread
 * reference ends the loop.
 */
package com.ixnofen.heartrate.finger.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.util.LogUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 绘制心率曲线
 */
public class WaveView extends LinearLayout implements RoundAnimationView.onDialogListener,
        SurfaceHolder.Callback, Runnable {
    private static String TAG = "WaveView";
    private ImageView mHelpMessageIcon;
    private TextView mTvHelpMessage;
    private ResultView mResultView;
    private SurfaceView mSurfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Written by add on the caller's thread and drained by DrawThread; every access synchronizes
     * on the list object itself.
     */
    private List<Float> inBuf;       //显示曲线缓冲区
    private Context mContext;

    /**
     * Incremented once for each out-of-range heart or respiration rate in getHeartResult and
     * getRespResult; nothing here resets it.
     */
    private int mHealthIndex = 0;//异常结果计数

    private String mHeartResult = null;
    private String mRespResult = null;
    /**
     * Set by checkStart and cleared by stopHeartDraw and stop; DrawThread checks it before each
     * pass.
     */
    private boolean isDrawing = false;

    /**
     * Length of the ring buffer and number of horizontal steps across the surface width.
     */
    private int num = 60;           //采样点个数
    /**
     * A running DrawThread compares itself with this field on every pass, so a thread replaced by
     * a newer checkStart exits.
     */
    private volatile DrawThread drawThread = null;
    /**
     * checkInProgress refreshes the help prompt only when the incoming state differs from this.
     */
    private int mOldState;          //上一次测量状态

    private int mHeartValue;
    private int mRespValue;
    private boolean mCanSave;

    public WaveView(Context context) {
        super(context);
        inBuf = new ArrayList<Float>();
        this.mContext = context;
        initView();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inBuf = new ArrayList<Float>();
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the layout's children its own, so the findViewById
        // calls below find them.
        inflater.inflate(R.layout.wave_view_layout, this, true);
        mSurfaceView = (SurfaceView) findViewById(R.id.wave_surface_View);
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        // Drawing on top with a transparent pixel format lets cleared pixels show whatever lies
        // behind the curve.
        mSurfaceView.setZOrderOnTop(true);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mSurfaceView.getHolder().addCallback(this);
        surfaceHolder = mSurfaceView.getHolder();
        mResultView = (ResultView) findViewById(R.id.result_view);
        mTvHelpMessage = (TextView) findViewById(R.id.help_message);
        mHelpMessageIcon = (ImageView) findViewById(R.id.help_message_icon);

    }

    @Override
    public void run() {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The check_result format receives the heart text first and the respiration text second.
     */
    private String getCheckRsult(String heart, String resp) {
        return getResources().getString(R.string.check_result, heart, resp);
    }

    /**
     * 表示手指没放上去，或者手机晃动的时候
     */
    public void checkNotStart() {
        mSurfaceView.setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.GONE);
        mTvHelpMessage.setText(R.string.help_message_no_finger);
        mHelpMessageIcon.setImageResource(R.mipmap.help_message_icon_no_finger);
        // Resetting to 0 makes the next checkInProgress with state 1 count as a change and show
        // the in-check prompt.
        mOldState = 0;
    }

    /**
     * 测量过程中添加数据点并更新提示
     *
     * @param state state=1 手机在检测状态，其它状态显示未放手指提示
     */
    public void checkInProgress(float point, int state) {
        LogUtlis.logInfo(TAG, "checkInProgress point=" + point);
        LogUtlis.logInfo(TAG, "checkInProgress state=" + state);
        // The sample is queued whatever the state is.
        add(point);
        // Any state other than 1 keeps these defaults; for example, going from state 1 to state 2
        // shows the no-finger prompt and stores 2.
        int helpIcon = R.mipmap.help_message_icon_no_finger;
        int helpMessage = R.string.help_message_no_finger;

        if (mOldState != state) {
            if (state != 0) {
                if (1 == state) {
                    helpIcon = R.mipmap.help_message_icon_in_check;
                    helpMessage = R.string.help_message_in_check;
                }
            }
            mTvHelpMessage.setText(helpMessage);
            mHelpMessageIcon.setImageResource(helpIcon);
            mOldState = state;
        }
    }

    /**
     * heart 心率 resp 呼吸率
     *
     * @param heart
     * @param resp
     */
    public void checkFinish(int heart, int resp) {
        // Ends the drawing loop before the surface is hidden.
        stopHeartDraw();
        mSurfaceView.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        // Both classifiers also bump mHealthIndex for out-of-range values.
        mHeartResult = getHeartResult(heart);
        mRespResult = getRespResult(resp);
        mTvHelpMessage.setText(getCheckRsult(mHeartResult, mRespResult));
        mHelpMessageIcon.setImageResource(R.mipmap.help_message_icon_check_finish);
        // The heart rate travels in arg1 and respiration in arg2; the handler applies them 500 ms
        // later.
        Message mess = new Message();
        mess.what = 0;
        mess.arg1 = heart;
        mess.arg2 = resp;
        mHandler.sendMessageDelayed(mess, 500); // 延时调用方法

        this.mHeartValue = heart;
        this.mRespValue = resp;
        this.mCanSave = true;


    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructed this view; it
     * ignores what and forwards arg1 and arg2 to the result view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mResultView.changeValue(msg.arg1, msg.arg2); // 更新界面UI
        }

    }; // 初始化Handler对象


    /**
     * 初始化波形
     */
    public void checkStart() {
        // Clears the queue and flag of any previous run; the old thread then sees drawThread
        // replaced and exits.
        stopHeartDraw();
        // The size is captured once here, so later size changes of the surface are not followed by
        // this thread.
        float xLen = mSurfaceView.getWidth();
        float yLen = mSurfaceView.getHeight();
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2.5f);
        mPaint.setColor(mContext.getResources().getColor(R.color.text_color_white));
        // Set before start so the new thread's first loop check passes.
        isDrawing = true;
        drawThread = new DrawThread(mSurfaceView, mPaint, num, xLen, yLen);
        drawThread.start();

    }

    /**
     * 结束绘制波形
     */
    public void stopHeartDraw() {
        // Only clears while drawing, so samples added while stopped stay queued and are drained
        // into the next thread's ring.
        if (isDrawing) {
            isDrawing = false;
            synchronized (inBuf) {
                inBuf.clear();
            }
        }

    }

    @Override
    public void onDialogVisiableChange(boolean isShow) {
        // INVISIBLE hides the help text and icon while a dialog shows but keeps their layout
        // space.
        if (isShow) {
            mTvHelpMessage.setVisibility(View.INVISIBLE);
            mHelpMessageIcon.setVisibility(View.INVISIBLE);
        } else {
            mTvHelpMessage.setVisibility(View.VISIBLE);
            mHelpMessageIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Owns a ring buffer and repeatedly redraws it onto the surface until isDrawing clears or
     * another thread takes its place.
     */
    class DrawThread extends Thread {
        SurfaceView sfv;
        float xLen, yLen;   //Surface的宽/高
        Paint mPaint;
        int num;            //采样点个数
        float[] y_buf;      //Y轴数据缓冲区
        /**
         * Next slot to write, which is also the oldest sample; the newest sample sits at
         * (y_buf_start + num - 1) % num.
         */
        int y_buf_start = 0;

        public DrawThread(SurfaceView sfv, Paint mPaint, int num,
                          float xLen, float yLen) {
            this.sfv = sfv;
            this.mPaint = mPaint;
            this.num = num;
            this.xLen = xLen;
            this.yLen = yLen;
            y_buf = new float[num];

        }

        @Override
        public void run() {
            // isDrawing is cleared from outside by stopHeartDraw or stop, and a later checkStart
            // replaces drawThread; the loop then ends and wipes the surface once.
            while (isDrawing && drawThread == this) {
                try {
                    //程序睡眠42ms
                    sleep(42);
                    // Copying and clearing under the lock keeps add blocked only briefly; the
                    // drawing itself happens after the lock is released.
                    synchronized (inBuf) {

                        LogUtlis.logInfo(TAG, "surfaceCreated inbuf size=" + Integer.toString(inBuf.size()));

                        if (inBuf.size() != 0) {
                            for (int i = 0; i < inBuf.size(); i++) {
                                y_buf[y_buf_start] = inBuf.get(i);
                                // Writes wrap around, so with num 60 a burst of 70 queued samples
                                // leaves only the last 60.
                                y_buf_start = (y_buf_start + 1) % num;
                            }
                            inBuf.clear();
                        }
                    }
                    // Redraws even when no new sample arrived.
                    simpleDraw(y_buf);
                } catch (InterruptedException e) {
                    // An interruption is only printed; the loop goes on while isDrawing holds.
                    e.printStackTrace();
                }

            }
            clear();
        }

        public void clear() {
            if (sfv == null) {
                return;
            }
            // lockCanvas returns null when the surface isn't available; drawColor then throws, the
            // catch swallows it, and the null check skips the unlock.
            Canvas canvas = sfv.getHolder().lockCanvas();
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } catch (Exception e) {

            } finally {
                if (canvas != null) {
                    sfv.getHolder().unlockCanvasAndPost(canvas);
                }

            }


        }

        public void simpleDraw(float[] buf_y) {
            Canvas canvas = sfv.getHolder().lockCanvas();//获取画布
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Taken over the whole ring, including the zero slots left from array creation
                // until num samples have arrived.
                float max = getMax(buf_y);  //本轮数据的最大值
                float min = getMin(buf_y);  //本轮数据的最小值

                float curX;     //当前绘制点的X坐标
                float lastY;    //最新数据点的Y坐标
                // Width of one sample step, for example 600 px / 60 = 10 px.
                float mShowxLen = xLen / num;
                float rat_y;    //计算Y轴坐标与数据大小的比例
                if (min != max) {
                    // Maps the data range onto 4/5 of the height after a 1/10 offset; with yLen
                    // 200, min 0 and max 50, rat_y is 3.2, so 50 lands at y 180 and 0 at y 20
                    // (larger values sit lower on the canvas).
                    rat_y = (yLen * 4) / (5 * (max - min));
                    // Starts at the right edge with the newest sample and walks left toward older
                    // ones.
                    curX = xLen;
                    lastY = yLen / 10 + (buf_y[(y_buf_start + num - 1) % num] - min) * rat_y;
                    Path p = new Path();
                    p.moveTo(curX, lastY);
                    // Each pass consumes two samples as one quadratic segment, with i - 1 as the
                    // control point and i - 2 as the end; with num 60, i runs 59, 57, …, 1 for 30
                    // passes and ends at x = 0. x1 and y1 are only logged.
                    for (int i = num - 1; i > 0; ) {
                        float x1 = curX;
                        float y1 = yLen / 10 + (buf_y[(y_buf_start + i) % num] - min) * rat_y;
                        float x2 = curX - mShowxLen;
                        float y2 = yLen / 10 + (buf_y[(y_buf_start + i - 1) % num] - min) * rat_y;
                        float x3 = x2 - mShowxLen;
                        // On the last pass (i 1) there is no older sample than i - 1, so the
                        // curve ends on the oldest one.
                        float y3 = yLen / 10 + (buf_y[(y_buf_start + Math.max(i - 2, 0)) % num] - min) * rat_y;
                        curX = x3;
                        i -= 2;
                        p.quadTo(x2, y2, x3, y3);
                        StringBuffer sb = new StringBuffer();
                        sb.append("(").append(x1).append(",")
                                .append(y1).append(")")
                                .append("--")
                                .append("(").append(x2).append(",")
                                .append(y2).append(")")
                                .append("--")
                                .append("(").append(x3).append(",")
                                .append(y3).append(")");

                        LogUtlis.logInfo(TAG, "simpleDraw x1y1x2y2x3y3=" + sb.toString());

                    }
                    canvas.drawPath(p, mPaint);

                } else {
                    // Reached when every sample is equal, such as all zeros before any data; a
                    // flat line is drawn at mid-height.
                    canvas.drawLine(0, yLen / 2, mShowxLen * num, yLen / 2, mPaint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    sfv.getHolder().unlockCanvasAndPost(canvas);
                }
            }

        }

        private void turnBezierLine(float[] buf_y, int i, float x1, float y1, float x2, float y2, float x3) {
            ArrayList<PointF> drawPointList = new ArrayList<PointF>();
            for (int n = num - 1; n > 0; n -= 2) {

                float x4 = buf_y[(y_buf_start + n) % num];
                float y4 = yLen;
                float x5 = buf_y[(y_buf_start + n - 1) % num];
                float y5 = yLen;
                float x6 = buf_y[(y_buf_start + n - 1) % num];
                float y6 = yLen;


            }
        }

        /**
         * The starting value caps the result, so if every sample exceeds 1000, 1000 is returned;
         * getMax likewise never returns less than -1000.
         */
        public float getMin(float[] buf) {
            int len = buf.length;
            float min = 1000;
            for (int i = 0; i < len; i++) {
                if (buf[i] < min) {
                    min = buf[i];
                }
            }
            return min;
        }

        public float getMax(float[] buf) {
            int len = buf.length;
            float max = -1000;
            for (int i = 0; i < len; i++) {
                if (buf[i] > max) {
                    max = buf[i];
                }
            }
            return max;
        }

        private double degreeToRad(double degree) {
            return degree * Math.PI / 180;
        }

    }


    /**
     * Below 60 is slow, above 90 is fast, and 60 through 90 inclusive is normal; for example, 95
     * yields the fast text and adds one to mHealthIndex.
     */
    private String getHeartResult(int mHeartRate) {
        String mHeartResult = null;
        if (mHeartRate < 60) {
            mHeartResult = getResources().getString(R.string.a_little_slow);
            mHealthIndex++;

        } else if (mHeartRate > 90) {
            mHeartResult = getResources().getString(R.string.a_little_fast);
            mHealthIndex++;
        } else {
            mHeartResult = getResources().getString(R.string.normal);

        }
        return mHeartResult;
    }

    /**
     * The normal band for respiration is 12 through 20 inclusive; values outside it add one to
     * mHealthIndex.
     */
    private String getRespResult(int mRespRate) {
        String mRespResult = null;
        if (mRespRate < 12) {
            mRespResult = getResources().getString(R.string.a_little_slow);
            mHealthIndex++;

        } else if (mRespRate > 20) {
            mRespResult = getResources().getString(R.string.a_little_fast);
            mHealthIndex++;
        } else {
            mRespResult = getResources().getString(R.string.normal);

        }
        return mRespResult;
    }


    /**
     * Unlike stopHeartDraw, this clears the queue even when nothing is drawing.
     */
    public void stop() {
        isDrawing = false;
        synchronized (inBuf) {
            inBuf.clear();
        }

    }

    /**
     * Wipes the given surface to transparent; it handles a null canvas the same way
     * DrawThread.clear does.
     */
    public void clear(SurfaceView sfv) {
        Canvas canvas = sfv.getHolder().lockCanvas();

        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        } catch (Exception e) {

        } finally {
            if (canvas != null) {
                sfv.getHolder().unlockCanvasAndPost(canvas);
            }
        }


    }

    /**
     * May be called from any thread; the lock is shared with DrawThread's drain step.
     */
    public void add(float y) {
        synchronized (inBuf) {
            inBuf.add(y);
        }
    }


}
