/*
 * Lets the user pick a discount from three tabs in a ViewPager linked to a SmallTabStrip: red
 * packets, rate coupons and vouchers. initViews reads the template id, amount and three red-dot
 * flags from the intent. initListeners uses these to build the three fragments, passing card types
 * "2", "3" and "1". It then chooses the first tab from the static indices in Constants and shows
 * or hides each tab's red dot. The toolbar's right text ends the screen with result code 1 and
 * ticketFlag "0".
 */
package com.drarilix.finance.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.util.Constants;

import java.util.ArrayList;

/**
 * 优惠选择
 */
public class FavourableActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {
    // tabstrip
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private FavourablePagerAdapter pagerAdapter;
    // data
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RedPacketFragment ticketFragment;
    private CouponFragment couponFragment;
    private VoucherFragment investFragment;
    private String tempId;
    private String money;
    private String tzhbRed;
    private String zzqRed;
    private String djqRed;
    private ImageView redPacketRed;
    private ImageView addRateRed;
    private ImageView voucherRed;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A plain BasePresenter; this screen makes no presenter calls of its own.
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        getToolbarHelper()
                .setTitle(getString(R.string.financial_youhui_title))
                .finishOnBack(true)
                .showBackButton(true)
                .setRightText(getString(R.string.financial_youhui_shiyong))
                .showRightText(true)
                .setToolbarVisible(true);
        // Any missing extra comes back as null. tempId and money are passed into the fragments,
        // and a null red-dot flag counts as "not 0".
        tempId = getIntent().getStringExtra("tempId");
        money = getIntent().getStringExtra("money");
        tzhbRed = getIntent().getStringExtra("tzhbRed");
        zzqRed = getIntent().getStringExtra("zzqRed");
        djqRed = getIntent().getStringExtra("djqRed");
        if (tempId != null && money != null && tzhbRed != null && zzqRed != null && djqRed == null) {
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favourable);
        tabStrip = (SmallTabStrip) findViewById(R.id.tab);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        redPacketRed = (ImageView)findViewById(R.id.redpacket_red);
        addRateRed = (ImageView)findViewById(R.id.addrate_red);
        voucherRed = (ImageView)findViewById(R.id.voucher_red);
    }

    @Override
    protected void initListeners() {
        // Only the red packet fragment also receives the amount. The card type strings "2", "3"
        // and "1" go on to each fragment's requests.
        ticketFragment = RedPacketFragment.newInstance("2", tempId, money);
        couponFragment = CouponFragment.newInstance("3", tempId);
        investFragment = VoucherFragment.newInstance("1", tempId);
        fragments.add(ticketFragment);
        fragments.add(couponFragment);
        fragments.add(investFragment);
        // tabStrip
        tabStrip.setShouldExpand(true);
        // A limit of 2 keeps all three fragments alive. This lets their loaded flags survive
        // tab switches.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new FavourablePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        // The first of the three static indices that is not -1 picks the start tab. For example,
        // cityPickerIndex -1 and provinceIndex 2 open tab 1. If all three are -1, no tab is set
        // here.
        if (Constants.cityPickerIndex != -1) {
            viewPager.setCurrentItem(0);
        } else if (Constants.provinceIndex != -1) {
            viewPager.setCurrentItem(1);
        } else if (Constants.districtIndex != -1) {
            viewPager.setCurrentItem(2);
        }
        // Each dot is hidden only when its flag is exactly "0"; any other value, null included,
        // shows it.
        if ("0".equals(tzhbRed)) {
            redPacketRed.setVisibility(View.GONE);
        } else {
            redPacketRed.setVisibility(View.VISIBLE);
        }
        if ("0".equals(zzqRed)) {
            addRateRed.setVisibility(View.GONE);
        } else {
            addRateRed.setVisibility(View.VISIBLE);
        }
        if ("0".equals(djqRed)) {
            voucherRed.setVisibility(View.GONE);
        } else {
            voucherRed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the right-hand "use" text: the caller receives result code 1 with ticketFlag "0".
     */
    @Override
    protected void onShareTextClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("ticketFlag", "0");
        setResult(1, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The tab count comes from the title array while the pages come from fragments, so the array
     * must not have more entries than the three fragments, or getItem runs past the list.
     */
    public class FavourablePagerAdapter extends FragmentPagerAdapter {
        /**
         * As an inner class, the adapter can read the activity's resources and its fragments list;
         * the titles are loaded once when the adapter is built.
         */
        private String[] titles = getResources().getStringArray(R.array.favourable_title);

        public FavourablePagerAdapter(FragmentManager fm) {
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
