package com.ixnofen.heartrate.finger.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixnofen.heartrate.finger.R;

/**
 * A drawer over its own area: the first child is the handle, the second the content. A tap on the
 * handle slides the content in from the edge set by app:direction (bottomToTop: closed, only the
 * handle shows, on the bottom edge; open, the handle is on top and the content under it), or out
 * again. The listeners hear of it when the slide ends.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
    private static final int TOP_TO_BOTTOM = 0;
    private static final int BOTTOM_TO_TOP = 1;
    private static final int RIGHT_TO_LEFT = 3;
    private static final int SLIDE_MILLIS = 250;

    private final int mDirection;
    private View mHandle;
    private View mContent;
    private boolean mOpened;
    private boolean mSliding;
    private OnDrawerOpenListener mOnDrawerOpenListener;
    private OnDrawerCloseListener mOnDrawerCloseListener;

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        mDirection = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, BOTTOM_TO_TOP);
        a.recycle();
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        mOnDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        mOnDrawerCloseListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = getChildAt(0);
        mContent = getChildAt(1);
        mContent.setVisibility(GONE);
        mHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                slide();
            }
        });
    }

    private boolean vertical() {
        return mDirection == TOP_TO_BOTTOM || mDirection == BOTTOM_TO_TOP;
    }

    /**
     * The content comes in from the bottom or the right edge (the handle leads it).
     */
    private boolean fromEnd() {
        return mDirection == BOTTOM_TO_TOP || mDirection == RIGHT_TO_LEFT;
    }

    /**
     * How far both children move along the slide axis from open to closed: the content's length,
     * toward the edge the content comes from.
     */
    private int closedShift() {
        int length = vertical() ? mContent.getMeasuredHeight() : mContent.getMeasuredWidth();
        return fromEnd() ? length : -length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
        int contentWidth = vertical() ? width : width - mHandle.getMeasuredWidth();
        int contentHeight = vertical() ? height - mHandle.getMeasuredHeight() : height;
        mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place();
    }

    /**
     * Lays the handle and the content side by side along the slide axis, shifted out by
     * closedShift() while closed; the handle comes first where the content slides in from the
     * bottom or the right.
     */
    private void place() {
        int shift = mOpened ? 0 : closedShift();
        int handleLength = vertical() ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
        int contentLength = vertical() ? mContent.getMeasuredHeight() : mContent.getMeasuredWidth();
        int handleAt = shift + (fromEnd() ? 0 : contentLength);
        int contentAt = shift + (fromEnd() ? handleLength : 0);
        if (vertical()) {
            int left = (getWidth() - mHandle.getMeasuredWidth()) / 2;
            mHandle.layout(left, handleAt, left + mHandle.getMeasuredWidth(), handleAt + handleLength);
            mContent.layout(0, contentAt, mContent.getMeasuredWidth(), contentAt + contentLength);
        } else {
            int top = (getHeight() - mHandle.getMeasuredHeight()) / 2;
            mHandle.layout(handleAt, top, handleAt + handleLength, top + mHandle.getMeasuredHeight());
            mContent.layout(contentAt, 0, contentAt + contentLength, mContent.getMeasuredHeight());
        }
    }

    /**
     * Slides both children by the content's length, then lays them out in the new state and tells
     * the listener. Taps during a slide are ignored.
     */
    private void slide() {
        if (mSliding) {
            return;
        }
        mSliding = true;
        final boolean open = !mOpened;
        mContent.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, open ? -closedShift() : closedShift());
        animator.setDuration(SLIDE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translate((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSliding = false;
                mOpened = open;
                translate(0);
                place();
                if (open) {
                    if (mOnDrawerOpenListener != null) {
                        mOnDrawerOpenListener.onDrawerOpened();
                    }
                } else {
                    mContent.setVisibility(GONE);
                    if (mOnDrawerCloseListener != null) {
                        mOnDrawerCloseListener.onDrawerClosed();
                    }
                }
            }
        });
        animator.start();
    }

    private void translate(float distance) {
        if (vertical()) {
            mHandle.setTranslationY(distance);
            mContent.setTranslationY(distance);
        } else {
            mHandle.setTranslationX(distance);
            mContent.setTranslationX(distance);
        }
    }
}
