/*
 * Keeps the Context passed at construction in a field that code in this package can read.
 */
package com.dortevel.master.error;

import android.content.Context;

public class ContextHolder {
	Context context;
	public ContextHolder(Context context){
		this.context = context;
	}
}
