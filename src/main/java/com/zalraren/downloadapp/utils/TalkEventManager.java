/*
 * Routes talk actions from views to a single TalkUserEventListener held by a lazily created shared
 * instance. Each forwarding method does nothing when no listener is registered, and prints and
 * swallows any exception the listener throws, so callers never see a failure. Registering a
 * listener replaces the previous one.
 */
package com.zalraren.downloadapp.utils;

import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.view.onAir.talk.TalkVo;

import java.util.HashMap;

/**
 * Forwards talk events from the view to the registered listener.
 *
 */
public class TalkEventManager
{
    private static TalkEventManager instance = null;
    /**
     * Used as the log tag for every Logger.print call in this class.
     */
    private final String className = TalkEventManager.class.getName();
    /**
     * Stays null until addTalkUserEventListener is called; while it is null every forwarded event
     * is dropped.
     */
    private TalkUserEventListener userEventListener = null;
    private final HashMap<String, TalkListShownEventListener> shownListeners = null;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static TalkEventManager getInstance()
    {
        if (instance == null)
        {
            instance = new TalkEventManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener instead of adding to a list, so only the last registered view
     * receives events; passing null stops all forwarding.
     */
    public void addTalkUserEventListener(final TalkUserEventListener listener)
    {
        userEventListener = listener;
        Logger.print(className, "addTalkUserEventListener", "addTalkUserEventListener listener = " + listener);
    }

    /**
     * The null check and catch-all here repeat in every forwarding method: with no listener the
     * call is dropped silently, and an exception from the listener is printed, not rethrown.
     */
    public void cancelHideTalk(final TalkVo item)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.cancelHideTalk(item);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void deleteTalk(final String contentsId)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.deleteTalk(contentsId);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * talkDirection is passed through unchanged; what it means is up to the listener.
     */
    public void getTalkList(final String channelCode, final int talkDirection)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.getTalkList(channelCode, talkDirection);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void hideTalk(final TalkVo item)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.hideTalk(item);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onTalkListShown(final boolean isShown)
    {
        try
        {
            if (shownListeners != null)
            {
                for (final String key : shownListeners.keySet())
                {
                    Logger.print(className, "onTalkListShown", "key = " + key);
                    shownListeners.get(key).onTalkListShown(isShown);
                }
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void reportTalk(final TalkVo item)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.reportTalk(item);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The value named contentsId here reaches the listener's writeTalk as its channelCode
     * parameter, unchanged.
     */
    public void writeTalk(final String contentsId)
    {
        try
        {
            if (userEventListener != null)
            {
                userEventListener.writeTalk(contentsId);
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * from view
     */
    public interface TalkUserEventListener
    {
        public void reportTalk(TalkVo vo);

        public void writeTalk(String channelCode);

        public void getTalkList(String channelCode, int talkDirection);

        public void deleteTalk(String talkId);

        public void cancelHideTalk(TalkVo vo);

        public void hideTalk(TalkVo vo);
    }

    /**
     * Callback that receives the talk list's shown or hidden state, with isShown true when it is
     * shown.
     */
    public interface TalkListShownEventListener
    {
        void onTalkListShown(boolean isShown);
    }
}
