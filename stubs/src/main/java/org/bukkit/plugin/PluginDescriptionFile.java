// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.plugin;

import java.util.Map;

/** What a plug-in's plugin.yml says. */
public class PluginDescriptionFile {

    private final Map<String, Object> values;

    public PluginDescriptionFile(Map<String, Object> values) {
        this.values = values;
    }

    public String getName() {
        return (String) values.get("name");
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return (String) values.get("main");
    }

    /** Each command's name, with its plugin.yml entry. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.get("commands");
    }
}
