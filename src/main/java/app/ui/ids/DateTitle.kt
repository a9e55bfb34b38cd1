/*
 * Pairs a date with its display title and builds the four-entry list Yesterday, Today, Tomorrow,
 * Someday, where Someday is LocalDate.MAX.
 */
package app.ui.ids

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

data class DateTitle(val date: LocalDate, val title: String) {

    val isSomeday: Boolean = date == maxDate

    companion object {
        val maxDate: LocalDate = LocalDate.MAX

        @Volatile
        private var cachedDateTitles: List<DateTitle> = emptyList()

        /**
         * The cache is shared across threads, so the check and rebuild happen under the
         * companion's lock, and callers get the same list instance until it is rebuilt.
         */
        fun getDateTitles(): List<DateTitle> {
            synchronized(this) {
                val today = LocalDate.now()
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
         * For any date other than today, the neighbouring dates get formatted titles instead of
         * relative words, while the Someday entry stays.
         */
        fun createDateTitlesFor(date: LocalDate): List<DateTitle> =
            if (date == LocalDate.now()) createDateTitles(date) else
                listOf(
                    DateTitle(date.minusDays(1)),
                    DateTitle(date),
                    DateTitle(date.plusDays(1)),
                    DateTitle(maxDate, "Someday"))
        
        private fun createDateTitles(today: LocalDate) = listOf(
            DateTitle(today.minusDays(1), "Yesterday"),
            DateTitle(today, "Today"),
            DateTitle(today.plusDays(1), "Tomorrow"),
            DateTitle(maxDate, "Someday")
        )
                
        /**
         * Returns -1 when no entry has the date, including when the date is null.
         */
        fun indexOfDate(dateTitles: List<DateTitle>, date: LocalDate?) =
            dateTitles.indexOfFirst { item -> item.date == date}         
    }
    
    /**
     * Formats with the default locale as short weekday, short month and day of month.
     */
    constructor (date: LocalDate) : this(date, DateTimeFormatter.ofPattern("E, MMM d").format(date))
}
