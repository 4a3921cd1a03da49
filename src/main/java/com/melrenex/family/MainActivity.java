/*
 * Home screen activity: onCreate maps bottom navigation items to pages 0 and 1 of a view pager,
 * wires the invite button, starts an upgrade check, sets the pager adapter once, and launches the
 * invite-loop and tracking coroutines. The invite button and an InviteFriendEvent, by way of
 * InviteFriendJob, both end in openInvite. An upgrade check runs when the network is up; otherwise
 * it waits through a network observer and onNetConnected. The tracking service starts only for a
 * valid current user.
 */
package com.melrenex.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics2.AnalyticsHub;
import app.config.NetConnectedEvent;
import app.core.common.util.LaunchTimerKt;
import app.map.CheckUpgradeCoroutine;
import app.map.OriginBundleSetter;
import app.map.InviteLoopCoroutine;
import app.map.UpgradeDialogCoroutine;
import app.net.CoroutineUtils;
import app.ui.BaseActivity;
import app.ui.BaseFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltario.sys.net.NetStateRegistry;
import com.zaltario.ui.viewpager.TabViewPager;

import java.util.List;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountManager;

/**
 * Home screen: a two-page view pager driven by bottom navigation, plus invite, upgrade-check and
 * tracking start-up.
 */
public final class MainActivity extends BaseActivity {

    /**
     * Each view is looked up on its first getValue, so none of these may be read before
     * setContentView runs in onCreate.
     */
    public final Lazy bottomNav$delegate = CoroutineUtils.lazy(() -> (BottomNavigationView) findViewById(2131230803));

    public final Lazy inviteButton$delegate = CoroutineUtils.lazy(() -> findViewById(2131230783));

    public final Lazy viewPager$delegate = CoroutineUtils.lazy(() -> (TabViewPager) findViewById(2131231101));

    /**
     * EventBus message asking for the invite flow; equals and hashCode rest only on source, so two
     * events with the same source are equal.
     */
    public static final class InviteFriendEvent {
        public int source;

        public InviteFriendEvent() {
            source = 0;
        }

        // Bit 0 of mask set means the default source (0) is used.
        public InviteFriendEvent(int source, int mask) {
            // Example: source 5 with mask 1 gives 0, and source 5 with mask 2 gives 5.
            source = (mask & 1) != 0 ? 0 : source;
            this.source = source;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof InviteFriendEvent) && this.source == ((InviteFriendEvent) obj).source;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.source;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("InviteFriendEvent(source=");
            builder.append(this.source);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Pager adapter whose pages come from DefaultFragments; the list is built on the first getItem
     * or getCount call.
     */
    public static final class FragmentAdapter extends FragmentPagerAdapter {

        public final Lazy fragments$delegate;

        @Override
        public Fragment getItem(int position) {
            return (Fragment) ((List) this.fragments$delegate.getValue()).get(position);
        }

        @Override
        public int getCount() {
            return ((List) this.fragments$delegate.getValue()).size();
        }

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Each BaseFragment the manager already holds is removed in its own transaction before
            // the new page list is set up; commitAllowingStateLoss commits even after the
            // activity's state was saved, so that removal may be lost on restore.
            List<Fragment> fragments = fragmentManager.getFragments();
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
            fragments$delegate = CoroutineUtils.lazy(DefaultFragments.INSTANCE);
        }
    }

    public final TabViewPager getViewPager() {
        Lazy delegate = this.viewPager$delegate;
        return (TabViewPager) delegate.getValue();
    }

    public static final TabViewPager viewPagerOf(MainActivity activity) {
        return activity.getViewPager();
    }

    @Override
    public void onSessionReset() {
        // A session reset and an invalid user both just retry startTrackService, which itself
        // checks whether the current user is valid.
        startTrackService();
    }

