/*
 * Looks up six views in LoginFragment's layout by id and assigns each to the fragment field of the
 * same purpose; a missing id makes findRequiredView fail with the quoted field name. No listeners
 * are attached here, since LoginFragment sets its own in onViewCreated, and unbind nulls all six
 * fields.
 */
package com.drarilix.finance.business.user.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_user_name, "field 'etLoginUserName'");
    target.etLoginUserName = finder.castView(view, R.id.et_login_user_name, "field 'etLoginUserName'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'");
    target.tvLoginForgetPwd = finder.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'");
    view = finder.findRequiredView(source, R.id.iv_login_clear_input, "field 'ivClearInpute'");
    target.ivClearInpute = finder.castView(view, R.id.iv_login_clear_input, "field 'ivClearInpute'");
    // castView converts to the field's declared type, CheckBox here, so the layout element must be
    // a CheckBox or a subclass.
    view = finder.findRequiredView(source, R.id.tb_login_show_pwd, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.tb_login_show_pwd, "field 'toggleButton'");
  }

  /**
   * Every field bound above is nulled, so the fragment's view fields hold no references to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etLoginUserName = null;
    target.etLoginPwd = null;
    target.btnLogin = null;
    target.tvLoginForgetPwd = null;
    target.ivClearInpute = null;
    target.toggleButton = null;
  }
}
