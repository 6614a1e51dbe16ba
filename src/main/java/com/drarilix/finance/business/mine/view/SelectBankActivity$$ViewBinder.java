/*
 * ButterKnife view binder for SelectBankActivity. bind looks up the required rv_bank_list view in
 * the given source and casts it into the target's field, failing if the view is absent. unbind
 * sets that field back to null.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;

public class SelectBankActivity$$ViewBinder<T extends SelectBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_bank_list, "field 'rv_bank_list'");
    target.rv_bank_list = finder.castView(view, R.id.rv_bank_list, "field 'rv_bank_list'");
  }

  @Override public void unbind(T target) {
    target.rv_bank_list = null;
  }
}
