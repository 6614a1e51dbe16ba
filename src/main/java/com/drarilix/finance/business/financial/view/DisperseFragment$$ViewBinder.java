/*
 * ButterKnife binder for DisperseFragment's @Bind fields. bind looks up each id in the source,
 * casts the view to the field's type and assigns it. findRequiredView raises an error naming the
 * field when the layout lacks an id. unbind sets the same nine fields back to null, so the
 * fragment must not use them afterwards.
 */
package com.drarilix.finance.business.financial.view;

import android.view.View;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class DisperseFragment$$ViewBinder<T extends DisperseFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.mBtnStateRefresh = finder.castView((View) finder.findRequiredView(source, R.id.btn_state_refresh, "field 'mBtnStateRefresh'"), R.id.btn_state_refresh, "field 'mBtnStateRefresh'");
        target.mRlNetError = finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error, "field 'mRlNetError'"), R.id.rl_net_error, "field 'mRlNetError'");
        target.mTvDefault = finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
        target.mCheckRate = finder.castView((View) finder.findRequiredView(source, R.id.check_rate, "field 'mCheckRate'"), R.id.check_rate, "field 'mCheckRate'");
        target.mCheckDeadline = finder.castView((View) finder.findRequiredView(source, R.id.check_deadline, "field 'mCheckDeadline'"), R.id.check_deadline, "field 'mCheckDeadline'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mListView'"), R.id.recycler_view, "field 'mListView'");
        // noData is typed View, so the found view is assigned without castView.
        target.noData = finder.findRequiredView(source, R.id.rl_none, "field 'noData'");
        target.noDataText = finder.castView((View) finder.findRequiredView(source, R.id.tv_state_des, "field 'noDataText'"), R.id.tv_state_des, "field 'noDataText'");
    }

    /**
     * Every field bound above must be cleared here as well, so both lists have to change together.
     */
    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.mBtnStateRefresh = null;
        target.mRlNetError = null;
        target.mTvDefault = null;
        target.mCheckRate = null;
        target.mCheckDeadline = null;
        target.mListView = null;
        target.noData = null;
        target.noDataText = null;
    }
}
