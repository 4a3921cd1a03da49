/*
 * Room database base type that adds no members to LimitTimestampDb.
 */
package com.zaltario.repo.db;

public abstract class UserDb extends LimitTimestampDb {

}
