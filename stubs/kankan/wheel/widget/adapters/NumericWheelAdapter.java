// Stand-in for the kankan wheel widget's numeric adapter: items are the
// whole numbers from minValue to maxValue, each followed by an optional unit label.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter implements WheelViewAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = 18;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/** Text size in sp of the item views. */
	public void setTextSize(int size) {
		textSize = size;
	}

	/** Unit label shown after each number. */
	public void setLabel(String unit) {
		label = unit == null ? "" : unit;
	}

	/** Styles an item view; subclasses may add to it. */
	protected void configureTextView(TextView view) {
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
	}

	/** The number of item index. */
	public CharSequence getItemText(int index) {
		// No range check here; kankan's adapter returns null for an index outside the items.
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, ViewGroup parent) {
		TextView view = new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index) + label);
		return view;
	}
}
