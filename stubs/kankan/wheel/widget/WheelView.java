// Stand-in for the kankan wheel widget: a vertical column of the adapter's item views with the
// current item in the middle row. Dragging (or a scroll wheel) moves the current item; a tap above or
// below the middle row steps one item that way.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Lays the adapter's item views out in a LinearLayout, where kankan's WheelView is a View that
 * draws its items and can be cyclic.
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;
	private boolean dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the adapter's items is ignored; listeners hear only of a real change.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// animated is ignored and the wheel jumps at once; kankan's wheel scrolls to the item when
		// it is true.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Shows visibleItems rows around the current item; rows past either end stay blank. */
	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View row;
			if (i >= 0 && i < adapter.getItemsCount()) {
				row = adapter.getItem(i, this);
			} else {
				row = new TextView(getContext());
			}
			row.setSelected(i == currentItem);
			row.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int rowHeight() {
		int h = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
		return h > 0 ? h : (int) (32 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastY = event.getY();
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((lastY - event.getY()) / rowHeight());
			if (steps != 0) {
				dragged = true;
				lastY -= steps * rowHeight();
				moveBy(steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				// A tap on a row above or below the middle one moves that way.
				int middle = getHeight() / 2;
				int offset = (int) ((event.getY() - middle) / rowHeight() + (event.getY() > middle ? 0.5f : -0.5f));
				moveBy(offset);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_SCROLL && adapter != null) {
			float v = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
			moveBy(v > 0 ? -1 : v < 0 ? 1 : 0);
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	/** Moves the current item by steps, stopping at the first and last items. */
	private void moveBy(int steps) {
		int count = adapter.getItemsCount();
		if (steps == 0 || count == 0) {
			return;
		}
		setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + steps)), true);
	}
}
