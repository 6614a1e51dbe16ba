/*
 * Connects BindMailBoxActivity's six annotated fields to its layout. bind finds each required id
 * in source, casts the view to the field's type and assigns it on target, while unbind clears the
 * same six fields to null. Because every lookup is required, bind succeeds only once the layout
 * holding all six ids is in place.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import com.drarilix.finance.R;

public class BindMailBoxActivity$$ViewBinder<T extends BindMailBoxActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id makes findRequiredView fail with the quoted field description.
        view = finder.findRequiredView(source, R.id.cet_mail, "field 'cet_mail'");
        target.cet_mail = finder.castView(view, R.id.cet_mail, "field 'cet_mail'");
        view = finder.findRequiredView(source, R.id.btn_bind_confirm, "field 'btn_bind_confirm'");
        target.btn_bind_confirm = finder.castView(view, R.id.btn_bind_confirm, "field 'btn_bind_confirm'");
        view = finder.findRequiredView(source, R.id.tv_common_des, "field 'tv_common_des'");
        target.tv_common_des = finder.castView(view, R.id.tv_common_des, "field 'tv_common_des'");
        view = finder.findRequiredView(source, R.id.iv_common_bottom, "field 'iv_common_bottom'");
        target.iv_common_bottom = finder.castView(view, R.id.iv_common_bottom, "field 'iv_common_bottom'");
        view = finder.findRequiredView(source, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
        target.btn_infor_obtain_code = finder.castView(view, R.id.btn_infor_obtain_code, "field 'btn_infor_obtain_code'");
        view = finder.findRequiredView(source, R.id.cet_verification_code, "field 'cet_verification_code'");
        target.cet_verification_code = finder.castView(view, R.id.cet_verification_code, "field 'cet_verification_code'");

    }

    @Override
    public void unbind(T target) {

        // Clearing the fields drops the activity's references to its views after unbinding.
        target.cet_mail = null;
        target.btn_bind_confirm = null;
        target.tv_common_des = null;
        target.iv_common_bottom = null;
        target.btn_infor_obtain_code = null;
        target.cet_verification_code = null;

    }
}
