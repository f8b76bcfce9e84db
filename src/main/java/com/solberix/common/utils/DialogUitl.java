/*
 * Dialog helpers. One shows a list of string resources, and a tap reports the chosen text and its
 * resource id. The other builds a non-cancelable spinner dialog that the caller must show and
 * dismiss.
 */
package com.solberix.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

public class DialogUitl {

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public static void showStringArrayDialog(Context context, final Integer[] ids, final StringArrayDialogCallback callback) {
        final String[] items = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = context.getString(ids[i]);
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both arrays, which were built in the same order, so items[which]
                // is the text for ids[which].
                callback.onItemClick(items[which], ids[which]);
            }
        }).show();
    }

    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
