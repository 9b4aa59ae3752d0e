package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SignedOutTest {
    @Test
    fun equalByManifestAndNote() {
        fun config() = AppConfig("vf-ui/1", "Elrevo", 1, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        val config = config()
        // Two manifests read alike are equal, as the data classes compare by value.
        assertEquals(SignedOut(config, null), SignedOut(config(), null))
        assertEquals(SignedOut(config, null).hashCode(), SignedOut(config(), null).hashCode())
        assertNotEquals(SignedOut(config, "Session expired."), SignedOut(config, null))
    }
}
