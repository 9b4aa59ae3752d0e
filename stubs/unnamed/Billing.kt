// Stands in for the Play Billing client's purchase flow. It always answers unpaid: the prompt ends
// as dismissed.
package unnamed

import android.app.Activity

object Billing {
    @JvmStatic
    fun promptPurchase(activity: Activity, title: String, onUnlock: () -> Any?, onDismiss: () -> Any?) {
        onDismiss()
    }
}
