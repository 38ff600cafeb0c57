/*
 * Application subclass that builds process-wide state once in onCreate and hands it out through
 * static getters. Setup runs in a fixed order: the instance and context fields, logging and the
 * crash handler, preferences, the HTTP client, the auth library, broker endpoint values restored
 * from preferences, the Realm database, user settings (date format, language code, rise and fall
 * colors), WBConst, and finally the foreground/background lifecycle callbacks. Several fields are
 * static, so a value set through a setter is seen app-wide. setBrokerOAPI saves to the same
 * preference keys that initBrokerOAPI reads, so the broker choice survives a restart.
 */
package com.solmevik.asiaLink;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.syridor.authlib.AuthLibAPI;
import com.facebook.stetho.Stetho;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;
import com.solmevik.asiaLink.business.db.Migration;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.wb.bean.BrokerOAPI;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.utils.AppLanguageUtils;
import com.solmevik.asiaLink.common.api.AppHttpClient;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.log.CrashHandler;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.socket.client.Socket;

import java.util.Locale;

/**
 * 全局Application
 */
public class AppContext extends MultiDexApplication {

    /** 单例 */
    private static AppContext instance;
    /**
     * Set in onCreate from getApplicationContext and its Resources; context() and resources()
     * return null if called before that.
     */
    static Context _context ;
    static Resources _resource;
    /** authLib digest等关键类 */
    private static AuthLibAPI authLib;
    public static int startedActivityCount = 0;
    private static boolean isBackground;
    /**
     * Static, although setBrokerOAPI writes it through this, so one value is shared by every
     * caller of getBrokerOAPI.
     */
    private static BrokerOAPI brokerOAPI;
    /** 当前语言代码 */
    private static String mLanCode;
    /** 涨跌颜色设置 默认绿涨*/
    private int riseColor,fallColor;
    private static Socket mSocket;
    /** 时间格式 */
    private String timeFormat = "yyyy-MM-dd";
    //前后台切换回调
    private static SwitchBackgroundCallbacks backgroundCallbacks;
    private RealmHelper mRealmHelper;
    private LoginACBean loginACBean;
    private boolean login ;//登录标记值


    public static Socket getSocket(){
        return mSocket;
    }
    private String vendorMode;

    private String clientClass;

    private String loginUid;

    private String accountId;
    /** 切换平台接口地址 */
    private String OAPI;
    //平台主页地址
    private String webAPI;
    public String getOAPI() {
        return OAPI;
    }

    public void setOAPI(String OAPI) {
        this.OAPI = OAPI;
    }

    public void setLoginAccount(LoginACBean loginACBean) {
        this.loginACBean = loginACBean;
    }

    public LoginACBean getLoginAccount(){
        return loginACBean;
    }
    public String getWebAPI() {
        return webAPI;
    }

    public void setWebAPI(String webAPI) {
        this.webAPI = webAPI;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, the earliest hook, so classes from secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls because initAuthlib passes instance and initRealm calls
        // context(); reversing this order would pass null.
        instance = this;
        _context = getApplicationContext();
        _resource = _context.getResources();
        // Order matters: init() starts PreferenceUtil, which initBrokerOAPI reads. initRealm
        // creates mRealmHelper, which initSettingMess writes through, so initSettingMess must run
        // after both.
        initLog();
        init();
        initRealm();
        initSettingMess();
        WBConst.init();
        backgroundCallbacks = new SwitchBackgroundCallbacks(this);
        /** 注册前后台切换回调*/
        registerActivityLifecycleCallbacks(backgroundCallbacks);
    }

    public static AppContext getInstance() {
        return instance;
    }
    public AuthLibAPI getAuthLib(){return  authLib;};

    public static synchronized AppContext context() {
        return (AppContext) _context;
    }

    public static Resources resources() {
        return _resource;
    }

    private void initLog() {
        TLog.setIsDebug(false);
        CrashHandler.getInstance().init(this);
    }

