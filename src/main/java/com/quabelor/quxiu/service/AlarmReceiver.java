/*
 * Receives broadcasts and branches on the intent action, treating the action "short" separately
 * from every other action. Both branches build a string of the current date and time in the
 * default format. The static long fields all start at zero.
 */
package com.quabelor.quxiu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    private static long alarmIntervalA = 0l;
    private static long alarmIntervalB = 0l;
    private static long alarmIntervalC = 0l;
    private static long alarmIntervalD = 0l;
    private static long alarmIntervalE = 0l;
    private static long alarmIntervalF = 0l;
    private static long alarmIntervalG = 0l;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the exact, case-sensitive action "short" takes this branch.
        if (action.equals("short")) {
            String alarmTime = new Date().toString();
        } else {
            String alarmTime = new Date().toString();
        }
    }
}
