/*
 * Draws a vertical wheel of the adapter's item texts, with the current item in the middle row, and
 * moves it by drag, fling or tap. Every move goes through doScroll, which adds pixels to
 * scrollingOffset. Once the offset passes half a row, doScroll makes a neighbouring item current
 * through setCurrentItem, which notifies the listeners, and keeps the remainder as the new offset.
 * Flings and taps run a Scroller whose positions computeScroll turns into per-frame deltas. When
 * that stops, or a drag is released, justify animates the offset back to zero, and onDraw places
 * each row from currentItem and scrollingOffset.
 */
package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件。中间一行是当前项；拖动、惯性滑动或点击某一行都会把它滚到中间，
 * 当前项每变一次就通知 OnWheelChangedListener，松手后对齐到最近的一行。
 */
public class WheelView extends View {
	/** 对齐、点击滚动的动画时长(毫秒) */
	private static final int SCROLL_DURATION = 400;
	/** 高度不固定时每行的高度(dp) */
	private static final int ITEM_HEIGHT_DP = 36;
	/** 文字大小(sp) */
	private static final int TEXT_SIZE_SP = 16;
	private static final int SELECTED_COLOR = 0xFF333333;
	private static final int ITEM_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	/**
	 * Supplies the item count and texts; while it is null, touches are consumed and only the two
	 * middle lines are drawn.
	 */
	private AbstractWheelTextAdapter viewAdapter;
	/**
	 * Index of the item in the middle row; setCurrentItem accepts only indexes within the
	 * adapter's range.
	 */
	private int currentItem = 0;
	/**
	 * Rows the height is divided among; onDraw draws visibleItems/2 + 1 rows on each side of the
	 * current one.
	 */
	private int visibleItems = 5;
	/**
	 * 内容相对当前项的偏移(像素)。正数是向下拖，露出前面的项
	 */
	private int scrollingOffset = 0;
	/**
	 * Y of the last touch already turned into scroll.
	 */
	private float lastTouchedY;
	/**
	 * Scroller position already applied, so computeScroll passes on only the change since the last
	 * frame; it is reset to 0 whenever a new scroll starts from 0.
	 */
	private int lastScrollY;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final TextPaint itemPaint;
	private final Paint linePaint;
	private final float textSize;
	/**
	 * Each listener is told the old and new index, in the order they were added, every time
	 * currentItem changes.
	 */
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling may travel at most the whole list's height either way; doScroll still
				// stops it at the first or last item.
				int range = viewAdapter.getItemCount() * getItemHeight();
				scroller.forceFinished(true);
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点中的那一行滚到中间
				int itemHeight = getItemHeight();
				// Counts rows between the tap and the middle, with the offset removed: a 500 px
				// view, 100 px rows, offset 0 and a tap at y 420 give round(1.7) = 2, two items
				// below the current one.
				int index = currentItem + Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
				// A tap beyond the first or last row picks that row.
				index = Math.max(0, Math.min(viewAdapter.getItemCount() - 1, index));
				// Negative distances move the content up, toward later items; the tap above
				// scrolls by -200 px.
				startScroll((currentItem - index) * itemHeight - scrollingOffset);
				return true;
			}
		});
		// With long press off, a slow press and release still counts as a tap.
		gestureDetector.setIsLongpressEnabled(false);
		// Preferred text size; onDraw shrinks it to 60% of a row when the rows are smaller.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Stops any running scroll and clears the offset; currentItem is kept as it was.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index at once. An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemCount()) {
			return;
		}
		if (index != currentItem) {
			int oldValue = currentItem;
			currentItem = index;
			// The new item sits exactly in the middle; doScroll assigns its own offset after this
			// call.
			scrollingOffset = 0;
			// Listeners run before the redraw, and only when the index really changed.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, oldValue, currentItem);
			}
			invalidate();
		}
	}

	/**
	 * The wheel's height is shared among this many rows, the current one in the middle.
	 */
	public void setVisibleItems(int count) {
		// Changes both the measured height and each row's height, so both layout and redraw are
		// requested.
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private int getItemHeight() {
		// Before the first layout the height is 0, so rows fall back to 36 dp.
		int itemHeight = getHeight() / visibleItems;
		return itemHeight > 0 ? itemHeight : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for visibleItems rows of 36 dp (5 × 36 = 180 dp by default) within the
		// parent's spec, and the width takes what the spec allows.
		int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
				getResources().getDisplayMetrics());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		// 中间选中行的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (viewAdapter == null) {
			return;
		}
		itemPaint.setTextSize(Math.min(textSize, itemHeight * 0.6f));
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Shifts the baseline so the text's vertical middle falls on y.
		float baseline = -(fm.ascent + fm.descent) / 2;
		int count = viewAdapter.getItemCount();
		// One row more than fits on each side, so a row half scrolled in at an edge is drawn too.
		int half = visibleItems / 2 + 1;
		for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count; i++) {
			CharSequence text = viewAdapter.getItemText(i);
			if (text == null) {
				continue;
			}
			// Each row sits whole rows away from the middle, shifted by the live offset.
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			float distance = Math.abs(y - centerY);
			// 中间一行深色，离中间越远越淡
			itemPaint.setColor(distance < itemHeight / 2f ? SELECTED_COLOR : ITEM_COLOR);
			// Opacity falls with distance and never drops below 20%: with centerY 250 and 100 px
			// rows, a row 200 px away gets 1 - 200/350 ≈ 0.43, alpha 109.
			itemPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (centerY + itemHeight))));
			// Texts wider than the view end in an ellipsis.
			text = TextUtils.ellipsize(text, itemPaint, getWidth(), TextUtils.TruncateAt.END);
			canvas.drawText(text, 0, text.length(), getWidth() / 2f, y + baseline, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed, even when nothing can move.
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemCount() == 0) {
			return true;
		}
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			// A new touch stops any fling or snap that is under way.
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getY() - lastTouchedY);
			if (distance != 0) {
				doScroll(distance);
				// Advancing by the int distance instead of jumping to the new y keeps the
				// fractional part for the next move.
				lastTouchedY += distance;
			}
			break;
		}
		// 松手时既不是惯性滑动也不是点击，就对齐到最近的一行
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			// 惯性滑到第一项或最后一项就停下
			if (delta != 0 && doScroll(delta)) {
				scroller.forceFinished(true);
			}
			if (scroller.isFinished()) {
				// A fling or snap that ends between rows starts a snap; one that ends at offset 0
				// starts nothing, which ends the loop.
				justify();
			} else {
				invalidate();
			}
		}
	}

	private void startScroll(int distance) {
		// A new animation replaces any running one.
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		invalidate();
	}

	/**
	 * 滚回偏移为 0，让当前项正好停在中间
	 */
	private void justify() {
		if (scrollingOffset != 0) {
			startScroll(-scrollingOffset);
		}
	}

	/**
	 * Moves the items by delta pixels. Passing half a row makes the next item current. At the
	 * first or last item the rows can be pulled at most one row further.
	 *
	 * @return true when an end of the list stopped the move
	 */
	private boolean doScroll(int delta) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemCount();
		// With no items nothing can move, so the offset is cleared and the move reports an end.
		if (count == 0) {
			scrollingOffset = 0;
			return true;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Rows the offset has passed, with half a row counting as a full step: 100 px rows,
		// current item 5, offset 0 and delta +60 give floor(110/100) = 1.
		int steps = (int) Math.floor((scrollingOffset + itemHeight / 2f) / itemHeight);
		// Steps back that many items, kept within 0..count-1; in the example this is item 4.
		int position = Math.max(0, Math.min(count - 1, currentItem - steps));
		// Offset relative to the new item: 60 - 100 = -40, so item 4 stays 40 px above the middle,
		// where it already was.
		int offset = scrollingOffset - (currentItem - position) * itemHeight;
		boolean stopped = false;
		// Past an end the position is clamped, so the offset keeps growing; it is held at one row:
		// at item 0, +250 px clamps to +100 and reports a stop.
		if (Math.abs(offset) > itemHeight) {
			offset = offset > 0 ? itemHeight : -itemHeight;
			stopped = true;
		}
		// setCurrentItem zeroes the offset, so the offset has to be assigned after it.
		setCurrentItem(position);
		scrollingOffset = offset;
		invalidate();
		return stopped;
	}
}
