/*
 * Builds the home screen from a main layout plus a separately inflated header holding the banner
 * and three label badges, and fills it when showDiscovery receives data. Data is requested in
 * onActivityCreated, on every onResume, on pull-to-refresh, from the error panel's refresh button
 * and when a LoginEntity event arrives. showDiscovery either shows the error panel or stores the
 * entity, which onClick later reads for link targets. It then updates the badges and shows either
 * the novice card or the product list. Every use of presenter casts it to DiscoveryContract, which
 * relies on createPresenter returning createMainPresenter's DiscoveryPresenter.
 */
package com.drarilix.finance.business.main.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.DensityUtils;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.R;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.view.MineOffersActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.presenter.DiscoveryPresenter;
import com.drarilix.finance.business.main.presenter.DiscoveryContract;
import com.drarilix.finance.business.main.presenter.model.DiscoveryModel;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.views.BadgeView;
import com.drarilix.finance.entity.DiscoveryEntity;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.NoticeItemEntity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.common.IntentNavigator;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目名: Finance
 * 类说明:首页
 */

public class HomePageFragment extends ToolbarFragment implements View.OnClickListener, DiscoveryView {

    /**
     * 86,400; DAY_MILLIS is 86,400,000, which the int multiplication reaches without overflow
     * before it is widened to long.
     */
    public static final int DAY_SECONDS = 24 * 60 * 60;
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;


    /**
     * bannerView and the two badges are looked up by hand from headerView in createContentView
     * rather than bound, so the binder's unbind leaves them set.
     */
    BGABanner bannerView;

    BadgeView welfareBadge;

    BadgeView packetBadge;

