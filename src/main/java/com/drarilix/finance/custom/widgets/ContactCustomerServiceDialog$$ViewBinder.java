/*
 * Connects the three buttons of ContactCustomerServiceDialog to its onClick method. bind looks up
 * each id in the source view and wraps the call in a DebouncingOnClickListener, which drops a
 * repeat click arriving before the previous one has been handled.
 */
package com.drarilix.finance.custom.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class ContactCustomerServiceDialog$$ViewBinder<T extends ContactCustomerServiceDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the message names the method 'onClick'.
        view = (View) finder.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_dialog_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_dialog_call, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing to release, because no fields are assigned in bind.
     */
    @Override
    public void unbind(T target) {
    }
}
