/*
 * Shows a financial products screen with three tabs over a pager of child fragments, plus a list
 * of product rows. When the view is created, it reads the tab titles, builds the tabs and pages,
 * sets up the row list, and then asks the presenter to load rows. The presenter answers through
 * showFinancial, which swaps the rows into the list adapter. The fragment stays on the app event
 * bus from onCreate to onDestroy, so a successful login reloads the rows. Tapping a row whose
 * project type is "3" switches the pager to its third page instead of opening the product.
 */
package com.drarilix.finance.business.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.financial.view.CreditorFragment;
import com.drarilix.finance.business.financial.view.DisperseFragment;
import com.drarilix.finance.business.financial.view.DtbFragment;
import com.drarilix.finance.business.main.presenter.FinancialContract;
import com.drarilix.finance.business.main.presenter.FinancialPresenter;
import com.drarilix.finance.business.main.adapter.MainPagerAdapter;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.custom.event.EventListener;
import com.drarilix.finance.entity.FinancialEntity;
import com.drarilix.finance.entity.LoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FinancialFragment extends ToolbarFragment<FinancialView, FinancialContract>
                            implements View.OnClickListener, FinancialView, EventListener {

    /**
     * Both fields are assigned by FinancialFragment$$ViewBinder from the tab_layout and viewpager
     * ids and are reset to null by its unbind.
     */
    @Bind(R.id.tab_layout)          TabLayout tabLayout;
    @Bind(R.id.viewpager)           ViewPager viewPager;

    /**
     * Loaded in onViewCreated; initTabs reads indexes 0 to 2 when naming the pages, so the
     * resource array needs at least three entries.
     */
    private String[] tabTitles;
    private TabLayout.Tab tabFirst, tabSecond, tabThird;
    private BaseAppActivity activity12;

    /**
     * Holds the same list most recently handed to the adapter, because the row click listener
     * looks up the clicked position in it; it starts empty until the first load.
     */
    private ArrayList<FinancialEntity.FinancialItem> items = new ArrayList<>();
    private FinancialAdapter adapter;

    @NonNull
    @Override
    public FinancialContract createPresenter() {
        return newPresenter();
    }

    @Override
    public void showFinancial(FinancialEntity entity) {
        // A login event can load the rows before the view (and its list) exists.
        if (adapter != null && entity.getList() != null) {
            items = entity.getList();
            adapter.setItems(items);
        }
    }

    public static FinancialFragment newInstance() {
        FinancialFragment financialFragment = new FinancialFragment();

        return financialFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEventBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity12 = (BaseAppActivity)getActivity();
        tabTitles = activity.getResources().getStringArray(R.array.strings_financial_tabs_titles);

        // 友盟统计
        MobclickAgent.onEvent(getActivity(), "product_dingcunbao_statistics_1");

        // The list adapter must exist before loadFinancial runs; otherwise a reply would fail the
        // adapter check in showFinancial and its rows would be dropped.
        initToolbar(view);
        initTabs();
        initFinancialList(view);
        presenter.loadFinancial();
    }

    // The finance/index rows: the debt row shows the third tab, every other row opens its product.
    private void initFinancialList(View view) {
        RecyclerView financialList = (RecyclerView) view.findViewById(R.id.rv_financial);
        financialList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FinancialAdapter(getActivity());
        adapter.setItemClickListener(new FinancialAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Page index 2 is the CreditorFragment page, the third one added in initTabs.
                if ("3".equals(items.get(pos).getProjectType())) {
                    viewPager.setCurrentItem(2);
                } else {
                    adapter.openProject(v, pos);
                }
            }
        });
        financialList.setAdapter(adapter);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financial, container, false);
    }

    private void initToolbar(View view){
    }


    /**
     * Builds the tabs and pages only when the pager has no adapter or the tab strip has no
     * children, so a repeat call on a set-up view adds no duplicate tabs. The switch covers
     * indexes 0 to 2 only, so titles past the third get no tab.
     */
    private void initTabs() {
        if(viewPager.getAdapter() == null || tabLayout.getChildCount() <= 0)
        {
            for(int i = 0; i < tabTitles.length; i++) {
                switch (i) {
                    case 0:
                        tabFirst = tabLayout.newTab();
                        tabFirst.setText(tabTitles[i]);
                        tabLayout.addTab(tabFirst);
                        break;
                    case 1:
                        tabSecond = tabLayout.newTab();
                        tabSecond.setText(tabTitles[i]);
                        tabLayout.addTab(tabSecond);
                        break;
                    case 2:
                        tabThird = tabLayout.newTab();
                        tabThird.setText(tabTitles[i]);
                        tabLayout.addTab(tabThird);
                        break;
                }
            }

            // This local adapter shadows the list adapter field. Page order follows title order: 0
            // DtbFragment, 1 DisperseFragment, 2 CreditorFragment.
            MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
            adapter.addFragment(DtbFragment.newInstance(), tabTitles[0]);
            adapter.addFragment(DisperseFragment.newInstance(), tabTitles[1]);
            adapter.addFragment(CreditorFragment.newInstance(), tabTitles[2]);
            viewPager.setAdapter(adapter);
            // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs
            // does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            // Links the two views, so selecting a tab turns the pager and swiping the pager
            // selects the tab.
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each selection sends one analytics event keyed by position; any position
                    // other than 0 or 1 counts as the third tab.
                    if (tab.getPosition() == 0)
                        MobclickAgent.onEvent(getActivity(), "product_dingcunbao_statistics_1");
                    else if (tab.getPosition() == 1)
                        MobclickAgent.onEvent(getActivity(), "product_sanbiao_statistics_1");
                    else
                        MobclickAgent.onEvent(getActivity(), "product_zhaiquan_statistics_1");
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

        }
    }

    @Override
    public void onLoginSuccess(LoginEntity loginEntity) {
        presenter.loadFinancial();
    }

    @NonNull
    public FinancialContract newPresenter() {
        return new FinancialPresenter();
    }

    @Override
    public void showError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in onCreate, so login events stop reaching this fragment
        // once it is destroyed.
        AppEventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
