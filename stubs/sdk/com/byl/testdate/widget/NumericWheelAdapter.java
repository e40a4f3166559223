// Stand-in for the bundled wheel-picker widget's NumericWheelAdapter (its source is not in the
// repository and no registry serves it): the numbers min..max, item i being min + i.
package com.byl.testdate.widget;

public class NumericWheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		return String.valueOf(min + index);
	}
}
