/*
 * Shows three pages of investment listings in a ViewPager and keeps them in step with a
 * three-button RadioGroup used as a tab bar. onCreate inflates the layout and binds the views,
 * then showErrorView2 fills the fragment list, attaches the listeners and adapter, and checks the
 * first tab. Tapping a tab calls onCheckedChanged, which moves the pager. Swiping calls
 * onPageSelected, which checks the matching tab through selectRadioButton. The adapter reads the
 * shared fragments list directly, and the back image finishes the activity.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;

import java.util.ArrayList;

public class MineInvestActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    private InvestPagerAdapter pagerAdapter;

    @Bind(R.id.mrg_btn)
    RadioGroup mrg_btn;
    @Bind(R.id.rb_btn_all)
    RadioButton rb_btn_all;
    @Bind(R.id.rb_btn_dtb)
    RadioButton rb_btn_dtb;
    @Bind(R.id.rb_btn_yyz)
    RadioButton rb_btn_yyz;
    @Bind(R.id.mine_invest_viewpager)
    ViewPager mine_invest_viewpager;
    @Bind(R.id.mIvCommonBack)
    ImageView mMIvCommonBack;

    /**
     * The list order is the page index: 0 holds the all-items fragment, 1 the records fragment for
     * "1", and 2 the one for "2". Both switch statements rely on this order.
     */
    private ArrayList<ToolbarFragment> fragments = new ArrayList<ToolbarFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assets_mine_invest);
        // Must run before showErrorView2, because that method uses the bound fields. Without it
        // they would be null.
        ButterKnife.bind(this);
        showErrorView2();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initListeners() {

    }

    private void showErrorView2() {
        // The list is filled before the adapter is created and set, so getCount already returns 3
        // when the pager first asks.
        fragments.add(ItemInvestAllFragment.dispatchVisibility());
        fragments.add(ItemInvestRecordsFragment.newInstance("1"));
        fragments.add(ItemInvestRecordsFragment.newInstance("2"));
        mrg_btn.setOnCheckedChangeListener(this);
        mMIvCommonBack.setOnClickListener(this);
        pagerAdapter = new InvestPagerAdapter(getSupportFragmentManager());
        mine_invest_viewpager.setAdapter(pagerAdapter);
        mine_invest_viewpager.setOnPageChangeListener(this);
        // A limit of 4 exceeds the 3 pages, so every page stays alive once created instead of
        // being destroyed when off screen.
        mine_invest_viewpager.setOffscreenPageLimit(4);
        //默认选中状态
        selectRadioButton(R.id.rb_btn_all);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids, such as -1 when the group has no checked button, match no case and leave the
        // pager unchanged.
        switch (checkedId) {
            //全部标的
            case R.id.rb_btn_all:
                mine_invest_viewpager.setCurrentItem(0);
                break;
            //待投标
            case R.id.rb_btn_dtb:
                mine_invest_viewpager.setCurrentItem(1);
                break;
            //已预约
            case R.id.rb_btn_yyz:
                mine_invest_viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 exist. Checking a tab here sends onCheckedChanged back to
        // setCurrentItem for the page already showing.
        switch(position){
            //全部标的
            case 0:
                selectRadioButton(R.id.rb_btn_all);
                break;

            //待投标
            case 1:
                selectRadioButton(R.id.rb_btn_dtb);
                break;
            //已预约
            case 2:
                selectRadioButton(R.id.rb_btn_yyz);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class InvestPagerAdapter extends FragmentPagerAdapter {

        public InvestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position that has no fragment in the
            // manager yet. The cast works because each list entry is a ToolbarFragment.
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Sets all three buttons explicitly, so exactly one ends up checked. Checking a button makes
     * the RadioGroup call onCheckedChanged. An unknown id changes nothing.
     */
    private void selectRadioButton(int checkedId) {
        switch (checkedId) {
            //全部标的
            case R.id.rb_btn_all:
                rb_btn_all.setChecked(true);
                rb_btn_dtb.setChecked(false);
                rb_btn_yyz.setChecked(false);
                break;
            //待投标
            case R.id.rb_btn_dtb:
                rb_btn_all.setChecked(false);
                rb_btn_dtb.setChecked(true);
                rb_btn_yyz.setChecked(false);
                break;
            //已预约
            case R.id.rb_btn_yyz:
                rb_btn_all.setChecked(false);
                rb_btn_dtb.setChecked(false);
                rb_btn_yyz.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
       // Only the back image is registered with this listener, and any other id is ignored.
       switch (view.getId()){
           case R.id.mIvCommonBack:
               finish();
               break;
       }
    }
}
