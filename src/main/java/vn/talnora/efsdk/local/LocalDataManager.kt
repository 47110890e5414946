package vn.talnora.efsdk.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import vn.talnora.efsdk.EFSDK

/**
 * The accounts that logged in on this device and the saved credential (the token a silent login
 * sends), kept as JSON in the app's SharedPreferences so that they outlive a restart.
 */
object LocalDataManager {
    private const val ACCOUNTS = "accounts"
    private const val CREDENTIAL = "credential"
    private val gson = Gson()

    private val preferences: SharedPreferences
        get() = EFSDK.shared().currentContext!!.getSharedPreferences("efsdk", Context.MODE_PRIVATE)

    private fun accounts(): List<LocalData.Account> =
        gson.fromJson(preferences.getString(ACCOUNTS, "[]"), Array<LocalData.Account>::class.java).toList()

    private fun saveAccounts(accounts: List<LocalData.Account>) {
        preferences.edit().putString(ACCOUNTS, gson.toJson(accounts)).apply()
    }

    /**
     * The account that logged in last, or null.
     */
    @JvmStatic
    fun getAccountFromList(): LocalData.Account? = accounts().lastOrNull()

    /**
     * Stores the account as the last one, in place of a stored account of the same user name.
     */
    @JvmStatic
    fun addAccountToList(account: LocalData.Account) {
        saveAccounts(accounts().filter { it.userName != account.userName } + account)
    }

    @JvmStatic
    fun removeAccount(userName: String) {
        saveAccounts(accounts().filter { it.userName != userName })
    }

    @JvmStatic
    fun accountIsPlayNow(): Boolean = getAccountFromList()?.isPlayNow == true

    @JvmStatic
    fun saveCredential(token: String) {
        preferences.edit().putString(CREDENTIAL, token).apply()
    }

    @JvmStatic
    fun loadCredential(): String? = preferences.getString(CREDENTIAL, null)

    @JvmStatic
    fun removeCredential() {
        preferences.edit().remove(CREDENTIAL).apply()
    }
}
