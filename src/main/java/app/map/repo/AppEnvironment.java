/*
 * Gives repository code the app-wide network services, database, coroutine scope, locale and user
 * manager through one interface.
 */
package app.map.repo;

import app.passport.UserManager;
import app.database.DatabaseManager;
import app.net.ServiceBundle;

import kotlinx.coroutines.CoroutineScope;

import java.util.Locale;

public interface AppEnvironment {
  ServiceBundle getRepository();

  DatabaseManager getDatabase();

  CoroutineScope getCoroutineScope();

  /*
  * 本地设置的语言和区域
  */
  Locale getLocale();

  UserManager getUserManager();
}
