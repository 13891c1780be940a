/*
 * Renders a chat list in which each item is a user question, an answer, or a "loading" placeholder
 * with three pulsing dots. A new answer is typed out character by character on its first bind
 * only. An identity set remembers which bean objects have already been typed, so later binds show
 * the full text at once. The dot animators live in one array for the whole adapter. Starting a
 * loading row therefore cancels the previous dots, and binding any finished answer stops them.
 * While an answer types, every character and the end of typing scroll the list to its last item.
 */
package com.torbetro.hpx.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ai.StartChatBean;

import in.codeshuffle.typewriterview.TypeWriterListener;
import in.codeshuffle.typewriterview.TypeWriterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class AIChatAdapter extends RecyclerView.Adapter<AIChatAdapter.AIChatViewHolder> {


    private Context context;
    private ArrayList<StartChatBean> arrayList;

    /**
     * The RecyclerView is kept so the typing listener can scroll it. It must have a layout manager
     * by the time an answer starts typing.
     */
    public AIChatAdapter(Context context, ArrayList<StartChatBean> arrayList, RecyclerView recyclerView) {
        this.context = context;
        this.arrayList = arrayList;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public AIChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AIChatViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_chat_adapter, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull AIChatViewHolder holder, int position) {
        // Only the role "user" takes the question layout. Every other role, including null and
        // "loading", takes the answer branch.
        if ("user".equals(arrayList.get(position).getRole())) {
            holder.aiChatAdapterQLl.setVisibility(View.VISIBLE);
            holder.aiChatAdapterALl.setVisibility(View.GONE);
            // getData() must return a String here, or the cast throws.
            String content = (String) arrayList.get(position).getData();
            holder.aiChatAdapterQ.setText(content);
        } else {
            holder.aiChatAdapterALl.setVisibility(View.VISIBLE);
            holder.aiChatAdapterQLl.setVisibility(View.GONE);
            String content = (String) arrayList.get(position).getData();
            // A loading item hides the answer text, resets the dots to their dim alpha, and
            // restarts the shared dot animation on this holder.
            if ("loading".equals(arrayList.get(position).getRole())) {
                holder.aiChatAdapterA.setVisibility(View.GONE);
                holder.aiChatAdapterALoading.setVisibility(View.VISIBLE);
                initDot(holder);
                startLoadingAnimation(holder);
            } else {
                // This cancels the shared dot animators even if they were started for a different
                // loading row.
                stopAnim();
                holder.aiChatAdapterA.setVisibility(View.VISIBLE);
                holder.aiChatAdapterALoading.setVisibility(View.GONE);
                // History answers appear at once. New answers are typed with a delay of 30 per
                // character on their first bind only; later binds show the full text at once.
                if (arrayList.get(position).isHistory() || !typedAnswers.add(arrayList.get(position))) {
                    holder.aiChatAdapterA.setText(content);
                } else {
                    holder.aiChatAdapterA.setDelay(30);
                    holder.aiChatAdapterA.setWithMusic(false);
                    holder.aiChatAdapterA.animateText(content);
                    holder.aiChatAdapterA.setTypeWriterListener(new TypeWriterListener() {
                        @Override
                        public void onTypingStart(String animatedText) {

                        }

                        @Override
                        public void onTypingEnd(String animatedText) {
                            // This scrolls to the last list position, not to this row, so a newly
                            // typed answer at the bottom stays in view.
                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, arrayList.size() - 1);
                        }

                        @Override
                        public void onCharacterTyped(String animatedText, int length) {
                            // Scrolling on every character keeps the growing text visible as it
                            // wraps onto new lines.
                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, arrayList.size() - 1);
                        }

                        @Override
                        public void onTypingRemoved(String animatedText) {

                        }
                    });
                }
            }
        }
    }


    /**
     * One dot cycle runs 1200 ms, from alpha 0.3 up to 1.0 and back to 0.3.
     */
    private static final int ANIMATION_DURATION = 1200;
    private static final float MIN_ALPHA = 0.3f;
    private static final float MAX_ALPHA = 1.0f;
    /**
     * Dot i starts after i × 200 ms, so the dots start at 0, 200 and 400 ms and pulse in a wave.
     */
    private static final int ANIMATION_DELAY = 200;
    /**
     * There is a single array for the whole adapter, not one per holder. Starting again cancels
     * the previous animators before replacing the references.
     */
    private ValueAnimator[] animators = new ValueAnimator[3];

    /**
     * Identity comparison means two beans with equal contents are still tracked separately. A
     * freshly created bean with the same text as a typed one would be typed again.
     */
    private final Set<StartChatBean> typedAnswers = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Resets the alpha so a recycled holder does not begin the animation at a stale brightness.
     */
    private void initDot(AIChatViewHolder holder) {
        holder.dot1.setAlpha(MIN_ALPHA);
        holder.dot2.setAlpha(MIN_ALPHA);
        holder.dot3.setAlpha(MIN_ALPHA);
    }

    private void startLoadingAnimation(AIChatViewHolder holder) {
        View[] dots = {holder.dot1, holder.dot2, holder.dot3};
        // Old animators are cancelled before their slots are overwritten. Without this, they would
        // keep running on views they no longer track.
        for (ValueAnimator old : animators) {
            if (old != null) {
                old.cancel();
            }
        }
        for (int i = 0; i < dots.length; i++) {
            final int index = i;
            View dot = dots[index];
            // The three values make each cycle rise and fall. Infinite repeat keeps the pulse
            // going until stopAnim or the next start cancels it.
            ValueAnimator animator = ValueAnimator.ofFloat(MIN_ALPHA, MAX_ALPHA, MIN_ALPHA);
            animator.setDuration(ANIMATION_DURATION);
            // The start delay applies only to the first run, so the 0, 200 and 400 ms offsets
            // persist as a phase shift across repeats.
            animator.setStartDelay(index * ANIMATION_DELAY);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // The listener holds this holder's dot view, so the animation keeps driving that view
            // until it is cancelled, even after the holder is rebound.
            animator.addUpdateListener(animation -> dot.setAlpha((float) animation.getAnimatedValue()));

            animators[index] = animator;
        }
        // The three animators are started only after all of them are built, so their relative
        // offsets depend only on their start delays.
        for (ValueAnimator valueAnimator : animators) {
            valueAnimator.start();
        }
    }

    /**
     * Caches the row's views once at creation so binding does not look them up again.
     */
    public class AIChatViewHolder extends RecyclerView.ViewHolder {

        private final TextView aiChatAdapterQ;
        private final ImageView aiChatAdapterQIV;
        private final TypeWriterView aiChatAdapterA;
        private final LinearLayout aiChatAdapterQLl;
        private final LinearLayout aiChatAdapterALl;

        private final LinearLayout aiChatAdapterALoading;
        private final View dot1;
        private final View dot2;
        private final View dot3;

        public AIChatViewHolder(@NonNull View itemView) {
            super(itemView);
            aiChatAdapterQ = (TextView) itemView.findViewById(R.id.aiChatAdapterQ);
            aiChatAdapterQIV = (ImageView) itemView.findViewById(R.id.aiChatAdapterQIV);
            aiChatAdapterA = (TypeWriterView) itemView.findViewById(R.id.aiChatAdapterA);
            aiChatAdapterQLl = (LinearLayout) itemView.findViewById(R.id.aiChatAdapterQLl);
            aiChatAdapterALl = (LinearLayout) itemView.findViewById(R.id.aiChatAdapterALl);

            aiChatAdapterALoading = (LinearLayout) itemView.findViewById(R.id.aiChatAdapterALoading);
            dot1 = itemView.findViewById(R.id.dot1);
            dot2 = itemView.findViewById(R.id.dot2);
            dot3 = itemView.findViewById(R.id.dot3);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return arrayList.size();
    }

    /**
     * Cancels every animator in the shared array, then drops any callbacks and messages posted
     * through this adapter's handler.
     */
    private void stopAnim() {
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    private RecyclerView recyclerView;

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
}
