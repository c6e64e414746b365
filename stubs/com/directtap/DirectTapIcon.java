/* Stand-in for the DirectTap SDK (com.directtap): serves no ads. */
package com.directtap;

import android.content.Context;
import android.view.View;

/**
 * The icon banner view; it stays empty.
 */
public class DirectTapIcon extends View {
    DirectTapIcon(Context context) {
        super(context);
    }
}
