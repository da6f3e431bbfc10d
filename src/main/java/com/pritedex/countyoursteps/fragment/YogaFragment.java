/*
 * A fragment that fetches yoga items from the remote API through Retrofit and shows them in a
 * list. A progress dialog stays up while the request runs. When the device is offline, or after a
 * tap on the no-data panel with no connection, the list is hidden and the panel is shown. Tapping
 * the panel with a connection sends the request again. The explore label opens the yoga intro
 * screen.
 */
package com.pritedex.countyoursteps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedex.countyoursteps.API.ApiClient;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.YogaIntroActivity;
import com.pritedex.countyoursteps.adapter.YogaAdapter;
import com.pritedex.countyoursteps.responseModel.YogaResponse;
import com.pritedex.countyoursteps.utils.AlertUtils;
import com.pritedex.countyoursteps.utils.InternetUtils;
import com.pritedex.countyoursteps.utils.LogM;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class YogaFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View rootview;

    private Toolbar toolbar;
    private TextView textViewNoData;
    private LinearLayout llNoData;
    private RecyclerView recyclerView;
    /**
     * Filled by each successful response. The adapter is built on this same list object.
     */
    private ArrayList<YogaResponse.DataBean> dataList = new ArrayList<YogaResponse.DataBean>();
    private YogaAdapter adapter;

    public YogaFragment() {
        // Required empty public constructor
    }

    /**
     * The network check runs here, once per view creation. The same check is repeated by the
     * no-data panel's click handler.
     */
    private void initView() {
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        textViewNoData = (TextView) rootview.findViewById(R.id.textViewNoData);
        llNoData = (LinearLayout) rootview.findViewById(R.id.llNoData);
        llNoData.setOnClickListener(this);

        if (InternetUtils.isNetworkConnected(activity)) {
            callGetDataAPI();
        } else {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment YogaFragment.
     */
    public static YogaFragment newInstance(String param1, String param2) {
        YogaFragment fragment = new YogaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void callGetDataAPI() {
        // The dialog is dismissed in both callbacks. The enqueued call returns at once, and
        // Retrofit on Android runs the callbacks on the main thread.
        progressUtils.showProgressDialog("Please wait...");
        Call<YogaResponse> call = ApiClient.getClient().yogadata();
        call.enqueue(new Callback<YogaResponse>() {
            @Override
            public void onResponse(Call<YogaResponse> call, Response<YogaResponse> response) {
                progressUtils.dismissProgressDialog();
                // An error status has no body; it is handled as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Earlier items are cleared first, so a repeat call replaces the list instead of
                // adding to it.
                dataList.clear();
                recyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                YogaResponse data = response.body();
                // A successful status is assumed to carry a body with a data list.
                dataList.addAll(data.getData());
                adapter = new YogaAdapter(activity, activity, dataList);

                // A new adapter is set only when at least one item came back.
                if (dataList.size() > 0)
                    recyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<YogaResponse> call, Throwable t) {
                LogM.e("errrrrrr" + t.toString());
                progressUtils.dismissProgressDialog();
                // On failure, the list and panel visibility are left as they were, and only an
                // alert is shown, while the fragment is still attached to its screen.
                if (isAdded())
                    AlertUtils.showSimpleAlert(activity, true, "Error", getString(R.string.response_error));
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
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
        rootview = inflater.inflate(R.layout.yoga_fragment_new, container, false);
        Log.i(TAG, " onCreateView");
        toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        // This fragment's toolbar becomes the activity's action bar, titled "Yoga" with no up
        // arrow.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setTitle("Yoga");
        TextView textViewExpolre = (TextView) rootview.findViewById(R.id.textViewExpolre);
        textViewExpolre.setOnClickListener(this);
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootview.findViewById(R.id.toolbarCollapse);
        AppBarLayout appBarLayout = (AppBarLayout) rootview.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean expanded = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback. Both branches below
                // set the same title, so the collapsed and expanded states look alike apart from
                // the collapsed text colour.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Yoga");
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color));
                    expanded = true;
                } else if (expanded) {
                    collapsingToolbar.setTitle("Yoga");
                    expanded = false;
                }
            }
        });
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (rootview != null) {

            }
        }

    }

    /**
     * Dispatches by view id: the explore label starts the intro activity, and the no-data panel
     * acts as a retry button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.textViewExpolre:
                Intent yogaIntroIntent = new Intent(activity, YogaIntroActivity.class);
                startActivity(yogaIntroIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.llNoData:
                if (InternetUtils.isNetworkConnected(activity)) {
                    callGetDataAPI();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Please check internet connectivity.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
