/*
 * Callbacks that a user-state observer implements for a session reset, a sync status, an invalid
 * user and a data change.
 */
package app.passport;

//用户响应这些事件，需要实现个接口
public interface UserListener
{
    void onSessionReset();

    void onSyncStatus(int status);

    void onUserInvalid();

    void onDataChanged();

}
