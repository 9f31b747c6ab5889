/*
 * Lists files and directories in a RecyclerView, showing each entry's name with a folder or file
 * icon, and reports row taps by position to a single OnItemClickListener. setFiles swaps the whole
 * list and redraws every row.
 */
package com.dorririx.getapk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorririx.getapk.R;
import com.dorririx.getapk.base.App;

import java.io.File;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private List<File> files;

    /**
     * Must be set through setOnItemClickListener before any row is clicked, since onClick calls it
     * without a null check.
     */
    public OnItemClickListener listener;

    public FileListAdapter(List<File> files) {
        this.files = files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and no parent, so the layout attributes on
        // dir_item's root are not applied as layout parameters.
        View inflate = View.inflate(App.getContext(), R.layout.dir_item, null);
        return new FileViewHolder(inflate);
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView detail;
        private RelativeLayout layout;

        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_type);
            layout = itemView.findViewById(R.id.layout_item_root);
            name = itemView.findViewById(R.id.tv_name);
            detail = itemView.findViewById(R.id.tv_detail);
        }
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // Directories get the directory label and a folder icon; other files get an empty detail,
        // so a reused row drops the earlier label.
        if (file.isDirectory()) {
            holder.detail.setText(R.string.directory);
            holder.icon.setImageResource(R.mipmap.folder_style_blue);
        } else {
            holder.detail.setText("");
            holder.icon.setImageResource(R.mipmap.file_style_blue);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
