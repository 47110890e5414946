/*
 * A callback that gets the account once a login succeeds, along with whether the device looks
 * rooted.
 */
package vn.talnora.efsdk

import vn.talnora.efsdk.local.LocalData

fun interface LoginSuccessListener {
    fun onLoginSuccess(account: LocalData.Account, isRooted: Boolean)
}
