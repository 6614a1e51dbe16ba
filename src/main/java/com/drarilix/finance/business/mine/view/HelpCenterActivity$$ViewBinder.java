/*
 * Wires the activity's recyclerView field to the view with id recycler_view when bound, and sets
 * it back to null on unbind so the activity stops holding that view.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
