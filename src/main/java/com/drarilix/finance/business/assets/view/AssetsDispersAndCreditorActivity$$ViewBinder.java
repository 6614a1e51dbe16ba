/*
 * Looks up the R.id.mine_invest_list view in the given source, casts it to RecyclerView and stores
 * it in the activity's mine_invest_list_borrow field. unbind clears that field so the activity no
 * longer holds the view.
 */
package com.drarilix.finance.business.assets.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class AssetsDispersAndCreditorActivity$$ViewBinder<T extends AssetsDispersAndCreditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mine_invest_list, "field 'mine_invest_list_borrow'");
    target.mine_invest_list_borrow = (RecyclerView) finder.castView(view, R.id.mine_invest_list, "field 'mine_invest_list_borrow'");
  }

  @Override public void unbind(T target) {
    target.mine_invest_list_borrow = null;
  }
}
