/*
 * Shows goal strings in a RecyclerView, one TextView per row inflated from goal_data, and never
 * more than the first five goals.
 */
package app.recipes.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;

public class GoalAdapter extends RecyclerView.Adapter<GoalAdapter.GoalViewHolder> {

    Context context;
    ArrayList<String> goals;
    /**
     * Replaced on each inflate, so it holds only the latest row view.
     */
    View inflatedView;

    public GoalAdapter(Context context, ArrayList<String> goals){
        this.context = context;
        this.goals = goals;
    }



    @Override
    public void onBindViewHolder(@NonNull GoalViewHolder holder, int position) {
        holder.goalText.setText(goals.get(position));
    }

    @NonNull
    @Override
    public GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.goal_data,parent,false);
        return new GoalViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: with eight goals only positions 0 to 4 are bound, while
        // three goals show all three.
        return Math.min(goals.size(),5);
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder{

        TextView goalText;

        public GoalViewHolder(@NonNull View itemView) {
            super(itemView);
            // The goal_data layout must contain goalTextView, or goalText stays null and binding
            // throws.
            goalText = itemView.findViewById(R.id.goalTextView);
        }
    }
}
