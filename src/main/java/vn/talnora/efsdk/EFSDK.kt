/*
 * Holds one process-wide object that a host app sets up once and then drives through static calls
 * for login, profile dialogs, logout, in-app purchases and analytics events. configure fills the
 * shared object's fields (context, ids, endpoint, analytics handles) and starts a device-id lookup
 * that finishes later, while sdkOnCreate separately builds the AppContainer that every purchase
 * path goes through. Silent login reads a stored account and credential, calls the auth service
 * through Retrofit, saves the refreshed account and reports it along with a root check. On any
 * error it falls back to a login dialog that cannot be cancelled. Purchase overloads store player
 * and server ids on the shared object, register one billing listener and start the purchase, so
 * the result reaches the most recent caller's callbacks.
 */
package vn.talnora.efsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.scottyab.rootbeer.RootBeer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vn.talnora.efsdk.iap.IAPRepository
import vn.talnora.efsdk.iap.InAppPurchaseManager
import vn.talnora.efsdk.local.LocalData
import vn.talnora.efsdk.local.LocalDataManager
import vn.talnora.efsdk.mvc.activities.AuthActivity
import vn.talnora.efsdk.mvc.model.request.LoginRequest
import vn.talnora.efsdk.mvc.model.response.LoginResponse
import vn.talnora.efsdk.mvc.view.Loading
import vn.talnora.efsdk.mvc.view.dialog.DialogUpdateUsername
import vn.talnora.efsdk.mvc.view.login.ILoginFragment
import vn.talnora.efsdk.mvc.view.login.LoginFragment
import vn.talnora.efsdk.mvc.view.profile.ProfileFragment
import vn.talnora.efsdk.network.ApiUtil
import vn.talnora.efsdk.network.Network
import vn.talnora.efsdk.network.service.AuthService
import vn.talnora.efsdk.utils.Util
import java.util.HashMap

/**
 * Only shared() creates an instance, so every field below is one mutable set of state that all
 * static calls read and overwrite.
 */
class EFSDK private constructor() {


    /**
     * Set by configure and read by logout, the root check and event logging. logout dereferences
     * it with !!, so logging out before configure throws.
     */
    var currentContext: Context? = null
    var appId : Int? = null
    var player_id: String?=null
    var server_id : String?=null
    var extra_param: String?=null
    var userData : String?=null
    var loginSuccessListener: LoginSuccessListener? = null
    var updateProfileListener: UpdateProfileListener? = null
    var appContainer: AppContainer? = null
    /**
     * Filled in by the fingerprint callback in configure, so it stays null until that lookup
     * returns. A silent login started earlier sends a null device id.
     */
    var device_uid : String?=null
    var package_name: String?=null
    var listener: EFSDKInterface? = null
    var logger: AppEventsLogger? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set to true by forceShowRegister; nothing in this class sets it back to false.
     */
    var forceDisplayRegister = false
    var efPackageName: String? = null
    /**
     * Keeps the last login dialog shown so hideLoginForm can dismiss it. Each fallback in
     * showLogin replaces it with a new instance.
     */
    var mLoginForm: LoginFragment? = null
    var endpointURL: String? = null
    companion object {
        lateinit var SharedInstance: EFSDK
        @JvmStatic
        fun shared(): EFSDK {
            // The first call creates the instance and later calls return that same object, so
            // fields set through one call are visible to all the others.
            if (!this::SharedInstance.isInitialized) {
                SharedInstance = EFSDK()
            }
            return SharedInstance
        }

        @JvmStatic
        @JvmOverloads
        fun configure(appId: Int, packageName: String, context: Context, listener: EFSDKInterface?, efPackage: String?, endpoint: String? = null) {
            // Each field is written through shared(), so calling configure again overwrites the
            // earlier context, ids and listener.
            shared().currentContext = context
            shared().appId = appId
            shared().package_name = packageName
            shared().listener =  listener

            shared().mFirebaseAnalytics = Firebase.analytics
            shared().efPackageName = efPackage

            // A null endpoint falls back to the BASE_URL string resource, so endpointURL is never
            // null once configure returns.
            if (endpoint != null) {
                shared().endpointURL = endpoint
            } else {
                shared().endpointURL = context.getString(R.string.BASE_URL)
            }

            var fingerprinter = FingerprinterFactory.create(context)
            // The device id arrives in this callback, possibly after configure has already
            // returned.
            fingerprinter.getDeviceId(Fingerprinter.Version.V_5) {
                shared().device_uid = it.deviceId
            }

            shared().logger = AppEventsLogger.newLogger(context)
            shared().logger?.logEvent("sdk configured")
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, context)
            AppsFlyerLib.getInstance().start(context)
            AppsFlyerLib.getInstance().setDebugLog(false)
            Log.i("ADNXSDK","SDK Configured")
        }

