/*
 * Inflates the settings layout, binds its two fingerprint switches and hides the host activity's
 * filter and create icons while this screen is shown.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.RaldaVex.suticrm.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingFragment extends Fragment {


    public SettingFragment() {
        // Required empty public constructor
    }

    Switch fingerPrintSwitch, fingerPrintResetSwitch;
    View filterIcon,createLeadIcon;
    String moduleName;

    /**
     * Stores the given module name; the no-argument constructor leaves it null.
     */
    public SettingFragment(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        fingerPrintSwitch = (Switch) view.findViewById(R.id.fingerPrintSwitch);

        fingerPrintResetSwitch = (Switch) view.findViewById(R.id.fingerPrintResetSwitch);

        // These icons belong to the host activity's layout, so they are looked up through
        // getActivity rather than through this fragment's view.
        filterIcon= (View) getActivity().findViewById(R.id.filter);
        createLeadIcon= (View) getActivity().findViewById(R.id.createIcon);
        filterIcon.setVisibility(View.GONE);
        createLeadIcon.setVisibility(View.GONE);
        return view;
    }

}
