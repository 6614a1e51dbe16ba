/*
 * Lists the red-packet coupons for one product and investment amount, with separate states for a
 * network error and for no coupons. The card type, product id and amount arrive through the
 * fragment arguments. lazyLoad requests the first load until a reply has arrived, and the refresh
 * button requests again on demand. Each reply reaches showCoupons, which builds a fresh adapter
 * and, when an amount is given, puts the coupons whose minimum use amount it meets ahead of the
 * rest.
 */
package com.drarilix.finance.business.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.CouponListPresenter;
import com.drarilix.finance.business.dtb.presenter.DtbPlanPresenter;
import com.drarilix.finance.business.dtb.presenter.RedPacketAdapter;
import com.drarilix.finance.entity.CouponListEntity;
import com.drarilix.androidlib.mvp.base.MvpPresenter;

import java.util.ArrayList;

/***
 *
 * 可用红包界面
 */
public class RedPacketFragment extends ToolbarFragment implements CouponListView {

    private BaseAppActivity baseActivity;

    private RecyclerView recyclerView;//可用红包
    private TextView stateDesc;
    private Button refreshButton;
    private ArrayList<CouponListEntity.RedPacketListItem> couponList = new ArrayList<>();//红包列表
    private RedPacketAdapter couponAdapter;
    private RelativeLayout netErrorLayout;
    private View noneFavorableView;
    private String cardType;//卡券类型
    private String money;//投资金额
    private String tempId;//产品ID
    private ArrayList<CouponListEntity.RedPacketListItem> usableCoupons = new ArrayList<>();//可用
    private ArrayList<CouponListEntity.RedPacketListItem> unusableCoupons = new ArrayList<>();//不可用
    private int usableCount = 0;//可用数量
    /**
     * Set by the first showCoupons reply, even an empty one, and checked by lazyLoad so the
     * automatic load is not repeated.
     */
    private Boolean loaded = false;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter comes from dispatchVisibility, a CouponListPresenter typed as
        // DtbPlanPresenter, which the submitRecharge casts rely on.
        return dispatchVisibility();
    }


    /***
     *
     * @param cardType 券类型
     * @param tempId 产品ID
     * @param money 投资金额
     * @return
     */
    public static RedPacketFragment newInstance(String cardType, String tempId, String money) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle bundle = new Bundle();
        // The key is the lowercase cardtype, and onCreate must read it with the same spelling.
        bundle.putString("cardtype", cardType);
        bundle.putString("tempId", tempId);
        bundle.putString("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        cardType = bundle.getString("cardtype");
        tempId = bundle.getString("tempId");
        // money must be empty or numeric: showCoupons passes any other value to
        // Double.parseDouble, which throws.
        money = bundle.getString("money");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity = (BaseAppActivity) getActivity();

        initToolbar(view);
        // No load is requested here; the first request waits for lazyLoad.
        initListeners();


    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_redpacket, container, false);
    }

    /***
     * 初始化控件
     */
    private void initToolbar(View rootView) {

        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_net_error);
        refreshButton = (Button) rootView.findViewById(R.id.btn_state_refresh);

        noneFavorableView = rootView.findViewById(R.id.rl_none_favorable);
        stateDesc = (TextView) rootView.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));

    }

    private void initListeners() {

        stateDesc.setText(R.string.financial_dtb_hb);
        recyclerView.setFocusable(false);

        // Repeats the lazyLoad request with the stored arguments, whether or not a reply has
        // already arrived.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DtbPlanPresenter) presenter).submitRecharge(cardType, "1", tempId);
            }
        });


    }


    /***
     * 创建Presenter
     *
     * @return DtbPlanPresenter
     */
    @NonNull
    public DtbPlanPresenter dispatchVisibility() {
        // CouponListPresenter must be a DtbPlanPresenter for this return to compile, and both
        // casts in this class depend on that.
        return new CouponListPresenter();
    }


    @Override
    public void showLoading(boolean isShow) {

    }


    @Override
    protected void lazyLoad() {
        // Only a reply through showCoupons stops this; after a network error loaded stays false,
        // so the next lazyLoad asks again.
        if (!loaded) {
            ((DtbPlanPresenter) presenter).submitRecharge(cardType, "1", tempId);
        }
    }

    @Override
    public void showNetError() {

        // The error, list and no-coupon views are shown one at a time, and showCoupons hides the
        // error view again.
        netErrorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noneFavorableView.setVisibility(View.GONE);

    }

    @Override
    public void showCoupons(CouponListEntity couponEntity) {

        netErrorLayout.setVisibility(View.GONE);
        couponList = couponEntity.getRedpackListEntity();
        // Marked before the list is checked, so an empty reply also stops lazyLoad from asking
        // again.
        loaded = true;

        if (couponList != null && couponList.size() > 0) {

            noneFavorableView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter per reply drops earlier rows instead of appending to them.
            couponAdapter = new RedPacketAdapter(baseActivity, baseActivity, money);
            recyclerView.setAdapter(couponAdapter);
            // Fresh lists and a zero count keep a second reply from mixing with the first.
            usableCoupons = new ArrayList<>();
            unusableCoupons = new ArrayList<>();
            usableCount = 0;


            // With no amount entered, coupons keep their received order and the selected index
            // passed is 0.
            if ("".equals(money)) {

                couponAdapter.setSelectedIndex(usableCount);
                couponAdapter.appendItems(couponList);

            } else {


                // 满足最低使用金额的排在前面
                for (int i = 0; i < couponList.size(); i++) {
                    // Each minimum must parse as a number. Example: amount 1000 with minimums 500,
                    // 2000 and 100 makes 500 and 100 usable and 2000 unusable, so the list shows
                    // 500, 100, 2000 and usableCount is 2.
                    if (Double.parseDouble(money) >= Double.parseDouble(couponList.get(i).getMinUseAmount())) {

                        usableCoupons.add(couponList.get(i));
                        usableCount++;

                    } else {

                        unusableCoupons.add(couponList.get(i));
                    }
                }

                usableCoupons.addAll(unusableCoupons);
                // The value passed is the usable count, which is also the position of the first
                // unusable coupon in the merged list.
                couponAdapter.setSelectedIndex(usableCount);
                couponAdapter.appendItems(usableCoupons);


            }

        } else {

            noneFavorableView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


}
