/*
 * A dialog fragment showing the last account in LocalDataManager, read once each time its view is
 * built.
 */
package vn.talnora.efsdk.mvc.view.profile

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vn.talnora.efsdk.R
import vn.talnora.efsdk.local.LocalDataManager

/**
 * The stored account's user name and id, with a close button.
 */
class ProfileFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // With no stored account, both labels get null and show empty.
        val account = LocalDataManager.getAccountFromList()
        view.findViewById<TextView>(R.id.tv_account)!!.text = account?.userName
        // The id is converted to a string because setText with an Int would be taken as a string
        // resource id.
        view.findViewById<TextView>(R.id.tv_full_account)!!.text = account?.userId?.toString()
        view.findViewById<View>(R.id.iv_button_close)!!.setOnClickListener { dismiss() }
        return view
    }
}
