/*
 * Collects signup fields in a mutable data class; phone, email and uid may be null, while every
 * other field is a non-null string.
 */
package com.torvedor.android.dao.model.request

data class RequestSignup(var phone: String?,
                         var email: String?,
                         var username: String,
                         var name: String,
                         var gender: String,
                         var birthday: String,
                         var password: String,
                         var code: String,
                         var fcm_id: String,
                         var android_version: String,
                         var type: String,
                         var uid: String?)
