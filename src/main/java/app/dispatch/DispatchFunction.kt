@file:Suppress("DEPRECATION_ERROR")

package app.dispatch

import android.content.Intent
import androidx.core.content.edit
import app.ads.AdUtils
import app.ads.AnalyticsLogger
/* The settings screen has findNavControllerOrNull() as a member (BaseAdFragment):
import app.navigation.findNavControllerOrNull
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingMainFragment
import androidx.core.os.bundleOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class DispatchFunction(val payload: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val delimiters = payload as CharArray
                val chars = p1 as CharSequence
                val startIndex = p2 as Int
                val index = chars.indexOfAny(delimiters, startIndex, false)
                // A char delimiter always has length 1.
                return if (index >= 0) Pair(index, 1) else null
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val delimiters = payload as List<String>
                val chars = p1 as CharSequence
                val startIndex = p2 as Int

                // With exactly one delimiter a plain indexOf is used. The size checks that follow
                // can never throw here.
                val found: Pair<Int, String>? = if (delimiters.size == 1) {
                    val size = delimiters.size
                    if (size == 0) {
                        throw NoSuchElementException("List is empty.")
                    }
                    if (size != 1) {
                        throw IllegalArgumentException("List has more than one element.")
                    }
                    val delimiter = delimiters[0]
                    val index = chars.indexOf(delimiter, startIndex)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    // The range runs to chars.length inclusive, so an empty delimiter can still
                    // match at the end. A negative startIndex is clamped to 0.
                    val indices = startIndex.coerceAtLeast(0)..chars.length
                    var result: Pair<Int, String>? = null

                    if (chars is String) {
                        for (i in indices) {
                            // At each position the first delimiter in list order wins, not the
                            // longest one.
                            val match = delimiters.firstOrNull { delimiter ->
                                delimiter.regionMatches(0, chars, i, delimiter.length, false)
                            }
                            if (match != null) {
                                result = Pair(i, match)
                                break
                            }
                        }
                    } else {
                        for (i in indices) {
                            val match = delimiters.firstOrNull { delimiter ->
                                delimiter.regionMatches(0, chars, i, delimiter.length, false)
                            }
                            if (match != null) {
                                result = Pair(i, match)
                                break
                            }
                        }
                    }
                    result
                }

                // Reports the match position together with the length of the matched delimiter
                return if (found != null) Pair(found.first, found.second.length) else null
            }

            2 -> {
                val settingFragment = payload as SettingMainFragment
                val identifier = p1 as String
                val isChecked = p2 as Boolean

                when (identifier) {
                    // Branches compare against localized label text, so identifier must be the
                    // displayed string. Unknown labels fall through and nothing happens.
                    settingFragment.activityContext.getString(R.string.skip_splash_screen) -> {
                        // Without connectivity only a toast is shown, and the stored preference is
                        // left unchanged.
                        if (!settingFragment.internetController.isConnected()) {
                            AdUtils.showToast(
                                settingFragment.activityContext,
                                settingFragment.activityContext.getString(R.string.check_internet)
                            )
                        } else {
                            // Only premium users get the toggle saved. Everyone else is sent to
                            // the purchase screen and the value is never written.
                            if (settingFragment.sharePreference.isPremium()) {
                                if (isChecked) {
                                    settingFragment.sharePreference.sharedPreferences.edit {
                                        putBoolean("SKIP_SPLASH_SCREEN", true)
                                    }
                                    AnalyticsLogger.logEvent2("Setting_skip_splash_toggle_on")
                                } else {
                                    settingFragment.sharePreference.sharedPreferences.edit {
                                        putBoolean("SKIP_SPLASH_SCREEN", false)
                                    }
                                    AnalyticsLogger.logEvent2("Setting_skip_splash_toggle_off")
                                }
                            } else {
                                if (settingFragment.internetController.isConnected()) {
                                    bundleOf("IsForPremium" to 6)
                                    val i = Intent(
                                        settingFragment.activityContext,
                                        PurchaseActivity::class.java
                                    )
                                    settingFragment.startActivity(i)
                                }
                            }
                        }
                    }

                    settingFragment.activityContext.getString(R.string.compass_collaboration_text) -> {
                        AnalyticsLogger.logEvent2("Setting_compass_calibration_btn")
                        val navController = settingFragment.findNavControllerOrNull()
                        // navigate is skipped when no NavController is found.
                        navController?.navigate(R.id.action_navigation_to_calibrationFragment, null)
                    }

                    settingFragment.activityContext.getString(R.string.keep_screen_on_text) -> {
                        if (isChecked) {
                            AnalyticsLogger.logEvent2("Setting_keep_screen_toggle_on")
                        } else {
                            AnalyticsLogger.logEvent2("Setting_keep_screen_toggle_off")
                        }
                        // The in-memory lock is set before the value is persisted, so it reflects
                        // the new state right away.
                        AdUtils.adLock.set(isChecked)
                        com.applovin.impl.mediation.ads.e_2.u(
                            settingFragment.sharePreference.sharedPreferences,
                            "ScreenON",
                            isChecked
                        )
                    }

                    settingFragment.activityContext.getString(R.string.vibration_text) -> {
                        if (isChecked) {
                            AnalyticsLogger.logEvent2("Setting_vibration_toggle_on")
                        } else {
                            AnalyticsLogger.logEvent2("Setting_vibration_toggle_off")
                        }
                        com.applovin.impl.mediation.ads.e_2.u(
                            settingFragment.sharePreference.sharedPreferences,
                            "Vibrate",
                            isChecked
                        )
                    }
                }
                return Unit
            }

            /* Library body copied in with the app's (the flow SafeCollector's emission-context check of kotlinx.coroutines, over its internal classes); nothing in the app builds this kind, so it is not compiled:
            else -> {
                // A mismatching element sets the count to Int.MIN_VALUE. Later increments keep it
                // negative for any realistic number of elements, so callers can spot the mismatch.
                val collector = payload as wg.o_2
                var count = p1 as Int
                val token = p2 as CoroutineContext.Element
                val previousKey = token.key
                val childJob = collector.g[previousKey]

                if (previousKey === Job) {
                    val parentJob = childJob as Job?

                    // Skips scope coroutines up to the first job that is not one (or the expected job)
                    var foundParent: Job? = token as Job
                    var parentSearchResult: Job? = null
                    while (foundParent != null) {
                        // Walks up the parent chain, skipping xg.q_2 jobs, and stops at the
                        // expected job or the first job of another type.
                        if (foundParent === parentJob || foundParent !is xg.q_2<*>) {
                            parentSearchResult = foundParent
                            break
                        }
                        val handle = sg.y0_2.b.get(foundParent) as ChildHandle?
                        foundParent = handle?.parent
                    }

                    // Emitting from a job that is not under the collector's job always throws,
                    // even when that job is null.
                    if (parentSearchResult !== parentJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $parentSearchResult, expected child of $parentJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }

                    if (parentJob != null) {
                        // Job elements are counted only when the collector's context holds a job.
                        count++
                    }
                } else if (token !== childJob) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            */
            else -> throw UnsupportedOperationException("kind $kind: library body not in this build")
        }
    }
}
