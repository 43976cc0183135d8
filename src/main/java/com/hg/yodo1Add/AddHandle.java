/*
 * Banner, more-games and image-share requests are turned into message codes that mHandler runs on
 * the thread that built this object, so callers never touch views directly. The banner lives in
 * the static domobView, which is built and added to Main's window once and afterwards only shown
 * or hidden. Each share method picks a random T_SHARE_n string and, for images, a random sharepic
 * drawable or a decoded file, and hands both to the Drateno share UI with this object as the
 * result listener.
 */
package com.hg.yodo1Add;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adview.AdViewLayout;
import com.hg.android.cocos2dx.hgext.Main;
import com.drateno.game.ui.Yodo1GameUI;
import com.drateno.game.ui.Yodo1MoreGamesListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.myenum.Yodo1Orientation;
import com.drateno.sns.ui.Yodo1ShareListener;
import com.drateno.sns.ui.Yodo1SnsUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * Glue between the game and the Drateno SDK: banner ad, more-games list and share dialogs. The
 * static methods reach the instance through Main.getInstance().addHandle, so that field must be
 * set before any of them runs.
 */
public class AddHandle implements Yodo1MoreGamesListener,Yodo1ShareListener{
    public static final String DRATENO_APP_KEY = "YOUR_DRATENO_APP_KEY";
    public static final String DRATENO_APP_SECRET = "YOUR_DRATENO_APP_SECRET";
    
    public static boolean firstAdd_AD =false;
    public static int clickDomobCount =0;
    public boolean checkUpdateFinish =false;
    private boolean isFirstUpdate =false;
    public boolean isGameAcitivityOnTop =true;
    
    /**
     * 初始化
     */
    public void drateno_init(Activity context){
        // Must come before any other Drateno call. AvideoActivity.onCreate runs it with the splash
        // activity as context.
        Yodo1SDK.init(context,DRATENO_APP_KEY,DRATENO_APP_SECRET);
        // Acts on the SDK instance that init has just set up, so it has to follow that call.
        Yodo1SDK.getInstance().setOrientation(Yodo1Orientation.LANDSCAPE);
    }
    
