/*
 * Supplies home-page rows to a multi-type BaseQuickAdapter: a delegate reads each entry's getType
 * number, and the registrations in the constructor map that number to a row layout, so adding a
 * kind of row means registering a new number together with its layout.
 */
package com.drarilix.finance.business.main.adapter;

import android.support.annotation.Nullable;

import com.drarilix.finance.R;
import com.drarilix.finance.entity.HomePageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<HomePageEntity,BaseViewHolder> {
    public HomePageAdapter(@Nullable List<HomePageEntity> data) {
        super(data);

        // Installed first because the registrations below are made through getMultiTypeDelegate(),
        // which hands back this delegate.
        setMultiTypeDelegate(new MultiTypeDelegate<HomePageEntity>() {

            @Override
            protected int getItemType(HomePageEntity db) {
                return db.getType();
            }

        });

        // 1: novice item, 2: finance product item
        getMultiTypeDelegate().registerItemType(1, R.layout.item_homepage_novice)
                .registerItemType(2, R.layout.item_finance_product_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageEntity item) {
        switch (helper.getItemViewType()) {
            default:
                return;
        }

    }
}
