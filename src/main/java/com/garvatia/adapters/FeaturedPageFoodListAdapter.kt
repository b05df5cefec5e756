/*
 * Shows a horizontal list of FoodC items, each as a card with its name, an upper-cased title and a
 * thumbnail image. RecyclerView asks getItemViewType for a type, onCreateViewHolder inflates a
 * layout for that type, and onBindViewHolder passes the item at that position to the holder's
 * bind. DefaultViewHOlder.bind sets the card's margins from its position in listDummyData, fills
 * the text and image, and sets a click handler. The handler plays a short pulse and then calls the
 * listener. updateList swaps the backing list and redraws every row.
 */
package com.garvatia.adapters

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garvatia.R
import com.garvatia.models.FoodC
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.utils.getDensityPixel

import java.util.ArrayList
import java.util.Locale

/**
 * The listener is called with the tapped item and an Int once that item's click animation has
 * finished.
 */
class FeaturedPageFoodListAdapter(
    var listDummyData: ArrayList<FoodC>, val mContext: Context,
    val listener: (FoodC,   Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes that onCreateViewHolder compares against to choose a layout.
     */
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    override fun getItemCount(): Int {
        return listDummyData.size
    }

    /**
     * Every position gets TYPE_NORMAL, so onCreateViewHolder always takes its
     * adapter_item_single_food branch.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each holder class has its own bind, so the holder is checked by type before it is given
        // the item at this position.
        if (holder is LoadingLayout)
            holder.bind(listDummyData[position],    mContext, listener)
        else {
            if (holder is DefaultViewHOlder)
                holder.bind(listDummyData[position], position,
                    mContext,
                    listener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // TYPE_NORMAL inflates the food card; any other code inflates loading_layout.
        return if (viewType == TYPE_NORMAL) {
            DefaultViewHOlder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.adapter_item_single_food,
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
            chat: FoodC,
             mContext: Context,
            listener: (  FoodC, Int) -> Unit
        ){
        }
    }

    inner class DefaultViewHOlder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            foodC: FoodC,
            position: Int,
             mContext: Context,
            listener: (  FoodC, Int) -> Unit
        ) {
            AppPref(itemView.context)
            val appUtils = AppUtils(itemView.context)
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val textViewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The left margin is 15 at the first position and 20 at every other position. Only the
            // last position adds a right margin of 20, and each value goes through
            // getDensityPixel. For example, with three items the margins are 15,0 then 20,0 then
            // 20,20. With a single item, position 0 takes the first branch, so that card gets no
            // right margin.
            if (position == 0) {
                param.setMargins(15.getDensityPixel(itemView.context), 0, 0, 0)
            } else if (position == listDummyData.size - 1) {
                param.setMargins(20.getDensityPixel(itemView.context), 0, 20.getDensityPixel(itemView.context), 0)
            } else {
                param.setMargins(20.getDensityPixel(itemView.context), 0, 0, 0)
            }
            itemView.findViewById<RelativeLayout>(R.id.mainLayoutCard).layoutParams = param

            itemView.findViewById<TextView>(R.id.tvFoodName).text = foodC.name
            // The name must not be null. The !! throws here, because only the image call below is
            // wrapped in a try.
            itemView.findViewById<TextView>(R.id.tvTitleName).text = foodC.name!!.uppercase(Locale.getDefault())

            // Any exception from showImage, including a null images value, is caught and ignored,
            // so the text fields stay bound and the click handler below is still set.
            try {
                appUtils.showImage(foodC.images!!, itemView.findViewById(R.id.imageThumb), itemView.context)
            } catch (_: Exception) {
            }

            // A tap starts a 300 ms Pulse animation on the whole row; the item is not reported
            // until that animation finishes.
            itemView.setOnClickListener {
                YoYo.with(Techniques.Pulse)
                    .duration(300)
                    .withListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        // The listener receives the bound item and 0 as its second argument.
                        override fun onAnimationEnd(animation: Animator) {
                            listener(foodC, 0)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    }).playOn(itemView)
            }

        }

    }

    /**
     * The list reference is replaced, not copied, and every row is redrawn. Redrawing all rows
     * also recomputes each row's margins, because the last-position check depends on the new list
     * size.
     */
    fun updateList(list: ArrayList<FoodC>) {
        listDummyData = list
        notifyDataSetChanged()
    }

    fun showLoading(status: Boolean) {
    }
}
