/*
 * Looks up six views of the transfer confirmation layout and stores them on the target: three
 * amount TextViews, the agreement title TextView, and the confirm and cancel Buttons. Each lookup
 * is required, so a missing id fails bind. unbind nulls the same six fields.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class DebtTransferNextActivity$$ViewBinder<T extends DebtTransferNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actual_transfer_price, "field 'tv_actual_transfer_price'");
    target.tv_actual_transfer_price = finder.castView(view, R.id.tv_actual_transfer_price, "field 'tv_actual_transfer_price'");
    view = finder.findRequiredView(source, R.id.tv_deduct_handling_fee, "field 'tv_deduct_handling_fee'");
    target.tv_deduct_handling_fee = finder.castView(view, R.id.tv_deduct_handling_fee, "field 'tv_deduct_handling_fee'");
    view = finder.findRequiredView(source, R.id.tv_eventually_available, "field 'tv_eventually_available'");
    target.tv_eventually_available = finder.castView(view, R.id.tv_eventually_available, "field 'tv_eventually_available'");
    // The field tv_agreement_title is bound from id tv_transfer_agreement_title. The names differ,
    // so they must stay paired when either one is renamed.
    view = finder.findRequiredView(source, R.id.tv_transfer_agreement_title, "field 'tv_agreement_title'");
    target.tv_agreement_title = finder.castView(view, R.id.tv_transfer_agreement_title, "field 'tv_agreement_title'");
    view = finder.findRequiredView(source, R.id.btn_sure_transfer, "field 'btn_sure_transfer'");
    target.btn_sure_transfer = finder.castView(view, R.id.btn_sure_transfer, "field 'btn_sure_transfer'");
    view = finder.findRequiredView(source, R.id.btn_cancel_transfer, "field 'btn_cancel_transfer'");
    target.btn_cancel_transfer = finder.castView(view, R.id.btn_cancel_transfer, "field 'btn_cancel_transfer'");
  }

  @Override public void unbind(T target) {
    target.tv_actual_transfer_price = null;
    target.tv_deduct_handling_fee = null;
    target.tv_eventually_available = null;
    target.tv_agreement_title = null;
    target.btn_sure_transfer = null;
    target.btn_cancel_transfer = null;
  }
}
