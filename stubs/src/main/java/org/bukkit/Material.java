// Stand-in for the Bukkit API's Material: the kinds MineComm names, those whose ids .item's branches name, and the stand-in's ground, with their item ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WOOL(35), BROWN_MUSHROOM(39), RED_MUSHROOM(40), CHEST(54), CARROT(141),
	LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_BOOTS(301), CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303),
	CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305), APPLE(260), BOW(261), ARROW(262), DIAMOND(264), IRON_SWORD(267),
	STONE_SWORD(272), BOWL(281), BREAD(297), COMPASS(345), FISHING_ROD(346), RAW_FISH(349), COOKED_FISH(350), COOKIE(357),
	RAW_BEEF(363), COOKED_BEEF(364), RAW_CHICKEN(365), COOKED_CHICKEN(366), ROTTEN_FLESH(367), ENDER_PEARL(368),
	GLASS_BOTTLE(374), EXP_BOTTLE(384), BAKED_POTATO(393), EMPTY_MAP(395), ENCHANTED_BOOK(403),
	WOOD(5), SAPLING(6), LOG(17), LEAVES(18), SANDSTONE(24), LONG_GRASS(31), DOUBLE_STEP(43), STEP(44), STAINED_GLASS(95),
	MONSTER_EGGS(97), SMOOTH_BRICK(98), WOOD_DOUBLE_STEP(125), WOOD_STEP(126), COBBLE_WALL(139), QUARTZ_BLOCK(155),
	STAINED_CLAY(159), STAINED_GLASS_PANE(160), CARPET(171), DOUBLE_PLANT(175), COAL(263), GOLDEN_APPLE(322), INK_SACK(351),
	MONSTER_EGG(383), SKULL_ITEM(397);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	/**
	 * Ids not in this short list give null, where Bukkit's full enum would know them.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}

	/**
	 * Only single spaces become underscores here, while Bukkit also collapses runs of whitespace
	 * and strips non-word characters before looking the name up.
	 */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