    FrameLayout contentFrame;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_homepage_novice)
    LinearLayout mLlNovice;
    @Bind(R.id.ll_homepage_product)
    LinearLayout mLlProduct;
    @Bind(R.id.ll_banner)
    LinearLayout ll_banner;
    @Bind(R.id.rl_net_error)
    RelativeLayout ll_net_error;
    @Bind(R.id.ll_homepage) LinearLayout ll_homepage;


    private View headerView;
    private View contentView;
    private String[] titles;
    private int pageSize;
    /**
     * page is never assigned in this class, so it stays 0 and every loadDiscovery(page+1) call
     * asks for page 1.
     */
    private int page;
    /**
     * Last non-null entity given to showDiscovery; it stays null until the first one, and the link
     * cases in onClick do nothing while it is null.
     */
    private DiscoveryEntity discovery;
    private SharedPreferences preferences;
    private DiscoveryModel discoveryModel;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The subscription lasts from onCreate to onDestroy, so events can arrive while no view is
        // bound; showLoading copes with that by checking swipeRefreshLayout for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @NonNull
    public DiscoveryContract createMainPresenter() {
        return new DiscoveryPresenter();
    }

    @OnClick({R.id.tv_homepage_h5_safety, R.id.tv_homepage_h5_aptitude, R.id.tv_homepage_h5_riskcontrol, R.id.tv_homepage_h5_bank, R.id.btn_state_refresh})
    @Override
    public void onClick(View v) {
        // ignore repeated fast clicks
        if (com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_homepage_h5_bank:
                // The four H5 cases differ only in the moduleList index they read (0 to 3) and the
                // analytics event name.
                if (this.discovery != null) {
                    IntentNavigator.startH5Web(getActivity(),0,discovery.getModuleList().get(0).getLink());  // 去银行
                    MobclickAgent.onEvent(getActivity(), "page_home_6");
                }
                break;
            case R.id.tv_homepage_h5_riskcontrol:
                if (this.discovery != null) {
                    IntentNavigator.startH5Web(getActivity(),0,discovery.getModuleList().get(1).getLink());  // 去风控
                    MobclickAgent.onEvent(getActivity(), "page_home_7");
                }
                break;
            case R.id.tv_homepage_h5_safety:
                if (this.discovery != null) {
                    IntentNavigator.startH5Web(getActivity(),0,discovery.getModuleList().get(2).getLink());  // 去保全
                    MobclickAgent.onEvent(getActivity(), "page_home_8");
                }
                break;
            case R.id.tv_homepage_h5_aptitude:
                if (this.discovery != null) {
                    IntentNavigator.startH5Web(getActivity(),0,discovery.getModuleList().get(3).getLink());  // 去资质
                    MobclickAgent.onEvent(getActivity(), "page_home_9");
                }
                break;
            case R.id.btn_state_refresh: // 刷新数据
                ((DiscoveryContract) this.presenter).loadDiscovery(page+1);
                break;
            // The three label ids are absent from @OnClick and arrive through
            // setOnClickListener(this) in createContentView. The event is logged before the data
            // check, so it counts even when nothing opens.
            case R.id.rl_homepage_label_welfare:
                MobclickAgent.onEvent(getActivity(), "page_home_2");
                if (this.discovery != null && this.discovery.getIconListBeen() != null) {
                    // Welfare opens iconList entry 0 and invite entry 1 when logged in; when
                    // logged out, both open the login screen instead.
                    if (LoginManager.getInstance().isLogin()) {
                        IntentNavigator.startH5Web(getActivity(), 0, this.discovery.getIconListBeen().get(0).getLink());
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                }
                break;
            case R.id.rl_homepage_label_invite:
                MobclickAgent.onEvent(getActivity(), "page_home_3");
                if (this.discovery != null && this.discovery.getIconListBeen() != null) {
                    if (LoginManager.getInstance().isLogin()) {
                        IntentNavigator.startH5Web(getActivity(), 0, this.discovery.getIconListBeen().get(1).getLink());
                    } else {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                }
                break;
            case R.id.rl_homepage_label_packet:
                MobclickAgent.onEvent(getActivity(), "page_home_4");
                // Packet needs only login, not discovery data. It saves the current discounts
                // count under bageCount, which showDiscovery compares against, so the badge stays
                // hidden until the count rises above it.
                if (LoginManager.getInstance().isLogin()) {
                    if (this.discovery != null) {
                        PrefUtil.put(getActivity(), "bageCount", this.discovery.getDiscountsNum());
                    }
                    startActivity(new Intent(getActivity(), MineOffersActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                }
                break;
        }
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_homepage becomes the content view; headerView is inflated on its own without a
        // parent and only attached in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        headerView = mLayoutInflater.inflate(R.layout.layout_homepage_header, null);
        bannerView = (BGABanner) headerView.findViewById(R.id.banner);
        welfareBadge = (BadgeView) headerView.findViewById(R.id.bv_homepage_label_welfare);
        packetBadge = (BadgeView) headerView.findViewById(R.id.bv_homepage_label_packet);
        // These three listeners reuse this fragment's onClick and so share its fast-click guard.
        headerView.findViewById(R.id.rl_homepage_label_welfare).setOnClickListener(this);
        headerView.findViewById(R.id.rl_homepage_label_packet).setOnClickListener(this);
        headerView.findViewById(R.id.rl_homepage_label_invite).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // headerView is re-inflated in each createContentView, so each new view hierarchy gets a
        // fresh header that has no parent yet.
        ll_banner.addView(headerView);
        initSwipeRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // First request for page 1; since onResume also loads, the first display of the fragment
        // sends two requests.
        super.onActivityCreated(savedInstanceState);
        ((DiscoveryContract) this.presenter).loadDiscovery(page+1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetLoginEntity(LoginEntity loginEntity) {
        // Runs on the main thread after a LoginEntity event. It reloads, then posts
        // NoticeItemEntity, which this class's own onEventUpdateCorner also receives and ignores.
        refreshData();
        EventBus.getDefault().post(new NoticeItemEntity());
    }

    private void refreshData() {
        // Turns the spinner on; nothing in this class calls showLoading(false) to turn it off
        // again.
        showLoading(true);
        if (presenter != null) {
            ((DiscoveryContract) presenter).loadDiscovery(page+1);
        }
    }

    @Override
    public void showLoading(final boolean loading) {
        // The worker thread only posts back to the UI thread, so setRefreshing runs on the main
        // thread. The null check covers a view already cleared by unbind.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(loading);
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    public void showDiscovery(final DiscoveryEntity discovery) {
        // A null entity is the failure signal. The error panel with its refresh button replaces
        // the content, and the earlier discovery stays stored for onClick.
        if (discovery == null) {
            ll_net_error.setVisibility(View.VISIBLE);
            ll_homepage.setVisibility(View.GONE);
            return;
        }
        this.discovery = discovery;
        ll_net_error.setVisibility(View.GONE);
        ll_homepage.setVisibility(View.VISIBLE);
        MainActivity activity = (MainActivity) getActivity();
        // Copies the moduleList[0] and iconList[1] links into MainActivity, so the host must be a
        // MainActivity and both lists must hold those entries.
        activity.bankUrl = this.discovery.getModuleList().get(0).getLink();
        activity.inviteUrl = this.discovery.getIconListBeen().get(1).getLink();

        showBanners(discovery.getBannerList());

        if (LoginManager.getInstance().isLogin()) {
            // bageCount holds the discounts number saved when the packet label was last opened,
            // and defaults to "-1". Example: discountsNum "3" with nothing saved gives diff 3 -
            // (-1) = 4, so the badge shows 3. After opening packets saves "3", diff is 0 and the
            // badge hides.
            String bageCount = (String) PrefUtil.get(getActivity(), "bageCount", "-1");
            if (discovery.getDiscountsNum() != null) {
                int diff = Integer.parseInt(discovery.getDiscountsNum()) - Integer.parseInt(bageCount);
                if (diff <= 0) {
                    packetBadge.setText("");
                    packetBadge.setVisibility(View.GONE);
                } else {
                    packetBadge.setVisibility(View.VISIBLE);
                    packetBadge.setText(discovery.getDiscountsNum());
                }
            }
        }
        // 0 means the newcomer gift has not been claimed. BadgeView shows itself for non-empty
        // text, so a badge hidden here shows again once the text is set.
        if (discovery.getIsGetNewcomerGift() == 0) {
            welfareBadge.setText(getString(R.string.str_homepage_novice));
        } else {
            welfareBadge.setText("");
            welfareBadge.setVisibility(View.GONE);
        }
        // isNewUser 1 picks the single-plan novice card; any other value lists every plan.
        if (discovery.getIsNewUser() == 1){
            showNoviceProduct(discovery);
        }else {
            showProductList(discovery);
        }
    }

    public void showNoviceProduct(final DiscoveryEntity discovery){
        // Visibility is switched before the empty check, so with no plans the novice area still
        // shows whatever text it held before.
        mLlNovice.setVisibility(View.VISIBLE);
        mLlProduct.setVisibility(View.GONE);
        if (discovery.getPlanList() == null || discovery.getPlanList().isEmpty()) {
            return;
        }
        // Only the first plan is shown, and the invest button's handler reads index 0 again from
        // the captured entity when clicked.
        DiscoveryEntity.PlanListBean planListBean = discovery.getPlanList().get(0);
        TextView tv_name = (TextView) mLlNovice.findViewById(R.id.tv_name);
        TextView tv_rate = (TextView) mLlNovice.findViewById(R.id.tv_rate);
        TextView tv_ceiling = (TextView) mLlNovice.findViewById(R.id.tv_ceiling);
        TextView tv_limit = (TextView) mLlNovice.findViewById(R.id.tv_limit);
        Button bt_invest = (Button) mLlNovice.findViewById(R.id.bt_invest);
        tv_name.setText(planListBean.getTitle());
        tv_rate.setText(planListBean.getYield());
        // The maximum amount is prefixed with the fullwidth currency sign.
        tv_ceiling.setText(getString(R.string.financial_dtb_shangxian)+" \uffe5"+planListBean.getMaxAmount());
        tv_limit.setText(getString(R.string.financial_dtb_deadline)+planListBean.getLockPeriod());
        bt_invest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "page_home_5");
                Intent intent = new Intent(getActivity(), DtbSureActivity.class);
                intent.putExtra("planId", discovery.getPlanList().get(0).getPlanId());
                startActivity(intent);
            }
        });
    }

    public void showProductList(final DiscoveryEntity discovery){
        mLlNovice.setVisibility(View.GONE);
        mLlProduct.setVisibility(View.VISIBLE);
        if (discovery.getPlanList() == null || discovery.getPlanList().isEmpty()) {
            return;
        }
        // Rows are rebuilt on each call; a null or empty plan list returns before this line,
        // leaving rows from an earlier call in place.
        mLlProduct.removeAllViews();
        for(int i = 0; i < discovery.getPlanList().size(); i++){
            final DiscoveryEntity.PlanListBean planListBean = discovery.getPlanList().get(i);
            View view =  LayoutInflater.from(getActivity()).inflate(R.layout.item_finance_product_1,null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_product_name);
            TextView tv_rate = (TextView) view.findViewById(R.id.tv_rate);
            Button bt_item = (Button) view.findViewById(R.id.btn_product);
            tv_name.setText(planListBean.getTitle() +"  "+ planListBean.getLockPeriod());
            tv_rate.setText(planListBean.getYield());
            // A blank 10dp-high TextView goes before each row, so the list also starts with a gap;
            // dip2px converts the height to pixels.
            TextView tv_spacing = new TextView(getActivity());
            int height = DensityUtils.dip2px(getActivity(), 10.0f);
            tv_spacing.setHeight(height);
            // The row and its button open the same plan. planListBean is a new final variable in
            // each iteration, so each listener keeps its own plan.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DtbSureActivity.class);
                    intent.putExtra("planId", planListBean.getPlanId());
                    startActivity(intent);
                }
            });
            bt_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DtbSureActivity.class);
                    intent.putExtra("planId", planListBean.getPlanId());
                    startActivity(intent);
                }
            });
            mLlProduct.addView(tv_spacing);
            mLlProduct.addView(view);
        }
    }

    @Override
    public void showDiscoveryMore(DiscoveryEntity discoveryMore) {

    }

    @Override
    public void showError() {
    }

    private void initSwipeRefresh() {
        // 24dp in pixels for the current display density, for example 48 at density 2.0; the
        // spinner's end offset is set to it.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeRefreshLayout.setProgressViewOffset(false, 0, pixel);
        // Pull-to-refresh goes through refreshData, which turns the spinner on and reloads page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public void showBanners(final List<DiscoveryEntity.BannerListBean> bannerListBeen) {
        // Image paths and links are collected in list order. Only the image list is handed to the
        // banner; clicks read the link straight from bannerListBeen by position.
        List<String> banners = new ArrayList<>();
        List<String> links = new ArrayList<>();
        if (bannerListBeen != null && bannerListBeen.size() > 0) {
            for (int i = 0; i < bannerListBeen.size(); i++) {
                DiscoveryEntity.BannerListBean bannerBean = bannerListBeen.get(i);
                banners.add(i, bannerBean.getImagePath());  // 实现轮播图
                links.add(i, bannerBean.getBannerLink());   // webView 打开轮播图对应的H5
            }
        }
        bannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                ImageView imageView = (ImageView) itemView;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide loads each image path into the item's ImageView, stretched with FIT_XY and
                // without a transition animation.
                Glide.with((Activity) activity).load(model).dontAnimate().into(imageView);
            }
        });
        // Auto-play runs only with two or more images; with zero or one the banner stays still.
        if (banners.size() <= 1){
            bannerView.setAutoPlayAble(false);
        } else {
            bannerView.setAutoPlayAble(true);
        }
        bannerView.setData(banners,null);
        bannerView.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // position indexes the original bean list, which lines up with the image list
                // because both follow the same order. A bean with an empty link does nothing and
                // is not logged.
                DiscoveryEntity.BannerListBean bannerBean = bannerListBeen.get(position);
                if (bannerBean == null) return;
                String url = bannerBean.getBannerLink();
                if (!TextUtils.isEmpty(url)) {
                    MobclickAgent.onEvent(getActivity(), "page_home_1");
                    Intent intent = new Intent(activity, H5WebActivity.class);
                    intent.putExtra("skip_webview_field", 0);
                    intent.putExtra("heml_url_text", url);
                    intent.putExtra("isLogin", bannerBean.getIsLogin());    // 当前页面是否需要登陆
                    intent.putExtra("isShare", bannerBean.getIsShare());
                    intent.putExtra("share_id", bannerBean.getShareId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCorner(NoticeItemEntity event) {
    }

    private void refreshPresenter() {
        // Calls refreshDiscovery rather than a page load, and does nothing while the presenter is
        // null.
        if (presenter != null) {
            ((DiscoveryContract) presenter).refreshDiscovery();
        }
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, so coming back from the H5, login, offers or plan
        // screens refreshes the badges and products.
        super.onResume();
        ((DiscoveryContract) this.presenter).loadDiscovery(page+1);
    }

}
