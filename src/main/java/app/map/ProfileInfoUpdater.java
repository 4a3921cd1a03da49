/*
 * Fills the profile screen's nickname text and avatar image from the current user state that
 * AccountManager holds. invoke creates a copy bound to the same fragment through create and runs
 * invokeSuspend once. Nothing suspends, so the views are set during that call. Both views come
 * from the fragment's findCachedView, so the fragment's view must already exist when this runs.
 */
package app.map;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountManager;
import app.net.CoroutineUtils;

import com.melrenex.family.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that fills the nickname and avatar views from the signed-in user's data for the
 * fragment's context.
 */
@DebugMetadata(c = "com.melrenex.family.EditProfileFragment$updateInfo$1", f = "EditProfileFragment.kt", l = {  }, m = "invokeSuspend")
public final class ProfileInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ProfileFragment fragment;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        // Each launch gets its own instance; the scope is stored on the copy.
        ProfileInfoUpdater coroutine = new ProfileInfoUpdater(this.fragment, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);

        Context it = fragment.getContext();
        // getContext() returns null once the fragment is detached, in which case both views are left
        // unchanged.
        if (it != null) {
            TextView nicknameView = (TextView) fragment.findCachedView(R.id.tvNickname);
            Intrinsics.checkExpressionValueIsNotNull(nicknameView, "tvNickname");
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // The user state is read once per view, so each view reflects whatever state
            // getUserManager holds at the moment it is read.
            nicknameView.setText(AccountManager.getUserManager(it).getState().userInfo.nickName);

            ImageView iconView = (ImageView) fragment.findCachedView(R.id.iconView);
            Intrinsics.checkExpressionValueIsNotNull(iconView, "iconView");
            // The avatar url goes to CoroutineUtils.load, with the same resource id given for both
            // of the last two arguments.
            CoroutineUtils.load(iconView, AccountManager.getUserManager(it).getState().userInfo.url, 2131558403, 2131558403);
        }

        return Unit.INSTANCE;
    }

    public ProfileInfoUpdater(ProfileFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ProfileInfoUpdater) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
