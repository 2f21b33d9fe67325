package com.yandex.passport.internal.ui.social.gimap;

/**
 * The backend refused a mail account and hinted at the server settings to use (null when it gave
 * none) and at the mail provider (null when it named none).
 */
public class GimapHintException extends Exception {

    public final ServerSettingsPair serverSettings;

    public final MailProvider provider;

    public GimapHintException(String message, ServerSettingsPair serverSettings, MailProvider provider) {
        super(message);
        this.serverSettings = serverSettings;
        this.provider = provider;
    }

    /** A mail server's host, port and whether it takes ssl. */
    public static class ServerSettings {

        public final String host;

        public final int port;

        public final boolean ssl;

        public ServerSettings(String host, int port, boolean ssl) {
            this.host = host;
            this.port = port;
            this.ssl = ssl;
        }
    }

    /** The incoming (imap) and outgoing (smtp) servers. */
    public static class ServerSettingsPair {

        public final ServerSettings imap;

        public final ServerSettings smtp;

        public ServerSettingsPair(ServerSettings imap, ServerSettings smtp) {
            this.imap = imap;
            this.smtp = smtp;
        }
    }
}
