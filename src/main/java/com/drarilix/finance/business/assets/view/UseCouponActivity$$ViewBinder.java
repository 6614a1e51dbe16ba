/*
 * Connects the coupon list, the two state layouts and the state refresh button of
 * UseCouponActivity to its fields. bind finds and casts each view by id, and unbind nulls each
 * field.
 */
package com.drarilix.finance.business.assets.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;

public class UseCouponActivity$$ViewBinder<T extends UseCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails, naming the field, if the layout lacks that id. The coupon list
   * field is bound from the mine_invest_list id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_invest_list, "field 'mUseCouponList'");
    target.mUseCouponList = (XglcRecyclerView) finder.castView(view, R.id.mine_invest_list, "field 'mUseCouponList'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
    target.rl_net_error = (RelativeLayout) finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
    view = finder.findRequiredView(source, R.id.rl_loading_fail, "field 'rl_loading_fail'");
    target.rl_loading_fail = (RelativeLayout) finder.castView(view, R.id.rl_loading_fail, "field 'rl_loading_fail'");
    view = finder.findRequiredView(source, R.id.btn_state_refresh, "field 'mBtnStateRefresh'");
    target.mBtnStateRefresh = (Button) finder.castView(view, R.id.btn_state_refresh, "field 'mBtnStateRefresh'");
  }

  /**
   * Clearing these fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mUseCouponList = null;
    target.rl_net_error = null;
    target.rl_loading_fail = null;
    target.mBtnStateRefresh = null;
  }
}
