/*
 * Lists yoga intro entries as rows with a title, a description and a speech button that reads the
 * description aloud. The adapter creates one TextToSpeech engine in its constructor and shares it
 * across all rows. The engine initialises asynchronously, and its listener sets US English or
 * shows a toast when setup fails. Each bind fills the texts and attaches a click listener that
 * speaks the bound entry's description.
 */
package com.pritedex.countyoursteps.adapter;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.responseModel.YogaIntroResponse;

import java.util.ArrayList;
import java.util.Locale;

public class YogaIntroAdapter extends RecyclerView.Adapter<YogaIntroAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<YogaIntroResponse.DataBean> imageModelArrayList;
    public Context context;
    public Activity activity;
    /**
     * One engine serves the whole list, so a new speak call on it replaces whatever any row was
     * saying.
     */
    public TextToSpeech textToSpeech;

    public YogaIntroAdapter(Context ctx, Activity activity, ArrayList<YogaIntroResponse.DataBean> imageModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.context = ctx;
        this.activity = activity;

        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported language is only logged; the success message is
                    // logged in either case, and the engine stays in place.
                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    Toast.makeText(ctx, "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.titleText.setText(imageModelArrayList.get(position).getName());
        holder.descText.setText(imageModelArrayList.get(position).getDescription());

        holder.speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toSpeak = imageModelArrayList.get(position).getDescription();
                Log.i("TTS", "button clicked: " + toSpeak);
                // QUEUE_FLUSH drops any speech that is queued or playing, so tapping another row
                // interrupts the current one; the null argument passes no extra parameters.
                int speechStatus = textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                // speak returns ERROR when the request cannot be queued, and that result is only
                // logged.
                if (speechStatus == TextToSpeech.ERROR) {
                    Log.e("TTS", "Error in converting Text to Speech!");
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_yoga_intro, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Caches the two text views and the speech image, which acts as a button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText,descText;
        public ImageView speechButton;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            descText = (TextView) itemView.findViewById(R.id.tvDesc);
            speechButton = (ImageView) itemView.findViewById(R.id.imageViewSpeech);
        }

    }
}
