package vn.talnora.efsdk.mvc.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import vn.talnora.efsdk.EFSDK
import vn.talnora.efsdk.R

/**
 * Started by EFSDK.showLogin(AppCompatActivity): shows the login form and, after a login, goes
 * back to the app's launch activity.
 */
class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        EFSDK.showLogin(this) { _, _ ->
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
            finish()
        }
    }
}