    /**
     * Message codes for mHandler; they only need to differ from one another inside this handler.
     */
    public static final int Message_DomobShow = 3;
    public static final int Message_DomobClose = 4;
    public static final int Message_MoreGame = 5;
    public static final int Message_Share = 6;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs AddHandle, which
     * is AvideoActivity.onCreate on the UI thread, so every case below runs there.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case Message_DomobShow:
                showAD();
                break;
            //hide the domob
            case Message_DomobClose:
                // Before the first show request there is no banner, so a hide request is ignored.
                if(domobView!=null){
                    domobView.setVisibility(View.INVISIBLE);
                    System.out.println("333333333333333333====");
                }
                break;
            case Message_MoreGame:
                showYodo1GMG();
                break;
            case Message_Share:
                shareBitmap();
                break;
            default:
                break;
            }
        };
    };
    /**
     * 显示廣告
     */
    public static void domobAd(){
        // Posting instead of calling showAD directly lets game code on any thread ask for the
        // banner while the view work stays on the handler's thread.
        Main.getInstance().addHandle.mHandler.sendEmptyMessage(Message_DomobShow);
    }
    public static void domobAdInVisible(){
        Main.getInstance().addHandle.mHandler.sendEmptyMessage(Message_DomobClose);
    }
    private static final String adviewID ="YOUR_ADVIEW_ID";
    public static AdViewLayout domobView;
    public static void showAD(){
        // The first call builds the banner at the top centre of Main's window; later calls only
        // make it visible again, so the view is added once and never duplicated.
        if(domobView ==null){
            domobView = new AdViewLayout(Main.getInstance(), adviewID);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            Main.getInstance().addContentView(domobView, layout);
            System.out.println("1111111111111111====");
        }else{
            domobView.setVisibility(View.VISIBLE);
            System.out.println("222222222222222222====");
        }
    }
    
    /**
     * share_text
     */
    public void shareText(){
        Yodo1SnsUI shareHelper =Yodo1SnsUI.getInstance();
        if(shareHelper!=null){
            Random random =new Random();
            int ranInt =Math.abs(random.nextInt());
            // Example: ranInt 7 gives 7 % 3 + 1 = 2, so the text comes from T_SHARE_2; the pick
            // spans T_SHARE_1 to T_SHARE_3.
            int shareID =ranInt%3+1;
            String textIDStr ="T_SHARE_";
            // The string is looked up by name at runtime, so the named resource must exist in the
            // app's own package.
            int textID =Main.getInstance().getResources().getIdentifier(textIDStr+shareID, 
                    "string", Main.getInstance().getApplicationInfo().packageName);
            String fixedText =Main.getInstance().getString(textID);
            shareHelper.shareText(Main.getInstance(), fixedText, 0, 0, this);
        }
    }
    
    /**
     * 分享圖片
     */
    public void shareBitmap(){
        Yodo1SnsUI shareHelper =Yodo1SnsUI.getInstance();
        if(shareHelper!=null){
            Random random =new Random();
            int ranInt =Math.abs(random.nextInt());
            // Here the text is picked from four variants (T_SHARE_1 to T_SHARE_4), while the
            // picture below uses a second, independent draw over sharepic1 to sharepic3.
            int shareID =ranInt%4+1;
            String textIDStr ="T_SHARE_";
            int textID =Main.getInstance().getResources().getIdentifier(textIDStr+shareID, 
                    "string", Main.getInstance().getApplicationInfo().packageName);
            shareID =Math.abs(random.nextInt())%3+1;
            Bitmap bitmap =null;
            int resID =Main.getInstance().getResources().getIdentifier("sharepic"+shareID, "drawable", 
                    Main.getInstance().getApplicationInfo().packageName);
            // try-with-resources closes the stream; if reading fails, bitmap stays null and is
            // passed to shareImage as it is.
            try (InputStream in =Main.getInstance().getResources().openRawResource(resID)) {
                bitmap =BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            }
            String fixedText =Main.getInstance().getString(textID);
            shareHelper.shareImage(Main.getInstance(), fixedText, bitmap, 0, 0, this);
        }
    }
    /**
     * Works like the no-argument shareBitmap, but the picture is read from the file at path
     * instead of a random drawable.
     */
    public void shareBitmap(String path){
        Yodo1SnsUI shareHelper =Yodo1SnsUI.getInstance();
        if(shareHelper!=null){
            System.out.println("aaaaaaaaaaaaaaaa===");
            Random random =new Random();
            int ranInt =Math.abs(random.nextInt());
            int shareID =ranInt%4+1;
            String textIDStr ="T_SHARE_";
            int textID =Main.getInstance().getResources().getIdentifier(textIDStr+shareID, 
                    "string", Main.getInstance().getApplicationInfo().packageName);
            Bitmap mBitmap =null;
            File file = new File(path);
            byte[] b = null;
            try{
                FileInputStream fis = new FileInputStream(file);
                b = new byte[(int)file.length()];
                fis.read(b);
                fis.close();
            }catch (UnsupportedEncodingException e) {
                Log.e("C&S", "Could not encode file correctly!");
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("C&S", "Could not read file!");
                e.printStackTrace();
            }catch (Exception e) {
                Log.e("C&S", "Sharing photo could not executed correctly via facebook sdk!");
                e.printStackTrace();
            }
            // an unreadable file shares the text alone
            if (b != null) {
                // decodeByteArray returns null for bytes that are not an image, so mBitmap can
                // still be null here.
                mBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
            System.out.println("aaaaaaaaaaaaabb==="+mBitmap);
            String fixedText =Main.getInstance().getString(textID);
            shareHelper.shareImage(Main.getInstance(), fixedText, mBitmap, 0, 0, this);
        }
        
    }
    
    /**
     * 显示更多游戏
     */
    public void showYodo1GMG(){
        System.out.println("showYodo1GMG()==============");
        Yodo1GameUI game = Yodo1GameUI.getInstance();
        // Outcomes come back through onMoreGamesResult, because this object is passed as the
        // listener.
        game.showMoreGames(Main.getInstance(), false ,this);
    }
    
    /**
     * Both SDK result callbacks ignore the outcome; this switch has only a default branch.
     */
    @Override
    public void onMoreGamesResult(int result) {
        switch (result) {
        default:
            break;
        }

    }
    @Override
    public void onYodo1ShareResult(int result) {
        
    }
    
    /**
     * 通过name获得layout的id
     */
    public static final int getLayoutId(Context context, String name) {
        // The fully qualified "package:layout/name" form lets the type and package arguments be
        // null; getIdentifier returns 0 when no such layout exists.
        return context.getResources().getIdentifier(
                context.getPackageName() + ":layout/" + name, null, null);
    }
    /**
     * Same lookup for view ids, using the "package:id/name" form.
     */
    public static final int getResId(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":id/" + name, null, null);
    }
}
