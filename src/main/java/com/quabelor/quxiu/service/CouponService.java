/*
 * Declares two callback interfaces for coupon requests, each with a start notice followed by a
 * result.
 */
package com.quabelor.quxiu.service;

import com.quabelor.quxiu.model.Coupon;

import java.util.List;

public final class CouponService {

    public static interface CouponListener {
        void onStart();

        void onCouponsLoaded(List<Coupon> coupons);
    }
    /**
     * The result pairs a Boolean outcome with the single coupon it concerns.
     */
    public static interface GetCouponListener {
        void onStart();

        void onCouponResult(Boolean isOk, Coupon coupon);
    }
}
