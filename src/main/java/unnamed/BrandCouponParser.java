package unnamed;

import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class BrandCouponParser extends JsonTypeRef<List<Coupon>> {
    final CouponListCallback2 owner;

    BrandCouponParser(CouponListCallback2 owner) {
        this.owner = owner;
    }
}
