/*
 * Callback that reports a chosen delivery date string and time slot.
 */
package catalog.listener;

import catalog.beans.TimeDelivery;

public interface OnTimeChosen {

    public void onDateSelected(String date);

    public void onTimeSelected(TimeDelivery chosenTime);
}
