/*
 * Wraps one Item as a widget row of type "TASK", with no header title.
 */
package app.widget.tasklist

import app.cache.model.Item

class TaskListItem {
    var type: String = "TASK"
    var headerTitle: String? = null
    var task: Item? = null

    constructor(task: Item) {
        this.task = task
    }
}
