/*
 * Links the original-phone verification screen's six view fields, including the help text and the
 * code button, to the views of its layout with ButterKnife, and nulls them on unbind.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.ClearEditText;

public class OriginalPhoneVerificationActivity$$ViewBinder<T extends OriginalPhoneVerificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pair is independent of the others: findRequiredView fails with the quoted field
   * name when an id is absent, and castView fails with it when the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_original_phone, "field 'tv_original_phone'");
    target.tv_original_phone = finder.castView(view, R.id.tv_original_phone, "field 'tv_original_phone'");
    view = finder.findRequiredView(source, R.id.iv_common_bottom, "field 'iv_common_bottom'");
    target.iv_common_bottom = finder.castView(view, R.id.iv_common_bottom, "field 'iv_common_bottom'");
    view = finder.findRequiredView(source, R.id.tv_original_phone_lost_help, "field 'tv_original_phone_lost_help'");
    target.tv_original_phone_lost_help = finder.castView(view, R.id.tv_original_phone_lost_help, "field 'tv_original_phone_lost_help'");
    view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'cet_verification_code'");
    target.cet_verification_code = finder.castView(view, R.id.cet_verification_code, "field 'cet_verification_code'");
    view = finder.findRequiredView(source, R.id.btn_original_phone_next, "field 'btn_original_phone_next'");
    target.btn_original_phone_next = finder.castView(view, R.id.btn_original_phone_next, "field 'btn_original_phone_next'");
    view = finder.findRequiredView(source, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
    target.btn_infor_obtain_code = finder.castView(view, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view after unbinding; a field added
   * to bind must be nulled here too.
   */
  @Override public void unbind(T target) {
    target.tv_original_phone = null;
    target.iv_common_bottom = null;
    target.tv_original_phone_lost_help = null;
    target.cet_verification_code = null;
    target.btn_original_phone_next = null;
    target.btn_infor_obtain_code = null;
  }
}
