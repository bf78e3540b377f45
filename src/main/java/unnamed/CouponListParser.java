/*
 * Captures List<Coupon> as a TypeToken subclass so Gson can read a coupon list; the owner
 * reference is only kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class CouponListParser extends TypeToken<List<Coupon>> {
    final CouponListResponseCallback owner;

    CouponListParser(CouponListResponseCallback owner) {
        this.owner = owner;
    }
}
