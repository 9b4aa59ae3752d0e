package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SignedOutTest {
    @Test
    fun equalByManifestAndNote() {
        val config = AppConfig("vf-ui/1", "Elrevo", 1, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        assertEquals(SignedOut(config, null), SignedOut(config, null))
        assertEquals(SignedOut(config, null).hashCode(), SignedOut(config, null).hashCode())
        assertNotEquals(SignedOut(config, "Session expired."), SignedOut(config, null))
    }
}
