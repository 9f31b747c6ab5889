/*
 * Shows a message in a dialog whose single button, given as a string resource, closes it with no
 * further action. The int overload resolves the message resource and then calls the String
 * overload.
 */
package com.dorririx.getapk.query;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * A message with one button that only closes the dialog.
 */
public class Dialogs {

    public static void showDialog(Context context, int buttonRes, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonRes, null)
                .show();
    }

    public static void showDialog(Context context, int buttonRes, int messageRes) {
        showDialog(context, buttonRes, context.getString(messageRes));
    }
}
