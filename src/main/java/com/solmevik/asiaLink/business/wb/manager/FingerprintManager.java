/*
 * Runs one fingerprint check through a FingerprintVerifyManager builder and reports the result
 * through a SimpleCallBack<Boolean>. onSuccess(true) comes only from a matched fingerprint, while
 * missing hardware, no enrolled fingerprints, a cancel, or the dialog's cancel button each give
 * onSuccess(false). onError is called only if building throws. On Android P and above the app's
 * own dialog is opened first; its retry button calls startFingerprintAuth again, and the static
 * openFPdialog is dismissed and cleared on each final outcome. A failed match or a choice of
 * password reports nothing, so the caller keeps waiting.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syridor.authlib.retrofit.SimpleCallBack;
import com.ellero.biometricprompt.fingerprint.FingerprintCallback;
import com.ellero.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;

public class FingerprintManager {
    /**
     * Replaced on every startFingerprintAuth call, including retries from the dialog.
     */
    private static FingerprintVerifyManager.Builder fingerprintBuilder;
    private static AlertDialog openFPdialog;

    /**
     * 启动指纹支付验证
     * @param context
     * @param callBack
     */
    public static void startFingerprintAuth(Activity context, SimpleCallBack<Boolean> callBack){
        try {
            fingerprintBuilder = new FingerprintVerifyManager.Builder(context);

            // The app's dialog is opened only on API 28 and above; on older versions only the
            // builder runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                openReqFingerprintDialog(context,callBack);
            }

            fingerprintBuilder
                    .enableAndroidP(true)
                    .callback(new FingerprintCallback(){

                        @Override
                        public void onHwUnavailable() {
                            //设备不支持指纹
                            ToastUtil.showToast(context, context.getString(R.string.no_support_fingerprint));
                            TLog.d("processFingerprintAuth onHwUnavailable");
                            if (openFPdialog != null) {
                                openFPdialog.dismiss();
                                openFPdialog = null;
                            }
                            // Failure is reported through onSuccess(false), not onError, so
                            // AuthLibManager.processFingerprintAuth leaves its offer dialog open
                            // in this case.
                            callBack.onSuccess(false);
                        }

                        @Override
                        public void onNoneEnrolled() {
                            //用户没有录入指纹
                            ToastUtil.showToast(context,context.getString(R.string.No_fingerprint_record));
                            TLog.d("processFingerprintAuth onNoneEnrolled");
                            if (openFPdialog != null) {
                                openFPdialog.dismiss();
                                openFPdialog = null;
                            }
                            callBack.onSuccess(false);
                        }

                        @Override
                        public void onSucceeded() {
                            //指纹验证成功
                            TLog.d("processFingerprintAuth onSucceeded");
                            if (openFPdialog != null) {
                                openFPdialog.dismiss();
                                openFPdialog = null;
                            }
                            callBack.onSuccess(true);
                        }

                        @Override
                        public void onFailed() {
                            //尝试另外一个指纹
                            TLog.d("processFingerprintAuth onFailed");
                        }

                        @Override
                        public void onUsepwd() {
                            //用户选择了密码登录
                            TLog.d("processFingerprintAuth onUsepwd");
                        }

                        @Override
                        public void onCancel() {
                            //取消验证
                            TLog.d("processFingerprintAuth onCancel");
                            if (openFPdialog != null) {
                                openFPdialog.dismiss();
                                openFPdialog = null;
                            }
                            callBack.onSuccess(false);
                        }
                    })
                    .build();
        }catch (Exception e) {
            // Only exceptions from building the verifier land here.
            callBack.onError(e);
        }
    }

    private static void openReqFingerprintDialog(Activity context,SimpleCallBack<Boolean> callBack) {
        // A dialog still showing on this activity is reused (a retry); its buttons keep the
        // callback of the call that created it. A hidden one, or one of another activity, is
        // replaced, so the new dialog carries this call's activity and callback.
        if (openFPdialog != null && openFPdialog.isShowing() && openFPdialog.getOwnerActivity() == context) {
            return;
        }
        // The retry button re-enters startFingerprintAuth, which reaches this method again and
        // keeps the still-showing dialog; the cancel button closes it and reports false.
        openFPdialog = DialogHelp.getFingerprintDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFingerprintAuth(context,callBack);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openFPdialog != null) {
                    openFPdialog.dismiss();
                    openFPdialog = null;
                }
                callBack.onSuccess(false);
            }
        });
        // Records the activity so the reuse check at the top of this method can compare it on the
        // next call.
        openFPdialog.setOwnerActivity(context);
    }
}
