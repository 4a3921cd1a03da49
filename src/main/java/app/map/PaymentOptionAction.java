package app.map;

import com.zaltario.repo.model.PayOrderRequest;
import com.zaltario.repo.model.PayOrderRequestKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One payment option of the payment sheet: selector 0 orders the dialog's product with Alipay,
 * selector 1 with WeChat Pay, for the given user.
 */
public final class PaymentOptionAction extends Lambda<Unit> implements Function0<Unit> {
    public final int selector;
    public final ProductDialogAction action;
    public final String uid;
    public final String userName;

    /**
     * uid and userName go into the order request exactly as they are given.
     */
    public PaymentOptionAction(int selector, ProductDialogAction action, String uid, String userName) {
        super(0);
        this.selector = selector;
        this.action = action;
        this.uid = uid;
        this.userName = userName;
    }

    @Override
    public Unit invoke() {
        // Any selector other than 0 orders with WeChat Pay, not only 1.
        PayOrderRequest request = selector == 0
                ? PayOrderRequestKt.alipay(PayOrderRequest.Companion, action.item, uid, userName)
                : PayOrderRequestKt.wechat(PayOrderRequest.Companion, action.item, uid, userName);
        // Both payment kinds go through the same order call, with the dialog's product.
        UnlockFragment.placeOrder(action.fragment, action.item, request);
        return Unit.INSTANCE;
    }
}
