/*
 * Listens to a coupon list request. It calls showLoading(true) when the request starts, and once
 * the coupons arrive it hides loading and passes the list to the fragment's updateList.
 */
package unnamed;

import com.quabelor.quxiu.fragment.CouponFragment;
import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.service.CouponService;

import java.util.List;

/**
 * 请求 CouponService 优惠券列表的回调
 *
 */
public final class CouponListCallback implements CouponService.CouponListener {
    
    final CouponFragment fragment;
    
    public CouponListCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.showLoading(true);
    }
    
    @Override
    public final void onCouponsLoaded(List<Coupon> couponList) {
        // Loading is hidden before the list is updated.
        fragment.hideLoading();
        fragment.updateList(couponList);
    }
}
