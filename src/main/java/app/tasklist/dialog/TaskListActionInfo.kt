package app.tasklist.dialog

import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A copy, move or carry-over of tasks as it passes through its dialogs: the verb, the one task
 * (or null for the whole list), the dialog stage, the dates and whether completed tasks are
 * skipped.
 */
data class TaskListActionInfo(
    var actionVerb: String? = null,
    var sourceTaskId: Long? = null,
    var actionStage: String? = null,
    var sourceDate: LocalDate? = null,
    var destinationDate: LocalDate? = null,
    var shouldSkipCompletedTasks: Boolean? = null,
    var isManual: Boolean = true
) : Serializable
