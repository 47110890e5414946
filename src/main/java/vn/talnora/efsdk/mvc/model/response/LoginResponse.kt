/*
 * The server's answer to login, register and update_username. ApiUtil.requestAccount turns data
 * into an Account.
 */
package vn.talnora.efsdk.mvc.model.response

class LoginResponse(val data: Data) {
    class Data(
        val access_token: String?,
        val user_id: Int?,
        val created_at: String?,
        val updated_at: String?,
        val is_play_now: Boolean?
    )
}
