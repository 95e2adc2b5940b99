/*
 * Shows a full-screen splash image on top of a given FrameLayout until CloseLogoMask removes it.
 * Init picks the drawable name, binds this instance to the layout's context and adds the image
 * view, so Init must precede CloseLogoMask.
 */
package com.android.common.Tools;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Logo extends Activity {
    private static Logo instance = null;
    private ImageView bgView;
    FrameLayout frameLayout;
    String  logobackgroundName;

    public static Logo getInstance() {
        if (instance == null) {
            instance = new Logo();
        }
        return instance;
    }
    public void Init(FrameLayout frameLayout, String logoName) {
        this.frameLayout = frameLayout;
        // An empty name falls back to the drawable "logobackground".
        if(logoName.length() > 0)
        {
            this.logobackgroundName = logoName;
        }
        else
        {
            this.logobackgroundName= "logobackground";
        }
        // Gives this instance the layout's context, which getPackageName and new ImageView(this)
        // below rely on.
        attachBaseContext(frameLayout.getContext());
        showSplashView();
    }
    private void showSplashView() {
        Resources resources = frameLayout.getResources();
        bgView = new ImageView(this);
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        int id = resources.getIdentifier(logobackgroundName, "drawable", getPackageName());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = resources.getDisplayMetrics();
        int w = dm.widthPixels;
        // Width matches the screen and height is 1.2 times it, e.g. 2000 px becomes 2400; with
        // FIT_XY the image stretches to fill that box.
        int h = (int) (dm.heightPixels*1.2f);
        layoutParams.width = w;
        layoutParams.height = h;
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgView.setBackgroundResource(id);
        bgView.setLayoutParams(layoutParams);
        frameLayout.addView(bgView);
    }
    public void CloseLogoMask()
    {
        if(bgView==null)return;
        // Removal is posted to the UI thread; once it has run, bgView is null and later calls
        // return early.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frameLayout.removeView(bgView);
                bgView = null;
            }
        });
    }
}
