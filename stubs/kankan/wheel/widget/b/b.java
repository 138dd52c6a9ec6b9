// Stand-in for the kankan wheel widget's numeric adapter, under the name the app uses: items are the
// whole numbers from minValue to maxValue, each followed by an optional unit label.
package kankan.wheel.widget.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class b implements WheelViewAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private int textSize = 18;
	private String label = "";

	public b(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/** Text size in sp of the item views. */
	public void b(int size) {
		textSize = size;
	}

	/** Unit label shown after each number. */
	public void a(String unit) {
		label = unit == null ? "" : unit;
	}

	/** Styles an item view; subclasses may add to it. */
	protected void a(TextView view) {
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
	}

	/** The number of item index. */
	public CharSequence a(int index) {
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, ViewGroup parent) {
		TextView view = new TextView(context);
		a(view);
		view.setText(a(index) + label);
		return view;
	}
}
