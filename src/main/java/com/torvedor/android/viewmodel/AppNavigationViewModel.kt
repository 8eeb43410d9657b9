/*
 * Keeps two observable values that survive configuration changes: a page index starting at 0 and
 * an avatar list starting empty.
 */
package com.torvedor.android.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.torvedor.android.dao.model.ResponseAvatar

import java.util.ArrayList

class AppNavigationViewModel(application: Application) : AndroidViewModel(application) {
    val changePage: MutableLiveData<Int> = MutableLiveData(0)

    val profileList: MutableLiveData<List<ResponseAvatar>> = MutableLiveData(ArrayList())
}
