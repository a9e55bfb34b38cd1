/*
 * Holds the settings of a BaseDialogFragment and reads them back from an arguments Bundle, using
 * the key names in the companion object. The Bundle constructor leaves a field at its default when
 * its key is missing. If a hex color was read, it then wraps the title and message in font-color
 * markup.
 */
package app.dialog

import android.os.Bundle

data class DialogInfo(
        var iconResourceId: Int? = null,
        var iconColor: Int? = null,
        var title: String? = null,
        var message: String? = null,
        var showDismissButton: Boolean = false,
        var dismissButtonText: String? = null,
        var hexColor: String? = null
) {

    constructor(bundle: Bundle?) : this() {
        if (bundle != null) {
            if (bundle.containsKey(iconResourceIdKey)) {
                // -1 marks an absent int, so a stored -1 leaves the field null, the same as a
                // missing key; iconColor below follows the same rule.
                val iconResourceInt = bundle.getInt(iconResourceIdKey, -1)
                if (iconResourceInt != -1) iconResourceId = iconResourceInt
            }
            if (bundle.containsKey(iconColorKey)) {
                val iconColorInt = bundle.getInt(iconColorKey, -1)
                if (iconColorInt != -1) iconColor = iconColorInt
            }
            if (bundle.containsKey(titleKey)) title = bundle.getString(titleKey, null)
            if (bundle.containsKey(messageKey)) message = bundle.getString(messageKey, null)
            if (bundle.containsKey(hexKey)) hexColor = bundle.getString(hexKey, null)
            if (bundle.containsKey(showDismissButtonKey)) showDismissButton = bundle.getBoolean(showDismissButtonKey, false)
            if (bundle.containsKey(dismissButtonTextKey)) dismissButtonText = bundle.getString(dismissButtonTextKey, null)

            // Change style to HTML font color based on hex.
            hexColor?.let {
                // This runs after every key is read. For example, hexColor '#FF0000' and message
                // 'Done' give "<font color='#FF0000'>Done</font>", while a null title or message
                // stays null.
                message = message?.let { messageString -> "<font color='$it'>$messageString</font>" }
                title = title?.let { titleString -> "<font color='$it'>$titleString</font>" }
            }
        }
    }

    companion object {
        const val iconResourceIdKey: String = "iconResourceId"
        const val iconColorKey: String = "iconColor"
        const val titleKey: String = "title"
        const val messageKey: String = "message"
        const val hexKey: String = "hexColor"
        const val showDismissButtonKey: String = "showDismissButton"
        const val dismissButtonTextKey: String = "dismissButtonText"
    }
}
