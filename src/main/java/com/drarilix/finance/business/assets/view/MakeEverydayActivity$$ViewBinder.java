/*
 * Binds the five summary views of MakeEverydayActivity by resource id and sets the same fields
 * back to null on unbind.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class MakeEverydayActivity$$ViewBinder<T extends MakeEverydayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, and its text names the field in the error ButterKnife raises when
     * that id is missing, so binding stops at the first absent view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_yesterday_earnings, "field 'tv_yesterday_earnings'");
        target.tv_yesterday_earnings = finder.castView(view, R.id.tv_yesterday_earnings, "field 'tv_yesterday_earnings'");
        view = finder.findRequiredView(source, R.id.tv_accumulated_income, "field 'tv_accumulated_income'");
        target.tv_accumulated_income = finder.castView(view, R.id.tv_accumulated_income, "field 'tv_accumulated_income'");
        view = finder.findRequiredView(source, R.id.tv_holding_amount, "field 'tv_holding_amount'");
        target.tv_holding_amount = finder.castView(view, R.id.tv_holding_amount, "field 'tv_holding_amount'");
        view = finder.findRequiredView(source, R.id.tv_annualized_earnings, "field 'tv_annualized_earnings'");
        target.tv_annualized_earnings = finder.castView(view, R.id.tv_annualized_earnings, "field 'tv_annualized_earnings'");
        view = finder.findRequiredView(source, R.id.btn_transferred, "field 'btn_transferred'");
        target.btn_transferred = finder.castView(view, R.id.btn_transferred, "field 'btn_transferred'");
    }

    /**
     * Clears exactly the five fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.tv_yesterday_earnings = null;
        target.tv_accumulated_income = null;
        target.tv_holding_amount = null;
        target.tv_annualized_earnings = null;
        target.btn_transferred = null;
    }
}
