/*
 * Installs a Toolbar as an activity's action bar. The two wrappers either resolve the title or
 * pass a blank one, and both funnel into setupToolbar. setupToolbar sets the title, registers the
 * toolbar, then turns the up arrow and back handling on or off.
 */
package com.norbelia.total.utils

import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes

object ToolbarUtils {

    fun setupToolbarWithTitleRes(
        activity: androidx.appcompat.app.AppCompatActivity,
        @StringRes titleRes: Int,
        mToolBar: androidx.appcompat.widget.Toolbar,
        showNavigate: Boolean = true
    ) {
        val string = activity.getString(titleRes)
        setupToolbar(activity, string, mToolBar, showNavigate)
    }

    fun setupToolbarWithoutTitle(
        activity: androidx.appcompat.app.AppCompatActivity,
        mToolBar: androidx.appcompat.widget.Toolbar,
        showNavigate: Boolean
    ) {
        setupToolbar(activity, "", mToolBar, showNavigate)
    }

    fun setupToolbar(
        activity: androidx.appcompat.app.AppCompatActivity,
        title: String,
        toolBar: androidx.appcompat.widget.Toolbar,
        showNavigate: Boolean = true
    ) {
        // An empty title leaves the toolbar's current title in place, which is how
        // setupToolbarWithoutTitle keeps it.
        if (!TextUtils.isEmpty(title)) {
            toolBar.title = title
        }
        // supportActionBar exists only after this call, so the display flags must be set after it.
        activity.setSupportActionBar(toolBar)
        if (showNavigate) {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            // A tap on the navigation icon goes to the activity's back handling.
            toolBar.setNavigationOnClickListener { v: View -> onNavigateBack(activity, v) }
        } else {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            activity.supportActionBar?.setDisplayShowHomeEnabled(false)
        }
    }

    private fun onNavigateBack(activity: androidx.appcompat.app.AppCompatActivity, v: View) {
        activity.onBackPressed()
    }
}
