package com.zaltario.repo.db;

/**
 * Room database base class for the user table; adds nothing to LimitTimestampDb.
 */
public abstract class CommonDb extends LimitTimestampDb {

}
