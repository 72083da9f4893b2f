/*
 * Schedules a daily repeating broadcast to AlarmReceiver at the time picked in TimePicker's
 * dialog, then records in the funtube database that an alarm is set. The dialog passes the chosen
 * hour and minute to onTimeSet, which does nothing unless TimePicker.setTime is true. This class
 * and TimePicker build the same PendingIntent: same context, request code 0 and AlarmReceiver
 * intent. So a new schedule here replaces the earlier alarm, and TimePicker's cancel removes it.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Calendar;

class TimerSetting implements TimePickerDialog.OnTimeSetListener{

    Context context;
    private AlarmManager manager;
    private PendingIntent pendingIntent;

    public TimerSetting(Context context){
        this.context = context;
    }

    @Override
    public void onTimeSet(android.widget.TimePicker timePicker, int hourOfDay, int minute) {
        if(TimePicker.setTime) {
            Intent myIntent = new Intent(context, AlarmReceiver.class);

            manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
            Calendar calendar = Calendar.getInstance();
            // Only the time fields change; the date stays today unless that time has passed.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // If the chosen time is not later than now, the first alarm moves to tomorrow.
            // Example: picking 07:30 at 09:00 starts tomorrow at 07:30. Picking exactly the
            // current minute also counts as passed.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
            // Shows the time in 12-hour form. Hour 0 gives 12AM, and hour 13 with minute 5 gives
            // 1:05PM.
            Toast.makeText(context, "Time Set for notification: " + ((hourOfDay%12==0)?12:(hourOfDay%12)) + ":" + ((minute<10)?("0"):("")) + minute + ((hourOfDay>=12)?"PM":"AM"), Toast.LENGTH_LONG).show();
            Insert_alarm();
        }
    }

    public void Insert_alarm(){             ////Replaces any stored alarm setting with a single marker row.
        int count=0;

        SQLiteDatabase db_connect;
        Cursor db_cursor;
        db_connect = context.openOrCreateDatabase("funtube",Context.MODE_PRIVATE,null);
        db_cursor = db_connect.rawQuery("select * from alarmset",null);
        count=db_cursor.getCount();
        db_cursor.close();

        if(count>=1){
            db_connect.delete("alarmset",null,null);
        }
        db_connect.execSQL("insert into alarmset values('"+(14+5)+"'"+"); ");

        db_connect.close();
    }
}
