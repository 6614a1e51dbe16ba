/*
 * Dialog fragment that shows a support hotline and a WeChat number and lets the user copy the
 * number, call the hotline or close the dialog. onCreateView inflates the layout, binds clicks
 * through ButterKnife, reads both values from the fragment arguments and formats them into the two
 * text views. onClick branches on the view id.
 */
package com.drarilix.finance.custom.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.util.AppUtils2;
import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;

public class ContactCustomerServiceDialog extends BaseDialogFragment
        implements View.OnClickListener {

    TextView hotlineText;
    TextView wechatText;

    String hotline;
    String weChatNo;

    /**
     * The arguments are not set here, so the caller must add a bundle with "weChatNo" and
     * "hotline" before the dialog is shown, or getArguments returns null in onCreateView.
     */
    public static ContactCustomerServiceDialog newInstance() {
        ContactCustomerServiceDialog fragment = new ContactCustomerServiceDialog();
        return fragment;
    }

    @OnClick({R.id.btn_dialog_copy, R.id.btn_dialog_call, R.id.tv_dialog_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_copy:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets weChatNo under the label "text", even when the argument was
                // missing and the value is null.
                cmb.setPrimaryClip(ClipData.newPlainText("text", weChatNo));
                Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_dialog_call:
                AppUtils2.callPhone(getActivity(), hotline);
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_contact_customer_service, container, false);
        ButterKnife.bind(this, view);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        // A zero color is fully transparent, so only the layout's own background shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Bundle bundle = getArguments();
        weChatNo = bundle.getString("weChatNo");
        hotline = bundle.getString("hotline");
        hotlineText = (TextView) view.findViewById(R.id.tv_hotline);
        wechatText = (TextView) view.findViewById(R.id.tv_wechatno);
        // Each string resource is a format pattern with one placeholder for the value.
        hotlineText.setText(String.format(getString(R.string.mine_contact_customer_service_phone), hotline));
        wechatText.setText(String.format(getString(R.string.mine_contact_customer_service_weixin), weChatNo));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here pairs with the bind in onCreateView.
        ButterKnife.unbind(this);
    }

}
