/*
 * Loads and saves an address through MineApi calls and reports each outcome to the attached
 * AddressView. Each method builds a MineApi from the current httpClient at call time, so a client
 * set through setHttpClient is used from the next request on. Both requests run asynchronously.
 * Each callback rechecks getView(), because the view may have detached before the reply arrives.
 * Shown failures split into a server-side failure and a transport failure, which shows a fixed
 * network-error text.
 */
package com.drarilix.finance.business.mine.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AddressView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.ViewAddressResult;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

public class AddressPresenter extends BasePresenter<AddressView> implements AddressContract {

    private static final String TAG = "ContactAddressPresenter";

    /**
     * Default client with RequestInterceptor attached; setHttpClient replaces it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();


    /**
     * Swaps the client. Neither method keeps an api between calls, so the change applies from the
     * next loadAddress or saveAddress.
     */
    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void loadAddress() {
        // With no view there is nothing to show, so no request is sent.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        MineApi api = httpClient.create(MineApi.class);
        api.getAddress()
                .enqueue(new RequestFailureCallback<HttpResponse<ViewAddressResult>>() {

                    @Override
                    public void onRequestSuccess(HttpResponse<ViewAddressResult> response) {
                        // The view may have detached while the request was in flight.
                        if (getView() == null) {
                            return;
                        }

                        getView().showLoading(false);
                        Logger.d("----------onRequestSuccess---------- " + response);
                        // A null result only hides the loading indicator and leaves the shown
                        // address unchanged.
                        if (response.getResult() != null) {
                            ViewAddressResult result = response.getResult();
                            getView().showAddress(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null) {
                            getView().showLoading(false);
                            // Fixed network-error text, shown for any code and message.
                            getView().showMessage("暂时无法获得数据，请检查网络");
                        }
                    }
                });

    }


    /**
     * Checks run in order, and only when both pass is bindAddress sent. First a region must be
     * given (province or city non-empty), then detail must be non-empty. Example: province empty
     * and city "X" passes the first check, so an empty detail then gets the detail prompt.
     */
    @Override
    public void saveAddress(String detail, String province, String city) {
        // Both region parts empty means no region was chosen
        if (StringUtils.isEmpty(province) && StringUtils.isEmpty(city)) {
            getView().showLoading(false);
            getView().showMessage("请选择所在地区");
        } else if (StringUtils.isEmpty(detail)) {
            getView().showLoading(false);
            getView().showMessage("请填写详细地址");
        } else {
            if (getView() == null) {
                return;
            }

            // Loading is shown only once validation has passed and a request is about to be sent.
            getView().showLoading(true);
            MineApi api = httpClient.create(MineApi.class);
            api.bindAddress(detail, province, city)
                    .enqueue(new RequestFailureCallback<HttpResponse>() {

                        @Override
                        public void onRequestSuccess(HttpResponse response) {
                            if (getView() == null) {
                                return;
                            }

                            getView().showLoading(false);
                            // The server's message is shown first, whatever it says, and then
                            // onComplete is called.
                            getView().showMessage(response.getMsg());
                            getView().onComplete();
                        }

                        @Override
                        public void onRequestFailure(Response error) {
                            // The base handling runs first; afterwards the loading indicator is
                            // hidden if a view is still attached.
                            super.onRequestFailure(error);
                            if (getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (getView() != null) {
                                getView().showLoading(false);
                                // Same fixed network-error text as the load path.
                                getView().showMessage("暂时无法获得数据，请检查网络");
                            }
                        }
                    });
        }
    }


}
