package vn.talnora.efsdk.mvc.view

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import vn.talnora.efsdk.R

/**
 * A modal view (dialog_loading) that shows while at least one item is added, and goes when the
 * last one is removed.
 */
class Loading<T>(activity: Activity, title: String, msg: String) {
    private val items = HashSet<T>()
    private val dialog = Dialog(activity).apply {
        setTitle(title)
        setContentView(R.layout.dialog_loading)
        findViewById<TextView>(R.id.textView)!!.text = msg
        setCancelable(false)
    }

    fun add(item: T) {
        items.add(item)
        dialog.show()
    }

    fun remove(item: T) {
        items.remove(item)
        if (items.isEmpty()) {
            dialog.dismiss()
        }
    }
}
