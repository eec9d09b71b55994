/*
 * Runs a two-step pick, first a date dialog and then a time dialog, and delivers all five values
 * to a listener in one call. show opens the date dialog, onDateSet stores the date in fields and
 * opens the time dialog, and onTimeSet combines those fields with the chosen time. Both dialogs
 * start from the same initial calendar.
 */
package com.dortedex.companion.video.playback.datetimepicker

import android.app.DatePickerDialog
import android.app.FragmentManager
import android.widget.DatePicker

import java.util.Calendar

class DateTimePicker(
    private val fragmentManager: FragmentManager,
    private val dateTimePickerListener: DateTimePickerListener,
    initialDate: Long,
    private val dayOffset: Int,
) : TimePickerDialogFragment.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    interface DateTimePickerListener {
        fun onDateTimeSet(year: Int, month: Int, day: Int, hour: Int, minute: Int)
    }

    private var setYear = 0
    private var setMonth = 0
    private var setDay = 0

    // initial date as a calendar, preselected in both dialogs
    private val initialDate = Calendar.getInstance().apply { timeInMillis = initialDate }

    fun show() {
        val dateDialog = DatePickerDialogFragment()
        dateDialog.setUp(initialDate, dayOffset, this)
        dateDialog.show(fragmentManager, "DatePickerDialogFragment")
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // get date
        setYear = year
        setMonth = month
        setDay = day

        // start time picking
        val dialog = TimePickerDialogFragment()
        dialog.setUp(initialDate, this)
        dialog.show(fragmentManager, "TimePickerDialogFragment")
    }

    override fun onTimeSet(hour: Int, minute: Int) {
        // date and time are both picked, pass them on to the listener
        dateTimePickerListener.onDateTimeSet(setYear, setMonth, setDay, hour, minute)
    }
}
