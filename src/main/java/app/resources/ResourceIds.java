/*
 * Provides fixed tables of int values and named positions into them, with no methods. Each
 * non-empty table lists its values in increasing order, so java.util.Arrays.binarySearch can find
 * where a given value sits. A position constant and its table agree only while the table keeps its
 * length and order. Adding or removing a value shifts each later position, and the constants past
 * that point would then read other values. Position constants exist for only some tables, and
 * within a table they need not name every position.
 */
package app.resources;

/**
 * Styleable attribute arrays and the positions of their entries:
 * each STYLEABLE_n_INDEX_k is the index k of an attribute inside STYLEABLE_n.
 */
public final class ResourceIds {
    /**
     * All nine entries of STYLEABLE_11 are named, positions 0 through 8. These are compile-time
     * constants, so javac copies each value into any class that reads it. After one is renumbered,
     * classes compiled against the old value keep using it until they are recompiled.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    /**
     * Position 3 holds 2130969041, the first value of STYLEABLE_11 above the three smaller ones at
     * positions 0 to 2. The same value appears at position 4 of STYLEABLE_50, 6 of STYLEABLE_121,
     * 8 of STYLEABLE_102 and 9 of STYLEABLE_75. A constant therefore gives the right entry only
     * when used with the table its name points at.
     */
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * This is the last valid position: STYLEABLE_11 has length 9, so this reads 2130969810, and a
     * read at 9 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_11_INDEX_8 = 8;
    /**
     * STYLEABLE_13 is exactly the three consecutive values 2130969346, 2130969347 and 2130969348.
     * These three names cover the whole table, and no other index is valid for it.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    /**
     * STYLEABLE_20 holds 27 values, and INDEX_0 through INDEX_26 name every one of them in order.
     * Position 0 reads 2130968652, and positions 0 to 17 all stay below 2130968700 before the
     * table jumps to 2130969184 at position 18.
     */
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_20_INDEX_12 = 12;
    public static final int STYLEABLE_20_INDEX_13 = 13;
    public static final int STYLEABLE_20_INDEX_14 = 14;
    public static final int STYLEABLE_20_INDEX_15 = 15;
    public static final int STYLEABLE_20_INDEX_16 = 16;
    public static final int STYLEABLE_20_INDEX_17 = 17;
    public static final int STYLEABLE_20_INDEX_18 = 18;
    public static final int STYLEABLE_20_INDEX_19 = 19;
    public static final int STYLEABLE_20_INDEX_20 = 20;
    public static final int STYLEABLE_20_INDEX_21 = 21;
    public static final int STYLEABLE_20_INDEX_22 = 22;
    public static final int STYLEABLE_20_INDEX_23 = 23;
    public static final int STYLEABLE_20_INDEX_24 = 24;
    public static final int STYLEABLE_20_INDEX_25 = 25;
    /**
     * With 27 entries, the highest valid position is 26, which reads 2130970026, the largest value
     * in STYLEABLE_20.
     */
    public static final int STYLEABLE_20_INDEX_26 = 26;
    /**
     * STYLEABLE_24 has 24 entries, at positions 0 to 23. Positions 0, 1 and 2 hold 16843039,
     * 16843040 and 16843840, and position 3 is the first of the larger values, 2130968672.
     */
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    public static final int STYLEABLE_24_INDEX_20 = 20;
    /**
     * Position 21 reads 2130969732. The next name, INDEX_23, passes over position 22, where
     * 2130969740 sits; that entry has no name among these constants.
     */
    public static final int STYLEABLE_24_INDEX_21 = 21;
    /**
     * Position 23 is the final entry of STYLEABLE_24, 2130969744, which fits the table's length of
     * 24.
     */
    public static final int STYLEABLE_24_INDEX_23 = 23;
    /**
     * STYLEABLE_28 holds eleven consecutive values, 2130968756 up to 2130968766. Only position 0,
     * value 2130968756, is named; the other ten have no constant here.
     */
    public static final int STYLEABLE_28_INDEX_0 = 0;
    /**
     * STYLEABLE_30 has 42 entries. Positions 0 to 6 hold the seven smaller values, from 16842804
     * to 16843237, and position 7 is where the larger values begin, at 2130968775.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_9 = 9;
    public static final int STYLEABLE_30_INDEX_10 = 10;
    public static final int STYLEABLE_30_INDEX_11 = 11;
    public static final int STYLEABLE_30_INDEX_12 = 12;
    public static final int STYLEABLE_30_INDEX_13 = 13;
    public static final int STYLEABLE_30_INDEX_14 = 14;
    /**
     * The values from position 7 on are close together but not consecutive. Position 15 reads
     * 2130968789, not 2130968775 plus 8, because values such as 2130968777 and 2130968782 are not
     * in the table.
     */
    public static final int STYLEABLE_30_INDEX_15 = 15;
    public static final int STYLEABLE_30_INDEX_16 = 16;
    public static final int STYLEABLE_30_INDEX_17 = 17;
    public static final int STYLEABLE_30_INDEX_18 = 18;
    public static final int STYLEABLE_30_INDEX_19 = 19;
    public static final int STYLEABLE_30_INDEX_20 = 20;
    public static final int STYLEABLE_30_INDEX_21 = 21;
    public static final int STYLEABLE_30_INDEX_22 = 22;
    public static final int STYLEABLE_30_INDEX_23 = 23;
    public static final int STYLEABLE_30_INDEX_24 = 24;
    public static final int STYLEABLE_30_INDEX_25 = 25;
    public static final int STYLEABLE_30_INDEX_26 = 26;
    public static final int STYLEABLE_30_INDEX_27 = 27;
    public static final int STYLEABLE_30_INDEX_28 = 28;
    public static final int STYLEABLE_30_INDEX_29 = 29;
    public static final int STYLEABLE_30_INDEX_30 = 30;
    public static final int STYLEABLE_30_INDEX_31 = 31;
    public static final int STYLEABLE_30_INDEX_32 = 32;
    public static final int STYLEABLE_30_INDEX_33 = 33;
    public static final int STYLEABLE_30_INDEX_34 = 34;
    public static final int STYLEABLE_30_INDEX_35 = 35;
    public static final int STYLEABLE_30_INDEX_36 = 36;
    public static final int STYLEABLE_30_INDEX_37 = 37;
    /**
     * The names go from INDEX_37, which reads 2130969732, straight to INDEX_39, which reads
     * 2130969753. Position 38 holds 2130969740 and has no name among these constants.
     */
    public static final int STYLEABLE_30_INDEX_39 = 39;
    public static final int STYLEABLE_30_INDEX_40 = 40;
    /**
     * Position 41 is the last of the 42 entries of STYLEABLE_30 and reads 2130969928.
     */
    public static final int STYLEABLE_30_INDEX_41 = 41;
    /**
     * STYLEABLE_33 has two entries, 2130968819 and 2130968822, and both are named.
     */
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    /**
     * STYLEABLE_34 has three entries, and all three are named. Position 1 reads 2130969441, which
     * is also the single entry of STYLEABLE_108.
     */
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    /**
     * STYLEABLE_35 has 24 entries, all from the larger range and all named, at positions 0 to 23.
     * Position 0 reads 2130968834, and position 23 reads 2130969979.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_8 = 8;
    public static final int STYLEABLE_35_INDEX_9 = 9;
    public static final int STYLEABLE_35_INDEX_10 = 10;
    public static final int STYLEABLE_35_INDEX_11 = 11;
    /**
     * Positions 4 to 11 are the run 2130969074 to 2130969081, so position 12 jumps to 2130969089.
     */
    public static final int STYLEABLE_35_INDEX_12 = 12;
    public static final int STYLEABLE_35_INDEX_13 = 13;
    public static final int STYLEABLE_35_INDEX_14 = 14;
    public static final int STYLEABLE_35_INDEX_15 = 15;
    public static final int STYLEABLE_35_INDEX_16 = 16;
    public static final int STYLEABLE_35_INDEX_17 = 17;
    public static final int STYLEABLE_35_INDEX_18 = 18;
    public static final int STYLEABLE_35_INDEX_19 = 19;
    public static final int STYLEABLE_35_INDEX_20 = 20;
    public static final int STYLEABLE_35_INDEX_21 = 21;
    public static final int STYLEABLE_35_INDEX_22 = 22;
    public static final int STYLEABLE_35_INDEX_23 = 23;
    /**
     * STYLEABLE_36 has exactly the two entries 2130969276 and 2130969277, and both are named.
     */
    public static final int STYLEABLE_36_INDEX_0 = 0;
    public static final int STYLEABLE_36_INDEX_1 = 1;
    /**
     * STYLEABLE_49 holds 2130968695 and 2130968696, while STYLEABLE_51 holds only 2130968695.
     * Index 0 reads the same value in both tables, but index 1 is valid only for STYLEABLE_49.
     */
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    /**
     * STYLEABLE_50 has 17 entries. Position 0 reads 16842766, its only value from the smaller
     * range, and from position 1 onward the values start at 2130968672.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_50_INDEX_1 = 1;
    public static final int STYLEABLE_50_INDEX_2 = 2;
    public static final int STYLEABLE_50_INDEX_3 = 3;
    public static final int STYLEABLE_50_INDEX_4 = 4;
    public static final int STYLEABLE_50_INDEX_5 = 5;
    public static final int STYLEABLE_50_INDEX_6 = 6;
    public static final int STYLEABLE_50_INDEX_7 = 7;
    public static final int STYLEABLE_50_INDEX_8 = 8;
    public static final int STYLEABLE_50_INDEX_9 = 9;
    public static final int STYLEABLE_50_INDEX_10 = 10;
    public static final int STYLEABLE_50_INDEX_11 = 11;
    /**
     * Position 12 reads 2130969671. The next name is INDEX_15, because positions 13 and 14,
     * holding 2130969732 and 2130969740, are given no constant here.
     */
    public static final int STYLEABLE_50_INDEX_12 = 12;
    public static final int STYLEABLE_50_INDEX_15 = 15;
    /**
     * Position 16, value 2130970018, is the last entry of STYLEABLE_50; position 15 before it
     * reads 2130969753.
     */
    public static final int STYLEABLE_50_INDEX_16 = 16;
    /**
     * STYLEABLE_51 has one entry, so 0 is its only valid index.
     */
    public static final int STYLEABLE_51_INDEX_0 = 0;
    /**
     * STYLEABLE_55 has three entries, 16843017, 16843264 and 2130969158, and each is named.
     */
    public static final int STYLEABLE_55_INDEX_0 = 0;
    public static final int STYLEABLE_55_INDEX_1 = 1;
    public static final int STYLEABLE_55_INDEX_2 = 2;
    /**
     * STYLEABLE_74 has seven entries, all named. Positions 0 and 1 hold 16843296 and 16843916, and
     * positions 3 to 6 are the consecutive values 2130969760 to 2130969763.
     */
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    /**
     * STYLEABLE_75 has 22 entries. Positions 0 to 5 are the six smaller values beginning at
     * 16842964, and position 6 reads 2130968672.
     */
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_75_INDEX_3 = 3;
    public static final int STYLEABLE_75_INDEX_4 = 4;
    public static final int STYLEABLE_75_INDEX_5 = 5;
    public static final int STYLEABLE_75_INDEX_6 = 6;
    public static final int STYLEABLE_75_INDEX_7 = 7;
    public static final int STYLEABLE_75_INDEX_8 = 8;
    public static final int STYLEABLE_75_INDEX_9 = 9;
    public static final int STYLEABLE_75_INDEX_10 = 10;
    public static final int STYLEABLE_75_INDEX_11 = 11;
    public static final int STYLEABLE_75_INDEX_12 = 12;
    public static final int STYLEABLE_75_INDEX_13 = 13;
    public static final int STYLEABLE_75_INDEX_14 = 14;
    public static final int STYLEABLE_75_INDEX_15 = 15;
    /**
     * Position 16 reads 2130969671. Positions 17 and 18, holding 2130969732 and 2130969740, have
     * no name here, so the next constant is INDEX_19.
     */
    public static final int STYLEABLE_75_INDEX_16 = 16;
    /**
     * Positions 19 to 21 read 2130969812, 2130969813 and 2130969978, the last of the 22 entries.
     */
    public static final int STYLEABLE_75_INDEX_19 = 19;
    public static final int STYLEABLE_75_INDEX_20 = 20;
    public static final int STYLEABLE_75_INDEX_21 = 21;
    /**
     * STYLEABLE_76 has four entries, all named: 16842766, 2130968773, 2130969725 and 2130969766.
     */
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    /**
     * STYLEABLE_77 has 11 entries, and its names start at position 1, which reads 2130968672.
     * Position 0, holding 16843277, has no constant here.
     */
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    /**
     * After INDEX_5, which reads 2130968987, the next name is INDEX_7, which reads 2130969654;
     * position 6 holds 2130969546. Position 10, the last, reads 2130970053.
     */
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_77_INDEX_9 = 9;
    public static final int STYLEABLE_77_INDEX_10 = 10;
    /**
     * STYLEABLE_78 has ten entries, all named. Positions 0 to 3 are the consecutive smaller values
     * 16843191 to 16843194, which also sit at positions 1 to 4 of STYLEABLE_75.
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    public static final int STYLEABLE_78_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_6 = 6;
    public static final int STYLEABLE_78_INDEX_7 = 7;
    public static final int STYLEABLE_78_INDEX_8 = 8;
    public static final int STYLEABLE_78_INDEX_9 = 9;
    /**
     * STYLEABLE_80 has 11 entries. The names pass over position 5, which holds 2130968745; INDEX_4
     * reads 2130968740 and INDEX_6 reads 2130968767.
     */
    public static final int STYLEABLE_80_INDEX_0 = 0;
    public static final int STYLEABLE_80_INDEX_1 = 1;
    public static final int STYLEABLE_80_INDEX_2 = 2;
    public static final int STYLEABLE_80_INDEX_3 = 3;
    public static final int STYLEABLE_80_INDEX_4 = 4;
    public static final int STYLEABLE_80_INDEX_6 = 6;
    public static final int STYLEABLE_80_INDEX_7 = 7;
    public static final int STYLEABLE_80_INDEX_8 = 8;
    public static final int STYLEABLE_80_INDEX_9 = 9;
    /**
     * Position 10 is the final entry of STYLEABLE_80, 2130970020. That is the same value as
     * position 1 of STYLEABLE_83 and the only entry of STYLEABLE_128.
     */
    public static final int STYLEABLE_80_INDEX_10 = 10;
    /**
     * STYLEABLE_83 is the two values 2130968745 and 2130970020, both of which also appear in
     * STYLEABLE_80, at positions 5 and 10.
     */
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    /**
     * STYLEABLE_84 is just 2130969732 and 2130969740. Its positions 0 and 1 read a pair that also
     * sits side by side in STYLEABLE_24, STYLEABLE_30 and STYLEABLE_133, among others.
     */
    public static final int STYLEABLE_84_INDEX_0 = 0;
    public static final int STYLEABLE_84_INDEX_1 = 1;
    /**
     * STYLEABLE_86 and STYLEABLE_87 share their last two values, 16844159 and 2130969355, so
     * INDEX_1 and INDEX_2 read the same numbers in both. Only position 0 differs: 16843958 here
     * against 16842804.
     */
    public static final int STYLEABLE_86_INDEX_0 = 0;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_86_INDEX_2 = 2;
    public static final int STYLEABLE_87_INDEX_0 = 0;
    public static final int STYLEABLE_87_INDEX_1 = 1;
    public static final int STYLEABLE_87_INDEX_2 = 2;
    /**
     * STYLEABLE_89 has five entries, and each is named. Position 0 reads 2130969374, and position
     * 4 reads 2130969963.
     */
    public static final int STYLEABLE_89_INDEX_0 = 0;
    public static final int STYLEABLE_89_INDEX_1 = 1;
    public static final int STYLEABLE_89_INDEX_2 = 2;
    public static final int STYLEABLE_89_INDEX_3 = 3;
    public static final int STYLEABLE_89_INDEX_4 = 4;
    /**
     * STYLEABLE_102 has 36 entries. Its names begin at position 1, which reads 16842964; position
     * 0 holds 16842931 and has no constant here.
     */
    public static final int STYLEABLE_102_INDEX_1 = 1;
    public static final int STYLEABLE_102_INDEX_2 = 2;
    public static final int STYLEABLE_102_INDEX_3 = 3;
    public static final int STYLEABLE_102_INDEX_4 = 4;
    public static final int STYLEABLE_102_INDEX_5 = 5;
    public static final int STYLEABLE_102_INDEX_6 = 6;
    public static final int STYLEABLE_102_INDEX_7 = 7;
    public static final int STYLEABLE_102_INDEX_8 = 8;
    /**
     * Position 8 reads 2130969041, the same value that STYLEABLE_11 keeps at position 3.
     */
    public static final int STYLEABLE_102_INDEX_9 = 9;
    public static final int STYLEABLE_102_INDEX_10 = 10;
    public static final int STYLEABLE_102_INDEX_11 = 11;
    public static final int STYLEABLE_102_INDEX_12 = 12;
    public static final int STYLEABLE_102_INDEX_13 = 13;
    public static final int STYLEABLE_102_INDEX_14 = 14;
    public static final int STYLEABLE_102_INDEX_15 = 15;
    public static final int STYLEABLE_102_INDEX_16 = 16;
    public static final int STYLEABLE_102_INDEX_17 = 17;
    public static final int STYLEABLE_102_INDEX_18 = 18;
    public static final int STYLEABLE_102_INDEX_19 = 19;
    public static final int STYLEABLE_102_INDEX_20 = 20;
    public static final int STYLEABLE_102_INDEX_21 = 21;
    public static final int STYLEABLE_102_INDEX_22 = 22;
    public static final int STYLEABLE_102_INDEX_23 = 23;
    public static final int STYLEABLE_102_INDEX_24 = 24;
    public static final int STYLEABLE_102_INDEX_25 = 25;
    public static final int STYLEABLE_102_INDEX_26 = 26;
    public static final int STYLEABLE_102_INDEX_27 = 27;
    /**
     * Position 28 reads 2130969472. Positions 29 and 30, holding 2130969732 and 2130969740, have
     * no name, so the next constant is INDEX_31, which reads 2130969815.
     */
    public static final int STYLEABLE_102_INDEX_28 = 28;
    public static final int STYLEABLE_102_INDEX_31 = 31;
    public static final int STYLEABLE_102_INDEX_32 = 32;
    public static final int STYLEABLE_102_INDEX_33 = 33;
    public static final int STYLEABLE_102_INDEX_34 = 34;
    /**
     * Position 35 is the last of the 36 entries, 2130969987.
     */
    public static final int STYLEABLE_102_INDEX_35 = 35;
    /**
     * STYLEABLE_108 has the single entry 2130969441.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;
    /**
     * STYLEABLE_111 has twelve entries, but only position 0, holding 16842948, is named.
     */
    public static final int STYLEABLE_111_INDEX_0 = 0;
    /**
     * STYLEABLE_112 and STYLEABLE_113 each hold a single value, 2130969221 and 2130968702, so 0 is
     * the only valid index for either.
     */
    public static final int STYLEABLE_112_INDEX_0 = 0;
    public static final int STYLEABLE_113_INDEX_0 = 0;
    /**
     * STYLEABLE_116 has ten entries, all named, running from 2130968948 to 2130968958. The value
     * 2130968953 is not among them, so position 5 reads 2130968954 rather than the first value
     * plus 5.
     */
    public static final int STYLEABLE_116_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_1 = 1;
    public static final int STYLEABLE_116_INDEX_2 = 2;
    public static final int STYLEABLE_116_INDEX_3 = 3;
    public static final int STYLEABLE_116_INDEX_4 = 4;
    public static final int STYLEABLE_116_INDEX_5 = 5;
    public static final int STYLEABLE_116_INDEX_6 = 6;
    public static final int STYLEABLE_116_INDEX_7 = 7;
    public static final int STYLEABLE_116_INDEX_8 = 8;
    public static final int STYLEABLE_116_INDEX_9 = 9;
    /**
     * STYLEABLE_118 has eight entries, and names cover only positions 2 to 6. Position 2 reads
     * 16843840, position 3 is the first larger value, 2130968672, and position 6 reads 2130969732.
     */
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    /**
     * STYLEABLE_121 has ten entries, all named. Position 0 reads 16843039, and position 6 reads
     * 2130969041.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_3 = 3;
    public static final int STYLEABLE_121_INDEX_4 = 4;
    public static final int STYLEABLE_121_INDEX_5 = 5;
    public static final int STYLEABLE_121_INDEX_6 = 6;
    public static final int STYLEABLE_121_INDEX_7 = 7;
    public static final int STYLEABLE_121_INDEX_8 = 8;
    public static final int STYLEABLE_121_INDEX_9 = 9;
    /**
     * STYLEABLE_130 has 27 entries, all named, drawn from 2130969834 to 2130969862. Positions 0 to
     * 21 are consecutive, but 2130969856 and 2130969859 are not in the table. As a result,
     * position 22 reads 2130969857 and position 24 reads 2130969860.
     */
    public static final int STYLEABLE_130_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_2 = 2;
    public static final int STYLEABLE_130_INDEX_3 = 3;
    public static final int STYLEABLE_130_INDEX_4 = 4;
    public static final int STYLEABLE_130_INDEX_5 = 5;
    public static final int STYLEABLE_130_INDEX_6 = 6;
    public static final int STYLEABLE_130_INDEX_7 = 7;
    public static final int STYLEABLE_130_INDEX_8 = 8;
    public static final int STYLEABLE_130_INDEX_9 = 9;
    public static final int STYLEABLE_130_INDEX_10 = 10;
    public static final int STYLEABLE_130_INDEX_11 = 11;
    public static final int STYLEABLE_130_INDEX_12 = 12;
    public static final int STYLEABLE_130_INDEX_13 = 13;
    public static final int STYLEABLE_130_INDEX_14 = 14;
    public static final int STYLEABLE_130_INDEX_15 = 15;
    public static final int STYLEABLE_130_INDEX_16 = 16;
    public static final int STYLEABLE_130_INDEX_17 = 17;
    public static final int STYLEABLE_130_INDEX_18 = 18;
    public static final int STYLEABLE_130_INDEX_19 = 19;
    public static final int STYLEABLE_130_INDEX_20 = 20;
    public static final int STYLEABLE_130_INDEX_21 = 21;
    public static final int STYLEABLE_130_INDEX_22 = 22;
    public static final int STYLEABLE_130_INDEX_23 = 23;
    public static final int STYLEABLE_130_INDEX_24 = 24;
    public static final int STYLEABLE_130_INDEX_25 = 25;
    public static final int STYLEABLE_130_INDEX_26 = 26;
    /**
     * STYLEABLE_131 has 16 entries. Positions 0 to 10 are named and read values from 16842901 up
     * to 16843692.
     */
    public static final int STYLEABLE_131_INDEX_0 = 0;
    public static final int STYLEABLE_131_INDEX_1 = 1;
    public static final int STYLEABLE_131_INDEX_2 = 2;
    public static final int STYLEABLE_131_INDEX_3 = 3;
    public static final int STYLEABLE_131_INDEX_4 = 4;
    public static final int STYLEABLE_131_INDEX_5 = 5;
    public static final int STYLEABLE_131_INDEX_6 = 6;
    public static final int STYLEABLE_131_INDEX_7 = 7;
    public static final int STYLEABLE_131_INDEX_8 = 8;
    public static final int STYLEABLE_131_INDEX_9 = 9;
    public static final int STYLEABLE_131_INDEX_10 = 10;
    /**
     * After position 10, only positions 12 and 14 are named; they read 2130969145 and 2130969868.
     * Positions 11, 13 and 15 hold 16844165, 2130969154 and 2130969923.
     */
    public static final int STYLEABLE_131_INDEX_12 = 12;
    public static final int STYLEABLE_131_INDEX_14 = 14;
    /**
     * STYLEABLE_132 holds just 2130969918.
     */
    public static final int STYLEABLE_132_INDEX_0 = 0;
    /**
     * STYLEABLE_133 is the longest table with named positions, at 74 entries. Positions 0 to 6 are
     * the seven smaller values, and position 7 begins the larger ones at 2130968718.
     */
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_10 = 10;
    public static final int STYLEABLE_133_INDEX_11 = 11;
    public static final int STYLEABLE_133_INDEX_12 = 12;
    public static final int STYLEABLE_133_INDEX_13 = 13;
    public static final int STYLEABLE_133_INDEX_14 = 14;
    public static final int STYLEABLE_133_INDEX_15 = 15;
    public static final int STYLEABLE_133_INDEX_16 = 16;
    /**
     * Positions 7 to 17 are the consecutive run 2130968718 to 2130968728; position 18 then jumps
     * to 2130968961.
     */
    public static final int STYLEABLE_133_INDEX_17 = 17;
    public static final int STYLEABLE_133_INDEX_18 = 18;
    public static final int STYLEABLE_133_INDEX_19 = 19;
    public static final int STYLEABLE_133_INDEX_20 = 20;
    public static final int STYLEABLE_133_INDEX_21 = 21;
    public static final int STYLEABLE_133_INDEX_22 = 22;
    public static final int STYLEABLE_133_INDEX_23 = 23;
    public static final int STYLEABLE_133_INDEX_24 = 24;
    public static final int STYLEABLE_133_INDEX_25 = 25;
    public static final int STYLEABLE_133_INDEX_26 = 26;
    public static final int STYLEABLE_133_INDEX_27 = 27;
    public static final int STYLEABLE_133_INDEX_28 = 28;
    public static final int STYLEABLE_133_INDEX_29 = 29;
    public static final int STYLEABLE_133_INDEX_30 = 30;
    public static final int STYLEABLE_133_INDEX_31 = 31;
    public static final int STYLEABLE_133_INDEX_32 = 32;
    public static final int STYLEABLE_133_INDEX_33 = 33;
    public static final int STYLEABLE_133_INDEX_34 = 34;
    public static final int STYLEABLE_133_INDEX_35 = 35;
    public static final int STYLEABLE_133_INDEX_36 = 36;
    public static final int STYLEABLE_133_INDEX_37 = 37;
    public static final int STYLEABLE_133_INDEX_38 = 38;
    public static final int STYLEABLE_133_INDEX_39 = 39;
    public static final int STYLEABLE_133_INDEX_40 = 40;
    public static final int STYLEABLE_133_INDEX_41 = 41;
    public static final int STYLEABLE_133_INDEX_42 = 42;
    public static final int STYLEABLE_133_INDEX_43 = 43;
    public static final int STYLEABLE_133_INDEX_44 = 44;
    public static final int STYLEABLE_133_INDEX_45 = 45;
    public static final int STYLEABLE_133_INDEX_46 = 46;
    public static final int STYLEABLE_133_INDEX_47 = 47;
    public static final int STYLEABLE_133_INDEX_48 = 48;
    public static final int STYLEABLE_133_INDEX_49 = 49;
    public static final int STYLEABLE_133_INDEX_50 = 50;
    public static final int STYLEABLE_133_INDEX_51 = 51;
    public static final int STYLEABLE_133_INDEX_52 = 52;
    public static final int STYLEABLE_133_INDEX_53 = 53;
    public static final int STYLEABLE_133_INDEX_54 = 54;
    public static final int STYLEABLE_133_INDEX_55 = 55;
    public static final int STYLEABLE_133_INDEX_56 = 56;
    public static final int STYLEABLE_133_INDEX_57 = 57;
    public static final int STYLEABLE_133_INDEX_58 = 58;
    public static final int STYLEABLE_133_INDEX_59 = 59;
    public static final int STYLEABLE_133_INDEX_60 = 60;
    /**
     * Position 61 reads 2130969640. The next name is INDEX_64, because positions 62 and 63, which
     * hold 2130969732 and 2130969740, have no constant here.
     */
    public static final int STYLEABLE_133_INDEX_61 = 61;
    public static final int STYLEABLE_133_INDEX_64 = 64;
    public static final int STYLEABLE_133_INDEX_65 = 65;
    public static final int STYLEABLE_133_INDEX_66 = 66;
    public static final int STYLEABLE_133_INDEX_67 = 67;
    public static final int STYLEABLE_133_INDEX_68 = 68;
    public static final int STYLEABLE_133_INDEX_69 = 69;
    public static final int STYLEABLE_133_INDEX_70 = 70;
    public static final int STYLEABLE_133_INDEX_71 = 71;
    public static final int STYLEABLE_133_INDEX_72 = 72;
    /**
     * Position 73 is the final entry of STYLEABLE_133, 2130969828, which fits the table's length
     * of 74.
     */
    public static final int STYLEABLE_133_INDEX_73 = 73;
    /**
     * STYLEABLE_134 has three entries, 16842804, 2130969056 and 2130969057, all named.
     */
    public static final int STYLEABLE_134_INDEX_0 = 0;
    public static final int STYLEABLE_134_INDEX_1 = 1;
    public static final int STYLEABLE_134_INDEX_2 = 2;
    /**
     * Unlike the int position constants, these array fields are not compile-time constants, so
     * readers load each array through its field at run time. A change to an array's contents
     * therefore reaches them without recompiling. A shift in positions still needs the matching
     * INDEX constants changed and their readers recompiled.
     */
    public static final int[] STYLEABLE_1 = {2130968663, 2130968670, 2130968671, 2130968929, 2130968930, 2130968931,
            2130968932, 2130968933, 2130968934, 2130968978, 2130969004, 2130969005, 2130969041, 2130969168, 2130969176,
            2130969182, 2130969183, 2130969187, 2130969206, 2130969236, 2130969373, 2130969541, 2130969636, 2130969644,
            2130969645, 2130969821, 2130969825, 2130969962, 2130969976};
    /**
     * STYLEABLE_2 and STYLEABLE_3 each hold one value. The 16842931 here is also position 0 of
     * STYLEABLE_44, STYLEABLE_69 and STYLEABLE_102.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 has length 0, so a loop over it runs no times and any index throws
     * ArrayIndexOutOfBoundsException. It and STYLEABLE_14 are separate empty arrays: == between
     * them is false, while Arrays.equals reports them equal.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    /**
     * STYLEABLE_5 shares five of its six values with STYLEABLE_1; only 2130968830 is not in
     * STYLEABLE_1.
     */
    public static final int[] STYLEABLE_5 = {2130968663, 2130968670, 2130968830, 2130969168, 2130969825, 2130969976};
    public static final int[] STYLEABLE_6 = {2130969071, 2130969219};
    public static final int[] STYLEABLE_7 = {16842994, 2130968738, 2130968741, 2130969362, 2130969363, 2130969536,
            2130969756, 2130969764};
    /**
     * STYLEABLE_8 holds the same six values, in the same order, as STYLEABLE_124, yet the two are
     * distinct array objects. A write to an element of one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * STYLEABLE_9 ends with 16843161, which is position 0 of STYLEABLE_10 and the sole entry of
     * STYLEABLE_125.
     */
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * final fixes only the field's reference; the elements stay assignable. Because all readers
     * share this one array, a write to STYLEABLE_11[3] would change what STYLEABLE_11_INDEX_3
     * reads for all of them.
     */
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969041, 2130969072, 2130969351,
            2130969352, 2130969353, 2130969810};
    public static final int[] STYLEABLE_12 = {2130969801, 2130969802, 2130969806, 2130969807};
    public static final int[] STYLEABLE_13 = {2130969346, 2130969347, 2130969348};
    /**
     * A second empty table, separate from STYLEABLE_4; both have length 0.
     */
    public static final int[] STYLEABLE_14 = new int[0];
    public static final int[] STYLEABLE_15 = {16843033, 2130969789, 2130969959, 2130969960};
    public static final int[] STYLEABLE_16 = {16843074, 2130969953, 2130969954, 2130969955};
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = {16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660,
            2130969021, 2130969022, 2130969023, 2130969024, 2130969026, 2130969027, 2130969028, 2130969029, 2130969045,
            2130969107, 2130969145, 2130969154, 2130969265, 2130969355, 2130969868, 2130969923};
    /**
     * STYLEABLE_19 holds 127 values: two from the smaller range, 16842839 and 16842926, followed
     * by 125 larger ones ending at 2130970050. No position constant names any of them.
     */
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613,
            2130968614, 2130968620, 2130968626, 2130968627, 2130968628, 2130968629, 2130968654, 2130968711, 2130968730,
            2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744, 2130968772, 2130968783, 2130968843,
            2130968844, 2130968845, 2130968847, 2130968848, 2130968849, 2130968850, 2130968875, 2130968877, 2130968899,
            2130968945, 2130969001, 2130969002, 2130969003, 2130969010, 2130969015, 2130969034, 2130969035, 2130969038,
            2130969039, 2130969040, 2130969182, 2130969200, 2130969358, 2130969359, 2130969360, 2130969361, 2130969364,
            2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969586,
            2130969587, 2130969588, 2130969635, 2130969637, 2130969653, 2130969655, 2130969656, 2130969657, 2130969690,
            2130969722, 2130969723, 2130969724, 2130969777, 2130969778, 2130969832, 2130969891, 2130969893, 2130969894,
            2130969895, 2130969897, 2130969898, 2130969899, 2130969900, 2130969911, 2130969912, 2130969980, 2130969981,
            2130969983, 2130969984, 2130970027, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046,
            2130970047, 2130970048, 2130970049, 2130970050};
    /**
     * Since the values are in increasing order, Arrays.binarySearch(STYLEABLE_20, 2130969264)
     * returns 20, the same position that STYLEABLE_20_INDEX_20 names.
     */
    public static final int[] STYLEABLE_20 = {2130968652, 2130968664, 2130968674, 2130968675, 2130968676, 2130968677,
            2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687,
            2130968688, 2130968689, 2130968690, 2130969184, 2130969185, 2130969264, 2130969463, 2130969467, 2130969564,
            2130969567, 2130970025, 2130970026};
    public static final int[] STYLEABLE_21 = {16843065, 2130969173, 2130969209, 2130969217, 2130969480, 2130969745,
            2130969747, 2130969992, 2130969995, 2130970002};
    public static final int[] STYLEABLE_22 = {2130968625, 2130968672, 2130969041, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969177, 2130969473, 2130969540, 2130969578, 2130969580,
            2130969581, 2130969667};
    public static final int[] STYLEABLE_23 = {16843072, 2130968919, 2130969230, 2130969732, 2130969740};
    /**
     * STYLEABLE_24 repeats values found elsewhere. For example, 2130969400 to 2130969402 also open
     * STYLEABLE_61 at positions 0 to 2, in the same order, while here they sit at positions 14 to
     * 16.
     */
    public static final int[] STYLEABLE_24 = {16843039, 16843040, 16843840, 2130968672, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130969161, 2130969400,
            2130969401, 2130969402, 2130969578, 2130969580, 2130969581, 2130969585, 2130969732, 2130969740, 2130969744};
    public static final int[] STYLEABLE_25 = {2130968633};
    public static final int[] STYLEABLE_26 = {2130969652, 2130969743};
    public static final int[] STYLEABLE_27 = {16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751,
            2130968752, 2130968753, 2130968935, 2130968936, 2130968938, 2130968939, 2130968941};
    /**
     * STYLEABLE_28 is eleven consecutive values, so in this table alone an entry's position equals
     * its value minus 2130968756; for example, position 4 holds 2130968760.
     */
    public static final int[] STYLEABLE_28 = {2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761,
            2130968762, 2130968763, 2130968764, 2130968765, 2130968766};
    public static final int[] STYLEABLE_29 = {16843016, 2130968769, 2130968770, 2130968771};
    /**
     * Arrays.binarySearch(STYLEABLE_30, 2130969753) returns 39, the value of
     * STYLEABLE_30_INDEX_39. A search for a value that is not present returns a negative number
     * instead of a position.
     */
    public static final int[] STYLEABLE_30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968775, 2130968776, 2130968780, 2130968781, 2130968784, 2130968785, 2130968786, 2130968788, 2130968789,
            2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968799, 2130968800, 2130968801, 2130968803,
            2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969058, 2130969174,
            2130969188, 2130969192, 2130969671, 2130969732, 2130969740, 2130969753, 2130969913, 2130969928};
    public static final int[] STYLEABLE_31 = {2130968774, 2130968795, 2130968796, 2130968797, 2130969725, 2130969765,
            2130969766};
    public static final int[] STYLEABLE_32 = {2130969210, 2130969212, 2130969216};
    public static final int[] STYLEABLE_33 = {2130968819, 2130968822};
    public static final int[] STYLEABLE_34 = {2130968820, 2130969441, 2130969726};
    public static final int[] STYLEABLE_35 = {2130968834, 2130968835, 2130968836, 2130968943, 2130969074, 2130969075,
            2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969089, 2130969156, 2130969466,
            2130969682, 2130969684, 2130969811, 2130969962, 2130969964, 2130969965, 2130969972, 2130969975, 2130969979};
    public static final int[] STYLEABLE_36 = {2130969276, 2130969277};
    public static final int[] STYLEABLE_37 = {16843173, 16843551, 16844359, 2130968634, 2130969260};
    public static final int[] STYLEABLE_38 = {16843015, 2130968735, 2130968745, 2130968746};
    /**
     * STYLEABLE_39 opens with 27 smaller values, so its first larger value, 2130968638, is at
     * position 27. Much of its run from 2130969278 onward also appears in STYLEABLE_40,
     * STYLEABLE_42 and STYLEABLE_67, at different positions in each.
     */
    public static final int[] STYLEABLE_39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968638, 2130968641, 2130968692, 2130968693, 2130968694, 2130968768, 2130968924, 2130968925, 2130969020,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
            2130969164, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
            2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969325, 2130969326, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969339, 2130969350, 2130969530, 2130969531, 2130969596, 2130969622, 2130969628,
            2130969647, 2130969648, 2130969649, 2130970005, 2130970007, 2130970009, 2130970032};
    public static final int[] STYLEABLE_40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968692, 2130968693,
            2130968694, 2130968768, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968921, 2130968924,
            2130968925, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
            2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969139, 2130969140, 2130969141, 2130969142,
            2130969143, 2130969164, 2130969269, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969325, 2130969326, 2130969330, 2130969331, 2130969332,
            2130969333, 2130969334, 2130969335, 2130969336, 2130969339, 2130969344, 2130969350};
    public static final int[] STYLEABLE_41 = {2130968927, 2130969627};
    public static final int[] STYLEABLE_42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968638, 2130968641, 2130968692, 2130968693, 2130968694, 2130968768, 2130968920,
            2130968924, 2130968925, 2130968999, 2130969020, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969139,
            2130969140, 2130969141, 2130969142, 2130969143, 2130969164, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969325, 2130969326, 2130969330, 2130969331, 2130969332,
            2130969333, 2130969334, 2130969335, 2130969336, 2130969339, 2130969350, 2130969530, 2130969531, 2130969596,
            2130969622, 2130969628, 2130969649, 2130970007, 2130970009};
    public static final int[] STYLEABLE_43 = {2130969259, 2130969809};
    public static final int[] STYLEABLE_44 = {16842931, 2130969273, 2130969274, 2130969275, 2130969324, 2130969337,
            2130969338};
    public static final int[] STYLEABLE_45 = {2130968651, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976,
            2130968977, 2130968979, 2130968980, 2130968981, 2130969477};
    public static final int[] STYLEABLE_46 = {2130968649, 2130968650, 2130968691, 2130968842, 2130969025, 2130969160,
            2130969776, 2130969934};
    public static final int[] STYLEABLE_47 = {2130969041};
    public static final int[] STYLEABLE_48 = {2130968833, 2130969041, 2130969082, 2130969083, 2130969174, 2130969753,
            2130969757};
    public static final int[] STYLEABLE_49 = {2130968695, 2130968696};
    /**
     * STYLEABLE_50 and STYLEABLE_75 both start their larger values with 2130968672 and 2130968673.
     * These sit at positions 1 and 2 here but at 6 and 7 there, because STYLEABLE_75 has six
     * smaller values in front rather than one.
     */
    public static final int[] STYLEABLE_50 = {16842766, 2130968672, 2130968673, 2130968710, 2130969041, 2130969058,
            2130969097, 2130969098, 2130969174, 2130969186, 2130969465, 2130969642, 2130969671, 2130969732, 2130969740,
            2130969753, 2130970018};
    public static final int[] STYLEABLE_51 = {2130968695};
    public static final int[] STYLEABLE_52 = {2130969247, 2130969356};
    public static final int[] STYLEABLE_53 = {2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
            2130969152};
    public static final int[] STYLEABLE_54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969144, 2130969153,
            2130969154, 2130969155, 2130970015};
    public static final int[] STYLEABLE_55 = {16843017, 16843264, 2130969158};
    public static final int[] STYLEABLE_56 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_57 = {16842755, 16842961};
    public static final int[] STYLEABLE_58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_59 = {16843173, 16844052};
    public static final int[] STYLEABLE_60 = {2130968636, 2130968707, 2130968729, 2130968944, 2130968967, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969576, 2130969673, 2130969674, 2130969676, 2130970034};
    public static final int[] STYLEABLE_61 = {2130969400, 2130969401, 2130969402, 2130969578, 2130969580, 2130969581,
            2130969583, 2130969585};
    public static final int[] STYLEABLE_62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968971, 2130969159, 2130969530, 2130969532,
            2130970005, 2130970007, 2130970009};
    public static final int[] STYLEABLE_63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968971, 2130969159, 2130969530, 2130969532, 2130970007, 2130970009,
            2130970036, 2130970037, 2130970038, 2130970039, 2130970040};
    public static final int[] STYLEABLE_64 = {2130968971, 2130969020, 2130969159, 2130969257, 2130969532, 2130969596,
            2130969599, 2130969600, 2130969601, 2130969602, 2130969768, 2130970007};
    public static final int[] STYLEABLE_65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968971, 2130969159, 2130969530, 2130969532, 2130970007, 2130970009,
            2130970035, 2130970036, 2130970037, 2130970038, 2130970039};
    public static final int[] STYLEABLE_66 = {2130969159, 2130969532, 2130969533, 2130969534, 2130969568, 2130969570,
            2130969571, 2130970011, 2130970012, 2130970013, 2130970029, 2130970030, 2130970031};
    public static final int[] STYLEABLE_67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968692, 2130968693, 2130968694, 2130968768, 2130968924, 2130968925, 2130969164,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
            2130969325, 2130969326, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969339, 2130969350, 2130969464, 2130969469, 2130969479, 2130969483};
    public static final int[] STYLEABLE_68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969005, 2130969013,
            2130969471, 2130969751};
    public static final int[] STYLEABLE_69 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_70 = {2130969205, 2130969211, 2130970001};
    public static final int[] STYLEABLE_71 = {16843436, 16843437};
    public static final int[] STYLEABLE_72 = {2130968665, 2130968666, 2130968667, 2130968668, 2130968672};
    public static final int[] STYLEABLE_73 = {2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418};
    public static final int[] STYLEABLE_74 = {16843296, 16843916, 2130969033, 2130969760, 2130969761, 2130969762,
            2130969763};
    public static final int[] STYLEABLE_75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968672,
            2130968673, 2130968953, 2130969041, 2130969187, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194,
            2130969671, 2130969732, 2130969740, 2130969812, 2130969813, 2130969978};
    public static final int[] STYLEABLE_76 = {16842766, 2130968773, 2130969725, 2130969766};
    public static final int[] STYLEABLE_77 = {16843277, 2130968672, 2130968984, 2130968985, 2130968986, 2130968987,
            2130969546, 2130969654, 2130970051, 2130970052, 2130970053};
    public static final int[] STYLEABLE_78 = {16843191, 16843192, 16843193, 16843194, 2130969228, 2130969240,
            2130969241, 2130969248, 2130969249, 2130969254};
    public static final int[] STYLEABLE_79 = {16843237, 2130968750, 2130968775, 2130968777, 2130968778, 2130968779,
            2130968780, 2130969671, 2130969732, 2130969740, 2130969803, 2130969812, 2130969813};
    public static final int[] STYLEABLE_80 = {16843015, 2130968735, 2130968737, 2130968739, 2130968740, 2130968745,
            2130968767, 2130968782, 2130969060, 2130969067, 2130970020};
    public static final int[] STYLEABLE_81 = {2130969804, 2130969805};
    public static final int[] STYLEABLE_82 = {2130969006, 2130969011, 2130969012, 2130969014, 2130969266};
    public static final int[] STYLEABLE_83 = {2130968745, 2130970020};
    public static final int[] STYLEABLE_84 = {2130969732, 2130969740};
    public static final int[] STYLEABLE_85 = {2130969938, 2130969939, 2130969940, 2130969941, 2130969996, 2130969997,
            2130969998};
    public static final int[] STYLEABLE_86 = {16843958, 16844159, 2130969355};
    public static final int[] STYLEABLE_87 = {16842804, 16844159, 2130969355};
    public static final int[] STYLEABLE_88 = {2130968672, 2130968821, 2130969258};
    public static final int[] STYLEABLE_89 = {2130969374, 2130969376, 2130969540, 2130969822, 2130969963};
    public static final int[] STYLEABLE_90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968635,
            2130968928, 2130969193, 2130969194, 2130969566, 2130969746, 2130969986};
    public static final int[] STYLEABLE_92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969641, 2130969814};
    public static final int[] STYLEABLE_93 = {2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489};
    public static final int[] STYLEABLE_94 = {2130968638, 2130968641, 2130969020, 2130969529, 2130969531, 2130969596,
            2130969647, 2130969648, 2130969649, 2130970007};
    public static final int[] STYLEABLE_95 = {2130969569, 2130969572};
    public static final int[] STYLEABLE_96 = {2130968646, 2130968968, 2130969269, 2130969490, 2130969530, 2130969754};
    public static final int[] STYLEABLE_97 = {2130968988, 2130969270};
    public static final int[] STYLEABLE_98 = {2130969865, 2130969866, 2130969867};
    public static final int[] STYLEABLE_99 = {16843093, 16843097, 16843173, 2130969399, 2130969732};
    public static final int[] STYLEABLE_100 = {2130968618, 2130968672, 2130969041, 2130969226, 2130969227, 2130969232,
            2130969233, 2130969237, 2130969238, 2130969239, 2130969251, 2130969252, 2130969253, 2130969254, 2130969263,
            2130969472};
    public static final int[] STYLEABLE_101 = {2130969167, 2130969235, 2130969474, 2130969578, 2130969583, 2130969585,
            2130969732, 2130969740};
    /**
     * STYLEABLE_102 begins with four smaller values, 16842931, 16842964, 16842973 and 16843039, so
     * its first larger value, 2130968713, is at position 4.
     */
    public static final int[] STYLEABLE_102 = {16842931, 16842964, 16842973, 16843039, 2130968713, 2130969011,
            2130969012, 2130969031, 2130969041, 2130969167, 2130969227, 2130969229, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969250, 2130969252, 2130969254, 2130969255, 2130969472, 2130969732, 2130969740, 2130969815, 2130969816,
            2130969817, 2130969818, 2130969987};
    public static final int[] STYLEABLE_103 = {2130968818, 2130969863};
    public static final int[] STYLEABLE_104 = {2130968653, 2130969017, 2130969018, 2130969019, 2130969354, 2130969460,
            2130969468, 2130969535, 2130969544, 2130969574, 2130969672, 2130969784, 2130969785, 2130969786, 2130969787,
            2130969788, 2130969988, 2130969989, 2130969990};
    public static final int[] STYLEABLE_105 = {16843126, 16843465, 2130969575};
    public static final int[] STYLEABLE_106 = {2130969800};
    public static final int[] STYLEABLE_107 = {16842972, 16843551, 2130969312, 2130969530, 2130970032};
    public static final int[] STYLEABLE_108 = {2130969441};
    public static final int[] STYLEABLE_109 = {2130969481, 2130970024};
    public static final int[] STYLEABLE_110 = {2130969577, 2130969584};
    /**
     * STYLEABLE_111 has twelve entries; positions 3 to 7 are the consecutive values 2130969099 to
     * 2130969103.
     */
    public static final int[] STYLEABLE_111 = {16842948, 16842987, 16842993, 2130969099, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969271, 2130969670, 2130969775, 2130969790};
    public static final int[] STYLEABLE_112 = {2130969221};
    public static final int[] STYLEABLE_113 = {2130968702};
    public static final int[] STYLEABLE_114 = {16842804, 16843087, 16843088, 2130968672, 2130968992, 2130968995,
            2130969041, 2130969157, 2130969175, 2130969540, 2130969695, 2130969698, 2130969707, 2130969712, 2130969714,
            2130969812, 2130969813, 2130969961};
    public static final int[] STYLEABLE_115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968639, 2130968640, 2130968655, 2130968662, 2130968672, 2130968823, 2130968918, 2130968994, 2130969162,
            2130969167, 2130969175, 2130969195, 2130969268, 2130969650, 2130969651, 2130969686, 2130969687, 2130969689,
            2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708,
            2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969819, 2130969829, 2130970019,
            2130970033};
    public static final int[] STYLEABLE_116 = {2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968954,
            2130968955, 2130968956, 2130968957, 2130968958};
    public static final int[] STYLEABLE_117 = {2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940,
            2130968941, 2130969732, 2130969740, 2130969812, 2130969813};
    public static final int[] STYLEABLE_118 = {16843039, 16843040, 16843840, 2130968672, 2130968697, 2130968947,
            2130969732, 2130969740};
    public static final int[] STYLEABLE_119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969165,
            2130969166, 2130969261, 2130969262, 2130969482, 2130969935, 2130969936, 2130969937, 2130969942, 2130969943,
            2130969944, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969956, 2130969957, 2130969958,
            2130969992, 2130969993, 2130969994, 2130969999, 2130970000, 2130970001};
    public static final int[] STYLEABLE_120 = {2130969770, 2130969771, 2130969772};
    public static final int[] STYLEABLE_121 = {16843039, 2130968616, 2130968642, 2130968669, 2130968672, 2130968673,
            2130969041, 2130969461, 2130969732, 2130969740};
    public static final int[] STYLEABLE_122 = {16842930, 16843126, 16843131, 16843362, 2130969636};
    public static final int[] STYLEABLE_123 = {16842960, 2130968926};
    public static final int[] STYLEABLE_124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_125 = {16843161};
    public static final int[] STYLEABLE_126 = {2130968996};
    public static final int[] STYLEABLE_127 = {16843044, 16843045, 16843074, 2130969755, 2130969783, 2130969830,
            2130969831, 2130969833, 2130969945, 2130969946, 2130969947, 2130969991, 2130970003, 2130970004};
    public static final int[] STYLEABLE_128 = {2130970020};
    public static final int[] STYLEABLE_129 = {16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_130 = {2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839,
            2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848,
            2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969857, 2130969858,
            2130969860, 2130969861, 2130969862};
    /**
     * STYLEABLE_131 starts with twelve smaller values, from 16842901 to 16844165. Its first larger
     * value, 2130969145, therefore lands at position 12, the spot STYLEABLE_131_INDEX_12 names.
     */
    public static final int[] STYLEABLE_131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969145, 2130969154, 2130969868, 2130969923};
    public static final int[] STYLEABLE_132 = {2130969918};
    /**
     * STYLEABLE_133 has 74 entries. Its tail, 2130969826 to 2130969828, is a run of three
     * consecutive values at positions 71 to 73.
     */
    public static final int[] STYLEABLE_133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726,
            2130968727, 2130968728, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968969,
            2130968970, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969073,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969178, 2130969179, 2130969180, 2130969181, 2130969591,
            2130969592, 2130969593, 2130969594, 2130969595, 2130969624, 2130969625, 2130969626, 2130969638, 2130969639,
            2130969640, 2130969732, 2130969740, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798,
            2130969799, 2130969826, 2130969827, 2130969828};
    public static final int[] STYLEABLE_134 = {16842804, 2130969056, 2130969057};
    /**
     * STYLEABLE_135 has 30 entries. The consecutive values 2130968929 to 2130968934 sit at
     * positions 5 to 10 here but at positions 3 to 8 of STYLEABLE_1.
     */
    public static final int[] STYLEABLE_135 = {16842927, 16843072, 2130968736, 2130968831, 2130968832, 2130968929,
            2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969373, 2130969375, 2130969462, 2130969472,
            2130969538, 2130969539, 2130969636, 2130969821, 2130969823, 2130969824, 2130969962, 2130969966, 2130969967,
            2130969968, 2130969969, 2130969970, 2130969971, 2130969973, 2130969974};
    public static final int[] STYLEABLE_136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968672, 2130969752};
    public static final int[] STYLEABLE_137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130970005};
    public static final int[] STYLEABLE_138 = {16842960, 2130968661, 2130968922, 2130968923, 2130969036, 2130969270,
            2130969527, 2130969596, 2130969791, 2130970006, 2130970008};
    public static final int[] STYLEABLE_139 = {2130968926, 2130969663, 2130969664, 2130969665, 2130969666};
    public static final int[] STYLEABLE_140 = {16842752, 16842970, 2130969579, 2130969582, 2130969933};
    public static final int[] STYLEABLE_141 = {16842964, 2130968672, 2130968673};
    /**
     * STYLEABLE_142 holds only 16842948, the same value found at position 0 of STYLEABLE_111.
     */
    public static final int[] STYLEABLE_142 = {16842948};
    /**
     * STYLEABLE_143 has three values, 16842960, 16842994 and 16842995. Like every other non-empty
     * table here, they are in increasing order, which Arrays.binarySearch needs to return correct
     * positions.
     */
    public static final int[] STYLEABLE_143 = {16842960, 16842994, 16842995};
}
