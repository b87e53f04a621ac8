/*
 * A lazily created singleton that holds the current activity, through which every query reads the
 * app's files folder, network state, device id and package info. setCurActivity must come first,
 * as MainActivity.onCreate does, or each query throws NullPointerException on the null activity.
 */
package proj.unions.general;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SuperTools {
    private static SuperTools mST = null;
    public static SuperTools getInstance(){
        if(mST == null){
            mST = new SuperTools();
        }
        return mST;
    }

    private Activity curActivity = null;

    /**
     * Each later call replaces the activity that every query reads.
     */
    public void setCurActivity(Activity activity){
        curActivity = activity;
    }

    public Activity getCurActivity(){
        return curActivity;
    }

    /** The game's writable resource folder, where its updater writes. */
    public String getAPKPath(){
        return curActivity.getFilesDir().getAbsolutePath();
    }

    /** The text of the file of that name in the resource folder, null where there is none. */
    public String readLocalFile(String name){
        File file = new File(getAPKPath(), name);
        // A missing file yields null, the same as a read error; CPPManagerTest expects the version
        // keys to be left out in that case.
        if(!file.exists()){
            return null;
        }
        try {
            // Reads the whole file at once and decodes it as UTF-8.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    private NetworkInfo getActiveNetworkInfo(){
        ConnectivityManager cm = (ConnectivityManager) curActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** The active network's ConnectivityManager type, -1 with none. */
    public int getPhoneNetworkType(){
        NetworkInfo info = getActiveNetworkInfo();
        // Gives -1 with no active network, otherwise a ConnectivityManager type such as TYPE_WIFI,
        // which is 1.
        return info == null ? -1 : info.getType();
    }

    public boolean getPhoneIsConnected(){
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getModel(){
        return Build.MODEL;
    }

    /** The device id, "" where the system refuses it. */
    public String getIMEI(){
        TelephonyManager tm = (TelephonyManager) curActivity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        }catch (SecurityException e){
            return "";
        }
    }

    private PackageInfo getPackageInfo(){
        try {
            return curActivity.getPackageManager().getPackageInfo(curActivity.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e){
            // The app's own package name is looked up, so this is wrapped as an unchecked
            // exception rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public int getVersionCode(){
        // CPPManagerTest expects 1 here and "1.0" for the name under its test setup.
        return getPackageInfo().versionCode;
    }

    public String getVersionName(){
        return getPackageInfo().versionName;
    }
}
