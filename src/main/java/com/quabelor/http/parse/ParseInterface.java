/*
 * Declares an empty generic interface with no members to implement.
 */
package com.quabelor.http.parse;

public interface ParseInterface<T> {
	
}
