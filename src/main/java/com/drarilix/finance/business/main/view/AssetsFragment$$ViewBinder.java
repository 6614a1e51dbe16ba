/*
 * Connects an AssetsFragment to its inflated layout. bind looks up each view by resource id in
 * source, casts it to the type of its field and stores it on the target. It then attaches click
 * listeners, and every one of them forwards to the target's single onClick(View). Seven views get
 * listeners: the total-assets text and the refresh button are also kept as fields, while the five
 * ll_asset_* rows are only wired for clicks. unbind is the counterpart to bind and clears the
 * stored references.
 */
package com.drarilix.finance.business.main.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AssetsFragment$$ViewBinder<T extends AssetsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks one of these ids, findRequiredView fails and
   * reports the quoted description, so this list and the layout must change together. castView
   * likewise fails when a view's class does not match the field's declared type, for example if
   * tv_total_assets were not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch slot reused for each lookup, so each setOnClickListener call must stay
    // directly after the lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.tv_asset_balance_hint, "field 'mTvBalanceHint'");
    target.mTvBalanceHint = finder.castView(view, R.id.tv_asset_balance_hint, "field 'mTvBalanceHint'");
    view = finder.findRequiredView(source, R.id.tv_asset_creditor_hint, "field 'mTvCreditorHint'");
    target.mTvCreditorHint = finder.castView(view, R.id.tv_asset_creditor_hint, "field 'mTvCreditorHint'");
    view = finder.findRequiredView(source, R.id.tv_asset_deposit_hint, "field 'mTvDepositHint'");
    target.mTvDepositHint = finder.castView(view, R.id.tv_asset_deposit_hint, "field 'mTvDepositHint'");
    view = finder.findRequiredView(source, R.id.check_show_amount, "field 'mCheckShowAmount'");
    target.mCheckShowAmount = finder.castView(view, R.id.check_show_amount, "field 'mCheckShowAmount'");
    view = finder.findRequiredView(source, R.id.tv_total_assets, "field 'tv_total_assets' and method 'onClick'");
    target.tv_total_assets = finder.castView(view, R.id.tv_total_assets, "field 'tv_total_assets'");
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled. That guard is kept by the listener class rather than per view, so two
    // rapid taps on different views start only one action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The clicked view is passed on so that onClick can branch on its id; all seven
          // listeners end up in that same method.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_asset_income, "field 'tv_asset_income'");
    target.tv_asset_income = finder.castView(view, R.id.tv_asset_income, "field 'tv_asset_income'");
    view = finder.findRequiredView(source, R.id.tv_asset_expected, "field 'tv_asset_expected'");
    target.tv_asset_expected = finder.castView(view, R.id.tv_asset_expected, "field 'tv_asset_expected'");
    view = finder.findRequiredView(source, R.id.tv_asset_balance, "field 'tv_asset_balance'");
    target.tv_asset_balance = finder.castView(view, R.id.tv_asset_balance, "field 'tv_asset_balance'");
    view = finder.findRequiredView(source, R.id.tv_asset_details, "field 'tv_asset_details'");
    target.tv_asset_details = finder.castView(view, R.id.tv_asset_details, "field 'tv_asset_details'");
    view = finder.findRequiredView(source, R.id.btn_state_refresh, "field 'btn_state_refresh' and method 'onClick'");
    target.btn_state_refresh = finder.castView(view, R.id.btn_state_refresh, "field 'btn_state_refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
    target.rl_net_error = finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
    view = finder.findRequiredView(source, R.id.rl_assets_status, "field 'rl_assets_status'");
    target.rl_assets_status = finder.castView(view, R.id.rl_assets_status, "field 'rl_assets_status'");
    view = finder.findRequiredView(source, R.id.btn_assets_status, "field 'btn_assets_status'");
    target.btn_assets_status = finder.castView(view, R.id.btn_assets_status, "field 'btn_assets_status'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_assets, "field 'mSwipeRefreshAssets'");
    target.mSwipeRefreshAssets = finder.castView(view, R.id.swipe_refresh_assets, "field 'mSwipeRefreshAssets'");
    // These five rows are not stored on the target; only their click handling is wired, so the
    // fragment cannot reach them through fields.
    view = finder.findRequiredView(source, R.id.ll_asset_balance, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_asset_creditor, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_asset_deposit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_asset_topup, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_asset_withdraw, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears the fourteen fields that bind assigned, while the click listeners stay on the views
   * themselves; the fragment meets null in these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTvBalanceHint = null;
    target.mTvCreditorHint = null;
    target.mTvDepositHint = null;
    target.mCheckShowAmount = null;
    target.tv_total_assets = null;
    target.tv_asset_income = null;
    target.tv_asset_expected = null;
    target.tv_asset_balance = null;
    target.tv_asset_details = null;
    target.btn_state_refresh = null;
    target.rl_net_error = null;
    target.rl_assets_status = null;
    target.btn_assets_status = null;
    target.mSwipeRefreshAssets = null;
  }
}
