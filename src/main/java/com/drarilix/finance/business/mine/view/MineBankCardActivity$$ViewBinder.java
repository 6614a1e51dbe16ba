/*
 * Binds the ten MineBankCardActivity view fields to their layout ids and sets every one to null on
 * unbind. Each lookup uses findRequiredView, so a missing id stops binding with the quoted field
 * name in the message. castView then casts the found view to the field's declared type.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class MineBankCardActivity$$ViewBinder<T extends MineBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds one required view and assigns it; the string names the field only for the
    // error message if the view is absent.
    view = finder.findRequiredView(source, R.id.iv_icon_bank, "field 'iv_icon_bank'");
    target.iv_icon_bank = finder.castView(view, R.id.iv_icon_bank, "field 'iv_icon_bank'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'tv_bank_type'");
    target.tv_bank_type = finder.castView(view, R.id.tv_bank_type, "field 'tv_bank_type'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
    target.tv_bank_card_no = finder.castView(view, R.id.tv_bank_card_no, "field 'tv_bank_card_no'");
    view = finder.findRequiredView(source, R.id.tv_single_limit, "field 'tv_single_limit'");
    target.tv_single_limit = finder.castView(view, R.id.tv_single_limit, "field 'tv_single_limit'");
    view = finder.findRequiredView(source, R.id.tv_single_day_limit, "field 'tv_single_day_limit'");
    target.tv_single_day_limit = finder.castView(view, R.id.tv_single_day_limit, "field 'tv_single_day_limit'");
    view = finder.findRequiredView(source, R.id.btn_modify_bank_phone, "field 'btn_modify_bank_phone'");
    target.btn_modify_bank_phone = finder.castView(view, R.id.btn_modify_bank_phone, "field 'btn_modify_bank_phone'");
    view = finder.findRequiredView(source, R.id.btn_apply_unbunding, "field 'btn_apply_unbunding'");
    target.btn_apply_unbunding = finder.castView(view, R.id.btn_apply_unbunding, "field 'btn_apply_unbunding'");
    // The first eight fields share names with their ids. From here on, ll_submit_unbank fills
    // mLlUnbank and btn_confirm fills mBtConfirm.
    view = finder.findRequiredView(source, R.id.ll_submit_unbank, "field 'mLlUnbank'");
    target.mLlUnbank = finder.castView(view, R.id.ll_submit_unbank, "field 'mLlUnbank'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtConfirm'");
    target.mBtConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views, so the activity must not use them after unbind
    // until it is bound again.
    target.iv_icon_bank = null;
    target.tv_bank_name = null;
    target.tv_bank_type = null;
    target.tv_bank_card_no = null;
    target.tv_single_limit = null;
    target.tv_single_day_limit = null;
    target.btn_modify_bank_phone = null;
    target.btn_apply_unbunding = null;
    target.mLlUnbank = null;
    target.mBtConfirm = null;
  }
}
