/*
 * Header row of the conversation list, with a text field and a search button. A click passes the
 * trimmed text to the registered listener.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class SearchHeaderViewHoder extends ConversationBaseHolder {
    private final EditText et_keys ;
    private final TextView search;
    private OnSearchActionListener listener;
    public SearchHeaderViewHoder(View itemView) {
        super(itemView);
        et_keys = rootView.findViewById(R.id.et_keys);
        search = rootView.findViewById(R.id.btn_search);
    }

    @Override
    public void layoutViews(ConversationInfo bean, int position) {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "  abc " becomes "abc", and blank input becomes an empty string.
                String trim = et_keys.getText().toString().trim();
                // The listener is read at click time, so setting it after binding still takes
                // effect.
                listener.actionSearch(trim);
            }
        });
    }

    public void setOnSearchActionListener(OnSearchActionListener listener){
        this.listener = listener;
    }
    public interface OnSearchActionListener{
        public void actionSearch(String keys);
    }
}
