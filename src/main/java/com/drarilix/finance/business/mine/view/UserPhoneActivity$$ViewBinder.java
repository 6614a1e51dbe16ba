/*
 * ButterKnife binder for UserPhoneActivity's phone text and modify button. bind finds and casts
 * each view by its id, and unbind nulls both fields again.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class UserPhoneActivity$$ViewBinder<T extends UserPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the layout lacks this id, bind fails instead of leaving the field
        // null; the quoted string names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tv_cellphone'");
        target.tv_cellphone = finder.castView(view, R.id.tv_cellphone, "field 'tv_cellphone'");
        view = finder.findRequiredView(source, R.id.btn_modify_cellphone, "field 'btn_modify_cellphone'");
        target.btn_modify_cellphone = finder.castView(view, R.id.btn_modify_cellphone, "field 'btn_modify_cellphone'");
    }

    @Override
    public void unbind(T target) {
        target.tv_cellphone = null;
        target.btn_modify_cellphone = null;
    }
}
