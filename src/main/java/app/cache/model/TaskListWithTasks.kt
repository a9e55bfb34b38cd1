/*
 * Room result that pairs an embedded TaskList with the Item rows linked through the ItemColumns
 * constants.
 */
package app.cache.model

import androidx.room.Embedded
import androidx.room.Relation

data class TaskListWithTasks(

    @Embedded
    var taskList: TaskList? = null,

    @Relation(parentColumn = ItemColumns.ListId, entityColumn = ItemColumns.Id)
    var tasks: List<Item> = emptyList()
)
