/*
 * Runs actions on one shared background thread, one at a time, in the order they were submitted.
 */
package app.ui.ids

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    fun execute(action: () -> Unit) {
        executor.execute(ActionRunnable(action))
    }
}
