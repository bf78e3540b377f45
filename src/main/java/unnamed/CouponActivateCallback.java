/*
 * Reacts to a coupon activation request. It shows the loading view on start. When the result
 * arrives, it clears the code input, hides loading and records the "page_activate_coupon" event
 * through TCAgent before acting on the outcome.
 */
package unnamed;

import com.quabelor.quxiu.fragment.CouponFragment;
import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.service.CouponService;
import com.quabelor.util.UIUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 激活优惠券的回调接口
 *
 */
public final class CouponActivateCallback implements CouponService.GetCouponListener {
    
    final CouponFragment fragment;
    
    public CouponActivateCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.showLoading(false);
    }
    
    @Override
    public final void onCouponResult(Boolean res, Coupon coupon) {
        fragment.codeView.setText("");
        fragment.hideLoading();
        TCAgent.onEvent(fragment.getActivity(), "page_activate_coupon");
        if (res) {
            // Type 1 uses the returned coupon directly instead of reloading the list.
            if (1 == fragment.type) {
                fragment.useCoupon(coupon);
            } else {
                // 去请求优惠券列表
                fragment.getCouponList();
            }
        } else {
            UIUtil.showToast(fragment.activity, "优惠券激活失败!");
        }
    }
}
