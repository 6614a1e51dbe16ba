/*
 * Presenter for an UnbindResultView that uploads four images and sends an unbind request. The
 * image paths arrive in a HashMap keyed by idCardFrontImage, idCardBackImage, bankcardFrontImage
 * and bankcardBackImage. The validating methods check those keys in that order and toast only the
 * first empty one. Images can be sent together in one multipart request (onDataLoaded,
 * uploadFiles) or one request per image (uploadImage, submitVerifyImages, uploadIdCardFront), all
 * through the MineApi built from the shared client that setClient replaces. onTick sends
 * unbindBank with its int argument and passes a non-null result to showUnbindResult.
 */
package com.drarilix.finance.business.mine.presenter;

import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.UnbindResultView;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.UnbindBankSubmitResult;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVerifyPresenter extends BasePresenter<UnbindResultView> implements DataCallback {
    private static final String TAG = "UploadVerifyPresenter";

    private HttpFactory     client;
    private MineApi mineService;

    /**
     * Replacing the client rebuilds mineService so every upload and onTick use the new client from
     * then on.
     */
    public void setClient(HttpFactory client) {
        this.client = client;
        this.mineService = client.create(MineApi.class);
    }

    public UploadVerifyPresenter() {
        client = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        mineService = client.create(MineApi.class);
    }

    @Override
    public void onDataLoaded(HashMap<String, String> imagePaths) {
        // Without a view neither the validation toasts nor the upload can report anything, so the
        // method does nothing.
        if (getView() == null) return;

        // TextUtils.isEmpty also catches a key that is absent from the map, since get then returns
        // null. Checks stop at the first empty path: with both ID images set but
        // bankcardFrontImage empty, only the bank card front toast is shown and nothing is sent.
        if(TextUtils.isEmpty(imagePaths.get("idCardFrontImage"))){
            getView().showToast("请上传手持身份证正面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("idCardBackImage"))){
            getView().showToast("请上传手持身份证反面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("bankcardFrontImage"))){
            getView().showToast("请上传手持银行卡正面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("bankcardBackImage"))){
            getView().showToast("请上传手持银行卡反面图片");
        }else{
            // Loading is switched on only after all four paths pass, so each callback below has a
            // flag to clear.
            getView().setLoading(true);
            // All four images go into one map of request bodies, each typed image/png, to be sent
            // in a single call.
            Map<String, RequestBody> paramList = new HashMap<>();

            // Convert file path's into File objects
            File file1 = new File(imagePaths.get("bankcardBackImage"));
            File file2 = new File(imagePaths.get("bankcardFrontImage"));
            File file3 = new File(imagePaths.get("idCardBackImage"));
            File file4 = new File(imagePaths.get("idCardFrontImage"));

            RequestBody requestBody1 =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            file1
                    );
            // The key closes the part name and appends a filename attribute. For a path ending in
            // back.png the key is bankcardBackImage"; filename="back.png, so placed inside
            // name="..." it reads name="bankcardBackImage"; filename="back.png".
            paramList.put("bankcardBackImage\"; filename=\"" + file1.getName(), requestBody1);
            RequestBody requestBody2 =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            file2
                    );
            paramList.put("bankcardFrontImage\"; filename=\"" + file2.getName(), requestBody2);
            RequestBody requestBody3 =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            file3
                    );
            paramList.put("idCardBackImage\"; filename=\"" + file3.getName(), requestBody3);
            RequestBody requestBody4 =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            file4
                    );
            paramList.put("idCardFrontImage\"; filename=\"" + file4.getName(), requestBody4);

            // Map is used to multipart the file using okhttp3.RequestBody
            mineService.uploadUnbindBankImages(paramList).enqueue(new RequestFailureCallback<HttpResponse>() {
                @Override
                public void onRequestSuccess(HttpResponse httpResponse) {

                    if (getView() != null) {
                        getView().setLoading(false);
                        getView().showToast(httpResponse.getMsg());
                    }
                }

                @Override
                public void onRequestFailure(Response response) {
                    if (getView() != null) {
                        getView().setLoading(false);
                        if (response != null) {
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if(httpResponse != null){
                                getView().showToast(httpResponse.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int errorCode, String msg) {
                    if (getView() != null) {
                        getView().setLoading(false);
                        getView().showToast("暂时无法获得数据，请检查网络");
                    }
                }
            });
        }

    }

    /**
     * @param image      提交至Server的图片Key值<p>
     *                   idCardFrontImage(身份证正面), idCardBackImage(身份证反面)<p>
     *                   bankcardFrontImage(银行卡正面正)， bankcardBackImage(银行卡反面)<p>
     * @param imagePath  图片存储路径
     */
    public void uploadImage(final String image, String imagePath) {
        // The image argument becomes the multipart part name, so it has to be one of the four keys
        // listed in the Javadoc.
        if (getView() == null) return;
        getView().setLoading(true);

        File file = new File(imagePath);
        // This single-image path labels the file multipart/form-data, whereas the other builders
        // in this class use image/png.
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );
        // createFormData sets the part name to image and the filename to the file's own name. For
        // example, image idCardBackImage with path /x/back.jpg gives name idCardBackImage and
        // filename back.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(image, file.getName(), requestBody);

        // image is final so the callback can hand it back through showMessage, letting the view
        // tell which of the four uploads succeeded.
        mineService.uploadUnbindBankImage(body).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() != null) {
                    getView().setLoading(false);
                    getView().showToast(httpResponse.getMsg());
                    getView().showMessage(image);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() != null) {
                    getView().setLoading(false);

                    if (response != null) {
                        HttpResponse httpResponse = (HttpResponse) response.body();
                        if (httpResponse != null) {
                            getView().showToast(httpResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() != null) {
                    getView().setLoading(false);
                    getView().showToast("暂时无法获得数据，请检查网络");
                }
            }
        });
    }


    /**
     * Validates in the same order as onDataLoaded. It then queues four separate uploadImage calls,
     * which run concurrently. Each one switches loading on when sent and off in its own callback,
     * and each success toasts and reports its own key. The view can therefore receive up to four
     * messages, in whatever order the responses arrive.
     */
    public void submitVerifyImages(HashMap<String, String> imagePaths) {
        if(TextUtils.isEmpty(imagePaths.get("idCardFrontImage"))){
            getView().showToast("请上传身份证正面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("idCardBackImage"))){
            getView().showToast("请上传身份证反面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("bankcardFrontImage"))){
            getView().showToast("请上传银行卡正面图片");
        }else if(TextUtils.isEmpty(imagePaths.get("bankcardBackImage"))){
            getView().showToast("请上传银行卡反面图片");
        }else {
            // Each call here enqueues at once and returns; nothing waits for the previous upload
            // to finish.
            uploadImage("idCardFrontImage", imagePaths.get("idCardFrontImage"));
            uploadImage("idCardBackImage", imagePaths.get("idCardBackImage"));
            uploadImage("bankcardFrontImage", imagePaths.get("bankcardFrontImage"));
            uploadImage("bankcardBackImage", imagePaths.get("bankcardBackImage"));
        }
    }

    /**
     * Static and independent of any view. Every one of the four keys must map to a path, because
     * new File(null) throws NullPointerException. Parts are added in the order bankcardBack,
     * bankcardFront, idCardBack, idCardFront, each typed image/png and named by its key.
     */
    public static List<MultipartBody.Part> buildImageParts(HashMap<String, String> imagePaths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
                // Convert file path's into File objects
        File file1 = new File(imagePaths.get("bankcardBackImage"));
        File file2 = new File(imagePaths.get("bankcardFrontImage"));
        File file3 = new File(imagePaths.get("idCardBackImage"));
        File file4 = new File(imagePaths.get("idCardFrontImage"));
        // Create a request body with file and image media type
        RequestBody fileReqBody1 = RequestBody.create(MediaType.parse("image/png"), file1);
        // Create MultipartBody.Part using file request-body,file name and part name
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("bankcardBackImage", file1.getName(), fileReqBody1);
        parts.add(part1);

        RequestBody fileReqBody2 = RequestBody.create(MediaType.parse("image/png"), file2);
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("bankcardFrontImage", file2.getName(), fileReqBody2);
        parts.add(part2);

        RequestBody fileReqBody3 = RequestBody.create(MediaType.parse("image/png"), file3);
        MultipartBody.Part part3 = MultipartBody.Part.createFormData("idCardBackImage", file3.getName(), fileReqBody3);
        parts.add(part3);

        RequestBody fileReqBody4 = RequestBody.create(MediaType.parse("image/png"), file4);
        MultipartBody.Part part4 = MultipartBody.Part.createFormData("idCardFrontImage", file4.getName(), fileReqBody4);
        parts.add(part4);
        return parts;
    }


    /**
     * Sends all four images as a list of parts in one request, with no path validation and no
     * loading flag.
     */
    public void uploadFiles(HashMap<String,String> imagePaths) {
        List<MultipartBody.Part> parts = buildImageParts(imagePaths);

        // Uses Retrofit's plain Callback rather than RequestFailureCallback. onResponse runs for
        // any HTTP response and onFailure only when no response arrives, such as a lost
        // connection.
        mineService.uploadUnbindBankImages(parts).enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                Logger.d("TAG-------uploadFile------"+response.body().toString());
                getView().showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {
                getView().showToast("网络连接失败");
            }
        });
    }

    /**
     * Sends only the ID card front image, under the idCardFrontImage part name with type
     * image/png.
     */
    public void uploadIdCardFront(String mImagePath) {
        getView().setLoading(true);
        // An empty or null path sends no request and shows a fixed message instead.
        if (TextUtils.isEmpty(mImagePath)) {
            getView().showToast("The file path is null or empty.");
            return;
        }

        // Convert file path into File objects
        File file = new File(mImagePath);

        // Create a request body with file and image media type
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/png"), file);

        // Create MultipartBody.Part using file request-body,file name and part name
        MultipartBody.Part part = MultipartBody.Part.createFormData("idCardFrontImage", file.getName(), fileReqBody);

        // These callbacks call getView() without checking for a detached view, unlike the other
        // upload paths in this class.
        mineService.uploadUnbindBankImage(part).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                getView().setLoading(false);
                getView().showToast(httpResponse.getMsg());
            }

            @Override
            public void onRequestFailure(Response response) {
                getView().setLoading(false);
                if (response != null) {
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse != null){
                        getView().showToast(httpResponse.getMsg());
                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                getView().setLoading(false);
                getView().showToast("暂时无法获得数据，请检查网络");
            }
        });
    }

    @Override
    public void onTick(int random) {
        if (getView() == null) return;
        getView().setLoading(true);
        mineService.unbindBank(random).enqueue(new RequestFailureCallback<HttpResponse<UnbindBankSubmitResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<UnbindBankSubmitResult> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                Logger.d("----------AccountInfoResult---------- "+ httpResponse);
                // Only a non-null result reaches showUnbindResult; loading is cleared either way.
                if(httpResponse.getResult()!=null){
                    UnbindBankSubmitResult result = httpResponse.getResult();
                    getView().showUnbindResult(result);
                }

            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                getView().setLoading(false);
                if (response != null) {
                    Logger.e("----------"+response.body().toString());
                    // The error body is read as an HttpResponse to reach its message; a null body
                    // leaves only the cleared loading state.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if(httpResponse != null){
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().setLoading(false);
                // A transport error with no HTTP response shows a fixed network toast rather than
                // any server message.
                getView().showToast("暂时无法获得数据，请检查网络");
            }
        });
    }
}
