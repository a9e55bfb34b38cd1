package app.analytics

import android.os.Bundle

/**
 * Where the app's analytics events go. AnalyticsTracker implements it.
 */
interface EventSink {
    var isEnabled: Boolean

    fun logEvent(name: String, bundle: Bundle?)
}
