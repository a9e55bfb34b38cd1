package app.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import g.a.a.e_2

/**
 * id defaults to 0, which Room treats as unset and autogenerates on insert.
 */
@Entity(tableName = TaskListColumns.TABLE_NAME)
data class TaskList(

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,

    var date: e_2 = e_2.h(),

    var type: String = "INFINITE_LIST"
)
