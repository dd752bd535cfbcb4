/*
 * Public string fields for a picked date, time and time slot.
 */
package catalog.beans;

public class PreferedTime {

    public String select_time,select_date,start_time,end_time,time_interval;
}
