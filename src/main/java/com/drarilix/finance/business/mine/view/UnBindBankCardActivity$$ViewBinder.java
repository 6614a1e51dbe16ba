/*
 * ButterKnife binder that sets UnBindBankCardActivity's single button field from the layout in
 * bind and nulls it again in unbind.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class UnBindBankCardActivity$$ViewBinder<T extends UnBindBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup, so a layout without btn_bind_confirm makes bind fail instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.btn_bind_confirm, "field 'btn_bind_confirm'");
        target.btn_bind_confirm = finder.castView(view, R.id.btn_bind_confirm, "field 'btn_bind_confirm'");
    }

    @Override
    public void unbind(T target) {
        target.btn_bind_confirm = null;
    }
}
