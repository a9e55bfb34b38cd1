/*
 * Sends analytics events to Firebase after rewriting each event's parameter bundle: String values
 * longer than MAX_LEN are split into numbered keys, and Long values become strings. getInstance
 * builds one shared tracker on first use, guarded by a double-checked lock over a volatile field,
 * and turns collection on when it does. Setting isEnabled passes the new value straight to
 * Firebase collection.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

private const val MAX_LEN = 100

class AnalyticsTracker : EventSink {
    private val analytics: FirebaseAnalytics

    constructor(analytics: FirebaseAnalytics) {
        this.analytics = analytics
    }

    /**
     * Whether Firebase collects events; switching it is passed on to Firebase.
     */
    override var isEnabled: Boolean = true
        set(value) {
            field = value
            analytics.setAnalyticsCollectionEnabled(value)
        }

    override fun logEvent(name: String, bundle: Bundle?) {
        var newBundle: Bundle? = null
        if (bundle != null) {
            // Edits go to a copy, so the caller's bundle keeps its values, while the loop walks
            // the original's keys.
            newBundle = Bundle(bundle)
            for (key in bundle.keySet()) {
                when (val value = newBundle.get(key)) {
                    is String -> if (value.length > MAX_LEN) {
                        newBundle.remove(key)
                        var i = 1
                        for (part in value.chunked(MAX_LEN)) {
                            // Parts are numbered from 01 and the original key is removed: a
                            // 250-character value under "desc" becomes desc_01 and desc_02 with
                            // 100 characters each, and desc_03 with 50.
                            val sn = "%02d".format(i)
                            newBundle.putString("${key}_${sn}", part)
                            i++
                        }
                    }
                    is Long -> {
                        newBundle.remove(key)
                        newBundle.putString(key, value.toString())
                    }
                }
            }
        }
        analytics.logEvent(name, newBundle)
    }

    companion object {

        @Volatile
        private var instance: AnalyticsTracker? = null

        fun getInstance(application: Application): AnalyticsTracker = instance ?: synchronized(this) {
                instance ?: run {
                    val applicationContext: Context = application.applicationContext
                    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    analytics.setAnalyticsCollectionEnabled(true)
                    AnalyticsTracker(analytics).also {
                        instance = it
                    }
                }
            }
    }
}
