/*
 * Shows launchable apps as a checkbox list: each row takes its label and icon from the given
 * PackageManager, and its checkbox and background follow the shared selection state. That state is
 * kept twice, as a position-to-boolean map for binding and as an ordered list of positions for
 * callers, and selectAll, invertSelection and the checkbox listener each update both. Selection is
 * tracked by position only, so after setApps the same positions stay selected for whatever apps
 * now sit there.
 */
package com.dorririx.getapk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorririx.getapk.R;
import com.dorririx.getapk.base.App;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private List<ResolveInfo> apps;
    private LayoutInflater inflater;
    private Context context;
    private PackageManager packageManager;
    private RecyclerView recyclerView;

    /**
     * Selection flag per adapter position; keys that are absent read as false.
     */
    private SparseBooleanArray selectedItems;

    /**
     * Selected positions in the order they were chosen; this is the list getSelectedPositions
     * hands out.
     */
    private List<Integer> selectedPositions;

    public AppListAdapter(Context context, List<ResolveInfo> apps, PackageManager packageManager) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
        this.packageManager = packageManager;
        this.selectedItems = new SparseBooleanArray();
        this.selectedPositions = new ArrayList<>();
    }

    public void setApps(List<ResolveInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public List<ResolveInfo> getApps() {
        return this.apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_item, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Returns the live list, so later selection changes show up in it and changes a caller makes
     * reach the adapter.
     */
    public List<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public CheckBox checkBox;
        public RelativeLayout layout;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_icon);
            this.name = itemView.findViewById(R.id.item_name);
            this.checkBox = itemView.findViewById(R.id.item_pick);
            this.layout = itemView.findViewById(R.id.item_rl);
        }

    }


    /**
     * 全选
     */
    public void selectAll() {
        // Only positions missing from selectedPositions are added, so rows already selected keep
        // their place in the order; with row 1 of 3 selected, the list becomes [1, 0, 2].
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            int indexOf = selectedPositions.indexOf(i);
            if (indexOf == -1) {
                selectedItems.put(i, true);
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 反向
     */
    public void invertSelection() {
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            // Flips every row: with 4 rows and 0 and 2 selected, 0 and 2 are removed and 1 and 3
            // appended, leaving [1, 3].
            if (selectedItems.get(i)) {
                selectedItems.put(i, false);
                // The index is looked up first because List.remove(int) removes by index, not by
                // the Integer value.
                int indexOf = selectedPositions.indexOf(i);
                if (indexOf != -1) {
                    selectedPositions.remove(indexOf);
                }
            } else {
                selectedItems.put(i, true);
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        final ResolveInfo app = apps.get(position);
        CharSequence appName = app.loadLabel(packageManager);
        Drawable appIcon = app.loadIcon(packageManager);
        holder.name.setText(appName);
        holder.icon.setImageDrawable(appIcon);
        // The listener reads the position back from this tag when the box is toggled.
        holder.checkBox.setTag(position);
        // The listener is replaced before setChecked below, so if that call changes a reused
        // checkbox, the change is recorded against this position with the value already stored,
        // not against the row the view showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                // The row background follows the checkbox: color_select when checked, white
                // otherwise.
                if (isChecked) {
                    selectedItems.put(pos, true);
                    int indexOf = selectedPositions.indexOf(pos);
                    if (indexOf == -1) {
                        selectedPositions.add(pos);
                    }
                    holder.layout.setBackgroundColor(App.getContext().getResources().getColor(R.color.color_select));
                } else {
                    selectedItems.delete(pos);
                    int indexOf = selectedPositions.indexOf(pos);
                    if (indexOf != -1) {
                        selectedPositions.remove(indexOf);
                    }
                    holder.layout.setBackgroundColor(App.getContext().getResources().getColor(R.color.white));
                }
            }
        });
        // Positions never selected default to unchecked.
        boolean checked = selectedItems.get(position, false);
        holder.checkBox.setChecked(checked);
        if (checked) {
            holder.layout.setBackgroundColor(App.getContext().getResources().getColor(R.color.color_select));
        } else {
            holder.layout.setBackgroundColor(App.getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
