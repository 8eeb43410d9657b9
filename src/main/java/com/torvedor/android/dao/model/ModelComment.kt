/*
 * Holds a comment's id, text, createdAt string and its nested ResponseUser author.
 */
package com.torvedor.android.dao.model

data class ModelComment(val id : Int , var text : String , var createdAt : String , var user : ResponseUser)
