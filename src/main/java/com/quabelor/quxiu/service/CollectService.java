/*
 * Holds an empty listener interface inside a final class.
 */
package com.quabelor.quxiu.service;

public final class CollectService {

    public static interface CollectListener {
    }

}
