/*
 * Resolves string resources through the application-wide App.context, so callers need no Context
 * of their own.
 */
package com.torvedor.android.helper

import com.torvedor.android.App

object AppResources {
    fun getString(resId: Int): String = App.context.getString(resId)

    fun getString(resId: Int, vararg formatArgs: Any): String =
        App.context.getString(resId, *formatArgs)

}
