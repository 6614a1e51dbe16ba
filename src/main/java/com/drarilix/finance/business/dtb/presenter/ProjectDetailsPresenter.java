/*
 * Fetches a plan's project details by id and passes a non-null result to ProjectDetailsView. The
 * loading indicator is turned on before the request and off on success, failure or error. The view
 * is checked before the request and again in each callback, because the view may detach while the
 * call is in flight.
 */
package com.drarilix.finance.business.dtb.presenter;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.ProjectDetailsView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.ProjectDetailsEntity;

import retrofit2.Response;

public class ProjectDetailsPresenter extends BasePresenter<ProjectDetailsView> implements ProjectDetailsPresenterContract {

    private static final String TAG = ProjectDetailsPresenter.class.getSimpleName();

    /**
     * Each presenter builds its own intercepted client; setHttpClient can replace it.
     */
    private HttpFactory httpClient = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();

    public void setHttpClient(HttpFactory httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Requests the detail through PlanApi.getPlanDetail with the given id.
     */
    @Override
    public void loadProjectDetails(String id) {
        // Without an attached view, no request is made and no indicator is shown.
        if(getView() != null){
            getView().showLoading(true);

            httpClient.create(PlanApi.class)
                    .getPlanDetail(id)
                    .enqueue(new RequestFailureCallback<HttpResponse<ProjectDetailsEntity>>(){

                        @Override
                        public void onRequestSuccess(HttpResponse<ProjectDetailsEntity> response) {
                            // The view can be gone when the asynchronous response returns, so it
                            // is checked again.
                            if(getView() != null){
                                getView().showLoading(false);

                                // An empty result leaves the current details untouched apart from
                                // hiding the spinner.
                                if(response.getResult() != null){
                                    ProjectDetailsEntity entity = response.getResult();

                                    getView().showDetails(entity);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(final Response t) {
                            // Inherited failure handling runs first, then loading stops.
                            super.onRequestFailure(t);
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        // Status-and-message errors only stop the loading indicator.
                        @Override
                        public void onRequestError(int status, String errorMsg) {
                            if(getView() != null) {
                                getView().showLoading(false);
                            }
                        }
                    });
        }
    }
}
