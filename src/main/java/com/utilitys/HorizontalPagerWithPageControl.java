/*
 * Lays its children out edge to edge, each sized to the pager, and scrolls the whole group so that
 * one child fills the view. A drag scrolls directly under the finger. On release, snapToPage picks
 * the next, previous or same page, and a Scroller animates the rest, with computeScroll advancing
 * it each frame. currentPage is the shared state: layout restores it, snapping sets it, and
 * showCurrentPage colors the dots from addPagerControl to match.
 */
package com.utilitys;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Shows its child views as pages side by side, one at a time: a horizontal swipe moves one page
 * and snaps to it. addPagerControl() adds a row of dots under the pager that shows the current page.
 */
public class HorizontalPagerWithPageControl extends ViewGroup {

    private static final int CURRENT_DOT = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int OTHER_DOT = Color.rgb(0xBD, 0xBD, 0xBD);

    /**
     * Drives the snap animation; startDrag aborts it so a new touch takes over from wherever the
     * scroll currently is.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Index of the page shown or being snapped to, kept between 0 and childCount - 1 by
     * snapToPage.
     */
    private int currentPage;
    private float downX;
    /**
     * Scroll offset at finger-down. Each move is applied relative to it, not step by step, so
     * rounding does not add up.
     */
    private int downScrollX;
    private boolean dragging;
    private LinearLayout pageControl;

    public HorizontalPagerWithPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child gets exactly the pager's own size whatever the spec mode, so each page is
        // one full pager width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans x from i*width to (i+1)*width. For example, at a width of 480 pixels,
            // page 2 spans 960 to 1440.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // While a snap runs, the scroll is left to the animation; otherwise the view jumps to
        // currentPage, which keeps the right page after a size change.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startDrag(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamping keeps the scroll between the first and last page; three pages of 480
                // pixels allow 0 to 960.
                int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(maxScrollX, downScrollX + (int) (downX - event.getX()))), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    // Only one page moves per swipe, however far the finger went, and a left swipe
                    // (dx < 0) goes forward. snapToPage clamps the index, so swiping past the last
                    // page settles back on it.
                    snapToPage(dx < 0 ? currentPage + 1 : currentPage - 1);
                } else {
                    snapToPage(currentPage);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        downX = event.getX();
        downScrollX = getScrollX();
        dragging = false;
    }

    private void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        int dx = currentPage * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels, so 300 pixels take 300 ms. A
        // zero distance starts an empty scroll.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        showCurrentPage();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame so the animation continues until the Scroller reports it is
            // finished.
            postInvalidate();
        }
    }

    /** Adds the row of page dots under the pager, in its parent. */
    public void addPagerControl() {
        // Makes one dot per child present at call time, so the children must already be added. The
        // pager must sit in a ViewGroup, and the row goes right after it there.
        pageControl = new LinearLayout(getContext());
        pageControl.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels, e.g. 16 pixels at density 2, with a margin of half that on
        // every side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            pageControl.addView(new View(getContext()), params);
        }
        ViewGroup parent = (ViewGroup) getParent();
        parent.addView(pageControl, parent.indexOfChild(this) + 1,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showCurrentPage();
    }

    private void showCurrentPage() {
        // Does nothing before addPagerControl has run, since pageControl is still null then.
        for (int i = 0; pageControl != null && i < pageControl.getChildCount(); i++) {
            pageControl.getChildAt(i).setBackgroundColor(i == currentPage ? CURRENT_DOT : OTHER_DOT);
        }
    }
}
