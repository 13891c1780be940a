// Stand-in for NewbieGuide (com.app.hubert.guide): shows guide pages over the activity once per label, a tap moving to the next page.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The name under which the guide is remembered as shown. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            // This stub shows each label at most once; real NewbieGuide can change that with
            // setShowCounts or alwaysShow.
            if (pages.isEmpty() || shown.getInt(label, 0) >= 1) {
                return;
            }
            shown.edit().putInt(label, shown.getInt(label, 0) + 1).apply();
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final FrameLayout overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(0xb2000000);
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                private int index;

                @Override
                public void onClick(View v) {
                    index++;
                    if (index < pages.size()) {
                        showPage(overlay, index);
                    } else {
                        content.removeView(overlay);
                    }
                }
            });
            showPage(overlay, 0);
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void showPage(FrameLayout overlay, int index) {
            overlay.removeAllViews();
            LayoutInflater.from(activity).inflate(pages.get(index).getLayoutRes(), overlay, true);
        }
    }
}
