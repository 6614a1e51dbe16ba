/*
 * Shows a module's question-and-answer entries in a vertical list and ties that list's scroll
 * position to an outer SlideDetailsLayout. onCreate reads the module id and configures the scroll
 * helper. onViewCreated then wires the RecyclerView, attaches the helper and adapter, and asks the
 * presenter through saveSetting for the module's entries. The ProblemView callback showProblem
 * later hands the interlocutions to the adapter. The helper's callbacks enable the slide layout
 * when the list reaches its top and disable it at other positions; the presenter is a
 * ProblemPresenter, cast to SettingsContract wherever the fragment calls it.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.mine.presenter.ProblemAdapter;
import com.drarilix.finance.business.mine.presenter.ProblemPresenter;
import com.drarilix.finance.business.mine.presenter.SettingsContract;
import com.drarilix.finance.custom.views.RecyclerViewDivider;
import com.drarilix.finance.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.entity.ProblemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProblemFragment extends ToolbarFragment implements ProblemView, RecyclerViewScrollHelper.OnScrollPositionChangedListener {
    private RecyclerView recyclerView;
    private ProblemAdapter adapter;
    private BaseAppActivity activity;
    private RecyclerViewScrollHelper scrollHelper;
    private SlideDetailsLayout slideLayout;

    private String moduleId;
    /**
     * Starts as an empty list and is replaced by whatever showProblem receives, which can be null.
     */
    private List<ProblemEntity.InterlocutionsBean> interlocutions = new ArrayList<>();


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to dispatchVisibility, so the presenter is always a new ProblemPresenter; the
        // SettingsContract casts elsewhere rely on that type.
        return dispatchVisibility();
    }


    /**
     * The slide layout is kept only in a field, not in the arguments. A fragment recreated from
     * saved state has no slide layout until setSlideLayout is called again, and the scroll
     * callbacks skip it while it is missing.
     */
    public static ProblemFragment newInstance(String moduleId, SlideDetailsLayout slideLayout) {
        ProblemFragment fragment = new ProblemFragment();
        Bundle b = new Bundle();
        b.putString("moduleId", moduleId);
        fragment.setArguments(b);
        fragment.setSlideLayout(slideLayout);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance; a fragment built directly
        // has none, and this call then throws a NullPointerException.
        moduleId = getArguments().getString("moduleId");
        // The helper must exist before onViewCreated, where initToolbar attaches it to the
        // RecyclerView.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);

        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseAppActivity; this field is used by the layout manager and the
        // adapter, so it is set before initToolbar and initAdapter.
        activity = (BaseAppActivity) getActivity();

        initToolbar(view);
        // Runs after initToolbar because it sets the adapter on the RecyclerView that initToolbar
        // looks up.
        initAdapter();

        if (moduleId != null && !StringUtils.isEmpty(moduleId)) {
            ((SettingsContract) presenter).saveSetting(moduleId);
        }
    }

    /**
     * Unlike loadProblemsIfNotEmpty, this forwards the id without checking it for null or empty.
     */
    public void loadProblems(String moduleId) {
        ((SettingsContract) presenter).saveSetting(moduleId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_problem, container, false);
    }

    private void initToolbar(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL));
        scrollHelper.attachToRecycleView(recyclerView);
    }

    public void setSlideLayout(SlideDetailsLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    private void initAdapter() {
        adapter = new ProblemAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    public void loadProblemsIfNotEmpty(String moduleId) {
        if (moduleId != null && !StringUtils.isEmpty(moduleId)) {
            ((SettingsContract) presenter).saveSetting(moduleId);
        }
    }

    @NonNull
    public SettingsContract dispatchVisibility() {
        return new ProblemPresenter();
    }

    @Override
    public void setLoading(boolean active) {
    }

    @Override
    public void showProblem(ProblemEntity problemEntity) {
        interlocutions = problemEntity.getInterlocutions();
        // A null or empty result leaves the adapter's previous items on screen instead of clearing
        // them.
        if (interlocutions != null && interlocutions.size() > 0) {
            adapter.setItems(interlocutions);
        }
    }

    @Override
    public void onScrollToTop() {
        // Together with onScrollToUnknown, this keeps the outer slide gesture usable only while
        // the list sits at its top; reaching the bottom changes nothing.
        if (slideLayout != null) {
            slideLayout.setEnabled(true);
        }
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onScrollToUnknown(boolean isToTopEvent, boolean hasScrolledExtent) {
        if (slideLayout != null) {
            slideLayout.setEnabled(false);
        }
    }
}
