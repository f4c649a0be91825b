package com.vallazo.yunxueche.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vallazo.yunxueche.model.InteractionMsg;

import java.util.List;

/**
 * 描述: 互动消息列表. ArrayAdapter's clear() empties the list passed in here.
 */
public class InteractionMsgAdapter extends ArrayAdapter<InteractionMsg> {

    public InteractionMsgAdapter(Context context, List<InteractionMsg> msgs) {
        super(context, android.R.layout.simple_list_item_1, msgs);
    }
}
