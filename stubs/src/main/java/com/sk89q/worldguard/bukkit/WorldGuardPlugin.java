/*
 * Keeps cuboid regions with member names; canBuild refuses every non-member inside one, with no
 * owners, flags or bypass permission, unlike WorldGuard.
 */
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in, not WorldGuard: it keeps cuboid regions with their members
 * and refuses building inside a region to everyone who is not a member.
 */
public class WorldGuardPlugin extends JavaPlugin {
    private final List<Region> regions = new ArrayList<Region>();

    @Override
    public String getName() {
        return "WorldGuard";
    }

    public void protect(Block corner, Block otherCorner, String... members) {
        regions.add(new Region(corner, otherCorner, Arrays.asList(members)));
    }

    public boolean canBuild(Player player, Block block) {
        for (Region region : regions) {
            if (region.contains(block) && !region.members.contains(player.getName())) {
                return false;
            }
        }
        return true;
    }

    private static class Region {
        private final Block corner;
        private final Block otherCorner;
        private final List<String> members;

        Region(Block corner, Block otherCorner, List<String> members) {
            this.corner = corner;
            this.otherCorner = otherCorner;
            this.members = members;
        }

        boolean contains(Block block) {
            return block.getWorld() == corner.getWorld()
                    && between(block.getX(), corner.getX(), otherCorner.getX())
                    && between(block.getY(), corner.getY(), otherCorner.getY())
                    && between(block.getZ(), corner.getZ(), otherCorner.getZ());
        }

        private static boolean between(int value, int one, int other) {
            return Math.min(one, other) <= value && value <= Math.max(one, other);
        }
    }
}
