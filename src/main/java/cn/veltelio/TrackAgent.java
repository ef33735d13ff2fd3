package cn.veltelio;

import android.content.Context;

import cn.veltelio.common.util.PreferenceHelper;

/**
 * Follows the pages the user is on: a resumed page becomes the current page (the one before it the
 * previous page), and pauses and resumes carry the session on.
 */
class TrackAgent {
    private static final TrackAgent instance = new TrackAgent();

    static TrackAgent getInstance() {
        return instance;
    }

    void onResume(Context context) {
        SessionManager.getInstance().resume();
        // The page is the context's class name, so two screens of one activity class count as one
        // page.
        PreferenceHelper.getInstance().savePage(context.getClass().getName());
    }

    void onPause(Context context) {
        SessionManager.getInstance().pause();
    }
}
