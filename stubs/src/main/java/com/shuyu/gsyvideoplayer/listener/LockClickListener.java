/* Stand-in for the GSY video player's lock listener: told when the fullscreen lock button is
 * toggled, and when leaving fullscreen releases the lock. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    /** {@code lock} is the new state: true when the controls are now locked. */
    void onClick(View view, boolean lock);
}
