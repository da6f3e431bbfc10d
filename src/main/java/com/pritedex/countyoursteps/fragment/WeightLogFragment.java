/*
 * Lists saved weight records, newest first. onCreateView calls initView, which opens the default
 * Realm, loads every WeightData record, copies them in reverse order into the weights list and
 * hands that list to WeightLogsAdapter in a vertical RecyclerView. onDestroyView closes that
 * Realm, so the objects in weights belong to a closed instance until the next initView refills the
 * list.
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
import com.pritedex.countyoursteps.adapter.WeightLogsAdapter;
import com.pritedex.countyoursteps.responseModel.WeightData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import static android.content.ContentValues.TAG;

public class WeightLogFragment extends BaseFragment implements View.OnClickListener {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public View rootview;
    public RecyclerView recyclerView;
    public WeightLogsAdapter adapter;
    /**
     * This list is created without a Realm, but the objects added are managed ones tied to the
     * instance opened in initView. Each initView call empties and refills this same list.
     */
    public RealmList<WeightData> weights = new RealmList<>();
    public Realm realm;

    public WeightLogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WeightLogFragment.
     */
    public static WeightLogFragment newInstance(String param1, String param2) {
        // The arguments go in a Bundle, so a fragment recreated through the empty constructor
        // still receives them in onCreate.
        WeightLogFragment fragment = new WeightLogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.weight_log_fragment, container, false);
        Log.i(TAG, " onCreateView");
        initView();
        return rootview;
    }


    private void initView() {
        // Realm.init must come before getDefaultInstance. The instance is kept in realm so
        // onDestroyView can close it.
        Realm.init(activity);
        realm = Realm.getDefaultInstance();
        recyclerView = rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RealmResults<WeightData> weightResult = realm.where(WeightData.class).findAllAsync();
        // load() blocks until the async query completes, so the size and indices used below are
        // final.
        weightResult.load();
        // newest entries first
        weights.clear();
        // Walks from the last index down, so results [a, b, c] become [c, b, a] in weights.
        for (int i = weightResult.size() - 1; i >= 0; i--) {
            weights.add(weightResult.get(i));
        }
        Log.e("Weight Result:", "--" + weightResult.size());
        // The adapter receives the weights list itself, so its rows come from the list this method
        // just refilled.
        adapter = new WeightLogsAdapter(activity, activity, weights);
        recyclerView.setAdapter(adapter);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in initView. A new one is opened the next time the view is
        // created.
        realm.close();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(TAG, " onSaveInstanceState.");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

}
