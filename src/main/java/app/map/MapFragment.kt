package app.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.core.scopes.ScopeDefaults
import app.map.location.DEFAULT_LOCATION
import app.map.location.EMPTY_LOCATION
import app.map.location.LocationProvider
import app.map.location.LocationProvider.LocationListener
import app.map.location.TerminalId
import app.map.location.TerminalLocation
import app.map.location.ResultHolder
import app.map.location.LatestPointCallback
import com.melrenex.family.R
import common.lifecycle.coroutine.ext.withMain as runOnMain
import app.map.location.isLocationValid
import app.map.location.toLatestPointRequest
import app.map.repo.ResultStatus
import app.passport.UserInfoChange
import app.ui.BaseFragment
import com.amap.api.services.core.LatLonPoint
import app.geocode.GeocodeSearch
import app.geocode.RegeocodeQuery
import com.zaltario.repo.model.NFriend
import app.net.getTrackClientManager
import app.network.api.listFriends
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps one Terminal per user id in locations, with the signed-in user's own entry stored under
 * Long.MAX_VALUE. Every change to that map is pushed to each child fragment that implements
 * TerminalListener.
 */
class MapFragment : BaseFragment(), TerminalLoader,
	LocationListener {

	/**
	 * Runs updateFriendList with an empty list. Listeners get onFriendsLoaded only if the previous
	 * list was non-empty, and existing entries in locations are kept.
	 */
	fun clearFriendList() {
		lifecycleScope.launch {
			runOnMain {
				updateFriendList(emptyList())
			}
		}
	}

	/**
	 * Checks both the R.id.container and R.id.container_satellite slots and skips any slot whose
	 * fragment is absent or is not a TerminalListener. The result can therefore hold zero, one or
	 * two listeners.
	 */
	fun getFriendMapFragments(): List<TerminalListener> {
		val arr = arrayListOf<TerminalListener>()
		val fmap1 = childFragmentManager.findFragmentById(R.id.container)
		val fmap = fmap1 as? TerminalListener
		if (fmap != null) {
			arr.add(fmap)
		}
		val s =
			childFragmentManager.findFragmentById(R.id.container_satellite)
		val fmap2 = s as? TerminalListener
		if (fmap2 != null) {
			arr.add(fmap2)
		}
		return arr
	}

	fun refreshFriendList() {
		lifecycleScope.launch {
			runOnMain {
				requestFriendList()
			}
		}
	}

	override fun onContentViewCreated(view: View, state: Bundle?) {
		super.onContentViewCreated(view, state)

		// Only the container slot is filled here, with an AMapFragment.
		childFragmentManager.commit {
			replace(R.id.container, AMapFragment())
		}
		sheetBehavior =
			BottomSheetBehavior.from(view!!.findViewById<View>(R.id.bottom_sheet))
		sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
		val ctx = context
		if (ctx != null) {
			// Both loops are bound to lifecycleScope and receive this fragment and its context.
			// launchWhenStarted keeps them suspended while the fragment is below STARTED.
			lifecycleScope.launchWhenStarted {
				FriendListLoop(this@MapFragment, ctx).invoke()
			}
			lifecycleScope.launchWhenStarted {
				FriendLocationLoop(this@MapFragment, ctx).invokeSuspend(this)
			}
		}
	}

	override fun onSessionReset() {
		refreshFriendList()
	}

	override fun createContentView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.layout_map, container, false)
	}

	private lateinit var sheetBehavior: BottomSheetBehavior<View>

	/**
	 * Returns without touching state when the fragment is detached, the user is not logged in or
	 * not valid, or the status is not SUCCESS. A successful response with null data becomes an
	 * empty list, which clears the friends.
	 */
	suspend fun requestFriendList() {
		val context = context ?: return
		val client = AccountManager
			.getUserManager(context)
		if (!client.isLoggedIn) {
			return
		}
		if (!client.isCurrentUserValid) {
			return
		}
		val response = AccountManager.awaitResource {
			AccountManager.friendApi(context)
				.listFriends(Unit)
		}
		if (response.status != ResultStatus.SUCCESS) {
			return
		}
		val data = response.data ?: emptyList()
		updateFriendList(data)
	}

	/**
	 * Skips the query when the signed-in user id equals Long.MAX_VALUE, the key reserved for the
	 * own terminal. suspendCoroutine turns the callback-based latest-point query into a suspending
	 * call, with LatestPointCallback receiving the continuation.
	 */
	suspend fun requestLocation(friend: NFriend) {
		val context = context ?: return
		if (AccountManager
				.getUserManager(context).userId == Long.MAX_VALUE
		) {
			return
		}
		if (!AccountManager
				.getUserManager(context).isCurrentUserValid
		) {
			return
		}
		val trackMgr = getTrackClientManager(context)
		val terminalId =
			TerminalId(friend.sid, friend.tid, friend.tname)
		val result = suspendCoroutine<ResultHolder<TerminalLocation>> {
			val isDone = Ref.BooleanRef()
			isDone.element = false
			val client = trackMgr.getClient()
			val cb =
				LatestPointCallback(it, trackMgr, terminalId, isDone)
			client.queryLatestPoint(terminalId.toLatestPointRequest(), cb)
		}
		val fmaps = getFriendMapFragments()
		val uid = friend.uid
		// A failed query keeps any valid earlier location. It only replaces an invalid one with
		// DEFAULT_LOCATION and notifies listeners. If the friend has no entry yet, nothing
		// happens.
		if (!result.success) {
			val loc = locations[uid] ?: return
			val lp = loc.location
			if (!isLocationValid(lp)) {
				loc.location = DEFAULT_LOCATION
				for (fmap in fmaps) {
					fmap.onTerminalResult(uid, loc)
				}
			}
			return
		}
		val loc = locations[uid] ?: return
		val lp2 = result.value ?: return
		// The new location is stored first. Listeners are notified only after reverse geocoding on
		// the IO context has set the address. Any exception stores the fallback string and sets
		// addressValid to false.
		loc.location = lp2
		withContext(ScopeDefaults.ioContext) {
			val gc = GeocodeSearch(context)
			try {
				val lat = lp2.latitude
				val lng = lp2.longitude
				val latLonPoint = LatLonPoint(lat, lng)
				val itemResult =
					gc.getFromLocation(RegeocodeQuery(latLonPoint, 100f, "autonavi"))
				lp2.address = itemResult.formattedAddress
				lp2.addressValid = true
			} catch (e: Exception) {
				lp2.address = context.getString(R.string.get_address_fail)
				lp2.addressValid = false
			}
		}
		for (fmap in fmaps) {
			fmap.onTerminalResult(uid, loc)
		}
	}

	/**
	 * onFriendsLoaded fires only when the size or the uid order changes. For example, uids [1,2]
	 * to [2,1] fires, but [1,2] with new names does not. Entries for removed friends stay in
	 * locations.
	 */
	suspend fun updateFriendList(newList: List<NFriend>) {
		val fmaps = getFriendMapFragments()
		if (
			friends.size != newList.size ||
			friends.indices.any { newList[it].uid != friends[it].uid }
		) {
			friends = newList
			for (fmap in fmaps) {
				fmap.onFriendsLoaded(newList)
			}
		} else {
			friends = newList
		}
		for (friend in newList) {
			val uid = friend.uid
			val extra = TerminalExtra(
				friend.name,
				friend.url,
				friend.isonline
			)
			val terminal = locations[uid]
			// A newly seen friend gets EMPTY_LOCATION, is announced at once, and is then located.
			// requestLocation is awaited, so each new friend's query finishes before the next
			// friend is handled.
			if (terminal == null) {
				val loc = Terminal(
					EMPTY_LOCATION,
					extra
				)
				locations[uid] = loc
				for (fmap in fmaps) {
					fmap.onTerminalResult(uid, loc)
				}

				requestLocation(friend)
				continue
			}
			// When the name, url or online flag changes, the listeners are re-notified for a
			// friend who is already known.
			if (terminal.extra != extra) {
				terminal.extra = extra
				for (fmap in fmaps) {
					fmap.onTerminalResult(uid, terminal)
				}
			}
		}
	}

	private lateinit var myLocationClient: LocationProvider

	/**
	 * The provider and the own terminal are created once per fragment instance. The listener and
	 * startLocation run on every attach and are paired with the clearing in onDetach.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (!::myLocationClient.isInitialized) {
			myLocationClient =
				LocationProvider(
					context
				)
			val extra = AccountManager
				.getUserManager(context)
				.toTerminalExtra(context)
			locations[Long.MAX_VALUE] =
				Terminal(
					EMPTY_LOCATION,
					extra
				)
		}
		myLocationClient.listener = this

		val locationClient = myLocationClient.locationClient.value
		locationClient.startLocation()
	}

	/**
	 * Replaces the entry for userId and broadcasts it to every current map listener.
	 */
	fun setLocation(userId: Long, loc: Terminal) {
		locations[userId] = loc
		for (fmap in getFriendMapFragments()) {
			fmap.onTerminalResult(userId, loc)
		}
	}

	var friends = emptyList<NFriend>()

	private val locations =
		HashMap<Long, Terminal>()

	/**
	 * Returns null for any id that has never been stored.
	 */
	override fun loadTerminal(userId: Long): Terminal? {
		return locations[userId]
	}

	/**
	 * Clears first, then refreshes. Each call launches its own coroutine.
	 */
	override fun onUserInvalid() {
		clearFriendList()
		refreshFriendList()
	}

	override fun onDetach() {
		super.onDetach()
		myLocationClient.listener = null
		val locationClient = myLocationClient.locationClient.value
		locationClient.stopLocation()
	}

	/**
	 * Each fix rebuilds the extra from the current user info, so profile changes appear with the
	 * next location.
	 */
	override fun onLocationResult(loc: TerminalLocation) {
		val ctx = context ?: return
		val mgr = AccountManager
			.getUserManager(ctx)
		val extra = mgr.toTerminalExtra(ctx)
		val terminal = Terminal(loc, extra)
		setLocation(Long.MAX_VALUE, terminal)
	}

	/**
	 * Only status 2 is handled. A valid user reloads the friends, otherwise the list is cleared,
	 * and every other status is ignored.
	 */
	override fun onSyncStatus(status: Int) {
		val ctx = context ?: return
		when (status) {
			2 -> {
				val user = AccountManager
					.getUserManager(ctx)
				if (user.isCurrentUserValid) {
					refreshFriendList()
				} else {
					clearFriendList()
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUserInfoChanged(change: UserInfoChange) {
		// Ignores changes whose mask lacks bit 0x10. Otherwise the own terminal is rebuilt with
		// its current location and fresh user info. This does nothing if no own entry exists.
		if ((change.mask and 0x10) == 0) {
			return
		}
		lifecycleScope.launchWhenStarted {
			val ctx = context ?: return@launchWhenStarted
			val terminal2 = (locations[Long.MAX_VALUE]
				?: return@launchWhenStarted)
			val extra = AccountManager
				.getUserManager(ctx)
				.toTerminalExtra(ctx)

			val terminal = Terminal(
				terminal2.location,
				extra
			)
			setLocation(Long.MAX_VALUE, terminal)
		}
	}

	/**
	 * Only clears the friend list and does not reload it.
	 */
	override fun onDataChanged() {
		clearFriendList()
	}

}
