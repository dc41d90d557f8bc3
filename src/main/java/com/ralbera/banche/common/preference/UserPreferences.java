/*
 * Keeps the signed-in user's profile, session token, role, push-binding state and assorted app
 * flags as typed key/value entries. It reads and writes each one through the getString/setString,
 * getInt/setInt, getLong/setLong, getBoolean/setBoolean and remove helpers inherited from
 * BasePreferences, under the store name "config". Callers usually reach it through the
 * synchronized getInstance singleton and bulk-load it after login with setUserResponse and
 * setUserInfoResponse, which fan out into the single-field setters. Most string setters drop empty
 * input and leave the earlier value in place, and many of the matching getters turn a stored empty
 * string into null. Three static Boolean flags live only in memory and are never written to the
 * store.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;
import android.text.TextUtils;

import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.model.UserResponse;

/**
 * 用户的偏爱设置
 * 偏爱设置:设置是否显示,底部
 * 等状态,所有需要记录下来的信
 */
public class UserPreferences extends BasePreferences {

    /**
     * Each constant is the key a value is saved under, so renaming one leaves entries already
     * saved under the old string unread.
     */
    public static final String PREFS_KEY_CUR_USER_ID = "userId";
    public static final String PREFS_KEY_CUR_ROLE_NAME = "rolename";
    public static final String PREFS_KEY_CUR_USER_NAME = "username";
    public static final String PREFS_KEY_CUR_USER_NICKNAME = "nickname";
    public static final String PREFS_KEY_CUR_USER_ORDERNUM = "orderNum";
    public static final String PREFS_KEY_CUR_USER_BG = "password";
    public static final String PREFS_KEY_CUR_RATE_PERCENT = "ratePercent";
    public static final String PREFS_KEY_CUR_USER_TOKEN = "token";
    public static final String PREFS_KEY_CUR_USER_BACKGROUND = "bg";           //背景
    public static final String PREFS_KEY_CUR_USER_DEPOSIT = "deposit";        //保证金
    public static final String PREFS_KEY_CUR_USER_SEX = "sex";
    public static final String PREFS_KEY_CUR_USER_AVATAR = "avatar";
    public static final String PREFS_KEY_CUR_USER_QUN = "qun";
    public static final String PREFS_KEY_CUR_USER_WEIXIN = "wx";
    public static final String PREFS_KEY_CUR_USER_CSPHONE = "csPhone";
    public static final String PREFS_KEY_CUR_USER_CITY_NAME = "cityName";       //城市名
    public static final String PREFS_KEY_CUR_USER_CITY_ID = "cityId";           //城市id
    public static final String PREFS_KEY_CUR_USER_IS_OPEN_CONTACT = "isOpenContact";    //是否展示csphone
    public static final String PREFS_KEY_CUR_USER_PASSWORD = "password";
    public static final String PREFS_KEY_CUR_USER_PHONE = "phone";
    public static final String PREFS_KEY_CUR_USER_EMAIL = "email";
    public static final String PREFS_KEY_CUR_USER_DATE = "date";
    public static final String PREFS_KEY_CUR_USER_HAS_PASSWORD = "hasPassword"; //是否有密码
    public static final String PREFS_KEY_IS_FIRST_ENTER_APP_FLAG = "key_is_first_enter_app_flag";       //是否第一次进入应用
    private static final String PREFS_KEY_PREFIX = "key_";
    public static final String PREFS_KEY_IM_TOKEN = "im_token";
    public static final String PUSH_BAIDU_USER_ID = "push_baidu_user_id";
    public static final String PUSH_BAIDU_BIND = "push_baidu_bind";
    public static final String PUSH_KET_CHANNEL_ID = "channelId";
    public static final String PUSH_IS_NOTIFYSERVER_FLAG = "push_is_notify_flag";
    public static final String INVOICERATE = "invoiceRate";           //发票抽成比例
    public static final String PREFS_KEY_IM_LOGIN = "im_login";
    public static final String IS_BUILTIN = "is_not_builtIn";
    public static final String TRUENAMEENCRYPTION = "trueNameEncryption";
    public static final String IDCARDNOENCRYPTION = "idCardNoEncryption";
    private static final String HOME_AD_SYN_TIME = "home_ad_syn_time";
    private static final String FIRST_LOGIN = "first_login";
    private static final String HOME_DEPOSIT = "home_deposit";
    private static final String AGREE = "agree";                   //是否同意条款
    private static final String SERVICE_NUM = "service_num";
    private static final String SHOWPERMISSION = "show_permission";
    private static final String HAS_PAY_PASSWORD = "has_pay_password";
    private static final String TRUE_NAME = "true_name";
    private static final String AUDIT_RESULT = "audit_result";
    public static final String LAST_SYN_TIME = "lastsyntime";
    //车加号
    public static final String CHE_JIA_HAO_IMAGE_PUTH = "che_jia_hao_image_puth";
    public static final String USER_IS_COMPANY = "user_is_company";
    public static final String USER_IS_MANAGER = "user_is_manager";
    private static final String SYSTEM_ORDER = "system_order";
    /**
     * Shared instance handed out by getInstance; the public constructor can still build separate
     * instances.
     */
    private static UserPreferences mInstance;
    /**
     * This flag and the next two are plain static fields, not preference entries: each new process
     * starts them at false, and every instance sees the same values.
     */
    private static Boolean IS_SUCCESS = false;
    private static Boolean ISRELEASEDESIRE = false;
    private static Boolean ISREALNAMEAUTHENTICATION = false;
    /**
     * Store name handed back from getPreferenceName.
     */
    private String PREF_NAME_USER = "config";

