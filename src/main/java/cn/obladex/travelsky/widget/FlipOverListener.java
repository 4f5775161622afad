/*
 * Declares a callback with one method, flipOver, that takes no arguments.
 */
package cn.obladex.travelsky.widget;

public interface FlipOverListener {

	void flipOver();
}
