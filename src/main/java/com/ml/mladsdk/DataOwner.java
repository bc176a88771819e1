package com.ml.mladsdk;

/**
 * The owner that a RandomKeyedItem holds. It takes no part in the item's equality or hash.
 */
public class DataOwner {
}
