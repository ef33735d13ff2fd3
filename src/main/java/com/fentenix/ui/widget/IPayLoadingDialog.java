/*
 * Keeps at most one non-cancelable loading dialog in a static field. showDialog closes any dialog
 * already showing before it makes and shows a new one, and dismissDialog closes and forgets it.
 */
package com.fentenix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The one loading dialog of the plugin: showDialog replaces the one showing, dismissDialog closes it.
 */
public class IPayLoadingDialog extends Dialog {
    private static IPayLoadingDialog dialog;

    private IPayLoadingDialog(Context context, String text) {
        super(context);
        setCancelable(false);
        TextView textView = new TextView(context);
        textView.setPadding(48, 48, 48, 48);
        textView.setText(text);
        setContentView(textView);
    }

    public static void showDialog(Context context, String text) {
        dismissDialog();
        dialog = new IPayLoadingDialog(context, text);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismissDialog call do nothing.
            dialog = null;
        }
    }
}
