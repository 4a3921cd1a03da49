/*
 * Profile screen. It loads the user's info with a ProfileInfoUpdater coroutine, opens the avatar
 * uploader or nickname editor through ProfileClickListener, and starts a coroutine that saves each
 * returned portrait or nickname. Request codes 1112 and 1113 link the click listener to
 * onActivityResult. A per-fragment view cache avoids repeated findViewById calls and is cleared
 * when the view is destroyed.
 */
package app.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.InflatingFragment;

import com.zaltario.repo.model.MediaUploadResult;
import com.melrenex.family.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment extends InflatingFragment {
    public HashMap viewCache;
    public String title = "个人信息";
    public Boolean floatingToolbar = Boolean.FALSE;
    public int layoutId = 2131427383;

    /**
     * Static entry point for reloading the profile. launchWhenStarted holds the work until the
     * fragment's lifecycle is at least STARTED.
     */
    public static final void loadProfile(ProfileFragment profileFragment) {
        if (profileFragment == null) {
            throw null;
        }
        LifecycleOwnerKt.getLifecycleScope(profileFragment).launchWhenStarted(new ProfileInfoUpdater(profileFragment, null));
    }

    public final void loadProfile() {
        loadProfile(this);
    }

    @Override
    public String getPageTitle() {
        return this.title;
    }

    @Override
    public Boolean getFloatingToolbar() {
        return this.floatingToolbar;
    }

    @Override
    public int getFragmentResId() {
        return this.layoutId;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Initial profile load; it does the same work as loadProfile.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new ProfileInfoUpdater(this, null));
        ((LinearLayout) findCachedView(R.id.avatarLine)).setOnClickListener(new ProfileClickListener(0, this));
        ((LinearLayout) findCachedView(R.id.nicknameLine)).setOnClickListener(new ProfileClickListener(1, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same caching as the other fragments: null is returned uncached when there is no root view,
     * and a found view is reused until onDestroyView clears the map.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String nickname;
        MediaUploadResult mediaUploadResult;
        // Avatar result: the uploaded image comes back as a MediaUploadResult under "image_resp".
        // An OK result without that extra throws a NullPointerException.
        if (requestCode == 1112 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                mediaUploadResult = (MediaUploadResult) intent.getParcelableExtra("image_resp");
            } else {
                mediaUploadResult = null;
            }
            if (mediaUploadResult != null) {
                // The save runs in the lifecycle scope, so it waits until the fragment is started
                // and is cancelled when the lifecycle is destroyed.
                LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> PortraitModifyCoroutineKt.modifyPortraitInfo(this, mediaUploadResult, continuation));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Nickname result under "modify_content", which is handled the same way. A request code
        // can match only one of the two checks.
        if (requestCode == 1113 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                nickname = intent.getStringExtra("modify_content");
            } else {
                nickname = null;
            }
            if (nickname != null) {
                LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> NicknameModifyCoroutineKt.modifyNickname(this, nickname, continuation));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
