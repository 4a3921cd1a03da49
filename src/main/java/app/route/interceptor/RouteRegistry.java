/*
 * Process-wide static maps and a list that hold route groups, routes, provider metadata, provider
 * instances and interceptors. Every class that reads or writes them shares the same state.
 */
package app.route.interceptor;

import app.util.map.UniqueKeyMap;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteRegistry {

    public static Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();

    public static Map<String, RouteMeta> routes = new HashMap<>();

    public static Map<Class, IProvider> providerInstances = new HashMap<>();

    public static Map<String, RouteMeta> providersIndex = new HashMap<>();

    /**
     * This map is a TreeMap keyed by priority, so iteration runs from the lowest number up. Adding
     * a second interceptor at priority 5 throws, with "[5]" in the message.
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorsByPriority = new UniqueKeyMap<>("More than one interceptors use same priority [%s]");

    public static List<IInterceptor> interceptors = new ArrayList<>();

}
