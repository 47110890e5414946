package vn.talnora.efsdk.local

object LocalData {
    /**
     * An account as the SDK server answered a login; jwt is the token it issued.
     */
    data class Account(
        val userName: String,
        val jwt: String,
        val userId: Int,
        val createdAt: String?,
        val updatedAt: String?,
        val isPlayNow: Boolean
    ) {
        companion object {
            /**
             * Returns null when the server's answer lacks the user name, token or user id.
             */
            @JvmStatic
            fun tryInit(userName: String?, jwt: String?, userId: Int?, createdAt: String?, updatedAt: String?, isPlayNow: Boolean?): Account? {
                if (userName.isNullOrEmpty() || jwt.isNullOrEmpty() || userId == null) {
                    return null
                }
                return Account(userName, jwt, userId, createdAt, updatedAt, isPlayNow == true)
            }
        }
    }
}
