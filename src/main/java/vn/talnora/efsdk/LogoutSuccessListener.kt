/*
 * A one-method callback for a logout that has completed; it gets no details.
 */
package vn.talnora.efsdk

fun interface LogoutSuccessListener {
    fun onLogoutSuccess()
}
