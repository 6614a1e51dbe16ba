/*
 * Shows a financing project's introduction inside a DtbSureActivity host. The presenter loads the
 * project for a planId, on view creation or through loadDetails, and calls back showDetails, which
 * fills ten text fields and replaces the attachment list. onViewCreated sets up the views, then
 * the scroll listener and adapter, and then requests the load, since the callback writes into all
 * of them. The slideLayout field comes from newInstance or, failing that, from the host activity,
 * and onScrollChanged2 enables or disables it as the page scrolls.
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
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.dtb.presenter.ProjectDetailsAdapter;
import com.drarilix.finance.business.dtb.presenter.ProjectDetailsPresenter;
import com.drarilix.finance.business.dtb.presenter.ProjectDetailsPresenterContract;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.custom.widgets.SmartScrollView;
import com.drarilix.finance.entity.ProjectDetailsEntity;
import com.drarilix.androidlib.mvp.base.MvpPresenter;

import java.util.ArrayList;

/***
 *
 * 项目信息--融资项目介绍界面
 */
public class ProjectDetailsFragment extends ToolbarFragment implements ProjectDetailsView, SmartScrollView.OnScrollChangedListener {

    private BaseAppActivity baseActivity;

    private TextView nameText;//项目名称
    private TextView lockPeriodText;//锁定期限
    private TextView gainsWayText;//收益方式
    private TextView investScopeText;//投资范围
    private TextView minAmountText;//起投金额
    private TextView maxAmountText;//募集规模
    private TextView investTimeText;//投资期限
    private TextView quitTimeText;//退出期限
    private TextView rateText;//费用标准
    private TextView descText;//项目描述

    private RecyclerView recyclerView;//附件列表
    private SmartScrollView scrollView;

