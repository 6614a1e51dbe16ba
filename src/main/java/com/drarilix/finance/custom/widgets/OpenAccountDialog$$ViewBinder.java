/*
 * Connects OpenAccountDialog to its inflated layout: bind finds the cancel text and the go-to
 * button in the given source and sends a click on either one to the target's onClick.
 */
package com.drarilix.finance.custom.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class OpenAccountDialog$$ViewBinder<T extends OpenAccountDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming 'onClick' when the id is absent from the source.
    view = (View) finder.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_goto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
