/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package app.billing.ui

import android.content.DialogInterface

object CancelOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
