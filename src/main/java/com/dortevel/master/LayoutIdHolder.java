package com.dortevel.master;

/**
 * The object CatagoryAdapter hands to Field.getInt when it reads a layout id from R.layout. The
 * fields are static, so nothing is read from it.
 */
public class LayoutIdHolder {
}
