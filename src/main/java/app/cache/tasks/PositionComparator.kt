/*
 * Compares elements in ascending order of count, casting each element to Item.
 */
package app.cache.tasks

import app.cache.model.Item
import java.util.Comparator

class PositionComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Item).count, (o2 as Item).count)
    }
}
