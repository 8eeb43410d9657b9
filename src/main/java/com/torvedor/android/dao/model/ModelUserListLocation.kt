/*
 * Pairs a fixed related-users list with a reassignable users list of the same item type.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

data class ModelUserListLocation (
     val relatedUsers : ArrayList<ModelUserListRandomItem>
     , var users : ArrayList<ModelUserListRandomItem>
)
