/*
 * Builds the question search screen. onCreate sets the layout and the title text, then initViews
 * looks up the input field, search button, clear icon and result list. The clear icon empties the
 * input. The list gets a QuestionSearchAdapter filled with ten short strings.
 */
package com.torbetro.hpx.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.adapter.QuestionSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionActivity extends BaseFragmentActivity {
    private EditText mSearchInput;
    private TextView mSearchBtn;
    private RecyclerView mRecyclerview;
    private ImageView clean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads views
        // from this layout.
        setContentView(R.layout.activity_search_qeustion);
        // title is inherited from BaseFragmentActivity and is set here to the screen's heading.
        title.setText("搜索");
        initViews();
    }

    private void initViews() {
        mSearchInput = findViewById(R.id.search_input);
        mSearchBtn = findViewById(R.id.search_btn);
        mRecyclerview = findViewById(R.id.recyclerView);
        clean = findViewById(R.id.clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchInput.setText("");
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        QuestionSearchAdapter searchAdapter=new QuestionSearchAdapter();
        mRecyclerview.setAdapter(searchAdapter);
        // Each loop index is turned into a string with String.valueOf, so the adapter receives "0"
        // through "9" in order.
        List<String> data=new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        searchAdapter.setData(data);
    }

    @Override
    public void handleSuccessResponse(String childId, BaseResponseEntity obj) {

    }
}
