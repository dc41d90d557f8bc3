/*
 * Turns a failed request's Throwable into user feedback. HTTP and IO failures get the same network
 * toast, and unknown types get a generic toast. An ApiException with state -100 clears the user
 * and shows a token dialog; any other non-success ApiException toasts its own message.
 */
package com.ralbera.banche.common.http.exception;

import android.content.Context;
import android.widget.Toast;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.ui.R;

import java.io.IOException;

import retrofit2.HttpException;

public class ApiErrorHelper {

    /**
     * 处理Exception
     *
     * @param context
     */
    public static void handleCommonError(Context context, Throwable e) {
        if (e instanceof HttpException) {
            Toast.makeText(context, "连接失败请检查网络", Toast.LENGTH_SHORT).show();
        } else if (e instanceof IOException) {
            //网络错误
            Toast.makeText(context, "连接失败请检查网络", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            if(ex.getResponse_state() == -100) {
                boolean isShow = VoicePreference.getInstance(BancheApplication.getInstance()).getIsDialogShow();
                // When the dialog preference is off, the -100 case returns without any feedback.
                if (!isShow)
                    return;
                // In the -100 case the context must be the BancheApplication itself, since it is
                // cast here. User info is cleared before the dialog and toast appear.
                BancheApplication application = (BancheApplication) context;
                application.clearUserInfo();
                application.showDialog(R.string.invaild_token);
                ToastManager.showToast(R.string.invaild_token);
            } else {
                // State 1 means success, so such an exception shows nothing.
                if(!ex.isSuccess()) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
        }
    }
}
