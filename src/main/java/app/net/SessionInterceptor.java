/*
 * OkHttp interceptor that makes sure each request carries a session. When no session id is held,
 * or the last one is 20 minutes old, it logs in synchronously with a request describing the app
 * and device and stores the returned id. It then adds a sessionid header and, when an access token
 * is set, an accesstoken header before passing the request on. The private helpers each gather one
 * device attribute for the login request; several fall back to "*" when a value cannot be read.
 */
package app.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.melrenex.family.R;

import com.zaltario.repo.model.SessionReq;
import com.zaltario.repo.model.SessionResp;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class SessionInterceptor implements Interceptor {
    public final Context context;
    /**
     * Taken once from the service's encryption interceptor and passed as the first argument of
     * every session login call.
     */
    public final String aesKey;
    public final SessionApi api;

    /**
     * Empty until the first login; an empty value forces a login on the next request.
     */
    public String sessionId;
    /**
     * Elapsed-realtime stamp of the last stored session id; it starts at construction time, so
     * only the empty id triggers the first login.
     */
    public long lastSessionTime;

    /**
     * While this is empty, requests go out without an accesstoken header; intercept reads it under
     * the instance lock.
     */
    public String accessToken;

    public SessionInterceptor(Context context, SessionApiClient service) {
        this.context = context;
        aesKey = service.getEncryptionInterceptor().encryptedKey;
        api = service.service;
        sessionId = "";
        lastSessionTime = SystemClock.elapsedRealtime();
        accessToken = "";
    }

    /**
     * Stores the new id and restarts the 20-minute window in one locked step, so the locked expiry
     * check never pairs a new id with an old timestamp.
     */
    public final void setSessionId(String v) {
        synchronized (this) {
            sessionId = v;
            lastSessionTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String sessionId = this.sessionId;
        boolean needSession;
        synchronized (this) {
            // Example: a session stored at elapsed time 1,000,000 ms expires at 2,200,000 ms,
            // since 20 minutes is 1,200,000 ms. SystemClock.elapsedRealtime keeps counting through
            // deep sleep and ignores wall-clock changes.
            needSession = this.sessionId.length() == 0
                    || SystemClock.elapsedRealtime() - lastSessionTime >= TimeUnit.MINUTES.toMillis(20L);
        }
        if(needSession) {
            SessionReq req = new SessionReq();
            req.setAppid(context.getString(
                    R.string.account_skd_app_id
            ));
            req.setAppkey(context.getString(R.string.account_skd_app_key));
            // Unreadable device fields fall back to "*"; adid is always "*", and platform and
            // sdkversion are fixed values.
            req.setImei(imei());
            req.setAndroidid(androidid());
            req.setDeviceid(deviceid());
            req.setAdid("*");
            req.setPlatform("2");
            req.setPhonetype(phonetype());
            req.setResolution(resolution());
            req.setNetwork(network());
            req.setFwversion(fwversion());
            req.setSdkversion("1.0.0");
            req.setChannelid(channelId());

            // execute runs the login synchronously on the thread handling this request, so the
            // request waits until the session call finishes.
            retrofit2.Response resp = api.login(
                    aesKey, req
            ).execute();

            // A non-2xx HTTP status, or a body whose code is not 0, aborts the request with an
            // IOException that OkHttp passes to the caller; the stored session stays unchanged.
            if (!resp.isSuccessful()) {
                throw new IOException("server error, session:http=" + resp.raw().code());
            }

            ApiResponse body = (ApiResponse) resp.body();
            if (body == null || body.code != 0) {
                throw new IOException("server error, session:code="
                        + (body != null ? Integer.valueOf(body.code) : null)
                        + ",message=" + (body != null ? body.message : null));
            }

            // The local copy is replaced too, so the header below uses the fresh id instead of the
            // one read on entry.
            sessionId = ((SessionResp) body.data).getSessionid();
            setSessionId(sessionId);
        }
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so any sessionid header already on the request is kept alongside this
        // one.
        builder.addHeader(
                "sessionid", sessionId
        );
        String at;
        synchronized (this) {
            at = accessToken;
        }
        if (!TextUtils.isEmpty(at)) {
            builder.addHeader(
                    "accesstoken", at
            );
        }

        return realChain.proceed(builder.build());
    }

    /**
     * Reads the channel string from the app's manifest meta-data. A missing key, an empty value,
     * absent meta-data or any lookup failure yields "*".
     */
    private String channelId() {
        String channel = "*";
        try {
            String chl = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL", "*");
            if (!TextUtils.isEmpty(chl)) {
                channel = chl;
            }
        } catch (Exception ex) {
        }
        return channel;
    }

    /**
     * Returns the phone identifier only when READ_PHONE_STATE is granted, using getImei on API 26
     * and later and getDeviceId before that. A denied permission, a null result or any exception
     * gives "*".
     */
    @SuppressLint("HardwareIds")
    private String imei() {
        String ret = "*";
        try {
            TelephonyManager telMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int permission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ret = telMgr.getImei();
                } else {
                    ret = telMgr.getDeviceId();
                }
                if (ret == null) {
                    ret = "*";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = "*";
        }
        return ret;
    }

    /**
     * A null ANDROID_ID or a failed lookup both give "*".
     */
    private String androidid() {
        String ret = "*";
        try {
            ret = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (ret == null) {
                ret = "*";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns a persistent device id by trying the stored "oid" preference, then
     * CoroutineUtils.readMid, then generating a new one. A stored value is also written as the
     * backup id, a value from readMid is saved as the main id, and a generated one is saved as
     * both.
     */
    @SuppressLint("HardwareIds")
    private String deviceid() {
        String deviceid = CoroutineUtils.getPrefString(context, "oid");
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = CoroutineUtils.readMid(context);
            if (TextUtils.isEmpty(deviceid)) {
                String str = "";
                if (CoroutineUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    try {
                        int permission = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_PHONE_STATE);
                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            TelephonyManager tm = (TelephonyManager) context
                                    .getSystemService(Context.TELEPHONY_SERVICE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                str = tm.getImei();
                            } else {
                                str = tm.getDeviceId();
                            }
                            if (null == str) str = "";
                        }
                    } catch (Exception ex) {
                        str = "";
                    }

                }
                // The new id is the hex MD5 of the phone identifier (or "" without one) followed
                // by a random UUID, so each generation produces a different id.
                byte[] shortBuf = (str + UUID.randomUUID().toString()).getBytes();
                byte[] digest;
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.update(shortBuf, 0, shortBuf.length);
                    digest = md5.digest();
                } catch (NoSuchAlgorithmException ex) {
                    ex.printStackTrace();
                    digest = null;
                }
                deviceid = HexUtils.toHex(digest);
                CoroutineUtils.saveDeviceId(context, deviceid, true);
                CoroutineUtils.saveBackupDeviceId(context, deviceid, true);
            } else {
                CoroutineUtils.saveDeviceId(context, deviceid, true);
            }
        } else {
            CoroutineUtils.saveBackupDeviceId(context, deviceid, false);
        }
        return deviceid;
    }

    private String network() {
        //网络状态
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        int mobile;
        if (conn != null && (networkInfo = conn.getActiveNetworkInfo()) != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            mobile = 1;
        } else {
            mobile = 0;
        }

        // Example: an active mobile connection sets mobile to 1, and 1 ^ 1 gives "0"; Wi-Fi, any
        // other type, no active network or no ConnectivityManager give "1".
        return String.valueOf(mobile ^ 1);
    }

    private String fwversion() {
        // User-visible OS release string, such as "13".
        return Build.VERSION.RELEASE;
    }

    private String resolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Width and height in pixels, such as "1080x2400"; the order follows the current
        // orientation.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    private String phonetype() {
        return Build.MODEL;
    }
}
