package im.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 选择禁言时长，以秒为单位经"shutUpTime"返回(RESULT_OK)
 */
public class ShutUpTimeActivity extends BaseFragmentActivity {

    private static final String[] NAMES = new String[]{"10分钟", "1小时", "12小时", "1天", "7天", "30天"};
    /**
     * Parallel to NAMES, so both arrays need the same order and length; for example, "12小时" gives
     * 12*60*60 = 43200 seconds.
     */
    private static final long[] SECONDS = new long[]{10 * 60, 60 * 60, 12 * 60 * 60, 24 * 60 * 60, 7 * 24 * 60 * 60, 30 * 24 * 60 * 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The tapped row's position indexes SECONDS directly.
                data.putExtra("shutUpTime", SECONDS[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
        // Sets the header of the base activity; it does not use a layout of its own.
        title.setText("禁言时长");
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }
}
