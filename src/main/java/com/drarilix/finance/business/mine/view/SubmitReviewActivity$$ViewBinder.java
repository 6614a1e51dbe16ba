/*
 * ButterKnife binder for SubmitReviewActivity's three annotated view fields. bind finds each id in
 * the source view tree and casts it to the field's type, and unbind sets the same three fields
 * back to null.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class SubmitReviewActivity$$ViewBinder<T extends SubmitReviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup: if the layout lacks this id, bind fails instead of leaving the field
        // null; the quoted string names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_state_des, "field 'mTvStateDes'");
        target.mTvStateDes = finder.castView(view, R.id.tv_state_des, "field 'mTvStateDes'");
        view = finder.findRequiredView(source, R.id.tv_contact_service, "field 'mTvContactService'");
        target.mTvContactService = finder.castView(view, R.id.tv_contact_service, "field 'mTvContactService'");
        view = finder.findRequiredView(source, R.id.btn_state_operating, "field 'mBtnStateOperating'");
        target.mBtnStateOperating = finder.castView(view, R.id.btn_state_operating, "field 'mBtnStateOperating'");
    }

    @Override
    public void unbind(T target) {
        target.mTvStateDes = null;
        target.mTvContactService = null;
        target.mBtnStateOperating = null;
    }
}
