/*
 * Binds seven views of the earnings activity: six TextViews and the CustomCirPre chart. bind looks
 * up each id in the given source, casts it to its field's type and stores it on the target. unbind
 * sets every one of those fields back to null.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.CustomCirPre;

public class AssetsEarningsActivity$$ViewBinder<T extends AssetsEarningsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source. The quoted field description
   * names the field in that failure, and castView uses it again if the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_assets_type_title, "field 'tv_assets_type_title'");
    target.tv_assets_type_title = (TextView) finder.castView(view, R.id.tv_assets_type_title, "field 'tv_assets_type_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_assets_account, "field 'tv_assets_account'");
    target.tv_assets_account = (TextView) finder.castView(view, R.id.tv_assets_account, "field 'tv_assets_account'");
    view = (View) finder.findRequiredView(source, R.id.tv_dtb_amount, "field 'tv_dtb_amount'");
    target.tv_dtb_amount = (TextView) finder.castView(view, R.id.tv_dtb_amount, "field 'tv_dtb_amount'");
    view = (View) finder.findRequiredView(source, R.id.tv_month_earn_amount, "field 'tv_month_earn_amount'");
    target.tv_month_earn_amount = (TextView) finder.castView(view, R.id.tv_month_earn_amount, "field 'tv_month_earn_amount'");
    view = (View) finder.findRequiredView(source, R.id.tv_account_balance, "field 'tv_account_balance'");
    target.tv_account_balance = (TextView) finder.castView(view, R.id.tv_account_balance, "field 'tv_account_balance'");
    view = (View) finder.findRequiredView(source, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'");
    target.tv_withdraw_amount = (TextView) finder.castView(view, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'");
    // The customcirper view is cast to CustomCirPre, so the layout must declare that widget type
    // for this id.
    view = (View) finder.findRequiredView(source, R.id.customcirper, "field 'customCirPre'");
    target.customCirPre = (CustomCirPre) finder.castView(view, R.id.customcirper, "field 'customCirPre'");
  }

  /**
   * Clears all seven bound fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tv_assets_type_title = null;
    target.tv_assets_account = null;
    target.tv_dtb_amount = null;
    target.tv_month_earn_amount = null;
    target.tv_account_balance = null;
    target.tv_withdraw_amount = null;
    target.customCirPre = null;
  }
}
