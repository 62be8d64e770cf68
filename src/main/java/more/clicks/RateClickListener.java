/*
 * Drives a two-step rating prompt from a MoreActivity. A tap dims the rate row and shows a custom
 * dialog; "yes" opens the app's store listing and "no" replaces the dialog with a feedback dialog.
 * In the feedback dialog, "yes" opens an email chooser and "no" just closes it. Each dialog is
 * kept in a field of the activity, ratingDialog or feedbackDialog, so the button listeners created
 * here can dismiss the dialog they belong to.
 */
package more.clicks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrovo.light.TableLamp.lite.R;
import com.melrovo.light.TableLamp.lite.more.MoreActivity;

public class RateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public RateClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.rateLayout.startAnimation(a);
        // The builder only creates an empty dialog in the custom style; the content view is
        // attached to the dialog itself below.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, R.style.customAlertDialog);
        // Inflated with a null parent because the dialog supplies its own container once setView
        // is called.
        View mydialog =
                LayoutInflater.from(activity).inflate(R.layout.my_alert_dialog, null);
        final TextView header = mydialog.findViewById(R.id.alertDialogHeading);
        final TextView desc = mydialog.findViewById(R.id.alertDialogDesc);
        header.setText(activity.getResources().getString(R.string.rating_header));
        desc.setText(activity.getResources().getString(R.string.rating_message));
        final TextView ok = mydialog.findViewById(R.id.alertDialogOk);
        final TextView cancel = mydialog.findViewById(R.id.alertDialogCancel);
        ok.setText(activity.getResources().getString(R.string.yes));
        cancel.setText(activity.getResources().getString(R.string.no));
        // Kept on the activity because the anonymous button listeners reach the dialog only
        // through activity.ratingDialog.
        activity.ratingDialog = builder.create();
        Window window = activity.ratingDialog.getWindow();
        // getWindow can return null, so the flag changes are guarded. Clearing the not-focusable
        // and alt-focusable-IM flags lets the dialog window take focus and work with the soft
        // keyboard, which is then requested as visible.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // The view is set before show, because an AlertDialog installs its content when it is
        // first shown.
        activity.ratingDialog.setView(mydialog);
        activity.ratingDialog.show();
        // The listeners are attached after show, which still works because taps are handled on the
        // main thread only after this method returns.
        ok.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Open the store app, or the store web page if that fails.
                                      try {
                                          activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));

                                      } catch (Exception e) {
                                          activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=en")));
                                      }
                                      // This is reached after either branch. If the fallback
                                      // startActivity also throws, the exception escapes and the
                                      // dialog stays open.
                                      activity.ratingDialog.dismiss();

                                  }
                              }
        );
        cancel.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // The rating dialog is closed first, so only one prompt
                                          // is on screen at a time.
                                          activity.ratingDialog.dismiss();

                                          // This block builds the second dialog the same way as
                                          // the first. Its local names shadow the outer builder,
                                          // view and buttons, so the listeners below bind to the
                                          // feedback dialog's buttons.
                                          final AlertDialog.Builder builder =
                                                  new AlertDialog.Builder(activity, R.style.customAlertDialog);
                                          View mydialog =
                                                  LayoutInflater.from(activity).inflate(R.layout.my_alert_dialog, null);
                                          final TextView desc = mydialog.findViewById(R.id.alertDialogDesc);
                                          final TextView header = mydialog.findViewById(R.id.alertDialogHeading);
                                          // Unlike the other texts, this heading is a literal
                                          // rather than a string resource.
                                          header.setText("Feedback");
                                          desc.setText(activity.getResources().getString(R.string.feedback_message));
                                          final TextView ok = mydialog.findViewById(R.id.alertDialogOk);
                                          final TextView cancel = mydialog.findViewById(R.id.alertDialogCancel);
                                          ok.setText(activity.getResources().getString(R.string.yes));
                                          cancel.setText(activity.getResources().getString(R.string.no));
                                          // Stored separately from ratingDialog so the feedback
                                          // buttons dismiss their own dialog.
                                          activity.feedbackDialog = builder.create();
                                          Window window = activity.feedbackDialog.getWindow();
                                          if (window != null) {
                                              window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                              window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                                          }
                                          activity.feedbackDialog.setView(mydialog);
                                          activity.feedbackDialog.show();
                                          // "No" in the feedback dialog only closes it; nothing
                                          // else happens.
                                          cancel.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            activity.feedbackDialog.dismiss();


                                                                        }
                                                                    }
                                          );

                                          ok.setOnClickListener(new View.OnClickListener() {

                                              @Override
                                              public void onClick(View v) {

                                                  // ACTION_SENDTO with a bare "mailto:" URI limits the
                                                  // handlers to email apps. The recipient goes in as a
                                                  // one-element EXTRA_EMAIL array, with a fixed
                                                  // subject and an empty body.
                                                  Intent email = new Intent(Intent.ACTION_SENDTO);
                                                  email.setData(Uri.parse("mailto:"));
                                                  email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                                                  email.putExtra(Intent.EXTRA_SUBJECT, "Feedback Table Lamp lite");
                                                  email.putExtra(Intent.EXTRA_TEXT, "");
                                                  // The chooser is shown on every tap, and the
                                                  // feedback dialog is dismissed right after the email
                                                  // app is launched.
                                                  activity.startActivity(Intent.createChooser(email, "Send email..."));
                                                  activity.feedbackDialog.dismiss();
                                              }


                                          });
                                      }
                                  }
        );

        Bundle bundle = new Bundle();
        bundle.putString("Button_name", "Rate Button");
    }
}
