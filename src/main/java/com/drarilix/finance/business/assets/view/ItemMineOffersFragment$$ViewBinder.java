/*
 * Binds the offers list and the use-offers button of ItemMineOffersFragment by resource id; each
 * lookup is required, so a missing id raises an error naming the field, and unbind sets both
 * fields back to null so the fragment holds no view references.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class ItemMineOffersFragment$$ViewBinder<T extends ItemMineOffersFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_offers_list, "field 'mine_offers_list'");
        target.mine_offers_list = finder.castView(view, R.id.mine_offers_list, "field 'mine_offers_list'");
        view = finder.findRequiredView(source, R.id.btn_use_offers, "field 'btn_use_offers'");
        target.btn_use_offers = finder.castView(view, R.id.btn_use_offers, "field 'btn_use_offers'");
    }

    @Override public void unbind(T target) {
        target.mine_offers_list = null;
        target.btn_use_offers = null;
    }
}
