package com.vallazo.yunxueche.fragment;

import android.support.v4.app.Fragment;

/**
 * 描述: 备考
 */
public class PrepareExamFragment extends Fragment {
}
