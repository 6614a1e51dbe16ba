/*
 * Shows a paged screen of offers: four ItemMineOffersFragment pages in a ViewPager, with a
 * SmallTabStrip above it for switching pages. onCreate sets the layout, binds the views, then
 * builds the page list and the adapter. The adapter takes its titles from a string array and its
 * pages from the shared fragments list, matching them by index. The activity listens for page
 * changes but reacts to none of them.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.custom.widgets.SmallTabStrip;

import java.util.ArrayList;

/**
 * 我的优惠
 */
public class MineOffersActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.mine_offers_tabs)
    SmallTabStrip mine_offers_tabs;
    @Bind(R.id.mine_offers_viewpager)
    ViewPager mine_offers_viewpager;
    private MineOffersPagerAdapter adapter;
    /**
     * Filled once in initViewPager. Index i here is the page shown under title i, so this list
     * must hold at least as many entries as the title array, or getItem throws for the missing
     * positions.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assets_mine_offers);
        // Binding must come before initViewPager, which reads both bound fields.
        ButterKnife.bind(this);
        // 渲染界面
        initViewPager();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {//MVP基Presenter
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper()
                .setTitle("红包优惠")
                .showBack(true)
                .showToolbar(true);
    }

    @Override
    protected void initListeners() {
    }

    private void initViewPager() {
        // Each page gets its own type argument, and the order of these four calls fixes the page
        // order.
        fragments.add(ItemMineOffersFragment.newInstance("2"));
        fragments.add(ItemMineOffersFragment.newInstance("3"));
        // Vouchers and added-value coupons, in the order of the red dots in the host layout.
        fragments.add(ItemMineOffersFragment.newInstance(ItemMineOffersFragment.TYPE_VOUCHER));
        fragments.add(ItemMineOffersFragment.newInstance(ItemMineOffersFragment.TYPE_DEDUCTION_COUPON));

        mine_offers_tabs.setShouldExpand(true);
        // A limit of 2 keeps the pages next to the shown one alive while swiping.
        mine_offers_viewpager.setOffscreenPageLimit(2);

        adapter = new MineOffersPagerAdapter(getSupportFragmentManager());
        mine_offers_viewpager.setAdapter(adapter);
        // The activity registers its page listener with the strip, not the pager, and does so
        // before the pager is attached.
        mine_offers_tabs.setOnPageChangeListener(this);
        mine_offers_tabs.setViewPager(mine_offers_viewpager);
    }

    /**
     * All three page callbacks are empty, so page changes have no effect beyond what the strip and
     * pager do themselves.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class MineOffersPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read from the activity's resources when the adapter is built; its length sets the page
         * count.
         */
        private final String[] titles = getResources().getStringArray(R.array.mine_offers_title_list);

        public MineOffersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