    /**
     * Only records the context in the inherited mContext field; getInstance is the usual way in.
     */
    public UserPreferences(Context mContext) {
        this.mContext = mContext;
    }


    public static Boolean getIsSuccess() {
        return IS_SUCCESS;
    }

    public static void setIsSuccess(Boolean isSuccess) {
        IS_SUCCESS = isSuccess;
    }


    public static Boolean getIsReleaseDesire() {
        return ISRELEASEDESIRE;
    }


    public static void setIsReleaseDesire(Boolean isReleaseDesire) {
        ISRELEASEDESIRE = isReleaseDesire;
    }


    public static Boolean getIsRealNameAuthentication() {
        return ISREALNAMEAUTHENTICATION;
    }


    public static void setIsRealNameAuthentication(Boolean isRealNameAuthentication) {
        ISREALNAMEAUTHENTICATION = isRealNameAuthentication;
    }

    /**
     * Uses the one-argument getLong, so the value returned before any save comes from
     * BasePreferences, not from this class.
     */
    public long getHomeAdSynTime() {
        return getLong(HOME_AD_SYN_TIME);
    }

    public void setHomeAdSynTime(long time) {
        setLong(HOME_AD_SYN_TIME, time);
    }

    public boolean getHomeDeposit() {
        return getBoolean(HOME_DEPOSIT, false);
    }

    public void setHomeDeposit(boolean isFirst) {
        setBoolean(HOME_DEPOSIT, isFirst);
    }

    public void setServiceNum(String num) {
        setString(SERVICE_NUM, num);
    }

    public String getServiceNum() {
        return getString(SERVICE_NUM);
    }


    public void setSystemOrder(Boolean Order) {
        setBoolean(SYSTEM_ORDER, Order);
    }

    public Boolean getSystemOrder() {
        return getBoolean(SYSTEM_ORDER, false);
    }


    public void setUserDeposit(String Deposit) {
        setString(PREFS_KEY_CUR_USER_DEPOSIT, Deposit);
    }

    /**
     * Falls back to the string "0" rather than null when no deposit has been saved yet.
     */
    public String getUserDeposit() {
        return getString(PREFS_KEY_CUR_USER_DEPOSIT, "0");
    }


    public void setSynTime(long time) {
        setLong(LAST_SYN_TIME, time);
    }

    public long getSynTime() {
        return getLong(LAST_SYN_TIME);
    }

    /**
     * A null response is ignored entirely. Otherwise name, token and role go through setters that
     * skip empty strings, so an empty token in the response keeps the previously saved token. The
     * id and the three booleans always overwrite.
     */
    public void setUserResponse(UserResponse UserResponse) {
        if (UserResponse != null) {
            setUserName(UserResponse.getUsername());
            setToken(UserResponse.getToken());
            setRoleName(UserResponse.getRoleName());
            setUserId(UserResponse.getId());
            setBuiltIn(UserResponse.isBuiltIn());
            setUserIsManager(UserResponse.isManaged());
            setUserIsCompany(UserResponse.isGongSiHao());
        }
    }

