package cn.obladex.travelsky.widget.wheeldate;

/**
 * Wheel changed listener interface. The onChanged() method is called whenever current wheel
 * positions is changed Current wheel value is set by
 * setCurrentItem(int) Wheels position is set by
 * WheelView.setCurrentItem method
 *
 */
public interface OnWheelChangedListener {

        /**
         * Callback method to be invoked when current item changed
         * @param wheel the wheel view whose state has changed
         * @param oldValue the old value of current item
         * @param newValue the new value of current item
         */
        void onChanged(WheelView wheel, int oldValue, int newValue);
}
