package app.map;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.map.location.TrackLocation;
import app.map.location.TrackUtilsKt;
import app.net.CoroutineUtils;
import app.ui.BaseFragment;

import app.crypto.f9;

import com.amap.api.maps2d.MapView;
import com.zaltario.repo.model.NFriend;
import com.melrenex.family.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen that keeps one marker per uid in markers and moves the camera for terminal updates
 * and focus events. Marker changes run in lifecycle-scoped coroutines, so they happen on the
 * fragment's own scope.
 */
public final class AMapFragment extends BaseFragment implements TerminalListener {

    /**
     * Event posted to focus the map on a friend's marker. It is handled on the main thread by
     * onFocusFriendEvent.
     */
    public static final class FocusFriendEvent {

        /**
         * A null friend throws, so friend is non-null for any event built here.
         */
        public FocusFriendEvent(UFriend friend) {
            if (friend != null) {
                this.friend = friend;
            } else {
                j.o.c.h_2.f("friend");
                throw null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof FocusFriendEvent) {
                    FocusFriendEvent other = (FocusFriendEvent) object;
                    if (j.o.c.h_2.a(this.friend, other.friend)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            UFriend friend = this.friend;
            // The null branch can only be reached if friend is reassigned later, since the
            // constructor rejects null.
            return friend != null ? friend.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder q = b.d.a.a.a.q("FocusFriendEvent(friend=");
            q.append(this.friend);
            q.append(")");
            return q.toString();
        }

        public UFriend friend;
    }

    /**
     * Pairs a map marker with the picture url it was built from, so update can tell when the
     * picture changed and the marker must be rebuilt.
     */
    public static final class UMarker {
        /**
         * A null url throws. aMarker may be null, and every caller checks it before use.
         */
        public UMarker(String url, b.c.a.d.i.f_2 aMarker) {
            if (url != null) {
                this.url = url;
                this.aMarker = aMarker;
            } else {
                j.o.c.h_2.f("url");
                throw null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof UMarker) {
                    UMarker other = (UMarker) object;
                    if (j.o.c.h_2.a(this.url, other.url) && j.o.c.h_2.a(this.aMarker, other.aMarker)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String string = this.url;
            // This is the usual 31-based hash. For example, url hash 5 and marker hash 2 give
            // 5*31+2 = 157.
            int code = (string != null ? string.hashCode() : 0) * 31;
            b.c.a.d.i.f_2 aMarker = this.aMarker;
            return code + (aMarker != null ? aMarker.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder q = b.d.a.a.a.q("UMarker(url=");
            q.append(this.url);
            q.append(", aMarker=");
            q.append(this.aMarker);
            q.append(")");
            return q.toString();
        }


        public String url;

        public b.c.a.d.i.f_2 aMarker;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            View view = inflater.inflate(2131427395, container, false);
            j.o.c.h_2.b(view, "inflater.inflate(R.layou\u2026t_amap, container, false)");
            return view;
        }
        j.o.c.h_2.f("inflater");
        throw null;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            j.o.c.h_2.f("view");
            throw null;
        }
        View findViewById = view.findViewById(R.id.map_view);
        j.o.c.h_2.b(findViewById, "view.findViewById(R.id.map_view)");
        MapView mapView = (MapView) findViewById;
        this.mapView = mapView;
        if (mapView != null) {
            // The MapView must get the saved state before the map is used. V passes the same
            // bundle again later.
            mapView.a(savedInstanceState);
        } else {
            j.o.c.h_2.g("mapView");
            throw null;
        }
    }

    @Override
    public void V(Bundle savedInstanceState) {
        // Sets the flag first, so lazy loading only runs once the view is ready and N is set.
        D = true;
        if (N) {
            lazyLoad(true);
        }


        MapView mapView = this.mapView;
        if (mapView == null) {
            j.o.c.h_2.g("mapView");
            throw null;
        }
        b.c.a.d.a map = mapView.getMap();
        // Sets the starting zoom to level 14, the same level used when centring on a terminal or a
        // focused friend.
        b.c.a.b.d options = new f9();
        options.a_4 = b.c.a.b.d.a.zoomTo;
        options.d_3 = 14.0F;
        map.a(new b.c.a.d.e_2(options));
        MapView mapView2 = this.mapView;
        if (mapView2 != null) {
            mapView2.a(savedInstanceState);
        } else {
            j.o.c.h_2.g("mapView");
            throw null;
        }
    }

    /**
     * Removes every marker from the map before clearing the table, so no map marker outlives its
     * entry.
     */
    @Override
    public void g0() {
        super.g0();
        for (UMarker marker : this.markers.values()) {
            b.c.a.d.i.f_2 aMarker = marker.aMarker;
            if (aMarker != null) {
                aMarker.a();
            }
        }
        this.markers.clear();
    }

    @Override
    public void s0(Bundle outState) {
        if (outState == null) {
            j.o.c.h_2.f("outState");
            throw null;
        }
        MapView mapView = this.mapView;
        if (mapView == null) {
            j.o.c.h_2.g("mapView");
            throw null;
        }
        try {
            // The delegate may throw RemoteException. It is logged and not rethrown, so saving
            // state never crashes the fragment.
            mapView.getMapFragmentDelegate().g(outState);
        } catch (RemoteException e2) {
            b.c.a.a.a.z0.f(e2, "MapView", "onSaveInstanceState");
        }
    }

    /**
     * Drops markers of friends missing from the new list. The Long.MAX_VALUE key is kept whatever
     * the list holds.
     */
    @Override
    public void onFriendsLoaded(List<NFriend> list) {
        Set<Long> set = this.markers.keySet();
        j.o.c.h_2.b(set, "markers.keys");
        Iterable<Long> keys = (Iterable<Long>) j.l.b_2.f(set);
        ArrayList<Long> arrayList = new ArrayList<>();
        // Copies the keys first, because removing from markers while iterating keySet would throw
        // ConcurrentModificationException.
        for (Long l : keys) {
            if (l == null || l.longValue() != Long.MAX_VALUE) {
                arrayList.add(l);
            }
        }
        // Keys that no friend in the list matches any more
        ArrayList<Long> arrayList2 = new ArrayList<>();
        for (Long l2 : arrayList) {
            boolean noneMatch = true;
            // With an empty list, every key except Long.MAX_VALUE counts as unmatched and is
            // removed.
            if (!list.isEmpty()) {
                for (NFriend friend : list) {
                    long uid = friend.getUid();
                    if (l2 != null && uid == l2.longValue()) {
                        noneMatch = false;
                        break;
                    }
                }
            }
            if (noneMatch) {
                arrayList2.add(l2);
            }
        }
        for (Long l3 : arrayList2) {
            UMarker marker = this.markers.get(l3);
            if (marker != null) {
                b.c.a.d.i.f_2 aMarker = marker.aMarker;
                if (aMarker != null) {
                    // Runs d() and then a() on the marker before removing its entry. The same
                    // order is used when a marker is rebuilt in update.
                    aMarker.d();
                }
                b.c.a.d.i.f_2 aMarker2 = marker.aMarker;
                if (aMarker2 != null) {
                    aMarker2.a();
                }
            }
            this.markers.remove(l3);
        }
    }

    @Override
    public void f0() {
        D = true;
        MapView mapView = this.mapView;
        if (mapView == null) {
            j.o.c.h_2.g("mapView");
            throw null;
        }
        try {
            mapView.getMapFragmentDelegate().b();
        } catch (RemoteException e2) {
            b.c.a.a.a.z0.f(e2, "MapView", "onDestroy");
        }
    }

    @Override
    public void r0() {
        super.r0();
        MapView mapView = this.mapView;
        if (mapView == null) {
            j.o.c.h_2.g("mapView");
            throw null;
        }
        try {
            mapView.getMapFragmentDelegate().c();
        } catch (RemoteException e2) {
            b.c.a.a.a.z0.f(e2, "MapView", "onResume");
        }
    }

    @Override
    public void n0() {
        D = true;
        MapView mapView = this.mapView;
        if (mapView == null) {
            j.o.c.h_2.g("mapView");
            throw null;
        }
        try {
            mapView.getMapFragmentDelegate().f();
        } catch (RemoteException e2) {
            b.c.a.a.a.z0.f(e2, "MapView", "onPause");
        }
    }

    /**
     * Adds, rebuilds or moves the marker for uid on the fragment's lifecycle scope. All map
     * changes for an update happen inside that coroutine.
     */
    @Override
    public void update(long uid, Terminal terminal) {
        if (terminal == null) {
            j.o.c.h_2.f("terminal");
            throw null;
        }
        @j.m.k.a.e_2(c = "com.melrenex.family.AMapFragment$update$1", f = "Map.kt", l = {}, m = "invokeSuspend")
        final class UpdateCoroutine extends j.m.k.a.h_2 implements j.o.b.p {
            public e.a.b0 scope;

            UpdateCoroutine(j.m.d completion) {
                super(2, completion);
            }

            @Override
            public final j.m.d<j.k_2> b(Object value, j.m.d<?> completion) {
                if (completion == null) {
                    j.o.c.h_2.f("completion");
                    throw null;
                }
                UpdateCoroutine coroutine = new UpdateCoroutine(completion);
                coroutine.scope = (e.a.b0) value;
                return (j.m.d<j.k_2>) (j.m.d) coroutine;
            }

            @Override
            public final Object e(Object result) {
                CoroutineUtils.throwOnFailure(result);
                // The camera moves to the Long.MAX_VALUE terminal only the first time, before its
                // marker exists. Later updates leave the camera where the user put it.
                if (uid == Long.MAX_VALUE && markers.get(uid) == null) {
                    TrackLocation location = terminal.location;
                    // An invalid location leaves the camera alone. addMarker also skips invalid
                    // locations, so no marker is made for them.
                    if (TrackUtilsKt.isLocationValid(location)) {
                        b.c.a.d.e_2 cameraUpdate = b.b.a.a.b.b_2.L0(b.c.a.d.i.c.a(new b.c.a.d.i.e_2(location.latitude, location.longitude), 14.0F));
                        AMapFragment.getMapView(AMapFragment.this).getMap().a(cameraUpdate);
                    }
                }
                UMarker marker = markers.get(uid);
                // A missing marker means either this uid was never seen or its add was skipped for
                // lack of a valid location.
                if (marker == null) {
                    AMapFragment.addMarker(AMapFragment.this, uid, terminal);
                } else {
                    TerminalProfile profile = terminal.profile;
                    String url = profile != null ? profile.url : null;
                    // A null url keeps the existing marker, so a missing profile never forces a
                    // rebuild.
                    if (url != null && !j.o.c.h_2.a(url, marker.url)) {
                        // The picture changed: rebuild the marker
                        b.c.a.d.i.f_2 aMarker = marker.aMarker;
                        if (aMarker != null) {
                            aMarker.d();
                        }
                        b.c.a.d.i.f_2 aMarker2 = marker.aMarker;
                        if (aMarker2 != null) {
                            aMarker2.a();
                        }
                        // The entry must be removed before addMarker, so the rebuilt marker is not
                        // confused with the old one.
                        markers.remove(uid);
                        AMapFragment.addMarker(AMapFragment.this, uid, terminal);
                    } else {
                        // If the picture is unchanged, only the position moves, and only for a
                        // valid location.
                        TrackLocation location = terminal.location;
                        if (TrackUtilsKt.isLocationValid(location)) {
                            b.c.a.d.i.f_2 aMarker = marker.aMarker;
                            if (aMarker != null) {
                                b.c.a.d.i.e_2 position = new b.c.a.d.i.e_2(location.latitude, location.longitude);
                                b.c.a.a.a.f_2 delegate = aMarker.a;
                                if (delegate != null) {
                                    delegate.u(position);
                                }
                            }
                        }
                    }
                }
                return j.k_2.a;
            }

            @Override
            public final Object F(Object value, Object completion) {
                return ((UpdateCoroutine) (Object) b(value, (j.m.d) completion)).e(j.k_2.a);
            }
        }
        // Runs the update through the fragment's lifecycle scope.
        g.m.o_2.a(this).j(new UpdateCoroutine(null));
    }

    @m.a.a.m_2(threadMode = ThreadMode.MAIN)
    public final void onFocusFriendEvent(FocusFriendEvent event) {
        if (event == null) {
            j.o.c.h_2.f("event");
            throw null;
        }
        @j.m.k.a.e_2(c = "com.melrenex.family.AMapFragment$onFocusFriendEvent$1", f = "Map.kt", l = {}, m = "invokeSuspend")
        final class FocusCoroutine extends j.m.k.a.h_2 implements j.o.b.p {
            public e.a.b0 scope;

            FocusCoroutine(j.m.d completion) {
                super(2, completion);
            }

            @Override
            public final j.m.d<j.k_2> b(Object value, j.m.d<?> completion) {
                if (completion == null) {
                    j.o.c.h_2.f("completion");
                    throw null;
                }
                FocusCoroutine coroutine = new FocusCoroutine(completion);
                coroutine.scope = (e.a.b0) value;
                return (j.m.d<j.k_2>) (j.m.d) coroutine;
            }

            @Override
            public final Object e(Object result) {
                CoroutineUtils.throwOnFailure(result);
                UMarker marker = markers.get(event.friend.uid);
                if (marker != null) {
                    j.o.c.h_2.b(marker, "markers[event.friend.uid\u2026 return@launchWhenStarted");
                    b.c.a.d.i.f_2 aMarker = marker.aMarker;
                    if (aMarker != null) {
                        b.c.a.d.i.e_2 position = aMarker.c();
                        if (position != null) {
                            b.c.a.d.e_2 cameraUpdate = b.b.a.a.b.b_2.L0(b.c.a.d.i.c.a(position, 14.0F));
                            AMapFragment.getMapView(AMapFragment.this).getMap().a(cameraUpdate);
                        }
                    }
                    return j.k_2.a;
                }
                return j.k_2.a;
            }

            @Override
            public final Object F(Object value, Object completion) {
                return ((FocusCoroutine) (Object) b(value, (j.m.d) completion)).e(j.k_2.a);
            }
        }
        g.m.o_2.a(this).j(new FocusCoroutine(null));
    }

    /**
     * Static accessor for the inner coroutines. It throws if the map view has not been created
     * yet.
     */
    public static final MapView getMapView(AMapFragment $this) {
        MapView mapView = $this.mapView;
        if (mapView != null) {
            return mapView;
        }
        j.o.c.h_2.g("mapView");
        throw null;
    }

    /**
     * A terminal without a valid location gets no marker, so no entry is stored for it.
     */
    public static final void addMarker(AMapFragment $this, long uid, Terminal terminal) {
        if (!TrackUtilsKt.isLocationValid(terminal.location)) {
            return;
        }
        g.m.o_2.a($this).j(new AddMarkerCoroutine($this, terminal, uid, null));
    }

    public MapView mapView;

    /**
     * Holds at most one marker per uid. Key Long.MAX_VALUE is treated specially by update and
     * onFriendsLoaded.
     */
    public HashMap<Long, UMarker> markers = new HashMap<>();
}
