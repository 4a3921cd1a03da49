/*
 * Starts and stops track recording for one terminal request, and records whether the track service
 * runs and whether points are being gathered. startTracking checks permissions, stops a different
 * running track and starts the new one. The shared listener then sets serviceRunning and gathering
 * from the codes it receives, and asks the client to begin gathering once a track has started.
 * startPending resumes a request that was stored while permissions were missing.
 */
package app.map.location;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import app.net.CoroutineUtils;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;

import java.util.HashMap;
import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Keeps one lazily built track client, its running and gathering flags, and the terminal request
 * that waits for permissions or a restart.
 */
public final class TrackClientManager {
  public final Context appContext;
  /**
   * Created on the first getClient call, so no client exists until tracking or gathering is first
   * requested.
   */
  public final Lazy<AMapTrackClient> clientLazy;

  /**
   * serviceRunning and gathering are changed only by the listener below; pendingRequest is the
   * last request passed to startTracking.
   */
  public boolean serviceRunning;
  public boolean gathering;
  public TerminalId pendingRequest;

  public TrackClientManager(Context context) {
    appContext = context.getApplicationContext();
    clientLazy = CoroutineUtils.lazy(new Function0<AMapTrackClient>() {
      @Override
      public AMapTrackClient invoke() {
        AMapTrackClient client = new AMapTrackClient(TrackClientManager.this.appContext);
        client.setLocationMode(1);
        client.setInterval(60, 300);
        return client;
      }
    });
  }

  public final AMapTrackClient getClient() {
    return clientLazy.getValue();
  }

  /**
   * One listener serves track start/stop and gather start/stop replies; it is also passed to
   * startGather, so gather replies come back here.
   */
  public final OnTrackLifecycleListener callback =
      new OnTrackLifecycleListener() {
        @Override
        public void onStartTrackCallback(int errorCode, String errorMessage) {
          if (TrackUtilsKt.isTrackStartedCode(errorCode)) {
            TrackClientManager trackClientManager = TrackClientManager.this;
            trackClientManager.serviceRunning = true;
            // Gathering is requested only after a start reply with code 2005, 2006 or 2007.
            trackClientManager.getClient()
                .startGather(this);
          }
        }

        @Override
        public void onStopTrackCallback(int errorCode, String errorMessage) {
          // Only code 2014 clears both flags; any other stop reply leaves them set, so
          // startTracking still treats the service as running.
          if (errorCode == 2014) {
            TrackClientManager trackClientManager = TrackClientManager.this;
            trackClientManager.serviceRunning = false;
            trackClientManager.gathering = false;
          }
        }

        @Override
        public void onBindServiceCallback(int errorCode, String errorMessage) {

        }

        @Override
        public void onStopGatherCallback(int errorCode, String errorMessage) {
          // Only code 2013 clears gathering; serviceRunning is left as it is.
          if (errorCode == 2013) {
            gathering = false;
          }
        }

        @Override
        public void onStartGatherCallback(int errorCode, String errorMessage) {
          // Codes 2009 and 2010 set gathering, which stops startPending from calling the
          // client again.
          if (TrackUtilsKt.isGatherStartedCode(errorCode)) {
            gathering = true;
          }
        }
      };

  /**
   * When nothing is running, the stored request is retried through startTracking, so the
   * permission check runs again. When the service runs without gathering, only the listener is
   * handed to the client.
   */
  public final void startPending() {
    if (!serviceRunning) {
      TerminalId terminalId = pendingRequest;
      if (terminalId != null) {
        startTracking(terminalId);
        return;
      }
      return;
    }
    if (pendingRequest == null) {
      return;
    }
    // When gathering is already on, the call does nothing.
    if (!gathering) {
      getClient().startGather(callback);
      return;
    }
  }

  public final void startTracking(TerminalId request) {
    // 首次启动前检查权限
    if (!serviceRunning && !gathering) {
      Context context = appContext;
      // Collects each required permission not yet granted, keyed by permission with its label;
      // only its emptiness is used below.
      HashMap missing = new HashMap();
      HashMap required = new HashMap();

      required.put("android.permission.ACCESS_FINE_LOCATION", "定位");
      required.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
      required.put("android.permission.READ_PHONE_STATE", "读取设备信息");
      Set<String> keys = required.keySet();
      for (String permission : keys) {
        if (ContextCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED) {
          Object label = required.get(permission);
          if (label == null) {
            throw new NullPointerException();
          }
          missing.put(permission, label);
        }
      }
      // 缺少权限时只记下请求
      if (!missing.isEmpty()) {
        // startPending later retries this stored request through startTracking.
        pendingRequest = request;
        return;
      }
    }
    // 请求与当前不同时先停止原轨迹
    final TerminalId previousRequest = pendingRequest;
    // Runs only when the service is up and the stored request differs, compared null-safely; with
    // no stored request and a non-null one given, the check below throws NullPointerException
    // before stopTrack.
    if (serviceRunning && !(previousRequest == null
        ? request == null : previousRequest.equals(request))) {
      AMapTrackClient trackClient = getClient();
      TerminalId terminalId = pendingRequest;
      if (terminalId == null) {
        throw new NullPointerException();
      }
      trackClient.stopTrack(TrackUtilsKt.toTrackParam(terminalId), callback);
    }

    // startTrack is sent on every call that gets past the permission step, even when the request
    // equals the running one; a null request is stored and then throws at the check below.
    pendingRequest = request;

    AMapTrackClient trackClient2 = getClient();
    TerminalId terminalId2 = pendingRequest;
    if (terminalId2 == null) {
      throw new NullPointerException();
    }
    trackClient2.startTrack(TrackUtilsKt.toTrackParam(terminalId2), callback);
  }
}
