/*
 * Shows a list of RecentTag names, each row with a delete area, and reports row taps and delete
 * taps through one listener. onCreateViewHolder inflates adapter_item_tag for TYPE_NORMAL, and
 * onBindViewHolder hands the tag and its position to DefaultViewHOlder.bind, which sets the name
 * and both click handlers. updateList replaces the backing list and redraws every row.
 */
package com.garvatia.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvatia.R
import com.garvatia.models.RecentTag

import java.util.ArrayList

/**
 * Besides the tag and the action code, the listener gets the row's adapter position as it was when
 * the row was bound.
 */
class RecentTagListAdapter(
    var listRecentTagData: ArrayList<RecentTag>, val mContext: Context,
    val listener: (RecentTag, /*0-view click 1-delete click*/Int, position: Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    override fun getItemCount(): Int {
        return listRecentTagData.size
    }

    /**
     * Every position gets TYPE_NORMAL, so each row is inflated from adapter_item_tag.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    /**
     * Each holder class has its own bind, so the holder is checked by type before it is given the
     * tag at this position.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is LoadingLayout)
            holder.bind(listRecentTagData[position], mContext, listener)
        else {
            if (holder is DefaultViewHOlder)
                holder.bind(listRecentTagData[position], mContext, position, listener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NORMAL) {
            DefaultViewHOlder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.adapter_item_tag,
                        parent, false
                    )
            )
        } else {
            LoadingLayout(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.loading_layout,
                        parent, false
                    )
            )
        }
    }

    inner class LoadingLayout(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(
            chat: RecentTag,
            mContext: Context,
            listener: (RecentTag, Int, Int) -> Unit
        ) {
        }
    }

    inner class DefaultViewHOlder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            recentTag: RecentTag,
            mContext: Context,
            position: Int,
            listener: (RecentTag, Int, Int) -> Unit
        ) {

            itemView.findViewById<TextView>(R.id.tvTagName).text = recentTag.name

            // The delete area has its own click listener and reports code 1. The whole row reports
            // code 0. Each handler captures the position passed to this bind, and updateList
            // triggers a rebind of every row.
            itemView.findViewById<RelativeLayout>(R.id.clickDelete).setOnClickListener {
                listener(recentTag, 1, position)
            }
            itemView.setOnClickListener {
                listener(recentTag, 0, position)
            }
        }
    }

    /**
     * The list reference is replaced, not copied, and every row is redrawn, so the positions
     * captured in the click handlers match the new list.
     */
    fun updateList(list: ArrayList<RecentTag>) {
        listRecentTagData = list
        notifyDataSetChanged()
    }
}
