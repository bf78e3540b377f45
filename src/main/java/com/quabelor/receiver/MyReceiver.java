/*
 * Forwards every received broadcast to one callback in a public field, which must be assigned
 * before a broadcast arrives.
 */
package com.quabelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    public interface Receive {
        public void onReceived();
    }

    public Receive receiveListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        receiveListener.onReceived();
    }

}
