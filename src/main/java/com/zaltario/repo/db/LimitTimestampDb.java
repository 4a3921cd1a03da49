package com.zaltario.repo.db;

import g.r.g_2;

/**
 * Shared base for the databases; limitEnabled starts false.
 */
public abstract class LimitTimestampDb extends g_2 {

    public boolean limitEnabled = false;

}
