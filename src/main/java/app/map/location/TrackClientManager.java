package app.map.location;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import app.map.repo.common.Extensions;

import com.amap.api.track.AMapTrackService;

import java.util.HashMap;
import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Keeps one lazily built track client plus the running and busy flags, and the terminal request
 * that waits for permissions or a restart.
 */
public final class TrackClientManager {
  public final Context appContext;
  public final Lazy<b.c.a.f.a> clientLazy;

  public boolean serviceRunning;
  public boolean serviceBusy;
  public TerminalId pendingRequest;

  public TrackClientManager(Context context) {
    appContext = context.getApplicationContext();
    // The client is built on first use and the same instance is returned on every later call.
    clientLazy = Extensions.lazy(new Function0<b.c.a.f.a>() {
      @Override
      public b.c.a.f.a invoke() {
        b.c.a.f.a client = new b.c.a.f.a(TrackClientManager.this.appContext);
        b.c.a.f.d core = client.a;
        // The value is written to the local config first and then pushed to the service only if it
        // is already connected, so it still applies once the service binds later.
        core.c.d = 1;
        b.c.a.f.i_2 service = core.a_4;
        if (service != null) {
          try {
            service.f(1);
          } catch (RemoteException e) {
            new StringBuilder("AMapTrackClientCore RemoteException ").append(e);
          }
        }
        core = client.a;
        // The pair 60, 300 is set in the same two places: the local config, and the connected
        // service when there is one.
        core.c.c(60, 300);
        service = core.a_4;
        if (service != null) {
          try {
            service.d(60, 300);
          } catch (RemoteException e) {
            new StringBuilder("AMapTrackClientCore RemoteException ").append(e);
          }
        }
        return client;
      }
    });
  }

  public final b.c.a.f.a getClient() {
    return clientLazy.getValue();
  }

  public final b.c.a.f.b_2 callback =
      new b.c.a.f.b_2() {
        @Override
        public void a(int errorCode, String errorMessage) {
          // Codes 2005, 2006 and 2007 count as a successful start. The listener is then passed on
          // to the client with the service marked as running.
          if (TrackUtilsKt.isStartErrorCode(errorCode)) {
            TrackClientManager trackClientManager = TrackClientManager.this;
            trackClientManager.serviceRunning = true;
            trackClientManager.getClient()
                .a(this);
          }
        }

        @Override
        public void b(int errorCode, String errorMessage) {
          // Only code 2014 clears both flags. Other stop codes leave the state unchanged.
          if (errorCode == 2014) {
            TrackClientManager trackClientManager = TrackClientManager.this;
            trackClientManager.serviceRunning = false;
            trackClientManager.serviceBusy = false;
          }
        }

        @Override
        public void c(int errorCode, String errorMessage) {

        }

        @Override
        public void d(int errorCode, String errorMessage) {
          if (errorCode == 2013) {
            serviceBusy = false;
          }
        }

        @Override
        public void e(int errorCode, String errorMessage) {
          // Codes 2009 and 2010 mark the service busy, which stops startPending from calling the
          // client again.
          if (TrackUtilsKt.isStopErrorCode(errorCode)) {
            serviceBusy = true;
          }
        }
      };

