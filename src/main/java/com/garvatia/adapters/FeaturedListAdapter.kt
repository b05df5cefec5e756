/*
 * Shows ReCategory items as featured cards in a RecyclerView, each with the category's image
 * resource and name. Every position reports TYPE_NORMAL, so onCreateViewHolder inflates the
 * featured layout and onBindViewHolder fills it from listReCategory at the same index. A tap sends
 * the category and type 0 to the listener at once, and updateList swaps the list and rebinds every
 * row.
 */
package com.garvatia.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvatia.R
import com.garvatia.models.ReCategory

import java.util.ArrayList

class FeaturedListAdapter(
    var listReCategory: ArrayList<ReCategory>,
    val mContext: Context,
    val listener: (data: ReCategory, type: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return listReCategory.size
    }

    /**
     * Both branches give TYPE_NORMAL, so position 5 is handled the same as every other row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (true) {
            (position == 5) -> TYPE_NORMAL;
            else -> TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingLayout -> {
                holder.bind(listReCategory[position], mContext, listener)
            }
            is DefaultViewHOlder -> {
                holder.bind(listReCategory[position], mContext, listener)
            }
        }
    }

    /**
     * TYPE_NORMAL (1) gets the featured card; any other view type falls to the loading layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> DefaultViewHOlder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_featured, parent, false)
            )

            else -> LoadingLayout(
                LayoutInflater.from(parent.context).inflate(R.layout.loading_layout, parent, false)
            )
        }
    }

    inner class DefaultViewHOlder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(reCategory: ReCategory, mContext: Context, listener: (data: ReCategory, type: Int) -> Unit) {
            // imageId is passed as a drawable resource id, so it must name a resource packaged
            // with the app.
            itemView.findViewById<ImageView>(R.id.imgFeaturedImage).setImageResource(reCategory.imageId)
            itemView.findViewById<TextView>(R.id.tvText).text = reCategory.name

            // Unlike the blue tag rows, there is no animation here: the listener runs straight
            // away with type 0.
            itemView.setOnClickListener {
                listener(reCategory, 0)
            }
        }
    }

    /**
     * Its bind is empty, so the loading layout stays as inflated.
     */
    inner class LoadingLayout(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            chat: ReCategory, mContext: Context, listener: (data: ReCategory, type: Int) -> Unit
        ) {
        }
    }

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    /**
     * The list is replaced by reference, and notifyDataSetChanged rebinds every visible row from
     * the new list.
     */
    fun updateList(list: ArrayList<ReCategory>) {
        listReCategory = list
        notifyDataSetChanged()
    }
}
