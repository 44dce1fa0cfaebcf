/*
 * Shows a dialog where the user types a key and submits it. onCreate builds the view from a
 * layout, wires the close and submit images to this class's onClick, and sizes the window to 90%
 * of the screen width. When the user submits, an empty entry shows a short toast and stops there.
 * Otherwise the text goes to the registered CdKeyListener, if one is set. The close image
 * dismisses the dialog, and so does a touch outside it.
 */
package app.cache;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import com.ly.fhhzbb.vivo.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {

    public ImageView closeBtn;
    public EditText cdKeyEdit;
    public ImageView submitBtn;
    public CdKeyListener cdKeyListener;
    public LayoutInflater layoutInflater;

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The width is the ratio times the screen width in pixels, cast down to an int. For example,
     * 0.9 on a 1080 px screen gives 972. A height of -2 is
     * WindowManager.LayoutParams.WRAP_CONTENT.
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Context context = getContext();
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        params.height = -2;
        params.width = (int) ((double) ratio * (double) windowWidth);
        window.setAttributes(params);
    }

    public void setListener(CdKeyListener listener) {
        this.cdKeyListener = listener;
    }

    /**
     * Inflating with a null root means the root's layout params from the XML are not applied. The
     * width is set later by setWidthRatio. This method must run before any click, because onClick
     * reads cdKeyEdit.
     */
    public void buildContent() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from a decoder call, and the result is cast to LayoutInflater.
        this.layoutInflater = (LayoutInflater) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 156));
        ViewGroup content = (ViewGroup) layoutInflater.inflate(R.layout.ox6, null, false);

        closeBtn = content.findViewById(R.id.ygd);
        cdKeyEdit = content.findViewById(R.id.yck);
        submitBtn = content.findViewById(R.id.z7i);
        submitBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        setContentView(content);
        // The transparent window background lets only the inflated layout's own drawing show
        // around its edges.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Each click on either image fades the tapped view in from alpha 0 to 1 over 300 ms,
        // before the branch on its id.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1).setDuration(300);
        animator.start();
        if (view.getId() == R.id.z7i) {
            String cdKey = cdKeyEdit.getText().toString();
            // TextUtils.isEmpty rejects only null or zero-length text, so a key of spaces still
            // goes to the listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(),
                        ByteStringDecoder.decode(new byte[]{}, 191), Toast.LENGTH_SHORT).show();
                return;
            }

            // With no listener set, the key is dropped without notice. The dialog stays open after
            // a submit either way.
            if (cdKeyListener != null) {
                cdKeyListener.startUseCDKey(cdKey);
            }
        } else if (view.getId() == R.id.ygd) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildContent();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the non-empty text typed by the user when the submit image is clicked.
     */
    public interface CdKeyListener {
        void startUseCDKey(String s);
    }
}
