/*
 * Turns error codes into text for the user and shows it as a dialog or toast. doErrorMess and
 * getErrorMess split a comma-separated code string and try the first code, then the second,
 * through getErrorMsgByLang. If neither gives text, they fall back to the raw codes or to a caller
 * default. getErrorMsgByLang reads the code from the local database via RealmHelper. Only when no
 * record exists does it read the bundled error_info.xml asset through getLocalErrorMess and
 * parseXml. The language column (en, sc or tc) is chosen from the app's current language code at
 * each lookup.
 */
package com.solmevik.asiaLink.common.api;

import android.content.Context;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.ErrorMsgBean;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.activity.AppMainActivity;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 类说明：错误处理工具类
 *
 */
public class AppApiClientHelper {

    /**
     * 错误消息处理
     *
     * @param cxt
     * @param errorno    错误码
     * @param errorCodes 平台错误码
     * @param strMess    错误消息
     * @param dlg        使用对话框
     */
    public static void doErrorMess(Context cxt, int errorno, String errorCodes, String strMess, boolean dlg) {
        // Messages are hidden when the context is an AppActivity or AppMainActivity whose isFront
        // flag is false, but the lookups below still run. Any other Context always shows the
        // message.
        boolean isShowErr = true; // 是否显示提示信息
        if ((cxt instanceof AppActivity && !((AppActivity) cxt).isFront) || (cxt instanceof AppMainActivity && !((AppMainActivity) cxt).isFront)) {
            isShowErr = false;
        }
        // Null codes and messages become empty strings, so the isEmpty checks and the concatenated
        // fallback text never see null.
        if (errorCodes == null)
            errorCodes = "";
        if (strMess == null)
            strMess = "";
        if (errorCodes.isEmpty()) {
            // code为空时，直接显示错误信息
            if (isShowErr) {
                showMessage(cxt, strMess, dlg);
            }
        } else {
            // 当errorno == 0 时直接根据errorCodes来处理
            if (errorno == 0) {
                // With errorno 0 the codes are resolved locally. For "E01,E02", E01 is looked up
                // first, and E02 only if that gives null or empty. If both fail, the text shown is
                // "E01,E02:" followed by strMess. Only the first two codes are ever tried.
                try {
                    String[] codes;
                    String msg_tips;
                    codes = errorCodes.split(",");
                    msg_tips = getErrorMsgByLang(cxt, codes[0]);
                    if (msg_tips != null && !msg_tips.isEmpty()) {
                        if (isShowErr) {
                            showMessage(cxt, msg_tips, dlg);
                        }
                    } else {
                        if (1 < codes.length) {
                            msg_tips = getErrorMsgByLang(cxt, codes[1]);
                            if (msg_tips != null && !msg_tips.isEmpty()) {
                                if (isShowErr) {
                                    showMessage(cxt, msg_tips, dlg);
                                }
                            } else {
                                if (isShowErr)
                                    showMessage(cxt, errorCodes + ":" + strMess, dlg);
                            }
                        } else {
                            if (isShowErr) {
                                showMessage(cxt, errorCodes + ":" + strMess, dlg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during lookup still shows the raw codes with the message, and
                    // logs the exception text when there is one.
                    if (isShowErr) {
                        showMessage(cxt, errorCodes + ":" + strMess, dlg);
                    }
                    if (e.getMessage() != null)
                        TLog.e("AppApiClientHelper", errorCodes + "," + strMess + "," + e.getMessage());
                }
            } else {
                // A non-zero errorno shows the given message as is; the codes are not looked up.
                if (isShowErr) {
                    showMessage(cxt, strMess, dlg);
                }

            }
        }
        // 三位状态码，目前不做处理
        if (errorCodes != null && !errorCodes.isEmpty() && errorCodes.length() == 3) {
            if (!errorCodes.startsWith("40")) {
                if (!errorCodes.startsWith("50")) {
                }
            }
        }
    }

    /**
     * @param context
     * @param mess
     * @param dlg
     */
    private static void showMessage(Context context, String mess, boolean dlg) {
        // When dlg is true a message dialog from DialogHelp is shown; when false a toast is shown
        // instead.
        if (dlg) {
            DialogHelp.getMessageDialog(context, mess).show();
        } else {
            ToastUtil.showToast(context, mess);
        }
    }

    /**
     * 根据错误码获取错误信息
     *
     * @param cxt
     * @param code
     * @param defaultMsg
     * @return
     */
    public static String getErrorMess(Context cxt, String code, String defaultMsg) {
        // Uses the same two-code fallback as doErrorMess but returns the text instead of showing
        // it. Example: code "404" with default "busy". If "404" has no text, there is no second
        // code and the default is non-empty, so "busy" is returned. With an empty default, "404"
        // itself is returned.
        String msg_tips, err_mess;
        if (code == null)
            code = "";
        if (defaultMsg == null)
            defaultMsg = "";
        // The default is the result unless a lookup succeeds. An empty code skips the lookups and
        // returns the default, which may be empty.
        err_mess = defaultMsg;
        if (!code.isEmpty()) {
            try {
                String[] codes;
                codes = code.split(",");
                msg_tips = getErrorMsgByLang(cxt, codes[0]);
                if (msg_tips != null && !msg_tips.isEmpty()) {
                    err_mess = msg_tips;
                } else {
                    if (1 < codes.length) {
                        msg_tips = getErrorMsgByLang(cxt, codes[1]);
                        if (msg_tips != null && !msg_tips.isEmpty()) {
                            err_mess = msg_tips;
                        } else if (defaultMsg.isEmpty()) {
                            err_mess = code;
                        }
                    } else if (defaultMsg.isEmpty()) {
                        err_mess = code;
                    }
                }
            } catch (Exception e) {
                // On an exception err_mess keeps whatever it held at that point, normally the
                // default.
                if (e.getMessage() != null)
                    TLog.e("AppApiClientHelper", code + "," + defaultMsg + "," + e.getMessage());
            }
        }
        return err_mess;
    }

    /**
     * 根据错误码及当前语言环境从数据库中获取错误信息
     *
     * @param cxt
     * @param ecode
     * @return
     */
    public static String getErrorMsgByLang(Context cxt, String ecode) {
        // A new helper is opened for each lookup and closed in the finally block, so every return
        // path, including the asset fallback, releases it.
        RealmHelper realmHelper = new RealmHelper(cxt);
        try {
            ErrorMsgBean errorMsgBean = realmHelper.queryErrorMsgData(ecode);
            if (errorMsgBean != null) {
                // The code is lowercased before matching. Only en, sc and tc map to a column of
                // the record. Any other language code reaches the null return, and the asset file
                // is not consulted, because the asset is read only when no record exists.
                String langCode = AppContext.getInstance().getLangCode().toLowerCase();
                if (langCode.equals("en"))
                    return errorMsgBean.getEng();
                else if (langCode.equals("sc"))
                    return errorMsgBean.getChs();
                else if (langCode.equals("tc"))
                    return errorMsgBean.getCht();
            } else {
                // 从Asset目录下读取本地端错误码信息
                return getLocalErrorMess(cxt, ecode);
            }
            return null;
        } finally {
            realmHelper.close();
        }
    }

    /**
     * 加载本地error_info.xml
     * 根据错误码获取错误信息
     */
    public static String getLocalErrorMess(Context context, String ecode) {
        NodeList nl;
        InputStream in;
        // Returns "" when opening or parsing the asset throws. Returns null when parseXml finds no
        // matching entry, so callers test for both null and empty.
        String msg_tips = "";
        if (ecode == null)
            ecode = "";
        try {
            // 加载解析本地error_info.xml
            in = context.getAssets().open("error_info.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(in);
            in.close();
            // Every Item element in the document is collected, and parseXml matches each one's id
            // attribute against the code.
            nl = document.getElementsByTagName("Item");
            // 按当前语言解析错误信息
            String langCode = AppContext.getInstance().getLangCode().toLowerCase();
            msg_tips = parseXml(langCode, nl, ecode);
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e("AppApiClientHelper", ecode + "," + e.getMessage());
        }
        return msg_tips;
    }


    /***
     * 在Asset目录下解析对应语言版本的错误信息XML
     * @param langCode 语言版本
     * @param nl       NodeList
     * @param ecode    错误码
     * @return
     */
    public static String parseXml(String langCode, NodeList nl, String ecode) {
        // Scans the items in order. For the first Item whose id equals ecode, it returns the text
        // of the first child named ENG, CHS or CHT for language en, sc or tc. If that Item lacks
        // the child, the scan moves on to later Items. Null is returned when nothing matches or
        // the language is none of the three.
        for (int i = 0; i < nl.getLength(); i++) {
            // 获取节点
            Node node = nl.item(i);
            NamedNodeMap map = node.getAttributes();
            // 获取节点属性
            String id = map.getNamedItem("id").getNodeValue();
            if (id.equals(ecode)) {
                for (int j = 0; j < node.getChildNodes().getLength(); j++) {
                    // 获取属性值
                    Node childNode = node.getChildNodes().item(j);
                    if (langCode.equals("en")) {
                        if (childNode.getNodeName().equals("ENG"))
                            return childNode.getTextContent();
                    } else if (langCode.equals("sc")) {
                        if (childNode.getNodeName().equals("CHS"))
                            return childNode.getTextContent();
                    } else if (langCode.equals("tc")) {
                        if (childNode.getNodeName().equals("CHT"))
                            return childNode.getTextContent();
                    }
                }
            }
        }
        return null;
    }
}
