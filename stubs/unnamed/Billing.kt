// Stands in for the Play Billing client's purchase flow. It always answers unpaid: the prompt ends
// as dismissed. Only test code sets [paidForTests].
package unnamed

import android.app.Activity

object Billing {
    /** The title of the last purchase prompt shown. */
    @JvmField var lastPrompt: String? = null

    @JvmField var paidForTests = false

    @JvmStatic
    fun promptPurchase(activity: Activity, title: String, onUnlock: () -> Any?, onDismiss: () -> Any?) {
        lastPrompt = title
        if (paidForTests) onUnlock() else onDismiss()
    }
}
