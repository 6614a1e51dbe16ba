/*
 * Requests a page of the debt list through DebtApi.findDebtList and passes the result to the
 * attached DebtListView. loadDebtList sets the view's loading flag and enqueues the call. Each
 * callback clears the flag after its own view handling, and only a non-null result goes to
 * showDebtList. A request failure with status 8301 also calls hideLoadingState. A failure reported
 * by code and message calls showLoadingState and shows a network toast.
 */
package com.drarilix.finance.business.zqxm.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.zqxm.api.DebtApi;
import com.drarilix.finance.business.zqxm.view.DebtListView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.FindDebtListEntity;

import retrofit2.Response;

public class DebtListPresenterImpl extends BasePresenter<DebtListView> implements DebtListPresenter {

    private static final String TAG = "ZqxmPresenter";
    /**
     * Built with RequestInterceptor; setRetrofit replaces it for later loads only, since each load
     * creates the API from the current factory.
     */
    private HttpFactory retrofit = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setRetrofit(HttpFactory retrofit) {
        this.retrofit = retrofit;
    }


    @Override
    public void loadDebtList(String filed, String pageNum, String purpose) {
        // Without an attached view the request is skipped entirely.
        if(this.getView() != null){
            this.getView().setLoading(true);
            retrofit.create(DebtApi.class).findDebtList(filed,pageNum,purpose)
                    .enqueue(new RequestFailureCallback<HttpResponse<FindDebtListEntity>>() {
                        @Override
                        public void onSuccess(HttpResponse<FindDebtListEntity> response) {
                            if(DebtListPresenterImpl.this.getView() != null){
                                getView().setLoading(false);
                                if (response.getResult() != null) {
                                    FindDebtListEntity item = response.getResult();
                                    getView().showDebtList(item);
                                }
                            }
                        }
                        @Override
                        public void onRequestFailure(Response t) {
                            super.onRequestFailure(t);
                            if(DebtListPresenterImpl.this.getView() != null){
                                // The failed Response's body is cast to HttpResponse to read its
                                // status. Only 8301 leads to hideLoadingState, and the loading
                                // flag is cleared whatever the status.
                                HttpResponse baseHttpResponse = (HttpResponse) t.body();
                                if (baseHttpResponse.getStatus() == 8301) {
                                    getView().hideLoadingState();
                                }
                                getView().setLoading(false);
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            // Failures reported by code and message ignore both values and always
                            // show the loading state and the same fixed toast.
                            if(DebtListPresenterImpl.this.getView() != null){
                                getView().showLoadingState();
                                getView().showToast("暂时无法获得数据，请检查网络");
                                getView().setLoading(false);
                            }
                        }
                    });
        }
    }
}
