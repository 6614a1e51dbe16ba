/*
 * Binds the ten view fields of ItemAssetsFragment by looking each one up by resource id in the
 * given source view, and unbind sets the same ten fields back to null.
 * ItemAssetsFragment.onViewCreated triggers bind through ButterKnife.bind with its root view, and
 * onDestroyView triggers unbind through ButterKnife.unbind. The fields are therefore usable only
 * between those two calls.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;

/**
 * T is bounded by ItemAssetsFragment, so this binder also fills the same package-visible fields on
 * any subclass.
 */
public class ItemAssetsFragment$$ViewBinder<T extends ItemAssetsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair first finds the view, which fails with the
    // quoted field description if the id is not in the source. It then casts the view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.wheel_indicator_view, "field 'wheelIndicatorView'");
    target.wheelIndicatorView = finder.castView(view, R.id.wheel_indicator_view, "field 'wheelIndicatorView'");
    view = finder.findRequiredView(source, R.id.ll_account_balance, "field 'll_account_balance'");
    target.ll_account_balance = finder.castView(view, R.id.ll_account_balance, "field 'll_account_balance'");
    view = finder.findRequiredView(source, R.id.ll_assets_withdraw, "field 'll_assets_withdraw'");
    target.ll_assets_withdraw = finder.castView(view, R.id.ll_assets_withdraw, "field 'll_assets_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_assets_type_title, "field 'tv_assets_type_title'");
    target.tv_assets_type_title = finder.castView(view, R.id.tv_assets_type_title, "field 'tv_assets_type_title'");
    view = finder.findRequiredView(source, R.id.tv_assets_account, "field 'tv_assets_account'");
    target.tv_assets_account = finder.castView(view, R.id.tv_assets_account, "field 'tv_assets_account'");
    view = finder.findRequiredView(source, R.id.tv_dtb_amount, "field 'tv_dtb_amount'");
    target.tv_dtb_amount = finder.castView(view, R.id.tv_dtb_amount, "field 'tv_dtb_amount'");
    view = finder.findRequiredView(source, R.id.tv_month_earn_amount, "field 'tv_month_earn_amount'");
    target.tv_month_earn_amount = finder.castView(view, R.id.tv_month_earn_amount, "field 'tv_month_earn_amount'");
    view = finder.findRequiredView(source, R.id.tv_make_everyday_amount, "field 'tv_make_everyday_amount'");
    target.tv_make_everyday_amount = finder.castView(view, R.id.tv_make_everyday_amount, "field 'tv_make_everyday_amount'");
    view = finder.findRequiredView(source, R.id.tv_account_balance, "field 'tv_account_balance'");
    target.tv_account_balance = finder.castView(view, R.id.tv_account_balance, "field 'tv_account_balance'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'");
    target.tv_withdraw_amount = finder.castView(view, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the fragment holds no references to a destroyed
    // view hierarchy. This list must stay in step with bind.
    target.wheelIndicatorView = null;
    target.ll_account_balance = null;
    target.ll_assets_withdraw = null;
    target.tv_assets_type_title = null;
    target.tv_assets_account = null;
    target.tv_dtb_amount = null;
    target.tv_month_earn_amount = null;
    target.tv_make_everyday_amount = null;
    target.tv_account_balance = null;
    target.tv_withdraw_amount = null;
  }
}
