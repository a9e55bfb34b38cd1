/*
 * Sorts Items by ascending count; both arguments must be Items.
 */
package app.widget.tasklist

import app.cache.model.Item

internal class TaskOrderComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T) = compareValues(
            (a as Item).count,
            (b as Item).count)
}
