/*
 * Binds WithdrawActivity's eight view fields to views in its layout by resource id, and clears
 * them again. bind looks each view up with findRequiredView, which fails if the id is absent, then
 * castView converts it to the field's type; the quoted strings name the field for error messages.
 * The field names here must match the @Bind fields in WithdrawActivity.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view before it is cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_bank, "field 'iv_icon_bank'");
    target.iv_icon_bank = finder.castView(view, R.id.iv_icon_bank, "field 'iv_icon_bank'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'tv_bank_type'");
    target.tv_bank_type = finder.castView(view, R.id.tv_bank_type, "field 'tv_bank_type'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
    target.tv_bank_card_no = finder.castView(view, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
    view = finder.findRequiredView(source, R.id.tv_available_balance, "field 'tv_available_balance'");
    target.tv_available_balance = finder.castView(view, R.id.tv_available_balance, "field 'tv_available_balance'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_tips, "field 'tv_withdraw_tips'");
    target.tv_withdraw_tips = finder.castView(view, R.id.tv_withdraw_tips, "field 'tv_withdraw_tips'");
    view = finder.findRequiredView(source, R.id.cet_withdraw_amount, "field 'cet_withdraw_amount'");
    target.cet_withdraw_amount = finder.castView(view, R.id.cet_withdraw_amount, "field 'cet_withdraw_amount'");
    view = finder.findRequiredView(source, R.id.btn_apply_withdraw, "field 'btn_apply_withdraw'");
    target.btn_apply_withdraw = finder.castView(view, R.id.btn_apply_withdraw, "field 'btn_apply_withdraw'");
  }

  /**
   * Nulls every bound field so the activity no longer refers to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_icon_bank = null;
    target.tv_bank_name = null;
    target.tv_bank_type = null;
    target.tv_bank_card_no = null;
    target.tv_available_balance = null;
    target.tv_withdraw_tips = null;
    target.cet_withdraw_amount = null;
    target.btn_apply_withdraw = null;
  }
}
