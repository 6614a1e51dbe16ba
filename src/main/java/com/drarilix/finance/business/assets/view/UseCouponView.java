package com.drarilix.finance.business.assets.view;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.UseCouponResult;

/**
 * View contract for coupon use: HTTP errors arrive as the raw response, alongside the loading
 * toggle and the result.
 */
public interface UseCouponView extends AppView {
    void showHttpError(HttpResponse errorResponse);
    void showLoading(boolean isRefresing);
    void showUseCoupon(UseCouponResult useCouponResult);


}
