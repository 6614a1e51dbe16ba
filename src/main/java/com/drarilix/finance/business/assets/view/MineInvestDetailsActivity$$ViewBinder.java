/*
 * Connects the views of the investment details screen to the fields of a
 * MineInvestDetailsActivity, using ButterKnife's ViewBinder interface. bind looks up each view by
 * id in the given source through the Finder, casts it to the field's declared type and stores it
 * in the target. unbind clears the same fields. bind must run after the content view holds these
 * ids, and unbind reverses it.
 */
package com.drarilix.finance.business.assets.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmallTabStrip;

/**
 * The type parameter allows any MineInvestDetailsActivity or subclass as the target. The binder
 * keeps no state, so one instance can bind or unbind any number of targets.
 */
public class MineInvestDetailsActivity$$ViewBinder<T extends com.drarilix.finance.business.assets.view.MineInvestDetailsActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each view is looked up and then cast in two steps, with the same id and field description
   * passed to both. findRequiredView fails when the id is absent from source, and castView fails
   * when the view is not of the field's type. Either failure is reported with the quoted field
   * name, so an error points straight at the field that could not be bound. The fields are filled
   * in declaration order, and a failure part-way through leaves the earlier fields set.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The field name and the id differ here, mine_offers_tabs against psts_tabs. The description
    // string carries the field name, not the id.
    target.psts_tabs = ((SmallTabStrip)finder.castView((View)finder.findRequiredView(source, R.id.mine_offers_tabs, "field 'psts_tabs'"), R.id.mine_offers_tabs, "field 'psts_tabs'"));
    target.mine_offers_viewpager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.mine_offers_viewpager, "field 'mine_offers_viewpager'"), R.id.mine_offers_viewpager, "field 'mine_offers_viewpager'"));
    target.sv_goods_info = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.sv_goods_info, "field 'sv_goods_info'"), R.id.sv_goods_info, "field 'sv_goods_info'"));
    target.rl_pull_up = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_pull_up, "field 'rl_pull_up'"), R.id.rl_pull_up, "field 'rl_pull_up'"));
    target.tv_project_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'"), R.id.tv_project_name, "field 'tv_project_name'"));
    target.iv_icon_project_status = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_icon_project_status, "field 'iv_icon_project_status'"), R.id.iv_icon_project_status, "field 'iv_icon_project_status'"));
    target.tv_interest_income_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_interest_income_title, "field 'tv_interest_income_title'"), R.id.tv_interest_income_title, "field 'tv_interest_income_title'"));
    target.tv_purchase_time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_purchase_time, "field 'tv_purchase_time'"), R.id.tv_purchase_time, "field 'tv_purchase_time'"));
    target.tv_expire_date = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_expire_date, "field 'tv_expire_date'"), R.id.tv_expire_date, "field 'tv_expire_date'"));
    target.tv_revenue_approach = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_revenue_approach, "field 'tv_revenue_approach'"), R.id.tv_revenue_approach, "field 'tv_revenue_approach'"));
    target.tv_financial_expected_annual = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_financial_expected_annual, "field 'tv_financial_expected_annual'"), R.id.tv_financial_expected_annual, "field 'tv_financial_expected_annual'"));
    target.tv_holding_amount_ununit = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_holding_amount_ununit, "field 'tv_holding_amount_ununit'"), R.id.tv_holding_amount_ununit, "field 'tv_holding_amount_ununit'"));
    target.tv_reference_revenue = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reference_revenue, "field 'tv_reference_revenue'"), R.id.tv_reference_revenue, "field 'tv_reference_revenue'"));
    target.rl_interest_income = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_interest_income, "field 'rl_interest_income'"), R.id.rl_interest_income, "field 'rl_interest_income'"));
    target.tv_interest_income = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_interest_income, "field 'tv_interest_income'"), R.id.tv_interest_income, "field 'tv_interest_income'"));
    target.btn_early_exit = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_early_exit, "field 'btn_early_exit'"), R.id.btn_early_exit, "field 'btn_early_exit'"));
    target.btn_begin_incessant_invest = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_begin_incessant_invest, "field 'btn_begin_incessant_invest'"), R.id.btn_begin_incessant_invest, "field 'btn_begin_incessant_invest'"));
    target.btn_transferred = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_transferred, "field 'btn_transferred'"), R.id.btn_transferred, "field 'btn_transferred'"));
    // The id sv_switch is bound to the field mSlideDetailsLayout. The activity registers a slide
    // listener on it and passes it to several pages.
    target.mSlideDetailsLayout = ((SlideDetailsLayout)finder.castView((View)finder.findRequiredView(source, R.id.sv_switch, "field 'mSlideDetailsLayout'"), R.id.sv_switch, "field 'mSlideDetailsLayout'"));
    // The id ll_table is bound to dynamicTableView. The activity clears this container and refills
    // it with table rows each time details arrive.
    target.dynamicTableView = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_table, "field 'dynamicTableView'"), R.id.ll_table, "field 'dynamicTableView'"));
    target.tv_reference_revenue_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reference_revenue_title, "field 'tv_reference_revenue_title'"), R.id.tv_reference_revenue_title, "field 'tv_reference_revenue_title'"));
    target.tv_assets_type = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_assets_type, "field 'tv_assets_type'"), R.id.tv_assets_type, "field 'tv_assets_type'"));
  }
  
  /**
   * Sets to null every field that bind assigned, so the target stops holding the views of its old
   * layout. A later use of any of these fields before a new bind would find null.
   */
  @Override
  public void unbind(T target)
  {
    target.psts_tabs = null;
    target.mine_offers_viewpager = null;
    target.sv_goods_info = null;
    target.rl_pull_up = null;
    target.tv_project_name = null;
    target.iv_icon_project_status = null;
    target.tv_interest_income_title = null;
    target.tv_purchase_time = null;
    target.tv_expire_date = null;
    target.tv_revenue_approach = null;
    target.tv_financial_expected_annual = null;
    target.tv_holding_amount_ununit = null;
    target.tv_reference_revenue = null;
    target.rl_interest_income = null;
    target.tv_interest_income = null;
    target.btn_early_exit = null;
    target.btn_begin_incessant_invest = null;
    target.btn_transferred = null;
    target.mSlideDetailsLayout = null;
    target.dynamicTableView = null;
    target.tv_reference_revenue_title = null;
    target.tv_assets_type = null;
  }
}
