// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final List<String> depend;
	private final List<String> softDepend;
	private final Map<String, Map<String, Object>> commands;
	private final Map<String, Object> permissionDefaults = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		// A missing name, main or version becomes the text "null" in this stub; Bukkit rejects
		// such a file with InvalidDescriptionException.
		name = String.valueOf(map.get("name"));
		main = String.valueOf(map.get("main"));
		version = String.valueOf(map.get("version"));
		depend = list(map.get("depend"));
		softDepend = list(map.get("softdepend"));
		Map<String, Map<String, Object>> c = (Map<String, Map<String, Object>>) map.get("commands");
		commands = c == null ? new LinkedHashMap<String, Map<String, Object>>() : c;
		Map<String, Map<String, Object>> perms = (Map<String, Map<String, Object>>) map.get("permissions");
		if (perms != null) {
			for (Map.Entry<String, Map<String, Object>> e : perms.entrySet()) {
				permissionDefaults.put(e.getKey().toLowerCase(), e.getValue() == null ? null : e.getValue().get("default"));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> list(Object o) {
		if (o == null) {
			return Collections.emptyList();
		}
		// In this stub a lone value becomes a one-item list; Bukkit rejects a depend or softdepend
		// entry that is not a list.
		return o instanceof List ? new ArrayList<String>((List<String>) o) : Collections.singletonList(o.toString());
	}

	public String getName() { return name; }

	public String getMain() { return main; }

	public Map<String, Map<String, Object>> getCommands() { return commands; }

	public List<String> getDepend() { return depend; }

	/** Each node's `default` in plugin.yml's permissions (stand-in's own). */
	public Map<String, Object> getPermissionDefaults() { return permissionDefaults; }

	public List<String> getSoftDepend() { return softDepend; }

	public String getFullName() { return name + " v" + version; }
}
