package app.ui.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import org.threeten.bp.LocalDate

/**
 * Creates an instance of DatePickerDialogWrapper with the command to run once the date has been selected
 */
class DatePickerDialogWrapper(
        context: Context,
        listener: DatePickerDialogWrapper.DateSelectionListener,
        currentDate: LocalDate,
        date: LocalDate?)
    : DatePickerDialog(context,
        { datePicker, year, month, day ->
            listener.onDateSelected(datePicker, LocalDate.of(year, month + 1, day))
        },
        currentDate.year,
        currentDate.monthValue - 1,
        currentDate.dayOfMonth) {

    init {
        if (date != null) {
            // A given date overrides currentDate as the first selection. The picker's month is
            // zero-based, so it is shifted down by one here and back up in the listener.
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        }
    }

    /**
     * An interface for handling the date selection from [DatePicker]
     */
    interface DateSelectionListener {
        /**
         * Notifies the date selection on the [DatePickerDialog]
         */
        fun onDateSelected(datePicker: DatePicker?, date: LocalDate)
    }
}
