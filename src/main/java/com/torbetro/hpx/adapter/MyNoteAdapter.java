/*
 * Binds saved notes to rows that show the note text and its source title, with copy, delete and
 * edit buttons. Copy is handled here by putting the row's shown text on the system clipboard and
 * confirming with a message. Delete and edit are abstract, so a subclass decides what they do
 * given the row position. The adapter only reads the list it is given and has no method of its own
 * to change it or notify changes.
 */
package com.torbetro.hpx.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyNoteBean;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;

public abstract class MyNoteAdapter extends RecyclerView.Adapter<MyNoteAdapter.ViewHolder> {
    public MyNoteAdapter(Context context, ArrayList<MyNoteBean.ListDTO> datas) {
        this.context = context;
        this.datas = datas;
    }

    private Context context;
    private ArrayList<MyNoteBean.ListDTO> datas;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyNoteBean.ListDTO listDTO = datas.get(position);
        holder.myNoteContent.setText(listDTO.getContent());
        // The prefix reads "From:" before the note's source title.
        holder.myNoteFrom.setText("来自：" + listDTO.getQtitle());
        holder.myNoteCopy.setOnClickListener(v->{
            // Copies the text currently in the view, which is the bound note's content.
            String content = holder.myNoteContent.getText().toString();
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);//设置内容到粘贴板
            ToastUtil.snakeBarToast(context, "复制成功!");
        });
        holder.myNoteDel.setOnClickListener(view -> {
            // Passes the position captured at bind time; the subclass maps it to its own data.
            delNote(position);
        });
        holder.myNoteEdit.setOnClickListener(view -> {
            editNote(position);
        });
    }

    /**
     * The subclass decides what deletion means, including any list update and notify call.
     */
    public abstract void delNote(int pos);

    public abstract void editNote(int pos);

    @Override
    public int getItemCount() {
        // datas must not be null, since it is used without a check.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private final ImageView myNoteEdit;
        private final ImageView myNoteDel;
        private final ImageView myNoteCopy;
        private final TextView myNoteContent;
        private final TextView myNoteFrom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myNoteEdit = (ImageView) itemView.findViewById(R.id.myNoteEdit);
            myNoteDel = (ImageView) itemView.findViewById(R.id.myNoteDel);
            myNoteCopy = (ImageView) itemView.findViewById(R.id.myNoteCopy);
            myNoteContent = (TextView) itemView.findViewById(R.id.myNoteContent);
            myNoteFrom = (TextView) itemView.findViewById(R.id.myNoteFrom);
        }
    }
}