    /**
     * Private, and within this class called only from setUserResponse.
     */
    private void setUserIsCompany(boolean isCompany) {
        setBoolean(USER_IS_COMPANY, isCompany);
    }

    public boolean isUserIsCompany() {
        return getBoolean(USER_IS_COMPANY, false);
    }

    /**
     * There is no null check, so a null argument throws NullPointerException at the first getter.
     * Order count and rate always overwrite, the avatar is skipped when empty, and the nickname is
     * stored as given.
     */
    public void setUserInfoResponse(UserInfoResponse UserInfoResponse) {
        setOrderNum(UserInfoResponse.getOrderNum());
        setRatePercent(UserInfoResponse.getRatePercent());
        setUserAvatar(UserInfoResponse.getPhoto());
        setNickName(UserInfoResponse.getNickname());
    }

    /**
     * Same four-field copy as setUserInfoResponse, taken from a UserInfoResourceResponse, with the
     * same null and empty-value behaviour.
     */
    public void setUserInfoResponse1(UserInfoResourceResponse UserInfoResourceResponse) {
        setOrderNum(UserInfoResourceResponse.getOrderNum());
        setRatePercent(UserInfoResourceResponse.getRatePercent());
        setUserAvatar(UserInfoResourceResponse.getPhoto());
        setNickName(UserInfoResourceResponse.getNickname());
    }


    public void setUserIsManager(boolean isManager) {
        setBoolean(USER_IS_MANAGER, isManager);
    }

    public boolean isUserIsManager() {
        return getBoolean(USER_IS_MANAGER, false);
    }


    public void setBuiltIn(boolean builtIn) {
        setBoolean(IS_BUILTIN, builtIn);
    }

    public boolean isBuiltIn() {
        return getBoolean(IS_BUILTIN, false);
    }

    public void setBaduUserId(String UserId) {
        setString(PUSH_BAIDU_USER_ID, UserId);
    }

    public String getBaiduUserId() {
        return getString(PUSH_BAIDU_USER_ID, "");
    }

    public void setPushNotifyServer(boolean isFlag) {
        setBoolean(PUSH_IS_NOTIFYSERVER_FLAG, isFlag);
    }

    public boolean isPushNotifyServer() {
        return getBoolean(PUSH_IS_NOTIFYSERVER_FLAG, false);
    }

    public void setBaiDuBind(boolean isBin) {
        setBoolean(PUSH_BAIDU_BIND, isBin);
    }

    /**
     * Defaults to true, unlike the other push flags, so it reads as bound until false is
     * explicitly stored.
     */
    public boolean isBaiduBind() {
        return getBoolean(PUSH_BAIDU_BIND, true);
    }

    public void setChannelId(String ChannelId) {
        setString(PUSH_KET_CHANNEL_ID, ChannelId);
    }

    public String getChannelId() {
        return getString(PUSH_KET_CHANNEL_ID, "");
    }

    public void setNickName(String Nickname) {
        setString(PREFS_KEY_CUR_USER_NICKNAME, Nickname);
    }

    public String getNickName() {
        return getString(PREFS_KEY_CUR_USER_NICKNAME, "");
    }

    public void setOrderNum(int OrderNum) {
        setInt(PREFS_KEY_CUR_USER_ORDERNUM, OrderNum);
    }

    public int getOrderNum() {
        return getInt(PREFS_KEY_CUR_USER_ORDERNUM, 0);
    }

    public void setRatePercent(int RatePercent) {
        setInt(PREFS_KEY_CUR_RATE_PERCENT, RatePercent);
    }

    public int getRatePercent() {
        return getInt(PREFS_KEY_CUR_RATE_PERCENT, 0);
    }

    /**
     * Empty or null input returns without writing, so this method cannot clear a saved value. The
     * profile string setters below use the same guard.
     */
    public void setUserSex(String UserSex) {
        if (TextUtils.isEmpty(UserSex))
            return;
        setString(PREFS_KEY_CUR_USER_SEX, UserSex);
    }

    /**
     * Reads with a null default and also maps a stored empty string to null, so callers need only
     * a null check. For example, a stored "" comes back as null. The getters below that follow
     * this shape behave the same way.
     */
    public String getUserSex() {
        String uSex = getString(PREFS_KEY_CUR_USER_SEX, null);
        if (TextUtils.isEmpty(uSex)) {
            return null;
        } else {
            return uSex;
        }
    }

