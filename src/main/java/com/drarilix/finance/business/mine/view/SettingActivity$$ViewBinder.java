/*
 * ButterKnife binder for SettingActivity. bind looks up the sign-out button and the four setting
 * items (clean cache, login password, transaction password and gesture password); all five are
 * required. It stores the button in btn_sign_out and routes each view's clicks to target.onClick
 * through a DebouncingOnClickListener. unbind clears only btn_sign_out and leaves the listeners on
 * the views.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'btn_sign_out' and method 'onClick'");
    target.btn_sign_out = finder.castView(view, R.id.btn_sign_out, "field 'btn_sign_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for a click get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.item_cleanup_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_modify_login_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_modify_transaction_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_modify_gesture_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_sign_out = null;
  }
}
