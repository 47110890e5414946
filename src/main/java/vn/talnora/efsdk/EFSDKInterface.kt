package vn.talnora.efsdk

/**
 * What a game hands to EFSDK.configure; the SDK calls nothing on it yet.
 */
interface EFSDKInterface
