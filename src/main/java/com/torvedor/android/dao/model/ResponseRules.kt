/*
 * Wraps a single rules text delivered as one string.
 */
package com.torvedor.android.dao.model

data class ResponseRules(val rules: String)
