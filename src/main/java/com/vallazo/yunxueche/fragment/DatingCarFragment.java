package com.vallazo.yunxueche.fragment;

import android.support.v4.app.Fragment;

/**
 * 描述: 约车
 */
public class DatingCarFragment extends Fragment {
}
