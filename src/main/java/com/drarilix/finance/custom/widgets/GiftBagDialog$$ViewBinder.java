/*
 * Connects the bt_goto button of GiftBagDialog to its onClick method, using a debouncing listener
 * that drops a repeat click arriving before the previous one is handled.
 */
package com.drarilix.finance.custom.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

public class GiftBagDialog$$ViewBinder<T extends GiftBagDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bt_goto, "method 'onClick'");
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
