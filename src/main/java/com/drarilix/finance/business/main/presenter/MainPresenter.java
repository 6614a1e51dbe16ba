/*
 * Drives app updates. dispatchUpdateStatus picks an update prompt from a VersionEntity,
 * downloadUpdate fetches the package to the path from StreamUtil.getApkPath, and cancelDownload
 * stops the last call. The download uses its own HttpFactory whose DownloadInterceptor reports
 * progress. Progress and failures are posted through mainHandler, so the view is touched on the
 * main thread. The body is copied to the file on a new thread, which also sets totalLength for the
 * progress runnable to read.
 */
package com.drarilix.finance.business.main.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.net.DownloadInterceptor;
import com.drarilix.androidlib.net.DownloadResponseBody;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.util.StreamUtil;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.main.view.PushVersionView;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.VersionEntity;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页presenter
 */

public class MainPresenter extends BasePresenter<PushVersionView> implements MainContract {

    private static final String TAG = "MainPresenter";
    HttpFactory client = new HttpFactory.Builder()
            .addInterceptor(new RequestInterceptor())
            .build();
    private UserApi userApi = client.create(UserApi.class);
    /**
     * Holds 0 until the copy thread reads the response's content length, then serves as the total
     * in progress updates.
     */
    private long totalLength = 0;
    private Call<ResponseBody> downloadCall;
    /**
     * Bound to the main looper, so posted runnables run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handleVersion(VersionEntity entity) {
        // A null entity is ignored. Any other entity goes through dispatchUpdateStatus.
        if (entity != null) {
            dispatchUpdateStatus(entity);
        }
    }

    @Override
    public void downloadUpdate(final boolean showProgress, String downloadUrl) {
        // An empty or null URL shows a toast and stops. getView is used unchecked here, so a view
        // must be attached.
        if (TextUtils.isEmpty(downloadUrl)) {
            getView().showToast("更新信息获取失败");
            return;
        }
        final String apkFile = StreamUtil.getApkPath(AppApplication.getAppContext2());
        Logger.e("--!apkFile-- = " + apkFile);
        if (StringUtils.isFileExists(apkFile)) {
            // A package left by an earlier download may be stale or partial: fetch it afresh.
            new java.io.File(apkFile).delete();
        }
        // A separate factory is built per download so its progress listener captures this apkFile.
        // The shared client has no download interceptor.
        final UserApi downloadApi = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new DownloadInterceptor(new DownloadResponseBody.ProgressListener() {
                    @Override
                    public void onContentLength(long contentLength) {
                    }

                    @Override
                    public void onProgress(final long bytesRead, final boolean done) {
                        // Posting to mainHandler runs the view update on the main thread, whatever
                        // thread reports the progress.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PushVersionView view = getView();
                                if (view == null) {
                                    return;
                                }
                                // Both counts are narrowed to int for the view. For example,
                                // 5,000,000 bytes read of 20,000,000 arrive as showProgress(false,
                                // 5000000, 20000000).
                                view.showProgress(done, (int) bytesRead, (int) totalLength);
                                // When the stream finishes, the view receives the saved file path
                                // through showMessage.
                                if (done) {
                                    view.showMessage(apkFile);
                                }
                            }
                        });
                    }
                }))
                .build()
                .create(UserApi.class);
        // Starts the view at 0 of 1 before any bytes arrive, passing showProgress through as the
        // first argument.
        getView().showProgress(showProgress, 0, 1);
        // Kept in a field so cancelDownload can stop this call. A later download replaces it.
        downloadCall = downloadApi.downloadFile(downloadUrl);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A response without a body ends silently, with no toast and no file written.
                if (response != null && response.body() != null) {
                    // Retrofit delivers onResponse on the Android main thread, so the blocking
                    // copy runs on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            InputStream is = null;
                            // Each pass writes exactly the len bytes just read into the 1024-byte
                            // buffer, until read returns -1 at end of stream.
                            byte[] buf = new byte[1024];
                            int len;
                            FileOutputStream fos = null;
                            try {
                                is = response.body().byteStream();
                                totalLength = response.body().contentLength();
                                Logger.d((Object) ("file length is: " + totalLength));
                                fos = new FileOutputStream(apkFile);
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                                fos.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                // Either error deletes the partial file and shows the failure
                                // toast on the main thread.
                                notifyDownloadFailed(apkFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                notifyDownloadFailed(apkFile);
                            } finally {
                                // The output is closed before the input, and errors while closing
                                // are dropped.
                                try {
                                    if (fos != null)
                                        fos.close();
                                    if (is != null) is.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call also lands here, and the isCanceled check keeps cancelDownload
                // from showing a failure toast.
                if (getView() != null && !call.isCanceled()) {
                    getView().showToast("更新下载失败");
                }
            }
        });
    }

    /**
     * Called from the copy thread. The file is deleted there, and only the toast is posted to the
     * main thread.
     */
    private void notifyDownloadFailed(String apkFile) {
        new java.io.File(apkFile).delete();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showToast("更新下载失败");
                }
            }
        });
    }

    @Override
    public void cancelDownload() {
        // Does nothing before the first download, since downloadCall is still null.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    /**
     * 根据返回状态来显示更新界面
     *
     * @param result 返回数据
     */
    public void dispatchUpdateStatus(VersionEntity result) {
        if (result == null) {
            return;
        }
        String updateFlag = result.getUpdateStatus();
        if (TextUtils.isEmpty(updateFlag)) {
            return;
        }
        // Flag "1" calls showVersion(result, true) and "2" calls showVersion(result, false). Any
        // other non-empty flag shows nothing. The view must be attached.
        if ("1".equals(updateFlag)) {
            getView().showVersion(result, true);
        } else if ("2".equals(updateFlag)) {
            getView().showVersion(result, false);
        }
    }

}
