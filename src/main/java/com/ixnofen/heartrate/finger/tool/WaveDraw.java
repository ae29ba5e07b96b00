package com.ixnofen.heartrate.finger.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the scrolling pulse wave on a SurfaceView from a thread of its own: samples handed to add() are moved
 * every 42 ms into a ring of the last 60, scaled to the height and drawn as a curve, the newest at the right edge.
 * stop() ends the thread, which then clears the surface.
 */
public class WaveDraw {
    private static final int NUM = 60;          // samples across the width

    private final List<Float> inBuf = new ArrayList<Float>();
    private volatile boolean isStart = false;
    private volatile DrawThread drawThread;

    public void start(SurfaceView sfv, Paint paint, float width, float height) {
        synchronized (inBuf) {
            inBuf.clear();
        }
        isStart = true;
        drawThread = new DrawThread(sfv, paint, NUM, width, height);
        drawThread.start();
    }

    public boolean getIsStart() {
        return isStart;
    }

    public void stop() {
        isStart = false;
        synchronized (inBuf) {
            inBuf.clear();
        }
    }

    /**
     * Samples count only while drawing.
     */
    public void add(float y) {
        synchronized (inBuf) {
            if (isStart) {
                inBuf.add(y);
            }
        }
    }

    private class DrawThread extends Thread {
        SurfaceView sfv;
        float xLen, yLen;
        Paint mPaint;
        int num;
        float[] y_buf;
        /**
         * The next slot to write, which holds the oldest sample; the newest is at (y_buf_start + num - 1) % num.
         */
        int y_buf_start = 0;

        DrawThread(SurfaceView sfv, Paint mPaint, int num, float xLen, float yLen) {
            this.sfv = sfv;
            this.mPaint = mPaint;
            this.num = num;
            this.xLen = xLen;
            this.yLen = yLen;
            y_buf = new float[num];
        }

        @Override
        public void run() {
            // A later start() replaces this thread, so only one loop draws.
            while (isStart && drawThread == this) {
                try {
                    sleep(42);
                } catch (InterruptedException e) {
                    break;
                }
                synchronized (inBuf) {
                    for (int i = 0; i < inBuf.size(); i++) {
                        y_buf[y_buf_start] = inBuf.get(i);
                        y_buf_start = (y_buf_start + 1) % num;
                    }
                    inBuf.clear();
                }
                simpleDraw(y_buf);
            }
            if (drawThread == this) {
                clear();
            }
        }

        void clear() {
            // lockCanvas gives null while the surface is not ready.
            Canvas canvas = sfv.getHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            sfv.getHolder().unlockCanvasAndPost(canvas);
        }

        void simpleDraw(float[] buf_y) {
            Canvas canvas = sfv.getHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                float max = buf_y[0];
                float min = buf_y[0];
                for (float y : buf_y) {
                    max = Math.max(max, y);
                    min = Math.min(min, y);
                }
                float mShowxLen = xLen / num;
                if (min != max) {
                    // min..max spans 4/5 of the height, with a tenth as margin on each side.
                    float rat_y = (yLen * 4) / (5 * (max - min));
                    float curX = xLen;
                    Path p = new Path();
                    p.moveTo(curX, yLen / 10 + (buf_y[(y_buf_start + num - 1) % num] - min) * rat_y);
                    // Two samples per segment, walking left from the newest: the first is the control point.
                    for (int i = num - 1; i > 0; i -= 2) {
                        float x2 = curX - mShowxLen;
                        float y2 = yLen / 10 + (buf_y[(y_buf_start + i - 1) % num] - min) * rat_y;
                        float x3 = x2 - mShowxLen;
                        float y3 = yLen / 10 + (buf_y[(y_buf_start + i - 2 + num) % num] - min) * rat_y;
                        p.quadTo(x2, y2, x3, y3);
                        curX = x3;
                    }
                    canvas.drawPath(p, mPaint);
                } else {
                    canvas.drawLine(0, yLen / 2, mShowxLen * num, yLen / 2, mPaint);
                }
            } finally {
                sfv.getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }
}
