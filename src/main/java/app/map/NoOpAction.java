/*
 * Zero-argument function whose two shared instances both return Unit; PaymentSheetDialog uses them
 * as its default callbacks.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction NO_OP = new NoOpAction(0);
    public static final NoOpAction NO_OP_ALT = new NoOpAction(1);
    public final int index;

        @Override 
        public final Object invoke() {
            int kind = index;
            if (kind == 0) {
                return Unit.INSTANCE;
            }
            if (kind == 1) {
                return Unit.INSTANCE;
            }
            // Any index other than 0 or 1 reaches throw null, which throws NullPointerException.
            throw null;
        }

    public NoOpAction(int index) {
        super(0);
        this.index = index;
    }
}
