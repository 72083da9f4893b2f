/*
 * Builds the rating dialog over Main2Activity and leaves all storage and navigation to the
 * activity: the buttons call its Insert_nothanks and Rate_us, and show asks its getRate before
 * adding the fragment.
 */
package com.fenrovex.funtube;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to rate the app while no rating choice is stored. Rate and No thanks store the
 * choice; Later only closes the dialog.
 */
public class RateItDialogFragment extends DialogFragment {

    /**
     * show does nothing once getRate returns anything but 0, so callers need not check first.
     */
    public static void show(Main2Activity activity) {
        if (activity.getRate() == 0) {
            new RateItDialogFragment().show(activity.getSupportFragmentManager(), "rateit");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is captured as final so the button listeners can reach it; this cast means
        // the fragment must be hosted by Main2Activity.
        final Main2Activity activity = (Main2Activity) getActivity();
        return new AlertDialog.Builder(activity)
                .setTitle("Enjoying the recipes?")
                .setMessage("Please take a moment to rate the app.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is stored before the store page opens, so a later start no
                        // longer shows the dialog even if the user returns without rating.
                        activity.Insert_nothanks();
                        activity.Rate_us();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.Insert_nothanks();
                    }
                })
                .setNeutralButton("Later", null)
                .create();
    }
}
