/*
 * Tracks network reachability for a lifecycle and posts NetConnectedEvent(true) on the default
 * EventBus when the network becomes available again. ON_CREATE registers this receiver for
 * connectivity broadcasts on the application context and records the current state in connected.
 * Each broadcast clears that flag while offline and posts on the offline-to-online edge. ON_START
 * applies the same edge check, and ON_DESTROY unregisters. The shared connected flag is what keeps
 * one reconnection from being posted twice.
 */
package com.zaltario.sys.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.net.CoroutineUtils;
import app.config.NetConnectedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络连接变化，网络恢复可用时通过EventBus发送事件
 */
public class NetStateRegistry extends BroadcastReceiver implements LifecycleObserver {

    /**
     * The receiver is registered on this context, so unRegistry must use the same one.
     */
    public Context appContext;

    //在注册阶段根据当前网络状态赋值
    public boolean connected = false;

    public NetStateRegistry(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registry(){
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(this, intentFilter);
        } catch (Exception e){
            //ignore silently
        }
        // Set after registration so that a network already up at creation is not posted as a
        // reconnection. The flag is read even if registerReceiver failed.
        connected = isConnected();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void checkState(){
        // Only sets the flag to true; clearing it is left to onReceive.
        if (!connected && isConnected()){
            connected = true;
            EventBus.getDefault().post(new NetConnectedEvent(true));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unRegistry(){
        try {
            appContext.unregisterReceiver(this);
        } catch (Exception e){
            // Unregistering a receiver that was never registered, for example after
            // registerReceiver failed, throws; that is printed here rather than propagated.
            e.printStackTrace();
        }
    }

    public final boolean isConnected(){
        return CoroutineUtils.isNetworkAvailable(appContext);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For the sequence online, offline broadcast, online broadcast, online broadcast: the flag
        // becomes false, one event is posted, and the repeated online broadcast posts nothing.
        if (!isConnected()) {
            connected = false;
        } else {
            if (!connected) {
                connected = true;
                EventBus.getDefault().post(new NetConnectedEvent(true));
            }
        }
    }
}
