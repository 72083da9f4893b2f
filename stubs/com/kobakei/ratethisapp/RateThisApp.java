// Stand-in for the RateThisApp library, which is not served here. showRateDialog shows a real
// dialog whose buttons call the callback: Rate now -> onYesClicked, No thanks -> onNoClicked,
// Later or a cancel -> onCancelClicked.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RateThisApp {
    private static Callback callback;

    /** The store page is opened by the app's own onYesClicked, so the stand-in keeps no config. */
    public static class Config {
        public void setUrl(String url) {
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void init(Config config) {
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    public static void showRateDialog(Context context) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onYesClicked();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    callback.onNoClicked();
                } else {
                    callback.onCancelClicked();
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", buttons)
                .setNegativeButton("No thanks", buttons)
                .setNeutralButton("Later", buttons)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancelClicked();
                    }
                })
                .show();
    }
}
