/*
 * Adds a button to the top activity's content view that toggles the background music. Each tap
 * flips the flag in ResponseDecoder and then resumes or pauses its player. Each call adds another
 * button, and nothing here removes one.
 */
package app.game.music;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ly.fhhzbb.vivo.R;

import app.sdk.agent.core.SdkAgent;

/** The floating music button over the top activity: a tap turns the background music off or on. */
public class SdkManager {

    public static void showFloat() {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        Button button = new Button(activity);
        button.setText(R.string.music_float);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is tested, so the branch follows the new state;
                // with no player yet, both branches do nothing.
                ResponseDecoder.setOpenBgMusic(!ResponseDecoder.openBgMusic());
                if (ResponseDecoder.openBgMusic()) {
                    ResponseDecoder.onResume();
                } else {
                    ResponseDecoder.onPause();
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button,
                new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }
}
