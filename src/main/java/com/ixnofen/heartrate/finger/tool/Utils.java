/*
 * Static helpers for the finger check: state and preference-key constants, a progress-icon lookup,
 * AsyncTask cancellation, and a crop, subsample and rotate copy of a YUV420 semi-planar frame. The
 * members share no mutable state and can be called in any order. Only resizeRotate touches frame
 * data, and it writes dst sequentially from index 0.
 */
package com.ixnofen.heartrate.finger.tool;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnofen.heartrate.finger.R;

public final class Utils {
    public static final String SHAREPREFERENCE_KEY = "setting_sound";
    public static final String SOUND_KEY = "sound";
    public static final int STATE_CHECK_FINISH = 2;
    public static final int STATE_IN_CHECK = 1;
    public static final int STATE_NO_FINGER = 0;

    /**
     * Logs progress, then returns the same mipmap resource for every value, because the switch
     * holds only a default branch.
     */
    public static int getProgressDrawable(int progress) {
        Log.d("Utils", "getProgressDrawable---progress = " + progress);
        switch (progress) {
            default:
                return R.mipmap.icon_detect_progress;
        }
    }

    /**
     * Calls cancel only on a task that is non-null and not FINISHED, so null input does nothing
     * and a PENDING or RUNNING task is cancelled.
     */
    private static void cancelTask(AsyncTask<?, ?, ?> asyncTask, boolean mayInterruptIfRunning) {
        if (!(asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED)) {
            asyncTask.cancel(mayInterruptIfRunning);
        }
    }

    /**
     * Passes mayInterruptIfRunning as true, so a running worker thread is also interrupted.
     */
    public static void cancelTaskInterrupt(AsyncTask<?, ?, ?> asyncTask) {
        cancelTask(asyncTask, true);
    }

    /**
     * Copies a cropped, subsampled region of a YUV420 semi-planar frame into dst:
     * first the luma samples, then the interleaved chroma pairs, ordered by the
     * given rotation (0, 90 or 270). Other rotations leave dst untouched.
     */
    public static void resizeRotate(byte[] src, byte[] dst, int width, int height, int rotation, int xStart, int xEnd,
            int xStep, int yStart, int yEnd, int yStep) {
        // The chroma plane starts right after width*height luma bytes, and every chroma index
        // below adds this offset.
        int frameSize = height * width;
        int out = 0;
        // Walks columns left to right. For each column x it emits the luma pairs (x,y) and (x,y+1)
        // down the rows, then the same pairs for column x+1. Example: xStart 0, xEnd 4, xStep 2,
        // yStart 0, yEnd 4 and yStep 2 give x values 0 and 2 and y values 0 and 2, which is 16
        // luma bytes.
        if (rotation == 90) {
            for (int x = xStart; x < xEnd; x += xStep) {
                for (int y = yStart; y < yEnd; y += yStep) {
                    int index = width * y + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + width];
                }
                for (int y = yStart; y < yEnd; y += yStep) {
                    int index = width * y + x + 1;
                    dst[out++] = src[index];
                    dst[out++] = src[index + width];
                }
            }
            for (int x = xStart; x < xEnd; x += xStep) {
                // Chroma rows number half the luma rows, so y runs from yStart/2 to yEnd/2 in
                // steps of yStep/2, and yStep must be at least 2 to keep that step positive. Each
                // step copies the interleaved pair at x and x+1.
                for (int y = yStart / 2; y < yEnd / 2; y += yStep / 2) {
                    int index = width * y + frameSize + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + 1];
                }
            }
        } else if (rotation == 270) {
            // Starts at the last grid column, walks back and emits column x+1 before x. With
            // xStart 0, xEnd 5 and xStep 2, xLast is 3, so columns 3 and 1 are visited, while
            // rotation 90 visits 0, 2 and 4.
            int xLast = xEnd - xStep;
            for (int x = xLast; x >= xStart; x -= xStep) {
                for (int y = yStart; y < yEnd; y += yStep) {
                    int index = width * y + x + 1;
                    dst[out++] = src[index];
                    dst[out++] = src[index + width];
                }
                for (int y = yStart; y < yEnd; y += yStep) {
                    int index = width * y + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + width];
                }
            }
            for (int x = xLast; x >= xStart; x -= xStep) {
                for (int y = yStart / 2; y < yEnd / 2; y += yStep / 2) {
                    int index = width * y + frameSize + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + 1];
                }
            }
        } else if (rotation == 0) {
            // Keeps row order. For each row y it copies the pairs (x, x+1) from row y, then the
            // same pairs from row y+1.
            for (int y = yStart; y < yEnd; y += yStep) {
                for (int x = xStart; x < xEnd; x += xStep) {
                    int index = width * y + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + 1];
                }
                for (int x = xStart; x < xEnd; x += xStep) {
                    int index = width * y + x;
                    dst[out++] = src[index + width];
                    dst[out++] = src[index + 1 + width];
                }
            }
            for (int y = yStart / 2; y < yEnd / 2; y += yStep / 2) {
                for (int x = xStart; x < xEnd; x += xStep) {
                    int index = width * y + frameSize + x;
                    dst[out++] = src[index];
                    dst[out++] = src[index + 1];
                }
            }
        }
    }
}
