/*
 * Builds an AlertDialog from the fragment's arguments as decoded by DialogInfo. onCreateDialog
 * goes through createDialogBuilder, so a subclass can override that method, call super and add its
 * own buttons. A hex color in the arguments tints the icon directly; without one, IconTinter tints
 * it from a theme attribute.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spanned

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.icon.IconTinter
import e.u.w

/**
 * Base class for dialogs that need the following:
 *
 *  1) Title and message shown in any hex color.
 *  2) Any resource icon color applied to it.
 */
open class BaseDialogFragment : DialogFragment() {

    /**
     * Each part is set only when its argument is present, so an empty bundle gives a dialog with
     * no title, message, icon or button.
     */
    open fun createDialogBuilder(): AlertDialog.Builder {
        val activity: Context = this.getContext()!!
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val info = DialogInfo(this.getArguments())
        val message: String? = info.message
        if (message != null) {
            val spanned: Spanned? = w.d(message)
            builder.setMessage(spanned)
        }
        val title: String? = info.title
        if (title != null) {
            val spanned: Spanned? = w.d(title)
            builder.setTitle(spanned)
        }
        val iconId: Int? = info.iconResourceId
        val hex: String? = info.hexColor
        // iconColor is used as a theme attribute id, which IconTinter resolves against the current
        // theme, not as a color value.
        val tint: Int? = info.iconColor
        var icon: Drawable?
        if (hex != null) {
            // Tint the icon with the hex color instead of the theme attribute.
            val context: Context? = this.getContext()
            if (iconId != null && context != null) {
                val drawable: Drawable? = ContextCompat.getDrawable(context, iconId)
                if (drawable != null) {
                    // parseColor throws IllegalArgumentException on a string it cannot parse, so
                    // hexColor must hold a valid color.
                    val parseColor: Int = Color.parseColor(hex)
                    // mutate() keeps the color filter off other drawables that share this
                    // resource's state.
                    icon = drawable.mutate()
                    icon.setColorFilter(parseColor, PorterDuff.Mode.SRC_IN)
                } else {
                    icon = null
                }
            } else {
                icon = null
            }
        } else {
            // IconTinter returns null for a null iconId, and the untinted drawable for a null
            // tint.
            icon = IconTinter.createIcon(this.getContext(), iconId, tint)
        }
        if (icon != null) {
            builder.setIcon(icon)
        }
        if (info.showDismissButton) {
            val dismissText = info.dismissButtonText ?: "Cancel"
            // The fragment's dismiss() closes the dialog and also removes the fragment.
            val cancelListener = DialogInterface.OnClickListener {
                dialog: DialogInterface, which: Int -> dismiss()
            }
            builder.setNeutralButton(dismissText, cancelListener)
        }
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        return createDialogBuilder().create()
    }
}
