package app.route.interceptor;

import b.b.a.a.d.e.e_2;

import app.util.map.UniqueKeyMap;

import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteRegistry {

    public static Map<String, Class<? extends e_2>> providerClasses = new HashMap<>();

    public static Map<String, b.b.a.a.d.d.a> routes = new HashMap<>();

    public static Map<Class, b.b.a.a.d.e.c> providerInstances = new HashMap<>();

    public static Map<String, b.b.a.a.d.d.a> pathRoutes = new HashMap<>();

    /**
     * Two interceptors with the same priority throw instead of replacing each other; the TreeMap
     * keeps priorities in ascending order.
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorsByPriority = new UniqueKeyMap<>("More than one interceptors use same priority [%s]");

    public static List<IInterceptor> interceptors = new ArrayList<>();

}
