package app.billing.ui

import app.core.todo.billing.BillingRepository
import e.m.r

/**
 * Forwards each entitlements emission to the activity, which ignores unchanged values.
 */
class EntitlementObserver<T>(private val parent: ThemedBillingActivity) : r<T> {
    override fun a(subscriptions: T) {
        val widgetEntitled = (subscriptions as List<*>).contains(BillingRepository.instance)

        parent.setWidgetEntitlement(widgetEntitled)
    }
}
