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
import androidx.work.e_2;

import com.bumptech.glide.Glide;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

import d3.g_2;

import e3.a_2;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import o2.j_2;

import v2.g0_2;
import v2.l_2;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {


    @Override
    public void onEnabled(Context context) {
        // Schedule the periodic widget refresh
        try {

            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(widgetNotify.class, 6L, TimeUnit.HOURS)


                    .k(Calendar.getInstance().getTimeInMillis(), TimeUnit.MINUTES)

                    .i(e_2.j)
                    .a("appwidget")
                    .b();
            WorkManager.getInstance(context).b(workRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to "this" provider
        for (int i = 0; i < N; i++) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.article_widget);

            // Assign images
            a_2 target = new a_2(context, R.id.article_imageView, rv, appWidgetIds);
            a_2 target2 = new a_2(context, R.id.book_imageView, rv, appWidgetIds);
            a_2 target3 = new a_2(context, R.id.widget_gd_iv, rv, appWidgetIds);

            g_2 options = new g_2().Z(152, 152).s0(new l_2(), new g0_2(10)).a0(R.drawable.widget_gradient).l(R.drawable.widget_gradient).m0(true).i(j_2.b);
            g_2 articleOptions = new g_2().Z(64, 64).s0(new l_2(), new g0_2(10)).a0(R.drawable.tile_default).l(R.drawable.tile_default).m0(true).i(j_2.b);
            g_2 book_options = new g_2().Z(24, 24).a0(R.drawable.tile_default).l(R.drawable.tile_default).m0(true).i(j_2.b);


            Intent clickIntent = new Intent(context, AppWidget.class);

            PendingIntent clickPI = PendingIntent
                    .getActivity(context, 0,
                            clickIntent,
                            0);
            rv.setOnClickPendingIntent(R.id.imageView, clickPI);
            rv.setTextViewText(R.id.article_text, context.getSharedPreferences(context.getPackageName(), 0).
                    getString("currentArticletitle", ""));

            Log.d("artilceitem", "article image: " + context.getSharedPreferences(context.getPackageName(), 0)
                    .getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225"));
            Glide.t(context.getApplicationContext()).b().O0(context.getSharedPreferences(context.getPackageName(), 0)
                    .getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225")).a(articleOptions)
                    .E0(target);
            Glide.t(context.getApplicationContext()).b().O0(context.getSharedPreferences(context.getPackageName(), 0)
                    .getString("bookImageUrl", "https://static.example/iOS/widget/read-t.png")).a(book_options)
                    .E0(target2);


            LinearGradient linearGradient = new LinearGradient(0, 0, 0, 400,

                    Color.parseColor(context.getSharedPreferences(context.getPackageName(), 0)
                            .getString("startgradient", "#008000")),
                    Color.parseColor(context.getSharedPreferences(context.getPackageName(), 0)
                            .getString("endgradient", "#ADFF2F")),

                    Shader.TileMode.CLAMP);
            Paint paint = new android.graphics.Paint();
            paint.setDither(true);
            paint.setShader(linearGradient);
            Bitmap result = Bitmap.createBitmap(152, 152, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawRect(new RectF(0, 0, 152, 152), paint);
            Glide.t(context.getApplicationContext()).b().K0(result).a(options)
                    .E0(target3);


            String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + context.getSharedPreferences(context.getPackageName(), 0)
                    .getString("currentArticleItem", "3316");
            Log.d("finalurl", "clickedUrl : " + clickedUrl);
            Log.d("finalurl", "clickedUrl context: " + context);
            Log.d("finalurl", "clickedUrl package name: " + context.getPackageName());
            Intent intent2 = new Intent(context, MainActivity.class);
            intent2.putExtra("articlereader", clickedUrl);

            if (Build.VERSION.SDK_INT >= 23)
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            else
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