    private ProjectDetailsAdapter attachmentAdapter; //项目描述附件适配器
    /**
     * Holds the attachments of the last reply; it starts empty and is replaced by each
     * showDetails.
     */
    private ArrayList<ProjectDetailsEntity.AttachedContent.AttachedListItem> attachedList = new ArrayList<>();//项目描述附件列表
    private String planId;
    /**
     * Toggled by onScrollChanged2, so it must be non-null by the first scroll callback.
     */
    private SlideDetailsLayout slideLayout;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Always yields a ProjectDetailsPresenter, which the ProjectDetailsPresenterContract casts
        // in onViewCreated and loadDetails depend on.
        return dispatchVisibility();
    }

    /**
     * @param planId 唯一标识
     * @return
     */
    public static ProjectDetailsFragment newInstance(String planId, SlideDetailsLayout slideLayout) {
        ProjectDetailsFragment fragment = new ProjectDetailsFragment();
        Bundle bundle = new Bundle();
        // Stored under the key planId, the same key onCreate reads back.
        bundle.putString("planId", planId);
        fragment.setArguments(bundle);
        // The layout is stored only in a field; a recreated fragment takes the activity's layout in
        // initToolbar.
        fragment.setSlideDetailsLayout2(slideLayout);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a fragment built through newInstance; without arguments getArguments() returns
        // null.
        planId = getArguments().getString("planId");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity = (BaseAppActivity) getActivity();

        // initToolbar assigns the scroll view and recycler view that initAdapter uses, and both
        // must run before the load, because showDetails writes into those views.
        initToolbar(view);
        initAdapter();

        ((ProjectDetailsPresenterContract) presenter).loadProjectDetails(planId);


    }

    /***
     * 重新加载
     */
    public void loadDetails(String planId) {
        ((ProjectDetailsPresenterContract) presenter).loadProjectDetails(planId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_projectdetails, container, false);
    }

    /***
     * 初始化控件
     */
    private void initToolbar(View rootView) {


        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        lockPeriodText = (TextView) rootView.findViewById(R.id.tv_lockPeriod);
        gainsWayText = (TextView) rootView.findViewById(R.id.tv_gainsWay);
        investScopeText = (TextView) rootView.findViewById(R.id.tv_investScope);
        minAmountText = (TextView) rootView.findViewById(R.id.tv_minAmount);
        maxAmountText = (TextView) rootView.findViewById(R.id.tv_maxAmount);
        investTimeText = (TextView) rootView.findViewById(R.id.tv_investTime);
        quitTimeText = (TextView) rootView.findViewById(R.id.tv_quitTime);
        rateText = (TextView) rootView.findViewById(R.id.tv_rate);
        descText = (TextView) rootView.findViewById(R.id.tv_desc);

        scrollView = (SmartScrollView) rootView.findViewById(R.id.sv_all);
        // The host must be a DtbSureActivity. The scroll view gets the activity's layout, while
        // onScrollChanged2 toggles the field set in newInstance, or the activity's layout if unset.
        scrollView.setSlideDetailsLayout(((DtbSureActivity) getActivity()).slideLayout);
        // A layout passed to newInstance takes precedence; the host's layout is used only when the
        // field is still null.
        if (slideLayout == null) {
            slideLayout = ((DtbSureActivity) getActivity()).slideLayout;
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));


    }

    /***
     * 初始化适配器
     */
    private void initAdapter() {

        // Registers for scroll callbacks; scrollView comes from initToolbar, so that has to run
        // first.
        scrollView.setScrollViewListener(this);
        attachmentAdapter = new ProjectDetailsAdapter(baseActivity);
        recyclerView.setAdapter(attachmentAdapter);

    }


    /***
     * 绑定数据
     *
     * @param entity
     */
    private void bindDetails(ProjectDetailsEntity entity) {

        nameText.setText(entity.getTitle());//项目名称
        lockPeriodText.setText(entity.getLockPeriod());//锁定时间
        gainsWayText.setText(entity.getGainsWay());//收益方式
        investScopeText.setText(entity.getInvestScope());//投资范围
        minAmountText.setText(entity.getMinAmount());//起投金额
        maxAmountText.setText(entity.getMaxAmount());//投资上限
        investTimeText.setText(entity.getInvestTime());//投资期限
        quitTimeText.setText(entity.getQuitTime());//退出期限
        // The three fee strings go one per line in the order join, service, quit; for example 1%,
        // 0.5% and 2% give three lines.
        rateText.setText(entity.getJoinRate() + "\n" + entity.getServiceRate() + "\n" + entity.getQuitRate());//费用标准
        // getAttachedContent() is dereferenced without a check, so the entity must carry attached
        // content.
        descText.setText(entity.getAttachedContent().getDesc());//项目描述
    }

    public void setSlideDetailsLayout2(SlideDetailsLayout slideLayout) {
        this.slideLayout = slideLayout;
    }


    /***
     * 创建Presenter
     *
     * @return ProjectDetailsPresenterContract
     */
    @NonNull
    public ProjectDetailsPresenterContract dispatchVisibility() {
        return new ProjectDetailsPresenter();
    }


    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void showDetails(ProjectDetailsEntity projectDetails) {

        bindDetails(projectDetails);
        // A null or empty attachment list leaves the rows the adapter showed before.
        attachedList = projectDetails.getAttachedContent().getAttachedList();

        if (attachedList != null && attachedList.size() > 0) {
            // setItems replaces the adapter's rows, so a reload through loadDetails does not add a
            // second copy of the attachments.
            attachmentAdapter.setItems(attachedList);
        }

    }

    @Override
    public void onScrollChanged2(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Only scrolls in which y grows change the state: from oldy -10 to y 0 enables
        // slideLayout, from oldy 0 to y 40 disables it, and scrolling back up changes nothing.
        if (oldy < y) {
            if (y <= 0) {

                slideLayout.setEnabled(true);

            } else {

                slideLayout.setEnabled(false);

            }

        }
    }

}
