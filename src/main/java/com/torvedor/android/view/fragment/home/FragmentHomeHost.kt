/*
 * Hosts a nested navigation graph and lets an app-wide navigation ViewModel steer it. onCreateView
 * takes the controller from the child NavHostFragment and observes changePage. Each non-zero value
 * navigates to that id, and zero pops the back stack.
 */
package com.torvedor.android.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.databinding.FrgHomeHostBinding
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.viewmodel.AppNavigationViewModel

class FragmentHomeHost : FragmentBase() {

    private var _binding: FrgHomeHostBinding? = null

    private val binding get() = _binding!!
    /**
     * The instance is shared through App, so whichever code posts to changePage steers this host.
     */
    private val navigationViewModel: AppNavigationViewModel = App.appNavigationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgHomeHostBinding.inflate(inflater, container, false)
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment_frg_home) as? NavHostFragment
        // The `!!` throws if the child fragment is missing or is not a NavHostFragment.
        navController = navHostFragment?.navController!!
        // The view is the lifecycle owner, so a recreated view's observer replaces the one before
        // rather than adding to it.
        navigationViewModel.changePage.observe(viewLifecycleOwner) { resId ->
            if (resId != 0) {
                // Any non-zero value is treated as a destination or action id, and 0 is kept as
                // the signal to go back.
                navController!!.navigate(resId!!)
            } else {
                navController!!.popBackStack()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
