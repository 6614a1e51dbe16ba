package com.drarilix.finance;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.util.DesCipher;
import com.drarilix.stubserver.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh app under Robolectric, the permissions granted as a user would, the stand-in server up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected AppHost host;

    @Before
    public void setUpHost() {
        host = new AppHost();
        Store.reset();
        // A new app process starts logged out: the session singleton outlives Robolectric's app reset.
        LoginManager.getInstance().clear();
        AppApplication.getActivityStack().clear();
        while (com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /**
     * Registers a user on the server through the app's own API (captcha, sms code, the DES form the
     * app sends), logs in and keeps the session in the app's login session, as a login would.
     */
    protected LoginEntity signIn(String phone, String password) throws Exception {
        UserApi api = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build().create(UserApi.class);
        api.imgCode(phone).execute();
        api.sendRegisterCode(phone, Store.captchaFor(phone), 1).execute();
        JSONObject form = new JSONObject();
        form.put("cellphone", phone);
        form.put("password", password);
        form.put("code", Store.lastSmsCode(phone));
        form.put("referrer", "");
        form.put("generalizeSource", 0);
        form.put("sourceType", 0);
        api.register(DesCipher.encrypt(form.toString())).execute();
        HttpResponse<LoginEntity> login = api.login(phone, DesCipher.encrypt(password)).execute().body();
        if (login == null || login.getStatus() != 0) {
            throw new AssertionError("login refused: " + login);
        }
        LoginManager.getInstance().saveLoginEntity(login.getResult());
        return login.getResult();
    }

    /** Taps a view as a user would: later than the fast-click guard's interval after the last tap. */
    protected void tap(View view) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        host.idle(0);
    }

    protected void tap(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }
}
