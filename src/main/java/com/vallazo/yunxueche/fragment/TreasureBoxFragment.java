package com.vallazo.yunxueche.fragment;

import android.support.v4.app.Fragment;

/**
 * 描述: 百宝箱
 */
public class TreasureBoxFragment extends Fragment {
}
