/*
 * Maps each entry of the domain list to the server it serves and its domain; nothing here sets the
 * fields, so callers only read them through the getters.
 */
package com.chaos.customer.network;

/**
 * One line of the domain list (lines/list.do): the server it belongs to and its domain.
 */
public class DomainLine {
    private Server server;
    private String domain;

    public Server getServer() {
        return server;
    }

    public String getDomain() {
        return domain;
    }

    public static class Server {
        private String name; // gateway_web, file_web or file_h5

        public String getName() {
            return name;
        }
    }
}
