/*
 * Shows one kind of the user's coupons, chosen by a card type string, in a paged pull-to-refresh
 * list. The type comes from the fragment arguments or setCardType. In onActivityCreated it picks
 * which adapter and list setup are used, and later it is sent with every request and decides how
 * showCoupons reads the response. Each request calls exeZzq with the type and a page number and
 * then loadZzq. Results come back through the MineCouponsView callbacks showCoupons,
 * showEmptyView, showErrorView and showRedCoupons. Pages are appended into per-type accumulation
 * lists and pageNum tracks the page last asked for, so refresh and retry reset both.
 */
package com.drarilix.finance.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.assets.adapter.AddRateAdapter;
import com.drarilix.finance.business.assets.adapter.OffersAdapter;
import com.drarilix.finance.business.assets.presenter.MineOffersPresenter;
import com.drarilix.finance.business.assets.presenter.RedPacketAdapter;
import com.drarilix.finance.business.assets.presenter.VoucherAdapter;
import com.drarilix.finance.business.assets.presenter.ZzqContract;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.refresh.base.BaseLayout;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.finance.entity.MineCouponsRed;
import com.drarilix.finance.entity.PageEntity;

import java.util.ArrayList;

public class ItemMineOffersFragment extends ToolbarFragment
        implements View.OnClickListener, MineCouponsView, BaseLayout.OnRefreshAndLoadingListener {
    /**
     * Returns the same presenter as createZzqPresenter; every request in this class casts
     * presenter to ZzqContract, so whatever is returned here must implement it.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createZzqPresenter();
    }

    /**
     * The type goes under the "cardType" argument key and is read back in onCreate, so it is
     * restored whenever the fragment is recreated from its arguments.
     */
    public static ItemMineOffersFragment newInstance(String cardType) {
        final ItemMineOffersFragment itemMineOffersFragment = new ItemMineOffersFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("cardType", cardType);
        itemMineOffersFragment.setArguments(bundle);
        return itemMineOffersFragment;
    }

    /**
     * Sets the type without touching the arguments; onCreate replaces this value whenever the
     * fragment has arguments, even with null if they lack the "cardType" key.
     */
    public void setCardType(String carType) {
        this.cardType = carType;
    }

    /**
     * Filled by ButterKnife in onViewCreated; createContentView also looks up the btn_use_offers
     * id and keeps it as stateUseOffersButton.
     */
    @Bind(R.id.mine_offers_list) XglcRecyclerView mine_offers_list;
    @Bind(R.id.btn_use_offers)     Button btn_use_offers;
    private String                     cardType;//卡类型
    private TextView                   availableAmountText;//可用金额TextView
    private TextView                   usedAmountText;//已用金额TextView
    private TextView                   expiredAmountText;//过期金额TextView
    private RedPacketAdapter           redPacketAdapter;//红包adapter
    private OffersAdapter              addedValueAdapter;//加至券adapter
    private VoucherAdapter             voucherAdapter;//代金券adapter
    private AddRateAdapter             interestAdapter;//加息券adapter
    /**
     * These hold only the latest page and are replaced on each showCoupons response, while the
     * accumulated lists hold the running total.
     */
    private ArrayList<CouponListEntity.RedPacketListItem>   redPacketList;
    private ArrayList<CouponListEntity.AddListItem>         interestList;
    private ArrayList<CouponListEntity.VoucherListItem>     voucherList;
    private ArrayList<CouponListEntity.AddedValueListItem>  addedValueList;

    private PageEntity    pageEntity;
    /**
     * Page last requested. onLoadMore increments it before sending, so a value of 1 in showCoupons
     * means the response is for the first page after an initial load, a refresh or a retry.
     */
    private int    pageNum               = 1;
    /**
     * Set from the response's page data in showCoupons.
     */
    private int totalPage = 0;
    private int    pageIndex             = 1;
    private RelativeLayout netErrorLayout; //网络异常
    private RelativeLayout loadFailLayout; //数据加载失败
    private RelativeLayout offersLayout;

    private Button refreshButton;
    private Button stateUseOffersButton;//前往使用
    private BaseAppActivity hostActivity;
    public static final String TYPE_VOUCHER = "1";//代金券
    public static final String TYPE_RED_PACKET = "2";//投资红包
    public static final String TYPE_INTEREST_COUPON = "3";//加息券
    public static final String TYPE_DEDUCTION_COUPON = "4";//抵扣券
    /**
     * Becomes true on the first non-null showCoupons response and is only ever set to true, so
     * lazyLoad keeps sending its request until such a response arrives.
     */
    private Boolean loaded2 = false;
    /**
     * All pages loaded so far, one list per type; each response appends and the whole list is
     * rebound. Only onRefresh and the retry button clear them.
     */
    private ArrayList<CouponListEntity.RedPacketListItem> accumulatedRedPackets  = new ArrayList<>();
    private ArrayList<CouponListEntity.AddListItem>       accumulatedInterest    = new ArrayList<>();
    private ArrayList<CouponListEntity.VoucherListItem>   accumulatedVouchers    = new ArrayList<>();
    private ArrayList<CouponListEntity.AddedValueListItem>   accumulatedAddedValue    = new ArrayList<>();

    /**
     * Builds the MineOffersPresenter that createPresenter returns.
     */
    @NonNull
    public ZzqContract createZzqPresenter() {
        return new MineOffersPresenter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, cardType keeps whatever setCardType assigned.
        if (args != null) {
            cardType = args.getString("cardType");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding here fills mine_offers_list and btn_use_offers and caches the host activity;
        // onActivityCreated runs later and needs all three to set up the list.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        // The host must be a BaseAppActivity, or this cast throws ClassCastException.
        hostActivity = (BaseAppActivity) getActivity();

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the three state panels (network error, load failure, list container), which
        // showCoupons, showEmptyView and showErrorView toggle so that exactly one is visible.
        View view = inflater.inflate(R.layout.item_mine_coupon_list, container, false);
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_fail);
        offersLayout = (RelativeLayout) view.findViewById(R.id.mine_offers_view);
        refreshButton = (Button) view.findViewById(R.id.btn_state_refresh);
        stateUseOffersButton = (Button) view.findViewById(R.id.btn_use_offers);
        // Both buttons go to onClick, which tells them apart by view id.
        refreshButton.setOnClickListener(this);
        stateUseOffersButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cardType must be set by now, because a switch on a null String throws
        // NullPointerException; the refresh and load-more listener is registered only after the
        // type-specific setup.
        initListByType(cardType);
        mine_offers_list.setOnRefreshAndLoadingListener(this);

    }

    /**
     * An unknown type falls to default and leaves the list with no layout manager or adapter.
     */
    private void initListByType(String type) {
        switch (type) {
            case TYPE_VOUCHER://代金券
                initVoucherList();
                break;
            case TYPE_RED_PACKET://红包
                initRedPacketList();
                break;
            case TYPE_INTEREST_COUPON://加息券
                initInterestList();
                break;
            case TYPE_DEDUCTION_COUPON://加至券
                initDeductionList();
                break;
            default:
                break;
        }
    }

    /**
     * 代金券的初始化
     */
    protected void initVoucherList() {
        // Only the voucher type gets a divider and the amount-totals header.
        mine_offers_list.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(hostActivity)
                .marginResId(R.dimen.margin_right)
                .build(),2);
        //创建默认的线性LayoutManager
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //将布局设置给recyclerView
        mine_offers_list.setLayoutManager(mLayoutManager);
        mine_offers_list.setItemAnimator(new DefaultItemAnimator());
        // The header is inflated against the activity's content root only for layout parameters
        // (attachToRoot is false) and then handed to the list; its three amount TextViews are kept
        // so showCoupons can fill them.
        ViewGroup parent =  (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fra_assets_vouchers_head,
                (ViewGroup) hostActivity.findViewById(android.R.id.content), false);
        mine_offers_list.setAdtureView(parent);
        availableAmountText = (TextView) parent.findViewById(R.id.tv_vouchers_available_amount);//可使用金额
        usedAmountText = (TextView) parent.findViewById(R.id.tv_vouchers_used_amount);//已用金额
        expiredAmountText = (TextView) parent.findViewById(R.id.tv_vouchers_expired);//失效金额
        // voucherList is only assigned in showCoupons, so the adapter starts from whatever that
        // field holds now; rows arrive later through setVoucherData with the accumulated list.
        voucherAdapter =  new VoucherAdapter(voucherList);
        mine_offers_list.setAdapter(voucherAdapter);
    }

    /**
     * 红包的初始化
     */
    protected void initRedPacketList() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //将布局设置给recyclerView
        mine_offers_list.setLayoutManager(mLayoutManager);
        mine_offers_list.setItemAnimator(new DefaultItemAnimator());
        // As with vouchers, the adapter starts from the field as it stands, and rows come through
        // setRedPacketData.
        redPacketAdapter = new RedPacketAdapter(redPacketList);
        mine_offers_list.setAdapter(redPacketAdapter);
    }

    /**
     * 加息券的初始化
     */
    protected void initInterestList() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_offers_list.setLayoutManager(mLayoutManager);
        mine_offers_list.setItemAnimator(new DefaultItemAnimator());
        interestAdapter = new AddRateAdapter(interestList);
        mine_offers_list.setAdapter(interestAdapter);

    }
    /**
     * 加至券的初始化
     */
    protected void initDeductionList() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_offers_list.setLayoutManager(mLayoutManager);
        mine_offers_list.setItemAnimator(new DefaultItemAnimator());
        // Unlike the other types, this adapter takes no list, and the use-offers button is hidden
        // from the start; onRefresh keeps it hidden for this type.
        addedValueAdapter = new OffersAdapter();
        mine_offers_list.setAdapter(addedValueAdapter);
        btn_use_offers.setVisibility(View.GONE);
    }

    /**
     * 绑定红包数据
     * @param redPacketList 红包list
     */
    private void setRedPacketData(ArrayList<CouponListEntity.RedPacketListItem> redPacketList) {
        // Passes the accumulation list itself, so each call rebinds every row gathered since the
        // last reset, not just the new page.
        redPacketAdapter.setItems(redPacketList);
    }

    /**
     * 绑定加息券数据
     * @param interestList 加息券list
     */
    private void setInterestData(ArrayList<CouponListEntity.AddListItem> interestList) {
        interestAdapter.setItems(interestList);
    }

    /**
     * 绑定代金券数据
     * @param voucherList 代金券数据
     */
    private void setVoucherData(ArrayList<CouponListEntity.VoucherListItem> voucherList) {
        voucherAdapter.setItems(voucherList);
    }
    /**
     * 加至券数据
     * @param addedValueList 加至券list
     */
    private void setAddedValueData(ArrayList<CouponListEntity.AddedValueListItem> addedValueList) {
        // The click listener is registered again with every non-empty page. A click marks the row
        // as selected, and if the adapter then returns a selected item, the coupon's use screen
        // opens from the host activity with that item's prize type and id.
        addedValueAdapter.setItems(addedValueList);
        addedValueAdapter.setOnItemClickListener(new OffersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addedValueAdapter.setSelectedPosition(position);
                CouponListEntity.AddedValueListItem data = addedValueAdapter.getSelectedItem();
                if (data != null) {
                    com.orhanobut.logger.Logger.d((Object) ("--prizeType-vId-= " + data.getPrizeType() + data.getvId()));
                    IntentNavigator.startUseCoupon(hostActivity, data.getPrizeType(),data.getvId());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Like every request here, it sends the type, the fixed "4", the page number and an empty
        // string to exeZzq before calling loadZzq; pageNum is 1 unless a load-more already ran.
        if (!loaded2) {
            showRefreshing(true);
            ((ZzqContract) presenter).exeZzq(cardType, "4", pageNum + "", "");
            ((ZzqContract) presenter).loadZzq();
        }
    }

    @Override
    public void showRefreshing(boolean active) {
        if (active) {
            fragmentSwitcher.showProgress("数据加载中.....", false);
        } else {
            fragmentSwitcher.dismissProgress();
        }
    }

    @Override
    public void showCoupons(CouponListEntity couponListEntity) {
        // Every response, even a null one, first clears the progress overlay and any refresh or
        // load-more state and switches back to the list panel; a null entity changes nothing else
        // and leaves loaded2 false.
        showRefreshing(false);
        mine_offers_list.stopRefresh();
        mine_offers_list.stopLoadMore();
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        offersLayout.setVisibility(View.VISIBLE);
        if (null != couponListEntity) {
            loaded2 = true;
            pageEntity = couponListEntity.getPageEntity();
            if (null != pageEntity) {
                // Integer.parseInt throws NumberFormatException if the total-page value is null or
                // not a plain integer, so it must be numeric whenever page data is present.
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }

            // Each type follows the same three cases with its own getter and empty message. An
            // empty first page shows an empty-state view and disables load-more. A non-empty page
            // is appended and the whole accumulation rebound. An empty later page shows a
            // no-more-data toast and disables load-more. For example, pages of 10 and 5 items show
            // 15 rows, and an empty page 3 then ends paging.
            switch (cardType) {
                case TYPE_VOUCHER://代金券列表
                    // The header totals change only when all three voucher amounts are present;
                    // otherwise the previous text stays.
                    if (null != couponListEntity.getDjqExpiredValue() && null != couponListEntity.getDjqUnusedValue() && null != couponListEntity.getDjqUseValue()) {
                        availableAmountText.setText(couponListEntity.getDjqUnusedValue());
                        usedAmountText.setText(couponListEntity.getDjqUseValue());
                        expiredAmountText.setText(couponListEntity.getDjqExpiredValue());
                    }
                    voucherList = couponListEntity.getVoucherListEntity();

                    if (pageNum == 1 && (null == voucherList || voucherList.isEmpty())) {
                        mine_offers_list.setPullLoadEnable(false);
                        // The empty-state view is inflated against the activity's content root
                        // only for layout parameters and then set on the list; the use-offers
                        // button is hidden because nothing is listed.
                        ViewGroup parent =  (ViewGroup) LayoutInflater.from(hostActivity).inflate(R.layout.common_none_favorable,
                                (ViewGroup) hostActivity.findViewById(android.R.id.content), false);
                        TextView common_none_favorable = (TextView) parent.findViewById(R.id.tv_state_des);
                        common_none_favorable.setText("暂无可用的代金券");
                        mine_offers_list.setEntryView(parent);
                        btn_use_offers.setVisibility(View.GONE);
                    } else if (null != voucherList && voucherList.size() != 0) {
                        // Appends rather than replaces, so the rebind shows every page loaded
                        // since the last reset.
                        accumulatedVouchers.addAll(voucherList);
                        setVoucherData(accumulatedVouchers);

                    } else {
                        // Reached only when a page after the first comes back null or empty.
                        showToast("没有更多的数据了...");
                        mine_offers_list.setPullLoadEnable(false);
                    }
                    break;
                case TYPE_RED_PACKET://红包列表
                    redPacketList = couponListEntity.getRedpackListEntity();
                    if (pageNum == 1 && (null == redPacketList || redPacketList.isEmpty())) {
                        mine_offers_list.setPullLoadEnable(false);
                        ViewGroup parent =  (ViewGroup) LayoutInflater.from(hostActivity).inflate(R.layout.common_none_favorable,
                                (ViewGroup) hostActivity.findViewById(android.R.id.content), false);
                        TextView common_none_favorable = (TextView) parent.findViewById(R.id.tv_state_des);
                        common_none_favorable.setText("暂无可用的投资红包");
                        mine_offers_list.setEntryView(parent);
                        btn_use_offers.setVisibility(View.GONE);
                    } else if (null != redPacketList && redPacketList.size() != 0) {
                        accumulatedRedPackets.addAll(redPacketList);
                        setRedPacketData(accumulatedRedPackets);
                    } else {
                        showToast("没有更多的数据了...");
                        mine_offers_list.setPullLoadEnable(false);
                    }
                    break;
                case TYPE_INTEREST_COUPON://加息券列表
                    interestList = couponListEntity.getJiaXiListEntity();
                    if (pageNum == 1 && (null == interestList || interestList.isEmpty())) {
                        mine_offers_list.setPullLoadEnable(false);
                        ViewGroup parent =  (ViewGroup) LayoutInflater.from(hostActivity).inflate(R.layout.common_none_favorable,(ViewGroup) hostActivity.findViewById(android.R.id.content), false);
                        TextView common_none_favorable = (TextView) parent.findViewById(R.id.tv_state_des);
                        common_none_favorable.setText("暂无可用的加息券");
                        mine_offers_list.setEntryView(parent);
                        btn_use_offers.setVisibility(View.GONE);
                    } else if (null != interestList && interestList.size() != 0) {
                        accumulatedInterest.addAll(interestList);
                        setInterestData(accumulatedInterest);
                    } else {
                        showToast("没有更多的数据了...");
                        mine_offers_list.setPullLoadEnable(false);
                    }
                    break;
                case TYPE_DEDUCTION_COUPON://加至券列表
                    // Deduction coupons are read through getZzqListEntitity, and each non-empty
                    // page also re-registers the item click handler through setAddedValueData.
                    addedValueList = couponListEntity.getZzqListEntitity();
                    if (pageNum == 1 && (null == addedValueList || addedValueList.isEmpty())) {
                        mine_offers_list.setPullLoadEnable(false);
                        ViewGroup parent =  (ViewGroup) LayoutInflater.from(hostActivity).inflate(R.layout.common_none_favorable,(ViewGroup) hostActivity.findViewById(android.R.id.content), false);
                        TextView common_none_favorable = (TextView) parent.findViewById(R.id.tv_state_des);
                        common_none_favorable.setText("暂无可用的抵扣券");
                        mine_offers_list.setEntryView(parent);
                        btn_use_offers.setVisibility(View.GONE);
                    } else if (null != addedValueList && addedValueList.size() != 0) {
                        accumulatedAddedValue.addAll(addedValueList);
                        setAddedValueData(accumulatedAddedValue);
                    } else {
                        showToast("没有更多的数据了...");
                        mine_offers_list.setPullLoadEnable(false);
                    }
                    break;
                default:
                    break;
            }
        }
        mine_offers_list.stopRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clears all four accumulations, not just the current type's, before asking for page 1
        // again; load-more is re-enabled because an empty page may have switched it off.
        accumulatedRedPackets.clear();
        accumulatedAddedValue.clear();
        accumulatedInterest.clear();
        accumulatedVouchers.clear();
        pageNum = 1;
        mine_offers_list.setPullLoadEnable(true);
        // The deduction type keeps its button hidden, matching initDeductionList.
        if (!TYPE_DEDUCTION_COUPON.equals(cardType)) {
            btn_use_offers.setVisibility(View.VISIBLE);
        }
        ((ZzqContract) presenter).exeZzq(cardType, "4", "1", "");
        ((ZzqContract) presenter).loadZzq();

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // All four branches do the same thing: pre-increment pageNum and request that page. With
        // an unknown type nothing is sent and pageNum stays unchanged. Example: after page 1, the
        // first load-more sends "2" and leaves pageNum at 2 for showCoupons to compare.
        switch (cardType) {
            case TYPE_VOUCHER://代金券列表
                ((ZzqContract) presenter).exeZzq(cardType, "4", "" + (++pageNum), "");
                ((ZzqContract) presenter).loadZzq();
                break;
            case TYPE_RED_PACKET://红包列表
                ((ZzqContract) presenter).exeZzq(cardType, "4", "" + (++pageNum), "");
                ((ZzqContract) presenter).loadZzq();
                break;
            case TYPE_INTEREST_COUPON://加息券列表
                ((ZzqContract) presenter).exeZzq(cardType, "4", "" + (++pageNum), "");
                ((ZzqContract) presenter).loadZzq();
                break;
            case TYPE_DEDUCTION_COUPON://加至券列表
                ((ZzqContract) presenter).exeZzq(cardType, "4", "" + (++pageNum), "");
                ((ZzqContract) presenter).loadZzq();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmptyView() {
        showRefreshing(false);
        // Shows the network-error panel and hides the load-failure and list panels.
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        offersLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRedCoupons(MineCouponsRed mineCouponsRed) {
        // Only a non-null result reaches updateRedDots, which changes indicator views in the host
        // activity's layout.
        if (null != mineCouponsRed) {
            com.orhanobut.logger.Logger.d((Object) ("----mineCouponsRed----" + mineCouponsRed));
            updateRedDots(mineCouponsRed);
        }

    }

    /**
     * 给红点赋值
     */
    private void updateRedDots(MineCouponsRed mineCouponsRed) {
        // Skips the update when the host is missing or finishing, because the indicators live in
        // its view tree.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // Every flag is handled the same way: an empty value leaves its indicator as it was, "1"
        // shows it, and any other value hides it.
        if (!StringUtils.isEmpty(mineCouponsRed.getTzhbRed())) {
            hostActivity.findViewById(R.id.redpacket_red)
                    .setVisibility("1".equals(mineCouponsRed.getTzhbRed()) ? View.VISIBLE : View.GONE);
        }
        if(!StringUtils.isEmpty(mineCouponsRed.getJxqRed())){
            hostActivity.findViewById(R.id.bonus_coupons)
                    .setVisibility("1".equals(mineCouponsRed.getJxqRed()) ? View.VISIBLE : View.GONE);
        }
        if(!StringUtils.isEmpty(mineCouponsRed.getDjqRed())){
            hostActivity.findViewById(R.id.vouchers)
                    .setVisibility("1".equals(mineCouponsRed.getDjqRed()) ? View.VISIBLE : View.GONE);
        }
        if(!StringUtils.isEmpty(mineCouponsRed.getZzqRed())){
            hostActivity.findViewById(R.id.voucher_added)
                    .setVisibility("1".equals(mineCouponsRed.getZzqRed()) ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public void showErrorView() {
        showRefreshing(false);
        // Shows the load-failure panel and hides the other two.
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        offersLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Retry clears the accumulations and asks for page 1, like onRefresh, but does not
        // re-enable load-more or change the use-offers button.
        if (v.getId() == R.id.btn_state_refresh) {
            accumulatedRedPackets.clear();
            accumulatedAddedValue.clear();
            accumulatedInterest.clear();
            accumulatedVouchers.clear();
            pageNum = 1;
            ((ZzqContract) presenter).exeZzq(cardType, "4", "1", "");
            ((ZzqContract) presenter).loadZzq();
        } else if (v.getId() == R.id.btn_use_offers) {
            // The host is finished before MainActivity is started with a "jump" extra naming this
            // fragment; finish() does not end the activity at once, so the later getActivity()
            // calls still return it.
            getActivity().finish();
            Intent intent=new Intent(getActivity(), MainActivity.class);
            intent.putExtra("jump", "ItemMineOffersFragment");
            startActivity(intent);
        }
    }
}
