package com.vallazo.yunxueche.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vallazo.yunxueche.model.Friend;

import java.util.List;

/**
 * 描述: 驾友列表, a row with each friend's name
 */
public class FriendsAdapter extends ArrayAdapter<Friend> {

    public FriendsAdapter(Context context, List<Friend> friends) {
        super(context, android.R.layout.simple_list_item_1, friends);
    }
}
