/*
 * Turns a bridge URL into an action by splitting it on slashes: index 3 holds the action and index
 * 4 the payload. A URL with fewer than five parts or a blank payload is ignored. Buying maps the
 * plan to a store product id from preferences, falling back to built-in ids, and hands both to
 * BillingHelper. changePref restarts the main activity with the payload and closes the current
 * one. Errors such as a non-JSON payload are printed and dropped.
 */
package premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrivia.chickenfree.onboarding_activity.BillingHelper;
import com.garrivia.crockpotrecipes.Activities.MainActivity;

import org.json.JSONObject;

// The onboarding and premium pages' app-bridge commands: http://app-bridge.example/<action>/<payload>.
// onboarding|premium with {"iap":"lifetime|monthly|6month"} buys that plan; changePref/<prefs> opens the app with them.
public class SessionHandler {
    BillingHelper billing;
    Context context;
    Activity activity;
    SharedPreferences prefs;

    public SessionHandler(BillingHelper billing, Context context, Activity activity) {
        this.billing = billing;
        this.context = context;
        this.activity = activity;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void handleUrl(String url) {
        // A URL of scheme, host, action and payload splits into ["http:", "", host, action,
        // payload]. A payload containing a slash would therefore be cut off at index 4.
        String[] segments = url.split("/");
        if (segments.length < 5 || segments[4].trim().isEmpty()) return;
        String action = segments[3].trim();
        try {
            if (action.equals("onboarding") || action.equals("premium")) {
                // A missing iap key throws into the catch below. Any plan other than monthly or
                // 6month, including lifetime or a misspelling, gets the lifetime id.
                String plan = new JSONObject(segments[4]).getString("iap").trim();
                String id = plan.equals("monthly") ? prefs.getString("monthly_premiumId", "monthly_premium_ios4")
                        : plan.equals("6month") ? prefs.getString("six_month_premiumId", "6month_premium_yearly_annual_ios4")
                        : prefs.getString("lifeTime_premiumId", "lifetime_premium__iap_ios4");
                billing.buy(plan, id, null);
            } else if (action.equals("changePref")) {
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP reuses an
                // existing MainActivity by clearing the screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("target", "none");
                // The payload segment is passed on raw, without being parsed.
                intent.putExtra("personData", segments[4]);
                context.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
