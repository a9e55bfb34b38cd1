/*
 * Builds the widget purchase dialog from the product details held by the hosting
 * ThemedBillingActivity's BillingRepository. When details for the widget product are found, it
 * hides the connecting content and adds a price message and a Buy button that starts the billing
 * flow. Otherwise the dialog shows only the connecting content and Cancel.
 */
package app.ui.dialog

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.billing.ui.ThemedBillingActivity
import app.core.todo.billing.BillingLauncher
import app.core.todo.billing.BillingRepository
import com.melnetec.todolist.R

/**
 * Offers the widget purchase. Until the product's details are known from Google Play, it shows
 * that it is connecting to Play and the purchase cannot start.
 */
class WidgetSetupDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val productId = BillingRepository.instance.productId
        // The details are read once, here, so details that arrive after the dialog opens do not
        // change it.
        val details = (activity as? ThemedBillingActivity)?.billingRepo?.currentSkuDetails()
            ?.firstOrNull { it.sku == productId }
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_widget_setup, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle("Get the Widget")
            .setView(view)
            .setNegativeButton("Cancel", null)
        if (details != null) {
            view.findViewById<View>(R.id.connectToPlayContent).visibility = View.GONE
            builder.setMessage("Unlock the widget for ${details.price}.")
                .setPositiveButton("Buy") { _, _ -> (activity as? BillingLauncher)?.launchBillingFlow(productId) }
        }
        return builder.create()
    }

    companion object {
        fun newInstance(appWidgetId: Int) = WidgetSetupDialog().apply {
            // The widget id is passed under the standard EXTRA_APPWIDGET_ID key.
            arguments = Bundle().apply { putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) }
        }
    }
}
