package premium;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.garrivia.crockpotrecipes.R;

// The premium offer popped when the premium page is cancelled: Buy stays on the page to pick a plan, Later leaves it
public class PremiumDialog extends Dialog {
    final Activity activity;
    final int dialogWidth;

    public PremiumDialog(Context context, Activity activity, int dialogWidth) {
        super(context);
        this.activity = activity;
        this.dialogWidth = dialogWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_premium_dialog);
        // The width is 120 pixels less than dialogWidth: 1080 gives 960. The height fits the
        // content.
        getWindow().setLayout(dialogWidth - 120, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Buy only closes the dialog, leaving the activity open.
        findViewById(R.id.buyButton).setOnClickListener(v -> dismiss());
        findViewById(R.id.laterButton).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
    }
}
