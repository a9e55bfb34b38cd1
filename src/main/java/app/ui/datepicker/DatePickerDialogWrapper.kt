package app.ui.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import g.a.a.e_2

/**
 * Creates an instance of DatePickerDialogWrapper with the command to run once the date has been selected
 */
class DatePickerDialogWrapper(
        context: Context,
        listener: DatePickerDialogWrapper.DateSelectionListener,
        currentDate: e_2,
        date: e_2?)
    : DatePickerDialog(context,
        { datePicker, year, month, day ->
            listener.onDateSelected(datePicker, e_2.a(year, month + 1, day))
        },
        currentDate.b_3,
        currentDate.c_4 - 1,
        currentDate.d) {

    init {
        if (date != null) {
            // A given date overrides currentDate as the first selection. The picker's month is
            // zero-based, so it is shifted down by one here and back up in the listener.
            updateDate(date.b_3, date.c_4 - 1, date.d)
        }
    }

    /**
     * An interface for handling the date selection from [DatePicker]
     */
    interface DateSelectionListener {
        /**
         * Notifies the date selection on the [DatePickerDialog]
         */
        fun onDateSelected(datePicker: DatePicker, date: e_2)
    }
}
