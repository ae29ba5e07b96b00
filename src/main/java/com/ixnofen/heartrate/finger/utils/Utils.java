/*
 * Gathers shared constants for finger-check state and sound settings, a lookup from progress step
 * to drawable, a guarded AsyncTask cancel, and a routine that crops, samples and reorders a region
 * of a luma-plus-chroma frame.
 */
package com.ixnofen.heartrate.finger.utils;

import android.os.AsyncTask;

import com.ixnofen.heartrate.finger.R;

public final class Utils {

    /**
     * States run 0, 1, 2, each defined from the one before.
     */
    public static final int STATE_NO_FINGER = 0;
    public static final int STATE_IN_CHECK = STATE_NO_FINGER + 1;
    public static final int STATE_CHECK_FINISH = STATE_IN_CHECK + 1;

    public static final String SHAREPREFERENCE_KEY = "setting_sound";
    public static final String SOUND_KEY = "sound";

    public static int getProgressDrawable(int progress) {
        XLog.d("Utils", "getProgressDrawable---progress = " + progress);
        // Steps 1 to 10 map to progress_value_0 to progress_value_9, so 5 gives progress_value_4;
        // 0, negatives and values above 10 keep this default.
        int progressResId = R.drawable.progress_value_0;
        switch (progress) {
            case 1: {
                progressResId = R.drawable.progress_value_0;
            }
            break;
            case 2: {
                progressResId = R.drawable.progress_value_1;
            }
            break;
            case 3: {
                progressResId = R.drawable.progress_value_2;
            }
            break;
            case 4: {
                progressResId = R.drawable.progress_value_3;
            }
            break;
            case 5: {
                progressResId = R.drawable.progress_value_4;
            }
            break;
            case 6: {
                progressResId = R.drawable.progress_value_5;
            }
            break;
            case 7: {
                progressResId = R.drawable.progress_value_6;
            }
            break;
            case 8: {
                progressResId = R.drawable.progress_value_7;
            }
            break;
            case 9: {
                progressResId = R.drawable.progress_value_8;
            }
            break;
            case 10: {
                progressResId = R.drawable.progress_value_9;
            }
            break;
        }
        return progressResId;
    }

    public static void cancelTaskInterrupt(AsyncTask<?, ?, ?> task) {
        cancelTask(task, true);
    }

    private static void cancelTask(AsyncTask<?, ?, ?> task, boolean interrupt) {
        // Null and finished tasks are skipped; passing true lets AsyncTask interrupt the thread of
        // a task that is running.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(interrupt);
        }
    }

    /**
     * src holds width*height luma bytes followed by a plane of byte pairs whose rows are width
     * bytes long and cover half as many rows; dest gets the sampled luma, then the sampled pairs.
     * Sampling starts at xstart and ystart and steps by xunit and yunit, each step taking a 2x2
     * luma block and one pair, so yunit must be at least 2 or the pair loops never advance.
     * Example: 0 to 4 on both axes with units of 2 writes 16 luma bytes and 8 pair bytes, the
     * whole 4x4 region. Other rotation values leave dest untouched.
     */
    public static void resizeRotate(final byte[] src, final byte[] dest, final int width, final int height, final int rotation, final int xstart, final int xend, final int xunit, final int ystart, final int yend, final int yunit) {
        int refIndex = 0;
        int index = 0;
        if (rotation == 90) {
            // For 90, each sampled column is written as output rows: column i of every block from
            // top to bottom, then column i+1, which turns columns into rows.
            for (int i = xstart; i < xend; i += xunit) {
                for (int j = ystart; j < yend; j += yunit) {
                    refIndex = j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += width;
                    dest[index++] = src[refIndex];
                }
                for (int j = ystart; j < yend; j += yunit) {
                    refIndex = j * width + i + 1;
                    dest[index++] = src[refIndex];
                    refIndex += width;
                    dest[index++] = src[refIndex];
                }
            }
            // Pairs follow the same column order, one pair per block, in row steps of yunit/2.
            for (int i = xstart; i < xend; i += xunit) {
                for (int j = ystart / 2; j < yend / 2; j += yunit / 2) {
                    refIndex = width * height + j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += 1;
                    dest[index++] = src[refIndex];
                }
            }
        } else if (rotation == 270) {
            // For 270, columns run from right to left and column i+1 is written before column i,
            // so the output runs in the opposite direction from the 90 case.
            for (int i = xend - xunit; i >= xstart; i -= xunit) {
                for (int j = ystart; j < yend; j += yunit) {
                    refIndex = j * width + i + 1;
                    dest[index++] = src[refIndex];
                    refIndex += width;
                    dest[index++] = src[refIndex];
                }
                for (int j = ystart; j < yend; j += yunit) {
                    refIndex = j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += width;
                    dest[index++] = src[refIndex];
                }
            }
            for (int i = xend - xunit; i >= xstart; i -= xunit) {
                for (int j = ystart / 2; j < yend / 2; j += yunit / 2) {
                    refIndex = width * height + j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += 1;
                    dest[index++] = src[refIndex];
                }
            }
        } else if (rotation == 0) {
            // For 0, rows keep their order: row j of every block, then row j+1.
            for (int j = ystart; j < yend; j += yunit) {
                for (int i = xstart; i < xend; i += xunit) {
                    refIndex = j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += 1;
                    dest[index++] = src[refIndex];
                }
                for (int i = xstart; i < xend; i += xunit) {
                    refIndex = j * width + i;
                    dest[index++] = src[refIndex + width];
                    refIndex += 1;
                    dest[index++] = src[refIndex + width];
                }
            }
            for (int j = ystart / 2; j < yend / 2; j += yunit / 2) {
                for (int i = xstart; i < xend; i += xunit) {
                    refIndex = width * height + j * width + i;
                    dest[index++] = src[refIndex];
                    refIndex += 1;
                    dest[index++] = src[refIndex];
                }
            }
        }
    }
}
