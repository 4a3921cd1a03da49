package com.melrenex.family

import android.Manifest
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.account.AccountManager
import app.map.AMapFragment
import app.map.MapFragment
import app.map.UFriend
import app.map.location.TerminalLocation
import app.map.repo.ResultStatus
import app.network.api.addFriendByMobile
import app.network.api.respondFriendRequest
import com.amap.api.track.AMapTrackClient
import com.amap.api.track.TrackParam
import com.zaltario.repo.model.NFriendMobile
import com.zaltario.repo.model.NFriendResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The map page shows the user and the friends the server lists, each at its latest track point. */
@RunWith(RobolectricTestRunner::class)
class MapFriendsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }

        /**
         * The key the page gives the user's own marker and row.
         */
        const val ME = Long.MAX_VALUE
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val friends get() = AccountManager.friendApi(app)
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /** The device's GPS, as the platform's location manager hands it to whoever listens. */
    private fun gps(lat: Double, lng: Double, time: Long = System.currentTimeMillis()) {
        // The accuracy is 5 m and the realtime stamp comes from the shadow clock, so the fix reads
        // as current even when time is set to a past point.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            this.time = time
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** Runs the main looper with its clock moving (and the other threads in real time) until the condition holds. */
    private fun waitFor(what: String, step: () -> Unit = {}, condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // At most 300 rounds: 60 s of the looper's clock (300 × 200 ms) and at least 6 s of real
        // time.
        for (i in 0 until 300) {
            if (condition()) return
            step()
            looper.idleFor(Duration.ofMillis(200))
            // The short real sleep lets the network and track threads move on between steps.
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    /** Lets the page run for a while of its own clock (the friend list is asked for 5 s after start, then every 30 s). */
    private fun runFor(seconds: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        // runFor(8) is 40 steps of 200 ms, which makes 8 s and passes the first friend-list call
        // at 5 s.
        for (i in 0 until seconds * 5) {
            looper.idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Another phone: its track client gathers one fix of its own and packs it up to the track store. */
    private fun friendsPhoneReports(tid: Long, lat: Double, lng: Double, time: Long) {
        val phone = AMapTrackClient(app)
        // Intervals of 1 let the single fix be gathered and packed within the 2 s idled below.
        phone.setInterval(1, 1)
        // The terminal id is the friend's uid, the same uid the map's marker is looked up by.
        val track = TrackParam(1, tid)
        phone.startTrack(track, null)
        phone.startGather(null)
        gps(lat, lng, time)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        phone.stopTrack(track, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun allowLocation() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Both the location switch and the GPS provider are on, so the simulated fixes reach
        // listeners.
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private class MapPage(home: MainActivity) {
        /**
         * single() fails if the home holds no map fragment or more than one.
         */
        val map = home.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val amap = map.childFragmentManager.findFragmentById(R.id.container) as AMapFragment
        val list = map.childFragmentManager.findFragmentById(R.id.container_satellite) as FriendFragment
        /**
         * Null while no marker stands for that uid.
         */
        fun marker(uid: Long) = amap.markers[uid]?.aMarker?.position
        fun rows() = list.listAdapter!!.items.toList()
        fun row(position: Int) = list.recyclerView!!.findViewHolderForAdapterPosition(position) as FriendFragment.FriendHolder?
    }

    @Test
    fun membersSeeThemselvesAndTheirFriendsAtTheirLatestPoints() {
        allowLocation()
        val server = TestServer.get()
        server.setMember("13900000701", true, "2099-12-31")
        // the friend asks (103) and the member agrees (105), through the app's own calls
        val bob = SignIn.asUser(app, "13900000702")
        val asked = SignIn.io { AccountManager.awaitResource { friends.addFriendByMobile(NFriendMobile("13900000701")) } }
        assertEquals(asked.message, ResultStatus.SUCCESS, asked.status)
        SignIn.asUser(app, "13900000701")
        val agreed = SignIn.io { AccountManager.awaitResource { friends.respondFriendRequest(NFriendResponse(1, bob.uid)) } }
        assertEquals(agreed.message, ResultStatus.SUCCESS, agreed.status)
        // A fixed time lets the row's shown time be checked exactly.
        val pointTime = 1_700_000_000_000L
        friendsPhoneReports(bob.uid, 48.8584, 2.2945, pointTime)

        val page = MapPage(HomeTest.openHome())

        // own location: the first fix puts the user's marker there and centres the map on it
        waitFor("the user's marker", { gps(51.5007, -0.1246) }) { page.marker(ME) != null }
        assertEquals(51.5007, page.marker(ME)!!.latitude, 1e-6)
        assertEquals(-0.1246, page.marker(ME)!!.longitude, 1e-6)
        // The camera is checked more loosely than the marker.
        assertEquals(51.5007, page.amap.mapView.map.cameraPosition.target.latitude, 1e-4)

        // the friend list (106) and the friend's latest track point
        waitFor("the friend's marker") { page.marker(bob.uid) != null }
        assertEquals(48.8584, page.marker(bob.uid)!!.latitude, 1e-6)
        assertEquals(2.2945, page.marker(bob.uid)!!.longitude, 1e-6)
        // The user's own row comes first, then the friend's.
        assertEquals(listOf(UFriend(ME), UFriend(bob.uid)), page.rows())

        // the rows: the user's own, and the friend's with online state, address and time
        val fail = app.getString(R.string.get_address_fail)
        // No address resolves here, so the friend's row ends on the failure label.
        waitFor("the friend's row") { page.row(1)?.labelView?.text?.toString() == fail }
        val row = page.row(1)!!
        assertEquals("用户0702", row.nameView.text.toString())
        assertEquals(app.getString(R.string.status_online), row.statusView.text.toString())
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(pointTime)), row.timeView.text.toString())
        assertEquals(app.getString(R.string.friend_me_nickname), page.row(0)!!.nameView.text.toString())
        fun color(badge: Drawable) = (badge as GradientDrawable).color!!.defaultColor
        fun badgeColor() = color(page.row(1)!!.badgeView.drawable)
        assertEquals(color(app.getDrawable(R.drawable.ic_location_error)!!), badgeColor())
        // an address that did resolve is shown with the located badge, not the error one
        val located = page.map.loadTerminal(bob.uid)!!
        // A resolved address with its flag set to true, fed straight to the list.
        located.location = TerminalLocation(48.8584, 2.2945, pointTime, "Champ de Mars", true)
        page.list.onTerminalResult(bob.uid, located)
        waitFor("the resolved address") { page.row(1)?.labelView?.text?.toString() == "Champ de Mars" }
        assertEquals(color(app.getDrawable(R.drawable.ic_location_ok)!!), badgeColor())

        // tapping the friend centres the map on the friend
        shadowOf(Looper.getMainLooper()).idle()
        page.row(1)!!.itemView.performClick()
        waitFor("the map on the friend") {
            Math.abs(page.amap.mapView.map.cameraPosition.target.latitude - 48.8584) < 1e-4
        }
    }

    @Test
    fun withoutFriendsTheListOffersToAddOne() {
        allowLocation()
        TestServer.get().setMember("13900000703", true, "2099-12-31")
        SignIn.asUser(app, "13900000703")

        val page = MapPage(HomeTest.openHome())
        runFor(8)

        // With no friends, the row after the user's own is the add item.
        assertEquals(listOf(UFriend(ME), AddItem), page.rows())
        val add = page.list.recyclerView!!.findViewHolderForAdapterPosition(1)!!.itemView as android.widget.TextView
        assertEquals(app.getString(R.string.friend_add), add.text.toString())
    }

    @Test
    fun nonMembersSeeNoFriends() {
        allowLocation()
        TestServer.get().setMember("13900000704", true, "2099-12-31")
        val friend = SignIn.asUser(app, "13900000705")
        SignIn.io { AccountManager.awaitResource { friends.addFriendByMobile(NFriendMobile("13900000704")) } }
        SignIn.asUser(app, "13900000704")
        SignIn.io { AccountManager.awaitResource { friends.respondFriendRequest(NFriendResponse(1, friend.uid)) } }
        // Membership is taken away after the friendship exists, and the sign-in is repeated so the
        // app sees the change.
        TestServer.get().setMember("13900000704", false, "")
        SignIn.asUser(app, "13900000704")

        val page = MapPage(HomeTest.openHome())
        runFor(8)

        assertEquals(listOf(UFriend(ME), AddItem), page.rows())
        // Although the two are friends, no friend marker appears.
        assertEquals(null, page.marker(friend.uid))
    }
}
