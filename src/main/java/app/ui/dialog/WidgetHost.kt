package app.ui.dialog

/**
 * The activity that hosts the Get the Widget dialog: it gives an entitled user the widget.
 */
interface WidgetHost {
    fun onWidgetSelected(appWidgetId: Int)
}
