/*
 * Looks up the list view with id mine_invest_list in the source and stores it in
 * ItemInvestAllFragment's mine_invest_list_all field. unbind sets that field back to null.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;

public class ItemInvestAllFragment$$ViewBinder<T extends ItemInvestAllFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_invest_list, "field 'mine_invest_list_all'");
    target.mine_invest_list_all = finder.castView(view, R.id.mine_invest_list, "field 'mine_invest_list_all'");
  }

  @Override
  public void unbind(T target) {
    target.mine_invest_list_all = null;
  }
}
