package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for a Bukkit item stack: a material and the damage it has taken.
 */
public class ItemStack {
    private final Material type;
    private short durability;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }
}
