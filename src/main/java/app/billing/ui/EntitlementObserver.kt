/*
 * Observes entitlement updates and tells the activity it is widget-entitled whenever the list
 * contains BillingRepository.instance.
 */
package app.billing.ui

import app.core.todo.billing.BillingRepository
import androidx.lifecycle.Observer

class EntitlementObserver<T>(private val parent: ThemedBillingActivity) : Observer<T> {
    override fun onChanged(subscriptions: T) {
        val widgetEntitled = (subscriptions as List<*>).contains(BillingRepository.instance)

        parent.setWidgetEntitlement(widgetEntitled)
    }
}
