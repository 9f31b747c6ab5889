/*
 * Runs ApkCopier off the main thread: a progress dialog is shown before the copy, the copy runs in
 * doInBackground, and the result code picks the closing dialog. The positions and resolve infos
 * are kept by reference and read on the worker thread.
 */
package com.dorririx.getapk.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.dorririx.getapk.R;
import com.dorririx.getapk.query.ApkCopier;
import com.dorririx.getapk.query.Dialogs;
import com.dorririx.getapk.query.Settings;
import com.dorririx.getapk.base.App;

import java.util.List;

public class BackupTask extends AsyncTask<Void, Void, Integer> {
    private Context context;

    private ProgressDialog progressDialog;

    private List<Integer> positions;
    private List<ResolveInfo> resolveInfos;

    public BackupTask(Context context, List<Integer> positions, List<ResolveInfo> resolveInfos) {
        this.context = context;
        this.positions = positions;
        this.resolveInfos = resolveInfos;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.tiqu));
        progressDialog.setMessage(context.getString(R.string.tiquzhong));
        // Only outside taps are blocked; the dialog stays open until showResult dismisses it or
        // back is pressed.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return ApkCopier.copyApks(positions, resolveInfos);
    }

    @Override
    protected void onPostExecute(Integer code) {
        showResult(code);
    }

    protected void showResult(Integer code) {
        super.onPostExecute(code);
        progressDialog.dismiss();

        String path = String.format(App.getAppContext().getString(R.string.success), Settings.getPath());
        // Codes 1 and 3 both report success with the folder path; code 0, from an empty selection,
        // shows nothing after the progress dialog closes.
        switch (code) {
            case 1:
                Dialogs.showDialog(context, R.string.ok, path);
                break;
            case 2:
                Dialogs.showDialog(context, R.string.ok, R.string.failed);
                break;
            case 3:
                Dialogs.showDialog(context, R.string.ok, path);
                break;
        }
    }
}
