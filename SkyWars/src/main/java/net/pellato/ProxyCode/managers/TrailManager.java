/*
 * Loads one trail, named by a top-level section of trails.yml in the plugin data folder, and
 * prebuilds four menu icons for it: free, selected, permission-needed and cost. Titles and lore
 * come from the language file, with %trailName% and %cost% filled in by serializeV. The other
 * methods expose the parsed values and classify the trail by its cost.
 */
package net.pellato.ProxyCode.managers;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;

public class TrailManager {

	private String nameConfig;
	private String nameEffect;
	private String nameTrail;
	private int cost;
	private String permission;
	private int location;

	private FileConfiguration config;
	private File file;

	private ConfigurationSection trail;

	private ItemBuilder itemFree;
	private ItemBuilder itemPermission;
	private ItemBuilder itemCost;
	private ItemBuilder trailSelected;
	private String[] trailItem;

	private List<String> info;

	private SkyWars main;

	public TrailManager(String name, SkyWars main) {

		this.main = main;

		file = new File(main.getDataFolder(), "trails.yml");
		config = YamlConfiguration.loadConfiguration(file);

		// Precondition: name must be a top-level key in trails.yml, otherwise trail is null and
		// the reads below throw.
		trail = config.getConfigurationSection(name);

		nameTrail = trail.getString("nameTrail");
		// itemTrail holds "id,data"; e.g. "35,14" gives a material looked up by numeric id 35 and
		// data value 14 for every icon below.
		trailItem = trail.getString("itemTrail").split(",");

		nameConfig = name;
		nameEffect = SwUtil.color(trail.getString("effectName"));
		cost = trail.getInt("cost");
		location = trail.getInt("location");

		// The permission is built once from the section name; a later setNameConfig call does not
		// change it.
		permission = "skywars.trail." + nameConfig;
		info = SwUtil.serializeColor(trail.getStringList("lore"));

		this.itemFree = new ItemBuilder(Material.getMaterial(Integer.parseInt(trailItem[0])))
				.setData(Integer.parseInt(trailItem[1]))
				.setTitle(SkyWars.getLang().getString("trail.trail-free-name").replaceAll("%trailName%", nameTrail))
				.addLores(SwUtil.serializeColor(
						serializeV(SkyWars.getLang().getStringList("trail-info.trail-free"), cost)));

		this.trailSelected = new ItemBuilder(Material.getMaterial(Integer.parseInt(trailItem[0])))
				.setData(Integer.parseInt(trailItem[1]))
				.setTitle(SkyWars.getLang().getString("trail.trail-selected-name").replaceAll("%trailName%", nameTrail))
				.addLores(SwUtil.serializeColor(
						serializeV(SkyWars.getLang().getStringList("trail-info.trail-selected"), cost)));

		this.itemPermission = new ItemBuilder(Material.getMaterial(Integer.parseInt(trailItem[0])))
				.setData(Integer.parseInt(trailItem[1]))
				.setTitle(SkyWars.getLang().getString("trail.trail-permission-needed-name")
						.replaceAll("%trailName%", nameTrail))
				.addLores(SwUtil.serializeColor(
						serializeV(SkyWars.getLang().getStringList("trail-info.trail-permission"), cost)));
		this.itemCost = new ItemBuilder(Material.getMaterial(Integer.parseInt(trailItem[0])))
				.setData(Integer.parseInt(trailItem[1]))
				.setTitle(SkyWars.getLang().getString("trail.trail-cost-name").replaceAll("%trailName%", nameTrail))
				.addLores(
						SwUtil.serializeColor(serializeV(SkyWars.getLang().getStringList("trail-info.trail-cost"), cost)));

	}

	/**
	 * Replaces %cost% and %trailName% in each line; e.g. "Price: %cost%" with cost 500 becomes
	 * "Price: 500". The input list is left unchanged.
	 */
	public List<String> serializeV(List<String> lines, int costValue) {
		List<String> result = Lists.newArrayList();
		for (String line : lines) {
			result.add(
					line.replaceAll("%cost%", "" + costValue).replaceAll("%trailName%", nameTrail));
		}
		return result;
	}

	public List<String> getLore() {
		return info;
	}

	public void setNameConfig(String configName) {
		this.nameConfig = configName;
	}

	public void setLocation(int i) {
		this.location = i;
	}

	public int getLocation() {
		return location;
	}

	public ItemBuilder getItemFree() {
		return itemFree;
	}

	public ItemBuilder getItemSelected() {
		// Each call adds the enchantment to the same shared builder and marks it hidden before
		// returning it.
		this.trailSelected.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
		this.trailSelected.setHideEnchant(true);
		return trailSelected;
	}

	public ItemBuilder getItemPermission() {
		return itemPermission;
	}

	public ItemBuilder getItemCost() {
		return itemCost;
	}

	public String getName() {
		return nameTrail;
	}

	public String getTrail() {
		return nameConfig;
	}

	public String getPermission() {
		return permission;
	}

	public int getCost() {
		return cost;
	}

	public String getEffect() {
		return nameEffect;
	}

	/**
	 * A cost of 0 means free; any positive cost counts as paid.
	 */
	public boolean isFree() {
		if (cost == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Since the constructor always sets permission, this reduces to cost == 0, the same as isFree.
	 */
	public boolean isPermissionneeded() {
		if (cost == 0 && permission != null) {
			return true;
		}
		return false;
	}

	public boolean hasCost() {
		// For the same reason, this is true for any cost of 1 or more.
		if (cost >= 1 && permission != null) {
			return true;
		}
		return false;
	}
}
