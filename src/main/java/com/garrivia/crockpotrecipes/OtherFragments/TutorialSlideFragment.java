/*
 * One tutorial page. setContent stores its data, then onCreateView fills in the title, the details
 * and the image at this slide's position in the shared URL array.
 */
package com.garrivia.crockpotrecipes.OtherFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** One page of the import tutorial: its picture, title and details. */
public class TutorialSlideFragment extends Fragment {
    String[] webpUrls;
    String title, details;
    int position;
    ImageLoader imageLoader;

    /**
     * Must run before onCreateView. The values live only in fields, not in arguments, so a
     * fragment the system recreates comes back with null content.
     */
    public void setContent(String[] webpUrls, String title, String details, int position, ImageLoader imageLoader) {
        this.webpUrls = webpUrls;
        this.title = title;
        this.details = details;
        this.position = position;
        this.imageLoader = imageLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_slide, container, false);
        ((TextView) view.findViewById(R.id.tutorial_title)).setText(title);
        ((TextView) view.findViewById(R.id.tutorial_details)).setText(details);
        // A null loader, a null array or a position outside webpUrls throws here; the exception is
        // caught and logged, and the page shows without its picture.
        try {
            imageLoader.displayImage(webpUrls[position], (ImageView) view.findViewById(R.id.tutorial_image));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
