/*
 * Shows a three-column grid of four meditation categories, a quote stored in preferences, and a
 * greeting and button label chosen by the current hour; the button opens FocusActivity.
 * onCreateView inflates the layout into rootview and then calls initView, which finds every view
 * through rootview, so that order is required. Category items come from two parallel arrays that
 * buildMeditationList combines into models for MeditationAdapter. Optional string arguments packed
 * by newInstance are read back in onCreate.
 */
package com.pritedex.countyoursteps.fragment;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.FocusActivity;
import com.pritedex.countyoursteps.adapter.MeditationAdapter;
import com.pritedex.countyoursteps.responseModel.MeditationModel;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;

import java.util.ArrayList;
import java.util.Calendar;

public class MeditationFragment extends BaseFragment implements View.OnClickListener {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public RecyclerView recyclerView;
    /**
     * myImageList and myImageNameList are parallel arrays: index i of one pairs with index i of
     * the other, so both must keep the same length and order, because buildMeditationList walks
     * the names' length and indexes the images with the same i.
     */
    public int myImageList[] = new int[]{R.drawable.focus, R.drawable.sleep, R.drawable.relax, R.drawable.breath};
    public String myImageNameList[] = new String[]{"FOCUS", "SLEEP", "RELEX", "BREATH"};
    public MeditationAdapter adapter;
    public ArrayList<MeditationModel> imageModelArrayList;
    public TextView textViewTitle;
    public String mParam1;
    public String mParam2;
    public View rootview;

    public MeditationFragment() {
        // Required empty public constructor
    }

    /**
     * Builds one model per name with ids starting at 1, for example index 0 gives id 1, "FOCUS"
     * and R.drawable.focus, and index 3 gives id 4 with R.drawable.breath.
     */
    private ArrayList<MeditationModel> buildMeditationList() {
        ArrayList<MeditationModel> list = new ArrayList<>();
        for (int i = 0; i < myImageNameList.length; i++) {
            MeditationModel meditationModel = new MeditationModel();
            meditationModel.setId(i + 1);
            meditationModel.setName(myImageNameList[i]);
            meditationModel.setImage_drawable(myImageList[i]);

            list.add(meditationModel);
        }
        return list;
    }

    private void initView() {
        recyclerView = rootview.findViewById(R.id.recyclerView);
        textViewTitle = rootview.findViewById(R.id.textViewTitle);
        imageModelArrayList = buildMeditationList();
        adapter = new MeditationAdapter(activity, activity, imageModelArrayList);
        recyclerView.setAdapter(adapter);
        // With three columns the four items fill one full row and one item on a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        TextView textViewQuote = rootview.findViewById(R.id.textView);
        // The quote is read from preferences under QUATE, and an empty text is shown when nothing
        // is stored.
        textViewQuote.setText(Pref.getValue(activity, PrefKey.QUATE, ""));

        Button buttonBegin = rootview.findViewById(R.id.buttonBegin);
        buttonBegin.setOnClickListener(this);

        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone. The branches below are
        // tested in order and the first match wins: 18 satisfies hour > 11 && hour <= 18 and gets
        // "Start Focus", 19 and 20 get "Relax", and 21 to 23 get "Start Sleep".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        LogM.e("hour24hrs:" + hour);

        if (hour >= 0 && hour <= 6) {
            this.textViewTitle.setText("Goog Morning");
            buttonBegin.setText("Start Focus");
        } else if (hour > 6 && hour <= 11) {
            this.textViewTitle.setText("Good Morning");
            buttonBegin.setText("Start Focus");
        } else if (hour > 11 && hour <= 18) {
            this.textViewTitle.setText("Good Day");
            buttonBegin.setText("Start Focus");
        } else if (hour >= 18 && hour <= 20) {
            this.textViewTitle.setText("Good Day");
            buttonBegin.setText("Relax");
        } else if (hour > 20 && hour <= 24) {
            this.textViewTitle.setText("Good Night");
            buttonBegin.setText("Start Sleep");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeditationFragment.
     */
    public static MeditationFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment; onCreate reads them back.
        MeditationFragment fragment = new MeditationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onClick(View view) {
        // Only buttonBegin is registered with this listener; overridePendingTransition is called
        // right after startActivity so the slide animations apply to that transition.
        switch (view.getId()) {
            case R.id.buttonBegin:
                startActivity(new Intent(activity, FocusActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, in which
        // case mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.meditation_fragment, container, false);
        Log.i(TAG, " onCreateView");
        // initView must run after rootview is assigned, since every lookup in it goes through
        // rootview.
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
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && rootview != null) {
        }
    }
}
