// Stands in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask), which no registry serves.
// There is no Alipay cashier: pay() answers at once with result status 6001 (cancelled by the user,
// so unpaid) unless a test has called setPaidForTest(true); the app counts only 9000 as paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    /** Test-only: makes later pay() calls answer 9000 (paid). Nothing in the app calls it. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
