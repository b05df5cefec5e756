// Stand-in for CarouselView (jama5262, not served here): a horizontal RecyclerView of `size` items inflated from
// `resource` and bound by the listener, with page dots under it, optional snapping and auto play.
package com.jama.carouselview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends LinearLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indicator;
    private CarouselViewListener listener;
    private IndicatorAnimationType indicatorAnimationType = IndicatorAnimationType.NONE;
    private OffsetType carouselOffset = OffsetType.START;
    private boolean snapping = true, autoPlay;
    private int size, resource, spacing;

    public CarouselView(Context context) { this(context, null); }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) select(getCurrentItem());
            }
        });
    }

    public void enableSnapping(boolean enable) { snapping = enable; }

    public void hideIndicator(boolean hide) { indicator.setVisibility(hide ? GONE : VISIBLE); }

    public void setSize(int size) { this.size = size; }
    public int getSize() { return size; }
    public void setResource(int resource) { this.resource = resource; }
    public int getResource() { return resource; }
    public void setSpacing(int spacing) { this.spacing = spacing; }
    public int getSpacing() { return spacing; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean getAutoPlay() { return autoPlay; }
    public void setIndicatorAnimationType(IndicatorAnimationType type) { indicatorAnimationType = type; }
    public IndicatorAnimationType getIndicatorAnimationType() { return indicatorAnimationType; }
    public void setCarouselOffset(OffsetType offset) { carouselOffset = offset; }
    public OffsetType getCarouselOffset() { return carouselOffset; }
    public void setCarouselViewListener(CarouselViewListener listener) { this.listener = listener; }

    public int getCurrentItem() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public void show() {
        if (resource == 0) throw new RuntimeException("Please add a resource layout to populate the carouselview");
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
                ((MarginLayoutParams) item.getLayoutParams()).setMarginEnd(spacing);
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (listener != null) listener.onBindView(holder.itemView, position);
            }

            @Override
            public int getItemCount() { return size; }
        });
        if (snapping && recyclerView.getOnFlingListener() == null) {
            (carouselOffset == OffsetType.CENTER ? new LinearSnapHelper() : new PagerSnapHelper()).attachToRecyclerView(recyclerView);
        }
        indicator.removeAllViews();
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dot, dot);
            params.setMargins(dot / 2, dot, dot / 2, dot);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            view.setBackground(circle);
            indicator.addView(view, params);
        }
        select(0);
        if (autoPlay) postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!autoPlay || size == 0) return;
                recyclerView.smoothScrollToPosition((getCurrentItem() + 1) % size);
                postDelayed(this, 2500);
            }
        }, 2500);
    }

    private void select(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
        }
    }
}
