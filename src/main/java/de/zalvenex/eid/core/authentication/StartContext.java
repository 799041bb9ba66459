/*
 * Read-only view of the TC token URL and the Config that a process starts from.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.api.process.Config;

import java.net.URL;

public interface StartContext {

    URL getTCTokenURL();

    Config getConfig();

}
