/*
 * Full-screen cast controller that keeps the library's expanded controls and applies the app's TV
 * edge-to-edge and system-bar padding policy. It also adds a menu whose media route item becomes a
 * Cast button.
 */
package com.zalraren.downloadapp.cast

import android.os.Bundle
import android.view.Menu
import app.resources.MenuIds
import app.resources.ViewIds
import app.window.insets.SystemBarUtils
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * 카스팅 플레이어 재생중일 때 화면
 */
class ExpandedControlsActivity : ExpandedControllerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base class's setup so the edge-to-edge policy applies to the already
        // created window.
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(MenuIds.expanded_controller, menu)
        // Binds the inflated item to the Cast route chooser, so the menu must be inflated first.
        CastButtonFactory.setUpMediaRouteButton(this, menu, ViewIds.media_route_menu_item)
        // Returns true regardless of the super result so the menu is always shown.
        return true
    }

    override fun setContentView(layoutResID: Int) {
        // Reapplies padding whenever a layout is installed, so it covers the view tree that was
        // just set rather than an earlier one.
        super.setContentView(layoutResID)
        SystemBarUtils.applySystemBarPaddingWithPolicy(this)
    }
}
