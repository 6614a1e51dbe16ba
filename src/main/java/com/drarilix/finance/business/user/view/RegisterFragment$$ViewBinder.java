/*
 * Connects a RegisterFragment to its inflated layout. bind looks up ten views by resource id and
 * casts each one into the matching package-private field. unbind clears the same fields. bind must
 * run once the layout exists and before the fragment reads any field, and unbind releases those
 * view references so the fragment stops holding them after its views are gone.
 */
package com.drarilix.finance.business.user.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class RegisterFragment$$ViewBinder<T extends com.drarilix.finance.business.user.view.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing from source, and
    // puts the quoted field description into the error. castView then converts the view to the
    // field's declared type, for example EditText for etRegisterUserName.
    view = finder.findRequiredView(source, R.id.et_register_user_name, "field 'etRegisterUserName'");
    target.etRegisterUserName = finder.castView(view, R.id.et_register_user_name, "field 'etRegisterUserName'");
    view = finder.findRequiredView(source, R.id.et_register_register_code, "field 'etRegisterCode'");
    target.etRegisterCode = finder.castView(view, R.id.et_register_register_code, "field 'etRegisterCode'");
    view = finder.findRequiredView(source, R.id.et_register_pwd, "field 'etRegisterPwd'");
    target.etRegisterPwd = finder.castView(view, R.id.et_register_pwd, "field 'etRegisterPwd'");
    view = finder.findRequiredView(source, R.id.et_register_recommend, "field 'etRegisterRecommend'");
    target.etRegisterRecommend = finder.castView(view, R.id.et_register_recommend, "field 'etRegisterRecommend'");
    view = finder.findRequiredView(source, R.id.btn_register_get_code, "field 'btnRegisterGetCode'");
    target.btnRegisterGetCode = finder.castView(view, R.id.btn_register_get_code, "field 'btnRegisterGetCode'");
    view = finder.findRequiredView(source, R.id.tv_register_accept_license, "field 'tvAcceptLicense'");
    target.tvAcceptLicense = finder.castView(view, R.id.tv_register_accept_license, "field 'tvAcceptLicense'");
    view = finder.findRequiredView(source, R.id.tb_register_show_pwd, "field 'tbRegisterShowPwd'");
    target.tbRegisterShowPwd = finder.castView(view, R.id.tb_register_show_pwd, "field 'tbRegisterShowPwd'");
    view = finder.findRequiredView(source, R.id.cb_register_accept_lincence, "field 'cbRegisterAcceptLincence'");
    target.cbRegisterAcceptLincence = finder.castView(view, R.id.cb_register_accept_lincence, "field 'cbRegisterAcceptLincence'");
    view = finder.findRequiredView(source, R.id.iv_register_clear_input, "field 'ivClearInpute'");
    target.ivClearInpute = finder.castView(view, R.id.iv_register_clear_input, "field 'ivClearInpute'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
  }

  /**
   * Nulls every field that bind set, so listeners and methods on the fragment must not dereference
   * them after this runs.
   */
  @Override
  public void unbind(T target) {
    target.etRegisterUserName = null;
    target.etRegisterCode = null;
    target.etRegisterPwd = null;
    target.etRegisterRecommend = null;
    target.btnRegisterGetCode = null;
    target.tvAcceptLicense = null;
    target.tbRegisterShowPwd = null;
    target.cbRegisterAcceptLincence = null;
    target.ivClearInpute = null;
    target.btnRegister = null;
  }
}
