/*
 * Shows a dialog with no title bar and two buttons: Later only dismisses it, and Buy passes the
 * stored plan to the host activity's purchase flow and then dismisses it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

/** Premium offer: Buy starts the purchase of the plan through the main screen's billing flow, Later closes it. */
public class BuyPremiumDialog extends Dialog {
    final String plan;
    final Activity activity;

    public BuyPremiumDialog(Context context, String plan, Activity activity) {
        super(context);
        this.plan = plan;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_premium_dialog);
        findViewById(R.id.laterButton).setOnClickListener(v -> dismiss());
        // The cast runs on each Buy tap, so the activity passed in must be a MainActivity.
        findViewById(R.id.buyButton).setOnClickListener(v -> {
            ((MainActivity) activity).launchPurchaseFlow(plan);
            dismiss();
        });
    }
}
