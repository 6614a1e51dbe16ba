/*
 * Connects BindBankCardActivity's four annotated fields to layout views. bind looks up each id in
 * source, casts the view to the field's type and stores it on target, and unbind sets the same
 * four fields back to null. Every lookup is required, so bind only succeeds once the layout
 * holding these ids is in place.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import com.drarilix.finance.R;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when no view carries the id, and the quoted text names the field
        // in that failure.
        view = finder.findRequiredView(source, R.id.cet_bind_card_no, "field 'cet_bind_card_no'");
        target.cet_bind_card_no = finder.castView(view, R.id.cet_bind_card_no, "field 'cet_bind_card_no'");
        view = finder.findRequiredView(source, R.id.cet_bind_card_cellphone, "field 'cet_bind_card_cellphone'");
        target.cet_bind_card_cellphone = finder.castView(view, R.id.cet_bind_card_cellphone, "field 'cet_bind_card_cellphone'");
        view = finder.findRequiredView(source, R.id.iv_scanning, "field 'iv_scanning'");
        target.iv_scanning = finder.castView(view, R.id.iv_scanning, "field 'iv_scanning'");
        view = finder.findRequiredView(source, R.id.btn_bind_bankcard_confirm, "field 'btn_bind_bankcard_confirm'");
        target.btn_bind_bankcard_confirm = finder.castView(view, R.id.btn_bind_bankcard_confirm, "field 'btn_bind_bankcard_confirm'");

    }

    @Override
    public void unbind(T target) {

        target.cet_bind_card_no = null;
        target.cet_bind_card_cellphone = null;
        target.iv_scanning = null;
        target.btn_bind_bankcard_confirm = null;

    }
}
