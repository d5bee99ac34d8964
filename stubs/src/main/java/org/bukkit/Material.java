package org.bukkit;

/**
 * Stand-in for the Bukkit material list: the few materials the plug-ins and their host use, with
 * their numeric ids and tool durability.
 */
public enum Material {
    AIR(0, 0),
    LOG(17, 0),
    LEAVES(18, 0),
    WOOD_AXE(271, 59),
    STONE_AXE(275, 131),
    IRON_AXE(258, 250),
    GOLD_AXE(286, 32),
    DIAMOND_AXE(279, 1561),
    STICK(280, 0);

    private final int id;
    private final short maxDurability;

    Material(int id, int maxDurability) {
        this.id = id;
        this.maxDurability = (short) maxDurability;
    }

    public int getId() {
        return id;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
