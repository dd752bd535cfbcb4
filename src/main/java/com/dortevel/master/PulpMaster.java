/*
 * Declares an empty final class that has no fields or methods.
 */
package com.dortevel.master;

public final class PulpMaster {
}
