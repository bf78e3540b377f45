/*
 * Captures the generic type List<Coupon> through a TypeToken subclass so Gson can read a coupon
 * list; the owner is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class BrandCouponParser extends TypeToken<List<Coupon>> {
    final CouponListResponseCallback owner;

    BrandCouponParser(CouponListResponseCallback owner) {
        this.owner = owner;
    }
}
