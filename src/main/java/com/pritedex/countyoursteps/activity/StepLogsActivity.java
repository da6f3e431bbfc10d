/*
 * Lists stored DataSaver records from the default Realm in reverse query order, capped at 60.
 * initView initializes Realm, opens the default instance, queries all DataSaver rows and forces
 * the query to complete. It then copies the rows last to first into savedSteps for
 * StepLogsAdapter. The Realm instance opened here is closed in onDestroy.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.StepLogsAdapter;
import com.pritedex.countyoursteps.responseModel.DataSaver;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class StepLogsActivity extends BaseActivity implements View.OnClickListener {


    public RecyclerView recyclerView;

    public StepLogsAdapter adapter;

    public Realm realm;

    /**
     * An unmanaged list used as a plain container. The managed objects it holds stay readable only
     * while realm is open.
     */
    public RealmList<DataSaver> savedSteps = new RealmList<>();

    private void initView() {

        // Realm.init has to run before getDefaultInstance.
        Realm.init(activity);

        realm = Realm.getDefaultInstance();

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(linearLayoutManager);

        RealmResults<DataSaver> newResult = realm.where(DataSaver.class).findAllAsync();

        // findAllAsync returns at once; load blocks until the results are ready, so size and get
        // below see the full set.
        newResult.load();

        Log.e("newResult:","--"+newResult.size());

        // newest entries first, at most 60
        if(newResult.size()>60) {
            // With 75 rows this adds indices 74 down to 15: the last 60 in query order, reversed.
            for (int i = newResult.size() - 1; i >= newResult.size() - 60; i--) {

                savedSteps.add(newResult.get(i));

            }
        }
        else {
            // With 60 rows or fewer, all of them are added last to first; with 0 rows the loop
            // does nothing and the list stays empty.
            for (int i = newResult.size() - 1; i >= 0; i--) {

                savedSteps.add(newResult.get(i));

            }
        }

        adapter = new StepLogsAdapter(activity, activity, savedSteps);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here invalidates the objects in savedSteps, so the adapter must not read them
        // after this.
        realm.close();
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

        setContentView(R.layout.activity_step_logs);

        initView();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
        }
    }

}
