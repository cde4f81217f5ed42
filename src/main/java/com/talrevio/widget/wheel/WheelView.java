/*
 * Draws a vertical picker and turns touch input into a pixel offset plus a current index. The
 * gesture detector feeds drags straight into scrollBy and starts the Scroller on a fling.
 * computeScroll feeds the scroller's progress into the same scrollBy, and when the scroller stops,
 * settle starts a short scroll to the nearest item. scrollBy converts each whole item height of
 * offset into an index change through setCurrentItem, which tells the listeners, so the remaining
 * offset stays under one item height.
 */
package com.talrevio.widget.wheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: shows the adapter's items with the current one in the middle between
 * two lines. Dragging moves the items, a fling keeps them turning, and when the wheel stops it
 * settles on the nearest item. Each change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

	/** Items shown at once; the middle one is the current item. */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Paint itemPaint;
	private Paint currentPaint;
	private Paint linePaint;
	private int itemHeight;

	/** Pixels the items are moved from their resting place; positive is downwards. */
	private int scrollingOffset = 0;
	private int lastScrollY;
	private boolean settling = false;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources()
				.getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setFakeBoldText(true);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
		// Each row is two text sizes high. E.g. 18sp at density 2 gives 36 px text, 72 px rows and
		// a default height of 360 px.
		itemHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or settle in progress and leaves the offset where it
				// is, for the drag to continue from.
				scroller.forceFinished(true);
				settling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the new one, so it is negated: dragging
				// down gives a positive dy and moves the items down.
				scrollBy((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The scroller starts at 0, and computeScroll applies only the change since
				// lastScrollY, so lastScrollY is reset here. The huge bounds let the fling run
				// until friction stops it.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The offset is cleared and the index clamped to the new items, without telling the
		// listeners.
		scrollingOffset = 0;
		if (currentItem >= getItemsCount())
			currentItem = Math.max(0, getItemsCount() - 1);
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index (kept within the items) the current item and tells the listeners when it
	 * changed.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no items nothing changes, and no redraw is requested.
		if (count == 0)
			return;
		// E.g. index 10 with 5 items becomes 4, and -2 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Moves the items by dy pixels; every whole item passed changes the current item.
	 */
	private void scrollBy(int dy) {
		scrollingOffset += dy;
		// Integer division truncates toward zero, so only whole items count. E.g. with 72 px rows,
		// item 3 of 10 and offset 0, dy 80 gives moved 1, target 2 and a leftover offset of 8; dy
		// -80 gives moved -1 and target 4.
		int moved = scrollingOffset / itemHeight;
		int target = currentItem - moved;
		int count = getItemsCount();
		// At the ends the move is cut to what is possible. E.g. at item 0 with dy 80, moved
		// becomes 0, and the 80 px are dropped by the check below.
		if (target < 0) {
			moved = currentItem;
			target = 0;
		} else if (target > count - 1) {
			moved = currentItem - (count - 1);
			target = Math.max(0, count - 1);
		}
		scrollingOffset -= moved * itemHeight;
		setCurrentItem(target);
		// no items beyond the first and the last
		if ((target == 0 && scrollingOffset > 0) || (target == count - 1 && scrollingOffset < 0))
			scrollingOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0)
			return false;
		boolean handled = gestureDetector.onTouchEvent(event);
		// Settles here only when no fling is running. A fling settles from computeScroll once the
		// scroller finishes.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished())
			settle();
		return handled || super.onTouchEvent(event);
	}

	/**
	 * Moves the items back onto the nearest resting place.
	 */
	private void settle() {
		int offset = scrollingOffset;
		// Past half an item, the nearer resting place is the neighbour. E.g. with 72 px rows an
		// offset of 50 becomes -22, so the scroll adds 22 and scrollBy reaches 72, stepping one
		// item with no offset left. An offset of 20 is simply scrolled back by 20.
		if (Math.abs(offset) > itemHeight / 2)
			offset = offset > 0 ? offset - itemHeight : offset + itemHeight;
		if (offset != 0) {
			settling = true;
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -offset, 300);
			invalidate();
		} else {
			scrollingOffset = 0;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0)
				scrollBy(delta);
			if (scroller.isFinished()) {
				// A finished settle zeroes any leftover from rounding. A finished fling still
				// needs a settle.
				if (settling) {
					settling = false;
					scrollingOffset = 0;
				} else {
					settle();
				}
			}
			// Requests another frame, so computeScroll keeps being called until the scroller is
			// done.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			width = itemHeight * 3;
		// The height is five rows unless the parent fixes it exactly; an AT_MOST limit is not
		// applied.
		int height = itemHeight * VISIBLE_ITEMS;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		int count = getItemsCount();
		// half is 3, one more than the two items on each side of the middle, so a row scrolling
		// into view is already drawn. E.g. item 5 draws items 2 to 8 where they exist.
		int half = VISIBLE_ITEMS / 2 + 1;
		// Adding this to a y centres the text vertically on that y, since ascent is negative and
		// descent positive.
		float baseline = -(itemPaint.descent() + itemPaint.ascent()) / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count)
				continue;
			String text = adapter.getItemText(i);
			if (text == null)
				continue;
			// Each row sits one itemHeight from its neighbour, and all rows are shifted by the
			// current scroll offset.
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset + baseline;
			canvas.drawText(text, centerX, y, i == currentItem ? currentPaint : itemPaint);
		}
	}
}
