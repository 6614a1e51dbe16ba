/*
 * Shows one assets card, either total assets or accumulated earnings, chosen by a type string
 * passed in the fragment arguments, and fills it from AssetsEarningsEntity events posted on the
 * default EventBus. onCreate reads the type, and onViewCreated binds the views and sets the
 * visibility of the balance and withdraw rows. onStart and onStop register and unregister with the
 * bus, so events arrive only while the fragment is started. Each event writes amounts into the
 * text views, adds parsed values to the wheel indicator and starts its animation, which is started
 * again on every resume. The inflated root view is cached in a field and reused whenever the view
 * is re-created.
 */
package com.drarilix.finance.business.assets.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.base.BaseFragment;
import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.finance.R;
import com.drarilix.finance.custom.views.WheelIndicatorView;
import com.drarilix.finance.custom.widgets.WeightedValue;
import com.drarilix.finance.entity.AssetsEarningsEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemAssetsFragment extends BaseFragment{
    @Bind(R.id.wheel_indicator_view)
    WheelIndicatorView wheelIndicatorView;
    @Bind(R.id.ll_account_balance)
    RelativeLayout ll_account_balance;
    @Bind(R.id.ll_assets_withdraw)
    RelativeLayout ll_assets_withdraw;

    @Bind(R.id.tv_assets_type_title)
    TextView tv_assets_type_title;
    @Bind(R.id.tv_assets_account)
    TextView tv_assets_account;
    @Bind(R.id.tv_dtb_amount)
    TextView tv_dtb_amount;
    @Bind(R.id.tv_month_earn_amount)
    TextView tv_month_earn_amount;
    @Bind(R.id.tv_make_everyday_amount)
    TextView tv_make_everyday_amount;
    @Bind(R.id.tv_account_balance)
    TextView tv_account_balance;
    @Bind(R.id.tv_withdraw_amount)
    TextView tv_withdraw_amount;

    //声明类型常量  0:总资产 1:累计收益
    public static final String TYPE_TOTAL_ASSETS = "0";
    /**
     * This is the literal "1" that applyTypeVisibility and onMessageEvent compare against. Any
     * other type value, including "0" and null, gets the total-assets behaviour.
     */
    public static final String TYPE_ACCUMULATED_EARNINGS = "1";
    /*** 资产体现和首页 类型 ： 0：总资产 1：累计收益*/
    private String assetsType;
    /***  根布局,类似于一个rootview*/
    private  View rootView;
    private AppCompatActivity activity3;

    /* 可见时注册EventBus，接收资产数据 */
    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart must stay balanced with unregistering in onStop, because
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The type is stored under the key "type" in the arguments bundle and read back in onCreate.
     * Pass TYPE_TOTAL_ASSETS or TYPE_ACCUMULATED_EARNINGS.
     */
    public static ItemAssetsFragment newInstance(String type) {
        ItemAssetsFragment fragment = new ItemAssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If arguments are present, onCreate overwrites this value. A later setAssetsType changes only
     * which branch onMessageEvent takes; it does not redo the row visibility set in onViewCreated.
     */
    public String getAssetsType(){
        return this.assetsType;
    }
    public void setAssetsType(String assetsType){
        this.assetsType = assetsType;
    }

    /* 生命周期中的方法 Fragment第一次创建的生命周期顺序
    onAttach->onCreate->onCreateView->onActivityCreated->onStart->onResume
    创建时读取传入的参数*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //传过来的类型
        Bundle bundle = getArguments();
        // Without arguments, assetsType keeps its earlier value, which is null unless
        // setAssetsType was called, and null selects the total-assets branch.
        if (bundle != null){
            this.assetsType = bundle.getString("type");
        }
    }
    /* 生命周期中的方法 Fragment第一次创建的生命周期顺序
      onAttach->onCreate->onCreateView->onActivityCreated->onStart->onResume*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //在onCreateView()中加载布局，用if判断rootView是否已存在，省去重复加载。
        if (rootView == null){
            // After the first inflation, rootView is returned on every later call, so texts and
            // wheel items from earlier events are still in it when the view is re-created.
            rootView = inflater.inflate(R.layout.fragment_assets_item, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before applyTypeVisibility, which uses the bound row layouts.
        ButterKnife.bind(this, view);
        activity3 = (AppCompatActivity)getActivity();
        applyTypeVisibility(assetsType);
    }

    /**
     * 根据参数调整
     * @param type
     */
    private void applyTypeVisibility(String type) {
        if ("1".equals(type)) {
            ll_account_balance.setVisibility(View.GONE);
            ll_assets_withdraw.setVisibility(View.GONE);
        }
        // For type "1", both the balance and withdraw rows are hidden. For any other type, only
        // the balance row is set visible, and the withdraw row keeps the visibility it already
        // has.
        if ("1".equals(type)) {
            ll_account_balance.setVisibility(View.GONE);
            ll_assets_withdraw.setVisibility(View.GONE);
        } else {
            ll_account_balance.setVisibility(View.VISIBLE);
        }
    }


    /***
     * 使用EventBus 传递数据
     * 1、先声明所需的事件类，例如该应用示例中的 AssetsEarningsEntity
     * 2、然后不同的地方去订阅这个事件，加上@Subscribe
     * 3、发布方的地方在有新事件来的时，在EventBus.getDefault().post(event)) ，就能接收到了
     * 总而言之：每个方法所需参数类型不同，就订阅哪个对应的方法
     * @param AssetsEarningsEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssetsEarningsEntity AssetsEarningsEntity) {
        // 根据不同的类型（即标志区分）来访问不同的视图控件，然后将AssetsEarningsEntity的数据赋值给控件
        if ("1".equals(assetsType)) {
            // 累计收益界面的操作
            tv_assets_type_title.setText("累计收益(元)");
            // In the earnings branch, the text views show the raw strings, while the wheel uses
            // parseAmount on three of the same strings. Those strings must each end in two
            // characters after a number.
            tv_assets_account.setText(AssetsEarningsEntity.accumulatedEarnings.totalEarnings);
            tv_dtb_amount.setText(AssetsEarningsEntity.accumulatedEarnings.planEarnings);
            tv_month_earn_amount.setText(AssetsEarningsEntity.accumulatedEarnings.borrowEarnings);
            tv_make_everyday_amount.setText(AssetsEarningsEntity.accumulatedEarnings.currentEarnings);

            //注意WeightedValue 传递的颜色要好看
            WeightedValue weightedValue1 = new WeightedValue(parseAmount(AssetsEarningsEntity.accumulatedEarnings.planEarnings), Color.parseColor("#ff9764"));
            WeightedValue weightedValue2 = new WeightedValue(parseAmount(AssetsEarningsEntity.accumulatedEarnings.borrowEarnings), Color.parseColor("#ffe385"));
            WeightedValue weightedValue3 = new WeightedValue(parseAmount(AssetsEarningsEntity.accumulatedEarnings.currentEarnings), Color.parseColor("#7FD2B4"));

            // 注意必须先添加完所有的WeightedValue，注意添加进去的数据对应的效果赋值的方法
            wheelIndicatorView.addWheelIndicatorItem(weightedValue1);
            wheelIndicatorView.addWheelIndicatorItem(weightedValue2);
            wheelIndicatorView.addWheelIndicatorItem(weightedValue3);
            wheelIndicatorView.startItemsAnimation();

        } else{
            //总资产界面的操作
            tv_assets_type_title.setText("总资产(元)");
            // The total-assets branch also fills the balance and withdrawal texts. It adds a
            // fourth slice for usableSum, while withdrawAmount appears only as text.
            tv_assets_account.setText(AssetsEarningsEntity.assetsAllocation.totalAmount);
            tv_dtb_amount.setText(AssetsEarningsEntity.assetsAllocation.planAmount);
            tv_month_earn_amount.setText(AssetsEarningsEntity.assetsAllocation.borrowAmount);
            tv_make_everyday_amount.setText(AssetsEarningsEntity.assetsAllocation.currentAmount);
            tv_account_balance.setText(AssetsEarningsEntity.assetsAllocation.usableSum);
            tv_withdraw_amount.setText(AssetsEarningsEntity.assetsAllocation.withdrawAmount);

            //注意WeightedValue 传递的颜色要好看
            WeightedValue weightedValue1 = new WeightedValue(parseAmount(AssetsEarningsEntity.assetsAllocation.planAmount), Color.parseColor("#ff9764"));
            WeightedValue weightedValue2 = new WeightedValue(parseAmount(AssetsEarningsEntity.assetsAllocation.borrowAmount), Color.parseColor("#ffe385"));
            WeightedValue weightedValue3 = new WeightedValue(parseAmount(AssetsEarningsEntity.assetsAllocation.currentAmount), Color.parseColor("#7FD2B4"));
            WeightedValue weightedValue4 = new WeightedValue(parseAmount(AssetsEarningsEntity.assetsAllocation.usableSum), Color.parseColor("#67aaf9"));

            // 注意必须先添加完所有的WeightedValue，注意添加进去的数据对应的效果赋值的方法
            wheelIndicatorView.addWheelIndicatorItem(weightedValue1);
            wheelIndicatorView.addWheelIndicatorItem(weightedValue2);
            wheelIndicatorView.addWheelIndicatorItem(weightedValue3);
            wheelIndicatorView.addWheelIndicatorItem(weightedValue4);
            wheelIndicatorView.startItemsAnimation();
        }
    }

    /*** 去掉末尾两个字符后转换成Float*/
    public float parseAmount(String portion){
        // Drops exactly the last two characters and parses the rest; for example, "1234.5600"
        // becomes "1234.56" and then 1234.56f. A string shorter than two characters throws
        // StringIndexOutOfBoundsException. A non-numeric remainder throws NumberFormatException.
        // Neither is caught in this class.
        return Float.parseFloat(portion.substring(0, portion.length() - 2));
    }
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Returns a plain BasePresenter, because all data in this fragment arrives through
        // onMessageEvent.
        return new BasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the wheel animation on every resume, using whatever items the wheel already
        // holds.
        wheelIndicatorView.startItemsAnimation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //rootView会被复用，销毁视图时先从父布局中移除
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // onStop runs before onDestroyView, so the fragment is already unregistered from the bus
        // and no event reaches the fields that unbind sets to null.
        ButterKnife.unbind(this);

    }



}
