/*
 * Dialog that sends the user to one of two screens. newInstance stores the requested screen type
 * in the argument bundle, and onViewCreated reads it back into type. The go-to button starts
 * AccountInfoActivity or BindBankCardActivity according to type and then closes the dialog, while
 * cancel only closes it. Clicks reach onClick through the ButterKnife binding that onCreateView
 * makes and onDestroy releases.
 */
package com.drarilix.finance.custom.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.widget.dialog.BaseDialogFragment;
import com.drarilix.finance.R;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;

public class OpenAccountDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These are the values passed to newInstance; getInt returns 0 for an absent key, which
     * matches TYPE_ACCOUNT_INFO.
     */
    public final static int TYPE_ACCOUNT_INFO = 0;
    public final static int TYPE_BANK_CARD = 1;


    private int type;

    public static OpenAccountDialog newInstance(int type) {
        OpenAccountDialog dialog = new OpenAccountDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_open_account, container, false);
        ButterKnife.bind(this, view);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // type is read here, before any click can reach onClick.
        type = getArguments().getInt("type");
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.bt_goto})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.bt_goto:

                // A type other than the two constants starts nothing, but the dialog is still
                // dismissed below.
                if (type == TYPE_ACCOUNT_INFO) {
                    startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                } else if (type == TYPE_BANK_CARD) {
                    startActivity(new Intent(getActivity(), BindBankCardActivity.class));
                }
                dismiss();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This calls the binder's unbind, which has no fields to clear for this dialog.
        ButterKnife.unbind(this);
    }
}