  /**
   * When nothing is running, the stored request is retried through startTracking, so the
   * permission check runs again. When the service is running and not busy, only the listener is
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
    if (!serviceBusy) {
      b.c.a.f.a trackClient = getClient();
      b.c.a.f.b_2 statusListener = callback;
      trackClient.a(statusListener);
      return;
    }
  }

  public final void startTracking(TerminalId _location) {
    // 首次启动前检查权限
    if (!serviceRunning && !serviceBusy) {
      Context context = appContext;
      HashMap missing = new HashMap();
      HashMap required = new HashMap();

      required.put("android.permission.ACCESS_FINE_LOCATION", "定位");
      required.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
      required.put("android.permission.READ_PHONE_STATE", "读取设备信息");
      Set<String> keys = required.keySet();
      for (String required_key : keys) {
        if (ContextCompat.checkSelfPermission(context, required_key)
            != PackageManager.PERMISSION_GRANTED) {
          Object label = required.get(required_key);
          if (label == null) {
            throw new NullPointerException();
          }
          missing.put(required_key, label);
        }
      }
      // 缺少权限时只记下请求
      if (!missing.isEmpty()) {
        pendingRequest = _location;
        return;
      }
    }
    // 请求与当前不同时先停止原轨迹
    final TerminalId _legacy_location = pendingRequest;
    // When the pending request is null and the new one is null too, they count as equal, so
    // nothing is stopped.
    if (serviceRunning && !(_legacy_location == null
        ? _location == null : _legacy_location.equals(_location))) {
      b.c.a.f.a trackClient = getClient();
      TerminalId terminalId = pendingRequest;
      if (terminalId == null) {
        throw new NullPointerException();
      }
      b.c.a.f.c stopParam = TrackUtilsKt.toTrackParam(terminalId);
      b.c.a.f.b_2 statusListener = callback;
      b.c.a.f.d core = trackClient.a;
      // With no connected service, the stop reports 2003 through the callback, and no unbind
      // happens.
      if (core.a_4 == null) {
        if (statusListener != null) {
          statusListener.b(2003, "寻迹服务未启动，请先启动");
        }
      } else {
        b.c.a.f.h_2 wrapper = core.b(statusListener);
        try {
          core.a_4.k(stopParam, wrapper);
          // The service handle is cleared only when the stop call returns without a
          // RemoteException.
          core.a_4 = null;
        } catch (RemoteException e) {
          new StringBuilder("AMapTrackClientCore RemoteException ").append(e);
          if (statusListener != null) {
            statusListener.b(2004, "寻迹服务异常");
          }
        }
        // The unbind runs after the stop call whether or not that call threw.
        Context boundContext = core.b_4.get();
        if (boundContext != null) {
          ServiceConnection connection = core.d;
          if (connection != null) {
            boundContext.unbindService(connection);
          }
        }
      }
    }

    // The new request replaces the old one before the start, so a failed start still leaves it
    // pending for startPending.
    pendingRequest = _location;

    b.c.a.f.a trackClient2 = getClient();
    TerminalId terminalId2 = pendingRequest;
    if (terminalId2 == null) {
      throw new NullPointerException();
    }
    b.c.a.f.c startParam = TrackUtilsKt.toTrackParam(terminalId2);
    b.c.a.f.b_2 startListener = callback;
    b.c.a.f.d startCore = trackClient2.a;
    if (startCore.a()) {
      if (startListener != null) {
        startListener.a(2018, "Track不能为null ");
      }
    } else if (startParam.a <= 0L) {
      if (startListener != null) {
        startListener.a(2019, "serviceid 非法 ");
      }
    } else if (startParam.b <= 0L) {
      if (startListener != null) {
        startListener.a(2020, "terminal 非法 ");
      }
    } else {
      b.c.a.f.h_2 wrapper = startCore.b(startListener);
      b.c.a.f.i_2 service = startCore.a_4;
      if (service != null) {
        try {
          service.r(startParam, startCore.c, startCore.c.f, wrapper);
          // Returns early only when the already-connected service accepts the start. A
          // RemoteException falls through to binding again.
          return;
        } catch (RemoteException e) {
          new StringBuilder("AMapTrackClientCore RemoteException ").append(e);
          if (startListener != null) {
            startListener.e(2004, "寻迹服务异常");
          }
        }
      }
      // 服务未连接时先绑定服务
      startCore.d = new b.c.a.f.d$a(startCore, startListener, startParam, wrapper);
      // The connection is stored before binding, so the stop path can later unbind it. Flag 1 asks
      // for the service to be created automatically.
      if (!startCore.a()) {
        Context context = startCore.b_4.get();
        context.bindService(new Intent(context, AMapTrackService.class), startCore.d, 1);
      }
    }
  }
}
