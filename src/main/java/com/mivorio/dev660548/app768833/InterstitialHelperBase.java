/*
 * Base class for interstitial ad helpers. showInterstitial stores the caller's continuation in
 * pendingAction. That action then runs at most once, at a point chosen by the subclass's
 * getAdState: before the ad, at once when no ad can be shown or the state is AFTER_SHOW, after
 * dismissal, or after dismissal or failure. AdManager.onInterstitialClosed follows each of those
 * points. Subclasses supply loading, readiness and display, and report outcomes through
 * onAdDismissed and onAdFailed. The static fields hold audio state shared by all helpers and are
 * updated by the nested receiver.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	/**
	 * Replaced on each showInterstitial call and nulled after running, so a later dismissal or
	 * failure callback cannot run it a second time.
	 */
	private Runnable pendingAction;
    boolean adsEnabled;
    static Context appContext;
    static boolean audioWasPlaying;
    static AudioItem pausedAudioItem;
	static AudioServiceReceiver audioReceiver;
	    
    {
    	adsEnabled = true;
    }

    private void runPendingAction()
    {
        if(pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean showAd(Activity activity);

    public final boolean showInterstitial(Runnable runnable)
    {
        boolean canShow;
        pendingAction = runnable;
        if(getAdState() == AdState.BEFORE_AD)
        {
       	 // Under BEFORE_AD the action runs before the ability check, so the caller continues
       	 // whatever happens. canShowAd is still evaluated for the return value.
       	 runPendingAction();
            AdManager.onInterstitialClosed();
            
        }
        canShow = canShowAd();
        
        // With BEFORE_AD the action has already run, so this branch can only repeat the
        // onInterstitialClosed notification.
        if(!canShow || getAdState() == AdState.AFTER_SHOW)
        {
        	runPendingAction();
            AdManager.onInterstitialClosed();
        }
       
        return canShow;
    }
    
    protected abstract boolean isAdReady();

    protected abstract boolean canShowAd(); 

    protected abstract void loadAd(); 

    protected void onAdShown(){
    	
    }
     

    protected final void onAdDismissed()
    {
        if(getAdState() == AdState.AFTER_DISMISS || getAdState() == AdState.AFTER_DISMISS_OR_FAIL)
            runPendingAction();
        AdManager.onInterstitialClosed();
    }

    protected final void onAdFailed()
    {
        // Under AFTER_DISMISS a failure does not run the action, which stays pending until the
        // next showInterstitial call replaces it.
        if(getAdState() == AdState.AFTER_DISMISS_OR_FAIL)
            runPendingAction();
        AdManager.onInterstitialClosed();
    }

    public InterstitialHelperBase()
    {
    }

    public static class AudioServiceReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null && "".equals(intent.getAction()))
            {
                String state = intent.getStringExtra("");
                // Only a Paused state changes anything: if audio was flagged as playing, the item
                // carried by the intent is kept in pausedAudioItem and the flag is cleared.
                switch(AudioPlayback.PlaybackStateValue.valueOf(state))
                {
                case Paused:
                   if(audioWasPlaying)
                    {
                        pausedAudioItem = intent.getParcelableExtra("");
                        audioWasPlaying = false;
                    }
                    break;
                default:
                    break;
                }
            }
        }

        public AudioServiceReceiver()
        {
        	 
        }
   	 
    }

    
}
