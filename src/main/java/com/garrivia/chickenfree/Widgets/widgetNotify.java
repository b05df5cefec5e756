/*
 * Background job, scheduled by AppWidget.onEnabled, that fetches the next widget article and
 * redraws every AppWidget instance. doWork builds a request URL from a string resource, the
 * package name and the stored language, then blocks on a SyncHttpClient GET. On a non-empty
 * response it parses one JSON object into the same SharedPreferences keys that AppWidget.onUpdate
 * reads. It then loads the images and gradient into the widget through Glide targets. The two
 * fields carry the widget ids and preferences from doWork into the anonymous response handler.
 */
package com.garrivia.chickenfree.Widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class widgetNotify extends Worker {
    /**
     * Read by the response handler; set from the app's private preference file at the start of
     * doWork.
     */
    SharedPreferences sharedPreferences;
    /**
     * Filled from AppWidgetManager at the start of doWork and read later inside onSuccess.
     */
    int[] appWidgetIds = null;

    public widgetNotify(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {

            // Ids of every placed AppWidget instance; the targets built in onSuccess update all of
            // them at once.
            appWidgetIds = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplicationContext(), AppWidget.class));
            // The same preference file AppWidget.onUpdate reads: the package name, private mode.
            sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.article_widget);
            rv.setTextViewText(R.id.article_text, sharedPreferences
                    .getString("currentArticletitle", "hahaoo"));
            rv.setImageViewResource(R.id.book_imageView, R.drawable.read_t);
            String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + sharedPreferences
                    .getString("currentArticleItem", "3316");
            Log.d("artilceitem", "clickedUrl : " + clickedUrl);
            Log.d("artilceitem", "clickedUrl package name: " + getApplicationContext().getPackageName());

            Log.d("artilceitem", "clicked fina Url : " + clickedUrl);

            Intent articleIntent = new Intent(getApplicationContext(), MainActivity.class);
            articleIntent.putExtra("articlereader", clickedUrl);
            if (Build.VERSION.SDK_INT >= 23)
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(getApplicationContext(), 0, articleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            else
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(getApplicationContext(), 0, articleIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            // SyncHttpClient runs the GET on the worker's own thread and blocks it until the
            // request is handled. The preferences are therefore written before doWork returns.
            AsyncHttpClient loopjclient = new SyncHttpClient();
            String url = getApplicationContext().getString(R.string.widget_article_url) + "&appname=" + getApplicationContext().getPackageName();
            // The same stored language, defaulting to "en", fills both lang and inputlang. With
            // "fr" the URL ends
            // "&appname=<package>&lang=fr&inputlang=fr&rstream&page=1&id=undefined&widget&iOS".
            url = url + "&lang=" + sharedPreferences.getString("languageset", "en");
            url = url + "&inputlang=" + sharedPreferences.getString("languageset", "en");
            url = url + "&rstream&page=1";
            url = url + "&id=" + "undefined" + "&widget&iOS";
            Log.d("artilceitem", "updateAppWidget url: " + url);
            Log.d("artilceitem", "updateAppWidget lang: " + sharedPreferences.getString("languageset", "haha"));
            try {
                loopjclient.get(url, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        RemoteViews rv;
                        try {
                            String jsonString = new String(response);
                            Log.d("artilceitem", "jsonString: " + jsonString);

                            // An empty body or an empty JSON array means no new article. The
                            // handler returns before touching the preferences or the widget, which
                            // keeps showing the last stored article.
                            if (jsonString.equals("") || jsonString.equals("[]")) {
                                Log.d("artilceitem", "updateAppWidget else case: ");
                                return;
                            } else {

                                // The body must be one JSON object with url, heading, img, icon,
                                // startGrad and endGrad. Each key is saved by its own apply(), so
                                // a missing key stops the sequence with a JSONException after
                                // earlier keys are kept. For example, if "icon" is absent, the
                                // url, title and image are new, the icon and gradients keep their
                                // old values, and nothing is redrawn.
                                JSONObject object = new JSONObject(jsonString);
                                sharedPreferences.edit().putString("currentArticleItem", object.getString("url")).apply();
                                sharedPreferences.edit().putString("currentArticletitle", object.getString("heading")).apply();
                                sharedPreferences.edit().putString("currentArticleItem", object.getString("url")).apply();
                                sharedPreferences.edit().putString("articleImageUrl", object.getString("img")).apply();
                                sharedPreferences.edit().putString("bookImageUrl", object.getString("icon")).apply();
                                sharedPreferences.edit().putString("startgradient", object.getString("startGrad")).apply();
                                sharedPreferences.edit().putString("endgradient", object.getString("endGrad")).apply();

                                // A fresh RemoteViews with the new title; the Glide targets below
                                // carry it to the widget.
                                rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.article_widget);

                                rv.setTextViewText(R.id.article_text, sharedPreferences
                                        .getString("currentArticletitle", ""));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            if (appWidgetIds != null) {
                                // Each target pushes rv, with everything set on it by then, to all
                                // ids once its bitmap is ready.
                                AppWidgetTarget target = new AppWidgetTarget(getApplicationContext(), R.id.article_imageView, rv, appWidgetIds);
                                AppWidgetTarget bookTarget = new AppWidgetTarget(getApplicationContext(), R.id.book_imageView, rv, appWidgetIds);
                                AppWidgetTarget gradientTarget = new AppWidgetTarget(getApplicationContext(), R.id.widget_gd_iv, rv, appWidgetIds);

                                // Caching is disabled for all three loads, so a changed image URL
                                // is fetched fresh each run. The sizes are the 152 px gradient
                                // tile, the 64 px article image and the 24 px icon.
                                RequestOptions options = new RequestOptions().override(152, 152).transform(new CenterCrop(), new RoundedCorners(10)).placeholder(R.drawable.widget_gradient).error(R.drawable.widget_gradient).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                                RequestOptions articleOptions = new RequestOptions().override(64, 64).transform(new CenterCrop(), new RoundedCorners(10)).placeholder(R.drawable.tile_default).error(R.drawable.tile_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                                RequestOptions bookOptions = new RequestOptions().override(24, 24).placeholder(R.drawable.tile_default).error(R.drawable.tile_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                                Glide.with(getApplicationContext()).asBitmap().load(sharedPreferences.getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225")).apply(articleOptions)
                                        .into(target);
                                Glide.with(getApplicationContext()).asBitmap().load(sharedPreferences.getString("bookImageUrl", "https://static.example/iOS/widget/read-t.png")).apply(bookOptions)
                                        .into(bookTarget);


                                // Same gradient as AppWidget.onUpdate: a 0-to-400 px ramp clipped
                                // to a 152 px tile, so only 38% of the change toward endGrad
                                // shows. If Color.parseColor rejects a stored colour, the catch
                                // below skips the remaining steps, including the click action.
                                LinearGradient linearGradient = new LinearGradient(0, 0, 0, 400,

                                        Color.parseColor(sharedPreferences.getString("startgradient", "#008000")),
                                        Color.parseColor(sharedPreferences.getString("endgradient", "#ADFF2F")),

                                        Shader.TileMode.CLAMP);
                                Paint paint = new android.graphics.Paint();
                                paint.setDither(true);
                                paint.setShader(linearGradient);
                                Bitmap result = Bitmap.createBitmap(152, 152, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(result);
                                canvas.drawRect(new RectF(0, 0, 152, 152), paint);
                                Glide.with(getApplicationContext()).asBitmap().load(result).apply(options)
                                        .into(gradientTarget);

                                // Rebuilds the reader link from the id just stored, so a tap opens
                                // the new article in MainActivity.
                                String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + sharedPreferences
                                        .getString("currentArticleItem", "3316");
                                Intent articleIntent = new Intent(getApplicationContext(), MainActivity.class);
                                articleIntent.putExtra("articlereader", clickedUrl);
                                // Same API 23 split as AppWidget; request code 0 with
                                // FLAG_UPDATE_CURRENT replaces the extra on the existing
                                // PendingIntent.
                                if (Build.VERSION.SDK_INT >= 23)
                                    rv.setOnClickPendingIntent(R.id.article_widget,
                                            PendingIntent.getActivity(getApplicationContext(), 0, articleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                                else
                                    rv.setOnClickPendingIntent(R.id.article_widget,
                                            PendingIntent.getActivity(getApplicationContext(), 0, articleIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    // A failed request changes nothing: the stored article and the widget stay as
                    // they were until the next periodic run.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports success whether or not the fetch, parse or redraw worked, so WorkManager
        // schedules no retry; the next attempt is the next periodic run.
        return ListenableWorker.Result.success();
    }
}
