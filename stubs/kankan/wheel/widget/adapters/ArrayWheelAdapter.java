// Stand-in for the kankan wheel widget's array adapter: one text row per array element.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, ViewGroup parent) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// Fixed at 18 sp here; kankan's text adapters default to 24.
		view.setTextSize(18);
		view.setText(String.valueOf(items[index]));
		return view;
	}
}
