package app.billing.ui

import app.text.SimplePageChangeListener
import com.melnetec.todolist.activity.MainActivity

/**
 * Routes billing response codes to MainActivity's static handler for this parent.
 */
class BillingResultListener(private val parent: MainActivity): SimplePageChangeListener() {
    override fun onBillingResult(responseCode: Int) {
        MainActivity.handleBillingResult(parent, responseCode)
    }
}
