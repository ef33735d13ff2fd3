/*
 * Wraps AlertDialog.Builder so the plugin's message dialogs cannot be cancelled with back or an
 * outside touch, and can have their message text centered. Callers chain the setters and finish
 * with show(), which builds and shows the dialog in one step and only then adjusts the message
 * view.
 */
package com.fentenix.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The plugin's message dialog, made through its Builder.
 */
public final class IpayCommonDialog {

    /**
     * Builds the plugin's message dialog with up to two buttons; a button closes the dialog and then
     * calls its listener.
     */
    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * Read only in show(), so it may be set before or after the message.
         */
        private boolean messageCenter;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context).setCancelable(false);
        }

        public Builder setMessageCenter(boolean messageCenter) {
            this.messageCenter = messageCenter;
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = builder.show();
            // The lookup comes after builder.show() because the dialog's content views exist from
            // then on; the null test keeps show() from failing if the message view is absent.
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageCenter && messageView != null) {
                messageView.setGravity(Gravity.CENTER);
            }
            return dialog;
        }
    }
}
