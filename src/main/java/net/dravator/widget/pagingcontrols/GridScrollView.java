/*
 * Lays its children out side by side, one page per full width, and pages between them by
 * scrolling. onInterceptTouchEvent takes a gesture from the children only once it is a mostly
 * horizontal drag, and onTouchEvent then moves the content with the finger, clamped to the first
 * and last page. On release, a fast fling turns one page and a slow one lands on the nearest page.
 * snapToPage then starts the Scroller animation, which computeScroll plays frame by frame. curPage
 * is shared by layout, touch handling and subclasses, which may set it directly.
 */
package net.dravator.widget.pagingcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills one page side by side, a sideways drag or fling moves to the
 * next or previous page and snaps there, and the PageListener is told the page that was reached.
 */
public class GridScrollView extends ViewGroup {
	/** Fling speed in px per second that turns the page even on a short drag. */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	protected int curPage;
	private PageListener pageListener;

	public GridScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface PageListener {
		void page(int page);
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/** Each page takes the whole width, and the whole height it is offered. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An UNSPECIFIED height, as inside a vertical scroll view, lets each child pick its own
		// height, and the pager becomes as tall as its tallest child.
		boolean freeHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = freeHeight ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, freeHeight ? tallest : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Lines the pages up again after a size change; for example, with width 720 and curPage 2
		// the view scrolls to 1440.
		if (changed) {
			scrollTo(curPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			// A touch that lands while a snap is still animating is a drag at once, so the finger
			// can catch the moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// A move that is mostly vertical, or within the touch slop, stays with the children.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// With 3 children at width 720, scrollX is held between 0 and 1440; moving the finger
			// left raises scrollX.
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(maxX, x)), 0);
			lastX = ev.getX();
			break;
		default:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int page;
			// A positive velocity means the finger moved right, so the previous page comes in.
			if (velocity > SNAP_VELOCITY) {
				page = curPage - 1;
			} else if (velocity < -SNAP_VELOCITY) {
				page = curPage + 1;
			} else {
				// Rounds to the nearest page; for example, scrollX 1000 at width 720 gives
				// (1000+360)/720 = 1.
				page = getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : curPage;
			}
			snapToPage(page);
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	/**
	 * Scrolls to the page (held within the pages there are) and reports it.
	 */
	public void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		// The duration in ms is twice the distance, at most 600; for example, dx 200 animates for
		// 400 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		curPage = page;
		invalidate();
		// The listener hears the target page as the animation starts, even when the page is
		// unchanged.
		if (pageListener != null) {
			pageListener.page(page);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame moves to its current offset and asks for another
		// frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
