/*
 * Fetches broker settings through AppHttpRequest.getOAPISetting using one shared static listener,
 * parses the JSON with Gson, and copies each non-empty disclaimer, privacy and disclosure URL into
 * WBConst.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.solmevik.asiaLink.business.wb.bean.OAPISetting;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.StringUtils;

/**
 * 券商设置加载类
 *
 */
public class BrokerManager {

    /**
     * One listener shared by every loadBrokerSetting call; it keeps no state of its own and only
     * writes into WBConst.
     */
    protected static OnResultListener callback = new OnResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            if (result != null) {
                // Any parse or access exception is swallowed; setters that already ran keep their
                // new values and the rest stay unchanged.
                try {
                    OAPISetting bean = new Gson().fromJson(result, OAPISetting.class);
                    // An absent or empty field keeps the URL WBConst already holds, so a partial
                    // response updates only the links it provides.
                    if (bean.getData() != null) {
                        if (!StringUtils.isEmpty(bean.getData().getDisclaimerURL())) {
                            WBConst.setRistDisclaimerPageUrl(bean.getData().getDisclaimerURL());
                        }
                        if (!StringUtils.isEmpty(bean.getData().getPrivacyURL())) {
                            WBConst.setPrivacyUrl(bean.getData().getPrivacyURL());
                        }
                        if (!StringUtils.isEmpty(bean.getData().getDisclosureURL())) {
                            WBConst.setRistDisclosurePageUrl(bean.getData().getDisclosureURL());
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            super.onFailure(errorMessage);
        }

    };

    public static void loadBrokerSetting(Context context) {
        AppHttpRequest.getOAPISetting(callback, context);
    }
}
