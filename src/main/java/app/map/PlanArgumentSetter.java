/*
 * Function1 that fills a Bundle with plan under the key "plan"; putLong widens the int, so readers
 * must use getLong. A null bundle throws.
 */
package app.map;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlanArgumentSetter extends Lambda implements Function1 {
    public PlanArgumentSetter(int plan) {
        super(1);
        this.plan = plan;
    }

    @Override
    public Object invoke(Object obj) {
        Bundle $receiver = (Bundle) obj;
        if ($receiver != null) {
            $receiver.putLong("plan", this.plan);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }


    public final int plan;
}
