package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Dialog fragment for choosing the daily notification time; the chosen time itself is handled by
 * TimerSetting.
 */
public class TimePicker extends DialogFragment {
    Context context;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    /**
     * Static so TimerSetting can read it: an alarm is scheduled only while this is true, opening the
     * picker and Set make it true and Don't Show makes it false.
     */
    static  boolean setTime = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker opens at the current time, in the device's 12- or 24-hour format.
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        context = getContext();
        // From Android 8 on, Set calls onTimeSet without the Set listener below, so the flag is
        // raised as the picker opens.
        setTime = true;
        TimerSetting timerSetting = new TimerSetting(getContext());
        TimePickerDialog timer = new TimePickerDialog(getContext(),timerSetting,hour,minute, DateFormat.is24HourFormat(getContext()));
        timer.setTitle("Set Notification Time");

        timer.setButton(DialogInterface.BUTTON_NEGATIVE,"Don't Show", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i == DialogInterface.BUTTON_NEGATIVE){
                    Toast.makeText(getContext(), "No Notification will be shown.",Toast.LENGTH_LONG).show();
                    setTime = false;
                    // The daily alarm that Set or Main2Activity scheduled is cancelled.
                    manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                    pendingIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(getContext(), AlarmReceiver.class), 0);
                    manager.cancel(pendingIntent);
                    // Don't Show records the same marker row as a successful Set does.
                    Insert_alarm();
                }
                else if (i == DialogInterface.BUTTON_NEUTRAL)
                {
                    setTime = false;
                }
            }
        });
        timer.setButton(DialogInterface.BUTTON_POSITIVE,"Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i == DialogInterface.BUTTON_POSITIVE){
                    setTime = true;
                    // Before Android 8 this listener replaces the dialog's own, which calls
                    // onTimeSet.
                    ((TimePickerDialog) dialogInterface).onClick(dialogInterface, i);
                }
                else if (i == DialogInterface.BUTTON_NEUTRAL)
                {
                    setTime = false;
                }
            }
        });

        return timer;
    }

    public void Insert_alarm(){               //// Replaces any stored alarm setting with a single marker row.
        int count=0;

        SQLiteDatabase db_connect;
        Cursor db_cursor;

        db_connect = getContext().openOrCreateDatabase("funtube",Context.MODE_PRIVATE,null);
        db_cursor = db_connect.rawQuery("select * from alarmset",null);
        count=db_cursor.getCount();
        db_cursor.close();

        // Clearing first keeps alarmset at exactly one row however often a choice is made.
        if(count>=1){
            db_connect.delete("alarmset",null,null);
        }
        db_connect.execSQL("insert into alarmset values('"+(14+5)+"'"+"); ");

          db_connect.close();
    }
}
