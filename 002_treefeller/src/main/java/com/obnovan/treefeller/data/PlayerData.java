/*
 * Keeps per-player state in three parallel lists indexed by a number that a name map hands out in
 * join order; callers look up the index once by name and then pass it to every getter and setter.
 */
package com.obnovan.treefeller.data;

import com.obnovan.treefeller.commands.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerData {

    private Map<String, Integer> playerIndex = new HashMap<String, Integer>();
    private ArrayList<Boolean> toolBroken = new ArrayList<Boolean>();
    private ArrayList<Byte> mode = new ArrayList<Byte>();
    private ArrayList<Integer> totalBlocks = new ArrayList<Integer>();

    public boolean containsPlayer(String name) {
        if (playerIndex.containsKey(name)) {
            return true;
        }
        return false;
    }

    public int getPlayerIndex(String name) {
        // A name that was never added gives null here, and unboxing it throws
        // NullPointerException.
        return playerIndex.get(name);
    }

    public void addPlayer(String name) {
        // The new index is the map size before insertion, so the first name gets 0 and the second
        // gets 1, matching the position that each list append fills next.
        playerIndex.put(name, playerIndex.size());
        toolBroken.add(false);
        mode.add(Mode.CLASSIC);
        totalBlocks.add(0);
    }

    public void increaseTotalBlocksBroken(int index) {
        this.totalBlocks.set(index, totalBlocks.get(index) + 1);
    }

    public void setTotalBlocksBroken(int index, int amount) {
        this.totalBlocks.set(index, amount);
    }

    public int getTotalBlocksBroken(int index) {
        return this.totalBlocks.get(index);
    }

    public void setToolBroken(int index, boolean broken) {
        this.toolBroken.set(index, broken);
    }

    public boolean getToolBroken(int index) {
        return this.toolBroken.get(index);
    }

    public void setMode(int index, byte mode) {
        this.mode.set(index, mode);
    }

    public Byte getMode(int index) {
        return mode.get(index);
    }
}
