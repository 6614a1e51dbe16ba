/*
 * Connects HomePageFragment's layout to the fragment. bind looks up six required views by resource
 * id and stores them in the fragment's fields. It then attaches click listeners to five views, and
 * every one forwards to the fragment's single onClick. unbind later clears the same six fields, so
 * code that runs after unbinding must check them for null, as showLoading does for
 * swipeRefreshLayout.
 */
package com.drarilix.finance.business.main.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;

/**
 *
 * 项目名:  Finance
 * 包名:  com.drarilix.finance.business.main.view
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each click target; only a listener is attached to these views, and none of
        // them is stored in the fragment.
        View view;
        // findRequiredView fails with the given description when the id is absent from source, and
        // castView converts to the field's declared type, so a layout missing this id or using
        // another widget class breaks binding here.
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.mLlNovice = finder.castView((View) finder.findRequiredView(source, R.id.ll_homepage_novice, "field 'mLlNovice'"), R.id.ll_homepage_novice, "field 'mLlNovice'");
        target.mLlProduct = finder.castView((View) finder.findRequiredView(source, R.id.ll_homepage_product, "field 'mLlProduct'"), R.id.ll_homepage_product, "field 'mLlProduct'");
        target.ll_banner = finder.castView((View) finder.findRequiredView(source, R.id.ll_banner, "field 'll_banner'"), R.id.ll_banner, "field 'll_banner'");
        target.ll_net_error = finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error, "field 'll_net_error'"), R.id.rl_net_error, "field 'll_net_error'");
        target.ll_homepage = finder.castView((View) finder.findRequiredView(source, R.id.ll_homepage, "field 'll_homepage'"), R.id.ll_homepage, "field 'll_homepage'");
        // ButterKnife's debouncing listener adds its own suppression of repeat clicks on top of
        // the fragment's isFastClick check inside onClick.
        view = finder.findRequiredView(source, R.id.tv_homepage_h5_bank, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_homepage_h5_aptitude, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_homepage_h5_riskcontrol, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_homepage_h5_safety, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_state_refresh, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.mLlNovice = null;
        target.mLlProduct = null;
        target.ll_banner = null;
        target.ll_net_error = null;
        target.ll_homepage = null;
    }
}
