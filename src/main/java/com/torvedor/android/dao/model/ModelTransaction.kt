/*
 * Holds one transaction row: price, date and hour are plain strings, idServer may be null, and
 * only isActive can change after construction.
 */
package com.torvedor.android.dao.model

data class ModelTransaction (

        val id: Long,

        val idServer: Long?,

        val idCategory: Long,

        val idFr: Long,

        val type: String,

        val date: String,

        val hour: String,

        val detail: String,

        val analyze: String,

        val price: String,

        val iconColor: String,

        val icon: String,

        val isPersist: Boolean,

        var isActive: Boolean


    )
