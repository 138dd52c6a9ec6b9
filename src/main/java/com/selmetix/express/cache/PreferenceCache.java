/*
 * Reads and writes settings and cached data in one private SharedPreferences file named
 * KKED_SHARED_PREFERENCES_EXPRESS, which every method opens again on each call. Each static method
 * covers one key or a closely related pair. One key holds a place-order draft, stored as Base64
 * text of a Java-serialized OrderRequest. Writers use commit, which writes synchronously and
 * returns whether it succeeded; some methods return that result and others ignore it. When a key
 * is absent, each getter returns its own default, so that default is what callers see before
 * anything has been written.
 */
package com.selmetix.express.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.express.f.a.OrderRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceCache {
    /** 首页信息. */
    private static final String KEY_MAIN_INFO = "mainInfo";
    /** 下单信息. */
    private static final String KEY_PLACE_ORDER_INFO = "placeOrderInputInfo";




    /**
     * Defaults to true, so the alert counts as enabled until false is stored; nothing in this
     * class writes isShowMsgAlert.
     */
    public static boolean isMsgAlertShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        boolean isShowMsgAlert = preferences.getBoolean("isShowMsgAlert", true);
        return isShowMsgAlert;
    }

    /**
     * saveGesturePattern also calls this; nothing in this class reads isSettingGesturesPwd back.
     */
    public static void setGesturesPwdSetting(Context context, boolean isSettingGesturesPwd){
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("isSettingGesturesPwd", isSettingGesturesPwd);
        editor.commit();
    }

    public static void saveGesturePattern(Context context, String pwd, String loginAcctNo) {
        // The flag is set first, to true only when SWVerificationUtil.isEmpty rejects pwd. It is
        // committed apart from the pattern, so the two writes are not atomic.
        setGesturesPwdSetting(context, !SWVerificationUtil.isEmpty(pwd));

        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // The key is per account: for loginAcctNo "A1" it is gesture_patternA1, and a null account
        // gives gesture_patternnull through string concatenation.
        editor.putString("gesture_pattern" + loginAcctNo, pwd);
        editor.commit();
    }

    public static void setLoginAcctNo(Context context, String loginAcctNo) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("userLoginAcctNo", loginAcctNo);
        editor.commit();
    }

    public static String getLoginAcctNo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no account has been saved.
        String loginAcctNo = preferences.getString("userLoginAcctNo", "");
        return loginAcctNo;
    }

    public static void setLoginPwd(Context context, String loginPwd) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("userLoginPwd", loginPwd);
        editor.commit();
    }

    public static String getLoginPwd(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Returns exactly what setLoginPwd stored, or an empty string if it never ran.
        String loginPwd = preferences.getString("userLoginPwd", "");
        return loginPwd;
    }

    public static boolean isPushBound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Defaults to false, so binding counts as absent until setPushBound runs.
        return preferences.getBoolean("push_bind_flag", false);
    }

    public static void setPushBound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("push_bind_flag", true).commit();
    }

    public static void clearPushBound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Clearing writes false instead of removing the key; isPushBound treats both cases the
        // same.
        preferences.edit().putBoolean("push_bind_flag", false).commit();
    }

    /**
     * 设置版本更新的GNDH标识.
     *
     * @param value the value String.
     * @return the boolean.
     */
    public static boolean setVersionNameIdentifier(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("gndhVersionNameIdentifier", value);
        // Returns commit's result, so false means the value was not written to storage.
        return editor.commit();
    }

    /**
     * Description：获得versionNameIdentifier.
     *
     * @return versionNameIdentifier
     */
    public static String getVersionNameIdentifier(Context context) {
        SharedPreferences spf = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        String versionNameIdentifier = spf.getString("gndhVersionNameIdentifier", null);
        // The null default for a missing key goes through SWVerificationUtil.isEmpty, and any
        // value it flags is replaced by an empty string before it is returned.
        if (SWVerificationUtil.isEmpty(versionNameIdentifier)) {
            versionNameIdentifier = "";
        }
        return versionNameIdentifier;
    }

    /**
     * 设置用户头像.
     *
     * @param value the value String.
     * @return the boolean.
     */
    public static boolean setUserAvatar(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("userAvatar", value);
        // Returns commit's result, like setVersionNameIdentifier.
        return editor.commit();
    }

    /**
     * <p>清空主页缓存.</p>
     * @return 总是返回true
     */
    public static boolean clearMainInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Only KEY_MAIN_INFO is removed; nothing in this class writes that key.
        editor.remove(KEY_MAIN_INFO);
        editor.commit();
        AppLogger.log("清空主页缓存成功");
        return true;
    }

    /**
     * <p>设置提示设置手势密码.</p>
     * @param value true为提示，false为不提示
     * @return true时执行成功，false执行失败
     */
    public static boolean setPromptSettingGestures(Context context, boolean value) {
        // A null context returns false without touching storage; otherwise the result is whatever
        // commit returns.
        boolean result = false;
        if (null != context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            editor.putBoolean("ispromptsettinggestures", value);
            result = editor.commit();
        }
        return result;
    }

    public static OrderRequest getPlaceOrderInput(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // The empty-string default marks an absent draft, so a stored empty string also reads as
        // no draft.
        String result = sharedPreferences.getString(KEY_PLACE_ORDER_INFO, "");

        OrderRequest placeOrderInfo = null;
        if (!"".equals(result)) {
            // Reverses setPlaceOrderInput: the Base64 text is decoded back into the bytes of a
            // Java object stream.
            byte[] orderBytes = Base64.decode(result.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(orderBytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                // If the serialized form of OrderRequest has changed since the draft was saved,
                // readObject fails with an IOException subtype or ClassNotFoundException, and the
                // draft reads as null.
                placeOrderInfo = (OrderRequest)ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                // Every handled failure gives null, the same result as no draft, so a caller
                // cannot tell a corrupt entry from a missing one.
                placeOrderInfo = null;
            } catch (IOException e) {
                e.printStackTrace();
                placeOrderInfo = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                placeOrderInfo = null;
            }
        }
        return placeOrderInfo;
    }

    /**
     * <p>保存下单信息.</p>
     * @return context不为空时返回true，即使序列化失败
     */
    public static boolean setPlaceOrderInput(Context context, OrderRequest orderViewInfo) {
        boolean result = false;
        if (null != context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            // The object is serialized into memory first, so nothing is put into the editor unless
            // writeObject completes.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                // If the draft holds any object that is not serializable, writeObject throws
                // NotSerializableException, an IOException; the catch then skips the put, and the
                // draft stored earlier stays in place.
                oos.writeObject(orderViewInfo);
                // Base64.DEFAULT wraps lines, and getPlaceOrderInput decodes with the same flag,
                // which accepts them.
                editor.putString(KEY_PLACE_ORDER_INFO, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }

    /**
     * <p>清空下单缓存.</p>
     * @return 总是返回true
     */
    public static boolean clearPlaceOrderInput(Context ctx) {
        // ctx is used directly with no null check, so it must not be null.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.remove(KEY_PLACE_ORDER_INFO);
        editor.commit();
        AppLogger.log("清空订单信息缓存成功");
        return true;
    }

    /**
     * The area JSON and its version are separate keys committed separately; callers must set both
     * to keep the pair matching.
     */
    public static void setAreaJson(Context context, String areaJson) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("areaJsonString", areaJson);
        editor.commit();
    }

    public static String getAreaJson(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Returns null, not an empty string, when no area JSON has been stored.
        return preferences.getString("areaJsonString", null);
    }

    public static void setAreaJsonVersion(Context context, String areaJsonVersion) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("areaJsonVersion", areaJsonVersion);
        editor.commit();
    }

    public static String getAreaJsonVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", Context.MODE_PRIVATE);
        // Also defaults to null, so a missing version can be told apart from an empty one.
        return preferences.getString("areaJsonVersion", null);
    }
}
