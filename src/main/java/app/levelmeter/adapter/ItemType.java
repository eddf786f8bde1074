/*
 * Keeps seven ItemDiffCallback constants, built with kinds 0 to 6 when the class is first loaded,
 * so adapters can share them instead of building new callbacks.
 */
package app.levelmeter.adapter;

/**
 * Shared ItemDiffCallback instances, one per kind.
 */
public abstract class ItemType {

    public static final ItemDiffCallback typeZero = new ItemDiffCallback(0);

    public static final ItemDiffCallback typeOne = new ItemDiffCallback(1);

    public static final ItemDiffCallback typeTwo = new ItemDiffCallback(2);

    public static final ItemDiffCallback typeThree = new ItemDiffCallback(3);

    public static final ItemDiffCallback typeFour = new ItemDiffCallback(4);

    public static final ItemDiffCallback typeFive = new ItemDiffCallback(5);

    public static final ItemDiffCallback typeSix = new ItemDiffCallback(6);
}
