package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;

public class TimerActivity extends AppCompatActivity {

    public TextView timerText;
    public ProgressBar progressBar;
    public long totalTimeCountInMilliseconds;

    public CountDownTimer countDownTimer;

    private void setTimer(int time) {
        // Converts minutes to milliseconds: setTimer(2) gives 60 * 2 * 1000 = 120000. The product
        // is computed in int, so time must stay at or below 35791.
        totalTimeCountInMilliseconds = 60 * time * 1000;
        // The max is in milliseconds so progress can be set directly from millisUntilFinished,
        // counting down to 0.
        progressBar.setMax((int) totalTimeCountInMilliseconds);
    }

    /*"%02d" instead of "%2d" because, if more than one digit is returned like 11,
    then the output is fine. But when only one digit integer is returned like 8,
    then the output will be 8 instead of 08. */
    private void startTimer() {

        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1) {

            public void onTick(long millisUntilFinished) {

                long seconds = millisUntilFinished / 1000;

                progressBar.setProgress((int) millisUntilFinished);

                // For example, 95400 ms left gives 95 s, shown as "01:35". Seconds are floored.
                timerText.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
            }

            public void onFinish() {
                // The last tick can still show a nonzero second, so the finish callback writes
                // "00:00" explicitly.
                timerText.setText("00:00");
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        progressBar = findViewById(R.id.progressBar);
        timerText = findViewById(R.id.textTimer);

        setTimer(2);
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
