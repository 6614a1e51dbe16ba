/*
 * Shows the progress of an update download in a custom layout with a progress bar, a percent
 * label, a close icon and an install button. newInstance stores custom as true and cancelable as
 * false, so its dialogs use the inflated layout rather than the AlertDialog branch in
 * onCreateDialog. Progress arrives through setProgress and setPercent, which drop out-of-range
 * values and any calls made before onViewCreated has found the views. The close icon dismisses and
 * reports onCancel, and the install button asks MainActivity to show the APK path.
 */
package com.drarilix.finance.custom.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.androidlib.util.StreamUtil;
import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.main.view.MainActivity;

/**
 * 版本更新的dialog
 */
public class VersionDownloadDialog extends BaseDialogFragment {
    /**
     * Replaced by each newInstance call.
     */
    private static VersionDownloadDialog instance;

    private ProgressBar progressBar;
    private TextView percentView;
    private DownloadListener listener;
    /**
     * Static and kept out of the Bundle, so the latest newInstance call decides this flag for
     * every view created after it.
     */
    private static boolean forceUpdate;
    private Button installButton;

    /**
     * 获取dialog实例
     */
    public static VersionDownloadDialog newInstance(String title, String message, boolean forceUpdate) {
        instance = new VersionDownloadDialog();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        // Only the flag goes into a static field; title, message and the two flags below go into
        // the arguments Bundle.
        VersionDownloadDialog.forceUpdate = forceUpdate;
        putCancelable(args, false);
        putCustom(args, true);
        instance.setArguments(args);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!custom) {
            // Reached only when the custom argument is false; both buttons dismiss and then call
            // the listener, which must be set by then.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            listener.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                            listener.onCancel();
                        }
                    })
                    .create();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        if (custom) {
            v = inflater.inflate(R.layout.view_dialog_version_download, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //关闭图标
        ImageView downloadCloseView = (ImageView) view.findViewById(R.id.iv_version_download_close);
        // The close icon is shown only when forceUpdate is true; INVISIBLE keeps its space in the
        // layout.
        if (forceUpdate) {
            downloadCloseView.setVisibility(View.VISIBLE);
        } else {
            downloadCloseView.setVisibility(View.INVISIBLE);
        }

        downloadCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses, then calls the listener without a null check, so setListener must
                // already have received a DownloadListener.
                listener.onCancel();
            }
        });
        //进度条
        progressBar = (ProgressBar) view.findViewById(R.id.prb_version_download);
        // The range 0–100 matches the percent checks in setProgress and setPercent.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        //百分比
        percentView = (TextView) view.findViewById(R.id.tv_version_download_percent);
        percentView.setText("0%");

        //安装
        installButton = (Button) view.findViewById(R.id.bt_install);
        // The tap casts the host to MainActivity, so the dialog must be shown from that activity;
        // the message it shows is the APK path from StreamUtil.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showMessage(StreamUtil.getApkPath(AppApplication.getAppContext2()));
            }
        });
    }

    public void setListener(DialogCallback dialogCallback) {
        if (dialogCallback != null && dialogCallback instanceof DownloadListener) {
            this.listener = (DownloadListener) dialogCallback;
        }
    }

    public void setProgress(int progress) {
        // Values above 100 are dropped, as are calls made before onViewCreated has set
        // progressBar.
        if (progress <= 100 && progressBar != null) {
            com.orhanobut.logger.Logger.d((Object) ("setProgress--- " + progress));
            progressBar.setProgress(progress);
        }
    }

    public void showInstallButton() {
        // installButton is set in onViewCreated, so this must only be called after the view
        // exists.
        installButton.setVisibility(View.VISIBLE);
    }

    public void setPercent(int i) {
        // Only 0–100 inclusive is shown, so 42 becomes "42%", while -1 and 101 are ignored.
        if (i >= 0 && i <= 100 && percentView != null) {
            percentView.setText(i + "%");
        }
    }

    public interface DownloadListener extends DialogCallback {
        //确认
        void onConfirm();

        //取消
        void onCancel();
    }

}
