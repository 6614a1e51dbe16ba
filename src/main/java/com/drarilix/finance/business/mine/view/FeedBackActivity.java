/*
 * Collects a feedback text and one feedback type and sends them to a MailBoxPresenter through
 * submitFeedback; onComplete then closes the screen. initData binds the views, builds one
 * FeedBackItem per string in feedback_type_list and shows them in a three-column grid. The
 * selection lives in the items' selected flags. The grid's click listener sets exactly one flag,
 * the adapter colours each cell from its flag, and the submit handler reads the first selected
 * name.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.MailBoxContract;
import com.drarilix.finance.business.mine.presenter.MailBoxPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseAppActivity implements View.OnClickListener, ProgressView {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_feedback_submit)
    Button btn_feedback_submit;

    private String[] feedbackTypes;
    private FeedBackAdapter adapter;
    /**
     * Used by the grid listener, the adapter's data and the submit handler; an index into this
     * list is also the cell's grid position.
     */
    private List<FeedBackItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("意见反馈").setBackVisible(true).setVisible(true);
        setContentView(R.layout.act_mine_feedback);
        ButterKnife.bind(this);

        // Items follow the array order and all start unselected, so submitting before tapping any
        // type ends at the type toast.
        feedbackTypes = getResources().getStringArray(R.array.feedback_type_list);
        adapter = new FeedBackAdapter(null);
        for (int i = 0; i < feedbackTypes.length; i++) {
            FeedBackItem item = new FeedBackItem();
            item.setTypeName(feedbackTypes[i]);
            item.setSelected(false);
            items.add(item);
        }
        adapter.setNewData(items);
        // Three cells per row: five types, for example, fill a row of three and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Clears every flag and then sets the tapped one, so at most one type is selected; tapping
        // the same cell again keeps it selected.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //改变选择状态
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
                items.get(position).setSelected(true);
                // This adapter is the callback's parameter, the one the tap came from; redrawing
                // all cells lets convert repaint both the old choice and the new one.
                adapter.notifyDataSetChanged();
            }
        });

        btn_feedback_submit.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @NonNull
    public MailBoxContract showErrorView2() {
        return new MailBoxPresenter();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return showErrorView2();
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            loadingDialog.show("数据加载中.....", false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // 提交反馈
            case R.id.btn_feedback_submit:
                // Every space is removed, and the stripped text is what gets sent: 'app is slow'
                // goes out as 'appisslow'.
                String content = et_content.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }

                // Starts empty, so having no selection, or a selected type whose name is empty,
                // ends in the type toast.
                String type = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        type = items.get(i).getTypeName();
                        break;
                    }
                }

                if (StringUtils.isEmpty(type)) {
                    showToast("请选择意见类型");
                    return;
                }

                ((MailBoxContract) presenter).submitFeedback(content, type);
                break;
        }
    }

    /**
     * One grid cell: the type text and whether it is the current choice.
     */
    class FeedBackItem {
        String typeName;
        boolean selected;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Draws each item with the item_feedback layout; the colours come from the outer activity's
     * resources.
     */
    class FeedBackAdapter extends BaseQuickAdapter<FeedBackItem, BaseViewHolder> {

        public FeedBackAdapter(@Nullable List<FeedBackItem> data) {
            super(R.layout.item_feedback, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackItem item) {
            TextView feedbackTypeTV = (TextView) helper.getView(R.id.btn_feedback_type);
            feedbackTypeTV.setText(item.getTypeName());

            // Selected cells get the red background with white text and all others the white
            // background with color_standard_23 text, so every cell is reset when it is rebound.
            if (item.isSelected()) {
                feedbackTypeTV.setBackgroundResource(R.drawable.shape_bt_half_red_bg);
                feedbackTypeTV.setTextColor(getResources().getColor(R.color.white_color));
            } else {
                feedbackTypeTV.setBackgroundResource(R.drawable.shape_bt_half_white_bg);
                feedbackTypeTV.setTextColor(getResources().getColor(R.color.color_standard_23));
            }
        }
    }
}
