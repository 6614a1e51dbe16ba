/*
 * Links the phone-change screen's five view fields to the views of its layout with ButterKnife,
 * and clears them on unbind so the activity stops holding the views.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source with findRequiredView, which fails rather than
   * yielding null if the view is missing, and is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_bottom, "field 'iv_common_bottom'");
    target.iv_common_bottom = finder.castView(view, R.id.iv_common_bottom, "field 'iv_common_bottom'");
    view = finder.findRequiredView(source, R.id.cet_new_phone, "field 'cet_new_phone'");
    target.cet_new_phone = finder.castView(view, R.id.cet_new_phone, "field 'cet_new_phone'");
    view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'cet_verification_code'");
    target.cet_verification_code = finder.castView(view, R.id.cet_verification_code, "field 'cet_verification_code'");
    view = finder.findRequiredView(source, R.id.btn_modify_phone_confirm, "field 'btn_modify_phone_confirm'");
    target.btn_modify_phone_confirm = finder.castView(view, R.id.btn_modify_phone_confirm, "field 'btn_modify_phone_confirm'");
    view = finder.findRequiredView(source, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
    target.btn_infor_obtain_code = finder.castView(view, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
  }

  /**
   * Nulls the same five fields that bind assigned; keep the two lists in step when a field
   * changes.
   */
  @Override public void unbind(T target) {
    target.iv_common_bottom = null;
    target.cet_new_phone = null;
    target.cet_verification_code = null;
    target.btn_modify_phone_confirm = null;
    target.btn_infor_obtain_code = null;
  }
}
