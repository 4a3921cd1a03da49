/*
 * Handles taps on ProfileFragment rows. Action 0 starts UploadImageActivity with request code
 * 1112. Action 1 opens TextEditorActivity with request code 1113 to edit the current nickname.
 * Both results return to ProfileFragment.onActivityResult under those codes.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.AccountManager;

import com.melrenex.family.TextEditorActivity;
import com.melrenex.family.UploadImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                // An unknown action code throws a NullPointerException.
                throw null;
            }
            Fragment fragment = (ProfileFragment) target;
            Context context = fragment.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            // The nickname held in the UserManager state is passed to the editor as its starting
            // text.
            TextEditorActivity.start(fragment, 1113, "修改昵称",
                    AccountManager.getUserManager(context).getState().userInfo.nickName, false, false, 1, 20);
            return;
        }
        Fragment fragment = (ProfileFragment) target;
        if (fragment == null) {
            throw null;
        }
        Intent intent = new Intent();
        Context context = fragment.getContext();
        // Both actions need an attached fragment: a null context throws rather than silently
        // ignoring the tap.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        intent.setClass(context, UploadImageActivity.class);
        // Starting from the fragment routes the result to ProfileFragment.onActivityResult under
        // 1112.
        fragment.startActivityForResult(intent, 1112);
    }

    public ProfileClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
