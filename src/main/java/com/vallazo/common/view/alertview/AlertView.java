/*
 * Builds a platform AlertDialog in the constructor from a title, a message, an item list and a
 * cancel button, and reports every choice through one OnItemClickListener. The builder is kept so
 * show() can display it later, and each show() call creates and shows a new dialog from it.
 */
package com.vallazo.common.view.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 底部选择框: the destructive items, then the others, then a cancel button
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // A null array adds nothing. For example, destructive {Delete} and others {Edit, Share}
        // give positions 0, 1 and 2.
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped entry's index in that combined list.
                        onItemClickListener.onItemClick(AlertView.this, which);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemClickListener.onItemClick(AlertView.this, -1);
                    }
                });
    }

    public void show() {
        builder.show();
    }
}
