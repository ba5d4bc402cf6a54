/*
 * Wires the application into Dagger and answers login questions from shared preferences. setToken
 * writes the token, member id and team id in one edit, and the getters read them back with empty
 * or zero defaults, so before any login isLogin is false and both ids are 0. The static instance
 * lets code outside injection reach these methods.
 */
package com.cyvoria.rider.base;

import android.content.SharedPreferences;
import android.os.Build;

import com.amap.api.location.AMapLocationClient;
import com.cyvoria.rider.config.C;
import com.cyvoria.rider.di.DaggerAppComponent;
import com.cyvoria.takeout.shop.api.SignServiceImpl;
import com.my.carey.cm.base.BaseApp;
import com.my.carey.model.TokenModel;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: builds the Dagger graph and keeps the login (token, member id, team id) in the
 * C.SP_ keys of the one preferences file.
 */
public class App extends BaseApp {
    public static App instance;

    @Inject
    SharedPreferences sp;

    @Inject
    public SignServiceImpl signService;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // instance is set before super.onCreate so that anything running during setup can already
        // call getInstance. sp is usable only after super.onCreate, because DaggerApplication
        // injects the fields there.
        instance = this;
        super.onCreate();
        // The location SDK may be used only after the privacy agreement was accepted.
        if (!sp.getBoolean(C.SP_IS_FIRST_START, true)) {
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }

    public String getToken() {
        return sp.getString(C.SP_TOKEN, "");
    }

    public void setToken(TokenModel token) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a
        // getToken that follows already sees the new token.
        sp.edit()
                .putString(C.SP_TOKEN, token.getToken())
                .putLong(C.SP_MEMBER_ID, token.getMemberId())
                .putLong(C.SP_TEAM_ID, token.getTeamId())
                .apply();
    }

    public boolean isLogin() {
        // An empty stored token, which is also the default, counts as logged out.
        return !getToken().isEmpty();
    }

    public long getMemberId() {
        return sp.getLong(C.SP_MEMBER_ID, 0L);
    }

    public long getTeamId() {
        return sp.getLong(C.SP_TEAM_ID, 0L);
    }

    public void updateTeamId(long teamId) {
        // Changes only the team id; the token and member id stay as they are.
        sp.edit().putLong(C.SP_TEAM_ID, teamId).apply();
    }

    public String getRegisterId() {
        return sp.getString(C.SP_REGISTER_ID, "");
    }

    public String getMobileType() {
        return Build.MANUFACTURER;
    }
}
