/*
 * Wraps labels and a DataOwner under an int id. Equality and hashing use only that id, so items
 * with equal ids match whatever their labels or owners. One Random, created on first use by the
 * labels constructor, is shared by every instance.
 */
package com.ml.mladsdk;

import java.util.ArrayList;
import java.util.Random;

public class RandomKeyedItem {
    private static Random random = null;

    public int getRandomId() {
        return randomId;
    }

    public DataOwner getOwner() {
        return owner;
    }

    private int randomId;
    private ArrayList<String> labels;
    private DataOwner owner;

    /**
     * Leaves labels and owner null. Because equals and hashCode read only the id, an item built
     * this way matches any item holding the same id.
     */
    public RandomKeyedItem(int randomId) {
        this.randomId = randomId;
    }

    // The id is drawn at random from [0, 32768) and serves as equality and hash key.
    public RandomKeyedItem(ArrayList<String> labels, DataOwner owner) {
        this.labels = labels;
        this.owner = owner;
        if (random == null) {
            random = new Random();
        }
        randomId = random.nextInt(1 << 15);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof RandomKeyedItem) {
            return ((RandomKeyedItem)o).randomId == randomId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return randomId;
    }
}
