package unnamed;

import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class CouponParser extends JsonTypeRef<List<Coupon>> {
    final GetCouponCallback owner;

    CouponParser(GetCouponCallback owner) {
        this.owner = owner;
    }
}
