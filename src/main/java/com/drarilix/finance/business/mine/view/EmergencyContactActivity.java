/*
 * Shows and saves one emergency contact: a name, a phone number and a relationship.
 * createPresenter supplies a RelationPresenter, and initListeners asks it to loadRelation. Its
 * reply comes back through showRelation, which fills the three fields and only then attaches the
 * click listeners. Tapping the relationship row opens a PickerDialog whose callbacks write into
 * the relationship text view. The confirm button checks the three values and passes them to
 * saveRelation, and onComplete closes the screen once saving is done.
 */
package com.drarilix.finance.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.ResourceUtils;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.RelationContract;
import com.drarilix.finance.business.mine.presenter.RelationPresenter;
import com.drarilix.finance.custom.widgets.ClearEditText;
import com.drarilix.finance.custom.widgets.PickerDialog;
import com.drarilix.finance.entity.ViewRelationResult;
import com.orhanobut.logger.Logger;

/**
 * 紧急联系人
 */
public class EmergencyContactActivity extends BaseAppActivity implements View.OnClickListener, RelationView {

    /**
     * Filled by ButterKnife.bind in initData; reading these fields before that call finds null.
     */
    @Bind(R.id.cet_emergency_contact_username)
    ClearEditText cet_emergency_contact_username;
    @Bind(R.id.cet_emergency_contact_cellphone)
    ClearEditText cet_emergency_contact_cellphone;
    @Bind(R.id.rl_emergency_contact_relationship)
    RelativeLayout rl_emergency_contact_relationship;
    @Bind(R.id.tv_emergency_contact_relationship)
    TextView tv_emergency_contact_relationship;
    @Bind(R.id.btn_emergency_contact_confirm)
    Button btn_emergency_contact_confirm;

    /**
     * Replaced each time the picker opens; the callbacks reach the current dialog through this
     * field to dismiss it.
     */
    private PickerDialog relationPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    /**
     * setContentView must come before ButterKnife.bind, since bind looks the ids up in the layout
     * just set.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("紧急联系人").setBackVisible(true).setVisible(true);
        setContentView(R.layout.act_mine_emergency_contact);
        ButterKnife.bind(this);
    }

    /**
     * Only starts loading; the row and the button get their listeners later, in fillViews, so they
     * ignore taps until the presenter answers.
     */
    @Override
    protected void initListeners() {
        ((RelationContract) presenter).loadRelation();
    }

    //紧急联系人关系选择器
    private void showRelationPicker() {
        // Snapshot of the text taken before the wheel moves, kept final so onCancel can put it
        // back after onSelect has overwritten it.
        final CharSequence previousRelation = tv_emergency_contact_relationship.getText().toString();
        relationPicker = PickerDialog.newInstance(ResourceUtils.getStringArray(R.array.relation_ship_list), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.determine), true, false, false);
        relationPicker.setCallback(new PickerDialog.PickerCallback() {

            @Override
            public void onCancel(String value) {
                relationPicker.dismiss();
                tv_emergency_contact_relationship.setText(previousRelation);
            }

            @Override
            public void onConfirm(String value) {
                relationPicker.dismiss();
                Logger.e("您选的是" + value);
                tv_emergency_contact_relationship.setText(value.toString());
            }

            @Override
            public void onSelect(String value) {
                // The text view follows the wheel as it moves; cancelling restores the value
                // shown before.
                tv_emergency_contact_relationship.setText(value.toString());
            }
        });
        relationPicker.show(getSupportFragmentManager(), "");
    }

    @NonNull
    public RelationContract showErrorView2() {
        return new RelationPresenter();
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

    /**
     * A null result is dropped. Because fillViews is then skipped, the fields stay empty and the
     * relationship row and confirm button never get click listeners.
     */
    @Override
    public void showRelation(ViewRelationResult result) {
        if (result != null) {
            Logger.d("--ViewRelationResult--" + result.toString());
            fillViews(result);
        }
    }

    @Override
    public void onComplete() {
        // Saving is done: the screen closes.
        finish();
    }

    private void fillViews(ViewRelationResult result) {
        cet_emergency_contact_username.setText(result.getDirectedName());
        cet_emergency_contact_cellphone.setText(result.getDirectedTel());
        tv_emergency_contact_relationship.setText(result.getDirectedRelation());

        rl_emergency_contact_relationship.setOnClickListener(this);
        btn_emergency_contact_confirm.setOnClickListener(this);

        // Puts the cursor after the prefilled name; the instanceof test guards the cast for text
        // that is not Spannable.
        CharSequence text = cet_emergency_contact_username.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that LoginManager counts as a fast click is dropped before the switch.
        if (LoginManager.getInstance().isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_emergency_contact_relationship://关系
                showRelationPicker();
                break;
            // 提交按钮
            case R.id.btn_emergency_contact_confirm:
                submitContact();
                break;
        }
    }

    /**
     * Checks the name, then the relationship, then the phone; the first empty one shows its toast
     * and nothing is sent.
     */
    private void submitContact() {
        // trim and replaceAll together drop every space, so ' Li Ming ' becomes 'LiMing', and a
        // name made only of spaces becomes empty and fails the check.
        String directedName = cet_emergency_contact_username.getText().toString().trim().replaceAll(" ", "");
        Logger.e("--directedName--" + directedName);
        if (StringUtils.isEmpty(directedName)) {
            showToast("请输入联系人姓名");
            return;
        }

        // Read back from the text view, so it is whatever showRelation loaded or the picker last
        // left there.
        String directedRelation = tv_emergency_contact_relationship.getText().toString().trim().replaceAll(" ", "");
        Logger.e("--directedRelation--" + directedRelation);
        if (StringUtils.isEmpty(directedRelation)) {
            showToast("请选择亲属关系");
            return;
        }

        // Only emptiness is checked here; the number's length and digits are not.
        String directedTel = cet_emergency_contact_cellphone.getText().toString().trim().replaceAll(" ", "");
        Logger.e("--directedTel--" + directedTel);
        if (StringUtils.isEmpty(directedTel)) {
            showToast("请输入紧急联系人电话");
            return;
        }

        ((RelationContract) presenter).saveRelation(directedName, directedRelation, directedTel);
    }
}
