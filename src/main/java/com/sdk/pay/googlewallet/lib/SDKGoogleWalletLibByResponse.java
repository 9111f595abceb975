/*
 * Maps a Google billing response code to an English message, logs the code with its message, and
 * shows the message as a short toast on the given activity. Codes 1 to 8 have fixed texts, and
 * every other value, including 0, gets a generic text that carries the number.
 */
package com.sdk.pay.googlewallet.lib;

import android.app.Activity;
import android.widget.Toast;

import com.log.googlewallet.SDKLogMgrByGoogleWallet;

/**
 * 用Toast告诉玩家Google支付返回码的含义
 */
public final class SDKGoogleWalletLibByResponse {

    private static SDKGoogleWalletLibByResponse _m_cInstance = new SDKGoogleWalletLibByResponse();

    public static SDKGoogleWalletLibByResponse getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKGoogleWalletLibByResponse();
        }
        return _m_cInstance;
    }

    /**
     * The message is chosen first and captured by the Runnable below, which is why msg is final.
     */
    public void showResponse(final Activity _activity, int _code) {
        final String msg;
        switch (_code) {
            case 1: msg = "Purchase cancelled"; break;
            case 2: msg = "Network connection is down, please try again"; break;
            case 3: msg = "Google Play billing is not available on this device"; break;
            case 4: msg = "This item is not available"; break;
            case 5: msg = "Purchase failed (developer error)"; break;
            case 6: msg = "Purchase failed, please try again"; break;
            case 7: msg = "You already own this item"; break;
            case 8: msg = "You do not own this item"; break;
            // Example: code 9 gives "Purchase failed (code 9)", and code 0 also lands here.
            default: msg = "Purchase failed (code " + _code + ")"; break;
        }
        SDKLogMgrByGoogleWallet.getInstance().log("Google支付返回码 code=" + _code + " " + msg);
        // The log line is written before this check, so the code is recorded even when no toast
        // can be shown.
        if (null == _activity) {
            SDKLogMgrByGoogleWallet.getInstance().logError("SDKGoogleWalletLibByResponse showResponse 失败 null == _activity");
            return;
        }
        // Toasts have to be created on the UI thread, so this method can be called from any
        // thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
