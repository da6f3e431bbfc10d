/*
 * Shows the taken / not-taken history of one medicine, whose id arrives as the int extra "id" that
 * the long-press in DataListAdapter supplies. Each time the screen resumes, it queries
 * MedicineDataModel records whose medId equals that id and copies them into a standalone
 * RealmList. It then hands that list to a new DataHistoryListAdapter. The Realm instance is opened
 * on the first resume and closed in onDestroy, so the records the adapter reads stay valid while
 * the screen exists.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BaseActivity;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class DataHistoryActivity extends BaseActivity implements View.OnClickListener{

    public RecyclerView recyclerView;
    public DataHistoryListAdapter adapter;
    /**
     * This list is refilled on every resume and handed to the adapter, which reads its size and
     * items directly.
     */
    public RealmList<MedicineDataModel> dataModels = new RealmList<>();
    public int medId;
    public Realm realm;
    private void initView(){
        // Bundle.getInt gives 0 when the key is absent, which would match only records with medId
        // 0.
        medId = getIntent().getExtras().getInt("id");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUploadingList();
    }

    public void getUploadingList() {
        // Opened on the first resume and closed at destroy.
        if (realm == null) realm = Realm.getDefaultInstance();
        RealmResults<MedicineDataModel> newResult = realm.where(MedicineDataModel.class).equalTo("medId", medId).findAllAsync();
        // load() blocks until the async query finishes, so the loop below sees every match rather
        // than an empty, still-loading result.
        newResult.load();

        // The list is cleared first because it outlives each resume; without this, returning to
        // the screen would append the same records again.
        dataModels.clear();
        for (MedicineDataModel record : newResult) {
            dataModels.add(record);
        }
        Log.e("dataModels history:", "--"+dataModels.size());
        // A fresh layout manager and adapter are attached on every resume, so the view always
        // shows the list just rebuilt.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DataHistoryListAdapter(this, this, realm, dataModels);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    // Uses the back-direction slide, the reverse of the slide used when this
                    // screen was opened.
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
