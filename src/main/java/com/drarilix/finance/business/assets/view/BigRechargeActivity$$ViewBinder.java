/*
 * Finds bt_scan in the activity layout and sends its clicks to the target's onClick through a
 * debouncing listener, which ignores rapid repeat taps. The lookup is required, so bind fails if
 * the layout lacks that id. unbind is empty because no view is stored on the target.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class BigRechargeActivity$$ViewBinder<T extends BigRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
