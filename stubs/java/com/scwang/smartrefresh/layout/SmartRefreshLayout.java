// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, not
// served by any registry): wraps its one content child; pulling down while the content is at its
// top shows the header and, released past it, refreshes; pulling up at the content's end shows the
// footer and, released past it, loads more. finishRefresh/finishLoadMore hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Handles only a vertical pull on the one content child, and every offset change is applied at
 * once, where the library animates the header, footer and content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View content;
    private InternalClassics header;
    private InternalClassics footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private int state = IDLE;
    private float startY;
    private int pullDirection;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        header = replace(header, newHeader);
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        footer = replace(footer, newFooter);
    }

    private InternalClassics replace(InternalClassics old, InternalClassics view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(INVISIBLE);
        addView(view);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(exactWidth, free);
        }
        if (footer != null) {
            footer.measure(exactWidth, free);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = directionOf(ev.getY() - startY);
                if (pullDirection != 0) {
                    startY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (pullDirection == 0) {
                    // Nothing inside took the touch: start the pull here.
                    pullDirection = directionOf(dy);
                    if (pullDirection != 0) {
                        startY = ev.getY();
                    }
                    return true;
                }
                // Half the finger's travel, and never past the start the other way.
                offset = pullDirection > 0 ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2));
                if (offset > 0) {
                    header.onPulling(offset >= header.getMeasuredHeight());
                } else if (offset < 0) {
                    footer.onPulling(-offset >= footer.getMeasuredHeight());
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
        }
        return true;
    }

    private void release(boolean up) {
        pullDirection = 0;
        if (up && offset > 0 && offset >= header.getMeasuredHeight()) {
            state = REFRESHING;
            offset = header.getMeasuredHeight();
            header.onWorking();
            applyOffset();
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (up && offset < 0 && -offset >= footer.getMeasuredHeight()) {
            state = LOADING;
            offset = -footer.getMeasuredHeight();
            footer.onWorking();
            applyOffset();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            // The content jumps straight back to the start here, whereas the library animates it
            // back.
            offset = 0;
            applyOffset();
        }
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its end, else 0. */
    private int directionOf(float dy) {
        if (dy > touchSlop && header != null && !canScroll(content, -1)) {
            return 1;
        }
        if (dy < -touchSlop && footer != null && !canScroll(content, 1)) {
            return -1;
        }
        return 0;
    }

    /** Whether v, or a view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(Math.max(offset, 0));
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(offset, 0));
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The header is hidden at once on finish, without the library's closing animation.
        if (state == REFRESHING) {
            header.onFinish(success);
            state = IDLE;
            offset = 0;
            applyOffset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        if (state == LOADING) {
            footer.onFinish(success);
            state = IDLE;
            offset = 0;
            applyOffset();
        }
        return this;
    }
}
