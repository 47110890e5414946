package vn.talnora.efsdk

/**
 * Told when DialogUpdateUsername has given the play-now account a user name and password.
 */
fun interface UpdateProfileListener {
    fun onUpdateProfileSuccess()
}