        @JvmStatic
        fun showLogin(currentActivity: AppCompatActivity) {
            // Finishing the caller after starting AuthActivity removes it from the back stack, so
            // pressing back does not return to it.
            currentActivity.startActivity(Intent(currentActivity, AuthActivity::class.java))
            currentActivity.finish()
        }

        @JvmStatic
        fun showLogin(currentActivity: Activity, listener: LoginSuccessListener?) {
            currentActivity.setTheme(R.style.dialog_theme)
            // lazy delays building the Loading view until the first add or remove, so the branch
            // with no stored account never creates it.
            val loading  = lazy { Loading<ILoginFragment.LoadItem>(currentActivity, ILoginFragment.LoadItem.LOGIN.title, ILoginFragment.LoadItem.LOGIN.msg) }
            shared().loginSuccessListener = listener
            // A stored account selects silent login with the saved credential; without one, the
            // login dialog is shown directly.
            val account = LocalDataManager.getAccountFromList()
            if (account != null) {
                val username = account.userName
                var token = LocalDataManager.loadCredential()
                val is_play_now = account.isPlayNow
                loading.value.add(ILoginFragment.LoadItem.LOGIN)
                //call API login
                val body = LoginRequest(username, token, is_play_now, shared().device_uid)
                body.setToken()
                // The request goes to the AUTH endpoint's base URL from ApiUtil, not to
                // endpointURL. enqueue sends it in the background, and one of the callbacks below
                // runs later.
                Network(ApiUtil.Endpoint.AUTH.baseUrl, null).create(AuthService::class.java).login(body).enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                        // Only a 200 counts as success; any other status, including other 2xx
                        // codes, takes the error branch and shows the login form.
                        if (response.isSuccessful && response.code() == 200) {
                            val body = try {
                                response.body() as LoginResponse
                            } catch (e: TypeCastException) {
                                e.printStackTrace()
                                throw IllegalStateException("response isSuccessful but (response.Body() is null and T is NotNull)\n\u0110\u1eb7c t\u1ea3 ki\u1ec3u chung cho CommonCallback ph\u1ea3i l\u00e0 Nullable, nh\u01b0ng n\u00f3 c\u00f3 th\u1ec3 l\u00e0 Not Null trong code")
                            }
                            response.headers().get("Authorization")
                            val data = body.data
                            // The loading item is removed before the account is stored and the
                            // listener is called, so the spinner is gone when the host reacts.
                            loading.value.remove(ILoginFragment.LoadItem.LOGIN)
                            // tryInit can return null, and then the stored account list is left
                            // unchanged.
                            val loggedInAccount = LocalData.Account.tryInit(username, data.access_token, data.user_id, data.created_at, data.updated_at, data.is_play_now)
                            if (null != loggedInAccount) {
                                LocalDataManager.addAccountToList(loggedInAccount)
                            }
                            // The Firebase user id becomes the username, which logout clears
                            // again.
                            shared().mFirebaseAnalytics?.setUserId(username)
                            // The listener receives the refreshed account, or the stored one when tryInit fails
                            shared().loginSuccessListener?.onLoginSuccess(loggedInAccount ?: account, RootBeer(shared().currentContext).isRooted())
                        } else {
                            // A rejected stored credential does not end the flow: the user gets
                            // the same non-cancellable login form as a first-time user.
                            ApiUtil.createErrorObj(response.errorBody())
                            loading.value.remove(ILoginFragment.LoadItem.LOGIN)
                            shared().mLoginForm = LoginFragment.newInstance()
                            shared().mLoginForm?.isCancelable = false
                            shared().mLoginForm?.show(currentActivity.getFragmentManager(), "LoginFragment")
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse>, t: Throwable?) {
                        // Network failures end the same way as rejected responses, with the
                        // loading item removed and the login form shown.
                        ApiUtil.createCommonError(t?.message)
                        loading.value.remove(ILoginFragment.LoadItem.LOGIN)
                        shared().mLoginForm = LoginFragment.newInstance()
                        shared().mLoginForm?.isCancelable = false
                        shared().mLoginForm?.show(currentActivity.getFragmentManager(), "LoginFragment")
                    }
                })
            } else {
                // With no stored account there is no network call, so no loading view is created.
                shared().mLoginForm = LoginFragment.newInstance()
                shared().mLoginForm?.isCancelable = false
                shared().mLoginForm?.show(currentActivity.getFragmentManager(), "LoginFragment")
            }
        }

        @JvmStatic
        fun hideLoginForm(onHiddenLoginForm: ()->Unit) {
            // If no login form was ever shown, dismiss is skipped but the callback still runs.
            // mLoginForm keeps the dismissed fragment.
            shared().mLoginForm?.dismiss()
            onHiddenLoginForm.invoke()
        }
        
        @JvmStatic
        fun setListener1(listener: EFSDKInterface?) {
            shared().listener =  listener
        }
        
        @JvmStatic
        fun forceShowRegister() {
            shared().forceDisplayRegister = true
        }

        @JvmStatic
        val isEligibleForUpdateUsername : Boolean
            get() = LocalDataManager.accountIsPlayNow()


        @JvmStatic
        fun setGameServer(gameServer : String) {
            // Before configure, mFirebaseAnalytics is null and the property is dropped without
            // notice.
            shared().mFirebaseAnalytics?.setUserProperty("game_server", gameServer)
        }

        @JvmStatic
        fun showUpdateProfile(currentActivity: Activity, listener: UpdateProfileListener) {
            shared().updateProfileListener = listener
            val account = LocalDataManager.getAccountFromList()
            // Without a stored account nothing is shown, but the listener passed in has already
            // replaced the earlier one.
            if (account != null) {
                val dialog = DialogUpdateUsername(currentActivity, account.userName)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
        }

        @JvmStatic
        fun showProfile(currentActivity: Activity) {
            val dialog = ProfileFragment.newInstance()
            // Not cancelable, so only the fragment's own controls close it.
            dialog.isCancelable = false
            dialog.show(currentActivity.getFragmentManager(), "ProfileFragment")
        }

        @JvmStatic
        fun logout(currentActivity: Activity, completion: (()-> Unit)?) {
            // Cleanup runs only after the user confirms, and only when a stored account has a
            // username; otherwise completion is never called. The account is removed first, then
            // the analytics identity and game_server property are cleared and the stored
            // credential is removed, and the logout event goes to Firebase and AppsFlyer before
            // completion runs.
            Util.showDialogConfirm(currentActivity, shared().currentContext!!.resources.getString(R.string.str_confirm_loggout)) { //Confirm
                val account: LocalData.Account? = LocalDataManager.getAccountFromList()
                account?.userName?.let {
                    LocalDataManager.removeAccount(it)

                    shared().mFirebaseAnalytics?.setUserId(null)
                    shared().mFirebaseAnalytics?.setUserProperty("game_server", null)
                    LocalDataManager.removeCredential()
                    shared().mFirebaseAnalytics?.logEvent("sdk_logout", null)
                    AppsFlyerLib.getInstance().logEvent(shared().currentContext, "sdk_logout", null)
                    if (completion != null) {
                        completion()
                    }
                }
            }
        }

        /**
         * Same confirmation and cleanup steps as the overload above, reporting through a listener
         * interface instead of a lambda.
         */
        @JvmStatic
        fun logout(currentActivity: Activity, logoutSuccessListener: LogoutSuccessListener?) {
            Util.showDialogConfirm(currentActivity, shared().currentContext!!.resources.getString(R.string.str_confirm_loggout)) { //Confirm
                val account: LocalData.Account? = LocalDataManager.getAccountFromList()
                account?.userName?.let {
                    LocalDataManager.removeAccount(it)

                    shared().mFirebaseAnalytics?.setUserId(null)
                    shared().mFirebaseAnalytics?.setUserProperty("game_server", null)
                    LocalDataManager.removeCredential()
                    shared().mFirebaseAnalytics?.logEvent("sdk_logout", null)
                    AppsFlyerLib.getInstance().logEvent(shared().currentContext, "sdk_logout", null)
                    if (logoutSuccessListener != null) {
                        logoutSuccessListener.onLogoutSuccess()
                    }
                }
            }
        }

        @JvmStatic
        fun purchase(activity: Activity, packageId: String, player_id: String, server_id: String, completion: ()-> Unit, failure: (Int, String)-> Unit) {
            shared().player_id = player_id
            shared().server_id = server_id

            // Each purchase call replaces the billing listener, so if purchases overlap only the
            // latest caller's callbacks receive results.
            shared().appContainer?.inAppPurchaseManager?.setOnBillingListener(object : InAppPurchaseManager.OnBillingListener {
                override fun onSuccess() {
                    completion()
                }

                override fun onFailure(code: Int, message: String) {
                    failure(code, message)
                }
            })

            shared().appContainer?.iapRepository?.purchaseProduct(packageId, activity)

        }

        @JvmStatic
        fun purchase(activity: Activity, packageId: String, player_id: String, server_id: String, extra_param: String, completion: ()-> Unit, failure: (Int, String)-> Unit) {
            shared().player_id = player_id
            shared().server_id = server_id
            // Only this overload sets extra_param; the others leave whatever an earlier call
            // stored.
            shared().extra_param = extra_param

            shared().appContainer?.inAppPurchaseManager?.setOnBillingListener(object : InAppPurchaseManager.OnBillingListener {
                override fun onSuccess() {
                    completion()
                }

                override fun onFailure(code: Int, message: String) {
                    failure(code, message)
                }
            })

            shared().appContainer?.iapRepository?.purchaseProduct(packageId, activity)

        }

        @JvmStatic
        fun purchase(activity: Activity, packageId: String, player_id: Int, server_id: Int, completion: ()-> Unit, failure: (Int, String)-> Unit) {
            // Int ids are stored as decimal strings, for example 42 becomes "42", so later readers
            // see the same type as the String overloads.
            shared().player_id = player_id.toString()
            shared().server_id = server_id.toString()

            shared().appContainer?.inAppPurchaseManager?.setOnBillingListener(object : InAppPurchaseManager.OnBillingListener {
                override fun onSuccess() {
                    completion()
                }

                override fun onFailure(code: Int, message: String) {
                    failure(code, message)
                }
            })

            shared().appContainer?.iapRepository?.purchaseProduct(packageId, activity)

        }

        @JvmStatic
        fun purchase(activity: Activity, item: InAppPackage, player_id: Int, server_id: Int, completion: ()-> Unit, failure: (Int, String)-> Unit) {
            shared().player_id = player_id.toString()
            shared().server_id = server_id.toString()
            shared().appContainer?.inAppPurchaseManager?.setOnBillingListener(object : InAppPurchaseManager.OnBillingListener {
                override fun onSuccess() {
                    completion()
                }

                override fun onFailure(code: Int, message: String) {
                    failure(code, message)
                }
            })

            // Only packageId is taken from the package item; its other fields are not passed to
            // the repository.
            shared().appContainer?.iapRepository?.purchaseProduct(item.packageId, activity)

        }

        @JvmStatic
        fun queryPurchase() {
            // Works only after sdkOnCreate; before that the safe call skips the query.
            shared().appContainer?.inAppPurchaseManager?.queryPurchase()
        }

        @JvmStatic
        fun logEvent0(event_name: String) {
            // Sends the event with no values, using currentContext, which stays null until
            // configure runs.
            AppsFlyerLib.getInstance().logEvent(shared().currentContext, event_name, null)
        }
        @JvmStatic
        fun logEvent1(event_name: String, key1 : String, val1 : String) {
            // One key-value pair becomes the event's value map.
            var eventValue : MutableMap<String, Any> = HashMap<String, Any>()

            eventValue.put(key1, val1)

            AppsFlyerLib.getInstance().logEvent(shared().currentContext, event_name, eventValue)
        }
        @JvmStatic
        fun logEvent2(event_name: String, key1 : String, val1 : String, key2 : String, val2 : String) {
            var eventValue : MutableMap<String, Any> = HashMap<String, Any>()

            // A HashMap keeps one value per key, so if key2 equals key1 only val2 is sent.
            eventValue.put(key1, val1)
            eventValue.put(key2, val2)

            AppsFlyerLib.getInstance().logEvent(shared().currentContext, event_name, eventValue)
        }

        @JvmStatic
        fun logEvent3(event_name: String, key1 : String, val1 : String, key2 : String, val2 : String, key3 : String, val3 : String) {
            var eventValue : MutableMap<String, Any> = HashMap<String, Any>()

            // Later puts win on equal keys, so with key1, key2 and key3 all the same only val3
            // remains.
            eventValue.put(key1, val1)
            eventValue.put(key2, val2)
            eventValue.put(key3, val3)

            AppsFlyerLib.getInstance().logEvent(shared().currentContext, event_name, eventValue)
        }

        // No-op
        @JvmStatic
        fun setLanguage(lang: String) {
        }

        // No-op
        @JvmStatic
        fun consumePurchases() {
        }
    }

    /**
     * Must run before any purchase or queryPurchase. Calling it again replaces the container,
     * including its IAPRepository.
     */
    fun sdkOnCreate(application: Application) {
        appContainer = AppContainer(application)
    }

    /**
     * An inner class, so each container belongs to one EFSDK instance. The repository wraps the
     * same InAppPurchaseManager that purchase registers its listener on, which is how billing
     * results reach the callbacks passed to purchase.
     */
    inner class AppContainer(application: Application) {
        val application = application
        val inAppPurchaseManager = InAppPurchaseManager.getInstance(application)
        val iapRepository = IAPRepository(inAppPurchaseManager)
    }


}
