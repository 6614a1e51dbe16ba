/*
 * Links the login-password screen's six view fields to the views of its layout with ButterKnife,
 * and releases them again. bind finds each id in source and casts the view to the field's type,
 * and unbind clears the same six fields so the activity stops holding the views.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class ModifyLoginPwdActivity$$ViewBinder<T extends ModifyLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted text
    // names the field in that error, and castView uses it the same way if the view's type doesn't
    // match.
    view = finder.findRequiredView(source, R.id.tv_common_des, "field 'tv_common_des'");
    target.tv_common_des = finder.castView(view, R.id.tv_common_des, "field 'tv_common_des'");
    view = finder.findRequiredView(source, R.id.cet_old_pwd, "field 'cet_old_pwd'");
    target.cet_old_pwd = finder.castView(view, R.id.cet_old_pwd, "field 'cet_old_pwd'");
    view = finder.findRequiredView(source, R.id.cet_new_pwd, "field 'cet_new_pwd'");
    target.cet_new_pwd = finder.castView(view, R.id.cet_new_pwd, "field 'cet_new_pwd'");
    view = finder.findRequiredView(source, R.id.btn_modify_confirm, "field 'btn_modify_confirm'");
    target.btn_modify_confirm = finder.castView(view, R.id.btn_modify_confirm, "field 'btn_modify_confirm'");
    view = finder.findRequiredView(source, R.id.mcb_old_pwd_switch, "field 'mcb_old_pwd_switch'");
    target.mcb_old_pwd_switch = finder.castView(view, R.id.mcb_old_pwd_switch, "field 'mcb_old_pwd_switch'");
    view = finder.findRequiredView(source, R.id.mcb_new_pwd_switch, "field 'mcb_new_pwd_switch'");
    target.mcb_new_pwd_switch = finder.castView(view, R.id.mcb_new_pwd_switch, "field 'mcb_new_pwd_switch'");
  }

  /**
   * Clears exactly the fields that bind set, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tv_common_des = null;
    target.cet_old_pwd = null;
    target.cet_new_pwd = null;
    target.btn_modify_confirm = null;
    target.mcb_old_pwd_switch = null;
    target.mcb_new_pwd_switch = null;
  }
}
