package com.torvedor.android.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ShakeFadeOutItemAnimator : DefaultItemAnimator() {

    /**
     * Shakes the removed item sideways for 400 ms, then fades it from alpha 1 to 0 over 300 ms.
     * Returning true tells RecyclerView the removal is animated.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val itemView = holder.itemView
        val shift = 8 * itemView.resources.displayMetrics.density

        val shake = ObjectAnimator.ofFloat(
            itemView, View.TRANSLATION_X,
            0f, -shift, shift, -shift, shift, -shift / 2, shift / 2, 0f
        )
        shake.duration = 400

        val fade = ObjectAnimator.ofFloat(itemView, View.ALPHA, 1f, 0f)
        fade.duration = 300

        val animator = AnimatorSet()
        animator.playSequentially(shake, fade)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The holder is reused later, so its view is put back before it is released.
                itemView.alpha = 1f
                itemView.translationX = 0f
                dispatchRemoveFinished(holder)
            }
        })
        animator.start()

        return true
    }
}
