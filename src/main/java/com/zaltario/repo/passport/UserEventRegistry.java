/*
 * Tells one host about sign-in, sign-out, user switches and account-flag changes by comparing
 * snapshots of account state. onCreate subscribes to the default EventBus and records the user id,
 * logged-in flag and validity flag. On every ON_RESUME, and on each AccountMessageEvent while the
 * host is resumed, sync rereads those values, calls the matching UserListener callbacks on the
 * host and stores the new snapshot. onDestroy unsubscribes. The host is held weakly, so sync and
 * the event and destroy handlers do nothing once it has been collected.
 */
package com.zaltario.repo.passport;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.account.AccountManager;
import app.passport.AccountMessageEvent;
import app.passport.UserListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Observes a host's lifecycle and compares cached session state with the current state on resume
 * or on a AccountMessageEvent event, then reports one change type to the host.
 */
public class UserEventRegistry<T extends LifecycleOwner & UserListener> implements LifecycleObserver {
    /**
     * Holds the application context, so the registry does not pin the host through a context it
     * keeps.
     */
    public Context appContext;

    //缓存上次事件，在状态发生变化时进行重置
    public long lastUserId;
    public boolean lastEnabled;
    public boolean lastActive;

    //宿主
    public WeakReference<T> ownerRef;

    public UserEventRegistry(Context context, T owner) {
        this.appContext = context.getApplicationContext();
        this.ownerRef = new WeakReference<>(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        T owner = ownerRef.get();
        if (owner != null) {
            // Only the subscription depends on the host being alive; the snapshot below is taken
            // either way.
            EventBus.getDefault().register(this);
        }

        // This baseline is what the first sync compares against. Without it the field defaults
        // would be used: lastUserId 0 is not Long.MAX_VALUE, so a signed-in user with id 42 would
        // be reported through onUserInvalid as a user switch.
        lastUserId = AccountManager.getUserManager(appContext).getUserId();
        lastEnabled = AccountManager.getUserManager(appContext).isLoggedIn();
        lastActive = AccountManager.getUserManager(appContext).isCurrentUserValid();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the host callbacks reached through sync run there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountMessageEvent event) {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        // Requires the host's lifecycle to be a LifecycleRegistry. An event that arrives below
        // RESUMED leaves the snapshot unchanged, so the change is still reported at the next
        // ON_RESUME.
        if (((LifecycleRegistry) owner.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            sync();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void sync() {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }

        long currentUserId = AccountManager.getUserManager(appContext).getUserId();
        boolean currentEnabled = AccountManager.getUserManager(appContext).isLoggedIn();
        boolean currentActive = AccountManager.getUserManager(appContext).isCurrentUserValid();
        // Long.MAX_VALUE marks "no user", so this branch is the move from none to some user.
        if (lastUserId == Long.MAX_VALUE && currentUserId != Long.MAX_VALUE) {
            owner.onSessionReset();
        } else if (lastUserId != Long.MAX_VALUE && currentUserId == Long.MAX_VALUE) {
            // A user was present and now none is.
            owner.onDataChanged();
        } else if (lastUserId != Long.MAX_VALUE && currentUserId != Long.MAX_VALUE) {
            if (lastUserId != currentUserId) {
                // A different user replaced the previous one; the two flags are not compared in
                // this case.
                owner.onUserInvalid();
            } else {
                // The same user is present on both sides. The two flags are checked independently,
                // so both calls can fire: logged-in true→false together with valid true→false
                // gives onSyncStatus(1) and then onSyncStatus(2).
                if (lastEnabled != currentEnabled) {
                    owner.onSyncStatus(1);
                }
                if (lastActive != currentActive) {
                    owner.onSyncStatus(2);
                }
            }
        }
        // The snapshot is replaced on every pass, including when there is no user on either side,
        // so each change is reported once.
        lastUserId = currentUserId;
        lastEnabled = currentEnabled;
        lastActive = currentActive;
    }
}
