package app.passport;

import com.zaltario.repo.model.DUser;

public interface UserDao
{
    DUser getLatestUser();
    void insertUser(DUser dUser);
    void updateAccessToken(long l, String string);
    void updateNickName(long l, String string);
    void updateUrl(long l, String string);
}
