/*
 * Pairs a coupon with its list position; note that the constructor takes the position first.
 */
package unnamed;

import com.quabelor.quxiu.model.Coupon;

/**
 * @Description 优惠券位置和Coupon
 */
public final class CouponPosition {
    public Coupon coupon;
    public int position;
    
    public CouponPosition(int p, Coupon c) {
        this.position = p;
        this.coupon = c;
    }
}
