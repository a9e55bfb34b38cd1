/*
 * Room entity for one dated task list; the id of 0 lets Room assign a key, and date defaults to
 * today.
 */
package app.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDate

@Entity(tableName = TaskListColumns.TABLE_NAME)
data class TaskList(

    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0L,

    var date: LocalDate = LocalDate.now(),

    @JvmField
    var type: String = "INFINITE_LIST"
)
