/*
 * Hosts a two-tab message center in a ViewPager, with a notice fragment and a notice-message
 * fragment titled from a string array. initViews reads the starting tab from the intent. initData
 * inflates the layout and calls showNetError2, which builds the pager and its tab strip. Selecting
 * position 1 while mailLoaded is false sends a read-all-mails request through showErrorView2.
 * currentItem chooses which entity the share action posts on the EventBus, and both back paths
 * post a NoticeItemEntity.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.net.http.HttpClientBuilder;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.view.NoticeFragment;
import com.drarilix.finance.business.assets.view.NoticeMessageFragment;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.entity.MailEntity;
import com.drarilix.finance.entity.NoticeEntity;
import com.drarilix.finance.entity.NoticeItemEntity;
import com.drarilix.finance.callback.RequestFailureCallback;
import com.drarilix.finance.callback.RequestInterceptor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MessageActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra key for the index of the tab to open first; when it is absent, the first tab
     * opens.
     */
    public static final String EXTRA_CURRENT_ITEM = "current_item";

    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private MessagePagerAdapter pagerAdapter;
    /**
     * Tab index used for the initial page and by onShareTextClick to pick which event to post.
     */
    private int currentItem;
    /**
     * Set before the read-all-mails request is sent, so later selections of position 1 do not send
     * it again.
     */
    private boolean mailLoaded;

    /**
     * Fragments in tab order. getItem indexes this list by position, so its order must match the
     * title array.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, currentItem keeps its default of 0.
        if (bundle != null) {
            currentItem = bundle.getInt(EXTRA_CURRENT_ITEM, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("消息中心").setBackVisible(true).setVisible(true);
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.act_discovery_message);

        tabStrip = (SmallTabStrip) findViewById(R.id.discovery_message_tabs);
        viewPager = (ViewPager) findViewById(R.id.discovery_message_viewpager);
        showNetError2();
    }

    private void showNetError2() {

        // Position 0 holds the notice fragment and position 1 the notice-message fragment.
        fragments.add(NoticeFragment.dispatchVisibility());
        fragments.add(NoticeMessageFragment.dispatchVisibility());

        tabStrip.setShouldExpand(true);
        // A limit of 3 is above the two pages, so neither fragment is torn down when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        // Opens the requested tab; ViewPager clamps an index beyond the last page to the last
        // page.
        viewPager.setCurrentItem(currentItem);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The flag is set before the request call, so only the first qualifying selection
                // triggers it.
                if (position == 1 && !mailLoaded) {
                    mailLoaded = true;
                    showErrorView2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showErrorView2() {
        // Builds a new client with RequestInterceptor for this single call; the success and
        // failure callbacks are empty, so the reply does not change the screen.
        new HttpClientBuilder().addInterceptor(new RequestInterceptor()).build().create(UserApi.class).readAllMails().enqueue(new RequestFailureCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onShareTextClick(View v) {
        // Index 0 posts a NoticeEntity; any other index posts a MailEntity.
        if (currentItem == 0) {
            EventBus.getDefault().post(new NoticeEntity());
        } else {
            EventBus.getDefault().post(new MailEntity());
        }
    }

    public class MessagePagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles come from discovery_message_title_list, and their count sets the page count. The
         * array must therefore not be longer than fragments, or getItem would index past the list.
         */
        private final String[] titles = getResources().getStringArray(R.array.discovery_message_title_list);

        public MessagePagerAdapter(FragmentManager fm) {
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
            // The list is typed as BaseFragment, so it is cast to the Fragment type that
            // FragmentPagerAdapter returns.
            return (Fragment) fragments.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling. The toolbar back path below does the same.
        eventBus.post(new NoticeItemEntity());
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        eventBus.post(new NoticeItemEntity());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected tab for onShareTextClick.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
