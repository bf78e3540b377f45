/*
 * Declares an empty interface; implementers have no methods to provide.
 */
package com.quabelor.quxiu.utils.tools;

public interface Encoder {
}
