/*
 * Reads the Play install referrer, classifies the user as organic or not, stores the result and
 * reports it to Unity. start opens a connection; on OK, getArgs reads the referrer and passes it
 * to SendReferrer, which parses it and calls Organic. The connection is closed after each attempt.
 * The type is kept in Preference under "UserTypeOrganic": 0 when unset, -1 organic, 1 non-organic.
 * Once it is 1, start does nothing and Organic never changes it.
 */
package com.android.common.Tools;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.common.CommonMgr;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerHelper {
    private static final String TAG = "ReferrerHelper";
    private InstallReferrerClient mReferrerClient;
    private static ReferrerHelper instance = null;
    public static ReferrerHelper getInstance() {
        if (instance == null) {
            instance = new ReferrerHelper();
        }
        return instance;
    }

    public int GetUserType()
    {
        return Preference.getInstance().GetInt("UserTypeOrganic",0);
    }

    public  void  SetUserType(int usertype)
    {
        Preference.getInstance().SetInt("UserTypeOrganic", usertype);
    }
    public void start(Context context) {
        Log.d(TAG, "start");
        // Non-organic is final, so no further lookup is made.
        if(GetUserType() ==1) return;
        // Closes any earlier client before building a new one.
        if (mReferrerClient != null) {
            end();
        }
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, String.format("onInstallReferrerSetupFinished, responseCode: %d", responseCode));
                // Other response codes leave the stored type unchanged and end the connection.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    getArgs();
                } else {
                    end();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(TAG, "onInstallReferrerServiceDisconnected");
            }
        });
    }
    /**
     * Closes the connection whether the read succeeds or throws RemoteException.
     */
    public void getArgs(){
        try {
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            String installReferrer = response.getInstallReferrer();
            SendReferrer(installReferrer);
            end();
        } catch(RemoteException e) {
            e.printStackTrace();
            end();
        }
    }

    public void SendReferrer(String installReferrer)
    {
        try {

            Log.d(TAG, "InstallReferrer:" + installReferrer);
            CommonMgr.getInstance().LogTestOnly(installReferrer);
            // Splits on "&" and then "="; pairs without a value are skipped. For example,
            // "utm_source=kelvar&utm_content=abc" yields Organic(false, "kelvar_abc").
            String[] referrerarr = installReferrer.split("&");
            String utm_source = "";
            String utm_content = "";
            String utm_gclid = "";
            for (int i = 0; i < referrerarr.length; i++)
            {
                String[] keyarr = referrerarr[i].split("=");
                if (keyarr.length < 2)
                {
                    continue;
                }
                if (keyarr[0].equals("utm_source"))
                {
                    utm_source = keyarr[1];
                }
                else if (keyarr[0].equals("utm_content"))
                {
                    utm_content = keyarr[1];
                }
                else if (keyarr[0].equals("gclid"))
                {
                    utm_gclid = keyarr[1];
                }

            }

            Log.d(TAG, "InstallReferrer utmSource:" + utm_source);
            Log.d(TAG, "InstallReferrer utm_content:" + utm_content);
            Log.d(TAG, "InstallReferrer utm_gclid:" + utm_gclid);
            boolean isUnmatched = true;
            // Only the first matching source branch runs, but gclid is checked on its own. So
            // "main" plus a long gclid calls Organic twice: the first call stores -1, and the
            // second overwrites it with 1.
            if (utm_source.contains("apps.facebook.com") || utm_source.contains("apps.instagram.com")){
                isUnmatched = false;
                Organic(false,"fb");
            }
            else if (utm_source.contains("kelvar")){
                isUnmatched = false;
                Organic(false,"kelvar_" + utm_content);
            }else if (utm_source.contains("main")){
                isUnmatched = false;
                Organic(true,"main");
            }
            if(utm_gclid.length()>20){
                isUnmatched = false;
                Organic(false, "gclid");
            }
            // No rule matched, so the user counts as organic with an empty source.
            if(isUnmatched) Organic(true,"");
        } catch (Exception e) {
            Organic(true,"");
            Log.d(TAG, "JSONException:"+ e);
            e.printStackTrace();
        }

    }
    public void end() {
        if(mReferrerClient != null) {
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }

    /**
     * Stores -1 or 1 unless 1 is already stored. The log uses isOrganic, while Unity receives the
     * stored value, so Organic(true, ...) after a stored 1 logs "UserType_0_..." but sends "1".
     */
    public void Organic(boolean isOrganic, String source)
    {
        Log.d(TAG, "Organic:"+ isOrganic);
        int usertype = GetUserType();
        if(usertype !=1)
        {
            if(isOrganic)
            {
                SetUserType(-1);
            }
            else
            {
                SetUserType(1);
            }
            usertype = GetUserType();
        }
        String log = "UserType_"+(isOrganic?0:1)+"_"+source;
        CommonMgr.getInstance().LogTestOnly(log);
        String usertypestr = Integer.toString(usertype);
        CommonMgr.getInstance().SendUnityMessage("UserType",usertypestr);
    }
}
