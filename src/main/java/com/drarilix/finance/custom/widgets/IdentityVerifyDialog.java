/*
 * A full-width dialog that collects an identity number through an in-app keyboard instead of the
 * system soft keyboard. onCreate binds the views, stretches the window and suppresses the soft
 * keyboard on the entry field, then opens a CustomKeyboard whenever the field is touched. Confirm
 * passes the trimmed text to the InputCallback with result 1, and cancel reports 0 with an empty
 * string. disableSoftInput picks, by SDK level, between a reflective call that keeps the cursor
 * and removing the input type. Tapping the outer layout only dismisses, without any callback.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 身份证号校验对话框
 */
public class IdentityVerifyDialog extends Dialog {

    private TextView cancelView;
    private TextView confirmView;
    private ClearEditText numberInput;
    private RelativeLayout layout;
    /**
     * Used for the toast, for the soft-input mode of its window and for building each
     * CustomKeyboard.
     */
    private Activity activity;
    private IdentityVerifyDialog.InputCallback callback;
    /**
     * Passed to every CustomKeyboard; it stays null unless setOwner is called before the field is
     * touched.
     */
    private IdentityVerifyDialog owner;

    private int mode;

    public IdentityVerifyDialog(Activity activity) {
        super(activity, R.style.GeneralDialog);
        this.activity = activity;
    }

    public void setCallback(IdentityVerifyDialog.InputCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_identity);
        cancelView = (TextView) findViewById(R.id.tv_identity_verify_cancel);
        confirmView = (TextView) findViewById(R.id.tv_identity_verify_confirm);
        numberInput = (ClearEditText) findViewById(R.id.cet_identity_verify_number);
        layout = (RelativeLayout) findViewById(R.id.identity_verify_layout);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Tapping the surrounding layout closes the dialog without calling back, so the caller
        // gets no result for this exit.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Done before the touch listener is set so that focusing the field never brings up the
        // system keyboard alongside the custom one.
        disableSoftInput(numberInput);
        numberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new CustomKeyboard is built on every touch event the field receives; returning
                // false lets the EditText still handle the touch, so it keeps focus and cursor
                // placement.
                CustomKeyboard k = new CustomKeyboard(owner, activity, numberInput);
                k.showKeyboard();
                return false;
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirm does nothing at all: no validation and no dismiss.
                if (callback != null) {
                    String idNo = numberInput.getText().toString().trim();
                    // Text is trimmed before the check, and an empty result only shows the toast
                    // and leaves the dialog open for another try.
                    if (StringUtils.isEmpty(idNo)) {
                        Toast.makeText(activity, "请输入身份证后六位", Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onResult(1, idNo);
                        dismiss();
                    }
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then reports result 0 with an empty string, whereas
                // confirm reports before dismissing.
                dismiss();
                if (callback != null) {
                    callback.onResult(0, "");
                }
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOwner(IdentityVerifyDialog owner) {
        this.owner = owner;
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void disableSoftInput(EditText editText) {
        // The hidden soft-input mode is set on the activity's window, so it applies to the whole
        // activity, not just this field.
        activity.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int sdk = Build.VERSION.SDK_INT;
        String methodName = null;
        // SDK 16 and above use setShowSoftInputOnFocus and SDK 14 to 15 setSoftInputShownOnFocus;
        // below 14 methodName stays null and the input type is cleared instead.
        if (sdk >= 16) {// 4.1以上SDK
            methodName = "setShowSoftInputOnFocus";
        } else if (sdk >= 14) {// 4.0以上SDK
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // getMethod finds only public methods; if the method is missing, the field falls
                // back to TYPE_NULL, while any other reflection failure is only printed and leaves
                // the field as it was.
                method = cls.getMethod(methodName, boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public interface InputCallback {
        /**
         * @param result   0:取消输入,1:确认输入
         * @param idNumber 输入的身份证号，取消时为空字符串
         */
        void onResult(int result, String idNumber);
    }
}
