package app.map;

import android.content.Context;

import com.zaltario.repo.model.ProductItem;

/**
 * Opens the payment sheet for item. Both options get the signed-in user's id and token.
 */
public final class ProductDialogAction extends j.o.c.i_2 implements j.o.b.l_2 {
    public ProductDialogAction(UnlockFragment fragment, ProductItem item) {
        super(1);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Object Q(Object obj) {
        Context it = (Context) obj;
        if (it != null) {
            String id = String.valueOf(b.b.a.a.b.b_2.B0(it).session.user.id);
            String secret = b.b.a.a.b.b_2.B0(it).session.user.token;
            PaymentSheetDialog dialog = new PaymentSheetDialog();
            // Selector 0 and 1 tell the shared listener class which payment option was picked.
            dialog.firstOptionListener = new unnamed.PaymentOptionAction(0, this, id, secret);
            dialog.secondOptionListener = new unnamed.PaymentOptionAction(1, this, id, secret);
            g.k.a.e_2 r = this.fragment.r();
            if (r != null) {
                j.o.c.h_2.b(r, "activity!!");
                dialog.R0(r.G(), "Dialog");
                return j.k_2.a;
            }
            // Throws if the fragment is not attached to an activity.
            j.o.c.h_2.e();
            throw null;
        }
        j.o.c.h_2.f("$receiver");
        throw null;
    }


    public final UnlockFragment fragment;

    public final ProductItem item;
}
