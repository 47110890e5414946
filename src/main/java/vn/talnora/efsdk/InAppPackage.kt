package vn.talnora.efsdk

/**
 * A product of the game's store, as Google Play Billing names it.
 */
class InAppPackage(val packageId: String)
