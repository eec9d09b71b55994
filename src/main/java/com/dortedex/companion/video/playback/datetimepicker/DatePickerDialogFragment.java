/*
 * Shows a date picker limited to dates from a given number of days back up to now, and passes the
 * chosen date to the caller's listener. setUp must supply the initial date, day offset and
 * listener before show, because onCreateDialog reads those fields and throws when no listener is
 * set. The fields are updated as the user moves through dates. A configuration change dismisses
 * the dialog.
 */
package com.dortedex.companion.video.playback.datetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {

  private int currentYear;
  private int currentMonth;
  private int currentDay;
  private int dayOffset;
  private DatePickerDialog.OnDateSetListener onDateSetListener;

  /**
   * Only the year, zero-based month and day that DatePickerDialog expects are copied from the
   * calendar; the calendar itself is not kept.
   */
  public void setUp(Calendar initialDate, int dayOffset,
          DatePickerDialog.OnDateSetListener onDateSetListener) {
    this.onDateSetListener = onDateSetListener;
    this.dayOffset = dayOffset;

    currentYear = initialDate.get(Calendar.YEAR);
    currentMonth = initialDate.get(Calendar.MONTH);
    currentDay = initialDate.get(Calendar.DAY_OF_MONTH);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (onDateSetListener == null) {
      throw new IllegalStateException("Listener must be set via setUp method before calling show");
    }

    DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSetListener,
            currentYear, currentMonth, currentDay) {
      @Override
      public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        currentYear = year;
        currentMonth = month;
        currentDay = day;
      }
    };

    // The lower bound is the current moment minus dayOffset days, so an offset of 7 allows dates
    // from a week ago up to now.
    Calendar minDate = Calendar.getInstance();
    minDate.add(Calendar.DAY_OF_MONTH, -dayOffset);

    dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

    return dialog;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    dismissAllowingStateLoss();
  }
}
