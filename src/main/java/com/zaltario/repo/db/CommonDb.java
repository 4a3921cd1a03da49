package com.zaltario.repo.db;

import app.passport.UserDao;

/**
 * Room database base class for the user table, read and written through passportDao().
 */
public abstract class CommonDb extends LimitTimestampDb {

    public abstract UserDao passportDao();

}
