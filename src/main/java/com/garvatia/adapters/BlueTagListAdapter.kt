/*
 * Shows ReCategory tags as rows in a RecyclerView, each with the category name in the blue tag
 * layout. onCreateViewHolder inflates a layout for the view type and onBindViewHolder binds the
 * item at that position. A tap plays a 300 ms pulse on the row and passes the category and type 0
 * to the listener only after the pulse is done. updateList swaps the backing list and rebinds
 * every row.
 */
package com.garvatia.adapters

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garvatia.R
import com.garvatia.models.ReCategory

import java.util.ArrayList

class BlueTagListAdapter(
    var listTagsData: ArrayList<ReCategory>,
    val mContext: Context,
    val listener: (data: ReCategory, type: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return listTagsData.size
    }

    /**
     * Both branches return TYPE_NORMAL, so every position, position 5 included, gets the blue tag
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (true) {
            (position == 5) -> TYPE_NORMAL;
            else -> TYPE_NORMAL
        }
    }

    /**
     * Bind calls are chosen by holder class; each holder gets the category at the same index of
     * listTagsData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingLayout -> {
                holder.bind(listTagsData[position], mContext, listener)
            }
            is DefaultViewHOlder -> {
                holder.bind(listTagsData[position], mContext, listener)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // TYPE_NORMAL (1) maps to the tag layout; any other value falls to the loading layout.
        return when (viewType) {
            TYPE_NORMAL -> DefaultViewHOlder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_tag_blue, parent, false)
            )

            else -> LoadingLayout(
                LayoutInflater.from(parent.context).inflate(R.layout.loading_layout, parent, false)
            )
        }
    }

    inner class DefaultViewHOlder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(reCategory: ReCategory, mContext: Context, listener: (data: ReCategory, type: Int) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvTagName).text = reCategory.name

            // The animation runs on itemView itself, so the whole row pulses and not just the
            // text.
            itemView.setOnClickListener {
                // The click is reported once the pulse animation has finished
                YoYo.with(Techniques.Pulse).duration(300).withListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // This is the only callback that does anything, so the listener fires about
                    // 300 ms after the tap, when the pulse ends.
                    override fun onAnimationEnd(animation: Animator) {
                        listener(reCategory, 0)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                }).playOn(itemView)
            }
        }
    }

    /**
     * Its bind is empty, so the row keeps the inflated loading layout unchanged.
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
     * The list is replaced by reference, and notifyDataSetChanged makes RecyclerView count the
     * rows again and rebind all visible ones.
     */
    fun updateList(list: ArrayList<ReCategory>) {
        listTagsData = list
        notifyDataSetChanged()
    }
}
