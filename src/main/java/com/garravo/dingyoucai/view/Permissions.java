/*
 * Builds the push-message permission name by appending a fixed suffix to the application id.
 */
package com.garravo.dingyoucai.view;

public final class Permissions {
    public static final class JpushPermission {
        public static final String MESSAGE_ACTION = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}
