/*
 * Home-screen widget provider that shows the article stored in the app's SharedPreferences: a
 * title, a 64 px article image, a 24 px icon and a gradient tile. onEnabled schedules widgetNotify
 * to run every six hours. That worker fetches a new article, writes it into the same preference
 * keys and redraws the widget. onUpdate redraws from whatever those keys currently hold. Tapping
 * the article opens MainActivity with a reader link, and tapping R.id.imageView sends an update
 * broadcast back to this provider.
 */
package com.garrivia.chickenfree.Widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Constraints;

import com.bumptech.glide.Glide;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {


    /**
     * Runs when the first instance of this widget is placed. The request repeats every 6 hours
     * with no network or battery conditions, under the tag "appwidget". A failure to enqueue is
     * only printed.
     */
    @Override
    public void onEnabled(Context context) {
        // Schedule the periodic widget refresh
        try {

            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(widgetNotify.class, 6L, TimeUnit.HOURS)



                    .setConstraints(Constraints.NONE)
                    .addTag("appwidget")
                    .build();
            WorkManager.getInstance(context).enqueue(workRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Every preference read here has a fallback. Before widgetNotify has stored a response, the
     * widget shows an empty title, the default images, a green gradient and article id "3316".
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to "this" provider
        for (int i = 0; i < N; i++) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.article_widget);

            // Assign images
            AppWidgetTarget target = new AppWidgetTarget(context, R.id.article_imageView, rv, appWidgetIds);
            AppWidgetTarget bookTarget = new AppWidgetTarget(context, R.id.book_imageView, rv, appWidgetIds);
            AppWidgetTarget gradientTarget = new AppWidgetTarget(context, R.id.widget_gd_iv, rv, appWidgetIds);

            // Memory and disk caching are off, so each refresh loads the current URL rather than a
            // cached copy. The 152 px size matches the gradient bitmap drawn below.
            RequestOptions options = new RequestOptions().override(152, 152).transform(new CenterCrop(), new RoundedCorners(10)).placeholder(R.drawable.widget_gradient).error(R.drawable.widget_gradient).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestOptions articleOptions = new RequestOptions().override(64, 64).transform(new CenterCrop(), new RoundedCorners(10)).placeholder(R.drawable.tile_default).error(R.drawable.tile_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestOptions bookOptions = new RequestOptions().override(24, 24).placeholder(R.drawable.tile_default).error(R.drawable.tile_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);


            // Tapping R.id.imageView broadcasts ACTION_APPWIDGET_UPDATE with these ids back to
            // this provider, so onUpdate runs again and redraws from the stored preferences.
            Intent clickIntent = new Intent(context, AppWidget.class);
            clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with the latest ids.
            PendingIntent clickPI = PendingIntent
                    .getBroadcast(context, 0,
                            clickIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.imageView, clickPI);
            rv.setTextViewText(R.id.article_text, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).
                    getString("currentArticletitle", ""));

            Log.d("artilceitem", "article image: " + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225"));
            Glide.with(context.getApplicationContext()).asBitmap().load(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225")).apply(articleOptions)
                    .into(target);
            Glide.with(context.getApplicationContext()).asBitmap().load(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString("bookImageUrl", "https://static.example/iOS/widget/read-t.png")).apply(bookOptions)
                    .into(bookTarget);


            // The gradient runs from y=0 to y=400, but the bitmap is only 152 px tall. The tile
            // therefore shows just 152/400 = 38% of the change from startgradient toward
            // endgradient. A stored colour that Color.parseColor rejects, anything other than
            // forms like "#008000", throws out of onUpdate.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, 400,

                    Color.parseColor(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .getString("startgradient", "#008000")),
                    Color.parseColor(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .getString("endgradient", "#ADFF2F")),

                    Shader.TileMode.CLAMP);
            Paint paint = new android.graphics.Paint();
            paint.setDither(true);
            paint.setShader(linearGradient);
            Bitmap result = Bitmap.createBitmap(152, 152, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawRect(new RectF(0, 0, 152, 152), paint);
            Glide.with(context.getApplicationContext()).asBitmap().load(result).apply(options)
                    .into(gradientTarget);


            // Appends the article id stored by widgetNotify to the fixed reader prefix;
            // MainActivity receives the whole link in the "articlereader" extra.
            String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString("currentArticleItem", "3316");
            Log.d("finalurl", "clickedUrl : " + clickedUrl);
            Log.d("finalurl", "clickedUrl context: " + context);
            Log.d("finalurl", "clickedUrl package name: " + context.getPackageName());
            Intent articleIntent = new Intent(context, MainActivity.class);
            articleIntent.putExtra("articlereader", clickedUrl);

            // FLAG_IMMUTABLE exists only from API 23, so older releases get FLAG_UPDATE_CURRENT
            // alone. In both branches the extra of the existing PendingIntent is replaced on each
            // update.
            if (Build.VERSION.SDK_INT >= 23)
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(context, 0, articleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            else
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(context, 0, articleIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
