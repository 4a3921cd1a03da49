package app.map;

import android.os.Bundle;

/**
 * Single shared function that tags a bundle with origin "add"; a null bundle throws.
 */
public final class OriginBundleSetter extends j.o.c.i_2 implements j.o.b.l_2 {
    public static final OriginBundleSetter INSTANCE = new OriginBundleSetter();

    public OriginBundleSetter() {
        super(1);
    }

    @Override
    public Object Q(Object o) {
        Bundle bundle = (Bundle) o;
        if (bundle != null) {
            bundle.putString("origin", "add");
            return j.k_2.a;
        }
        j.o.c.h_2.f("$receiver");
        throw null;
    }
}
