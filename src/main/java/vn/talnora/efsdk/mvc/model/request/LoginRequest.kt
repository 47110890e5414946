package vn.talnora.efsdk.mvc.model.request

/**
 * The body of login, register and update_username; Gson sends its fields by name.
 */
class LoginRequest(
    private val username: String?,
    private var password: String?,
    private val is_play_now: Boolean,
    private val device_uid: String?
) {
    private var token: String? = null

    /**
     * The second value is a saved token, not a password: it is sent as the token.
     */
    fun setToken() {
        token = password
        password = null
    }
}
