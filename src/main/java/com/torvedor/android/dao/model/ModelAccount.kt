/*
 * Account record; as a data class it compares, hashes and copies by all nine properties.
 */
package com.torvedor.android.dao.model

data class ModelAccount(
    val id: Long,
    var idServer: Long?,
    var name: String,
    var iconName: String,
    val iconColor: String,
    val isPersist: Boolean,
    var isDefault: Boolean,
    val isActive: Boolean,
    var balance: String?
)
