package app.ui.ids

import g.a.a.e_2
import g.a.a.q.b

data class DateTitle(val date: e_2, val title: String) {

    val isSomeday: Boolean = date == maxDate

    companion object {
        val maxDate: e_2 = e_2.f

        @Volatile
        private var cachedDateTitles: List<DateTitle> = emptyList()

        fun getDateTitles(): List<DateTitle> {
            // Builds and swaps the list under one lock, so callers never see a half-updated list.
            synchronized(this) {
                val today = e_2.h()
                // Rebuild the cached titles when none exist yet or the day has changed
                if (cachedDateTitles.isNotEmpty() && cachedDateTitles[1].date != today ||
                    cachedDateTitles.isEmpty()
                ) {
                    cachedDateTitles = createDateTitles(today)
                }
                return cachedDateTitles
            }
        }
        
        /**
         * Other dates get formatted titles such as "Mon, Jan 6" rather than relative names.
         * "Someday" stays last in both cases.
         */
        fun createDateTitlesFor(date: e_2): List<DateTitle> =
            if (date == e_2.h()) createDateTitles(date) else
                listOf(
                    DateTitle(date.a(1)),
                    DateTitle(date),
                    DateTitle(date.b(1)),
                    DateTitle(maxDate, "Someday"))
        
        private fun createDateTitles(today: e_2) = listOf(
            DateTitle(today.a(1), "Yesterday"),
            DateTitle(today, "Today"),
            DateTitle(today.b(1), "Tomorrow"),
            DateTitle(maxDate, "Someday")
        )
                
        /**
         * Returns -1 when no entry matches, including when date is null.
         */
        fun indexOfDate(dateTitles: List<DateTitle>, date: e_2?) =
            dateTitles.indexOfFirst { item -> item.date == date}         
    }
    
    constructor (date: e_2) : this(date, b.a("E, MMM d").a(date))
}
