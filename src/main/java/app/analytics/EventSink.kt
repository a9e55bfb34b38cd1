package app.analytics

/**
 * Has no members. AnalyticsTracker implements it.
 */
interface EventSink {
}
