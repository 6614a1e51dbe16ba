/*
 * A confirmation dialog fragment that displays early-exit figures from an EarlyExitResult carried
 * in the arguments bundle. newInstance stores the result under the key "EarlyExitResult" together
 * with the custom flag, and onCreate reads the result back. In custom mode onCreateView inflates
 * the layout, binds the views, then fills the texts and wires the cancel and confirm buttons.
 * onCreateDialog chooses between the base dialog and a ProgressDialog on the same flag, and
 * onStart sets the width to 80% of the display. Both buttons dismiss before notifying the callback
 * set through setCallback.
 */
package com.drarilix.finance.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;
import com.drarilix.finance.entity.EarlyExitResult;

public class EarlyExitDialog extends BaseDialogFragment {

    /**
     * Null when there are no arguments or no entry under the key; bindData then leaves the texts
     * as laid out but still wires both buttons.
     */
    private EarlyExitResult earlyExitResult; // 提前退出数据

    private TextView holdingTitleView; // 持有债权标题
    private TextView holdingAmountView; // 持有债权面额
    private TextView backMoneyView; // 退出收元
    private TextView earnInterestView; // 获取收益
    private TextView backMessageView; // 退出提示消息
    private TextView backCancelView; // 取消退出
    private TextView backConfirmView; // 确定退出

    private EarlyExitDialog.EarlyExitCallback callback;

    /**
     * @param custom   是否需要自定义显示Dialog内容，为false则使用系统默认的ProgressDialog
     * @param exitData 提前退出数据
     * @return 对话框实例
     */
    public static EarlyExitDialog newInstance(boolean custom, EarlyExitResult exitData) {
        Bundle args = new Bundle();
        // The key has to match the one read back in onCreate.
        args.putSerializable("EarlyExitResult", exitData);
        putCustom(args, custom);
        EarlyExitDialog dialog = new EarlyExitDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.earlyExitResult = (EarlyExitResult) args.getSerializable("EarlyExitResult");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            view = inflater.inflate(R.layout.dialog_early_exit, container, false);
            // bindViews has to run before bindData, which dereferences every view field.
            bindViews(view);
            bindData();
            setStyle(STYLE_NO_TITLE, R.style.dialog);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080-pixel-wide display gives (int)(1080 * 0.8f) = 864 px, and the height
            // wraps the content.
            int width = (int) (dm.widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View view) {
        holdingTitleView = (TextView) view.findViewById(R.id.tv_holding_project_title);
        holdingAmountView = (TextView) view.findViewById(R.id.tv_holding_amount);
        backMoneyView = (TextView) view.findViewById(R.id.tv_back_money);
        earnInterestView = (TextView) view.findViewById(R.id.tv_earn_interest);
        backMessageView = (TextView) view.findViewById(R.id.tv_back_message);
        backCancelView = (TextView) view.findViewById(R.id.tv_back_cancel);
        backConfirmView = (TextView) view.findViewById(R.id.tv_back_confirm);
    }

    private void bindData() {
        if (earlyExitResult != null) {
            holdingTitleView.setText(earlyExitResult.getTitle());
            // The view bound from tv_holding_amount is filled from getHoldTime.
            holdingAmountView.setText(earlyExitResult.getHoldTime());
            backMoneyView.setText(earlyExitResult.getBackMoney());
            earnInterestView.setText(earlyExitResult.getEarnInterest());
            backMessageView.setText(earlyExitResult.getTips());
        }
        // With Back and outside touches disabled, the two buttons are the only way to close the
        // dialog, so a callback has to be set before either is tapped.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        this.backCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
        this.backConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onConfirm();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // The custom flag must agree with the one onCreateView checks, so the base dialog hosts
        // the inflated layout and the ProgressDialog supplies its own content.
        if (custom) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            dialog = progressDialog;
        }
        return dialog;
    }

    public void setCallback(BaseDialogFragment.DialogCallback callback) {
        // Null, or a callback that is not an EarlyExitCallback, is ignored and the previous
        // callback is kept.
        if (callback != null && callback instanceof EarlyExitDialog.EarlyExitCallback) {
            this.callback = (EarlyExitDialog.EarlyExitCallback) callback;
        }
    }

    /**
     * Extends DialogCallback so that it passes through setCallback's parameter type.
     */
    public interface EarlyExitCallback extends BaseDialogFragment.DialogCallback {

        void onCancel();

        void onConfirm();

    }
}
