/*
 * Single-method contract for objects that can supply a View on request.
 */
package app.view;

import android.view.View;

public interface ViewProvider {
    View getView();
}
