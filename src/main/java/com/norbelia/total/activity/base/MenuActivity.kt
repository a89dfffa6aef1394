package com.norbelia.total.activity.base

import android.view.Menu
import android.view.MenuItem
import app.resources.AppSetup

/**
 * MenuActivity
 *
 * 这是一个抽象的Activity类，继承自MenuBaseActivity
 *
 * 该类重写了onCreateOptionsMenu和onOptionsItemSelected方法，
 * 这两个方法分别在创建Options Menu时和选中Options Menu项时被调用。
 */
abstract class MenuActivity : MenuBaseActivity() {
    /**
     * 创建Options Menu时调用的方法
     * @param menu 需要被填充的Menu实例
     * @return 是否要显示该Menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppSetup.addMenuItems(this, menu)
        return true
    }


    /**
     * 选中Options Menu项时调用的方法
     * @param item 被选中的Menu项实例
     * @return 是否要对该Menu项进行处理
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppSetup.handleMenuItem(item, this)
        // Returning false lets normal menu processing go on. BaseActivity's home-button handling
        // is not called from here.
        return false
    }
}
