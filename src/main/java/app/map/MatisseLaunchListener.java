package app.map;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Dexter callback that opens the Matisse picker once every requested permission is granted; any
 * denial leaves the screen unchanged.
 */
public final class MatisseLaunchListener extends BaseMultiplePermissionsListener {
    public final EditProfile2Fragment fragment;

    public MatisseLaunchListener(EditProfile2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A null report or any denied permission means no picker is opened.
        if (report == null || !report.areAllPermissionsGranted()
        ) {
            return;
        }

        Fragment f = fragment;
        g.k.a.e_2 activity = f.r();

        // Only weak references are held from here on, so the launch step below skips an activity
        // that has already been released.
        WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        WeakReference<Fragment> fragmentRef = new WeakReference<Fragment>(f);

        EnumSet<b.n.a.a> mimeTypes = EnumSet.of(b.n.a.a.JPEG, b.n.a.a.PNG);

        // Reset the shared selection spec to its defaults
        b.n.a.l.a.e_2 spec = b.n.a.l.a.e_2.b_2.a;
        spec.a_4 = null;
        spec.b_4 = true;
        spec.c = false;
        spec.d = b.n.a.i_2.Matisse_Zhihu;
        spec.e = 0;
        spec.f = false;
        spec.g = 1;
        spec.h = 0;
        spec.i = 0;
        spec.j = null;
        spec.k = false;
        spec.l = null;
        spec.m = 3;
        spec.n = 0;
        spec.o = 0.5F;
        spec.p = new b.n.a.j.b.a();
        spec.q = true;
        spec.s = false;
        spec.t = false;
        spec.u = Integer.MAX_VALUE;
        spec.w = true;

        // Apply this screen's options
        spec.a_4 = mimeTypes;
        spec.b_4 = true;
        spec.e = -1;
        spec.f = false;
        // Raised only when per-type image or video limits remain set; the reset above zeroes both,
        // so this path is not reached here.
        if (spec.h > 0 || spec.i > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        spec.g = 1;
        spec.w = false;
        spec.c = true;
        spec.d = 2131820770;
        spec.s = true;
        spec.t = true;
        spec.m = 3;
        spec.e = 1;
        spec.o = 0.85F;
        spec.p = new GlideImageLoader();

        Activity a = activityRef.get();
        if (a != null) {
            Intent intent = new Intent(a, MatisseActivity.class);

            Fragment f2 = fragmentRef.get();
            if (f2 != null) {
                // Launching through the fragment sends the result, request code 1025, to the
                // fragment's onActivityResult instead of the activity's.
                f2.startActivityForResult(intent, 1025);
            } else {
                a.startActivityForResult(intent, 1025);
            }
        }
    }
}
