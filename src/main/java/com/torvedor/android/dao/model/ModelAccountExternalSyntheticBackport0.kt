/*
 * Declares an empty class with no properties or methods.
 */
package com.torvedor.android.dao.model

class ModelAccountExternalSyntheticBackport0
