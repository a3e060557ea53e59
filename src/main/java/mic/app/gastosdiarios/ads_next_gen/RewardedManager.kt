/*
 * Loads and shows a rewarded video ad and reports the outcome to an OnFinishedListener. The caller
 * first calls requestRewardedAd with a string resource holding the ad unit id and a TextView, and
 * a successful load enables that view so showRewardedAd can then play the ad. The listener gets
 * false when loading fails and true once the user earns the reward. Both listener calls and the
 * view changes run on the activity's UI thread.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import mic.app.gastosdiarios.R

class RewardedManager(private val context: Context, val listener: OnFinishedListener) {

    interface OnFinishedListener {
        fun setFinished(rewarded: Boolean)
    }

    var rewardedAd: RewardedAd? = null
    val activity: Activity = context as Activity

    companion object {
        private const val ADS = "AD_REWARDED"
    }

    private fun requestRewardedAdMob(id: Int, textWatchVideo: TextView, colorAccent: Int) {
        Log.i(ADS, "requestRewardedAdMob()")
        val adUnitId = context.getString(id)
        val adRequest = AdRequest.Builder(adUnitId).build()

        RewardedAd.load(adRequest, object : AdLoadCallback<RewardedAd> {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i(ADS, "onRewardedAdFailedToLoad(): " + error.message)
                rewardedAd = null
                // Listener and view work are posted with runOnUiThread so they run on the main
                // thread, where Android requires view changes.
                activity.runOnUiThread {
                    listener.setFinished(false)
                }
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.i(ADS, "onAdLoaded()")
                rewardedAd = ad
                activity.runOnUiThread {
                    textWatchVideo.setText(R.string.license_promotion_button_2)
                    textWatchVideo.setTextColor(colorAccent)
                    textWatchVideo.isEnabled = true
                }
            }
        })
    }

    private fun showRewardedAdMob() {
        Log.i(ADS, "showRewardedAdMob()")
        // With no loaded ad the call only logs, and the listener is not notified at all.
        if (rewardedAd != null) {
            // The lambda is the reward callback, so setFinished(true) fires only after the reward
            // is earned.
            rewardedAd?.show(activity) { _: RewardItem ->
                Log.i(ADS, "*** REWARDED ***")
                activity.runOnUiThread {
                    listener.setFinished(true)
                }
            }
        } else {
            Log.i(ADS, "The rewarded is null")
        }
    }

    fun requestRewardedAd(id: Int, textWatchVideo: TextView, colorAccent: Int) {
        this.requestRewardedAdMob(id, textWatchVideo, colorAccent)
    }

    fun showRewardedAd() {
        this.showRewardedAdMob()
    }
}
