/*
 * Shows a fixed list of nine exercise plans in a vertical RecyclerView. onCreateView inflates the
 * layout and calls initView, which sets the layout manager and calls addData. addData rebuilds
 * planList from hard-coded entries, each with a title, an image address and an html value, and
 * then attaches a new WeightLossListAdapter. The list setup matches DietFragment except for the
 * entries. Arguments given to newInstance are read back into mParam1 and mParam2 in onCreate.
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
import com.pritedex.countyoursteps.adapter.WeightLossListAdapter;
import com.pritedex.countyoursteps.responseModel.WeightLossListModel;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class ExerFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public View rootview;
    public RecyclerView recyclerView;
    /**
     * Kept across view creations of the same fragment instance, which is why addData clears it
     * before adding.
     */
    public ArrayList<WeightLossListModel> planList = new ArrayList<>();
    public WeightLossListAdapter adapter;

    private void initView() {
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        // activity is already set here because BaseFragment.onCreate runs before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        addData();
    }

    private void addData() {
        planList.clear();
        WeightLossListModel wm = new WeightLossListModel();
        wm.setId(1);
        wm.setTitle("Exercises plan 1");
        // Images alternate between two addresses: plans 1, 3, 5, 7 and 9 use this one, and plans
        // 2, 4, 6 and 8 use the other.
        wm.setImage("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSORZqs0Fd8J_SLGuZkZMziEKETOktKiC1E8dfYIcPd6182NApJ&s");
        // The html value follows the title's number: plan 1 pairs with exercise_plan_1, and so on
        // up to plan 9.
        wm.setHtml("exercise_plan_1");
        planList.add(wm);

        WeightLossListModel wm1 = new WeightLossListModel();
        wm1.setId(1);
        wm1.setTitle("Exercises plan 2");
        wm1.setImage("https://cdn.images.express.co.uk/img/dynamic/126/590x/weight-loss-lose-weight-faster-5-2-diet-933926.jpg");
        wm1.setHtml("exercise_plan_2");
        planList.add(wm1);

        WeightLossListModel wm2 = new WeightLossListModel();
        wm2.setId(1);
        wm2.setTitle("Exercises plan 3");
        wm2.setImage("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSORZqs0Fd8J_SLGuZkZMziEKETOktKiC1E8dfYIcPd6182NApJ&s");
        wm2.setHtml("exercise_plan_3");
        planList.add(wm2);

        WeightLossListModel wm3 = new WeightLossListModel();
        wm3.setId(1);
        wm3.setTitle("Exercises plan 4");
        wm3.setImage("https://cdn.images.express.co.uk/img/dynamic/126/590x/weight-loss-lose-weight-faster-5-2-diet-933926.jpg");
        wm3.setHtml("exercise_plan_4");
        planList.add(wm3);

        WeightLossListModel wm4 = new WeightLossListModel();
        wm4.setId(1);
        wm4.setTitle("Exercises plan 5");
        wm4.setImage("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSORZqs0Fd8J_SLGuZkZMziEKETOktKiC1E8dfYIcPd6182NApJ&s");
        wm4.setHtml("exercise_plan_5");
        planList.add(wm4);

        WeightLossListModel wm5 = new WeightLossListModel();
        wm5.setId(1);
        wm5.setTitle("Exercises plan 6");
        wm5.setImage("https://cdn.images.express.co.uk/img/dynamic/126/590x/weight-loss-lose-weight-faster-5-2-diet-933926.jpg");
        wm5.setHtml("exercise_plan_6");
        planList.add(wm5);

        WeightLossListModel wm6 = new WeightLossListModel();
        wm6.setId(1);
        wm6.setTitle("Exercises plan 7");
        wm6.setImage("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSORZqs0Fd8J_SLGuZkZMziEKETOktKiC1E8dfYIcPd6182NApJ&s");
        wm6.setHtml("exercise_plan_7");
        planList.add(wm6);

        WeightLossListModel wm7 = new WeightLossListModel();
        wm7.setId(1);
        wm7.setTitle("Exercises plan 8");
        wm7.setImage("https://cdn.images.express.co.uk/img/dynamic/126/590x/weight-loss-lose-weight-faster-5-2-diet-933926.jpg");
        wm7.setHtml("exercise_plan_8");
        planList.add(wm7);

        WeightLossListModel wm8 = new WeightLossListModel();
        wm8.setId(1);
        wm8.setTitle("Exercises plan 9");
        wm8.setImage("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSORZqs0Fd8J_SLGuZkZMziEKETOktKiC1E8dfYIcPd6182NApJ&s");
        wm8.setHtml("exercise_plan_9");
        planList.add(wm8);


        // The adapter is built only after all nine entries are in planList, so the RecyclerView
        // gets the complete list in one step.
        adapter = new WeightLossListAdapter(activity, activity, planList);
        recyclerView.setAdapter(adapter);
    }

    public String mParam1;
    public String mParam2;


    public ExerFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads them back under the same keys.
     */
    public static ExerFragment newInstance(String param1, String param2) {
        ExerFragment fragment = new ExerFragment();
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
