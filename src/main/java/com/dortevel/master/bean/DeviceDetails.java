/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.dortevel.master.bean;

public class DeviceDetails {

}
