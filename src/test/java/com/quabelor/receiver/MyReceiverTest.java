/*
 * Checks that MyReceiver, registered for the "com.quabelor.service.receiver" action, calls its
 * receiveListener once when that broadcast is sent.
 */
package com.quabelor.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void cartBroadcastReachesTheListener() {
        // An array, so the anonymous listener can count into it.
        final int[] calls = {0};
        MyReceiver receiver = new MyReceiver();
        receiver.receiveListener = new MyReceiver.Receive() {
            @Override
            public void onReceived() {
                calls[0]++;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(receiver, new IntentFilter("com.quabelor.service.receiver"));
        context.sendBroadcast(new Intent("com.quabelor.service.receiver"));
        // The broadcast reaches the receiver through the main looper, so the looper is idled
        // before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
    }
}
