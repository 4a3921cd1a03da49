package app.passport;

public class AccountMessageEvent
{
    /**
     * Holds no fields. The int passed in is not stored.
     */
    public AccountMessageEvent(final int n) {}
}
