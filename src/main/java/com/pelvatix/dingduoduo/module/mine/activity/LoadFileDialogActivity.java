/*
 * Downloads an update package from the URL in the "apk_url" extra, shows its percentage progress,
 * and hands it to the system installer. loadFile starts an OkHttp call. Its callback runs off the
 * main thread and streams the body into app.apk in the directory that SDCardUtils gives. Because
 * of that thread, updateProgress, loadFail and installApp post their UI work through
 * runOnUiThread. Before installing, hasSameSignature checks the downloaded archive against the
 * running app. A failed request, a write error or a signature mismatch shows a toast and closes
 * the screen.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description 加载更新文件
 */

public class LoadFileDialogActivity extends BaseActivity {
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade-in transition; finish plays the same pair so the dialog-style screen fades both
        // ways.
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
        setContentView(R.layout.activity_load_file_dialog);
        // Must follow setContentView, since binding looks up pbProgress and tvProgress in the
        // inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        //apk链接
        String apkUrl = intent.getStringExtra("apk_url");
        //加载文件
        loadFile(apkUrl);
    }

    private void loadFile(String apkUrl) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apkUrl)
                .build();
        Call call = client.newCall(request);
        // enqueue delivers both callbacks on an OkHttp worker thread, so nothing below touches
        // views directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                loadFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status and a missing body are both treated as a failed download.
                if (!response.isSuccessful() || body == null) {
                    loadFail();
                    return;
                }
                //安装包大小
                long total = body.contentLength();
                //流
                InputStream stream = body.byteStream();
                //下载字节数
                long current = 0;
                byte[] buffer = new byte[1024 * 4];
                int hasRead;
                // Holds the last percent shown, so the UI is posted to only when the integer
                // percent changes rather than once per 4 KB chunk.
                int lastProgress = 0;
                //安装包文件
                File parent = SDCardUtils.getApkDirectory();
                File apkFile = new File(parent, "app.apk");
                // Removes a package left by an earlier attempt so the file holds only this
                // download.
                if (apkFile.exists()) apkFile.delete();
                try {
                apkFile.createNewFile();
                //输出流
                FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
                //读取流
                while ((hasRead = stream.read(buffer)) != -1) {
                    //写入文件
                    fileOutputStream.write(buffer, 0, hasRead);
                    current += hasRead;
                    // Multiplying before dividing keeps integer precision, and long arithmetic
                    // avoids overflow; e.g. 2,048,000 of 4,096,000 bytes gives 204,800,000 /
                    // 4,096,000 = 50.
                    int progress = (int) (current * 100 / total);
                    if (lastProgress != progress) {
                        updateProgress(progress);
                        lastProgress = progress;
                    }
                }
                //刷新缓存区
                fileOutputStream.flush();
                //关闭流
                fileOutputStream.close();
                // Both streams are closed before the signature check so the archive is complete on
                // disk when it is parsed.
                stream.close();
                //校验安装包签名
                if (!hasSameSignature(apkFile)) {
                    // A package that fails the check is removed so it cannot be installed later
                    // from the same path.
                    apkFile.delete();
                    loadFail();
                    return;
                }
                //安装应用
                installApp(apkFile);
                } catch (IOException e) {
                    //下载失败
                    loadFail();
                }
            }
        });
    }

    /**
     * Returns true only if the archive parses, declares this app's package name, carries at least
     * one signature, and its signatures equal this app's when both are compared as sets, so their
     * order does not matter.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null
                    && new HashSet<>(Arrays.asList(ownInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package should not fail, but if it does the check rejects
            // the download.
            return false;
        }
    }

    private void updateProgress(int progress) {
        this.runOnUiThread(() -> {
            // loading_progress is a format string that takes the integer percent.
            tvProgress.setText(String.format(getString(R.string.loading_progress), progress));
            pbProgress.setProgress(progress);
        });
    }

    /**
     * Reached from the worker thread, so the toast and finishView are posted to the main thread.
     */
    private void loadFail() {
        this.runOnUiThread(() -> {
            showToast("下载安装包失败");
            finishView();
        });
    }

    private void installApp(File file) {
        Uri apkUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(this, SDCardUtils.FILE_PROVIDER_AUTHORITY,file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        // NEW_TASK lets the installer run in its own task, independent of this screen, which
        // finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        this.runOnUiThread(() -> {
            startActivity(intent);
            finishView();
        });
    }

    /**
     * The empty body swallows the back key, so the user cannot leave while the download is in
     * progress.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
    }
}
