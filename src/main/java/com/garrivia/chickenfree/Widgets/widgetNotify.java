package com.garrivia.chickenfree.Widgets;

import android.app.PendingIntent;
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
import android.util.Log;
import android.widget.RemoteViews;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.crockpotrecipes.Activities.MainActivity;
import com.garrivia.crockpotrecipes.R;

import d3.g_2;

import e3.a_2;

import o2.j_2;

import oa.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import v2.g0_2;
import v2.l_2;

public class widgetNotify extends Worker {
    SharedPreferences sharedPreferences;
    int[] appWidgetIds = null;

    public widgetNotify(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {

            appWidgetIds = getInputData().i("appWidgetIds");
            sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0);
            RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.article_widget);
            rv.setTextViewText(R.id.article_text, sharedPreferences
                    .getString("currentArticletitle", "hahaoo"));
            rv.setImageViewResource(R.id.book_imageView, R.drawable.read_t);
            String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + sharedPreferences
                    .getString("currentArticleItem", "3316");
            Log.d("artilceitem", "clickedUrl : " + clickedUrl);
            Log.d("artilceitem", "clickedUrl package name: " + getApplicationContext().getPackageName());

            Log.d("artilceitem", "clicked fina Url : " + clickedUrl);

            Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
            intent2.putExtra("articlereader", clickedUrl);
            if (Build.VERSION.SDK_INT >= 23)
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            else
                rv.setOnClickPendingIntent(R.id.article_widget,
                        PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));

            AsyncHttpClient loopjclient = new AsyncHttpClient();
            String url = getApplicationContext().getString(R.string.widget_article_url) + "&appname=" + getApplicationContext().getPackageName();
            url = url + "&lang=" + sharedPreferences.getString("languageset", "en");
            url = url + "&inputlang=" + sharedPreferences.getString("languageset", "en");
            url = url + "&rstream&page=1";
            url = url + "&id=" + "undefined" + "&widget&iOS";
            Log.d("artilceitem", "updateAppWidget url: " + url);
            Log.d("artilceitem", "updateAppWidget lang: " + sharedPreferences.getString("languageset", "haha"));
            try {
                loopjclient.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, e_2[] headers, byte[] response) {
                        RemoteViews rv;
                        try {
                            String jsonString = new String(response);
                            Log.d("artilceitem", "jsonString: " + jsonString);

                            if (jsonString.equals("") || jsonString.equals("[]")) {
                                Log.d("artilceitem", "updateAppWidget else case: ");
                                return;
                            } else {

                                JSONObject object = new JSONObject(jsonString);
                                sharedPreferences.edit().putString("currentArticleItem", object.getString("url")).apply();
                                sharedPreferences.edit().putString("currentArticletitle", object.getString("heading")).apply();
                                sharedPreferences.edit().putString("currentArticleItem", object.getString("url")).apply();
                                sharedPreferences.edit().putString("articleImageUrl", object.getString("img")).apply();
                                sharedPreferences.edit().putString("bookImageUrl", object.getString("icon")).apply();
                                sharedPreferences.edit().putString("startgradient", object.getString("startGrad")).apply();
                                sharedPreferences.edit().putString("endgradient", object.getString("endGrad")).apply();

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
                                a_2 target = new a_2(getApplicationContext(), R.id.article_imageView, rv, appWidgetIds);
                                a_2 target2 = new a_2(getApplicationContext(), R.id.book_imageView, rv, appWidgetIds);
                                a_2 target3 = new a_2(getApplicationContext(), R.id.widget_gd_iv, rv, appWidgetIds);

                                g_2 options = new g_2().Z(152, 152).s0(new l_2(), new g0_2(10)).a0(R.drawable.widget_gradient).l(R.drawable.widget_gradient).m0(true).i(j_2.b);
                                g_2 articleOptions = new g_2().Z(64, 64).s0(new l_2(), new g0_2(10)).a0(R.drawable.tile_default).l(R.drawable.tile_default).m0(true).i(j_2.b);
                                g_2 book_options = new g_2().Z(24, 24).a0(R.drawable.tile_default).l(R.drawable.tile_default).m0(true).i(j_2.b);
                                Glide.t(getApplicationContext()).b().O0(sharedPreferences.getString("articleImageUrl", "https://images.example/2019/06/maxresdefault-6.jpg?h=600&resize=225%2C225")).a(articleOptions)
                                        .E0(target);
                                Glide.t(getApplicationContext()).b().O0(sharedPreferences.getString("bookImageUrl", "https://static.example/iOS/widget/read-t.png")).a(book_options)
                                        .E0(target2);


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
                                Glide.t(getApplicationContext()).b().K0(result).a(options)
                                        .E0(target3);

                                String clickedUrl = "http://links.example/openurl/https://reader.example/content/play/readingRoom.html?id=" + sharedPreferences
                                        .getString("currentArticleItem", "3316");
                                Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
                                intent2.putExtra("articlereader", clickedUrl);
                                if (Build.VERSION.SDK_INT >= 23)
                                    rv.setOnClickPendingIntent(R.id.article_widget,
                                            PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                                else
                                    rv.setOnClickPendingIntent(R.id.article_widget,
                                            PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, e_2[] headers, byte[] errorResponse, Throwable e) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ListenableWorker.Result.c();
    }
}