    public void setRoleName(String PName) {
        if (TextUtils.isEmpty(PName))
            return;
        setString(PREFS_KEY_CUR_ROLE_NAME, PName);
    }

    public String getRoleName() {
        String uRName = getString(PREFS_KEY_CUR_ROLE_NAME, null);
        if (TextUtils.isEmpty(uRName)) {
            return null;
        } else {
            return uRName;
        }
    }

    /**
     * Exact, case-sensitive match on the saved role. With no role saved, getRoleName returns null
     * and the result is false. The role is looked up twice.
     */
    public boolean roleIsCustomer() {
        return getRoleName() != null && getRoleName().equals("ROLE_CUSTOMER");
    }

    /**
     * Same comparison as roleIsCustomer, against "ROLE_DRIVER".
     */
    public boolean roleIsDriver() {
        return getRoleName() != null && getRoleName().equals("ROLE_DRIVER");
    }

    /**
     * Same comparison as roleIsCustomer, against "ROLE_MANAGER".
     */
    public boolean roleIsManager() {
        return getRoleName() != null && getRoleName().equals("ROLE_MANAGER");
    }

    public void setUserId(long userId) {
        setLong(PREFS_KEY_CUR_USER_ID, userId);
    }

    /**
     * Returns 0 when no id has been stored.
     */
    public long getUserId() {
        return getLong(PREFS_KEY_CUR_USER_ID, 0);
    }

    public void setUserQunNum(String uQunNum) {
        if (TextUtils.isEmpty(uQunNum))
            return;
        setString(PREFS_KEY_CUR_USER_QUN, uQunNum);
    }

    public String getUserQunNum() {
        String uQunNum = getString(PREFS_KEY_CUR_USER_QUN, null);
        if (TextUtils.isEmpty(uQunNum)) {
            return null;
        } else {
            return uQunNum;
        }
    }

    public void setWeixinNum(String uWx) {
        if (TextUtils.isEmpty(uWx))
            return;
        setString(PREFS_KEY_CUR_USER_WEIXIN, uWx);
    }

    public String getWeixinNum() {
        String uWx = getString(PREFS_KEY_CUR_USER_WEIXIN, null);
        if (TextUtils.isEmpty(uWx)) {
            return null;
        } else {
            return uWx;
        }
    }

    public void setCityName(String cityName) {
        if (TextUtils.isEmpty(cityName))
            return;
        setString(PREFS_KEY_CUR_USER_CITY_NAME, cityName);
    }


    public String getCityName() {
        String uCityName = getString(PREFS_KEY_CUR_USER_CITY_NAME, null);
        if (TextUtils.isEmpty(uCityName)) {
            return null;
        } else {
            return uCityName;
        }
    }

    /**
     * Zero is ignored, and it also matches getCityId's default. A city id of 0 is therefore never
     * saved, and the last non-zero id remains.
     */
    public void setCityId(int cityId) {
        if (cityId == 0)
            return;
        setInt(PREFS_KEY_CUR_USER_CITY_ID, cityId);
    }

    public int getCityId() {
        return getInt(PREFS_KEY_CUR_USER_CITY_ID, 0);

    }


    /**
     * The flag is kept as a string rather than a boolean, and empty input is dropped like the
     * other guarded setters.
     */
    public void setHasPassword(String HasPassword) {
        if (TextUtils.isEmpty(HasPassword))
            return;
        setString(PREFS_KEY_CUR_USER_HAS_PASSWORD, HasPassword);
    }


    public String getHasPassword() {
        String HasPassword = getString(PREFS_KEY_CUR_USER_HAS_PASSWORD, null);
        if (TextUtils.isEmpty(HasPassword)) {
            return null;
        } else {
            return HasPassword;
        }
    }


    /**
     * Stored as an int with no guard, so 0 can be written. getOpenContact also falls back to 0
     * when nothing is stored.
     */
    public void setIsOpenContact(int IsOpenContact) {
        setInt(PREFS_KEY_CUR_USER_IS_OPEN_CONTACT, IsOpenContact);
    }

    public int getOpenContact() {
        return getInt(PREFS_KEY_CUR_USER_IS_OPEN_CONTACT, 0);
    }

    public void setUserPhone(String uphone) {
        if (TextUtils.isEmpty(uphone))
            return;
        setString(PREFS_KEY_CUR_USER_PHONE, uphone);
    }