    @Override
    public void onUserInvalid() {
        startTrackService();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.bottomNav$delegate.getValue();
        // Clearing both tints keeps the navigation background and icons in their own drawn colors
        // instead of a theme tint.
        bottomNavigationView.setBackgroundTintList(null);
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning false leaves the tapped item unselected; this happens before an
                // adapter is set and for any item other than home and user.
                int page = 0;
                ViewPager viewPager = MainActivity.viewPagerOf(MainActivity.this);
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter == null) {
                    return false;
                }
                int itemId = menuItem.getItemId();
                if (itemId != R.id.navigation_home) {
                    if (itemId == R.id.navigation_user) {
                        page = 1;
                    } else {
                        return false;
                    }
                }
                MainActivity.this.getViewPager().setCurrentItem(page, false);
                return true;
            }
        });
        ((View) this.inviteButton$delegate.getValue()).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logs click_addfriend with OriginBundleSetter's extras, then takes the same
                // openInvite path as the event route.
                AnalyticsHub.trackEventWithParams("click_addfriend", OriginBundleSetter.INSTANCE);
                MainActivity.openInvite(MainActivity.this);
            }
        });
        // true lets an offline start wait for the network instead of skipping the check.
        checkForUpgrade(true);
        ViewPager viewPager = getViewPager();
        // The adapter is set only when missing; the offscreen limit equals the page count, 2 here,
        // so both pages stay alive, and page 0 is shown first.
        if (viewPager.getAdapter() == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            viewPager.setAdapter(new FragmentAdapter(fragmentManager));
            PagerAdapter adapter = viewPager.getAdapter();
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setCurrentItem(0);
        }
        LaunchTimerKt.getLaunchTimer().start();
        Context applicationContext = getApplicationContext();
        // Both coroutines run on the lifecycle scope and wait until the activity is at least
        // created; the invite loop gets the application context.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated((scope, completion) -> new InviteLoopCoroutine(this, applicationContext).invoke(scope, completion));
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated(new StartTrackJob(this, null));
    }

    /**
     * Checks now when online. When offline, it waits for the network only if waitForNetwork is
     * true; onNetConnected passes false so it does not add a second observer.
     */
    public final void checkForUpgrade(boolean waitForNetwork) {
        if (CoroutineUtils.isNetworkAvailable(this)) {
            Context applicationContext = getApplicationContext();
            // Launched on the lifecycle scope, so the check is cancelled when the activity is
            // destroyed.
            CoroutineUtils.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, completion) -> new CheckUpgradeCoroutine(this, applicationContext).invoke(scope, completion));
        } else if (waitForNetwork) {
            getLifecycle().addObserver(new NetStateRegistry(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onInviteFriendEvent(InviteFriendEvent inviteFriendEvent) {
        // The click is tagged with origin map through MapOriginExtras; the invite itself waits in
        // InviteFriendJob until the activity is resumed, so an event received while paused takes
        // effect on return.
        AnalyticsHub.trackEventWithParams("click_addfriend", MapOriginExtras.INSTANCE);
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new InviteFriendJob(this, null));
    }

    public static final void showUpgradeDialog(MainActivity mainActivity, boolean forced) {
        CoroutineUtils.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> new UpgradeDialogCoroutine(mainActivity, forced).invoke(scope, completion));
    }

    public static final void openDownloadPage(MainActivity mainActivity, Context context) {
        CoroutineUtils.openUrl(context, "http://www.vendor-site.example/download/position/");
    }

    public static final void openInvite(MainActivity mainActivity) {
        // blocked is cleared only when promptLoginIfNeeded returns false and a user is logged in;
        // with no login, the member guide screen opens with a fade instead, and a true return from
        // promptLoginIfNeeded leaves nothing more to do here.
        boolean blocked = true;
        if (!CoroutineUtils.promptLoginIfNeeded(mainActivity)) {
            if (AccountManager.getUserManager(mainActivity).isLoggedIn()) {
                blocked = false;
            } else {
                mainActivity.startActivity(new Intent(mainActivity, MemberGuideActivity.class));
                mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        if (!blocked) {
            // Navigates by ARouter path with no navigation callback.
            ARouter.getInstance().build("/user/invite").navigation(mainActivity, null);
        }
    }

    public static final void startTrackAsync(MainActivity mainActivity) {
        // Called from StartTrackJob; it starts the service at once on the caller's thread.
        mainActivity.startTrackService();
    }

    /**
     * The service starts only when the current user is valid.
     */
    public final void startTrackService() {
        if (AccountManager.getUserManager(this).isCurrentUserValid()) {
            startService(new Intent(this, TrackService.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetConnected(NetConnectedEvent event) {
        // Runs on the main thread, as the Subscribe mode requires; if the device is offline again
        // at that moment, the check is just skipped.
        checkForUpgrade(false);
    }
}
