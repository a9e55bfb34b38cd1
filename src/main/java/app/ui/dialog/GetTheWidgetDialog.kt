/*
 * Shows an alert that offers the home-screen widget. Both buttons log the answer through
 * sendResponse. The positive button then calls onGetWidgetClicked, which either hands the current
 * widget id to a host that is a WidgetHost, when billing shows entitlement, or opens
 * WidgetSetupDialog for that id.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.billing.ui.ThemedBillingActivity

class GetTheWidgetDialog : DialogFragment() {

    val logTag = "GetTheWidgetDialog"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val builder = AlertDialog.Builder(activity!!)

        val message = "You care about getting stuff done and we like that!\n\nYou can save time and get even more stuff done by using the widget.\n\n" +
                "The widget lets you see today's todo list on your home screen and check off tasks without opening the app."

        builder.setTitle("Get the Widget")
                .setMessage(message)
                .setNegativeButton("No thanks") { _, _ -> sendResponse(this, "no") }
                .setPositiveButton("Get the widget") { _, _ -> sendResponse(this, "yes"); onGetWidgetClicked() }
                .setCancelable(false)

        return builder.create()
    }

    fun onGetWidgetClicked() {
        val appWidgetId = WidgetPrefs.current().id

        // Any null along this chain makes the == true check fail, so the setup dialog opens.
        val billingRepo = (activity as? ThemedBillingActivity)?.billingRepo

        // If user has entitlement, just add the widget
        if (billingRepo?.entitlements?.hasEntitlement == true) {
            (activity as? WidgetHost)?.onWidgetSelected(appWidgetId)

        } else {  // Open widget setup dialog
            WidgetSetupDialog.newInstance(appWidgetId).apply {
                // Inside apply, tag refers to the new WidgetSetupDialog's own tag, not this
                // dialog's.
                show(this@GetTheWidgetDialog.activity!!.supportFragmentManager, tag)
            }
        }
    }

    companion object {

        /**
         * Nothing is logged unless the host is a ThemedBillingActivity with non-null analytics;
         * the answer goes under "response".
         */
        fun sendResponse(dialog: GetTheWidgetDialog, response: String) {
            (dialog.activity as? ThemedBillingActivity)?.analytics?.apply {
                val bundle = Bundle().apply { putString("response", response) }
                logEvent("get_the_widget_dialog", bundle)
            }
        }
    }
}
