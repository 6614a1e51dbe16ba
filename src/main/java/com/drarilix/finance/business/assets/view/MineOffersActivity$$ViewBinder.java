/*
 * Connects a MineOffersActivity to the tab strip and view pager in its layout. bind finds each
 * view by id, requiring it to exist, and casts it into the matching field. unbind sets both fields
 * back to null, so the activity no longer holds the views.
 */
package com.drarilix.finance.business.assets.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.SmallTabStrip;

public class MineOffersActivity$$ViewBinder<T extends MineOffersActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_offers_tabs, "field 'mine_offers_tabs'");
        target.mine_offers_tabs = finder.castView(view, R.id.mine_offers_tabs, "field 'mine_offers_tabs'");
        view = finder.findRequiredView(source, R.id.mine_offers_viewpager, "field 'mine_offers_viewpager'");
        target.mine_offers_viewpager = finder.castView(view, R.id.mine_offers_viewpager, "field 'mine_offers_viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.mine_offers_tabs = null;
        target.mine_offers_viewpager = null;
    }
}
