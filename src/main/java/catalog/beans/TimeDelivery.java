/*
 * Holds one delivery time label and a flag marking it as the first or last entry. The toString
 * output shows both values.
 */
package catalog.beans;

public class TimeDelivery {
	String time;
	/**
	 * Plain boolean, so it defaults to false if it is never set.
	 */
	boolean isFirstOrLast;
	
	
	public TimeDelivery(String time, boolean isFirstOrLast) {
		super();
		this.time = time;
		this.isFirstOrLast = isFirstOrLast;
	}


	public boolean isFirstOrLast() {
		return isFirstOrLast;
	}


	public void setFirstOrLast(boolean isFirstOrLast) {
		this.isFirstOrLast = isFirstOrLast;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	@Override
	public String toString() {
		return "TimeDelivery{time='" + time + "', isFirstOrLast="
				+ isFirstOrLast + "}";
	}
	
}
