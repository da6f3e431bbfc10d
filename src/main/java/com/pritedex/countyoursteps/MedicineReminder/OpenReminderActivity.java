/*
 * Shows the screen that answers a medicine reminder, using the details MyBroadcastReceiver put in
 * the intent extras: title, pill count, time and an image for the medicine type. The taken and
 * skip buttons each add a MedicineDataModel record to Realm, broadcast a "refreshList" action,
 * stop the player shared through MyBroadcastReceiver.mp and close the screen. Snooze instead
 * schedules the same receiver again in five minutes and ends the process. The Realm instance is
 * opened in onCreate and closed in onDestroy, and insertRecord relies on it being open.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OpenReminderActivity extends AppCompatActivity {
    public int reminderId, medId, medType;
    public String reminderTitle;
    public String reminderTime;

 public Realm realm;

    public LinearLayout skipLayout, takenLayout, snoozeLayout;
    public ImageView medImageView;
    public double numberOfPill;

    /**
     * Adds one row per answer and never updates one, so repeated answers for the same reminder
     * give several rows with the same id_. The time stored is when the button was pressed, as day,
     * abbreviated month, year and 24-hour time, not the scheduled reminder time.
     */
    private void insertRecord(boolean taken) {
        Date currentDate = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");

        String dateTime = dateFormat.format(currentDate);
        Log.e("date taken:", "--" + dateTime);

        // Realm only lets createObject run inside a write transaction, so the setters must stay
        // between begin and commit.
        realm.beginTransaction();
        MedicineDataModel model = realm.createObject(MedicineDataModel.class);
        model.setId_(reminderId);
        model.setTitle(reminderTitle);
        model.setTaken(taken);
        model.setMedId(medId);
        model.setTime(dateTime);
        realm.commitTransaction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_reminder);
        reminderTitle = getIntent().getExtras().getString("title");
        reminderId = getIntent().getExtras().getInt("id");
        medId = getIntent().getExtras().getInt("medId");
        medType = getIntent().getExtras().getInt("medType");
        numberOfPill = getIntent().getExtras().getDouble("numberOfpill");


        reminderTime = getIntent().getExtras().getString("time");



        medImageView = (ImageView) findViewById(R.id.imageView);
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        // numberOfPill is a double, so a count of 1 is shown as "Take 1.0".
        textViewTitle.setText(reminderTitle + "\nTake " + numberOfPill);

        TextView textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewTime.setText(reminderTime);


        skipLayout = (LinearLayout) findViewById(R.id.llSkip);
        takenLayout = (LinearLayout) findViewById(R.id.llTaken);
        snoozeLayout = (LinearLayout) findViewById(R.id.llSnooze);

        // Types 1 to 7 each pick a drawable; any other value leaves the image view with its layout
        // default.
        switch (medType) {
            case 1:

                medImageView.setBackgroundResource(R.drawable.tablet);
                break;
            case 2:

                medImageView.setBackgroundResource(R.drawable.capsule);
                break;
            case 3:

                medImageView.setBackgroundResource(R.drawable.ijection);
                break;
            case 4:

                medImageView.setBackgroundResource(R.drawable.lequids);
                break;
            case 5:

                medImageView.setBackgroundResource(R.drawable.cream);
                break;
            case 6:

                medImageView.setBackgroundResource(R.drawable.drops);
                break;
            case 7:

                medImageView.setBackgroundResource(R.drawable.inhelars);
                break;

        }

        // Opened before the click listeners are set, so a button press always finds the instance
        // open.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        snoozeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(OpenReminderActivity.this, MyBroadcastReceiver.class);
                intent.putExtra("id", reminderId);
                // The fixed request code returns the same PendingIntent on every snooze, its "id"
                // extra updated. setExact then replaces the pending alarm instead of adding another. 5 *
                // 60 * 1000 = 300000 ms.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(OpenReminderActivity.this, 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // snooze for five minutes
                am.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 5 * 60 * 1000, pendingIntent);
                // System.exit ends the app process right after the alarm is set; AlarmManager
                // holds the pending broadcast, so the receiver still fires after five minutes.
                OpenReminderActivity.this.finish();
                System.exit(0);
            }
        });


        takenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordTaken(true);
                // The broadcast has only an action and no target class, so it reaches whichever
                // receivers are registered for "refreshList"; the shared player is stopped here
                // directly as well.
                Intent intent = new Intent();
                intent.setAction("refreshList");
                sendBroadcast(intent);
                if (MyBroadcastReceiver.mp != null) {
                    MyBroadcastReceiver.mp.stop();
                }
                finish();
            }
        });

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as taken, but the record is stored with taken set to false.
                recordTaken(false);
                Intent intent = new Intent();
                intent.setAction("refreshList");
                sendBroadcast(intent);
                if (MyBroadcastReceiver.mp != null) {
                    MyBroadcastReceiver.mp.stop();
                }
                finish();
            }
        });


    }

    /**
     * Only delegates to insertRecord, so both buttons share one write path.
     */
    private void recordTaken(boolean taken) {
        insertRecord(taken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in onCreate; each getDefaultInstance call must be matched
        // by a close.
        realm.close();
    }


}
