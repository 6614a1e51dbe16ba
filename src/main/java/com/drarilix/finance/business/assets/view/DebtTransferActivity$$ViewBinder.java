/*
 * Looks up seven views of the debt-transfer layout and stores each one on the target, cast to its
 * field type: four TextViews, two ClearEditTexts and one Button. Each lookup is required, so any
 * missing id fails bind. unbind nulls the same seven fields, so the target no longer holds the
 * views.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class DebtTransferActivity$$ViewBinder<T extends DebtTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_debt_name, "field 'tv_debt_name'");
    target.tv_debt_name = finder.castView(view, R.id.tv_debt_name, "field 'tv_debt_name'");
    view = finder.findRequiredView(source, R.id.tv_remaining_pending_principal_interest, "field 'tv_remaining_pending_principal_interest'");
    target.tv_remaining_pending_principal_interest = finder.castView(view, R.id.tv_remaining_pending_principal_interest, "field 'tv_remaining_pending_principal_interest'");
    // The field tv_principal is filled from the view id tv_remaining_pending_principal_principal.
    // The names differ, so a rename on either side must keep this pair matched.
    view = finder.findRequiredView(source, R.id.tv_remaining_pending_principal_principal, "field 'tv_principal'");
    target.tv_principal = finder.castView(view, R.id.tv_remaining_pending_principal_principal, "field 'tv_principal'");
    view = finder.findRequiredView(source, R.id.tv_remaining_term, "field 'tv_remaining_term'");
    target.tv_remaining_term = finder.castView(view, R.id.tv_remaining_term, "field 'tv_remaining_term'");
    view = finder.findRequiredView(source, R.id.cet_transfer_discount, "field 'cet_transfer_discount'");
    target.cet_transfer_discount = finder.castView(view, R.id.cet_transfer_discount, "field 'cet_transfer_discount'");
    view = finder.findRequiredView(source, R.id.cet_transfer_description, "field 'cet_transfer_description'");
    target.cet_transfer_description = finder.castView(view, R.id.cet_transfer_description, "field 'cet_transfer_description'");
    view = finder.findRequiredView(source, R.id.btn_transferred_next, "field 'btn_transferred_next'");
    target.btn_transferred_next = finder.castView(view, R.id.btn_transferred_next, "field 'btn_transferred_next'");
  }

  @Override public void unbind(T target) {
    target.tv_debt_name = null;
    target.tv_remaining_pending_principal_interest = null;
    target.tv_principal = null;
    target.tv_remaining_term = null;
    target.cet_transfer_discount = null;
    target.cet_transfer_description = null;
    target.btn_transferred_next = null;
  }
}
