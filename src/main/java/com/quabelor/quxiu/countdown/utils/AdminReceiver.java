/*
 * Device-admin broadcast receiver that adds nothing to the platform DeviceAdminReceiver behaviour.
 */
package com.quabelor.quxiu.countdown.utils;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver{

}