    private void init() {
        PreferenceUtil.init(this);
        AppHttpClient.setHttpClient();
        initAuthlib();
        initBrokerOAPI();
    }
    private void initBrokerOAPI(){
        brokerOAPI = new BrokerOAPI();
        // Each value falls back to an empty string when nothing was saved, as on first launch; the
        // keys must match the ones setBrokerOAPI commits.
        brokerOAPI.setPath(PreferenceUtil.getString("BrokerOAPI_Path",""));
        brokerOAPI.setBroker(PreferenceUtil.getString("BrokerOAPI_Broker",""));
        brokerOAPI.setOapi(PreferenceUtil.getString("BrokerOAPI_OAPI",""));
        brokerOAPI.setMode(PreferenceUtil.getString("BrokerOAPI_Mode",""));
        brokerOAPI.setLocation(PreferenceUtil.getString("BrokerOAPI_Location",""));
    }
    /**
     * 初始化Authlib等
     */
    private void initAuthlib() {
        // Uses the static instance, which onCreate sets before init() runs.
        authLib  = AuthLibAPI.CreateAPI(instance);
    }

    /**
     * 初始化设置信息
     */
    public void initSettingMess(){
        String[] dateFormats = getResources().getStringArray(R.array.set_date_arrays);
        String[] langCodes = getResources().getStringArray(R.array.set_lang_code_arrays);
        SettingBean settingBean;
        // A null or empty init_lan property picks the first-launch branch, which builds settings
        // from defaults and the system locale; any other value loads the saved SettingBean from
        // Realm.
        String initLan = PropertiesUtil.get("init_lan");
        if(initLan == null || "".equals(initLan)){
            settingBean = new SettingBean();
            settingBean.setTimeFormat(AppConfig.DEFAULT_DATE);
            settingBean.setColor(AppConfig.DEFAULT_COLOR);
            //语言为系统语言，如果包含则跟随系统语言，不包含中文则默认为英文
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // Tested on the locale's language code: zh_CN gives langCode 0, zh_TW or zh_HK gives
            // 1, and anything else, such as en_US, gives DEFAULT_LANG, which is 2.
            if (language.endsWith("zh")){
                String country = locale.getCountry();
                if (country.equals("CN")){
                    //返回语言使用简体网页
                    settingBean.setLangCode(0);
                }else {
                    //使用繁体网页
                    settingBean.setLangCode(1);
                }
            }else {
                //使用英文网页
                settingBean.setLangCode(AppConfig.DEFAULT_LANG);
            }
            AgentWebManager.setNeedChangeLan(true);
        }else{
            settingBean = new RealmHelper(this).getSettingData();
            AgentWebManager.setNeedChangeLan(false);
        }

        // The saved numbers are indexes into resource arrays, so they must stay below the lengths
        // of set_date_arrays and set_lang_code_arrays, or this throws
        // ArrayIndexOutOfBoundsException. With first-launch defaults, time format 0 takes the
        // first date pattern.
        timeFormat=dateFormats[settingBean.getTimeFormat()];
        mLanCode = langCodes[settingBean.getLangCode()];
        // Color setting 0 (DEFAULT_COLOR) means green for rise and red for fall; any other value
        // swaps the two.
        if (settingBean.getColor() == AppConfig.DEFAULT_COLOR) {
            setRiseColor(R.color.vaule_green);
            setFallColor(R.color.vaule_red);
        } else {
            setRiseColor(R.color.vaule_red);
            setFallColor(R.color.vaule_green);
        }
        // Passes the bean back through the helper created in initRealm, so the first-launch
        // defaults reach Realm; if initRealm has not run, mRealmHelper is null and this throws a
        // NullPointerException.
        mRealmHelper.updateSettingData(settingBean);
        //多语言切换
        AppLanguageUtils.changeAppLanguage(this,getLangCode());
    }


