/*
 * Shows one investment's details and actions. It reads the id, type, title, project id and debt
 * flag from the launching intent, then builds a tab pager whose pages depend on the type: three
 * for "1" and four for "2". The presenter is asked for details when listeners are set up and again
 * on each resume. Its answers fill the header fields, rebuild the transfer table, hand the FAQ key
 * to the last page and configure the action buttons. The fragments list is shared with the pager
 * adapter, and setupTabs needs the intent values that initViews reads.
 */
package com.drarilix.finance.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.presenter.InvestAllContract;
import com.drarilix.finance.business.assets.presenter.MineInvestDetailsPresenter;
import com.drarilix.finance.business.dtb.view.DtbInvestFragment;
import com.drarilix.finance.business.dtb.view.InvestmentListFragment;
import com.drarilix.finance.business.mine.view.ProblemFragment;
import com.drarilix.finance.business.yyz.view.RepaymentHistoryFragment;
import com.drarilix.finance.business.yyz.view.TransferRecordFragment;
import com.drarilix.finance.business.yyz.view.YyzInformationFragment;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.common.StatusIconMapper;
import com.drarilix.finance.custom.widgets.EarlyExitDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmallTabStrip;
import com.drarilix.finance.entity.AssignmentDebtResult;
import com.drarilix.finance.entity.CgtResult;
import com.drarilix.finance.entity.EarlyExitResult;
import com.drarilix.finance.entity.InvestDetailsResult;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资详情
 */
