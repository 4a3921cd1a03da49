// Stand-in for the pay SDK that takes the server's order payload and runs the Alipay or WeChat Pay
// payment. No payment can be made here, so it answers unpaid; only a test's own call to setPaid
// makes it answer paid.
package pay.sdk;

public final class PaySdk {
    private static boolean paid;

    /** For tests: whether the payments from now on complete. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Pays the order that the payload describes; true when the payment completed. */
    public static boolean pay(String payload) {
        return paid && !payload.isEmpty();
    }
}
