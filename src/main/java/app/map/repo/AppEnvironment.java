package app.map.repo;

import app.passport.UserManager;
import app.database.DatabaseManager;
import app.net.ServiceBundle;

import e.a.b0;

import java.util.Locale;

public interface AppEnvironment {
  ServiceBundle getRepository();

  DatabaseManager getApiClient();

  b0 getDispatcher();

  /*
  * 本地设置的语言和区域
  */
  Locale getLocale();

  /**
   * Returns the user manager, even though the getter is named for settings.
   */
  UserManager getSettings();
}
