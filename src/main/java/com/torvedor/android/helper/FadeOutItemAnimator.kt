package com.torvedor.android.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class FadeOutItemAnimator : DefaultItemAnimator() {

    /**
     * Fades the removed item from alpha 1 to 0 over 300 ms. Returning true tells RecyclerView the
     * removal is animated.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val itemView = holder.itemView

        // Create the animation
        val animator = ValueAnimator.ofFloat(1f, 0f)

        // Set the duration of the animation
        animator.duration = 300

        // Add an update listener to update the item's alpha
        animator.addUpdateListener { valueAnimator ->
            val alpha = valueAnimator.animatedValue as Float
            itemView.alpha = alpha
        }

        // Add a listener to handle the end of the animation
        animator.addListener(object : AnimatorListenerAdapter() {
            // The holder is released for reuse only after this call, so it must run once per
            // removal.
            override fun onAnimationEnd(animation: Animator) {
                // The holder is reused later, so its view is made visible again first
                itemView.alpha = 1f
                // Dispatch the removal event to notify the adapter
                dispatchRemoveFinished(holder)
            }
        })

        // Start the animation
        animator.start()

        // Return true to indicate that the animation was successfully set up
        return true
    }

    /**
     * Starts fully transparent and fades to 1 over 300 ms; super still records the add so the
     * default finish bookkeeping runs.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Set the initial alpha of the item view to 0
        holder.itemView.alpha = 0f

        // Animate the alpha to 1
        holder.itemView.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)

        return super.animateAdd(holder)
    }
}
