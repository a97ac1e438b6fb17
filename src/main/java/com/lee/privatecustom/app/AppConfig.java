/*
 * Keeps login credentials, the login and auto-login flags, the user's profile fields and a
 * first-launch flag in one private SharedPreferences file named by Constant.APP_NAME. Each setter
 * writes through one shared Editor and calls commit right away. Each getter reads straight from
 * the preferences, with a default for missing keys. getInstance hands out a single lazily created
 * instance built from the first context it receives.
 */
package com.lee.privatecustom.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.lee.privatecustom.bean.UserBean;

public class AppConfig {

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppConfig getInstance(Context c) {
        if (appConfig == null) {
            appConfig = new AppConfig(c);
        }
        return appConfig;
    }

    private static AppConfig appConfig;

    private SharedPreferences sp;
    /**
     * One Editor is reused by every setter, and each write is followed by its own commit.
     */
    private SharedPreferences.Editor editor;

    public AppConfig(Context c) {
        sp = c.getSharedPreferences(Constant.APP_NAME,
                Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.commit();
    }

    /**
     * 保存账户、密码、是否自动登录
     */
    public void save(String account, String password, boolean isAutoLogin,
                     boolean isLogin) {
        // Account and password are committed first; the two flags then commit separately, so one
        // call makes three commits.
        editor.putString("account", account);
        editor.putString("password", password);
        editor.commit();
        setAutoLogin(isAutoLogin);
        setLogin(isLogin);
    }

    public void saveUser(String userName, String sex, String usersId,
                         String school, String birthday, String imgURL) {
        editor.putString("userName", userName);
        editor.putString("sex", sex);
        editor.putString("usersId", usersId);
        editor.putString("school", school);
        editor.putString("birthday", birthday);
        editor.putString("imgURL", imgURL);
        editor.commit();
    }

    /**
     * Reads five of the keys that saveUser writes; imgURL comes separately through getImgUrl.
     * Missing keys come back here as empty strings, whereas getUserId returns null for the same
     * missing usersId.
     */
    public UserBean getUserBean() {
        UserBean userBean = new UserBean();
        userBean.setUserName(sp.getString("userName", ""));
        userBean.setSex(sp.getString("sex", ""));
        userBean.setUsersId(sp.getString("usersId", ""));
        userBean.setSchool(sp.getString("school", ""));
        userBean.setBirthday(sp.getString("birthday", ""));
        return userBean;
    }

    /**
     * 是否登录
     */
    public void setLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public boolean isLogin() {
        return sp.getBoolean("isLogin", false);
    }

    /**
     * 是否自动登录
     */
    public void setAutoLogin(boolean isAutoLogin) {
        editor.putBoolean("isAutoLogin", isAutoLogin);
        editor.commit();
    }

    public boolean isAutoLogin() {
        return sp.getBoolean("isAutoLogin", false);
    }

    /**
     * Description 获取账号
     */
    public String getAccount() {
        // Returns null when no account has been saved yet.
        return sp.getString("account", null);
    }

    public String getImgUrl() {
        return sp.getString("imgURL", null);
    }

    public String getUserId() {
        return sp.getString("usersId", null);
    }

    /**
     * Description 获取密码
     */
    public String getPassword() {
        return sp.getString("password", null);
    }

    /**
     * 修改密码
     */
    public void changePassword(String password) {
        editor.putString("password", password);
        editor.commit();
    }

    //是否是第一次打开该软件
    public boolean isFirst() {
        // Defaults to true, so a fresh install counts as a first launch until setFirst stores
        // false.
        return sp.getBoolean("isfirst", true);
    }

    //将第一次打开设置为false，说明已经打开过了
    public void setFirst() {
        editor.putBoolean("isfirst", false);
        editor.commit();
    }
}
