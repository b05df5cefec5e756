/*
 * Toggles one recipe's membership in one collection when that collection's tile is tapped, then
 * relabels the action button. It reads and changes the fragment's list of selected collection
 * names through the shared FavouriteButtonListener. It updates the tile's tick and grey overlay,
 * writes the change to the collections table, and reports it through updateCollectionState. The
 * toggle and the relabel sit in separate try blocks, so an error in one does not stop the other.
 */
package app.offline.categories;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.crockpotrecipes.R;

class CollectionToggleDoneListener implements View.OnClickListener {
    final FavouriteButtonListener listener;
    final int index;
    final ViewGroup container;
    final TextView button;

    CollectionToggleDoneListener(FavouriteButtonListener listener, int index, ViewGroup container, TextView button) {
        this.listener = listener;
        this.index = index;
        this.container = container;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        try {
            // Taken once, so that the insert and updateCollectionState record the same timestamp.
            String time = String.valueOf(System.currentTimeMillis());
            boolean isCollectionSelected;
            // Membership is tested by the name of the collection at position index, because
            // selectedCollections holds names rather than collection objects.
            if (listener.fragment.selectedCollections.contains(listener.fragment.collections.get(index).getName())) {
                listener.fragment.selectedCollections.remove(listener.fragment.collections.get(index).getName());
                ((ImageView) container.findViewById(R.id.plusimg)).setImageResource(R.drawable.tick);
                // Deselecting hides the tick and grey layer instead of removing them, so the tile
                // keeps its layout and can be shown again on the next tap.
                container.findViewById(R.id.plusimg).setVisibility(View.INVISIBLE);
                container.findViewById(R.id.greyLayer).setVisibility(View.INVISIBLE);
                // Rows are matched by collection name plus the recipe's original short code.
                listener.fragment.dbHelper.db_sqlite_operations_collections.deleteRecipeFromCollection(listener.fragment.collections.get(index).getName(), listener.fragment.recipe.getShort_code_original());
                isCollectionSelected = false;
            } else {
                listener.fragment.selectedCollections.add(listener.fragment.collections.get(index).getName());
                ((ImageView) container.findViewById(R.id.plusimg)).setImageResource(R.drawable.tick);
                container.findViewById(R.id.plusimg).setVisibility(View.VISIBLE);
                container.findViewById(R.id.greyLayer).setVisibility(View.VISIBLE);
                // Besides the name and short code, the row stores the recipe's image URL, its name
                // and the shared timestamp.
                listener.fragment.dbHelper.db_sqlite_operations_collections.insertRecipeToCollection(listener.fragment.collections.get(index).getName(), listener.fragment.recipe.getShort_code_original(), listener.fragment.recipe.getImgUrl(), listener.fragment.recipe.getRecipeName(), time);
                isCollectionSelected = true;
            }
            // The flag is passed as an int: 1 after adding, 0 after removing.
            listener.fragment.updateCollectionState(listener.fragment.recipe, listener.fragment.selectedCollections, listener.fragment.collections.get(index).getName(), isCollectionSelected ? 1 : 0, time);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Kept in its own try so that the label still updates when the toggle above fails.
        try {
            // The label follows the state after this tap. If the last selected collection was just
            // removed, size is 0 and the button reads Remove; with one or more selected it reads
            // Done.
            if (listener.fragment.selectedCollections.size() == 0) {
                button.setText(R.string.remove);
            } else {
                button.setText(R.string.done_label);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
