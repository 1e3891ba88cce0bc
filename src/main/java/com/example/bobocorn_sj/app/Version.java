/*
 * Asks the server for a newer app version and, if one exists, leads the user through downloading,
 * checking and installing it. initUpdate compares the returned version part by part and calls
 * checkDialogPermission, which asks for storage permission only below Android 10 before showing
 * the dialog. Accepting runs downLoadApk on a worker thread, which rejects an APK signed
 * differently from the installed app, then starts the system installer and finishes the Activity.
 * The static versionDialog connects the dialog step to that thread.
 */
package com.example.bobocorn_sj.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.utils.AppManageUtils;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.example.bobocorn_sj.widget.dialog.VersionDialog;
import com.example.bobocorn_sj.widget.xxpermission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {

    static boolean isInstallsPermission = false;

    private static final String TAG = "Version";

    private static OkCancelDialog okCancelDialog;
    /**
     * Set by each dialog call and dismissed by the download thread once the installer starts; a
     * later dialog replaces the reference.
     */
    private static VersionDialog versionDialog;

    /**
     * Sends type 2 with the current version name, then on code 0 reads version_no, link and
     * txt_desc. Any other code, and any parse or number error, ends without showing anything.
     */
    public static  void initUpdate(Context context,Object tag) {

        HttpParams params = new HttpParams();
        params.put("type",2);
        params.put("version", AppManageUtils.getVerName(context));
        OkGoUtils.OkGoPost(HttpInterface.VERSION,tag,params,context,null,new NetCallBack(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObjectResult = new JSONObject(result);
                    switch (jsonObjectResult.getInt("code")){
                        case 0:

                            JSONObject jsonObject = jsonObjectResult.getJSONObject("response");
                            //服务器的版本号
                            String version_no = jsonObject.getString("version_no");
                            String link = jsonObject.getString("link");
                            String mtext = jsonObject.getString("txt_desc");

                            // The comparison uses this versionName, which is empty if the lookup
                            // fails. Splitting an empty string gives one empty part,
                            // Integer.valueOf then throws, and the catch below swallows it, so no
                            // dialog appears.
                            String ApkVersionNo =  getAppVersionName(context);

                            //按点分隔
                            String[] ApkArr = ApkVersionNo.split("[.]");
                            String[] SerArr = version_no.split("[.]");


                            // Compares major, then minor, then patch as integers, so 10 beats 9.
                            // Example: server 4.11.0 against app 4.10.7 has equal majors and minor
                            // 11 > 10, so the dialog is offered; 4.10.7 against 4.10.7 matches at
                            // every level and nothing happens. A missing part throws only when the
                            // comparison reaches it.
                            if (Integer.valueOf(SerArr[0]) > Integer.valueOf(ApkArr[0])){
                                checkDialogPermission(context,link,mtext);
                            }else if (Integer.valueOf(SerArr[0]).equals(Integer.valueOf(ApkArr[0]))){
                                if (Integer.valueOf(SerArr[1]) > Integer.valueOf(ApkArr[1])){
                                    checkDialogPermission(context,link,mtext);
                                }else if (Integer.valueOf(SerArr[1]).equals(Integer.valueOf(ApkArr[1]))){
                                    if (Integer.valueOf(SerArr[2]) > Integer.valueOf(ApkArr[2])){
                                        checkDialogPermission(context,link,mtext);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * From Android 10 the download goes to the app-specific directory, which needs no storage
     * permission, so the dialog is shown at once. Older versions write to the external storage
     * root and first need WRITE_EXTERNAL_STORAGE. A partial grant or a denial only shows a toast.
     */
    public static void checkDialogPermission(Context mcontext,String mLink,String mtext){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dialog(mcontext,mLink,mtext);
        } else{
            XXPermissions.with(mcontext)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                dialog(mcontext,mLink,mtext);
                            } else{
                                ToastUtils.showShort("不允许权限,将无法使用最新版本！");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.showShort("不允许权限,将无法下载最新版本的app");
                        }
                    });
        }

    }

    /**
     * Looks up the fixed package id rather than context.getPackageName(), and returns an empty
     * string when the name is empty or the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.example.bobocorn_sj", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Builds and shows the dialog. Declining closes the dialog and finishes the calling Activity, so context
     * must be an Activity.
     */
    private static void dialog(Context context,String path, String content) {
        versionDialog = new VersionDialog(context);
        versionDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener does not dismiss the dialog; the download thread does that after
                // the installer starts.
                downLoadApk(context, path);
            }
        });
        versionDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                ((Activity) context).finish();

            }
        });
        // Empty release notes skip setContent, leaving the dialog's text untouched.
        if(!TextUtils.isEmpty(content)){
            versionDialog.setContent(content);
        }
        versionDialog.show();
    }
    /**
     * 从服务器中下载文件
     */
    private static File getFileFromServer(Context context, String url, ProgressDialog pd) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setConnectTimeout(5 * 1000);
            //设置总进度
            pd.setMax(conn.getContentLength());
            // A fixed updata.apk in the external storage root, replaced on each download; writing
            // here needs the permission requested in checkDialogPermission.
            File file = new File(Environment.getExternalStorageDirectory(),"updata.apk");
            context.getCacheDir();
            // try-with-resources closes all three streams and finally disconnects, whether the
            // copy completes or throws; an exception propagates to downloadFileFromServer, which
            // turns it into null.
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];
                int len; //临时变量
                int total = 0; //已下载总量
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    //设置当前进度
                    total += len;
                    pd.setProgress(total);
                }
                return file;
            } finally {
                conn.disconnect();
            }
        } else {
            return null;
        }
    }

    /**
     * 从服务器下载文件（兼容Android Q）
     */
    public static File downloadFileFromServer(Context mContext, String url, ProgressDialog pd) {
        // Android Q 需要使用新的存储API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 使用应用专属目录（无需存储权限）
            return downloadFile(mContext, url, "update.apk", pd);
        } else {
            // Android 10 以下使用传统存储
            try {
                // Exceptions on the legacy path become null here, so callers get the same failure
                // signal from both branches.
                return getFileFromServer(mContext, url, pd);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 通用文件下载方法（支持自定义文件名）
     *
     * @param context 上下文
     * @param url 下载地址
     * @param fileName 文件名（如 "update.apk"）
     * @param pd 进度条对话框
     * @return 下载的文件
     */
    public static File downloadFile(Context context, String url, String fileName, ProgressDialog pd) {
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        File file = null;

        try {
            // 1. 创建文件（使用应用专属目录）
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // internal files directory is used instead.
            if (dir == null) {
                dir = context.getFilesDir();
            }

            // 确保目录存在
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, fileName);

            // 2. 建立HTTP连接
            URL downloadUrl = new URL(url);
            conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.connect();

            // 3. 获取文件大小并设置进度条
            int fileLength = conn.getContentLength();
            // The maximum is set before the status check and is -1 when the server sends no
            // Content-Length.
            pd.setMax(fileLength);

            // 4. 检查响应码
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "服务器响应异常: " + conn.getResponseCode());
                // A non-200 response returns before the output stream is opened, so nothing is
                // written to the file.
                return null;
            }

            // 5. 下载文件
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[8192];
            int len;
            int total = 0;

            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total); // 更新进度条
            }

            fos.flush();
            Log.d(TAG, "下载成功，路径: " + file.getAbsolutePath());
            return file;

        } catch (Exception e) {
            Log.e(TAG, "下载失败: " + e.getMessage());
            e.printStackTrace();
            // A failure mid-copy leaves the partly written file on disk; the next download
            // truncates it when it reopens the file.
            return null;
        } finally {
            // 关闭流和连接
            try {
                // Close errors are ignored so they cannot replace the value already chosen by the
                // try or catch.
                if (fos != null) fos.close();
                if (bis != null) bis.close();
                if (is != null) is.close();
                if (conn != null) conn.disconnect();
            } catch (Exception e) {
                // 忽略关闭流时的异常
            }
        }
    }
    /**
     * 显示下载进度，在后台下载并安装APK
     */

    protected static void downLoadApk(Context context, String path) {
        // Runs from the dialog's click listener on the main thread, where the progress dialog must
        // be shown; the download runs on the new thread so the UI stays responsive.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = downloadFileFromServer(context, path, pd);
                    // 校验安装包签名与当前应用一致
                    if (file != null && !isSignedLikeCurrentApp(context, file)) {
                        file.delete();
                        pd.dismiss();
                        ToastUtils.showShort("安装包校验失败");
                        return;
                    }
                    // 安装APK
                    installApk(file, context);
                    pd.dismiss(); //结束对话框
                    // Within this class downLoadApk is started only from the dialog built in
                    // dialog(), so versionDialog is already set here.
                    versionDialog.dismiss();
                    ((Activity) context).finish();

                } catch (Exception e) {
                    // A failed download (file null) ends here too: close the progress dialog.
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Requires a readable archive with this app's package name and at least one signature, then
     * compares the two signature sets, ignoring order and duplicates. Example: archive {A} against
     * installed {A} passes; archive {A, B} against installed {A} fails. Any missing piece or
     * exception counts as a mismatch.
     */
    private static boolean isSignedLikeCurrentApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The authority string must match a FileProvider declared for this app, or getUriForFile
     * throws. FLAG_ACTIVITY_NEW_TASK lets the installer start from any Context, and the read grant
     * lets it open the content URI. Before Android 7 a plain file URI is passed instead.
     */
    protected static void installApk(File file, Context mContext) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        // Android 7.0+ 需要使用FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(
                    mContext,
                    "com.example.bobocorn_sj.FileProvider",
                    file
            );
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }


    /**
     * Opens StartActivity and finishes the given context, which must therefore be an Activity.
     */
    private void LoginMain(Context mContext) {
        Intent intent = new Intent(mContext, StartActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

}
