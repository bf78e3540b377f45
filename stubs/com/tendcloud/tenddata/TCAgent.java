// Stands in for TalkingData's analytics entry point (com.tendcloud.tenddata.TCAgent), which no
// registry serves: it sends nothing and keeps what it is given in recorded, in call order.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {
    public static final List<String> recorded = new ArrayList<String>();

    public static void onPageStart(Context context, String page) {
        recorded.add("pageStart:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        recorded.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String event) {
        recorded.add("event:" + event);
    }
}
