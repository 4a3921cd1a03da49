/*
 * Opens the Matisse picker for a single JPEG or PNG image once Dexter reports every requested
 * permission granted. It resets the picker's shared SelectionSpec and writes this screen's options
 * into it. It then starts MatisseActivity with request code 1025, so the result returns to the
 * avatar fragment, or to its activity if the fragment reference is gone.
 */
package app.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public final class MatisseLaunchListener extends BaseMultiplePermissionsListener {
    public final AvatarEditFragment fragment;

    public MatisseLaunchListener(AvatarEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A null report or any denied permission just returns, and nothing is shown to the user.
        if (report == null || !report.areAllPermissionsGranted()
        ) {
            return;
        }

        Fragment f = fragment;
        Activity activity = f.getActivity();

        WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        WeakReference<Fragment> fragmentRef = new WeakReference<Fragment>(f);

        EnumSet<MimeType> mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG);

        // Reset the shared selection spec to its defaults
        SelectionSpec spec = SelectionSpec.getCleanInstance();
        // Apply this screen's options
        spec.mimeTypeSet = mimeTypes;
        // maxSelectable is set only when neither per-type limit is positive; otherwise the launch
        // aborts with IllegalStateException.
        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        // At most one image, shown in a three-column grid locked to portrait, with a thumbnail
        // scale of 0.85.
        spec.maxSelectable = 1;
        spec.themeId = 2131820770;
        spec.spanCount = 3;
        spec.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        spec.thumbnailScale = 0.85F;
        spec.imageEngine = new GlideImageLoader();

        // A null activity, as when the fragment is not attached, skips the launch without any
        // message.
        Activity a = activityRef.get();
        if (a != null) {
            Intent intent = new Intent(a, MatisseActivity.class);

            Fragment f2 = fragmentRef.get();
            // Starting from the fragment sends the result to its onActivityResult; the fallback
            // sends it to the activity instead.
            if (f2 != null) {
                f2.startActivityForResult(intent, 1025);
            } else {
                a.startActivityForResult(intent, 1025);
            }
        }
    }
}
