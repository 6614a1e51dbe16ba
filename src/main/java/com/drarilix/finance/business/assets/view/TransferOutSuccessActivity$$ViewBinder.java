/*
 * Connects a TransferOutSuccessActivity to its amount text and its balance button, which is bound
 * as a TextView. bind finds each id, requiring it to exist, and casts the view to its field's
 * type; unbind sets both fields back to null.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;

public class TransferOutSuccessActivity$$ViewBinder<T extends TransferOutSuccessActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_transfer_amount, "field 'tv_transfer_amount'");
        target.tv_transfer_amount = finder.castView(view, R.id.tv_transfer_amount, "field 'tv_transfer_amount'");
        view = finder.findRequiredView(source, R.id.btn_view_account_balance, "field 'btn_view_account_balance'");
        target.btn_view_account_balance = finder.castView(view, R.id.btn_view_account_balance, "field 'btn_view_account_balance'");
    }

    @Override
    public void unbind(T target) {
        target.tv_transfer_amount = null;
        target.btn_view_account_balance = null;
    }
}
