/*
 * Base application that sets up the process in onCreate. It records the user's preferred locale,
 * starts Stetho when that library is present, adds route groups, initialises the router, builds
 * the executors, API clients and context holder, and adds an AppAnalytics observer to the process
 * lifecycle. Its coroutine scope, context holder, executors and service bundle are held as Lazy
 * values, and onCreate reads all but the scope, so they are built during start-up. The service
 * bundle sets up four API clients against one base URL. getLocale works only after onCreate has
 * stored the locale.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.map.repo.AppEnvironment;
import app.map.repo.AppExecutors;
import app.database.DatabaseManager;
import app.net.AppApiServiceFactory;
import app.net.CoroutineUtils;
import app.net.LoginService;
import app.net.SecureClient;
import app.net.ServiceBundle;
import app.net.SessionModule;
import app.network.api.AccountApi;
import app.network.api.FriendApi;
import app.network.api.MediaApi;
import app.network.api.ProductApi;
import app.passport.UserManager;
import app.services.AppContextHolder;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.zaltario.repo.analytics.AppAnalytics;

import kotlinx.coroutines.CoroutineScope;

import java.lang.reflect.Method;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseApplication extends MultiDexApplication implements AppEnvironment, DatabaseManager.DatabaseListener, UserManager.UserChangeListener {

    /**
     * Set only in onCreate. Until then getLocale throws UninitializedPropertyAccessException.
     */
    public Locale appLocale;
    public final Lazy appScope = CoroutineUtils.lazy(AppCoroutineScopeFactory.instance);
    /**
     * These three are assigned in the constructor, because their initializers are local classes
     * that need BaseApplication.this.
     */
    public final Lazy appContextHolder;
    public final Lazy appExecutors;
    public final Lazy serviceRegistry;

    @Override
    public Locale getLocale() {
        Locale locale = this.appLocale;
        if (locale != null) {
            return locale;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("defaultLocale");
            throw null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Locale locale;
        // LocaleList exists from API 24 on, and from there the first entry of the user's language
        // list is used. For a device set to French then English, that gives the French locale.
        // Older versions use Locale.getDefault.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
            Intrinsics.checkExpressionValueIsNotNull(locale, "LocaleList.getDefault().get(0)");
        } else {
            locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        }

        this.appLocale = locale;

        // Reading the value makes the executors be built here during onCreate, not on their first
        // use.
        AppExecutors executors = (AppExecutors) this.appExecutors.getValue();

        // Stetho is reached by reflection, so it only starts when the library is on the classpath.
        try {
            Class stethoClass = Class.forName("com.facebook.stetho.Stetho");
            Class stethoInit = Class.forName("com.facebook.stetho.Stetho$Initializer");
            Class stethoBuilder = Class.forName("com.facebook.stetho.Stetho$InitializerBuilder");
            Class dumperProvider = Class.forName("com.facebook.stetho.DumperPluginsProvider");
            Class moduleProvider = Class.forName("com.facebook.stetho.InspectorModulesProvider");
            // The builder gets Stetho's default dumper plugins and inspector modules for this
            // context, and the built initializer is passed to initialize. If any class or method
            // is missing, the catch prints the trace and start-up carries on.
            Method initializeMethod = stethoClass.getMethod("initialize", stethoInit);
            Object dumperPlugins = stethoClass.getMethod("defaultDumperPluginsProvider", Context.class).invoke((Object)null, BaseApplication.class.cast(this));
            Object inspectorModules = stethoClass.getMethod("defaultInspectorModulesProvider", Context.class).invoke((Object)null, new Object[]{BaseApplication.class.cast(this)});
            Object builder = stethoClass.getMethod("newInitializerBuilder", Context.class).invoke((Object)null, BaseApplication.class.cast(this));
            stethoBuilder.getMethod("enableDumpapp", dumperProvider).invoke(builder, dumperPlugins);
            stethoBuilder.getMethod("enableWebKitInspector", moduleProvider).invoke(builder, inspectorModules);
            initializeMethod.invoke((Object)null, stethoBuilder.getMethod("build").invoke(builder));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.initDependencies();
        // Reading the registry here builds all four API clients during onCreate.
        ServiceBundle serviceBundle = (ServiceBundle) this.serviceRegistry.getValue();
        // Router initialisation, done once per process.
        ARouter.init(this);

        // The holder's initializer calls getApplicationContext, which fails while the base context
        // is not yet attached, as in the constructor. So the value is first read here in onCreate.
        AppContextHolder holder = (AppContextHolder)appContextHolder.getValue();
        this.initAppLifecycle();
    }

    @Override
    public CoroutineScope getCoroutineScope() {
        return (CoroutineScope)this.appScope.getValue();
    }

    @Override
    public ServiceBundle getRepository() {
        return (ServiceBundle)this.serviceRegistry.getValue();
    }

    public BaseApplication() {
        // Local class, so the lazy initializer can reach BaseApplication.this when the value is
        // first read rather than when the application is constructed.
        final class AppContextHolderInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context applicationContext = BaseApplication.this.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this@BaseApp.applicationContext");
                return new AppContextHolder(applicationContext);
            }

            AppContextHolderInitializer() {
                super(0);
            }
        }
        this.appContextHolder = CoroutineUtils.lazy(new AppContextHolderInitializer());
        this.appExecutors = CoroutineUtils.lazy(AppExecutorsFactory.instance);
        final class ServiceRegistryInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ServiceBundle bundle = new ServiceBundle();
                BaseApplication app = BaseApplication.this;
                // The base URL comes from the system property family.api.url, or from the built-in
                // default. Every client gets that same URL with its own API interface.
                String apiUrl = System.getProperty("family.api.url", "http://app-server.example:8083/");
                // The friend client owns the session; the others share its session and key.
                (bundle.friendClient = new SessionModule(app)).createService(apiUrl, FriendApi.class);
                (bundle.accountClient = new LoginService(app, bundle.friendClient.getSessionInterceptor(), bundle.friendClient.getEncryptionInterceptor())).createService(apiUrl, AccountApi.class);
                (bundle.productClient = new SecureClient(app, bundle.friendClient.getSessionInterceptor(), bundle.friendClient.getEncryptionInterceptor())).createService(apiUrl, ProductApi.class);
                (bundle.mediaClient = new AppApiServiceFactory(app)).createService(apiUrl, MediaApi.class);
                // All four client fields are set when the bundle is returned, and ProgressActivity
                // relies on this when it sets each client's language.
                return bundle;
            }

            ServiceRegistryInitializer() {
                super(0);
            }
        }
        this.serviceRegistry = CoroutineUtils.lazy(new ServiceRegistryInitializer());
    }

    /**
     * Registers the router's path table, which a build with the router's annotation processor
     * would generate, and the router's own services.
     */
    public void initDependencies() {
        try {
            // If registration throws, the trace is printed and onCreate goes on to initialise the
            // router anyway.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new AppRoutes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the whole process into and out of the foreground.
     */
    public void initAppLifecycle() {
        // Each call adds a new AppAnalytics instance as an observer. onCreate calls it once, as
        // its last step.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppAnalytics());
    }

}
