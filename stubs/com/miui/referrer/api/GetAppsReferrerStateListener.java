/*
 * Stand-in for the optional Xiaomi referrer interface that AppsFlyer's classes name; without it
 * they fail to load on a JVM. Nothing here calls it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
