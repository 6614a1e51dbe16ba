/*
 * Binds YyzInformationFragment's annotated view fields to their views and clears them again. bind
 * looks up each required view by id in the source and casts it to the field's type. It covers the
 * loan-info texts, the key/value rows, the creditor calculator layout with its three price texts,
 * and the SmartScrollView. unbind sets the same fields back to null, so the fragment holds no view
 * references after its views are released. Each field in one method has a matching line in the
 * other, and adding a bound field means adding it to both.
 */
package com.drarilix.finance.business.yyz.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.SmartScrollView;

public class YyzInformationFragment$$ViewBinder<T extends YyzInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description in each call labels the field in ButterKnife's error when a
   * required view is missing. findRequiredView fails instead of returning null, so a layout
   * without any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast result is stored straight into the
    // target field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_borrow_type, "field 'tvBorrowType'");
    target.tvBorrowType = finder.castView(view, R.id.tv_borrow_type, "field 'tvBorrowType'");
    view = finder.findRequiredView(source, R.id.tv_bank_deposit, "field 'tvBankDeposit'");
    target.tvBankDeposit = finder.castView(view, R.id.tv_bank_deposit, "field 'tvBankDeposit'");
    view = finder.findRequiredView(source, R.id.tv_bank_source, "field 'tvBankSource'");
    target.tvBankSource = finder.castView(view, R.id.tv_bank_source, "field 'tvBankSource'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_marriage_title, "field 'tvMarriageTitle'");
    target.tvMarriageTitle = finder.castView(view, R.id.tv_marriage_title, "field 'tvMarriageTitle'");
    view = finder.findRequiredView(source, R.id.tv_marriage, "field 'tvMarriage'");
    target.tvMarriage = finder.castView(view, R.id.tv_marriage, "field 'tvMarriage'");
    // castView takes its target type from the field, so this view must be a SmartScrollView in the
    // layout.
    view = finder.findRequiredView(source, R.id.sv_all, "field 'mSmartScrollView'");
    target.mSmartScrollView = finder.castView(view, R.id.sv_all, "field 'mSmartScrollView'");
    view = finder.findRequiredView(source, R.id.tv_key1, "field 'tvKey1'");
    target.tvKey1 = finder.castView(view, R.id.tv_key1, "field 'tvKey1'");
    view = finder.findRequiredView(source, R.id.tv_value1, "field 'tvValue1'");
    target.tvValue1 = finder.castView(view, R.id.tv_value1, "field 'tvValue1'");
    view = finder.findRequiredView(source, R.id.tv_key2, "field 'tvKey2'");
    target.tvKey2 = finder.castView(view, R.id.tv_key2, "field 'tvKey2'");
    view = finder.findRequiredView(source, R.id.tv_value2, "field 'tvValue2'");
    target.tvValue2 = finder.castView(view, R.id.tv_value2, "field 'tvValue2'");
    view = finder.findRequiredView(source, R.id.tv_key3, "field 'tvKey3'");
    target.tvKey3 = finder.castView(view, R.id.tv_key3, "field 'tvKey3'");
    view = finder.findRequiredView(source, R.id.tv_value3, "field 'tvValue3'");
    target.tvValue3 = finder.castView(view, R.id.tv_value3, "field 'tvValue3'");
    view = finder.findRequiredView(source, R.id.tv_key4, "field 'tvKey4'");
    target.tvKey4 = finder.castView(view, R.id.tv_key4, "field 'tvKey4'");
    // The id and the field both use the spelling "vaule4"; renaming either one needs the layout
    // and this binder to change together.
    view = finder.findRequiredView(source, R.id.tv_vaule4, "field 'tvVaule4'");
    target.tvVaule4 = finder.castView(view, R.id.tv_vaule4, "field 'tvVaule4'");
    // The calculator layout is bound whether or not the fragment is in creditor mode;
    // setupCreditor decides its visibility afterwards.
    view = finder.findRequiredView(source, R.id.ll_creditor_caluclate, "field 'mLlCreditor'");
    target.mLlCreditor = finder.castView(view, R.id.ll_creditor_caluclate, "field 'mLlCreditor'");
    view = finder.findRequiredView(source, R.id.tv_annualrate_price, "field 'tv_annualrate_price'");
    target.tv_annualrate_price = finder.castView(view, R.id.tv_annualrate_price, "field 'tv_annualrate_price'");
    view = finder.findRequiredView(source, R.id.tv_annualrate, "field 'tv_annualrate'");
    target.tv_annualrate = finder.castView(view, R.id.tv_annualrate, "field 'tv_annualrate'");
    view = finder.findRequiredView(source, R.id.tv_annualrate_base_price, "field 'tv_annualrate_base_price'");
    target.tv_annualrate_base_price = finder.castView(view, R.id.tv_annualrate_base_price, "field 'tv_annualrate_base_price'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order. A bound field left out here would keep
   * its view after the fragment's views are released.
   */
  @Override public void unbind(T target) {
    target.tvBorrowType = null;
    target.tvBankDeposit = null;
    target.tvBankSource = null;
    target.tvName = null;
    target.tvMarriageTitle = null;
    target.tvMarriage = null;
    target.mSmartScrollView = null;
    target.tvKey1 = null;
    target.tvValue1 = null;
    target.tvKey2 = null;
    target.tvValue2 = null;
    target.tvKey3 = null;
    target.tvValue3 = null;
    target.tvKey4 = null;
    target.tvVaule4 = null;
    target.mLlCreditor = null;
    target.tv_annualrate_price = null;
    target.tv_annualrate = null;
    target.tv_annualrate_base_price = null;
  }
}
