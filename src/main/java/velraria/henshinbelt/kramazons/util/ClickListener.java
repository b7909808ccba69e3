/*
 * Declares a callback that reports a tap or a long press on a view, together with that view's list
 * position.
 */
package velraria.henshinbelt.kramazons.util;

import android.view.View;

public interface ClickListener {

        void onClick(View view,int position);

        void onLongClick(View view,int position);
    }
