/*
 * Stand-in for Firebase Analytics, which Maven Central does not serve: it keeps in memory what the
 * app tells it (user id, user properties, events) instead of sending it to Firebase.
 */
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {
    var currentUserId: String? = null
        private set
    val userProperties = HashMap<String, String>()
    val events = ArrayList<String>()

    fun setUserId(id: String?) {
        currentUserId = id
    }

    /**
     * A null value clears the property.
     */
    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    fun logEvent(name: String, params: Bundle?) {
        events.add(name)
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
