package unnamed;

import com.quabelor.quxiu.model.Coupon;

import java.util.List;

final class CouponListParser extends JsonTypeRef<List<Coupon>> {
    final CouponListCallback2 owner;

    CouponListParser(CouponListCallback2 owner) {
        this.owner = owner;
    }
}
