/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.quabelor.quxiu.utils;

public interface OnRequestListener {
}
