/*
 * Stand-in for FingerprintJS, which Maven Central does not serve: the device id is a SHA-256 of
 * the device's Android id and build fingerprint, so it stays the same on one device.
 */
package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

class Fingerprinter internal constructor(private val context: Context) {
    enum class Version { V_5 }

    class DeviceIdResult(val deviceId: String)

    fun getDeviceId(version: Version, listener: (DeviceIdResult) -> Unit) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val digest = MessageDigest.getInstance("SHA-256").digest("$version|$androidId|${Build.FINGERPRINT}".toByteArray())
        listener(DeviceIdResult(digest.joinToString("") { "%02x".format(it) }))
    }
}

object FingerprinterFactory {
    @JvmStatic
    fun create(context: Context) = Fingerprinter(context)
}
