package com.ml.mladsdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks that RandomKeyedItem equality and hash follow the random id alone, and that drawn ids
 * stay in 0 to 32767, even when the arguments are null.
 */
public class RandomKeyedItemTest {

    @Test
    public void itemsAreEqualAndHashedByTheirIdAlone() {
        RandomKeyedItem drawn = new RandomKeyedItem(new ArrayList<>(Arrays.asList("a")), new DataOwner());
        RandomKeyedItem same = new RandomKeyedItem(drawn.getRandomId());
        assertEquals(drawn, same);
        assertEquals(drawn.hashCode(), same.hashCode());
        // Adding 1 modulo 32768 always gives a different id in range, with 32767 wrapping to 0.
        assertNotEquals(drawn, new RandomKeyedItem((drawn.getRandomId() + 1) % 32768));
        assertNotEquals(drawn, "a");
        for (int i = 0; i < 1000; i++) {
            int id = new RandomKeyedItem(null, null).getRandomId();
            assertTrue(id >= 0 && id < 32768);
        }
    }
}
