/*
 * Storage contract for user rows: fetch the latest row, insert one, and update accessToken,
 * nickName or url by uid.
 */
package app.passport;

import com.zaltario.repo.model.DUser;

public interface UserDao
{
    DUser getLatestUser();
    void insertUser(DUser dUser);
    void updateAccessToken(long uid, String accessToken);
    void updateNickName(long uid, String nickName);
    void updateUrl(long uid, String url);
}
