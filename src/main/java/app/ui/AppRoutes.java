package app.ui;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrenex.family.GuideActivity;
import com.melrenex.family.InviteActivity;
import com.melrenex.family.MainActivity;
import com.melrenex.family.PrivacyActivity;
import com.melrenex.family.passport.LoginActivity;
import com.zaltario.ui.ToolbarActivity;

import java.util.Map;

/**
 * The router paths of the app's screens.
 */
public final class AppRoutes implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each key equals the route's own path. The group is the path's first segment, so both
        // /user routes share the group "user".
        atlas.put("/main/main", route(MainActivity.class, "/main/main", "main"));
        atlas.put("/guide/start", route(GuideActivity.class, "/guide/start", "guide"));
        atlas.put("/passport/login", route(LoginActivity.class, "/passport/login", "passport"));
        atlas.put("/user/invite", route(InviteActivity.class, "/user/invite", "user"));
        atlas.put("/user/privacy", route(PrivacyActivity.class, "/user/privacy", "user"));
        atlas.put("/common/toolbaractivity", route(ToolbarActivity.class, "/common/toolbaractivity", "common"));
    }

    private static RouteMeta route(Class<?> activity, String path, String group) {
        // Passes null parameter types, priority -1 and extra Integer.MIN_VALUE for every route.
        return RouteMeta.build(RouteType.ACTIVITY, activity, path, group, null, -1, Integer.MIN_VALUE);
    }
}
