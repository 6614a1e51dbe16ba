/*
 * Connects MineFragment's annotated fields and its click handler to the inflated layout through
 * ButterKnife. bind looks up each id in the source with findRequiredView, casts it to the field's
 * declared type with castView, and stores it on the target. For clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. Eight fields are filled and nine
 * views get listeners, matching the ids in MineFragment's @OnClick list, and unbind later clears
 * those eight fields.
 */
package com.drarilix.finance.business.main.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarilix.finance.R;
import com.drarilix.finance.custom.views.BadgeView;
import com.drarilix.finance.custom.views.CircleImageView;
import com.drarilix.finance.custom.widgets.PreferenceMainItem;

/**
 * Bounded by MineFragment so the binder can assign the fragment's package-private fields and call
 * its onClick directly from the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the given description when an id is missing from source, so a
     * layout without any of these ids stops binding there instead of leaving a null field. The
     * description names the field and method so the error can be traced.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each listener gets the clicked view as v, so reassigning this
        // variable does not change which view an earlier listener serves.
        View view;
        //findViewById
        view = (View) finder.findRequiredView(source, R.id.item_help_center, "field 'item_help_center' and method 'onClick'");

        //setField
        target.item_help_center = (PreferenceMainItem) finder.castView(view, R.id.item_help_center, "field 'item_help_center'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same onClick, which tells views apart by v.getId().
                // DebouncingOnClickListener ignores further clicks on any debounced view until a
                // re-enable action posted to the clicked view runs, so a quick double tap reaches
                // onClick once.
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.item_contact_customer_service, "field " +
                "'item_contact_customer_service'" +
                " and method 'onClick'");

        //setField
        target.item_contact_customer_service = (PreferenceMainItem) finder.castView(view, R.id.item_contact_customer_service, "field 'item_contact_customer_service'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.mciv_person, "field 'mCircleImageView' and method 'onClick'");

        //setField
        target.mCircleImageView = (CircleImageView) finder.castView(view, R.id.mciv_person, "field 'mCircleImageView'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.tv_person_username, "field 'tv_person_username' and method " +
                "'onClick'");

        //setField
        target.tv_person_username = (TextView) finder.castView(view, R.id.tv_person_username, "field 'tv_person_username'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.iv_mine_setting, "field 'iv_mine_setting' and method " +
                "'onClick'");

        //setField
        target.iv_mine_setting = (ImageView) finder.castView(view, R.id.iv_mine_setting, "field 'iv_mine_setting'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //setField
        target.mSwipeRefreshAssets = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id
                .swipe_refresh, "field 'mSwipeRefreshAssets'"), R.id.swipe_refresh, "field 'mSwipeRefreshAssets'");


        //setField
        target.mTvVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_mine_version, "field 'mTvVersion'"), R.id.tv_mine_version, "field 'mTvVersion'");


        //setField
        target.mBvMessage = (BadgeView) finder.castView((View) finder.findRequiredView(source, R.id
                .bv_mine_message_label, "field 'mBvMessage'"), R.id.bv_mine_message_label, "field 'mBvMessage'");


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.item_feed_back, "method 'onClick'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            // item_feed_back, iv_mine_message, ll_mine_version and item_invitation have no field,
            // so only a listener is attached and unbind has nothing to clear for them.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.iv_mine_message, "method 'onClick'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.ll_mine_version, "method 'onClick'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        //findViewById
        view = (View) finder.findRequiredView(source, R.id.item_invitation, "method 'onClick'");

        //setListener
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears only the eight view fields so the fragment no longer holds those views; the click
     * listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.item_help_center = null;
        target.item_contact_customer_service = null;
        target.mCircleImageView = null;
        target.tv_person_username = null;
        target.iv_mine_setting = null;
        target.mSwipeRefreshAssets = null;
        target.mTvVersion = null;
        target.mBvMessage = null;
    }
}
