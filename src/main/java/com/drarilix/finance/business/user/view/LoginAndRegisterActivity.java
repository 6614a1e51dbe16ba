/*
 * Hosts a two-page pager with the login page first and the register page second. initViews copies
 * the launching intent's extras into fields. setupTabs reads intentExtras and whereFrom, so those
 * fields must be filled before initData calls it. initData inflates the layout, binds views and
 * builds the tabs, each with a custom text view: the selected tab is red at 16dp and the others
 * gray at 14dp. The close icon only finishes the activity, while back actions first reopen
 * MainActivity when none is on the app's activity stack.
 */
package com.drarilix.finance.business.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.adapter.MainPagerAdapter;
import com.drarilix.finance.business.main.view.MainActivity;

/**
 * describe $登录或注册
 */

public class LoginAndRegisterActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Key for a boolean extra; when true, LoginFragment sets RESULT_OK on this activity after a
     * successful login.
     */
    public static final String EXTRA_NEED_CALLBACK = "extra_need_callback";
    /**
     * Value of the "where_from" extra that opens the pager on the register tab instead of the
     * login tab.
     */
    public static final String FORM_H5_REGISTER = "form_h5_register";
    private String[] tabTitles;
    private Bundle intentExtras;
    private boolean needCallback = false;
    /**
     * Bundle.getBoolean returns false for a missing key, so any extras bundle without
     * "is_login_activity_go_cback" turns this initial true into false.
     */
    private boolean goBackOnLogin = true;
    private Boolean mainActivityExists = false;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private String whereFrom;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }


    @Override
    protected void initViews() {

        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            needCallback = intentExtras.getBoolean(EXTRA_NEED_CALLBACK);
            goBackOnLogin = intentExtras.getBoolean("is_login_activity_go_cback");
            whereFrom = intentExtras.getString("where_from");
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in it
        // and a missing required view throws.
        setContentView(R.layout.activity_login_and_register);
        setTranslucentStatusBar(true);
        ButterKnife.bind(this);
        // Titles are indexed as [0] and [1] for the two pages, and the styling loop calls getTabAt
        // for every title, so the array needs exactly one entry per page.
        tabTitles = getResources().getStringArray(R.array.strings_login_and_register);
        setupTabs();
    }


    private void setupTabs() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // The login page gets the activity's whole extras bundle as its arguments, so it reads the
        // same three keys again.
        mainPagerAdapter.addFragment(LoginFragment.newInstance(intentExtras), tabTitles[0]);
        mainPagerAdapter.addFragment(RegisterFragment.newInstance(), tabTitles[1]);
        viewpager.setAdapter(mainPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so it has to come after setAdapter
        // or getTabAt below would find no tabs.
        tabLayout.setupWithViewPager(viewpager);
        // A limit of 2 keeps both pages alive while switching, so typed input on either page
        // survives a tab change.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is only non-null after the loop below has given the tab its custom
                // layout; every tab index below tabTitles.length gets one.
                TextView viewById = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                viewById.setTextColor(getResources().getColor(R.color.red_color1));
                viewById.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView viewById = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                viewById.setTextColor(getResources().getColor(R.color.darkgray_text_color));
                viewById.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is styled by hand because it starts selected and the selection listener does not
        // fire for that initial state; the other tabs keep the layout's default text style.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tablayout_tab_custom);
            TextView viewById = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            if (i == 0) {
                viewById.setTextColor(getResources().getColor(R.color.red_color1));
                viewById.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            viewById.setText(tabTitles[i]);
        }
        // Selecting tab 1 fires the listener, which turns tab 1 red at 16dp and tab 0 gray at
        // 14dp. Through setupWithViewPager it also moves the pager to the register page.
        if (whereFrom != null && whereFrom.equals(FORM_H5_REGISTER)) {
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    protected void initListeners() {
    }


    @Override
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        finish();
    }

    /**
     * The flag is reset on every call, and the check compares exact class names, so a subclass of
     * MainActivity on the stack does not count.
     */
    @Override
    public void onBackPressed() {
        //当Activity栈里面没有MainActivity的时候，跳转到MainActivity
        mainActivityExists = false;
        for (Activity activity : AppApplication.getActivityStack()) {
            if (MainActivity.class.getName().equals(activity.getClass().getName())) {
                mainActivityExists = true;
            }
        }

        if (!mainActivityExists) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Same stack check as onBackPressed, applied to the base class's back-click hook, so both back
     * paths behave alike.
     */
    @Override
    protected void onBackClick(View view) {
        //当Activity栈里面没有MainActivity的时候，跳转到MainActivity
        mainActivityExists = false;
        for (Activity activity : AppApplication.getActivityStack()) {
            if (MainActivity.class.getName().equals(activity.getClass().getName())) {
                mainActivityExists = true;
            }
        }

        if (!mainActivityExists) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
