package vn.talnora.efsdk.network.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import vn.talnora.efsdk.mvc.model.request.LoginRequest
import vn.talnora.efsdk.mvc.model.response.LoginResponse

interface AuthService {
    /**
     * By user name and password, by a saved token (LoginRequest.setToken), or, with is_play_now
     * and no password, as the guest account of device_uid.
     */
    @POST("login")
    fun login(@Body body: LoginRequest): Call<LoginResponse>

    @POST("register")
    fun register(@Body body: LoginRequest): Call<LoginResponse>

    /**
     * Gives the play-now account of the Authorization token a user name and password.
     */
    @POST("update_username")
    fun updateUsername(@Body body: LoginRequest): Call<LoginResponse>
}
