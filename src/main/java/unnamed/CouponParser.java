/*
 * Gives Coupon.parseList in GetCouponCallback the List<Coupon> type through a TypeToken subclass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class CouponParser extends TypeToken<List<Coupon>> {
    final GetCouponCallback owner;

    CouponParser(GetCouponCallback owner) {
        this.owner = owner;
    }
}
