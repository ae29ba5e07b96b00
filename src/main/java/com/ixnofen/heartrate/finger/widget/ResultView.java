/*
 * Positions a heart-rate label and a respiration label along a horizontal scale by setting each
 * label's left margin. The scale is split into equal segments, eight for heart and seven for
 * respiration. The first segment covers values below the minimum, the middle segments cover the
 * normal range in fixed steps, and the last segment covers values above the maximum. changeValue
 * reads current view widths, so it yields useful positions only after layout has run.
 */
package com.ixnofen.heartrate.finger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.utils.XLog;

import java.math.BigDecimal;

public class ResultView extends LinearLayout {

    private static String TAG = ResultView.class.getSimpleName();
    private TextView mHeartTv, mRespTv;
    private int mResultWidth;
    private LinearLayout mResultLinearLayout;
    /**
     * Heart bounds are in the rate's own units, and the gap is the span of values covered by the
     * final segment.
     */
    private static int MIN_HEART = 50, MAX_HEART = 110, MAX_HEART_GAP = 20;
    private static int MIN_RESP = 10, MAX_RESP = 35, MAX_RESP_GAP = 10;
    private static int RESP_NUM = 7, HEART_NUM = 8;

    public ResultView(Context context) {
        super(context);
        init(context);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.result_view, this);
        mHeartTv = (TextView) findViewById(R.id.heart_tv);
        mRespTv = (TextView) findViewById(R.id.resp_tv);
        mResultLinearLayout = (LinearLayout) findViewById(R.id.result_linear);
    }

    public void changeValue(double heartValue, double respValue) {
        changeHeartValue(heartValue);
        changeRespValue(respValue);
    }

    private void changeHeartValue(double heartRate) {
        // The width is read on every call and is zero before layout, which would put the label at
        // the left edge.
        mResultWidth = mResultLinearLayout.getWidth();
        double margin_left = 0;
        int labelWidth = mHeartTv.getWidth();
        // Example: width 800 and rate 70 give 800/80 × 20 + 800/8 = 200 + 100 = 300. Ten units of
        // rate move the label by one segment.
        if (heartRate > 0 && heartRate < MIN_HEART) {
            margin_left = divide(mResultWidth, HEART_NUM * MIN_HEART, 2) * heartRate;
        } else if (heartRate >= MIN_HEART && heartRate <= MAX_HEART) {
            margin_left = divide(mResultWidth, HEART_NUM * 10, 2) * (heartRate - MIN_HEART) + divide(mResultWidth, HEART_NUM, 2);
        } else if (heartRate > MAX_HEART) {
            margin_left = divide(mResultWidth, HEART_NUM * MAX_HEART_GAP, 2) * (heartRate - MAX_HEART) + divide(mResultWidth, HEART_NUM, 2) * (HEART_NUM - 1);
        } else {
            // Zero or negative rates leave the label where it was.
            return;
        }
        XLog.d(TAG, "margin_left1111 = " + margin_left);
        // Past the scale's end, the label sits flush against the right edge. Otherwise, once the
        // margin exceeds the label width, the label's right edge is placed at the computed point;
        // a 100-wide label at 300 gets a margin of 200.
        if (margin_left <= 0) {
            margin_left = 0;
        } else if (margin_left >= mResultWidth) {
            margin_left = mResultWidth - labelWidth;
        } else if (margin_left > labelWidth) {
            margin_left -= labelWidth;
        }
        XLog.d(TAG, "margin_left2222 = " + margin_left);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, mHeartTv.getHeight());
        layoutParams.setMargins((int) margin_left, 0, 0, 0);
        mHeartTv.setLayoutParams(layoutParams);
    }

    private void changeRespValue(double respRate) {
        mResultWidth = mResultLinearLayout.getWidth();
        double margin = 0;
        int labelWidth = mRespTv.getWidth();
        if (respRate > 0 && respRate < MIN_RESP) {
            margin = divide(mResultWidth, RESP_NUM * MIN_RESP, 2) * respRate;
        } else if (respRate >= MIN_RESP && respRate <= MAX_RESP) {
            // Each five units of rate fill one segment, so 35 lands at 6/7 of the width, where the
            // top segment begins.
            margin = divide(mResultWidth, RESP_NUM * 5, 2) * (respRate - MIN_RESP) + divide(mResultWidth, RESP_NUM, 2);
        } else if (respRate > MAX_RESP) {
            margin = divide(mResultWidth, RESP_NUM * MAX_RESP_GAP, 2) * (respRate - MAX_RESP) + divide(mResultWidth, RESP_NUM, 2) * (RESP_NUM - 1);
        } else {
            return;
        }

        if (margin <= 0) {
            margin = 0;
        } else if (margin >= mResultWidth) {
            margin = mResultWidth - labelWidth;
        } else if (margin > labelWidth) {
            margin -= labelWidth;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, mHeartTv.getHeight());
        // The top margin equal to the heart label's height places this label below it, and the
        // heart label's height is also reused for this label's own height.
        layoutParams.setMargins((int) margin, mHeartTv.getHeight(), 0, 0);
        mRespTv.setLayoutParams(layoutParams);
    }

    public static double divide(double v1, double v2, int scale) {
        return divide(v1, v2, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    public static double divide(double v1, double v2, int scale, int round_mode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives BigDecimal the short decimal form, not the exact
        // binary expansion of the double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, round_mode).doubleValue();
    }
}
