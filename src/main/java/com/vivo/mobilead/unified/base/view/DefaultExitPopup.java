/*
 * Builds a fixed two-button popup: the constructor lays a leave button and a go-on button in a
 * row. A tap on either button dismisses the dialog and passes that button's action code to the
 * action listener as a plain click. The content never depends on the ad, so binding an ad changes
 * nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ly.fhhzbb.vivo.R;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.popup.ExitPopup;

/** The exit popup of a reward ad: leave without the reward (501) or go on watching (502). */
public class DefaultExitPopup extends ExitPopup<AdConfig> {
    public DefaultExitPopup(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.addView(actionButton(context, R.string.reward_exit_leave, 501));
        content.addView(actionButton(context, R.string.reward_exit_continue, 502));
        setContentView(content);
    }

    private Button actionButton(Context context, int text, final int actionType) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener hears the pick, and a tap still closes it
                // when no listener is set.
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction(actionType, null, AdInteractionListener.CLICK);
                }
            }
        });
        return button;
    }

    @Override
    public void bindAd(AdConfig ad) {
        // its buttons say the same for every ad
    }
}
