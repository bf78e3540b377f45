// Stands in for the TalkingData AppCpa SDK class that CpaTracker calls by its shipped name
// (com.talkingdata.sdk.aj); no registry serves it. It sends nothing and keeps the account ids it is
// given: a() with a registration (RegisterCallback), b() with a log-in (LoginCallback).
package com.talkingdata.sdk;

import java.util.ArrayList;
import java.util.List;

public class aj {
    public static final List<String> recorded = new ArrayList<String>();

    public static void a(String account) {
        recorded.add("register:" + account);
    }

    public static void b(String account) {
        recorded.add("login:" + account);
    }
}
