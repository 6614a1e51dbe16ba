/*
 * Binds LoginAndRegisterActivity's tab strip and pager fields to the views with matching ids, and
 * routes clicks on the close icon to the activity's onClick, which finishes it. findRequiredView
 * fails if an id is absent, and the quoted text names the field or method in that error.
 */
package com.drarilix.finance.business.user.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class LoginAndRegisterActivity$$ViewBinder<T extends LoginAndRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the close icon keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
