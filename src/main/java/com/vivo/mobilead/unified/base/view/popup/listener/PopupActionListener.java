package com.vivo.mobilead.unified.base.view.popup.listener;

import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.popup.model.PopupAdInfo;

/** An action picked in an exit popup: 501 leave, 502 go on, 503 button, 504 close, 505 ad area. */
public interface PopupActionListener {
    void onAction(int actionType, PopupAdInfo info, AdInteractionListener clickType);
}
