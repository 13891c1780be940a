/*
 * Binds a list of maps to rows that each have a label and a text field. The label is the map's
 * "name" value followed by a colon. Every edit is reported through a SaveEditListener with the row
 * position and the current text.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MakeNewAgreementAdapter extends RecyclerView.Adapter<MakeNewAgreementAdapter.ViewHolder>{


    private LayoutInflater mInflater;
    private ArrayList<HashMap<String,String>> arrayList;
    private Context context;

    public MakeNewAgreementAdapter (Context context, ArrayList<HashMap<String,String>> arrayList){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvname;
        EditText etName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvname = itemView.findViewById(R.id.tvname);
            etName = itemView.findViewById(R.id.etName);
        }
    }

    /**
     * Receives the row position and the field's full text after every change, with "" when the
     * field is empty.
     */
    public interface SaveEditListener{
        void SaveEdit(int position, String etName);
    }

    private SaveEditListener listener;
    public void setListener(SaveEditListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.make_agreement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new watcher is added on every bind and never removed. Keeping holders out of the
        // recycle pool stops one EditText from reporting edits under another row's position.
        holder.setIsRecyclable(false);
        final HashMap<String,String> map = arrayList.get(position);
        holder.tvname.setText(map.get("name") + ":");
        holder.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches report the text, and an empty field reports "". The listener must
                // be set before the user types, because it is called without a null check.
                if (!TextUtils.isEmpty(holder.etName.getText().toString())){
                    listener.SaveEdit(position,editable.toString());
                }else {
                    listener.SaveEdit(position, "");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // arrayList must be non-null, because its size is read directly.
        return arrayList.size();
    }
}
