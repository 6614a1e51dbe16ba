/*
 * Connects ConfirmCardActivity's six annotated fields to layout views and wires the confirm
 * button. bind finds each required id, casts the view and stores it on target, then gives
 * btn_modify_confirm a listener that calls target.onClick(). unbind nulls the six fields but
 * leaves that listener on the button.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import com.drarilix.finance.R;

public class ConfirmCardActivity$$ViewBinder<T extends ConfirmCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_bank_image, "field 'iv_bank_image'");
        target.iv_bank_image = finder.castView(view, R.id.iv_bank_image, "field 'iv_bank_image'");
        // The text passed names the Java field mTvBankNumber1, not the id, so a failure message
        // points to the field.
        view = finder.findRequiredView(source, R.id.tv_bank_number1, "field 'mTvBankNumber1'");
        target.mTvBankNumber1 = finder.castView(view, R.id.tv_bank_number1, "field 'mTvBankNumber1'");
        view = finder.findRequiredView(source, R.id.tv_bank_number2, "field 'mTvBankNumber2'");
        target.mTvBankNumber2 = finder.castView(view, R.id.tv_bank_number2, "field 'mTvBankNumber2'");
        view = finder.findRequiredView(source, R.id.tv_bank_number3, "field 'mTvBankNumber3'");
        target.mTvBankNumber3 = finder.castView(view, R.id.tv_bank_number3, "field 'mTvBankNumber3'");
        view = finder.findRequiredView(source, R.id.tv_bank_number4, "field 'mTvBankNumber4'");
        target.mTvBankNumber4 = finder.castView(view, R.id.tv_bank_number4, "field 'mTvBankNumber4'");
        // This description also names onClick, because the same view carries the click binding.
        view = finder.findRequiredView(source, R.id.btn_modify_confirm, "field 'mBtnModifyConfirm' and method 'onClick'");
        target.mBtnModifyConfirm = finder.castView(view, R.id.btn_modify_confirm, "field 'mBtnModifyConfirm'");
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // ignores the clicked view and calls the no-argument onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind(T target) {

        target.iv_bank_image = null;
        target.mTvBankNumber1 = null;
        target.mTvBankNumber2 = null;
        target.mTvBankNumber3 = null;
        target.mTvBankNumber4 = null;
        target.mBtnModifyConfirm = null;

    }
}
