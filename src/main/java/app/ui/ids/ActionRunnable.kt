/*
 * Adapts a Kotlin lambda to Runnable so that executors can run it.
 */
package app.ui.ids

internal class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
