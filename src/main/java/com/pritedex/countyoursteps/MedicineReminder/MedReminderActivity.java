/*
 * Main medicine-reminder screen: a header with add and back images above a list of every stored
 * DataModel. The add image opens AddMedicineActivity and the back image or the home menu item
 * closes the screen with a reverse slide. Each resume re-runs the query and attaches a new
 * DataListAdapter, so medicines added or edited on other screens appear on return.
 */
package com.pritedex.countyoursteps.MedicineReminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

public class MedReminderActivity extends BaseActivity implements View.OnClickListener{

    public RecyclerView recyclerView;
    public DataListAdapter adapter;
    public Realm realm;

    private void initView(){
        // Both header images route their clicks to onClick, which tells them apart by view id.
        ImageView imageViewAdd = (ImageView) findViewById(R.id.imageViewAdd);
        imageViewAdd.setOnClickListener(this);

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_reminder);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageViewAdd:
                // Only starts the add screen; the list picks up the new entry through onResume
                // when this screen returns.
                startActivity(new Intent(this, AddMedicineActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUploadingList();
    }

    public void getUploadingList() {
        // This instance has to stay open while the adapter reads the results taken from it. It is
        // opened on the first resume and closed at destroy.
        if (realm == null) realm = Realm.getDefaultInstance();
        // Queries every DataModel with no filter or sort, so rows appear in whatever order Realm
        // returns them.
        RealmResults<DataModel> newResult = realm.where(DataModel.class).findAllAsync();
        // load() blocks until the async query completes, so size() below and the adapter see the
        // full results.
        newResult.load();
        Log.e("newResult:", "--" + newResult.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps these live results and this Realm instance, both valid only until
        // onDestroy.
        adapter = new DataListAdapter(this, this, realm, newResult);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before any resume ever opened the Realm.
        if (realm != null) realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
