/*
 * Presents the ad-removal offer as a dialog and records each step of it in Firebase Analytics,
 * tagging every event with the language stored under languageset (default en). onCreate styles the
 * window, fills the price line from the cached removeAdsPrice preference and wires the buttons.
 * The action button hands off to BillingManager.startPurchase and closes the dialog, while Later
 * and a back-press cancel close it and then call the DismissListener. The activity and listener
 * given to the constructor are shared by all handlers: the activity supplies preferences and
 * string resources, and the listener is either passed on to the purchase or called when the offer
 * is declined.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.crockpotrecipes.R;

public class RemoveAdsDialog extends Dialog {

    Activity activity;
    int dialogWidth;

    private DismissListener dismissListener;

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Every close path goes through here, including the action and Later buttons, so
     * adsRemovalDismissed is logged in addition to the event of the button that closed the dialog;
     * a logging failure is caught so the dialog still closes.
     */
    @Override
    public void dismiss() {
        try {
            FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            String language = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
            bundle.putString("language", language);
            fbAnalytics.logEvent("adsRemovalDismissed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window spans the full screen width and grows only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.remove_ads_dialog);
        try {
            CardView offerCard = findViewById(R.id.clickItemCardOffer);

            LinearLayout layout = findViewById(R.id.mainLayoutDialog);
            // dialogWidth is reduced by 120 pixels to leave side space; for example a width of
            // 1080 gives a minimum layout width of 960.
            layout.setMinimumWidth(dialogWidth - 120);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            String language = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
            bundle.putString("language", language);
            fbAnalytics.logEvent("adsRemovalDialogShown", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView cancel = findViewById(R.id.tvCancel);

        TextView vPriceMessage = findViewById(R.id.vPriceMessage);
        TextView vMessage = findViewById(R.id.vMessage);

        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

            String removeAdsPrice = sharedPreferences.getString("removeAdsPrice", "");
            Log.d("billingthdarad", "removeAdsPrice : " + removeAdsPrice);

            // An empty value means no price has been cached, and the layout's own text in
            // vPriceMessage is left unchanged.
            if (!removeAdsPrice.equals("")) {

                // Whole prices drop their zero cents, so a cached "$4.00" is shown as "$4".
                if (removeAdsPrice.contains(".00")) {
                    removeAdsPrice = removeAdsPrice.replace(".00", "");
                }

                vPriceMessage.setText(activity.getResources().getString(R.string.remove_ads_with_just) + " " + removeAdsPrice);
            }


        } catch (Exception ex) {
            Log.d("billingthdarad", ex.getMessage());
        }


        Button btnTryMeal = findViewById(R.id.buttonAction);
        btnTryMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    String language = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                    bundle.putString("language", language);

                    fbAnalytics.logEvent("adsRemovalTryClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    BillingManager b = new BillingManager(getContext(), activity, 2);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    // Without a cached remove_ads_premiumId the fixed fallback product id is
                    // bought.
                    String id = sharedPreferences.getString("remove_ads_premiumId", "new_adsremove_iap_ios4");
                    // The listener goes to BillingManager here rather than being called directly,
                    // unlike the Later and cancel paths.
                    b.startPurchase(getContext(), id, "removeAds", dismissListener, RemoveAdsDialog.this, null);

                    // The dialog closes right after the purchase starts; if creating
                    // BillingManager or starting the purchase throws, dismiss is skipped, the
                    // dialog stays open and a toast asks the user to retry.
                    dismiss();
                } catch (Exception e) {
                    Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    String language = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                    bundle.putString("language", language);

                    fbAnalytics.logEvent("adsRemovalLaterClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Later closes the dialog and then notifies the listener; a failing listener is
                // caught here.
                try {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    String language = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
                    bundle.putString("language", language);

                    fbAnalytics.logEvent("adsRemovalCancelled", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A cancel reached through Dialog.cancel() may already have closed the window,
                    // so dismiss runs only while it is still showing, which keeps
                    // adsRemovalDismissed from being logged twice.
                    if (isShowing())
                        dismiss();

                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Callback the host supplies to learn that the offer was declined through Later or a cancel;
     * the purchase path passes it to BillingManager instead.
     */
    public interface DismissListener {
        void onDismiss();
    }

    String priceLabel = "";
    String priceValue = "";
    int discountPercent = 0;
    String currencyCode = "";

    /**
     * context backs the Dialog itself, while activity is used for preferences and resources and
     * dialogWidth sets the layout's minimum width in onCreate.
     */
    public RemoveAdsDialog(Context context, Activity activity, int dialogWidth, DismissListener dismissListener) {
        super(context);
        this.activity = activity;
        this.dialogWidth = dialogWidth;
        this.dismissListener = dismissListener;

    }


}
