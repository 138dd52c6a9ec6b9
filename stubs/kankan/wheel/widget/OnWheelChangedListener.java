// Stand-in for the kankan wheel widget's change listener.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	/** Called when the wheel's current item moves from oldValue to newValue. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