    /**
     * 初始化Realm 数据库
     */
    private void initRealm() {
        Realm.init(this);
        // The inspector and dump tool open the database to any reader, so only debuggable builds
        // start them.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(RealmInspectorModulesProvider.builder(this).build())
                            .build());
        }
        // Every Realm opened with the default configuration uses the file wb.realm at
        // REALM_DB_VERSION. When a stored file has an older version, Realm runs Migration to bring
        // it up to date.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("wb.realm")
                .schemaVersion(AppConfig.REALM_DB_VERSION)
                .migration(new Migration())
                .build());
        mRealmHelper = new RealmHelper(context());
    }

    /**
     * 判断是不是第一次启动该APP
     *
     * @return boolean
     */
    public static boolean isFristStart() {
        // Returns true until setFristStart(false) commits the key, because true is the default for
        // a missing key; the key string must match the one in setFristStart.
        return PreferenceUtil.getBoolean("KEY_FRIST_START_ITRADER",
                true);
    }
    /**
     * 设置是否显示免责声明
     *
     * @param bool 是否显示
     */
    public static void setDisclaimer(boolean bool) {
        PreferenceUtil.commitBoolean("WB_SHOW_DISCLAIMER", bool);
    }
    /**
     * 是否显示免责声明
     *
     * @return 是否显示
     */
    public static boolean showDisclaimer() {
        return PreferenceUtil.getBoolean("WB_SHOW_DISCLAIMER", true);
    }
    /**
     * 设置是否第一次启动APP
     *
     * @param bool 是否第一次启动
     */
    public static void setFristStart(boolean bool) {
        PreferenceUtil.commitBoolean("KEY_FRIST_START_ITRADER", bool);
    }

    public String getVendorMode() {
        return vendorMode;
    }



    public String getClientClass(){
        return clientClass;
    }

    public void setLangCode(String lang){
        // mLanCode is static, so this changes the language code for every reader, not just this
        // instance. Unlike initSettingMess, it does not touch Realm or the app locale.
        this.mLanCode = lang;
    }
    /**
     * 返回当前语言代码
     */
    public String getLangCode(){
        return mLanCode;
    }

    public static void setBackgroundFlag(boolean _isBackground){
        isBackground = _isBackground;
    }
    public static boolean getBackgroundFlag(){
        return  isBackground;
    }
    public int getRiseColor(){
        return riseColor;
    }
    public void setRiseColor(int riseColor) {
        // Takes a color resource ID and stores the resolved color int, so getRiseColor returns a
        // color ready for drawing, not a resource ID.
        this.riseColor = ContextCompat.getColor(this,riseColor);
    }
    public int getFallColor(){
        return fallColor;
    }
    public void setFallColor(int fallColor) {
        this.fallColor = ContextCompat.getColor(this,fallColor);
    }
    public String getTimeFormat(){
        return timeFormat;
    }
    public void setTimeFormat(String timeFormat){
        this.timeFormat = timeFormat;
    }
    public static SwitchBackgroundCallbacks getBackgroundCallbacks(){
        return backgroundCallbacks;
    }
    /**
     * brokerOAPI must be non-null, because its getters run right after it is stored. The method
     * updates the static field, WBConst and five preference keys together, and those keys are what
     * initBrokerOAPI reads on the next launch.
     */
    public void setBrokerOAPI(BrokerOAPI brokerOAPI){
        this.brokerOAPI = brokerOAPI;
        WBConst.setBrokerOAPI(brokerOAPI);
        PreferenceUtil.commitString("BrokerOAPI_Broker",brokerOAPI.getBroker());
        PreferenceUtil.commitString("BrokerOAPI_Location",brokerOAPI.getLocation());
        PreferenceUtil.commitString("BrokerOAPI_Mode",brokerOAPI.getMode());
        PreferenceUtil.commitString("BrokerOAPI_OAPI",brokerOAPI.getOapi());
        PreferenceUtil.commitString("BrokerOAPI_Path",brokerOAPI.getPath());
    }
    public BrokerOAPI getBrokerOAPI(){
        return brokerOAPI;
    }
}
