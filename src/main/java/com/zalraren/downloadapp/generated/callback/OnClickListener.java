/*
 * Wraps an Android view click so that it calls a shared Listener with the viewId fixed at
 * construction, which lets one listener handle many views and tell them apart.
 */
package com.zalraren.downloadapp.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
         this.listener = listener;
         this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(viewId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
