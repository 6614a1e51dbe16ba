/*
 * Password login page shown as the first page of LoginAndRegisterActivity's pager. onViewCreated
 * reads the same flags the activity was launched with, prefills the last entered user name, and
 * attaches listeners for login, password visibility, forgot password and clearing the name. A
 * login click passes the trimmed name and password to the PwdLoginContract presenter, and the
 * outcome comes back through the LoginResultView methods showLoading and onLoginSuccess. On
 * success the fragment updates the gesture preferences, posts the login on the event buses, stores
 * it in LoginManager, then opens gesture setup or MainActivity and finishes the host activity.
 */
package com.drarilix.finance.business.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.R;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.app.ToolbarFragment;
import com.drarilix.finance.business.main.view.ForgetPasswordActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.SettingGestrueLockActivity;
import com.drarilix.finance.business.user.presenter.PwdLoginContract;
import com.drarilix.finance.business.user.presenter.PwdLoginPresenter;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.util.EditTextHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginFragment extends ToolbarFragment implements LoginResultView {
    private String userName;
    private String password;
    @Bind(R.id.et_login_user_name)
    EditText etLoginUserName;
    @Bind(R.id.et_login_pwd)
    EditText etLoginPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @Bind(R.id.iv_login_clear_input)
    ImageView ivClearInpute;
    @Bind(R.id.tb_login_show_pwd)
    CheckBox toggleButton;
    /**
     * Opened in onCreate under the private preferences file "gestrue_pwd"; it holds the gesture
     * owner's name, avatar URL and gesture password.
     */
    private SharedPreferences gestruePrefs = null;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // onLoginClick casts presenter to PwdLoginContract, which holds only because
        // buildPresenter returns a PwdLoginPresenter.
        return buildPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestruePrefs = getActivity().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE);
    }

    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    /**
     * Here the flag means show or hide: true opens the dialog with the login tip text and false
     * dismisses it.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            fragmentSwitcher.showDialog(getString(R.string.tips_dialog_login), false);
        } else {
            fragmentSwitcher.dismissDialog();
        }
    }

    @Override
    public void onLoginSuccess(LoginEntity loginEntity) {
        AppApplication.offerOpenAccount = true;
        EventBus.getDefault().post(loginEntity);
        // The user whose gesture is stored (written by gesture setup), read before it is replaced.
        String gestureUser = gestruePrefs.getString("user", "");
        // Each edit is committed synchronously, and the old "user" value has already been read, so
        // the comparison below uses the previous owner.
        gestruePrefs.edit().putString("avatarUrl", loginEntity.getHeadImg()).commit();
        gestruePrefs.edit().putString("user", loginEntity.getNickName()).commit();
        // The stored gesture password is blanked when another user logs in; gesture setup then
        // asks for a new one.
        if (!gestureUser.equals(loginEntity.getUserName())) gestruePrefs.edit().putString("gestrue_pwd", "").commit();
        // greenrobot subscribers thus receive two LoginEntity posts per login: the real entity
        // first, then an empty one.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEntity());
        AppEventBus.getInstance().post(new LoginEntity());
        // setResult has to happen before finish so the caller receives RESULT_OK; without the
        // flag, no result is set here.
        if (needCallback) getActivity().setResult(Activity.RESULT_OK);
        // Stored before the sign-in report, which reads the user id back from LoginManager.
        LoginManager.getInstance().setLoginEntity(loginEntity);
        MobclickAgent.onProfileSignIn(LoginManager.getInstance().getUserId());
        // Trace: previous owner "a", new user "b" means the gesture is blanked and gesture setup
        // opens. Same user with whereFrom "forget_gestrue_pwd" also opens gesture setup. Any other
        // same-user case reopens MainActivity only if it is absent from the stack. Every branch
        // finishes the host activity.
        if (!gestureUser.equals(loginEntity.getUserName())) {
            startActivity(new Intent(getActivity(), SettingGestrueLockActivity.class));
            getActivity().finish();
        } else {
            if ("forget_gestrue_pwd".equals(whereFrom)) {
                startActivity(new Intent(getActivity(), SettingGestrueLockActivity.class));
                getActivity().finish();
            } else {
                // The flag is never reset in this class, so once set it stays true for this
                // fragment.
                for (Activity activity : AppApplication.getActivityStack()) {
                    if (MainActivity.class.getName().equals(activity.getClass().getName())) {
                        //Activity栈里存在MainActivity
                        mainActivityExists = true;
                    }
                }
                if (!mainActivityExists) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    @NonNull
    public PwdLoginContract buildPresenter() {
        return new PwdLoginPresenter();
    }

    /**
     * Filled from the fragment arguments in onViewCreated, so each keeps its initializer when no
     * arguments were given.
     */
    private String whereFrom;
    private boolean needCallback = false;
    private boolean goBackOnLogin = true;
    private Boolean mainActivityExists = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            needCallback = bundle.getBoolean(LoginAndRegisterActivity.EXTRA_NEED_CALLBACK);
            // As in the activity, a bundle without this key yields false rather than the initial
            // true.
            goBackOnLogin = bundle.getBoolean("is_login_activity_go_cback");
            whereFrom = bundle.getString("where_from");
        }
        // Listeners are set by hand because the view binder for this fragment binds fields only.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick(v);
            }
        });
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisibility(isChecked);
            }
        });
        tvLoginForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgetPasswordClick(v);
            }
        });
        ivClearInpute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearUserName(v);
            }
        });
        // The saved name is the last one submitted through onLoginClick, whether or not that login
        // succeeded.
        String localUserName = (String) PrefUtil.get(getContext(), "user_name", "");
        if (!TextUtils.isEmpty(localUserName)) {
            ivClearInpute.setVisibility(View.VISIBLE);
            etLoginUserName.setText(localUserName);
            CharSequence text = etLoginUserName.getText();
            if (text != null) {
                // An EditText's text is Spannable, so placing the selection at the text length
                // puts the cursor after the prefilled name.
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        // The watcher is added after the prefill, so the prefill does not trigger it; that is why
        // the clear icon is made visible above by hand.
        etLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivClearInpute.setVisibility(View.VISIBLE);
                } else {
                    ivClearInpute.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onLoginClick(View v) {
        // Both values are trimmed, so "  bob " is sent as "bob", and a password made only of
        // spaces is sent as an empty string.
        userName = etLoginUserName.getText().toString().trim();
        password = etLoginPwd.getText().toString().trim();

        // The name is persisted before the presenter sees it, so the next prefill shows it even if
        // this login fails.
        PrefUtil.put(getContext(), "user_name", userName);

        ((PwdLoginContract) presenter).login(userName, password);
    }

    private void onForgetPasswordClick(View v) {
        Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void onRegisterClick(View v) {
        Intent intent = new Intent(getActivity(), RegisterFragment.class);
        startActivity(intent);
    }


    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    private void togglePasswordVisibility(boolean checked) {
        if (checked) {
            etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the password after the transformation is swapped.
        EditTextHelper.moveCursorToEnd(etLoginPwd);
    }


    private void clearUserName(View v) {
        // Setting empty text fires onTextChanged with an empty value, which hides the clear icon.
        etLoginUserName.setText("");
    }
}
