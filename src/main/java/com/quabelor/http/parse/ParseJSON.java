/*
 * Declares an empty interface; implementers gain no methods or constants.
 */
package com.quabelor.http.parse;

public interface ParseJSON {
}
