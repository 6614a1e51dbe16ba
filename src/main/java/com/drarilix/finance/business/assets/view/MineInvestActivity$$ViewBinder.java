/*
 * Attaches the six views that MineInvestActivity declares as fields to the views with matching ids
 * in a source, and detaches them again. bind looks up each id with findRequiredView and then casts
 * the result to the field's type with castView. The quoted string names the field, so any error
 * message points to the right one. unbind sets every field back to null, so the activity no longer
 * holds views after unbinding.
 */
package com.drarilix.finance.business.assets.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarilix.finance.R;

public class MineInvestActivity$$ViewBinder<T extends MineInvestActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView is the required lookup, so a layout without this id makes bind report
		// an error instead of leaving the field null.
		view = finder.findRequiredView(source, R.id.mrg_btn, "field 'mrg_btn'");
		target.mrg_btn = (RadioGroup) finder.castView(view, R.id.mrg_btn, "field 'mrg_btn'");
		view = finder.findRequiredView(source, R.id.rb_btn_all, "field 'rb_btn_all'");
		target.rb_btn_all = (RadioButton) finder.castView(view, R.id.rb_btn_all, "field 'rb_btn_all'");
		view = finder.findRequiredView(source, R.id.rb_btn_dtb, "field 'rb_btn_dtb'");
		target.rb_btn_dtb = (RadioButton) finder.castView(view, R.id.rb_btn_dtb, "field 'rb_btn_dtb'");
		view = finder.findRequiredView(source, R.id.rb_btn_yyz, "field 'rb_btn_yyz'");
		target.rb_btn_yyz = (RadioButton) finder.castView(view, R.id.rb_btn_yyz, "field 'rb_btn_yyz'");
		view = finder.findRequiredView(source, R.id.mine_invest_viewpager, "field 'mine_invest_viewpager'");
		target.mine_invest_viewpager = (ViewPager) finder.castView(view, R.id.mine_invest_viewpager, "field 'mine_invest_viewpager'");
		// The field is named mMIvCommonBack while the id is mIvCommonBack, so the description
		// string uses the field's name.
		view = finder.findRequiredView(source, R.id.mIvCommonBack, "field 'mMIvCommonBack'");
		target.mMIvCommonBack = (ImageView) finder.castView(view, R.id.mIvCommonBack, "field 'mMIvCommonBack'");
	}

	@Override
	public void unbind(T target) {
		// Clears the fields in the same set that bind filled; a field added to bind also needs
		// clearing here.
		target.mrg_btn = null;
		target.rb_btn_all = null;
		target.rb_btn_dtb = null;
		target.rb_btn_yyz = null;
		target.mine_invest_viewpager = null;
		target.mMIvCommonBack = null;
	}
}
