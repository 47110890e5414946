package vn.talnora.efsdk.mvc.view.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import vn.talnora.efsdk.EFSDK
import vn.talnora.efsdk.R
import vn.talnora.efsdk.local.LocalDataManager
import vn.talnora.efsdk.mvc.model.request.LoginRequest
import vn.talnora.efsdk.network.ApiUtil
import vn.talnora.efsdk.network.Network
import vn.talnora.efsdk.network.service.AuthService

/**
 * Gives the play-now account userName a user name and password of its own. The server's answer
 * replaces the stored account and credential, and EFSDK's updateProfileListener is told; a refused
 * request shows the server's message and keeps the dialog.
 */
class DialogUpdateUsername(activity: Activity, userName: String) : Dialog(activity) {
    init {
        setTitle(R.string.str_update_username)
        setContentView(R.layout.dialog_update_username)
        val newName = findViewById<EditText>(R.id.edt_user_name)!!
        val password = findViewById<EditText>(R.id.edt_password)!!
        val error = findViewById<TextView>(R.id.msg_error_user_name)!!
        findViewById<TextView>(R.id.tv_update_username)!!.setOnClickListener {
            val token = LocalDataManager.getAccountFromList()?.jwt
            val body = LoginRequest(newName.text.toString(), password.text.toString(), false, EFSDK.shared().device_uid)
            val call = Network(ApiUtil.Endpoint.AUTH.baseUrl, token).create(AuthService::class.java).updateUsername(body)
            ApiUtil.requestAccount(call, newName.text.toString(), { error.text = it }) {
                LocalDataManager.removeAccount(userName)
                dismiss()
                EFSDK.shared().updateProfileListener?.onUpdateProfileSuccess()
            }
        }
    }
}
