package org.bukkit.block;

import org.bukkit.World;

/**
 * Stand-in for a Bukkit block: a place in a world with a numeric type id and a data value.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private int typeId;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getTypeId() {
        return typeId;
    }

    public byte getData() {
        return data;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setData(byte data) {
        this.data = data;
    }

    /**
     * Turns the block to air; no item drops are modelled.
     */
    public boolean breakNaturally() {
        boolean wasSolid = typeId != 0;
        typeId = 0;
        data = 0;
        return wasSolid;
    }
}
