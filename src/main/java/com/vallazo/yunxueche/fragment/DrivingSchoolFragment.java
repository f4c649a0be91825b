package com.vallazo.yunxueche.fragment;

import android.support.v4.app.Fragment;

/**
 * 描述: 驾校
 */
public class DrivingSchoolFragment extends Fragment {
}
