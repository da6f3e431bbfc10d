/*
 * Shows a list of sound entries read from a bundled asset file and hands it to GellaryAdapter,
 * together with a code for the screen that opened the list and that screen's saved choice.
 * initView reads the "from" extra into source, loads the asset text with LoadData and parses its
 * JSON into DataBean objects. It then looks up the stored integer for that source, and builds and
 * attaches the adapter. The close button and the back key both finish the screen with a reverse
 * slide.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.GellaryAdapter;
import com.pritedex.countyoursteps.responseModel.DataBean;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundGellaryActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;

    public GellaryAdapter adapter;

    /**
     * Codes 1 to 4 each pick their own preference key for savedSetting. The value stays 1 when the
     * intent has no extras at all, because the exception is caught. A bundle without "from" gives
     * 0, and 0 or any other unmatched code leaves savedSetting at 0.
     */
    public int source = 1;
    public int savedSetting = 0;

    public ArrayList<DataBean> dataList = new ArrayList<>();

    private void initView() {

        try {
            source = getIntent().getExtras().getInt("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.imageViewClose)).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(linearLayoutManager);

        String jsonresponse = "";

        jsonresponse = LoadData("gellary.txt");

        try {

            // Expects an object with a "data" array whose items each carry id, name, audio_url,
            // thumbnall and image. A missing key, malformed text or the empty result of a failed
            // load throws, and the catch below returns with no adapter set.
            JSONObject jsonObject = new JSONObject(jsonresponse);

            JSONArray arrayObj = jsonObject.getJSONArray("data");

            // Cleared before filling so entries are not doubled if the list is rebuilt.
            dataList.clear();

            for (int i = 0; i < arrayObj.length(); i++) {

                JSONObject object = arrayObj.getJSONObject(i);

                DataBean dataBean = new DataBean();

                dataBean.setId(object.getInt("id"));

                dataBean.setName(object.getString("name"));

                dataBean.setAudio_url(object.getString("audio_url"));

                dataBean.setThumbnall(object.getString("thumbnall"));

                dataBean.setImage(object.getString("image"));

                dataList.add(dataBean);
            }

            if (source == 1)
                savedSetting = Pref.getIntValue(activity, PrefKey.GELLARYFOCUS, 0);

            else if (source == 2)
                savedSetting = Pref.getIntValue(activity, PrefKey.GELLARYSLEEP, 0);

            else if (source == 3)
                savedSetting = Pref.getIntValue(activity, PrefKey.GELLARYRELAX, 0);

            else if (source == 4)
                savedSetting = Pref.getIntValue(activity, PrefKey.GELLARYBREATH, 0);

            // The saved value is passed to the adapter unchanged; each source reads its own key
            // with a default of 0.
            adapter = new GellaryAdapter(activity, activity, source, savedSetting, dataList);

            recyclerView.setAdapter(adapter);

        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON:");
            return;
        }

    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it with the platform
     * default charset. If opening or reading throws an IOException, the initial empty string is
     * returned instead.
     */
    public String LoadData(String inFile) {

        String tContents = "";

        try {

            InputStream stream = getAssets().open(inFile);

            int size = stream.available();

            byte[] buffer = new byte[size];

            stream.read(buffer);
            stream.close();

            tContents = new String(buffer);

        } catch (IOException e) {
        }
        return tContents;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flags are set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sound_gellary);

        initView();

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imageViewClose) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }
}
