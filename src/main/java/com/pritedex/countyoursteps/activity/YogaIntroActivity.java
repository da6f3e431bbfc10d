package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.YogaIntroAdapter;
import com.pritedex.countyoursteps.responseModel.YogaIntroResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists the yoga basics from the asset yoga_intro.json. Each row's speaker button reads its
 * description aloud through the adapter's TextToSpeech, which is shut down with this screen.
 */
public class YogaIntroActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public YogaIntroAdapter adapter;
    public ArrayList<YogaIntroResponse.DataBean> dataList = new ArrayList<>();

    private void initView() {
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Expects {"data":[{"name","description"}, ...]}.
        dataList.addAll(new Gson().fromJson(loadData(assetName()), YogaIntroResponse.class).getData());

        adapter = new YogaIntroAdapter(activity, activity, dataList);
        recyclerView.setAdapter(adapter);
    }

    /** The asset listed by this screen. */
    protected String assetName() {
        return "yoga_intro.json";
    }

    /**
     * Returns the asset as UTF-8 text, or "" if it cannot be read.
     */
    public String loadData(String inFile) {
        try {
            InputStream stream = getAssets().open(inFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            stream.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoga_intro);
        initView();
    }

    @Override
    public void onDestroy() {
        // The adapter owns the speech engine; it would keep its service binding after this screen
        // is gone.
        if (adapter != null && adapter.textToSpeech != null) {
            adapter.textToSpeech.stop();
            adapter.textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }
}
