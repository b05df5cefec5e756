/*
 * Shows a list of Banner items in a RecyclerView, giving the row at position 0 its own layout and
 * every later row the standard banner layout. getItemViewType picks the type from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that holder from
 * listBannerData at the same position. Taps go back through the listener lambda with the banner, a
 * type of 0 and the bound position. updateList swaps the backing list and redraws every row.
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
import com.garvatia.models.Banner

import java.util.ArrayList

class BannerListAdapter(
    var listBannerData: ArrayList<Banner>,
    val mContext: Context,
    val listener: (data: Banner, type: Int, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return listBannerData.size
    }

    /**
     * Only position 0 maps to TYPE_FIRST_ITEM; a list of three banners gives the types 0, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (true) {
            (position == 0) -> TYPE_FIRST_ITEM;
            else -> TYPE_NORMAL
        }
    }

    /**
     * The holder's class, not the view type, picks the bind call; the index stays valid as long as
     * the list is only replaced through updateList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingLayout -> {
                holder.bind(listBannerData[position], mContext, listener)
            }
            is DefaultViewHOlder -> {
                holder.bind(listBannerData[position], mContext, position, listener)
            }
            is FirstViewHOlder -> {
                holder.bind(listBannerData[position], mContext, position, listener)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_FIRST_ITEM or TYPE_NORMAL falls to the loading layout.
        return when (viewType) {
            TYPE_FIRST_ITEM -> FirstViewHOlder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_banner_start, parent, false)
            )

            TYPE_NORMAL -> DefaultViewHOlder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_banner, parent, false)
            )

            else -> LoadingLayout(
                LayoutInflater.from(parent.context).inflate(R.layout.loading_layout, parent, false)
            )
        }
    }

    inner class DefaultViewHOlder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(banner: Banner, mContext: Context, position: Int, listener: (data: Banner, type: Int, position: Int) -> Unit) {
            itemView.findViewById<ImageView>(R.id.imageView).setImageResource(banner.imageId)
            itemView.findViewById<TextView>(R.id.tvHeading).text = banner.title

            // The position is captured when the row is bound, so the listener gets that value
            // until RecyclerView binds this holder again; the type argument is always 0.
            itemView.setOnClickListener {
                listener(banner, 0, position)
            }
        }
    }

    /**
     * Holder for the row at position 0; it fills the same image and heading fields as
     * DefaultViewHOlder, but inside adapter_item_banner_start.
     */
    inner class FirstViewHOlder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(banner: Banner, mContext: Context, position: Int, listener: (data: Banner, type: Int, position: Int) -> Unit) {
            itemView.findViewById<ImageView>(R.id.imageView).setImageResource(banner.imageId)
            itemView.findViewById<TextView>(R.id.tvHeading).text = banner.title

            itemView.setOnClickListener {
                listener(banner, 0, position)
            }
        }
    }

    /**
     * Its bind leaves the view alone, so the row shows the inflated loading layout as it is.
     */
    inner class LoadingLayout(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            chat: Banner, mContext: Context, listener: (data: Banner, type: Int, position: Int) -> Unit
        ) {
        }
    }

    companion object {
        const val TYPE_FIRST_ITEM = 0
        const val TYPE_NORMAL = 1
        const val TYPE_MESSAGE = 3
    }

    /**
     * The new list replaces the old one by reference, and notifyDataSetChanged makes RecyclerView
     * ask getItemCount again and rebind every visible row.
     */
    fun updateList(list: ArrayList<Banner>) {
        listBannerData = list
        notifyDataSetChanged()
    }
}
