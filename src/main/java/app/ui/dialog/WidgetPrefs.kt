package app.ui.dialog

import android.appwidget.AppWidgetManager

/**
 * The home-screen widget that the Get the Widget flow is about. The flow starts from the menu or
 * from a locked widget's tap, which name no particular widget, so its id is
 * AppWidgetManager.INVALID_APPWIDGET_ID: the widget still to be added.
 */
class WidgetPrefs(val id: Int) {
    companion object {
        fun current() = WidgetPrefs(AppWidgetManager.INVALID_APPWIDGET_ID)
    }
}
