package b.n.a.n;

import android.database.Cursor;

import b.n.a.l.a.e_2;

import com.zhihu.matisse.ui.MatisseActivity;

/**
 * Runnable that restores the activity's stored position and hands the item at that cursor row to
 * the activity.
 */
public class a implements Runnable {

    public a(MatisseActivity activity, Cursor cursor) {
        this.b_4 = activity;
        this.a_4 = cursor;
    }

    public final MatisseActivity b_4;

    public final Cursor a_4;

    @Override
    public void run() {
        // Move the cursor to the position stored in the activity
        a_4.moveToPosition(b_4.o.d);
        MatisseActivity activity = b_4;
        b.n.a.l.d.e.a selector = activity.s;
        int position = activity.o.d;

        // Apply the stored position to the selector
        selector.c.u(position);
        selector.a(activity, position);

        b.n.a.l.a.a item = b.n.a.l.a.a.b(a_4);
        // Increments the item's d field only when item.a() holds and the flag k is set.
        if (item.a() && e_2.b_2.a.k) item.d += 1;

        b_4.S(item);
    }
}
