package app.map;

import android.os.Bundle;

/**
 * Argument builder that stores plan in a Bundle under the key "plan".
 */
public final class PlanArgumentSetter extends j.o.c.i_2 implements j.o.b.l_2 {
    public PlanArgumentSetter(int plan) {
        super(1);
        this.plan = plan;
    }

    @Override
    public Object Q(Object obj) {
        Bundle $receiver = (Bundle) obj;
        if ($receiver != null) {
            // The int is widened and stored with putLong, so readers must use getLong.
            $receiver.putLong("plan", this.plan);
            return j.k_2.a;
        }
        j.o.c.h_2.f("$receiver");
        throw null;
    }


    public final int plan;
}
