/*
 * Binds the transaction-records list into TransitionRecordsActivity. bind looks up the required
 * view by id and casts it into the rv_transition_list field, and unbind sets that field back to
 * null.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;

public class TransitionRecordsActivity$$ViewBinder<T extends TransitionRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_transition_list, "field 'rv_transition_list'");
    target.rv_transition_list = (XglcRecyclerView) finder.castView(view, R.id.rv_transition_list, "field 'rv_transition_list'");
  }

  @Override public void unbind(T target) {
    target.rv_transition_list = null;
  }
}
