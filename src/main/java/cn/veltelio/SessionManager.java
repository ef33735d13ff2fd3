package cn.veltelio;

import java.util.UUID;

/**
 * The current session: a new one starts at launch, and on a resume after a pause of more than 30
 * seconds.
 */
class SessionManager {
    private static final long SESSION_GAP_MILLIS = 30000;
    private static final SessionManager instance = new SessionManager();

    private String sessionId;
    private long pauseTime;

    static SessionManager getInstance() {
        return instance;
    }

    synchronized void start() {
        sessionId = UUID.randomUUID().toString();
        // With pauseTime cleared, a resume right after start never starts another session.
        pauseTime = 0;
    }

    synchronized void pause() {
        pauseTime = System.currentTimeMillis();
    }

    synchronized void resume() {
        // Paused at 10000 ms and resumed at 40001 ms gives 30001 > 30000, so a new id. A gap of
        // exactly 30000 ms keeps the session.
        if (sessionId == null || (pauseTime > 0 && System.currentTimeMillis() - pauseTime > SESSION_GAP_MILLIS)) {
            start();
        }
    }

    synchronized String getSessionId() {
        return sessionId;
    }
}
