/*
 * Builds its layout in code: a vertical LinearLayout with two equal-weight containers, one hosting
 * a VisitorListFragment with type 1 and the other with type 2.
 */
package com.ry.user.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.ry.user.R
import com.ry.user.ui.fragment.VisitorListFragment

/** Who visited the user, above whom the user visited. */
class VisitorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mine_visitor)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(root)
        listOf(R.id.visitorsOfMe to 1, R.id.visitedByMe to 2).forEach { (id, type) ->
            root.addView(FrameLayout(this).apply { this.id = id }, LinearLayout.LayoutParams(-1, 0, 1f))
            // After recreation the manager restores the fragments itself; adding them again would
            // make duplicates.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .add(id, VisitorListFragment().apply { arguments = bundleOf("type" to type) }).commit()
            }
        }
    }
}
