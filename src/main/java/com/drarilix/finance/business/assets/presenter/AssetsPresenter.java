/*
 * Loads the asset earnings summary for an AssetsEarningsView. loadMyRepayment, the method required
 * by MyRepaymentLoader, posts assets/detail through AssetsService and passes the parsed result to
 * showEarnings. The Retrofit-backed service is built once per presenter, with RequestInterceptor
 * attached to its client. Each callback checks getView() again, because the view can detach while
 * the request runs. Success and error always hide the loading indicator; failure hides it only
 * when a response object arrives.
 */
package com.drarilix.finance.business.assets.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.AssetsEarningsView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.AssetsEarningsEntity;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class AssetsPresenter extends BasePresenter<AssetsEarningsView> implements MyRepaymentLoader {

    private HttpFactory httpClient;
    private AssetsService assetsService;

    public AssetsPresenter() {
        httpClient = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
        assetsService = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadMyRepayment() {
        // With no attached view, no request is sent and no loading indicator appears.
        if (getView() != null) {
            getView().showLoading(true);
            assetsService.fetchAssetsEarnings().enqueue(new RequestFailureCallback<HttpResponse<AssetsEarningsEntity>>() {
                @Override
                public void onRequestSuccess(HttpResponse<AssetsEarningsEntity> httpResponse) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        Logger.d("------AssetsEarningsEntity----onRequestSuccess---------- " + httpResponse);
                        // A success with a null result hides the loading indicator but calls no
                        // display method, so the view keeps its old data.
                        if (httpResponse.getResult() != null) {
                            AssetsEarningsEntity result = httpResponse.getResult();
                            getView().showEarnings(result);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response lResponse) {
                    // The base callback's failure handling runs first, before the view is touched.
                    super.onRequestFailure(lResponse);
                    if (getView() != null && lResponse != null) {
                        getView().showLoading(false);
                        Logger.e("------AssetsEarningsEntity----------onRequestFailure------" + lResponse.body());
                        // The body is cast to the raw HttpResponse type, and its server-provided
                        // msg is what the user sees. A null body shows no message at all.
                        HttpResponse httpResponse = (HttpResponse) lResponse.body();
                        if (httpResponse != null) {
                            Logger.e("----AssetsEarningsEntity-httpResponse-----" + httpResponse.getStatus());
                            Logger.e("----AssetsEarningsEntity-httpResponse-----" + httpResponse.getResult());
                            Logger.e("----AssetsEarningsEntity-httpResponse-----" + httpResponse.getMsg());
                            getView().showMessage(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onRequestError(int i, String s) {
                    if (getView() != null) {
                        getView().showLoading(false);
                        // The error code and text passed in are ignored; the user always sees the
                        // same fixed string.
                        getView().showMessage("\u6682\u65f6\u65e0\u6cd5\u83b7\u5f97\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }
                }
            });
        }
    }
}
