/*
 * Shows a time picker inside an alert dialog and reports the hour and minute to the caller's
 * listener only when OK is pressed. setUp must supply the initial calendar and the listener before
 * show; onCreateDialog throws without a listener and otherwise builds the dialog from both. A
 * configuration change dismisses the dialog instead of rebuilding it.
 */
package com.dortedex.companion.video.playback.datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.dortedex.companion.R;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment {

  private OnTimeSetListener onTimeSetListener;
  private Calendar initialDate;

  /**
   * Receives the hour in the 0 to 23 form returned by TimePicker.getHour, plus the minute.
   */
  interface OnTimeSetListener {

    void onTimeSet(int hourOfDay, int minute);
  }

  public void setUp(Calendar initialDate, OnTimeSetListener onTimeSetListener) {
    this.onTimeSetListener = onTimeSetListener;
    this.initialDate = initialDate;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (onTimeSetListener == null) {
      throw new IllegalStateException("Listener must be set via setUp method before calling show");
    }

    return createTimePickerDialog(getActivity(), initialDate, onTimeSetListener);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    dismissAllowingStateLoss();
  }


  /**
   * Seeds the picker from initialDate's hour and minute, so initialDate must be non-null. The
   * 12-hour or 24-hour display follows the device setting.
   */
  private AlertDialog createTimePickerDialog(final Context context,
          final Calendar initialDate, final OnTimeSetListener listener) {
    // The themed wrapper styles only the picker; the ScrollView and the dialog use the plain
    // context.
    final TimePicker timePicker
            = new TimePicker(new ContextThemeWrapper(context, R.style.DateTimePickerDialogTheme));
    timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
    timePicker.setHour(initialDate.get(Calendar.HOUR_OF_DAY));
    timePicker.setMinute(initialDate.get(Calendar.MINUTE));

    ScrollView scrollView = new ScrollView(context);
    scrollView.addView(timePicker);

    // Cancel only dismisses, so the listener never fires for it. The hour and minute are read from
    // the picker at the moment OK is clicked.
    return new AlertDialog.Builder(context)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                listener.onTimeSet(timePicker.getHour(), timePicker.getMinute());
              }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setView(scrollView)
            .setTitle((String) null)
            .create();
  }
}
