/*
 * A plain Dialog that shows an image captcha fetched from the server and checks the code the user
 * types, for one of several flows chosen by fromType. onCreate binds the views and wires the
 * close, refresh and input-complete listeners. It then builds the UserApi client in initApi before
 * the first loadCaptcha, which depends on userApi already existing. A completed input is routed by
 * fromType to one verify method, which enqueues a request and on success dismisses and reports
 * onVerified, or on failure shows the server message and reports onCancelled while the dialog
 * stays open. The input box resets two seconds after each completed entry, whatever the outcome.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;

public class CaptchaDialog extends Dialog {

    private ImageView closeIcon;
    private ImageView codeImage;
    private ImageView refreshIcon;
    private PswInputView inputView;
    private TextView hintText;

    private CaptchaDialog.CaptchaCallback callback;

    /**
     * The Activity given to the constructor, kept for showing toasts from the request callbacks.
     */
    private Context context;
    /**
     * Both stay null until onCreate calls initApi, so refresh and verify requests only work once
     * the dialog has been created.
     */
    private HttpFactory httpClient;
    private UserApi userApi;

    /**
     * Fixed at construction and passed unchanged to every request; if fromType matches none of the
     * FROM_ constants, a completed input sends no request, but the box still resets.
     */
    private String phone;
    private String fromType;
    private int codeType;
    /**
     * These constants are compared in onInputComplete to decide which verify method handles the
     * typed code.
     */
    public static final String FROM_REGISTER = "from_register";
    public static final String FROM_FIND_PWD = "from_find_pwd";
    public static final String FROM_CHANGE_PHONE = "from_change_phone";
    public static final String FROM_MODIFY_PWD = "from_modify_pwd";
    public static final String FROM_CHANGE_NEW_PHONE = "from_change_new_phone";

    public CaptchaDialog(Activity context, String phone, String fromType, int codeType) {
        super(context);
        this.context = context;
        this.phone = phone;
        this.fromType = fromType;
        this.codeType = codeType;
    }

    public void setCallback(CaptchaDialog.CaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.img_identifyingcode_dialog);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        inputView = (PswInputView) findViewById(R.id.psw_input);
        hintText = (TextView) findViewById(R.id.tv_hint);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Wrapping content in both directions makes the window as large as the captcha layout
        // needs, rather than the default dialog width.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Only outside touches are blocked; the Back key keeps the Dialog default behaviour.
        setCanceledOnTouchOutside(false);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared before dismissing so it starts empty if the same dialog is
                // shown again, and onCancelled then tells the caller that no verification
                // happened.
                inputView.clear();
                dismiss();
                callback.onCancelled();
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a new image; whatever is already typed in the input is kept.
                loadCaptcha();
            }
        });
        inputView.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputComplete(String str) {
                // Each branch sends the same phone, typed code and codeType; only the endpoint and
                // its extra arguments differ.
                if (FROM_REGISTER.equals(fromType)) {
                    verifyRegister(phone, str, codeType);
                } else if (FROM_FIND_PWD.equals(fromType)) {
                    verifyFindPwd(phone, str, codeType);
                } else if (FROM_CHANGE_PHONE.equals(fromType)) {
                    verifyChangePhone(phone, str, codeType);
                } else if (FROM_CHANGE_NEW_PHONE.equals(fromType)) {
                    verifyNewPhone(phone, str, codeType);
                } else if (FROM_MODIFY_PWD.equals(fromType)) {
                    verifyModifyPwd(phone, str, codeType);
                }
                // 2 s后重置输入框
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputView.reset();
                    }
                }, 2000);
            }
        });
        // initApi has to run before loadCaptcha because loadCaptcha dereferences userApi.
        initApi();
        loadCaptcha();
    }

    // 加载图形验证码
    private void loadCaptcha() {
        // The result text is treated as a Base64-encoded image; if decodeBitmap returns null,
        // setImageBitmap(null) leaves the image view empty.
        userApi.imgCode(phone).enqueue(new RequestFailureCallback<HttpResponse<String>>() {
            @Override
            public void onRequestSuccess(HttpResponse<String> response) {
                Bitmap bitmap = decodeBitmap(response.getResult());
                codeImage.setImageBitmap(bitmap);
                com.orhanobut.logger.Logger.d("---onRequestSuccess: " + response.getResult(), new Object[0]);
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                // The failed response's body is read as an HttpResponse only to show its message;
                // the previous captcha image stays on screen.
                HttpResponse response = (HttpResponse) error.body();
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 验证 个人中心 修改新手机号 验证码
    private void verifyNewPhone(String phone, String captcha, int codeType) {
        // codeType is turned into a string by concatenation, so 1 is sent as "1", followed by the
        // fixed "4" argument.
        userApi.sendNewPhoneCode(phone, codeType + "", captcha, "4").enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onVerified();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse response = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                hintText.setText(response.getMsg());
                callback.onCancelled();
            }

            @Override
            public void onRequestError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancelled();
            }
        });
    }

    // 验证 更改手机号 验证码
    private void verifyChangePhone(String phone, String captcha, int codeType) {
        // Unlike verifyNewPhone, this endpoint takes codeType as an int, with no extra type
        // argument.
        userApi.sendModifyPhoneCode(phone, captcha, codeType).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onVerified();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse response = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                hintText.setText(response.getMsg());
                callback.onCancelled();
            }

            @Override
            public void onRequestError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancelled();
            }
        });
    }

    // Register
    private void verifyRegister(String phone, String captcha, int codeType) {
        // Same success and failure handling as the other verify methods, against the register
        // endpoint.
        userApi.sendRegisterCode(phone, captcha, codeType).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onVerified();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse response = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                hintText.setText(response.getMsg());
                callback.onCancelled();
            }

            @Override
            public void onRequestError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancelled();
            }
        });
    }

    // Find Pwd
    private void verifyFindPwd(String phone, String captcha, int codeType) {
        // Password recovery and password change share verifyCode and differ only in the type
        // string, "2" here and "3" in verifyModifyPwd.
        verifyCode(phone, captcha, codeType, "2");
    }

    // Modify Pwd
    private void verifyModifyPwd(String phone, String captcha, int codeType) {
        verifyCode(phone, captcha, codeType, "3");
    }

    /**
     * Public, so a caller can also trigger verification with any type string; the outcome reaches
     * the same CaptchaCallback as the other flows.
     */
    public void verifyCode(String phone, String captcha, int codeType, String type) {
        userApi.sendFindPwdCode(phone, captcha, codeType, type).enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("TAG", "onRequestSuccess: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                dismiss();
                callback.onVerified();
            }

            @Override
            public void onRequestFailure(retrofit2.Response error) {
                HttpResponse response = (HttpResponse) error.body();
                Log.e("TAG", "onRequestFailure: " + response.toString());
                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                hintText.setText(response.getMsg());
                callback.onCancelled();
            }

            @Override
            public void onRequestError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onCancelled();
            }
        });
    }

    /**
     * string转成bitmap
     */
    private Bitmap decodeBitmap(String string) {
        // The start and end times are used only for the duration log.
        long startTime = System.currentTimeMillis();
        com.orhanobut.logger.Logger.d("----转换开始----" + startTime, new Object[0]);
        byte[] bitmapArray;
        Bitmap bitmap = null;
        try {
            // An exception from malformed Base64 is caught and leaves bitmap null, and
            // decodeByteArray itself returns null for bytes that are not a decodable image, so
            // callers must accept null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        com.orhanobut.logger.Logger.d("----换成结束----" + (endTime - startTime), new Object[0]);
        return bitmap;
    }

    /**
     * Builds a fresh HttpFactory with a RequestInterceptor on each onCreate and creates the
     * UserApi from it.
     */
    private void initApi() {
        httpClient = new HttpFactory.Builder()
                .addInterceptor(new RequestInterceptor())
                .build();
        userApi = httpClient.create(UserApi.class);
    }

    /**
     * onVerified follows a successful check and dismissal; onCancelled follows the close button
     * and every failed or errored request, so it can fire several times during a single showing.
     */
    public interface CaptchaCallback {
        void onVerified(); // 验证成功回调

        void onCancelled(); // 取消验证回调
    }
}
