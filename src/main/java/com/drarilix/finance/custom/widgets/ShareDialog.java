/*
 * A full-screen, transparent dialog of share icons that reports the tapped target as a short code
 * string. newInstance stores each new dialog in the public static instance field, replacing the
 * previous one. onClick maps each of the six share icons to a code from "1" to "6" and passes it
 * to the ShareListener; the close icon only dismisses. Tapping a share icon does not dismiss the
 * dialog.
 */
package com.drarilix.finance.custom.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;

/**
 * 分享的弹出框
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Holds the most recent dialog from newInstance; nothing in this class clears it when the
     * dialog is dismissed.
     */
    public static ShareDialog instance;

    private ShareListener shareListener;

    public static ShareDialog newInstance() {
        instance = new ShareDialog();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_dialog_share, container, false);
        // requestWindowFeature has to run before the dialog's content is set, which is why it is
        // called here during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindClicks(v);
        return v;
    }

    private void bindClicks(View v) {
        v.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        v.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
        v.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        v.findViewById(R.id.iv_share_pyq).setOnClickListener(this);
        v.findViewById(R.id.iv_share_zone).setOnClickListener(this);
        v.findViewById(R.id.iv_share_message).setOnClickListener(this);
        v.findViewById(R.id.iv_share_close).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Matching the parent in both directions, together with the transparent background set
        // below, lets the layout cover the whole screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // An empty code means no share target: the close icon and unknown ids leave it empty, so
        // no callback is made for them.
        String shareType = "";
        switch (v.getId()) {
            case R.id.iv_share_wechat:
                shareType = "1";
                break;
            case R.id.iv_share_weibo:
                shareType = "2";
                break;
            case R.id.iv_share_qq:
                shareType = "3";
                break;
            case R.id.iv_share_pyq:
                shareType = "4";
                break;
            case R.id.iv_share_zone:
                shareType = "5";
                break;
            case R.id.iv_share_message:
                shareType = "6";
                break;
            case R.id.iv_share_close:
                dismiss();
                break;
            default:
                break;
        }
        // The listener is optional; without one, only the close icon has any effect.
        if (shareListener != null && !TextUtils.isEmpty(shareType)) {
            shareListener.onShareSelected(shareType);
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void onShareSelected(String shareType);
    }

}
