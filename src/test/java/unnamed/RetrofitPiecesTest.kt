/*
 * Checks two small call wrappers: an error handler that cancels a Retrofit Call, seen through a
 * proxy whose methods all return null, and the text a reflected call gives for its service method
 * and arguments.
 */
package unnamed

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call

class RetrofitPiecesTest {
    @Test
    fun cancelOnErrorCancelsTheCall() {
        var cancelled = false
        val call = Proxy.newProxyInstance(Call::class.java.classLoader, arrayOf(Call::class.java)) { _, method, _ ->
            if (method.name == "cancel") cancelled = true
            null
        } as Call<*>
        assertEquals(Unit, CancelOnError(call, 1).invoke(IllegalStateException()))
        assertTrue(cancelled)
    }

    @Test
    fun reflectedCallNamesTheServiceMethodAndArguments() {
        val args = arrayListOf<Any?>("/a")
        val call = ReflectedCall(Any(), HttpEngine::class.java.methods.first { it.name == "get" }, args)
        // Added after construction, yet expected in the text.
        args.add(null)
        assertEquals("unnamed.HttpEngine.get() [/a, null]", call.toString())
    }
}
