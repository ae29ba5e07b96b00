// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): pull down to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

// Hosts one content child. A drag that the content cannot follow (down at its top, up at its end) moves the
// content by half the finger's travel; let go once it has moved TRIGGER_DP (100 dp of finger travel) and the listener is called.
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 50;

    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final int touchSlop;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 neither

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // A pull takes the gesture from the content (which gets a cancel); any other touch goes on to the content.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean wasPulling = dragging != 0;
        if (track(event)) {
            if (!wasPulling) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    // Returns whether the gesture is a pull of this layout.
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragging == 0) {
                    dragging = direction(dy);
                }
                if (dragging != 0) {
                    moveContent(dragging > 0 ? Math.max(0, dy) : Math.min(0, dy));
                }
                return dragging != 0;
            case MotionEvent.ACTION_UP:
                return release(event.getY() - downY);
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                moveContent(0);
                return false;
            default:
                return dragging != 0;
        }
    }

    private int direction(float dy) {
        if (Math.abs(dy) <= touchSlop || getChildCount() == 0) {
            return 0;
        }
        View target = getChildAt(0);
        View scrolling = findScrolling(target);
        if (scrolling != null) {
            target = scrolling;
        }
        if (dy > 0 && enableRefresh && !refreshing && !loading && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && !noMoreData && !refreshing && !loading && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private boolean release(float dy) {
        if (dragging == 0) {
            dragging = direction(dy);
        }
        int pulled = dragging;
        dragging = 0;
        moveContent(0);
        if (pulled == 0 || listener == null
                || Math.abs(dy) / 2 < TRIGGER_DP * getResources().getDisplayMetrics().density) {
            return pulled != 0;
        }
        if (pulled > 0) {
            refreshing = true;
            noMoreData = false;
            listener.onRefresh(this);
        } else {
            loading = true;
            listener.onLoadMore(this);
        }
        return true;
    }

    private void moveContent(float dy) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(dy / 2);
        }
    }

    // The scrolling view inside the content (or the content itself), or null when there is none.
    private static View findScrolling(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
