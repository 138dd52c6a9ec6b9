// Stand-in for the kankan wheel widget's adapter type: what WheelView needs from an adapter.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Kankan's getItem also takes a convertView to reuse, and its adapter supplies empty items and
 * data-set observers.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/** The view showing item index, to be added to parent. */
	View getItem(int index, ViewGroup parent);
}
