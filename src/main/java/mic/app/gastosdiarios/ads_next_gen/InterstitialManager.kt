/*
 * Shows interstitial ads only to users without a license, and only once seven days have passed
 * since the app's first install. The two public entry points, requestNewInterstitial and
 * showInterstitial, apply the same check. The request path loads an ad asynchronously into
 * interstitialAd, and the show path displays whatever that field holds, so a load must have
 * succeeded before a show does anything. The install time is read once from the package manager
 * and cached in shared preferences, and every later check reads the cached value.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.PurchaseManager

@SuppressLint("CommitPrefEdits")
class InterstitialManager(private val context: Context) {

    private var interstitialAd: InterstitialAd? = null

    /**
     * The context must be an Activity because showing an ad needs one; any other context makes
     * construction throw ClassCastException.
     */
    private val activity: Activity = context as Activity
    private val preferences: SharedPreferences = Functions(context).sharedPreferences
    private val purchaseManager: PurchaseManager = PurchaseManager(context)

    companion object {
        private const val ADS = "AD_INTERSTITIAL"
        private const val INTERSTITIAL_INSTALL_TIME = "interstitial_install_time"
        private const val DAY_IN_MILLIS = 24L * 60L * 60L * 1000L
        private const val INTERSTITIAL_DELAY_DAYS = 7L
    }

    private fun canUseInterstitials(): Boolean {
        val installTime = this.interstitialInstallTime
        val delayMillis = INTERSTITIAL_DELAY_DAYS * DAY_IN_MILLIS
        // Worked example: the delay is 7 × 86,400,000 = 604,800,000 ms, so an install at time T
        // allows interstitials from T + 604,800,000 onward.
        val canUseInterstitials = System.currentTimeMillis() >= installTime + delayMillis
        if (!canUseInterstitials) Log.i(ADS, "interstitial delay is still active.")
        return canUseInterstitials
    }

    // Retorna el timestamp (millis) de instalación usado por el delay de interstitials
    private val interstitialInstallTime: Long
        get() {
            val persisted = preferences.getLong(INTERSTITIAL_INSTALL_TIME, 0L)
            // Zero is the default for a missing key, so any positive stored value counts as
            // already cached and skips the package lookup.
            if (persisted > 0L) return persisted

            val installTime = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.firstInstallTime
            } catch (e: Exception) {
                Log.e(ADS, "getInterstitialInstallTime error: " + e.message)
                // Falling back to the current time starts the seven-day delay from now, and this
                // value is persisted below, so later calls do not restart the delay.
                System.currentTimeMillis()
            }

            preferences.edit {
                putLong(INTERSTITIAL_INSTALL_TIME, installTime)
            }
            return installTime
        }

    private fun requestAdMobInterstitial() {
        Log.i(ADS, "requestAdMobInterstitial()")
        val adUnitId = context.getString(R.string.id_admob_interstitial_home)
        val adRequest = AdRequest.Builder(adUnitId).build()

        // Loading is asynchronous, so interstitialAd keeps its old value until one of these
        // callbacks runs; a failed load sets it to null.
        InterstitialAd.load(adRequest, object : AdLoadCallback<InterstitialAd> {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i(ADS, "requestAdMobInterstitial.onAdFailedToLoad(): ${error.message} (${error.code})")
                Log.i(ADS, "configured to read one interstitial per minute.")
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.i(ADS, "requestAdMobInterstitial.onAdLoaded()")
                interstitialAd = ad
            }
        })
    }

    private fun showAdMobInterstitial() {
        if (interstitialAd != null) {
            Log.i(ADS, "showAdMobInterstitial()")
            interstitialAd?.show(activity)
        } else {
            Log.e(ADS, "interstitialAdMob is null!")
        }
    }

    /**
     * To request a new Interstitial from Admob.
     */
    fun requestNewInterstitial() {
        if (!purchaseManager.isLicensed && canUseInterstitials()) {
            requestAdMobInterstitial()
        }
    }

    /**
     * To show an Interstitial from Admob.
     */
    fun showInterstitial() {
        if (!purchaseManager.isLicensed && canUseInterstitials()) {
            showAdMobInterstitial()
        }
    }

}