public class MineInvestDetailsActivity extends BaseAppActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        InvestDetailsView,
        SlideDetailsLayout.SlideStatusListener {

    @Bind(R.id.mine_offers_tabs)
    SmallTabStrip psts_tabs;
    @Bind(R.id.mine_offers_viewpager)
    ViewPager mine_offers_viewpager;
    @Bind(R.id.sv_goods_info)
    ScrollView sv_goods_info;
    @Bind(R.id.rl_pull_up)
    RelativeLayout rl_pull_up;
    @Bind(R.id.tv_project_name)
    TextView tv_project_name;
    @Bind(R.id.iv_icon_project_status)
    ImageView iv_icon_project_status;
    @Bind(R.id.tv_interest_income_title)
    TextView tv_interest_income_title;
    @Bind(R.id.tv_purchase_time)
    TextView tv_purchase_time;
    @Bind(R.id.tv_expire_date)
    TextView tv_expire_date;
    @Bind(R.id.tv_revenue_approach)
    TextView tv_revenue_approach;
    @Bind(R.id.tv_financial_expected_annual)
    TextView tv_financial_expected_annual;
    @Bind(R.id.tv_holding_amount_ununit)
    TextView tv_holding_amount_ununit;
    @Bind(R.id.tv_reference_revenue)
    TextView tv_reference_revenue;
    @Bind(R.id.rl_interest_income)
    RelativeLayout rl_interest_income;
    @Bind(R.id.tv_interest_income)
    TextView tv_interest_income;
    @Bind(R.id.btn_early_exit)
    Button btn_early_exit;
    @Bind(R.id.btn_begin_incessant_invest)
    Button btn_begin_incessant_invest;
    @Bind(R.id.btn_transferred)
    Button btn_transferred;
    @Bind(R.id.sv_switch)
    public SlideDetailsLayout mSlideDetailsLayout;
    @Bind(R.id.ll_table)
    LinearLayout dynamicTableView;
    @Bind(R.id.tv_reference_revenue_title)
    TextView tv_reference_revenue_title;
    @Bind(R.id.tv_assets_type)
    TextView tv_assets_type;


    private EarlyExitDialog earlyExitDialog;
    private InvestPagerAdapter pagerAdapter;
    private String investId;
    private String projectTitle;
    private String investType;
    private String tempId;

    private InvestDetailsResult investDetails;
    private CgtResult cgtResult;
    private String projId;
    private String isDebtOut;

    /**
     * Pages in tab order. setupTabs fills this list and the adapter reads it. instantiateItem then
     * overwrites each position with the fragment actually attached, so lookups such as
     * fragments.get(2) reach the live page.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createInvestPresenter so that the presenter is an InvestAllContract. Every
        // later cast of the presenter to InvestAllContract depends on this.
        return createInvestPresenter();
    }

    /**
     * The adapter works over the shared fragments list. Its titles come from one of two string
     * arrays, chosen by investType, and the page count follows the chosen array rather than the
     * list.
     */
    public class InvestPagerAdapter extends FragmentPagerAdapter {
        private final String[] dtbTitles = getResources()
                .getStringArray(R.array.dtb_invest_details_title_list);
        private final String[] yyzTitles = getResources()
                .getStringArray(R.array.yyz_invest_details_title_list);

        public InvestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any investType other than "1", including "2", uses the yyz titles.
            return "1".equals(investType) ? dtbTitles[position] : yyzTitles[position];
        }

        @Override
        public int getCount() {
            // The count is the length of the title array. For an investType outside "1" and "2"
            // the list is empty while the count is still the yyz length, which sends getItem into
            // its finish branch.
            return "1".equals(investType) ? dtbTitles.length : yyzTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment f = null;
            // An empty list means setupTabs added no pages. In that case the activity is closed
            // and null is returned.
            if (fragments.size() == 0) {
                finish();
            } else {
                f = fragments.get(position);
            }

            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager can return an existing fragment without calling
            // getItem. Storing the returned item keeps fragments pointing at the attached
            // instance.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (BaseFragment) item);
            return item;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public InvestAllContract createInvestPresenter() {
        return new MineInvestDetailsPresenter();
    }

    /**
     * 读取传入参数，缺少必要参数时关闭页面
     */
    @Override
    protected void initViews() {
        investId = getIntent().getStringExtra("investId");
        investType = getIntent().getStringExtra("investType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        projId = getIntent().getStringExtra("projId");//标id
        tempId = getIntent().getStringExtra("tempId");//模板id
        isDebtOut = getIntent().getStringExtra("isDebtOut");//是否是债权 1为是

        // finish() only schedules the close. The method returns normally, and the later init steps
        // still run with the null values.
        if (StringUtils.isEmpty(investId) || StringUtils.isEmpty(investType) || StringUtils.isEmpty(projectTitle)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("投资详情").setBackVisible(true).setTitleVisible(true).setRightText("协议").setRightTextVisible(true).setToolbarVisible(true);

        // The layout is set and bound here, so the annotated view fields exist only after this
        // point. setupTabs must come after ButterKnife.bind.
        setContentView(R.layout.act_assets_mine_invest_details);
        ButterKnife.bind(this);

        setupTabs();
    }

    /**
     * 加载投资详情
     */
    @Override
    protected void initListeners() {
        ((InvestAllContract) presenter).loadAllFiltered(investId, investType, isDebtOut);
    }

    @Override
    protected void onShareTextClick(View v) {
        // Works only after details have loaded and carry a non-empty protocol link. Otherwise the
        // tap does nothing.
        if (investDetails != null && !StringUtils.isEmpty(investDetails.getProtocolLink())) {
            IntentNavigator.startH5Web(this, 0, investDetails.getProtocolLink());
        }
    }

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status newStatus) {
        if (newStatus == SlideDetailsLayout.Status.OPEN) {
        }
    }

    private void setupTabs() {
        // A debt holding (isDebtOut "1") relabels the asset type and the value title before the
        // pages are built.
        if (TextUtils.equals(isDebtOut, "1")) {
            tv_assets_type.setText("债权");
            tv_reference_revenue_title.setText("债权价值");
        }
        fragments.clear();
        // The page order fixes the indexes used later: type "1" puts the FAQ page at 2 and type
        // "2" puts it at 3. Any other type leaves the list empty.
        if ("1".equals(investType)) {
            //DTB投资详情
            fragments.add(DtbInvestFragment.newInstance(projId));
            fragments.add(InvestmentListFragment.newInstance(projId));
            fragments.add(ProblemFragment.newInstance("", mSlideDetailsLayout));
        } else if ("2".equals(investType)) {
            //YYZ投资详情
            YyzInformationFragment fragment;
            // Both branches build the same page. Only a debt holding also gets investId set as its
            // creditor id.
            if (TextUtils.equals(isDebtOut, "1")) {
                fragment = YyzInformationFragment.newInstance(projId, false, mSlideDetailsLayout);
                //债权处存债权编号
                fragment.setCreditorId(investId);
            } else {
                fragment = YyzInformationFragment.newInstance(projId, false, mSlideDetailsLayout);
            }
            fragments.add(fragment);
            fragments.add(RepaymentHistoryFragment.newInstance(projId, mSlideDetailsLayout));
            fragments.add(TransferRecordFragment.newInstance(projId, mSlideDetailsLayout));
            fragments.add(ProblemFragment.newInstance("", mSlideDetailsLayout));
        }

        psts_tabs.setShouldExpand(true);
        // A limit of 4 covers every page of either type, since there are at most four, so created
        // pages stay attached across tab switches.
        mine_offers_viewpager.setOffscreenPageLimit(4);
        pagerAdapter = new InvestPagerAdapter(getSupportFragmentManager());
        mine_offers_viewpager.setAdapter(pagerAdapter);
        psts_tabs.setOnPageChangeListener(this);
        psts_tabs.setViewPager(mine_offers_viewpager);

        mSlideDetailsLayout.setOnSlideDetailsListener(this);

        rl_pull_up.setOnClickListener(this);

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

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showInvestDetails(InvestDetailsResult result) {
        // A null result is ignored and leaves the screen as it was.
        if (result != null) {
            Logger.d("--InvestDetailsResult--" + result.toString());
            investDetails = result;

            // These indexes match the FAQ positions set in setupTabs, and each cast relies on that
            // order.
            if ("1".equals(investType)) {
                loadProblems((ProblemFragment) fragments.get(2), result.getQuestionKey());
            } else if ("2".equals(investType)) {
                loadProblems((ProblemFragment) fragments.get(3), result.getQuestionKey());
            }

            // The table is cleared first because details load again on every resume. Without this,
            // the rows would be duplicated.
            dynamicTableView.removeAllViews();
            if (result.getDebtTransferDetails() != null && result.getDebtTransferDetails().size() > 0) {
                List<InvestDetailsResult.DebtTransferDetailsBean> debtTransferDetailsBeen = result.getDebtTransferDetails();
                // The header is the same row layout inflated without new text, so it shows the
                // layout's own labels. Each transfer record then adds one filled row, so two
                // records give three children.
                View headView = LayoutInflater.from(this).inflate(R.layout.item_assets_invest_table, null);
                dynamicTableView.addView(headView);
                for (int i = 0; i < debtTransferDetailsBeen.size(); i++) {
                    InvestDetailsResult.DebtTransferDetailsBean bean = debtTransferDetailsBeen.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_assets_invest_table, null);
                    TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                    TextView tv_operation = (TextView) view.findViewById(R.id.tv_operation);
                    TextView tv_rate = (TextView) view.findViewById(R.id.tv_rate);
                    TextView tv_poundage = (TextView) view.findViewById(R.id.tv_poundage);

                    tv_time.setText(bean.getTransferTime());
                    tv_operation.setText(bean.getOperate());
                    tv_rate.setText(bean.getDiscountPrice());
                    tv_poundage.setText(bean.getFeePrice());
                    dynamicTableView.addView(view);
                }
            }

            // This runs after investDetails is assigned, because bindInvestInfo and the click
            // handlers read that field.
            bindInvestInfo();
        }
    }

    /**
     * The details can arrive before the pager has created the FAQ page; its arguments then carry the
     * key, which the page loads once its view exists.
     */
    private void loadProblems(ProblemFragment problems, String questionKey) {
        if (problems.getView() != null) {
            problems.loadProblemsIfNotEmpty(questionKey);
        } else {
            problems.getArguments().putString("moduleId", questionKey);
        }
    }

    @Override
    public void showDebtDetail(AssignmentDebtResult result) {
        if (result != null) {
            // Any non-null result opens the debt transfer screen with this investment's id and
            // title. The result's content is not used.
            IntentNavigator.startDebtTransfer(this, investId, projectTitle);
        }
    }

    @Override
    public void showEarlyExit(EarlyExitResult result) {
        if (result != null) {
            Logger.d("--EarlyExitResult--" + result.toString());
            showEarlyExitDialog(result);
        }
    }

    @Override
    public void showEmptyView() {
        // An empty state closes the page.
        finish();
    }

    private void showEarlyExitDialog(final EarlyExitResult result) {
        // The dialog is kept in a field so onDestroy can dismiss it. Cancel drops the reference,
        // and confirm opens the web page with the result's cgt data and flag 1.
        earlyExitDialog = EarlyExitDialog.newInstance(true, result);
        earlyExitDialog.show(getSupportFragmentManager(), "");
        earlyExitDialog.setCallback(new EarlyExitDialog.EarlyExitCallback() {
            @Override
            public void onCancel() {
                earlyExitDialog = null;
            }

            @Override
            public void onConfirm() {
                IntentNavigator.startH5WebWithFlag(MineInvestDetailsActivity.this, 1, result.getCgtData());
            }
        });
    }

    protected void bindInvestInfo() {
        // The title shown comes from the intent, not from the result.
        tv_project_name.setText(projectTitle);
        // The icon is changed only for a non-empty status. Otherwise the layout's own background
        // stays.
        if (!StringUtils.isEmpty(investDetails.getWebStatus())) {
            iv_icon_project_status.setBackgroundResource(StatusIconMapper.getInstance().getStatusMarkIcon(investDetails.getWebStatus()));
        }
        //投资时间
        tv_purchase_time.setText(investDetails.getInvestTime());
        //到期日期
        tv_expire_date.setText(investDetails.getEndTime());
        //预期年化收益率
        tv_financial_expected_annual.setText(investDetails.getAnnualRate());
        //收益方式
        tv_revenue_approach.setText(investDetails.getPaymentMode());
        //投资金额
        tv_holding_amount_ununit.setText(investDetails.getInvestAmount());

        tv_reference_revenue.setText(investDetails.getExpInterest());

        // Type "1" gets the coupon row and the exit and reinvest buttons. Every other type gets
        // the transfer button.
        if ("1".equals(investType)) {
            bindDebtButtons();
        } else {
            bindTransferButtons();
        }
    }

    private void bindDebtButtons() {
        //加息券收益
        tv_interest_income_title.setText("加息券收益");
        // The coupon row shows only when the value differs from both "0.00" and "0.00元". For
        // example, "5.20元" shows it and "0.00元" hides it. A null value also counts as non-zero and
        // shows the row.
        if (!"0.00".equals(investDetails.getJxqInterest()) &&
                !"0.00元".equals(investDetails.getJxqInterest())) {
            rl_interest_income.setVisibility(View.VISIBLE);
            tv_interest_income.setText(investDetails.getJxqInterest());
        } else {
            rl_interest_income.setVisibility(View.GONE);
        }

        btn_transferred.setVisibility(View.GONE);
        btn_early_exit.setVisibility(View.VISIBLE);
        // Early exit is enabled only for exitFlag "0", with its label taken from btn1. Any other
        // value leaves the button visible but disabled, keeping its earlier text, and attaches no
        // listener.
        if ("0".equals(investDetails.getExitFlag())) {
            btn_early_exit.setText(investDetails.getBtn1());
            btn_early_exit.setOnClickListener(this);
            btn_early_exit.setEnabled(true);
            btn_early_exit.setBackgroundResource(R.drawable.btn_gray_selector);
        } else {
            btn_early_exit.setEnabled(false);
            btn_early_exit.setBackgroundResource(R.drawable.btn_unclickable_selector);
        }

        btn_begin_incessant_invest.setVisibility(View.VISIBLE);
        btn_begin_incessant_invest.setOnClickListener(this);
        // iscontinue "1" means reinvesting is on, so the label offers to close it. Any other value
        // offers to open it, which matches the request that onIncessantInvestClick sends.
        if ("1".equals(investDetails.getIscontinue())) {
            //关闭
            btn_begin_incessant_invest.setText("关闭续投");
        } else if ("2".equals(investDetails.getIscontinue())) {
            //开启
            btn_begin_incessant_invest.setText("开启续投");
        } else {
            btn_begin_incessant_invest.setText("开启续投");
        }

        // The button is enabled only when allowStatus is "1". Its click listener is attached in
        // either case, but a disabled button does not fire it.
        if ("1".equals(investDetails.getAllowStatus())) {
            //可点击
            btn_begin_incessant_invest.setEnabled(true);
            btn_begin_incessant_invest.setBackgroundResource(R.drawable.btn_yellow_selector);
        } else {
            //不可点击
            btn_begin_incessant_invest.setEnabled(false);
            btn_begin_incessant_invest.setBackgroundResource(R.drawable.btn_unclickable_selector);
        }

        // This runs last, so status "4" overrides the VISIBLE set above. INVISIBLE hides both
        // buttons but keeps their space.
        if ("4".equals(investDetails.getWebStatus())) {
            btn_begin_incessant_invest.setVisibility(View.INVISIBLE);
            btn_early_exit.setVisibility(View.INVISIBLE);
        }
    }

    private void bindTransferButtons() {
        // The row stays hidden for these types, even though its title and value are filled below.
        rl_interest_income.setVisibility(View.GONE);

        //待收本息
        tv_interest_income_title.setText("待收本息");
        tv_interest_income.setText(investDetails.getJxqInterest());

        btn_transferred.setVisibility(View.VISIBLE);
        // The same exitFlag rule applies as for the exit button: "0" enables the button in red,
        // and any other value shows it grey and disabled, with no listener.
        if ("0".equals(investDetails.getExitFlag())) {
            btn_transferred.setOnClickListener(this);
            btn_transferred.setEnabled(true);
            btn_transferred.setBackgroundResource(R.drawable.shape_bt_half_red_bg);
        } else {
            btn_transferred.setEnabled(false);
            btn_transferred.setBackgroundResource(R.drawable.shape_bt_half_gray_bg);
        }

        // Status "4" removes the transfer button entirely with GONE, unlike type "1", where the
        // buttons are only made invisible.
        if ("4".equals(investDetails.getWebStatus())) {
            btn_transferred.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever the login manager says to block them, before any view id is
        // checked.
        if (LoginManager.getInstance().shouldBlockClick()) {
            return;
        }

        // The action buttons get listeners only inside bindInvestInfo, so investDetails is always
        // set when their cases run.
        switch (v.getId()) {
            case R.id.rl_pull_up:
                mSlideDetailsLayout.open(true);
                break;
            case R.id.btn_early_exit:
                ((InvestAllContract) presenter).loadAllAgain(investId);
                break;
            case R.id.btn_begin_incessant_invest:
                onIncessantInvestClick();
                break;
            case R.id.btn_transferred:
                ((InvestAllContract) getPresenter()).loadAll(investId);
                break;
        }
    }

    protected void onIncessantInvestClick() {
        // An empty iscontinue sends nothing, though the button then reads 开启续投. Otherwise "1"
        // sends "2" to close and any other value sends "1" to open, and an empty tdprId sends
        // nothing. For example, iscontinue "2" with tdprId "88" calls loadAllByRange("88", "1").
        if (!StringUtils.isEmpty(investDetails.getIscontinue())) {
            if ("1".equals(investDetails.getIscontinue())) {
                //关闭续投
                if (!StringUtils.isEmpty(investDetails.getTdprId())) {
                    ((InvestAllContract) presenter).loadAllByRange(investDetails.getTdprId(), "2");
                }
            } else {
                //开启续投
                if (!StringUtils.isEmpty(investDetails.getTdprId())) {
                    ((InvestAllContract) presenter).loadAllByRange(investDetails.getTdprId(), "1");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Details reload on every resume, so changes made on screens opened from here, such as the
        // exit web page or the transfer screen, show up on return.
        super.onResume();
        ((InvestAllContract) presenter).loadAllFiltered(investId, investType, isDebtOut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed only if it is still showing. The reference is cleared either
        // way, so the activity no longer holds the dialog or its callback.
        if (earlyExitDialog != null && earlyExitDialog.isVisible()) {
            earlyExitDialog.dismiss();
        }
        earlyExitDialog = null;
    }
}
