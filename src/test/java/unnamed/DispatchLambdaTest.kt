/*
 * Covers DispatchLambda, which takes two captured values and a number that chooses what it does
 * when invoked. The cases span form fields, navigation options, saveable keys, regex matches,
 * request cancelling and particle drawing. The file also checks CacheDao upserts on EntryDatabase.
 * The tests run under Robolectric with native graphics, which provides the Android database and
 * bitmap drawing on the JVM.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DispatchLambdaTest {
    private fun field(key: String, type: FieldType = FieldType.STRING, required: Boolean = true) =
        FormField(key, key, type, required, emptyList<Any>(), null, null, null, false)

    @Test
    fun cacheUpsertInsertsThenUpdatesTheRow() = runBlocking {
        val database = EntryDatabase(RuntimeEnvironment.getApplication(), null)
        val dao = CacheDao(database)
        dao.upsert(CachedResource("k", "one", "e1", 1L))
        dao.upsert(CachedResource("k", "two", null, 2L))
        dao.upsert(CachedResource("j", "three", null, 3L))
        // Upserting k twice leaves one row holding the later values: etag is now null and
        // fetchedAt is 2. With j that makes two rows, and ordering by key puts k last.
        database.openHelper.readableDatabase.rawQuery("SELECT `key`, body, etag, fetchedAt FROM cached_resource ORDER BY `key`", null).use { rows ->
            assertEquals(2, rows.count)
            rows.moveToLast()
            assertEquals(listOf("k", "two", null, "2"), (0..3).map { rows.getString(it) })
        }
    }

    @Test
    fun formFieldsReportKeepAndFilterTheirValues() {
        val seen = ArrayList<Any?>()
        // Variant 4 hands the entry's id and the argument to the two-argument function, which
        // gives 7:name.
        DispatchLambda({ id: Any?, key: Any? -> seen.add("$id:$key") }, FieldEntry(7), 4).invoke("name")
        val form = FormValues()
        DispatchLambda(form, field("nick"), 17).invoke(null)
        // Variant 17 stores values in the form as text: null becomes the empty string and 42
        // becomes 42.
        DispatchLambda(form, field("age"), 17).invoke(42)
        assertEquals(mapOf("nick" to "", "age" to "42"), form.values)
        val onChange = Callback { seen.add(it) }
        // For an INTEGER field, variant 18 drops the letters and here keeps the minus sign with
        // the first 11 digits, giving -12345678901. A STRING field passes a-1 through unchanged.
        DispatchLambda(onChange, field("n", FieldType.INTEGER), 18).invoke("-1a2b3456789012345")
        DispatchLambda(onChange, field("s"), 18).invoke("a-1")
        assertEquals(listOf("7:name", "-12345678901", "a-1"), seen)
    }

    @Test
    fun navigationOptionsPopToTheStartWhenComingFromAnotherGraph() {
        val root = DestinationGraph(1)
        root.add(Destination(2))
        val shop = root.add(DestinationGraph(3)) as DestinationGraph
        val item = shop.add(Destination(4))
        val other = root.add(DestinationGraph(5)) as DestinationGraph
        val controller = NavigationController(root).apply { current = other.add(Destination(6)) }
        val options = OptionsBuilder()
        DispatchLambda(shop, NavigationHost(controller), 99).invoke(options)
        // Coming from destination 6 in another graph, the options pop up to destination 2, the
        // first one added to the root, inclusively, with both transitions at 0.
        assertEquals(listOf(0, 0, 2, 1), listOf(options.transition.enter, options.transition.exit, options.popUpToId).plus(if (options.inclusive) 1 else 0))
        controller.current = item
        val inside = OptionsBuilder()
        DispatchLambda(shop, NavigationHost(controller), 99).invoke(inside)
        // Already inside the shop graph, nothing is popped, which -1 shows.
        assertEquals(-1, inside.popUpToId)
        // A controller with no graph makes the options fail with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DispatchLambda(shop, NavigationHost(NavigationController(null)), 99).invoke(OptionsBuilder()) }
    }

    @Test
    fun libraryKindsKeepTheirRules() {
        // a saveable key leaves the composed set while it is on screen and comes back on dispose
        val holder = DispatchLambda(null, null, 27).invoke(mapOf("a" to 1)) as KeyedStateHolder
        val dispose = DispatchLambda(holder, "a", 26).invoke(DisposableScope()) as Disposable
        assertFalse("a" in holder.keys)
        dispose.dispose()
        assertTrue("a" in holder.keys)
        // a match keeps the first start and the last end
        val start = SlidingWindowCounter(-1)
        val end = SlidingWindowCounter(0)
        // In abbcbd, b+ matches bb from 1 to 3 and b from 4 to 5. Each match is replaced by an
        // empty string, giving acd. start keeps 1 from the first match, and end keeps 5 from the
        // last.
        val replaced = Regex("b+").replace("abbcbd") { DispatchLambda(start, end, 24).invoke(RegexMatch(it)) as String }
        assertEquals(listOf("acd", 1, 5), listOf(replaced, start.value, end.value))
        // cancelling drops the running task and completes the waiter once
        val runner = RequestRunner().apply { task = kotlinx.coroutines.Job() }
        val waiter = kotlinx.coroutines.CompletableDeferred<Any?>()
        val state = RequestState().apply { completer = waiter }
        DispatchLambda(runner, state, 6).invoke(CancelSignal())
        assertTrue(waiter.isCompleted)
        assertNull(runner.task)
        assertNull(state.completer)
    }

    @Test
    fun sparksFlyOutFallAndFade() {
        val bitmap = android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888)
        val scope = CanvasDrawScope(android.graphics.Canvas(bitmap), 400f, 800f)
        val red = Color.fromArgb(0xFFFF0000.toInt())
        // The two red particles are alike except for their angle, 0 and π, and their last flag.
        val sparks = listOf(Particle(0.5f, 20f, 0f, 2f, red, false), Particle(0.5f, 20f, Math.PI.toFloat(), 2f, red, true))
        DispatchLambda(SpringFloatSpec(0.5f), sparks, 13).invoke(scope)
        // After drawing with spec 0.5, the points at x 335 and x 65, 135 either side of the centre
        // at 200, are at half alpha, at y 406 and y 400. Pixel (200, 336) is left empty.
        assertEquals(0x80, android.graphics.Color.alpha(bitmap.getPixel(335, 406)))
        assertEquals(0x80, android.graphics.Color.alpha(bitmap.getPixel(65, 400)))
        assertEquals(0, bitmap.getPixel(200, 336))
    }
}
