package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.map.repo.AppEnvironment;
import app.map.repo.AppExecutors;
import app.database.DatabaseManager;
import app.net.AccountApiClient;
import app.net.CoroutineUtils;
import app.net.FriendApiClient;
import app.net.MediaApiClient;
import app.net.ProductApiClient;
import app.net.ServiceBundle;
import app.network.api.AccountApi;
import app.network.api.FriendApi;
import app.network.api.MediaApi;
import app.network.api.ProductApi;
import app.passport.UserManager;
import app.services.AppContextHolder;

import com.alibaba.android.arouter.facade.service.InterceptorService;

import e.a.b0;

import g.p.b_2;

import java.lang.reflect.Method;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseApplication extends b_2 implements AppEnvironment, DatabaseManager.DatabaseListener, UserManager.UserChangeListener {

    public Locale appLocale;
    public final Lazy gsonFactory = CoroutineUtils.lazy(MainRepositoryFactory.instance);
    public final Lazy storageHelper;
    public final Lazy cache;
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
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
            Intrinsics.checkExpressionValueIsNotNull(locale, "LocaleList.getDefault().get(0)");
        } else {
            locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        }

        this.appLocale = locale;

        AppExecutors executors = (AppExecutors) this.cache.getValue();

        // Stetho is reached by reflection, so it only starts when the library is on the classpath.
        try {
            Class stethoClass = Class.forName("com.facebook.stetho.Stetho");
            Class stethoInit = Class.forName("com.facebook.stetho.Stetho$Initializer");
            Class stethoBuilder = Class.forName("com.facebook.stetho.Stetho$InitializerBuilder");
            Class dumperProvider = Class.forName("com.facebook.stetho.DumperPluginsProvider");
            Class moduleProvider = Class.forName("com.facebook.stetho.InspectorModulesProvider");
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
        ServiceBundle serviceBundle = (ServiceBundle) this.serviceRegistry.getValue();
        // Router initialisation, done once per process.
        if (!b.b.a.a.e.a.b_4) {
            b.b.a.a.e.a.c_3 = b.b.a.a.e.c.a_4;

            synchronized(b.b.a.a.e.c.class) {
                b.b.a.a.e.c.e = this;
                b.b.a.a.b.b_2.C0(this, b.b.a.a.e.c.d);
                b.b.a.a.e.c.c = true;
            }

            b.b.a.a.e.a.b_4 = true;
            if (b.b.a.a.e.a.b_4) {
                b.b.a.a.e.c.f = (InterceptorService)b.b.a.a.e.a.b().a("/arouter/service/interceptor").b((Context)null);
            }

            b.b.a.a.d.e.b_2 logger = b.b.a.a.e.c.a_4;
        }

        AppContextHolder storage = (AppContextHolder)storageHelper.getValue();
        this.initAppLifecycle();
    }

    @Override
    public b0 getDispatcher() {
        return (b0)this.gsonFactory.getValue();
    }

    @Override
    public ServiceBundle getRepository() {
        return (ServiceBundle)this.serviceRegistry.getValue();
    }

    public BaseApplication() {
        final class StorageHelperInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context applicationContext = BaseApplication.this.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this@BaseApp.applicationContext");
                return new AppContextHolder(applicationContext);
            }

            StorageHelperInitializer() {
                super(0);
            }
        }
        this.storageHelper = CoroutineUtils.lazy(new StorageHelperInitializer());
        this.cache = CoroutineUtils.lazy(AppExecutorsFactory.instance);
        final class ServiceRegistryInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ServiceBundle bundle = new ServiceBundle();
                BaseApplication app = BaseApplication.this;
                (bundle.accountClient = new AccountApiClient(app)).init("http://app-server.example:8083/", AccountApi.class);
                (bundle.productClient = new ProductApiClient(app, bundle.accountClient.getSharedClient(), bundle.accountClient.getSharedConfig())).init("http://app-server.example:8083/", ProductApi.class);
                (bundle.mediaClient = new MediaApiClient(app, bundle.accountClient.getSharedClient(), bundle.accountClient.getSharedConfig())).init("http://app-server.example:8083/", MediaApi.class);
                (bundle.friendClient = new FriendApiClient(app)).init("http://app-server.example:8083/", FriendApi.class);
                return bundle;
            }

            ServiceRegistryInitializer() {
                super(0);
            }
        }
        this.serviceRegistry = CoroutineUtils.lazy(new ServiceRegistryInitializer());
    }

}
