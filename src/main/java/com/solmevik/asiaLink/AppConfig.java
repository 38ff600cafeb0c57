/*
 * Holds app-wide constants: the Realm schema version, security type tags, exchange codes, language
 * codes, preference and config key names, unit suffixes for large numbers, server success and
 * failure flags, and comma-separated field lists for account and quote requests. AppContext reads
 * REALM_DB_VERSION as the Realm schema version, and reads DEFAULT_DATE, DEFAULT_COLOR and
 * DEFAULT_LANG when it builds first-launch settings. Every member is static final, so the
 * primitive and String values are compile-time constants copied into the classes that use them.
 */
package com.solmevik.asiaLink;

/**
 * APP配置参数
 *
 */
public class AppConfig {

    /** 数据库版本变更 */
    public static final int REALM_DB_VERSION = 9;

    /** 场内证券type ,股票，基金,债券 */
    public static final String STOCK_TYPE = "stock";
    public static final String FUND_TYPE = "fund";
    public static final String BOND_TYPE = "bond";

    /** 交易所代码 */
    public static final String EXCHANGE_SEHK = "SEHK";
    /**
     * Exchange codes are plain uppercase strings, so any comparison against them with equals is
     * case-sensitive.
     */
    public static final String EXCHANGE_HKFE = "HKFE";
    public static final String EXCHANGE_US = "US";
    public static final String EXCHANGE_SHSE = "SHSE";
    public static final String EXCHANGE_SZSE= "SZSE";
    public static final String EXCHANGE_CBOT= "CBOT";
    public static final String EXCHANGE_CME= "CME";
    public static final String EXCHANGE_OSE= "OSE";
    public static final String EXCHANGE_SGX= "SGX";




    /** 账户key ，是否显示总资产开关 */
    public static final String IS_HIDE_MONEY = "is_hide_money";

    /** 默认语言英文 */
    public static final int DEFAULT_LANG = 2;
    /** 简体 */
    public static final String EN_SC_TYPE ="sc" ;
    /** 正体 */
    public static final String EN_TC_TYPE ="tc" ;
    /** 英文*/
    public static final String EN_EN_TYPE = "en";

    /** 默认涨跌色 */
    public final static int DEFAULT_COLOR = 0;
    /** 默认小数位*/
    public final static int DEFAULT_DECIMAL_VALUE =2;

    /** 默认时间戳格式*/
    public static final int DEFAULT_DATE = 0;

    /** 过滤字段 **/
    public static final String DATA_FILTERS = "dataFilters";
    /** K线图地址*/
    public static final String chartUrl ="chartUrl";

    /** 带有单位的数量格式 万 */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_SC_W = " 万";
    /** 带有单位的数量格式 亿 */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_SC_Y = " 亿";
    /** 带有单位的数量格式 万 */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_TC_W = " 萬";
    /** 带有单位的数量格式 亿 */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_TC_Y = " 億";
    /** 带有单位的数量格式 K */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_K = " K";
    /** 带有单位的数量格式 M */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_M = " M";
    /** 带有单位的数量格式 B */
    public static final String FORMAT_BIG_NUMBER_QUANTITY_EN_B = " B";
    /** 带有单位的数量格式 默认 亿*/
    public static final String FORMAT_BIG_NUMBER_QUANTITY_DEFAULT = " 亿";

    /** 网络访问成功标示*/
    public static final String SUCCESS = "1";
    /** 网络访问失败标示*/
    public static final String FAIL = "0";

    /** 全球市场获取所有股票和期货字段**/
    public static final String assetsStockField = "totalAsset,stockPL,cashBalance,tradeLimit,amountBuy,amountSell,acceptValue,marketValue";
    /**
     * Same text as accountFutrueField below. The stock lists share cashBalance, tradeLimit and
     * others with it but have no margin fields. The two futures lists must be edited together if
     * the asset request and the account request are to keep asking for the same fields.
     */
    public static final String assetsFutrueField = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall";

    /** 全球市场获取股票账户的字段集合*/
    public static final String accountStockField = "totalAsset,marketValue,stockPL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,acceptValue";
    /** 全球市场获取期货账户的字段集合*/
    public static final String accountFutrueField = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall";
    /** 全球市场获取单个股票详情的字段集合*/
    public static final String stockDetailField = "symbol,price,preClose,open,high,low,turnover,volume,quoteUsage,quoteBalance,time,contractSize,maturity,series,strikePrice,callPut," +
            "productType,subMarket,CHSName,CHTName,shortNameEx,name,bid,ask,bidSize,askSize,chartUrl";

    /** 批量支付币种 现金：cash  股票：security */
    public static final String VOUCHERTYPE_CASH = "cash";
    public static final String VOUCHERTYPE_STOCK = "security";

    public static final String SPREAD_VALUE = "1";
    public static final long DELAYED_TIME = 500L;

    /**
     * Like changePasswordRule, marketDataPowerBy and disclaimerURL, the value is the same text as
     * the constant name, so renaming the constant does not change the key it stands for.
     */
    public static final String loginServiceHour = "loginServiceHour";
    /** 是否显示市场延迟状态 */
    public static final boolean isShowMarketStatus = true;
    /**
     * isShowMarketStatus and isSupportPerClick are compile-time booleans fixed at build time, and
     * changing one means recompiling every class that reads it. They are separate from the string
     * keys showMarketStatus and supportPerClick further down, which only name settings.
     */
    public static final boolean isSupportPerClick = false;
    public static final String changePasswordRule = "changePasswordRule";

    /** 股票实时报价依赖出处*/
    public static final String marketDataPowerBy = "marketDataPowerBy";

    /** 添加一个字段控制默认的交易日*/
    public static final String TRADE_DAY = "tradeDay";
    /** 默认返回的页数 */
    public static final int PAGE_SIZE = 15;

    /** 默认图片 */
    public static final int DEFAULT_CHART_URL = R.mipmap.pic_loading2;
    /**
     * Both placeholders point at the same mipmap, so the loading image and the not-found image
     * look alike; these are R resource IDs, not URLs.
     */
    public static final int DEFAULT_NO_FOUND_URL = R.mipmap.pic_loading2;
    /** 延迟用户行情签名：市场代码 例如 HKEX */
    public static final String delayMarketDataExchange = "DELAY_MARKET_DATA_EXCHANGE";
    /** 延迟用户行情签名：厂商代码 例如 OS */
    public static final String vendorMarketDataExchange = "VENDOR_MARKET_DATA_EXCHANGE";
    //显示行情延迟时，text文字说明
    public static final String showMarketStatus ="SHOW_MARKET_STATUS";
    //行情接口轮询之前是否检查行情权限
    public static final String isCheckMarketEntitle = "isCheckMarketEntitle";
    // 非延迟用户是否允许点击行情开关
    public static final String supportPerClick ="SUPPORT_PER_CLICK";
    // 延迟用户行情实时开关
    public static final String showMarketDataAfterLogin = "SHOW_MARKET_DATA_AFTER_LOGIN";
    // 银行余额显示模式
    public static final String bankBalanceMode = "BANK_BALANCE_MODE";
    // 账户余额显示
    public static final String accountBalanceDisplay = "ACCOUNT_BALANCE_DISPLAY";
    // 免责声明地址
    public static final String disclaimerURL = "disclaimerURL";

}
