/*
 * Shows one onboarding page. The page index passed in through the arguments picks which of five
 * layouts to inflate, and the inflated root is tagged with that index for the page transformer to
 * read. The arguments must be set, as newInstance does, before onCreate reads them.
 */
package com.pritedex.countyoursteps.activity.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedex.countyoursteps.R;

public class OnboardingFragment extends Fragment {

    public static final String BACKGROUND_COLOR = "background_color";
    public static final String PAGE = "page";

    public int backgroundColor;
    public int page;

    /**
     * Puts only the page index into the arguments bundle, which the framework keeps when it
     * re-creates the fragment, unlike constructor parameters.
     */
    public static OnboardingFragment newInstance(int page) {
        final OnboardingFragment fragment = new OnboardingFragment();

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);

        return fragment;
    }

    public OnboardingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundColor = getArguments().getInt(BACKGROUND_COLOR);
        page = getArguments().getInt(PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;

        // Defaults to the first layout, so a page outside 0-4 still inflates the first page's
        // layout.
        int resource = R.layout.fragment_layout_01;
        switch (page) {
            case 0:
                resource = R.layout.fragment_layout_01;
                break;
            case 1:
                resource = R.layout.fragment_layout_02;
                break;
            case 2:
                resource = R.layout.fragment_layout_03;
                break;
            case 3:
                resource = R.layout.fragment_layout_04;
                break;
            case 4:
                resource = R.layout.fragment_layout_05;
                break;
        }
        view = getActivity().getLayoutInflater().inflate(resource, container, false);
        // OnboardingPageTransformer casts this tag back to int, so every page root must carry it.
        view.setTag(page);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects every page layout to contain a view with this id; it is painted with whatever
        // onCreate read into backgroundColor.
        view.findViewById(R.id.onboarding_fragment_bg).setBackgroundColor(backgroundColor);
    }
}
