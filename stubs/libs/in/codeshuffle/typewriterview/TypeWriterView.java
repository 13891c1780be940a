// Stand-in for TypeWriterView (in.codeshuffle.typewriterview): a TextView that types a text out one character per delay.
package in.codeshuffle.typewriterview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypeWriterView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String animatedText = "";
    private int index;
    private long delay = 100;
    private TypeWriterListener listener;
    private boolean typing;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            index++;
            typing = true;
            setText(animatedText.subSequence(0, index));
            typing = false;
            if (listener != null) {
                listener.onCharacterTyped(animatedText, index);
            }
            if (index < animatedText.length()) {
                handler.postDelayed(this, delay);
            } else if (listener != null) {
                listener.onTypingEnd(animatedText);
            }
        }
    };

    public TypeWriterView(Context context) {
        super(context);
    }

    public TypeWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds between two characters. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** The stand-in plays no typing sound. */
    public void setWithMusic(boolean withMusic) {
    }

    public void setTypeWriterListener(TypeWriterListener listener) {
        this.listener = listener;
    }

    /** Clears the view and types text out; a typing still running is replaced. */
    public void animateText(String text) {
        handler.removeCallbacks(typer);
        if (index > 0 && listener != null) {
            listener.onTypingRemoved(animatedText);
        }
        animatedText = text == null ? "" : text;
        index = 0;
        typing = true;
        setText("");
        typing = false;
        if (listener != null) {
            listener.onTypingStart(animatedText);
        }
        if (animatedText.isEmpty()) {
            if (listener != null) {
                listener.onTypingEnd(animatedText);
            }
        } else {
            handler.postDelayed(typer, delay);
        }
    }

    /** Text set from outside stops a typing still running. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!typing && handler != null) {
            handler.removeCallbacks(typer);
        }
        super.setText(text, type);
    }
}
