package vn.talnora.efsdk.mvc.view.login

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.scottyab.rootbeer.RootBeer
import retrofit2.Call
import vn.talnora.efsdk.EFSDK
import vn.talnora.efsdk.R
import vn.talnora.efsdk.mvc.model.request.LoginRequest
import vn.talnora.efsdk.mvc.model.response.LoginResponse
import vn.talnora.efsdk.mvc.view.Loading
import vn.talnora.efsdk.network.ApiUtil
import vn.talnora.efsdk.network.Network
import vn.talnora.efsdk.network.service.AuthService

/**
 * The login form: Log in with a user name and password, Play now as the guest account of this
 * device, and Register, shown when EFSDK.forceShowRegister was called. After a login the form
 * closes and EFSDK's loginSuccessListener gets the account; a refused request shows the server's
 * message and keeps the form.
 */
class LoginFragment : DialogFragment(), ILoginFragment {
    companion object {
        @JvmStatic
        fun newInstance() = LoginFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        val userName = view.findViewById<EditText>(R.id.edt_user_name)!!
        val password = view.findViewById<EditText>(R.id.edt_password)!!
        val error = view.findViewById<TextView>(R.id.msg_error_user_name)!!
        val item = ILoginFragment.LoadItem.LOGIN
        val loading = Loading<ILoginFragment.LoadItem>(activity, item.title, item.msg)
        val service = Network(ApiUtil.Endpoint.AUTH.baseUrl, null).create(AuthService::class.java)
        val deviceUid = EFSDK.shared().device_uid

        fun send(call: Call<LoginResponse>, name: String?) {
            error.text = null
            loading.add(item)
            ApiUtil.requestAccount(call, name, { message ->
                loading.remove(item)
                error.text = message
            }) { account ->
                loading.remove(item)
                EFSDK.shared().mFirebaseAnalytics?.setUserId(account.userName)
                dismiss()
                EFSDK.shared().loginSuccessListener?.onLoginSuccess(account, RootBeer(EFSDK.shared().currentContext).isRooted())
            }
        }

        fun typed() = LoginRequest(userName.text.toString(), password.text.toString(), false, deviceUid)

        view.findViewById<View>(R.id.tv_login)!!.setOnClickListener {
            send(service.login(typed()), userName.text.toString())
        }
        // The guest account is named after the device.
        view.findViewById<View>(R.id.iv_play_now)!!.setOnClickListener {
            send(service.login(LoginRequest(deviceUid, null, true, deviceUid)), deviceUid)
        }
        val register = view.findViewById<View>(R.id.tv_register_now)!!
        register.visibility = if (EFSDK.shared().forceDisplayRegister) View.VISIBLE else View.GONE
        register.setOnClickListener {
            send(service.register(typed()), userName.text.toString())
        }
        return view
    }
}
