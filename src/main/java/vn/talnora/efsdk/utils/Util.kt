/*
 * UI helpers for SDK screens. The confirmation dialog is shown at once and not returned, so
 * callers cannot dismiss it themselves.
 */
package vn.talnora.efsdk.utils

import android.app.Activity
import android.app.AlertDialog
import vn.talnora.efsdk.R

object Util {
    /**
     * Asks with message; Confirm runs onConfirm, Cancel does nothing.
     */
    @JvmStatic
    fun showDialogConfirm(activity: Activity, message: String, onConfirm: () -> Unit) {
        // Builds and shows views, so call this on the main thread.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.str_confirm) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
