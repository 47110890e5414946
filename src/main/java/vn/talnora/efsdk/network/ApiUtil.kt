package vn.talnora.efsdk.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vn.talnora.efsdk.EFSDK
import vn.talnora.efsdk.local.LocalData
import vn.talnora.efsdk.local.LocalDataManager
import vn.talnora.efsdk.mvc.model.response.LoginResponse

object ApiUtil {
    enum class Endpoint {
        AUTH;

        val baseUrl: String
            get() = EFSDK.shared().endpointURL!!
    }

    /**
     * An error as the SDK server words it: {"message": "..."}.
     */
    class ErrorObj(val message: String?)

    @JvmStatic
    fun createErrorObj(errorBody: ResponseBody?): ErrorObj {
        val text = errorBody?.string()
        return try {
            Gson().fromJson(text, ErrorObj::class.java) ?: createCommonError(text)
        } catch (e: JsonParseException) {
            createCommonError(text)
        }
    }

    @JvmStatic
    fun createCommonError(message: String?): ErrorObj = ErrorObj(message)

    /**
     * Sends a request that the server answers with an account. The account is stored as the last
     * one with its token as the saved credential, then passed to onAccount; a refused or failed
     * request passes the error's message to onError.
     */
    fun requestAccount(call: Call<LoginResponse>, userName: String?, onError: (String?) -> Unit, onAccount: (LocalData.Account) -> Unit) {
        call.enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val data = response.body()?.data
                val account = data?.let { LocalData.Account.tryInit(userName, it.access_token, it.user_id, it.created_at, it.updated_at, it.is_play_now) }
                if (account == null) {
                    onError(createErrorObj(response.errorBody()).message)
                    return
                }
                LocalDataManager.addAccountToList(account)
                LocalDataManager.saveCredential(account.jwt)
                onAccount(account)
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                onError(t.message)
            }
        })
    }
}