    public String getUserPhone() {
        String uphone = getString(PREFS_KEY_CUR_USER_PHONE, null);
        if (TextUtils.isEmpty(uphone)) {
            return null;
        } else {
            return uphone;
        }
    }

    public void setUserBackground(String ubackground) {
        if (TextUtils.isEmpty(ubackground))
            return;
        setString(PREFS_KEY_CUR_USER_BACKGROUND, ubackground);
    }

    public String getUserBackground() {
        String ubackground = getString(PREFS_KEY_CUR_USER_BACKGROUND, null);
        if (TextUtils.isEmpty(ubackground)) {
            return null;
        } else {
            return ubackground;
        }
    }


    public void setEmail(String UserEmail) {
        if (TextUtils.isEmpty(UserEmail))
            return;
        setString(PREFS_KEY_CUR_USER_EMAIL, UserEmail);
    }


    public String getEmail() {
        String UserEmail = getString(PREFS_KEY_CUR_USER_EMAIL, null);
        if (TextUtils.isEmpty(UserEmail)) {
            return null;
        } else {
            return UserEmail;
        }
    }

    public void setBirthday(String UserDate) {
        if (TextUtils.isEmpty(UserDate))
            return;
        setString(PREFS_KEY_CUR_USER_DATE, UserDate);
    }


    public String getBirthday() {
        String UserDate = getString(PREFS_KEY_CUR_USER_DATE, null);
        if (TextUtils.isEmpty(UserDate)) {
            return null;
        } else {
            return UserDate;
        }
    }

    public void setPassword(String UserPassword) {
        if (TextUtils.isEmpty(UserPassword))
            return;
        setString(PREFS_KEY_CUR_USER_PASSWORD, UserPassword);

    }

    public String getPassword() {
        String UserPassword = getString(PREFS_KEY_CUR_USER_PASSWORD, null);
        if (TextUtils.isEmpty(UserPassword)) {
            return null;
        } else {
            return UserPassword;
        }
    }


    /**
     * Answers the base class's getPreferenceName hook with "config"; VoicePreference answers
     * "Voice".
     */
    @Override
    protected String getPreferenceName() {
        return PREF_NAME_USER;
    }


