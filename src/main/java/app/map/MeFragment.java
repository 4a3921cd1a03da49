/*
 * Account page fragment: it shows the user's name, a detail line, the unlock status, an expiry
 * text and an avatar, and it routes taps to payment, profile, customer service, share, permission
 * and settings screens. refreshUserInfo is the single redraw path. onActivityCreated wires the
 * listeners and draws once, and the BaseFragment hooks and both EventBus handlers call it again
 * later. Views come from getCachedView, whose id-to-view map is cleared in onDestroyView so that a
 * new view hierarchy is looked up afresh. Pages open through the ARouter route
 * "/common/toolbaractivity", with the target fragment's class name in the "fragmentName" extra.
 */
package app.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import app.account.AccountManager;
import app.net.CoroutineUtils;
import app.passport.DueDateChangedEvent;
import app.passport.UserInfoChange;
import app.passport.UserManager;
import app.ui.BaseFragment;
import app.ui.ProgressActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrenex.family.R;
import com.melrenex.family.widget.GradientTextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MeFragment extends BaseFragment {
    /**
     * Id-to-view lookup cache for getCachedView; it is created on first use and emptied, not
     * dropped, in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Needs an activity and goes on only when promptLoginIfNeeded returns false. It then hands a
     * Context to LaunchPayUiAction, and does nothing when no Context is available.
     */
    public static final void showPaymentDialog(MeFragment meFragment) {
        FragmentActivity activity = meFragment.getActivity();
        if (activity != null) {
            if (!CoroutineUtils.promptLoginIfNeeded(activity)) {
                // The fragment itself is used as context when it is a ProgressActivity
                Object obj = null;
                if (((Object) meFragment) instanceof ProgressActivity) {
                    obj = meFragment;
                }
                if (obj == null) {
                    obj = meFragment.getContext();
                }
                if (obj != null) {
                    Context context = (Context) obj;
                    new LaunchPayUiAction(meFragment).invoke(context);
                }
            }
        }
    }

    /**
     * Static wrapper over isLoggedIn, used by the topArea click listener.
     */
    public static final boolean checkLoggedIn(MeFragment meFragment) {
        return meFragment.isLoggedIn();
    }

    /**
     * Opens SettingsFragment inside the shared toolbar activity route.
     */
    public static final void openSettingsPage(MeFragment meFragment) {
        Context context = meFragment.getContext();
        if (context != null) {
            Postcard postcard = ARouter.getInstance().build("/common/toolbaractivity");
            String name = SettingsFragment.class.getName();
            postcard.getExtras().putString("fragmentName", name);
            // The null second argument means no navigation callback is registered.
            postcard.navigation(context, null);
        }
    }

    /**
     * Does nothing when the fragment has no activity; the dialog is shown with an empty tag.
     */
    public static final void showShareDialog(MeFragment meFragment) {
        FragmentActivity activity = meFragment.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                new ShareDialogFragment().show(fragmentManager, "");
            }
        }
    }

    /**
     * Opens PermissionFragment through the shared toolbar route, and is skipped when the fragment
     * has no Context.
     */
    public static final void openHelpPage(MeFragment meFragment) {
        Context context = meFragment.getContext();
        if (context != null) {
            Postcard postcard = ARouter.getInstance().build("/common/toolbaractivity");
            String name = PermissionFragment.class.getName();
            postcard.getExtras().putString("fragmentName", name);
            postcard.navigation(context, null);
        }
    }

    /**
     * Same route as the settings page, with CustomerServiceFragment as the hosted fragment;
     * skipped without a Context.
     */
    public static final void openCustomerServicePage(MeFragment meFragment) {
        Context context = meFragment.getContext();
        if (context != null) {
            Postcard postcard = ARouter.getInstance().build("/common/toolbaractivity");
            String name = CustomerServiceFragment.class.getName();
            postcard.getExtras().putString("fragmentName", name);
            postcard.navigation(context, null);
        }
    }

    /**
     * Static entry point the two coroutine classes use to trigger a redraw.
     */
    public static final void refreshContent(MeFragment meFragment) {
        meFragment.refreshUserInfo();
    }

    @Override
    public void onSessionReset() {
        // BaseFragment hook that redraws the page from the current account state.
        refreshUserInfo();
    }

    @Override 
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131427384, viewGroup, false);
        return view;
    }

    // Looks views up by id once and keeps them until the view is destroyed
    public View getCachedView(int i) {
        View rootView;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        // On a miss, the id is searched in the current view; when there is no view yet, null is
        // returned and nothing is cached. A null lookup is stored as well, but get then yields
        // null again, so the next call searches once more. Example: the first
        // getCachedView(R.id.btnPay) runs findViewById, and the second is served from the map.
        if (view == null && (rootView = getView()) != null) {
            view = rootView.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override 
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Context context = getContext();
        if (context == null) {
            // Intrinsics.throwNpe throws a NullPointerException, so the throw null after it is
            // never reached; setup cannot continue without a Context.
            Intrinsics.throwNpe();
            throw null;
        }
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.topArea);
        CoroutineUtils.applyStatusBarMargin(context, linearLayout);
        ((Button) getCachedView(R.id.btnPay)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                // The pay and continue buttons both start the same payment flow, and
                // refreshUserInfo leaves only one of them visible.
                showPaymentDialog(MeFragment.this);
            }
        });
        ((Button) getCachedView(R.id.btnContinue)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                showPaymentDialog(MeFragment.this);
            }
        });
        ((LinearLayout) getCachedView(R.id.topArea)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                // A logged-in user gets ProfileFragment in the toolbar route; otherwise the
                // activity is asked to prompt for login.
                if (checkLoggedIn(MeFragment.this)) {
                    Context pageContext = MeFragment.this.getContext();
                    if (pageContext != null) {
                        Postcard postcard = ARouter.getInstance().build("/common/toolbaractivity");
                        String name = ProfileFragment.class.getName();
                        postcard.getExtras().putString("fragmentName", name);
                        postcard.navigation(pageContext, null);
                        return;
                    }
                    return;
                }
                FragmentActivity activity = MeFragment.this.getActivity();
                if (activity != null) {
                    CoroutineUtils.promptLoginIfNeeded(activity);
                }
            }
        });
        ((LinearLayout) getCachedView(R.id.kefuLine)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                openCustomerServicePage(MeFragment.this);
            }
        });
        ((LinearLayout) getCachedView(R.id.shareLine)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                showShareDialog(MeFragment.this);
            }
        });
        ((LinearLayout) getCachedView(R.id.helpLine)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                openHelpPage(MeFragment.this);
            }
        });
        ((LinearLayout) getCachedView(R.id.settingLine)).setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                openSettingsPage(MeFragment.this);
            }
        });
        // Draws the initial state once the views exist; later redraws come from the hooks and
        // events.
        refreshUserInfo();
    }

    /**
     * Means a valid current user (isCurrentUserValid), and returns false without a Context or
     * UserManager. This is not the same check as UserManager.isLoggedIn, which refreshUserInfo
     * uses for the unlocked state.
     */
    public final boolean isLoggedIn() {
        Context context = getContext();
        if (context != null) {
            UserManager userManager = AccountManager.getUserManager(context);
            if (userManager != null) {
                return userManager.isCurrentUserValid();
            }
        }
        return false;
    }

    /**
     * Runs three independent passes. The name and detail lines follow isLoggedIn(); the header,
     * expiry, badge and buttons follow UserManager.isLoggedIn(); the avatar follows isLoggedIn()
     * again. Each pass re-reads the Context and UserManager, so a missing one falls back to empty
     * text or the locked layout.
     */
    public final void refreshUserInfo() {
        boolean isLoggedIn = isLoggedIn();
        // Stays empty unless the unlocked branch finds a non-null expire value.
        String dueDate = "";
        if (isLoggedIn) {
            TextView nicknameView = (TextView) getCachedView(R.id.tvNickname);
            Context context = getContext();
            String nickname;
            if (context != null) {
                UserManager userManager = AccountManager.getUserManager(context);
                if (userManager != null) {
                    nickname = userManager.getState().userInfo.nickName;
                    // Falls back to getUserName() when no nickname is set
                    if (nickname.length() == 0) {
                        // Example: nickName "" with userName "abc" shows "abc"; if getUserName
                        // returns null, an empty string is shown instead.
                        nickname = userManager.getUserName();
                    }
                    if (nickname == null) {
                        nickname = "";
                    }
                } else {
                    nickname = "";
                }
            } else {
                nickname = "";
            }
            nicknameView.setText(nickname);
            TextView detailView = (TextView) getCachedView(R.id.tvDetail);
            Context detailContext = getContext();
            UserManager detailManager;
            String detail;
            // The detail line shows the user name, or an empty string when any step yields null.
            if (detailContext == null || (detailManager = AccountManager.getUserManager(detailContext)) == null || (detail = detailManager.getUserName()) == null) {
                detail = "";
            }
            detailView.setText(detail);
        } else {
            TextView nicknameView = (TextView) getCachedView(R.id.tvNickname);
            // The logged-out state uses fixed placeholder texts for both lines.
            nicknameView.setText("点击登录");
            TextView detailView = (TextView) getCachedView(R.id.tvDetail);
            detailView.setText("登录后获取更多服务");
        }
        Context context = getContext();
        UserManager userManager;
        boolean unlocked;
        if (context != null && (userManager = AccountManager.getUserManager(context)) != null) {
            // False when either lookup fails, which selects the locked layout below.
            unlocked = userManager.isLoggedIn();
        } else {
            unlocked = false;
        }
        if (unlocked) {
            TextView headerView = (GradientTextView) getCachedView(R.id.tvMainHeader);
            headerView.setText("已解锁完整功能");
            TextView dueDateView = (TextView) getCachedView(R.id.tvDueDate);
            Context dueContext = getContext();
            if (dueContext != null) {
                UserManager dueManager = AccountManager.getUserManager(dueContext);
                if (dueManager != null) {
                    String value;
                    if (dueManager.isLoggedIn()) {
                        value = dueManager.getState().userInfo.expire;
                    } else {
                        value = "";
                    }
                    if (value != null) {
                        dueDate = value;
                    }
                }
            }
            dueDateView.setText(dueDate);
            TextView subHintView = (TextView) getCachedView(R.id.subHint);
            // 0 is View.VISIBLE and 8 is View.GONE. The unlocked state shows the hint, the badge
            // and the continue button and removes the pay button, so exactly one payment button is
            // visible.
            subHintView.setVisibility(0);
            ImageView vipLogoView = (ImageView) getCachedView(R.id.vipLogo);
            vipLogoView.setVisibility(0);
            Button payButton = (Button) getCachedView(R.id.btnPay);
            payButton.setVisibility(8);
            Button continueButton = (Button) getCachedView(R.id.btnContinue);
            continueButton.setVisibility(0);
        } else {
            // The locked layout is the mirror image: the pay button is visible, and the hint,
            // badge and continue button are gone.
            TextView headerView = (GradientTextView) getCachedView(R.id.tvMainHeader);
            headerView.setText("功能未解锁");
            TextView dueDateView = (TextView) getCachedView(R.id.tvDueDate);
            dueDateView.setText("解锁使用更多功能");
            TextView subHintView = (TextView) getCachedView(R.id.subHint);
            subHintView.setVisibility(8);
            ImageView vipLogoView = (ImageView) getCachedView(R.id.vipLogo);
            vipLogoView.setVisibility(8);
            Button payButton = (Button) getCachedView(R.id.btnPay);
            payButton.setVisibility(0);
            Button continueButton = (Button) getCachedView(R.id.btnContinue);
            continueButton.setVisibility(8);
        }
        if (isLoggedIn()) {
            Context iconContext = getContext();
            // Unlike the earlier passes, a missing Context here throws NullPointerException
            // instead of falling back.
            if (iconContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String avatarUrl = AccountManager.getUserManager(iconContext).getState().userInfo.url;
            ImageView iconView = (ImageView) getCachedView(R.id.iconView);
            // The same drawable id is passed as both extra arguments to CoroutineUtils.load, and
            // it is set directly when logged out.
            CoroutineUtils.load(iconView, avatarUrl, 2131558403, 2131558403);
        } else {
            ((ImageView) getCachedView(R.id.iconView)).setImageResource(2131558403);
        }
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // The cache is cleared, not set to null, so entries from the destroyed view are not
            // returned once a new view exists.
            hashMap.clear();
        }
    }

    @Override
    public void onUserInvalid() {
        // BaseFragment hook that redraws from the current account state.
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDueDateChanged(DueDateChangedEvent dueDateChangedEvent) {
        // Runs on the main thread. launchWhenStarted holds the redraw until the fragment's
        // lifecycle is at least STARTED, so an event received while stopped is applied after a
        // restart.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new DueDateChangedCoroutine(this, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserInfoChanged(UserInfoChange userInfoChange) {
        // Applies the same deferral to user-info changes, using UserInfoChangedCoroutine.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new UserInfoChangedCoroutine(this, null));
    }

    @Override
    public void onDataChanged() {
        refreshUserInfo();
    }
}
