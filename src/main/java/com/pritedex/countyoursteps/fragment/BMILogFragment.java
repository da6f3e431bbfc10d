/*
 * Lists the saved BMIData records in a vertical RecyclerView, with the newest record at the top.
 * When the view is made, onCreateView inflates the layout and initView opens the default Realm,
 * queries every BMIData record, copies them into bmiList in reverse order and hands that list to a
 * BMILogsAdapter. The Realm opened there is closed in onDestroyView, so each view creation pairs
 * one open with one close. Arguments given to newInstance are read back into mParam1 and mParam2
 * in onCreate.
 */
package com.pritedex.countyoursteps.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.adapter.BMILogsAdapter;
import com.pritedex.countyoursteps.responseModel.BMIData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import static android.content.ContentValues.TAG;

public class BMILogFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public View rootview;
    public RecyclerView recyclerView;
    /**
     * Opened anew in initView each time the view is made and closed in onDestroyView; the records
     * placed in bmiList come from its query.
     */
    public Realm realm;
    public RealmList<BMIData> bmiList = new RealmList<>();
    public BMILogsAdapter adapter;
    private void initView() {
        // Realm.init needs a Context before getDefaultInstance can be used; activity is already
        // set because BaseFragment.onCreate runs before onCreateView.
        Realm.init(activity);
        realm = Realm.getDefaultInstance();
         recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Newest entries first
        RealmResults<BMIData> result = realm.where(BMIData.class).findAllAsync();
        // load() waits for the asynchronous query to finish, so the size() and get() calls below
        // see the complete results rather than an empty set.
        result.load();
        // Walks the results backwards so the last stored record comes first. With three records at
        // indices 0, 1 and 2, bmiList receives 2, 1, 0. It is emptied first, as a view made
        // again on this fragment fills it again.
        bmiList.clear();
        for (int i = result.size()-1; i>=0; i--){
            bmiList.add(result.get(i));
        }

        Log.e("newResult:", "--" + result.size());
        adapter = new BMILogsAdapter(activity, activity, bmiList);
        recyclerView.setAdapter(adapter);
    }

    public String mParam1;
    public String mParam2;


    public BMILogFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads them back under the same keys.
     */
    public static BMILogFragment newInstance(String param1, String param2) {
        BMILogFragment fragment = new BMILogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && rootview != null) {
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the bare constructor, and the two
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.weight_log_fragment, container, false);
        Log.i(TAG, " onCreateView");
        // Runs after inflation because initView looks up the RecyclerView inside rootview.
        initView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, " onSaveInstanceState.");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }
}
