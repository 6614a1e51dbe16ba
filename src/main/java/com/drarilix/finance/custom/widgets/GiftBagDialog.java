/*
 * Dialog fragment that shows a gift bag layout whose one button closes it. onCreateView inflates
 * the layout, binds the button click through ButterKnife and clears the window background.
 */
package com.drarilix.finance.custom.widgets;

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

public class GiftBagDialog extends BaseDialogFragment
        implements View.OnClickListener {

    public static GiftBagDialog newInstance() {
        GiftBagDialog fragment = new GiftBagDialog();
        return fragment;
    }

    @OnClick({R.id.bt_goto})
    @Override
    public void onClick(View v) {
        // The button closes the dialog and does nothing else.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_gift_bag, container, false);
        ButterKnife.bind(this, view);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        // A zero color is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }
}
