/*
 * Connects ContactAddressActivity's four annotated fields to layout views. bind finds each
 * required id in source, casts the view to the field's declared type and stores it on target, and
 * unbind resets the same four fields to null. No click bindings are made here; the activity
 * attaches its own listeners.
 */
package com.drarilix.finance.business.mine.view;

import android.view.View;

import com.drarilix.finance.R;

public class ContactAddressActivity$$ViewBinder<T extends ContactAddressActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails if the id is missing and reports the quoted field name.
        view = finder.findRequiredView(source, R.id.rl_contact_address_location, "field 'rl_contact_address_location'");
        target.rl_contact_address_location = finder.castView(view, R.id.rl_contact_address_location, "field 'rl_contact_address_location'");
        view = finder.findRequiredView(source, R.id.tv_contact_address_location, "field 'tv_contact_address_location'");
        target.tv_contact_address_location = finder.castView(view, R.id.tv_contact_address_location, "field 'tv_contact_address_location'");
        view = finder.findRequiredView(source, R.id.cet_contact_address_details, "field 'cet_contact_address_details'");
        target.cet_contact_address_details = finder.castView(view, R.id.cet_contact_address_details, "field 'cet_contact_address_details'");
        view = finder.findRequiredView(source, R.id.btn_contact_address_confirm, "field 'btn_contact_address_confirm'");
        target.btn_contact_address_confirm = finder.castView(view, R.id.btn_contact_address_confirm, "field 'btn_contact_address_confirm'");

    }

    @Override
    public void unbind(T target) {

        // After unbind the fields are null and must not be used by the activity.
        target.rl_contact_address_location = null;
        target.tv_contact_address_location = null;
        target.cet_contact_address_details = null;
        target.btn_contact_address_confirm = null;

    }
}
