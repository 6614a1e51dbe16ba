/*
 * Shows a list of help-center modules and opens the chosen module's page in H5WebActivity.
 * initData inflates the layout, binds views, sets up the toolbar, and attaches an empty adapter
 * with an item-click listener. initListeners then asks the presenter to load the data, and
 * showHelpCenter puts the modules into the adapter. The object returned by createPresenter is
 * later cast to HelpCenterContract, so createHelpCenterPresenter must keep returning that type.
 */
package com.drarilix.finance.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.mine.presenter.HelpCenterContract;
import com.drarilix.finance.business.mine.presenter.HelpCenterPresenter;
import com.drarilix.finance.custom.widgets.PreferenceMainItem;
import com.drarilix.finance.entity.HelpCenterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HelpCenterActivity extends BaseAppActivity implements HelpCenterView{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    HelpCenterAdapter adapter;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createHelpCenterPresenter();
    }

    @NonNull
    public HelpCenterContract createHelpCenterPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind; otherwise findRequiredView cannot find
        // recycler_view and binding fails.
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        getToolbarHelper().setTitle(getString(R.string.mine_help_center)).setBackIconVisible(true).setVisible(true);

        // Starts with null data, so the list is empty until showHelpCenter supplies the modules.
        adapter = new HelpCenterAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item in this adapter is a HelpCenterModulesBean, so this cast holds for
                // any position the listener reports.
                HelpCenterEntity.HelpCenterModulesBean bean = (HelpCenterEntity.HelpCenterModulesBean) adapter.getItem(position);

                // The module id is appended to the base help URL; for example, id 7 gives helpUrl
                // followed by "7".
                String url = AppConfig2.helpUrl + bean.getModuleId();
                Intent intent = new Intent(HelpCenterActivity.this, H5WebActivity.class);
                intent.putExtra("skip_webview_field", 0);
                intent.putExtra("heml_url_text", url);
                intent.putExtra("title", bean.getModuleName());
                startActivity(intent);
            }
        });
    }

    /**
     * Loading starts here, after initData has created the adapter that showHelpCenter writes into.
     */
    @Override
    protected void initListeners() {
        ((HelpCenterContract) presenter).loadHelpCenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The flag works as show or hide: true shows the progress dialog and false hides it.
        if (pullToRefresh) {
            progressDialog.showLoading("数据加载中.....", false);
        } else {
            progressDialog.hideLoading();
        }
    }

    @Override
    public void showHelpCenter(HelpCenterEntity helpCenterEntity) {
        // Replaces the whole list with the response's modules, and convert then rebuilds each row.
        adapter.setNewData(helpCenterEntity.getHelpCenterModules());
    }

    /**
     * Renders each module as one item_help_center row.
     */
    class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterEntity.HelpCenterModulesBean, BaseViewHolder> {

        public HelpCenterAdapter(@Nullable List<HelpCenterEntity.HelpCenterModulesBean> data) {
            super(R.layout.item_help_center, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HelpCenterEntity.HelpCenterModulesBean item) {
            // Only the row title is set, from the module name; the module id is used only when the
            // row is tapped.
            PreferenceMainItem preferenceMainItem = helper.getView(R.id.pre_item);
            preferenceMainItem.setTitleText(item.getModuleName());
        }
    }
}
