/*
 * Backs an autocomplete field. The adapter starts with a copy of the full list, and its Filter
 * matches the typed text, ignoring case, against each food's search tag, or its name when the tag
 * is null. The shown items are then replaced with the matches. The list passed to the constructor
 * is never changed, so it serves as the source for every later filtering pass.
 */
package com.garvatia.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.garvatia.R
import com.garvatia.models.FoodC
import java.util.Locale

// Search suggestions: the stored foods whose search tag contains the typed text.
class FoodCSearchAdapter(context: Context, private val textViewId: Int, private val listFoodC: ArrayList<FoodC>) :
    ArrayAdapter<FoodC>(context, R.layout.adapter_item_food_search, textViewId, ArrayList(listFoodC)) {

    private val foodFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint.toString().lowercase(Locale.getDefault())
            // Empty typed text matches every food, since every string contains the empty string.
            val list = listFoodC.filter { (it.searchTag ?: it.name).toString().lowercase(Locale.getDefault()).contains(text) }
            return FilterResults().apply { values = list; count = list.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            clear()
            // This cast relies on performFiltering having stored a List<FoodC> as the values.
            addAll(results.values as List<FoodC>)
            notifyDataSetChanged()
        }

        // Picking a suggestion puts the food's name into the field, not its search tag.
        override fun convertResultToString(resultValue: Any?): CharSequence = (resultValue as FoodC).name.toString()
    }

    override fun getFilter(): Filter = foodFilter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also {
            // Overwrites the text the base adapter set from the item's toString with the food's
            // name.
            it.findViewById<TextView>(textViewId).text = getItem(position)?.name
        }
}