    /**
     * Lazily builds the instance on the first call. Being synchronized keeps two threads from both
     * seeing null and creating two. Later calls return the first instance and ignore their context
     * argument.
     */
    public static synchronized UserPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserPreferences(context);
        }

        return mInstance;
    }

    /**
     * Defaults to true, so a run with nothing stored counts as the first entry until false is
     * saved.
     */
    public boolean isFirstEnterAppVer() {
        return getBoolean(PREFS_KEY_IS_FIRST_ENTER_APP_FLAG, true);
    }

    public void setFirstEnterAppVer(final boolean FirstEnterAppVer) {
        setBoolean(PREFS_KEY_IS_FIRST_ENTER_APP_FLAG, FirstEnterAppVer);
    }

    /**
     * Empty tokens are ignored, so ending a session takes deleteToken, not setToken("").
     */
    public void setToken(String Token) {
        if (TextUtils.isEmpty(Token))
            return;
        setString(PREFS_KEY_CUR_USER_TOKEN, Token);
    }

    /**
     * Has no empty-to-null mapping and no explicit default; the result when unset is whatever the
     * one-argument getString returns.
     */
    public String getToken() {
        return getString(PREFS_KEY_CUR_USER_TOKEN);
    }

    /**
     * Returns the base remove result for the token key only.
     */
    public boolean deleteToken() {
        return remove(PREFS_KEY_CUR_USER_TOKEN);
    }

    /**
     * Removals are per key: name, avatar, order count and rate each need their own call, and none
     * of these delete methods touches role, id or the user flags.
     */
    public boolean deleteUserName() {
        return remove(PREFS_KEY_CUR_USER_NAME);
    }

    public boolean deleteUserAvatar() {
        return remove(PREFS_KEY_CUR_USER_AVATAR);
    }

    public boolean deleteUserOrderNum() {
        return remove(PREFS_KEY_CUR_USER_ORDERNUM);
    }

    public boolean deleteUserRatePercent() {
        return remove(PREFS_KEY_CUR_RATE_PERCENT);
    }


    public void setUserName(String UserName) {
        if (TextUtils.isEmpty(UserName))
            return;
        setString(PREFS_KEY_CUR_USER_NAME, UserName);
    }

    public String getUserName() {
        String uName = getString(PREFS_KEY_CUR_USER_NAME, null);
        if (TextUtils.isEmpty(uName)) {
            return null;
        } else {
            return uName;
        }
    }

    public void setUserAvatar(String UserAvatar) {
        if (TextUtils.isEmpty(UserAvatar))
            return;
        setString(PREFS_KEY_CUR_USER_AVATAR, UserAvatar);
    }

    public String getUserAvatar() {
        String uAvatar = getString(PREFS_KEY_CUR_USER_AVATAR, null);
        if (TextUtils.isEmpty(uAvatar)) {
            return null;
        } else {
            return uAvatar;
        }
    }


    public void setCheJiaHaoImage(String path) {
        if (TextUtils.isEmpty(path))
            return;
        setString(CHE_JIA_HAO_IMAGE_PUTH, path);

    }

    public String getCheJiaHaoImage() {
        String uCheJiaHaoUrl = getString(CHE_JIA_HAO_IMAGE_PUTH, null);
        if (TextUtils.isEmpty(uCheJiaHaoUrl)) {
            return null;
        } else {
            return uCheJiaHaoUrl;
        }
    }


    /**
     * Empty tokens are skipped like the session token.
     */
    public void setIMToken(String token) {
        if (TextUtils.isEmpty(token))
            return;

        setString(PREFS_KEY_IM_TOKEN, token);
    }

    /**
     * Null when unset, but unlike the profile getters, a stored empty string is returned
     * unchanged.
     */
    public String getIMToken() {
        return getString(PREFS_KEY_IM_TOKEN, null);
    }


    public void setLoginIM(boolean isLogin) {
        setBoolean(PREFS_KEY_IM_LOGIN, isLogin);
    }

    public boolean getLoginIM() {
        return getBoolean(PREFS_KEY_IM_LOGIN, false);
    }

    /**
     * Has no empty guard, unlike the profile fields; getInvoiceRate returns "0" when nothing is
     * stored.
     */
    public void setInvoiceRate(String rate) {
        setString(INVOICERATE, rate);
    }

    public String getInvoiceRate() {
        return getString(INVOICERATE, "0");
    }


    public void setFirstLogin(boolean isFirst) {
        setBoolean(FIRST_LOGIN, isFirst);
    }

    public boolean getFirstLogin() {
        return getBoolean(FIRST_LOGIN, false);
    }

    public void setShowPermission(boolean show) {
        setBoolean(SHOWPERMISSION, show);
    }

    public boolean getShowPermission() {
        return getBoolean(SHOWPERMISSION, false);
    }

    public void setAgree(boolean Agree) {
        setBoolean(AGREE, Agree);
    }

    public boolean getAgree() {
        return getBoolean(AGREE, false);
    }


    /**
     * The value is saved as given with no empty check; getAuditResult falls back to "".
     */
    public void setAuditResult(String Agree) {
        setString(AUDIT_RESULT, Agree);
    }

    public String getAuditResult() {
        return getString(AUDIT_RESULT, "");
    }


    /**
     * Saved as given with no empty check; getTrueName falls back to "".
     */
    public void setTrueName(String name) {
        setString(TRUE_NAME, name);
    }

    public String getTrueName() {
        return getString(TRUE_NAME, "");
    }

    public void setHasPayPassword(boolean HasPayPassword) {
        setBoolean(HAS_PAY_PASSWORD, HasPayPassword);
    }

    /**
     * Uses the one-argument getBoolean, so the unset result comes from BasePreferences rather than
     * an explicit false as elsewhere here.
     */
    public boolean getHasPayPassword() {
        return getBoolean(HAS_PAY_PASSWORD);
    }

    public void setIdCardNoEncryption(String IdCardNoEncryption) {
        setString(IDCARDNOENCRYPTION, IdCardNoEncryption);
    }

    /**
     * This getter and getTrueNameEncryption use the one-argument getString, so their unset result
     * comes from BasePreferences.
     */
    public String getIdCardNoEncryption() {
        return getString(IDCARDNOENCRYPTION);
    }

    public void setTrueNameEncryption(String TrueNameEncryption) {
        setString(TRUENAMEENCRYPTION, TrueNameEncryption);
    }

    public String getTrueNameEncryption() {
        return getString(TRUENAMEENCRYPTION);
    }


}
