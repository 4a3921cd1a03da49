/*
 * Shows friends' terminal locations as markers on an AMap 2D MapView and keeps them in step with
 * incoming results. Lifecycle calls are forwarded to the MapView that onContentViewCreated stores
 * in mapView, and later accesses throw while that field is unset. The uid-keyed markers map is the
 * shared state: onTerminalResult adds, moves or rebuilds entries, onFriendsLoaded drops uids
 * missing from the friend list, onFocusFriendEvent centres the camera on a marker, and
 * onDestroyView destroys them all. Map work runs in lifecycle-scope coroutines that wait until the
 * fragment is STARTED. The key Long.MAX_VALUE is never pruned, and its first result with a valid
 * location centres the camera.
 */
package app.map;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.map.location.TerminalLocation;
import app.map.location.TrackUtilsKt;
import app.net.CoroutineUtils;
import app.ui.BaseFragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import com.amap.api.maps2d.MapView;
import com.zaltario.repo.model.NFriend;
import com.melrenex.family.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class AMapFragment extends BaseFragment implements TerminalListener {

    /**
     * Event handled by onFocusFriendEvent to centre the map on one friend's marker. Equality and
     * hashCode depend only on friend, and a null friend makes the constructor throw before the
     * field is set.
     */
    public static final class FocusFriendEvent {

        public FocusFriendEvent(UFriend friend) {
            if (friend != null) {
                this.friend = friend;
            } else {
                Intrinsics.checkNotNullParameter(null, "friend");
                throw null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof FocusFriendEvent) {
                    FocusFriendEvent other = (FocusFriendEvent) object;
                    if (Intrinsics.areEqual(this.friend, other.friend)) {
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
            return friend != null ? friend.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("FocusFriendEvent(friend=");
            builder.append(this.friend);
            builder.append(")");
            return builder.toString();
        }

        /**
         * Its uid is the markers key that onFocusFriendEvent looks up.
         */
        public UFriend friend;
    }

    /**
     * Pairs a map Marker with the picture url it was built from, and onTerminalResult compares
     * that url with each new result to decide whether the marker must be rebuilt. url must be
     * non-null at construction, while aMarker may be null and every reader checks it.
     */
    public static final class UMarker {
        public UMarker(String url, Marker aMarker) {
            if (url != null) {
                this.url = url;
                this.aMarker = aMarker;
            } else {
                Intrinsics.checkNotNullParameter(null, "url");
                throw null;
            }
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof UMarker) {
                    UMarker other = (UMarker) object;
                    if (Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.aMarker, other.aMarker)) {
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
            // Combines as 31 * hash(url) + hash(aMarker), with 0 for a null part; for example, a
            // url hash of 5 and a null marker give 155.
            int code = (string != null ? string.hashCode() : 0) * 31;
            Marker aMarker = this.aMarker;
            return code + (aMarker != null ? aMarker.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("UMarker(url=");
            builder.append(this.url);
            builder.append(", aMarker=");
            builder.append(this.aMarker);
            builder.append(")");
            return builder.toString();
        }


        public String url;

        public Marker aMarker;
    }

    /**
     * Inflates the layout with attachToRoot false, leaving the parent to add the returned view; a
     * null inflater throws.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            View view = inflater.inflate(2131427395, container, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026t_amap, container, false)");
            return view;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Stores the MapView in mapView; onActivityCreated, onResume, onPause, onSaveInstanceState
        // and onDestroy all read that field and throw if this step has not run.
        View findViewById = view.findViewById(R.id.map_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.map_view)");
        MapView mapView = (MapView) findViewById;
        this.mapView = mapView;
        if (mapView != null) {
            // The MapView must get the saved state before the map is used. onActivityCreated passes the same
            // bundle again later.
            mapView.onCreate(savedInstanceState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super already runs the lazy load when visible; the lazyLoad call below adds nothing.
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad(true);
        }


        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        // Sets a starting zoom of 14 before any result arrives; the camera moves for the
        // Long.MAX_VALUE terminal and for a focused friend use the same level.
        AMap map = mapView.getMap();
        map.moveCamera(CameraUpdateFactory.zoomTo(14.0F));
        MapView mapView2 = this.mapView;
        if (mapView2 != null) {
            mapView2.onCreate(savedInstanceState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying every marker and emptying the map means results after the view is recreated
        // find no entry and go through addMarker instead of moving a destroyed marker.
        super.onDestroyView();
        for (UMarker marker : this.markers.values()) {
            Marker aMarker = marker.aMarker;
            if (aMarker != null) {
                aMarker.destroy();
            }
        }
        this.markers.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            Intrinsics.checkNotNullParameter(null, "outState");
            throw null;
        }
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        // Lets the MapView save its own state into the bundle that later reaches mapView.onCreate;
        // a null outState throws first.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onFriendsLoaded(List<NFriend> list) {
        // Removes markers for uids absent from list, looping over a copy of the key set so
        // removing entries does not disturb the iteration. Example: keys 1, 2 and Long.MAX_VALUE
        // with a list holding only uid 2 leave staleKeys as [1]; marker 1 is removed from the map,
        // destroyed and dropped, while 2 and Long.MAX_VALUE stay.
        Set<Long> set = this.markers.keySet();
        Intrinsics.checkExpressionValueIsNotNull(set, "markers.keys");
        Iterable<Long> keys = (Iterable<Long>) CollectionsKt.toList(set);
        ArrayList<Long> friendKeys = new ArrayList<>();
        for (Long l : keys) {
            // Long.MAX_VALUE is filtered out here so that entry is never pruned; a null key passes
            // the filter, matches no friend and is removed.
            if (l == null || l.longValue() != Long.MAX_VALUE) {
                friendKeys.add(l);
            }
        }
        // Keys that no friend in the list matches any more
        ArrayList<Long> staleKeys = new ArrayList<>();
        for (Long key : friendKeys) {
            boolean noneMatch = true;
            // With an empty list noneMatch stays true, so every key except Long.MAX_VALUE becomes
            // stale.
            if (!list.isEmpty()) {
                for (NFriend friend : list) {
                    long uid = friend.getUid();
                    if (key != null && uid == key.longValue()) {
                        noneMatch = false;
                        break;
                    }
                }
            }
            if (noneMatch) {
                staleKeys.add(key);
            }
        }
        for (Long staleKey : staleKeys) {
            UMarker marker = this.markers.get(staleKey);
            if (marker != null) {
                Marker aMarker = marker.aMarker;
                if (aMarker != null) {
                    // Removes the marker from the map before removing its entry. The same
                    // order is used when a marker is rebuilt in update.
                    aMarker.remove();
                }
                Marker aMarker2 = marker.aMarker;
                if (aMarker2 != null) {
                    aMarker2.destroy();
                }
            }
            // The entry is dropped even when it holds no marker.
            this.markers.remove(staleKey);
        }
    }

    /**
     * Like onResume and onPause, this forwards to the MapView after super and needs mapView
     * already set by onContentViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        mapView.onPause();
    }

    /**
     * Applies one terminal result to the map. The work runs in a coroutine started with
     * launchWhenStarted, so results that arrive while the fragment is stopped wait until it is
     * started again; uid and terminal are captured by the coroutine. A null terminal throws at
     * once.
     */
    @Override
    public void onTerminalResult(long uid, Terminal terminal) {
        if (terminal == null) {
            Intrinsics.checkNotNullParameter(null, "terminal");
            throw null;
        }
        @DebugMetadata(c = "com.melrenex.family.AMapFragment$update$1", f = "Map.kt", l = {}, m = "invokeSuspend")
        final class UpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            UpdateCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                if (completion == null) {
                    Intrinsics.checkNotNullParameter(null, "completion");
                    throw null;
                }
                UpdateCoroutine coroutine = new UpdateCoroutine(completion);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                // Only for the Long.MAX_VALUE terminal while it has no marker: centre the camera
                // at zoom 14 on a valid location before the marker is added. If the location is
                // invalid the camera stays put and addMarker also skips it, so the next valid
                // result does the centring.
                if (uid == Long.MAX_VALUE && markers.get(uid) == null) {
                    TerminalLocation location = terminal.location;
                    if (TrackUtilsKt.isLocationValid(location)) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(location.latitude, location.longitude), 14.0F));
                        AMapFragment.getMapView(AMapFragment.this).getMap().moveCamera(cameraUpdate);
                    }
                }
                // Three cases follow: no entry goes to addMarker; a non-null url that differs from
                // the stored one rebuilds the marker, for example stored url a and result url b;
                // anything else, including a result without extra or url, keeps the old picture
                // and moves the marker if the new location is valid.
                UMarker marker = markers.get(uid);
                if (marker == null) {
                    AMapFragment.addMarker(AMapFragment.this, uid, terminal);
                } else {
                    TerminalExtra profile = terminal.extra;
                    String url = profile != null ? profile.url : null;
                    if (url != null && !Intrinsics.areEqual(url, marker.url)) {
                        // The picture changed: rebuild the marker
                        Marker aMarker = marker.aMarker;
                        if (aMarker != null) {
                            aMarker.remove();
                        }
                        Marker aMarker2 = marker.aMarker;
                        if (aMarker2 != null) {
                            aMarker2.destroy();
                        }
                        // Dropping the entry before addMarker means later results see no entry
                        // until a new one is stored, rather than moving the destroyed marker.
                        markers.remove(uid);
                        AMapFragment.addMarker(AMapFragment.this, uid, terminal);
                    } else {
                        TerminalLocation location = terminal.location;
                        if (TrackUtilsKt.isLocationValid(location)) {
                            Marker aMarker = marker.aMarker;
                            if (aMarker != null) {
                                LatLng position = new LatLng(location.latitude, location.longitude);
                                aMarker.setPosition(position);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                // Binds a fresh instance to the scope and runs the body at once; the body has no
                // suspension points, so it finishes within this call.
                return ((UpdateCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new UpdateCoroutine(null));
    }

    /**
     * Main-thread EventBus handler that centres the camera at zoom 14 on the friend's current
     * marker position, deferred until the fragment is started. Nothing moves when the friend has
     * no entry, no Marker or no position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFocusFriendEvent(FocusFriendEvent event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        @DebugMetadata(c = "com.melrenex.family.AMapFragment$onFocusFriendEvent$1", f = "Map.kt", l = {}, m = "invokeSuspend")
        final class FocusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            FocusCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                if (completion == null) {
                    Intrinsics.checkNotNullParameter(null, "completion");
                    throw null;
                }
                FocusCoroutine coroutine = new FocusCoroutine(completion);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                // event.friend.uid must match the uid keys that onTerminalResult stores.
                UMarker marker = markers.get(event.friend.uid);
                if (marker != null) {
                    Intrinsics.checkExpressionValueIsNotNull(marker, "markers[event.friend.uid\u2026 return@launchWhenStarted");
                    Marker aMarker = marker.aMarker;
                    if (aMarker != null) {
                        LatLng position = aMarker.getPosition();
                        if (position != null) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position, 14.0F));
                            AMapFragment.getMapView(AMapFragment.this).getMap().moveCamera(cameraUpdate);
                        }
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                return ((FocusCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new FocusCoroutine(null));
    }

    /**
     * Static accessor the coroutines use to reach the MapView; it throws like the direct reads
     * when mapView was never set.
     */
    public static final MapView getMapView(AMapFragment fragment) {
        MapView mapView = fragment.mapView;
        if (mapView != null) {
            return mapView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mapView");
        throw null;
    }

    public static final void addMarker(AMapFragment fragment, long uid, Terminal terminal) {
        // A terminal without a valid location gets no marker and no entry, so the next result for
        // that uid comes through here again.
        if (!TrackUtilsKt.isLocationValid(terminal.location)) {
            return;
        }
        // The rest of the work goes to AddMarkerCoroutine on the lifecycle scope, deferred until
        // the fragment is started.
        LifecycleOwnerKt.getLifecycleScope(fragment).launchWhenStarted((scope, completion) -> new AddMarkerCoroutine(fragment, terminal, uid).invokeSuspend(completion));
    }

    /**
     * Set in onContentViewCreated; every reader throws while it is null.
     */
    public MapView mapView;

    /**
     * Markers keyed by uid; the key Long.MAX_VALUE is exempt from pruning in onFriendsLoaded and
     * triggers the first camera centring in onTerminalResult.
     */
    public HashMap<Long, UMarker> markers = new HashMap<>();
}
