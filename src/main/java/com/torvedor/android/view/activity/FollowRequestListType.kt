/*
 * Gson type token that keeps the ArrayList<ResponseFollowRequest> element type for deserializing a
 * list.
 */
package com.torvedor.android.view.activity

import com.google.gson.reflect.TypeToken
import com.torvedor.android.dao.model.ResponseFollowRequest

class FollowRequestListType : TypeToken<ArrayList<ResponseFollowRequest>>() {
}
