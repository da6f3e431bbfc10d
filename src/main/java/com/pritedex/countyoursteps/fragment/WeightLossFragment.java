/*
 * A fragment for logging body weight and viewing it, which keeps its weight entries in Realm and
 * shows the latest of them as a bar chart. onCreateView inflates the layout and calls initView,
 * which opens the Realm instance, wires the click targets, draws the chart and builds a two-page
 * pager with a matching custom tab bar. The tap handler can open a horizontal picker dialog;
 * confirming it writes a new WeightData row, saves the value in preferences and redraws the chart.
 * The Realm opened in initView is closed in onDestroyView, so the two calls stay paired with each
 * view.
 */
package com.pritedex.countyoursteps.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.activity.BMIActivity;
import com.pritedex.countyoursteps.activity.WeightLogsActivity;
import com.pritedex.countyoursteps.adapter.PickerAdapter;
import com.pritedex.countyoursteps.responseModel.WeightData;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.hadiidbouk.charts.BarData;
import com.hadiidbouk.charts.ChartProgressBar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

import static android.content.ContentValues.TAG;

public class WeightLossFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Last value the picker stopped on, held as text; "40" is what is saved if DONE is pressed
     * before the picker ever settles on an item.
     */
    private String weight = "40";
    private View rootview;
    /**
     * Opened in initView and closed in onDestroyView; drawGraph and the dialog's DONE handler both
     * rely on it still being open.
     */
    public Realm realm;
    private RecyclerView weightPickerView;
    private PickerAdapter weightPickerAdapter;
    private List<String> weightList = new ArrayList<>();
    private ChartProgressBar mChart;

    private DietFragment dietFragment;
    private ExerFragment exerFragment;

    private ViewPager _viewpager;
    private TabLayout tabBotomNavigationBar;

    /**
     * String resources for the two tab labels, in the same order as the pages added in
     * setupViewPager.
     */
    private int[] profileTabTexts = new int[]{R.string.diet, R.string.exe};

    /**
     * Shared by the tab listener, the page listener and setSelectedTab so that tab bar and pager
     * point at the same page.
     */
    private int selectedTabIndex = 0;


    /**
     * Realm is set up first because drawGraph, called further down, reads from it. The order
     * setupViewPager, then setupTabs, then getTabAt matters: getTabAt returns null until setupTabs
     * has added the tabs.
     */
    private void initView() {
        Realm.init(activity);
        realm = Realm.getDefaultInstance();
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootview.findViewById(R.id.toolbarCollapse);
        AppBarLayout appBarLayout = (AppBarLayout) rootview.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean expanded = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is negative while collapsing, so range + offset reaching 0 means
                // the bar is fully collapsed (for example range 300 and offset -300); only then is
                // the title shown.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Weight Loss");
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color));
                    // The flag is set after a collapse, so the title is blanked only on the first
                    // offset change that follows; later changes skip both branches.
                    expanded = true;
                } else if (expanded) {
                    collapsingToolbar.setTitle(" ");
                    expanded = false;
                }
            }
        });
        TextView textViewWeight = (TextView) rootview.findViewById(R.id.textViewWeight);
        TextView textViewBMI = (TextView) rootview.findViewById(R.id.textViewBMI);
        ImageView imageViewList = (ImageView) rootview.findViewById(R.id.imageViewList);
        textViewWeight.setOnClickListener(this);
        textViewBMI.setOnClickListener(this);
        imageViewList.setOnClickListener(this);
        mChart = (ChartProgressBar) rootview.findViewById(R.id.ChartProgressBar);
        drawGraph();

        tabBotomNavigationBar = (TabLayout) rootview.findViewById(R.id.tab_bottom_navigation_);
        _viewpager = (ViewPager) rootview.findViewById(R.id._viewpager_);
        setupViewPager(_viewpager);
        setupTabs();
        tabBotomNavigationBar.getTabAt(selectedTabIndex).select();
        _viewpager.setCurrentItem(selectedTabIndex);

        setSelectedTab();
        tabBotomNavigationBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("fragmentCounter", "" + getFragmentManager().getBackStackEntryCount());
                try {
                    // Before the page changes, every entry on this fragment's back stack is popped
                    // at once, so no pushed screen stays on top of the newly chosen page; any
                    // exception is printed and ignored.
                    while (getFragmentManager().getBackStackEntryCount() > 0)
                        getFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedTabIndex = tab.getPosition();
                _viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected does the same as a new selection: it
                // moves the pager and clears the back stack.
                _viewpager.setCurrentItem(tab.getPosition());
                selectedTabIndex = tab.getPosition();
                Log.e("fragmentCounter", "" + getFragmentManager().getBackStackEntryCount());
                try {
                    while (getFragmentManager().getBackStackEntryCount() > 0)
                        getFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        _viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager feeds back into the tab bar, so the highlighted tab follows
                // the page.
                selectedTabIndex = position;
                setSelectedTab();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows at most the five most recent entries, taken from the end of the results in the order
     * Realm returns them. With 8 rows, indexes 3 to 7 are drawn; with 5 or fewer, every row is
     * drawn.
     */
    private void drawGraph() {
        RealmResults<WeightData> results = realm.where(WeightData.class).findAllAsync();
        // load() blocks until the async query has finished, so size() and get() below see the full
        // result set.
        results.load();
        ArrayList<BarData> dataList = new ArrayList<>();
        if (results.size() > 5) {
            for (int i = results.size() - 5; i < results.size(); i++) {
                String date = results.get(i).getDate();
                try {
                    // The pattern matches the one weightWheel uses when it stores a date. If
                    // parsing fails, the raw stored string is kept as the bar label.
                    Date parsedDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").parse(date);
                    date = new SimpleDateFormat("dd/MMM").format(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The bar height is the weight divided by 10, so 70 kg gives a value of 7.0, and
                // the label is the weight followed by "kg".
                dataList.add(new BarData(date, (float) (results.get(i).getWeight()/10.0), results.get(i).getWeight() + "kg"));
            }
        } else {
            for (int i = 0; i < results.size(); i++) {
                String date = results.get(i).getDate();
                try {
                    Date parsedDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").parse(date);
                    date = new SimpleDateFormat("dd/MMM").format(parsedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dataList.add(new BarData(date, (float) (results.get(i).getWeight()/10.0), results.get(i).getWeight() + "kg"));
            }
        }
        mChart.setDataList(dataList);
        mChart.build();
    }

    public static WeightLossFragment newInstance(String param1, String param2) {
        WeightLossFragment fragment = new WeightLossFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both tabs use the same custom layout with the icon hidden, so each shows only its text
     * label.
     */
    private void setupTabs() {
        ImageView icon;
        TextView title;
        View dietTabView = getLayoutInflater().inflate(R.layout.custom_bottomtabbar_you, null);
        title = (TextView) dietTabView.findViewById(R.id.title);
        title.setText(profileTabTexts[0]);
        icon = (ImageView) dietTabView.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        View exerTabView = getLayoutInflater().inflate(R.layout.custom_bottomtabbar_you, null);
        title = (TextView) exerTabView.findViewById(R.id.title);
        title.setText(profileTabTexts[1]);
        icon = (ImageView) exerTabView.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(dietTabView));
        tabBotomNavigationBar.addTab(tabBotomNavigationBar.newTab().setCustomView(exerTabView));
    }

    private void setupViewPager(ViewPager viewPager) {
        dietFragment = DietFragment.newInstance("", "");
        exerFragment = ExerFragment.newInstance("", "");
        // The child fragment manager is used because the pages are nested inside this fragment and
        // not in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(dietFragment, "");
        adapter.addFragment(exerFragment, "");
        viewPager.setAdapter(adapter);
    }

    /**
     * Clears the selected state on the custom view of the tab the bar reports as selected, then
     * marks and selects the tab at selectedTabIndex. This needs to run after setupTabs, when both
     * tabs exist.
     */
    public void setSelectedTab() {
        tabBotomNavigationBar.getTabAt(tabBotomNavigationBar.getSelectedTabPosition()).getCustomView().setSelected(false);
        tabBotomNavigationBar.getTabAt(selectedTabIndex).getCustomView().setSelected(true);
        tabBotomNavigationBar.getTabAt(selectedTabIndex).select();
    }

    /**
     * Serves a fixed list of page fragments in the order they were added; getItem returns the
     * stored instance and does not create a new one.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                // A NullPointerException raised by the base class here is caught and printed, so
                // it does not reach the caller.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Builds the picker dialog on each call. The picker holds the strings "0" to "249", so each
     * item's text equals its position.
     */
    private void weightWheel() {
        View view = LayoutInflater.from(activity).inflate(R.layout.wheel_view_new, null);
        weightPickerView = (RecyclerView) view.findViewById(R.id.rv);
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(activity, PickerLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(0.99f);
        pickerLayoutManager.setScaleDownDistance(0.8f);
        weightPickerAdapter = new PickerAdapter(activity, getData(250), weightPickerView);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(weightPickerView);
        weightPickerView.setLayoutManager(pickerLayoutManager);
        weightPickerView.setAdapter(weightPickerAdapter);
        // Because text equals position, the saved weight string can be used directly as a scroll
        // position, for example "72" scrolls to item 72. A stored value that is not an integer
        // would make parseInt throw.
        weightPickerView.smoothScrollToPosition(Integer.parseInt(Pref.getValue(activity, PrefKey.WEIGHT, "0")));
        pickerLayoutManager.setOnScrollStopListener(new PickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View view) {
                // The picker item views are expected to be TextViews; their text becomes the
                // pending weight.
                weight = ((TextView) view).getText().toString();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Weight in kg");
        builder.setView(view);
        builder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The next id is one more than the current maximum, or 1 when the table is empty
                // and max returns null.
                Number currentIdNum = realm.where(WeightData.class).max("id");
                int nextId;
                if (currentIdNum == null) {
                    nextId = 1;
                } else {
                    nextId = currentIdNum.intValue() + 1;
                }

                Calendar c = Calendar.getInstance();
                Date date = c.getTime();
                System.out.println("Current time => " + date);

                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String formattedDate = df.format(date);
                // The preference is written before the Realm row, so the next dialog opens at this
                // value.
                Pref.setValue(activity, PrefKey.WEIGHT, weight);
                realm.beginTransaction();
                WeightData weightData = realm.createObject(WeightData.class);
                weightData.setId(nextId);
                weightData.setDate(formattedDate);
                weightData.setWeight(Double.parseDouble(weight));

                realm.commitTransaction();
                // Redraws after the commit so the new entry can appear among the last five bars.
                drawGraph();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Returns the decimal strings for 0 up to limit - 1; a limit of 0 or less gives an empty list.
     */
    public List<String> getData(int limit) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < limit; i++) {
            data.add(String.valueOf(i));
        }

        return data;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Dispatches by view id: the weight label opens the picker dialog, while the BMI label and the
     * list icon each start an activity with the slide animation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.textViewWeight:
                weightWheel();
                break;
            case R.id.textViewBMI:
                Intent bmiIntent = new Intent(activity, BMIActivity.class);
                startActivity(bmiIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imageViewList:
                Intent weightLogsIntent = new Intent(activity, WeightLogsActivity.class);
                startActivity(weightLogsIntent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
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
        rootview = inflater.inflate(R.layout.fragment_weight_loss_new, container, false);
        Log.i(TAG, " onCreateView");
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
        // Closes the instance opened by the initView call in onCreateView.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (rootview != null) {

            }
        }

    }
}
