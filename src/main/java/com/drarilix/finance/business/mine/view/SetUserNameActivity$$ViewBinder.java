/*
 * ButterKnife binder for SetUserNameActivity. bind finds three required views in the source: the
 * tip text, the submit button and the ClearEditText for the name. It casts each into the matching
 * package-visible field and fails if any is missing. unbind nulls all three, so the activity keeps
 * no view references after unbinding.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class SetUserNameActivity$$ViewBinder<T extends SetUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_des, "field 'tv_common_des'");
    target.tv_common_des = finder.castView(view, R.id.tv_common_des, "field 'tv_common_des'");
    view = finder.findRequiredView(source, R.id.btn_modify_user_name, "field 'btn_modify_user_name'");
    target.btn_modify_user_name = finder.castView(view, R.id.btn_modify_user_name, "field 'btn_modify_user_name'");
    view = finder.findRequiredView(source, R.id.cet_set_username, "field 'cet_set_username'");
    target.cet_set_username = finder.castView(view, R.id.cet_set_username, "field 'cet_set_username'");
  }

  @Override public void unbind(T target) {
    target.tv_common_des = null;
    target.btn_modify_user_name = null;
    target.cet_set_username = null;
  }
}
