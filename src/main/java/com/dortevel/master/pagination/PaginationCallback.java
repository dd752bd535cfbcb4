/*
 * An empty interface that declares no methods or constants.
 */
package com.dortevel.master.pagination;

public interface PaginationCallback {
}
