package com.fentenix.utils;

/**
 * The logged-in user's session, kept by NetworkUtils after a login that the server accepted.
 */
public class UserSession {
    private final Info info;

    public UserSession(String id) {
        this.info = new Info(id);
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private final String id;

        /**
         * Only this package can make an Info, as UserSession does.
         */
        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
