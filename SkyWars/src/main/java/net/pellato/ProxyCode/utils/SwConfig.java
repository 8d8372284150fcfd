/*
 * Wraps one YAML file in the plugin's data folder, named after the resource with ".yml" added. On
 * first use, the constructor creates the folder and file and copies the bundled resource of the
 * same name into it. It then loads the file into a `FileConfiguration`. Other code reads settings
 * through getters that turn '&' colour codes into chat colours. `setDefault` and `save` write
 * changes back to the same file.
 */
package net.pellato.ProxyCode.utils;

import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SwConfig {

    private FileConfiguration config;
    private File file;
    private SkyWars main;

    public SwConfig(SkyWars main, String resource) {
    	this.main = main;
    	this.file = new File(this.main.getDataFolder(), resource+".yml");
        File folder = main.getDataFolder();
        // Only one folder level is created.
        if (!folder.exists())
            folder.mkdir();
        File resourceFile = new File(folder, resource + ".yml");
        try {
            if (!resourceFile.exists()) {
                resourceFile.createNewFile();
                // The bundled copy is written only when the file did not exist, so a file on disk
                // is never overwritten.
                try (final InputStream in = main.getResource(resource + ".yml");
                     final FileOutputStream out = new FileOutputStream(resourceFile)) {
                     ByteStreams.copy(in, out);
                    config = YamlConfiguration.loadConfiguration(file);
                }
            }
            // Runs on every construction and loads whatever is on disk, including the freshly
            // copied file.
            config = YamlConfiguration.loadConfiguration(file);

        } catch (Exception e) {
            // Failures are only printed, and construction still completes.
            e.printStackTrace();
        }
    }

    public void setDefault(String path, Object value) {
        // An existing value is kept, so the file is written only when a missing key is added.
        if (!config.contains(path)) {
            config.set(path, value);
            save();
        }
    }

    public void save() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }
    public File getFile() {
        return file;
    }
    public String getString(String path){
    	String text = config.getString(path);
    	// A missing key gives an empty string. Otherwise '&' codes become section-sign colour
    	// codes, so "&aHi" comes back as green "Hi".
    	return text == null ? "" : ChatColor.translateAlternateColorCodes('&', text);
    }
    public List<String> getStringList(String path){
    	List<String> lore = Lists.newArrayList();
    	// A missing path gives an empty list, and each entry is colour-translated the same way as
    	// `getString`.
    	for(String args : config.getStringList(path)){
    		lore.add(ChatColor.translateAlternateColorCodes('&', args));
    	}
    	return lore;
    }
    public int getInt(String path){
    	return config.getInt(path);
    }
}
