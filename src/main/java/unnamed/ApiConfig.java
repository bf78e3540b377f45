/*
 * Holds the base URLs the app's network calls use, as mutable static strings. Each URL is picked
 * between one shared test base and its own production host by the debug flag. The shop.api system
 * property can turn debug on and supply the test base before those picks run. Code that changes
 * debug or testBaseUrl later must call refreshUrls to re-derive the URLs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApiConfig {
  /**
   * Read by every URL initializer below and by refreshUrls; changing it has no effect on the URLs
   * until refreshUrls runs.
   */
  public static boolean debug = false;
  /**
   * Reports whether the running app carries the debuggable flag by masking ApplicationInfo.flags.
   * Any exception, such as one from a null context, yields false. It only reports and never sets
   * debug.
   */
  public static boolean isDebuggable(Context context) {
    try {
      return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) { }
    return false;
  }

  /**
   * Single base shared by every switchable URL in debug mode, so all services then hit one host.
   * The query-suffixed URLs append their query straight onto it; for example, payUrl becomes this
   * base followed by ?c=pay&a=payOrder.
   */
  public static String testBaseUrl = "http://test.apire.shopapp.example/";

  // -Dshop.api=http://127.0.0.1:8860/ points every URL below at a server on this machine
  static {
    String localServer = System.getProperty("shop.api");
    // Java runs static initializers in textual order, so this block must stay above the URL
    // fields. If it were moved below them, they would already hold production hosts and only
    // refreshUrls would apply the override.
    if (localServer != null) {
      debug = true;
      testBaseUrl = localServer;
    }
  }

  /**
   * Each of these is evaluated once, after the static block, with whatever debug and testBaseUrl
   * hold at that moment.
   */
  public static String apiUrl = debug ? testBaseUrl : "http://api.shopapp.example/";
  public static String memberUrl = debug ? testBaseUrl : "http://member.api.shopapp.example";
  public static String wwwUrl = debug ? testBaseUrl : "http://www.api.shopapp.example";
  public static String shopUrl = debug ? testBaseUrl : "http://shoping.api.shopapp.example";
  public static String billUrl = debug ? testBaseUrl : "http://bill.api.shopapp.example";
  public static String smsUrl = debug ? testBaseUrl : "http://sms.api.shopapp.example";
  /**
   * Resolves to the same host as wwwUrl in both modes.
   */
  public static String wwwBackupUrl = debug ? testBaseUrl : "http://www.api.shopapp.example";
  /**
   * Query-suffixed URLs keep their action parameters in both modes; only the host part is swapped.
   */
  public static String payUrl = debug ? testBaseUrl+"?c=pay&a=payOrder" : "http://pay.api.shopapp.example?c=pay&a=payOrder";
  public static String kuaidiUrl = debug ? testBaseUrl+"?a=fast&c=Logistics" : "http://kuaidi.api.shopapp.example?a=fast&c=Logistics";
  public static String toolUrl = debug ? testBaseUrl+"?a=randg&c=tool" : "http://tool.api.shopapp.example?a=randg&c=tool";
  public static String shanUrl = debug ? testBaseUrl : "http://shan.api.shopapp.example";
  public static String favUrl = debug ? testBaseUrl : "http://fav.api.shopapp.example";
  public static String adUrl = debug ? testBaseUrl : "http://appad.api.shopapp.example";
  public static String couponUrl = debug ? testBaseUrl : "http://coupon.api.shopapp.example";
  public static String commentUrl = debug ? testBaseUrl : "http://comment.api.shopapp.example";
  public static String checkNewUserUrl = debug ? testBaseUrl+"?c=User&a=checkNewUser" : "http://member.api.shopapp.example/?c=User&a=checkNewUser";
  public static String feedbackUrl = debug ? testBaseUrl+"?c=AppFeedback&a=addAppFeedback" : "http://bill.api.shopapp.example/?c=AppFeedback&a=addAppFeedback";
  public static String addRealNameUrl = debug ? testBaseUrl+"?c=user&a=add_Real_Name" : "http://member.api.shopapp.example/?c=user&a=add_Real_Name";
  public static String checkRealNameUrl = debug ? testBaseUrl+"?c=user&a=check_Real_Name" : "http://member.api.shopapp.example/?c=user&a=check_Real_Name";
  public static String addRealNameAltUrl = debug ? testBaseUrl+"?c=user&a=add_Real_Name" : "http://member.api.shopapp.example/?c=user&a=add_Real_Name";
  public static String editRealNameUrl = debug ? testBaseUrl+"?c=user&a=edit_Real_Name" : "http://member.api.shopapp.example/?c=user&a=edit_Real_Name";
  /**
   * Not switched by debug and not reset by refreshUrls, so it stays on the external gateway in
   * every mode.
   */
  public static String alipayGatewayUrl = "https://mapi.alipay.com/gateway.do";

  /**
   * Re-derives every switchable URL from the current debug and testBaseUrl, using the same
   * expressions as the field initializers. The two lists must be kept in step, or a field would
   * differ between startup and a refresh.
   */
  public static void refreshUrls() {
    apiUrl = debug ? testBaseUrl : "http://api.shopapp.example/";
    memberUrl = debug ? testBaseUrl : "http://member.api.shopapp.example";
    wwwUrl = debug ? testBaseUrl : "http://www.api.shopapp.example";
    shopUrl = debug ? testBaseUrl : "http://shoping.api.shopapp.example";
    billUrl = debug ? testBaseUrl : "http://bill.api.shopapp.example";
    smsUrl = debug ? testBaseUrl : "http://sms.api.shopapp.example";
    wwwBackupUrl = debug ? testBaseUrl : "http://www.api.shopapp.example";
    payUrl = debug ? testBaseUrl+"?c=pay&a=payOrder" : "http://pay.api.shopapp.example?c=pay&a=payOrder";
    kuaidiUrl = debug ? testBaseUrl+"?a=fast&c=Logistics" : "http://kuaidi.api.shopapp.example?a=fast&c=Logistics";
    toolUrl = debug ? testBaseUrl+"?a=randg&c=tool" : "http://tool.api.shopapp.example?a=randg&c=tool";
    shanUrl = debug ? testBaseUrl : "http://shan.api.shopapp.example";
    favUrl = debug ? testBaseUrl : "http://fav.api.shopapp.example";
    adUrl = debug ? testBaseUrl : "http://appad.api.shopapp.example";
    couponUrl = debug ? testBaseUrl : "http://coupon.api.shopapp.example";
    commentUrl = debug ? testBaseUrl : "http://comment.api.shopapp.example";
    checkNewUserUrl = debug ? testBaseUrl+"?c=User&a=checkNewUser" : "http://member.api.shopapp.example/?c=User&a=checkNewUser";
    feedbackUrl = debug ? testBaseUrl+"?c=AppFeedback&a=addAppFeedback" : "http://bill.api.shopapp.example/?c=AppFeedback&a=addAppFeedback";
    addRealNameUrl = debug ? testBaseUrl+"?c=user&a=add_Real_Name" : "http://member.api.shopapp.example/?c=user&a=add_Real_Name";
    checkRealNameUrl = debug ? testBaseUrl+"?c=user&a=check_Real_Name" : "http://member.api.shopapp.example/?c=user&a=check_Real_Name";
    addRealNameAltUrl = debug ? testBaseUrl+"?c=user&a=add_Real_Name" : "http://member.api.shopapp.example/?c=user&a=add_Real_Name";
    editRealNameUrl = debug ? testBaseUrl+"?c=user&a=edit_Real_Name" : "http://member.api.shopapp.example/?c=user&a=edit_Real_Name";
  }
}
