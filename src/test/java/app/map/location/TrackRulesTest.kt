package app.map.location

import com.amap.api.track.query.entity.LatestPoint
import com.amap.api.track.query.entity.Point
import com.amap.api.track.query.model.LatestPointResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the map page rests on: which locations count as real, and how a latest-point answer is read. */
class TrackRulesTest {

    /**
     * Every resume is recorded, so single() checks that the query is resumed exactly once.
     */
    private val answers = mutableListOf<ResultHolder<TerminalLocation>>()
    private val waiting = object : Continuation<ResultHolder<TerminalLocation>> {
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<ResultHolder<TerminalLocation>>) {
            // getOrThrow rethrows a failed result inside the callback, failing the test there.
            answers += result.getOrThrow()
        }
    }
    /**
     * JUnit makes a new instance per test, so each test gets its own callback and flag.
     */
    private val callback = LatestPointCallback(waiting, null, TerminalId(1, 2, "user2"), Ref.BooleanRef())

    @Test
    fun onlyTheTwoPlaceholdersAreInvalidLocations() {
        assertFalse(TrackUtilsKt.isLocationValid(TrackUtilsKt.EMPTY_LOCATION))
        assertFalse(TrackUtilsKt.isLocationValid(TrackUtilsKt.DEFAULT_LOCATION))
        // the placeholders are told by identity: an equal location of its own is a real one
        val zero = TerminalLocation(0.0, 0.0, 0L, "", false)
        assertEquals(TrackUtilsKt.EMPTY_LOCATION, zero)
        assertTrue(TrackUtilsKt.isLocationValid(zero))
        assertTrue(TrackUtilsKt.isLocationValid(TerminalLocation(30.27, 120.15, 1L, "addr", true)))
    }

    @Test
    fun aLatestPointBecomesTheTerminalsLocation() {
        // Code 10000 with a timed point succeeds. The address stays empty and the last flag false.
        callback.onLatestPointCallback(LatestPointResponse(10000, LatestPoint(Point(48.8584, 2.2945, 1_700_000_000_000L))))

        val answer = answers.single()
        assertTrue(answer.success)
        assertEquals(TerminalLocation(48.8584, 2.2945, 1_700_000_000_000L, "", false), answer.value)
    }

    @Test
    fun anErrorCodeIsAFailure() {
        // Any other code, here 30001, resumes with a failure that carries no value.
        callback.onLatestPointCallback(LatestPointResponse(30001, null))

        assertFalse(answers.single().success)
        assertNull(answers.single().value)
    }

    @Test
    fun aPointWithoutTimeIsAFailure() {
        // A point with time 0 fails even under code 10000.
        callback.onLatestPointCallback(LatestPointResponse(10000, LatestPoint(Point(30.0, 120.0, 0L))))

        assertFalse(answers.single().success)
    }

    @Test
    fun onlyTheFirstAnswerResumesTheQuery() {
        callback.onLatestPointCallback(LatestPointResponse(30001, null))
        // This later success is ignored, and the query keeps the first answer.
        callback.onLatestPointCallback(LatestPointResponse(10000, LatestPoint(Point(30.0, 120.0, 5L))))

        assertFalse(answers.single().success)
    }

}
