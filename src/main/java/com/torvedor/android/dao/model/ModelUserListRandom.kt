/*
 * Pairs a fixed random-users list with a reassignable users list of the same item type.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

data class ModelUserListRandom (
     val randomUsers : ArrayList<ModelUserListRandomItem>
     , var users : ArrayList<ModelUserListRandomItem>
)
