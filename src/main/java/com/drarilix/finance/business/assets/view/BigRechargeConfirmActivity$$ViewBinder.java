/*
 * Finds btn_confirm in the bound layout and sends its clicks to the target's onClick, debounced
 * against rapid repeats. The lookup is required, so a layout without that id fails bind. unbind is
 * empty because no view is kept on the target.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class BigRechargeConfirmActivity$$ViewBinder<T extends BigRechargeConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
