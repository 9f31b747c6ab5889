package com.dorririx.getapk.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorririx.getapk.R;
import com.dorririx.getapk.adapter.FileListAdapter;
import com.dorririx.getapk.base.App;
import com.dorririx.getapk.base.BaseFragment;
import com.dorririx.getapk.query.AppUtils;
import com.dorririx.getapk.query.Settings;

import java.io.File;
import java.util.List;

/**
 * Lets the user browse to a folder and keep it as the backup folder. Its views are bound by
 * DirFragment_ViewBinding.
 */
public class DirFragment extends BaseFragment {

    Toolbar toolbar;
    TextView pathTv;
    RecyclerView dirLv;
    Button upBtn;
    Button selectBtn;

    private File dir;
    private List<File> files;
    private FileListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dir;
    }

    @Override
    protected void initViews() {
        // The navigation icon closes the chooser without saving.
        setupToolbar(R.string.backup_folder, toolbar, R.drawable.abc_ic_ab_back_material);
        showDir(new File(Settings.getPath()));
        dirLv.setLayoutManager(new LinearLayoutManager(App.getContext()));
        dirLv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The list is set by showDir.
        adapter = new FileListAdapter(null);
        adapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the top of the file system there is no parent, and the folder stays.
                if (dir.getParentFile() != null) {
                    showDir(dir.getParentFile());
                }
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copier appends file names to the stored path directly.
                Settings.setPath(dir.getPath() + File.separator);
                popBack();
            }
        });
    }

    private void showDir(File dir) {
        this.dir = dir;
        this.files = AppUtils.listFiles(dir.getPath());
        pathTv.setText(dir.getPath());
        adapter.setFiles(files);
    }
}
