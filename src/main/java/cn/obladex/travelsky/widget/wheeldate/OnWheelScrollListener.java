package cn.obladex.travelsky.widget.wheeldate;

/**
 * Wheel scrolled listener interface. The onScrollingStarted() method is called when the wheel
 * starts to scroll. The onScrollingFinished() is called
 * when the wheels item is scrolled (scrolling is ended).
 *
 */
public interface OnWheelScrollListener {

        /**
         * Callback method to be invoked when scroll started
         * @param wheel
         *            the wheel view whose state has changed
         */
        void onScrollingStarted(WheelView wheel);

        /**
         * Callback method to be invoked when scrolling ended
         * @param wheel
         *            the wheel view whose state has changed
         */
        void onScrollingFinished(WheelView wheel);
}
