/*
 * Shows the personal-center screen: avatar, user name, cellphone and bank card rows, plus links to
 * password, mailbox, emergency contact and address screens. Data comes from the presenter's
 * loadData and arrives in showAccountSecurity, which stores it and fills the rows; the click
 * handlers later read that same stored result. loadData runs again when an intent extra asks for
 * it in onStart, in onResume after the bank card row was tapped, and after the mailbox or
 * user-name screens return OK. Picking an avatar goes through runtime permissions and the image
 * selector, then hands the chosen path to the presenter.
 */
package com.drarilix.finance.business.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.LoginManager;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.mine.presenter.AccountSecurityPresenter;
import com.drarilix.finance.business.mine.presenter.ContactListContract;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.custom.permission.PermissionCallback;
import com.drarilix.finance.custom.upload.GlideLoader;
import com.drarilix.finance.custom.upload.ImageConfig;
import com.drarilix.finance.custom.upload.ImageSelectorLauncher;
import com.drarilix.finance.custom.views.CircleImageView;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.custom.widgets.PreferenceNoIconItem;
import com.drarilix.finance.entity.AccountSecurityResult;
import com.drarilix.finance.entity.AvatarUrlResult;
import com.drarilix.finance.entity.CgtBeanResult;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.entity.MineBankCardResult;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseAppActivity implements View.OnClickListener, AccountDataView {

    @Bind(R.id.rl_avatar) RelativeLayout mRlAvatarLayout;
    @Bind(R.id.mciv_person) CircleImageView mCircleImageView;
    @Bind(R.id.item_user_name) PreferenceNoIconItem item_user_name;
    @Bind(R.id.item_user_bank_cards) PreferenceNoIconItem item_user_bank_cards;
    @Bind(R.id.item_user_cellphone) PreferenceNoIconItem item_user_cellphone;

    /**
     * These request codes mark screens whose OK result triggers a reload in onActivityResult. The
     * avatar picker uses 1000 instead.
     */
    private static final int REQUEST_CODE_FIRST = 1;
    private static final int REQUEST_CODE_SET_USER_NAME = 2;



    private static final int DEFAULT_REQUEST = 0;

    private ImageConfig imageConfig;
    /**
     * Holds the picker's selection. It is cleared before each picker launch and replaced by the
     * returned list, whose first path goes to the presenter.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();


    /**
     * Null until the first showAccountSecurity. The name, cellphone and bank card rows get their
     * click listeners only in fillAccountSecurity, after this is set, which is what lets onClick
     * read it without a null check.
     */
    private AccountSecurityResult accountSecurityResult;
    private  boolean modifyPhoneFlag ;

    /**
     * Opened in onCreate and written in showAvatarUrl, where the latest avatar URL is stored under
     * "avatarUrl".
     */
    private SharedPreferences gesturePwdPreferences = null;

    @NonNull @Override public MvpPresenter createPresenter() {
        return showErrorView2();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gesturePwdPreferences =getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
    }

    @NonNull public ContactListContract showErrorView2() {
        return new AccountSecurityPresenter();
    }

    @Override protected void initViews() {  }

    /**
     * The layout is set and bound before anything touches the views. The four navigation rows have
     * no bound fields, so they are looked up by id and all routed to onClick.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        getToolbarHelper().setTitle("个人中心").setBackEnabled(true).setToolbarEnabled(true);
        setContentView(R.layout.act_mine_account_security);
        ButterKnife.bind(this);
        for (int id : new int[]{R.id.item_modify_login_pwd, R.id.item_user_mailbox, R.id.item_user_emergency_contact, R.id.item_user_contact_address}) findViewById(id).setOnClickListener(this);
    }

    @Override protected void initListeners() {
        ((ContactListContract) presenter).loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The extra is a one-shot reload request. After reloading it is overwritten with false in
        // the current intent, so later onStart calls, such as after returning from another screen,
        // skip the reload. onNewIntent replaces the intent first, so a reused instance sees the
        // new extra.
        modifyPhoneFlag = getIntent().getBooleanExtra("ModifyPhoneActivity",false);
        if(modifyPhoneFlag){
            ((ContactListContract) presenter).loadData();
            getIntent().putExtra("ModifyPhoneActivity",false);
        }
    }



    @Override public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showLoading("数据加载中.....", false);
        } else {
            fragmentHelper.dismissLoading();
        }
    }



    @Override public void showAccountSecurity(AccountSecurityResult r) {
        if (r != null) {
            this.accountSecurityResult = r;
            if(this.accountSecurityResult != null){
                fillAccountSecurity(this.accountSecurityResult);
            }
        }
    }

    /**
     * Opens the bank card screen with the whole result, but only when the card status is present;
     * otherwise nothing happens.
     */
    @Override public void showMineBankCard(MineBankCardResult result) {
        if (result != null) {
            Logger.d("--MineBankCardResult--"+result.toString());
            if(result.getCardStatus() != null){
                IntentNavigator.startMineBankCard(this,result);
            }
        }
    }

    /**
     * Both H5 callbacks open the returned HTML in the H5 screen and do nothing when the result or
     * its HTML is null. Unlike the account form, this screen stays open.
     */
    @Override public void showCgtBean(CgtBeanResult result) {
        if (result != null) {
            Logger.d("--clickModifyPassword--"+result.toString());
            if(result.getHtmlData() != null){
                IntentNavigator.startH5Web(this,1,result.getHtmlData());
            }
        }
    }

    @Override public void showCgtBeanDetail(CgtBeanResult result) {
        if (result != null) {
            Logger.d("--clickModifyBankPhone--"+result.toString());
            if(result.getHtmlData() != null){
                IntentNavigator.startH5Web(this,1,result.getHtmlData());
            }
        }
    }


    /**
     * The avatar is reloaded only when a head image URL is present, with a placeholder while
     * loading. For the name and cellphone rows, a status of "1" shows the arrow, enables the row
     * and attaches this listener; any other value hides the arrow and disables the row.
     */
    private void fillAccountSecurity(AccountSecurityResult result){

        if(result.getHeadImg() != null){
            Glide.with(AccountSecurityActivity.this)
                    .load(result.getHeadImg())
                    .placeholder(R.mipmap.personal_bg)
                    .centerCrop()
                    .into(mCircleImageView);
        }

        item_user_name.setItemText(result.getUserName());
        item_user_name.setItemTextColor(getResources().getColor(R.color.darkgray_text_color));
        if("1".equals(result.getNameStatus())){
            item_user_name.setArrowVisible(true);
            item_user_name.setEnabled(true);
            item_user_name.setOnClickListener(this);
        }else {
            item_user_name.setArrowVisible(false);
            item_user_name.setEnabled(false);
        }

        item_user_cellphone.setItemTextColor(getResources().getColor(R.color.darkgray_text_color));
        item_user_cellphone.setItemText(result.getCellphoneText());
        if("1".equals(result.getPhoneStatus())){
            item_user_cellphone.setArrowVisible(true);
            item_user_cellphone.setEnabled(true);
            item_user_cellphone.setOnClickListener(this);
        }else {
            item_user_cellphone.setArrowVisible(false);
            item_user_cellphone.setEnabled(false);
        }

        // The bank card row is always clickable. Its text depends on the status: "1" shows the
        // card number from the result, "0" the unbound label and "2" the unbinding label; any
        // other value leaves the previous text.
        item_user_bank_cards.setItemTextColor(getResources().getColor(R.color.darkgray_text_color));
        item_user_bank_cards.setOnClickListener(this);
        if("1".equals(result.getBankCardStatus())){
            item_user_bank_cards.setItemText(result.getBankCard());
        }else if("0".equals(result.getBankCardStatus())){
            item_user_bank_cards.setItemText("未绑定");
        }else if("2".equals(result.getBankCardStatus())){
            item_user_bank_cards.setItemText("正在解绑");
        }

        mRlAvatarLayout.setOnClickListener(this);

    }

    /**
     * Set when the bank card row is tapped and cleared in onResume after one reload, so the data
     * is refreshed once when this screen resumes after that tap.
     */
    private boolean needRefresh = false;
    @Override protected void onResume() {
        super.onResume();
        if(needRefresh){
            ((ContactListContract) presenter).loadData();
            needRefresh = false;
        }

    }

    /**
     * isFastClick drops rapid repeated taps so a row cannot open its screen twice.
     */
    @Override public void onClick(View v) {
        if(LoginManager.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()) {
            // 设置用户名
            case R.id.item_user_name:
                // Nothing opens when the stored user name is empty. The REQUEST_CODE_SET_USER_NAME
                // result is matched in onActivityResult, where it triggers a reload.
                if(!StringUtils.isEmpty(accountSecurityResult.getUserName())){
                    Intent intent = new Intent();
                    intent.putExtra("userName",accountSecurityResult.getUserName());
                    intent.putExtra("pageSource","normalSource");
                    intent.setClass(activityContext2,SetUserNameActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SET_USER_NAME);
                }
                break;

            // 修改手机 验证原手机
            case R.id.item_user_cellphone:
                if (!StringUtils.isEmpty(accountSecurityResult.getCellphoneText())) {
                    IntentNavigator.startUserPhone(this,accountSecurityResult.getCellphoneText());
                }
                break;
            case R.id.rl_avatar:
                //6.0以上需要申请权限
                if (Build.VERSION.SDK_INT >= 23) {
                    final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissions, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openImagePicker(1000);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            Toast.makeText(activityContext2, "权限被拒绝,请允许相应的权限!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    openImagePicker(1000);
                }
                break;

            case R.id.item_user_bank_cards:
                // needRefresh is set before branching, so either outcome leads to one reload on
                // the next onResume. A cgt status of "1" shows OpenAccountDialog; any other value
                // calls the presenter's selectCity with an empty argument.
                needRefresh = true;
                if(accountSecurityResult.getCgtStatus().equals("1")){
                    showOpenAccountDialog(DEFAULT_REQUEST);
                }else {
                    ((ContactListContract) presenter).selectCity("");
                }
                break;
            case R.id.item_modify_login_pwd:
                startActivity(new Intent(this,ModifyLoginPwdActivity.class));// 进行修改登录密码
                break;
            case R.id.item_user_mailbox:
                startActivityForResult(new Intent(this,BindMailBoxActivity.class), REQUEST_CODE_FIRST);
                break;
            case R.id.item_user_emergency_contact:
                startActivity(new Intent(this,EmergencyContactActivity.class));
                break;
            case R.id.item_user_contact_address:
                startActivity(new Intent(this,ContactAddressActivity.class));
                break;
            default:
                break;
        }
    }

    public void showOpenAccountDialog(int type){
        OpenAccountDialog.newInstance(type).show(getSupportFragmentManager(),"");
    }


    /**
     * setIntent must come first so the onStart that follows reads the extras of this intent rather
     * than the original one.
     */
    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Clears the old selection, then configures the selector for a single cropped image with
     * camera capture, red title colours and the given request code before launching it.
     */
    private void openImagePicker(int requestCode) {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            selectedPaths.clear();
        }
        //配置选项
        imageConfig
                = new ImageConfig.Builder(
                new GlideLoader())
                // 状态栏颜色
                .steepToolBarColor(getResources().getColor(R.color.red_color1))
                // 标题背景颜色
                .titleBgColor(getResources().getColor(R.color.red_color1))
                // 提交按钮文字颜色
                .titleSubmitTextColor(getResources().getColor(R.color.red_color1))
                // 标题文字颜色
                .titleTextColor(getResources().getColor(R.color.color_standard_8))
                // 开启单选
                .singleSelect()
                // 开启裁剪
                .crop()
                // 多选时的最大数量
                .mutiSelectMaxSize(1)
                // 已选择的图片路径
                .pathList(selectedPaths)
                // 拍照后存放的图片路径
                .filePath("/drarilix/pictures")
                // 开启拍照功能
                .showCamera()
                .requestCode(requestCode)
                .build();
        ImageSelectorLauncher.start(this, imageConfig);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar result requires OK, non-null data and code 1000. The returned list replaces
        // selectedPaths and its first entry is handed to the presenter's selectDistrict, so the
        // list is expected to hold at least one path. A LoginEntity is then posted on AppEventBus.
        if (resultCode == RESULT_OK && data != null&&requestCode == 1000) {
            //图片
            selectedPaths = data.getStringArrayListExtra("select_result");
            ((ContactListContract) getPresenter()).selectDistrict(selectedPaths.get(0));
            AppEventBus.getInstance().post(new LoginEntity());

        }

        // -1 is Activity.RESULT_OK, so a successful return from the mailbox or user-name screen
        // reloads the account data. This check is independent of the avatar branch above.
        if(resultCode == -1 && (requestCode == REQUEST_CODE_FIRST || requestCode == REQUEST_CODE_SET_USER_NAME)){
            ((ContactListContract) presenter).loadData();
        }
    }

    /**
     * Shows a toast, loads the new URL into the avatar, broadcasts the URL string on the default
     * EventBus and stores it in the preferences opened in onCreate. commit writes synchronously
     * and returns whether it succeeded.
     */
    @Override public void showAvatarUrl(AvatarUrlResult r) {
        showToast("头像设置成功");
        Glide.with(AccountSecurityActivity.this)
                .load(r.avatarUrl)
                .into(mCircleImageView);
        EventBus.getDefault().post(r.avatarUrl);
        gesturePwdPreferences.edit().putString("avatarUrl",r.avatarUrl).commit();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }



}
