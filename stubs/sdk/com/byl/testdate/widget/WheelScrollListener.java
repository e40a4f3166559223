// Stand-in for the bundled wheel-picker widget's scroll listener: told when the user starts and
// stops turning the wheel.
package com.byl.testdate.widget;

public interface WheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
