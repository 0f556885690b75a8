/*
 * Holds integer id arrays and, for each array, named int constants that give the position of one
 * id within that array. Each constant is an array name, an underscore and a number, and its value
 * is that number written in hex: viewAttrs_5 is 0x00000005, so viewAttrs[viewAttrs_5] reads the
 * sixth entry. The constants hold no ids themselves, only positions, so they stay correct only
 * while their array keeps its order and length. The class is final with only static members and
 * holds no other state.
 */
package app.resources;

/**
 * Attribute id arrays, with the index of each attribute within its array.
 */
public final class AttrIds {

    /**
     * Declarations of different families are interleaved in an order with no meaning of their own.
     * Only the value counts: viewAttrs_5 equals 5, and viewAttrs[5] is 2130969037, after
     * 2130968658, 2130968911, 2130969031, 2130969034 and 2130969036 at indices 0 to 4.
     */
    public static final int viewAttrs_5 = 0x00000005;
    /**
     * The hex literal matches the decimal suffix, as 0x23 is 2*16+3 = 35, and widgetAttrs[35] is
     * 2130968925. These are compile-time constants, so javac copies the value into every class
     * that reads it. A changed value reaches callers only after they are recompiled as well.
     */
    public   static final int widgetAttrs_35 = 0x00000023;
    public   static final int shapeAttrs_1 = 0x00000001;
    public   static final int progressAttrs_3 = 0x00000003;
    public   static final int animationAttrs_4 = 0x00000004;
    /**
     * animationAttrs has 62 entries, so valid indices run from 0 to 61, and 0x3a is 58. Indices 52
     * and 53 have no named constant and can be reached only by a literal index.
     */
    public   static final int animationAttrs_58 = 0x0000003a;
    public static final int viewAttrs_6 = 0x00000006;
    public   static final int widgetAttrs_36 = 0x00000024;
    public   static final int shapeAttrs_2 = 0x00000002;
    public   static final int progressAttrs_4 = 0x00000004;
    public   static final int animationAttrs_5 = 0x00000005;
    public   static final int animationAttrs_59 = 0x0000003b;
    public static final int viewAttrs_7 = 0x00000007;
    public   static final int widgetAttrs_37 = 0x00000025;
    public   static final int shapeAttrs_3 = 0x00000003;
    public   static final int progressAttrs_5 = 0x00000005;
    public   static final int animationAttrs_6 = 0x00000006;
    public   static final int animationAttrs_60 = 0x0000003c;
    public static final int viewAttrs_8 = 0x00000008;
    public   static final int widgetAttrs_38 = 0x00000026;
    public   static final int shapeAttrs_4 = 0x00000004;
    public   static final int progressAttrs_6 = 0x00000006;
    public   static final int animationAttrs_7 = 0x00000007;
    public   static final int animationAttrs_61 = 0x0000003d;
    public static final int viewAttrs_9 = 0x00000009;
    public   static final int widgetAttrs_39 = 0x00000027;
    public   static final int shapeAttrs_5 = 0x00000005;
    public   static final int progressAttrs_7 = 0x00000007;
    public   static final int animationAttrs_8 = 0x00000008;
    public static final int viewAttrs_10 = 0x0000000a;
    public   static final int widgetAttrs_40 = 0x00000028;
    public   static final int shapeAttrs_6 = 0x00000006;
    public   static final int animationAttrs_9 = 0x00000009;
    /**
     * scrollAttrs has three entries, and scrollAttrs_0 to scrollAttrs_2 cover each of them.
     */
    public   static final int scrollAttrs_0 = 0x00000000;
    public static final int viewAttrs_11 = 0x0000000b;
    /**
     * No widgetAttrs_41 is declared, so index 41 of widgetAttrs, which holds 2130969359, has no
     * name here. Indices 0, 6, 26 and 27 are likewise unnamed.
     */
    public   static final int widgetAttrs_42 = 0x0000002a;
    public   static final int shapeAttrs_7 = 0x00000007;
    /**
     * constraintAttrs_0 through constraintAttrs_24 name every one of the 25 entries in
     * constraintAttrs. Adding an entry anywhere but the end would shift every later index by one.
     */
    public   static final int constraintAttrs_0 = 0x00000000;
    public   static final int animationAttrs_10 = 0x0000000a;
    public   static final int scrollAttrs_1 = 0x00000001;
    public static final int widgetAttrs_43 = 0x0000002b;
    public   static final int shapeAttrs_8 = 0x00000008;
    public   static final int constraintAttrs_1 = 0x00000001;
    public   static final int animationAttrs_11 = 0x0000000b;
    public   static final int scrollAttrs_2 = 0x00000002;
    /**
     * layoutAttrs[0] is 16843840, the only entry of that array below the 2130968xxx range.
     * layoutAttrs has 13 entries, but constants stop at layoutAttrs_11, leaving index 12 unnamed.
     */
    public static final int layoutAttrs_0 = 0x00000000;
    public static final int widgetAttrs_44 = 0x0000002c;
    public static final int constraintAttrs_2 = 0x00000002;
    public   static final int animationAttrs_12 = 0x0000000c;
    public static final int layoutAttrs_1 = 0x00000001;
    /**
     * motionAttrs_0 to motionAttrs_9 cover all ten entries of motionAttrs.
     */
    public   static final int motionAttrs_0 = 0x00000000;
    public   static final int constraintAttrs_3 = 0x00000003;
    public   static final int animationAttrs_13 = 0x0000000d;
    public static final int layoutAttrs_2 = 0x00000002;
    /**
     * imageAttrs_0 to imageAttrs_6 cover all seven entries of imageAttrs.
     */
    public   static final int imageAttrs_0 = 0x00000000;
    public   static final int motionAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_4 = 0x00000004;
    public   static final int animationAttrs_14 = 0x0000000e;
    public static final int layoutAttrs_3 = 0x00000003;
    public   static final int imageAttrs_1 = 0x00000001;
    public   static final int motionAttrs_2 = 0x00000002;
    public   static final int constraintAttrs_5 = 0x00000005;
    public   static final int animationAttrs_15 = 0x0000000f;
    public static final int layoutAttrs_4 = 0x00000004;
    public   static final int imageAttrs_2 = 0x00000002;
    public   static final int motionAttrs_3 = 0x00000003;
    public   static final int constraintAttrs_6 = 0x00000006;
    public   static final int animationAttrs_16 = 0x00000010;
    public static final int layoutAttrs_5 = 0x00000005;
    public   static final int imageAttrs_3 = 0x00000003;
    public   static final int motionAttrs_4 = 0x00000004;
    public   static final int constraintAttrs_7 = 0x00000007;
    public   static final int animationAttrs_17 = 0x00000011;
    public static final int layoutAttrs_6 = 0x00000006;
    public   static final int imageAttrs_4 = 0x00000004;
    public   static final int motionAttrs_5 = 0x00000005;
    public   static final int constraintAttrs_8 = 0x00000008;
    public   static final int animationAttrs_18 = 0x00000012;
    public static final int layoutAttrs_7 = 0x00000007;
    public   static final int imageAttrs_5 = 0x00000005;
    public   static final int motionAttrs_6 = 0x00000006;
    public   static final int constraintAttrs_9 = 0x00000009;
    public   static final int animationAttrs_19 = 0x00000013;
    public static final int layoutAttrs_8 = 0x00000008;
    public   static final int imageAttrs_6 = 0x00000006;
    public   static final int motionAttrs_7 = 0x00000007;
    public   static final int constraintAttrs_10 = 0x0000000a;
    public   static final int animationAttrs_20 = 0x00000014;
    public static final int layoutAttrs_9 = 0x00000009;
    public   static final int motionAttrs_8 = 0x00000008;
    public   static final int constraintAttrs_11 = 0x0000000b;
    public   static final int animationAttrs_21 = 0x00000015;
    public static final int layoutAttrs_10 = 0x0000000a;
    /**
     * dialogAttrs[0] and listAttrs[0] hold the same id, 2130968667. Each family still needs its
     * own index constant, because a shared id can sit at different positions in different arrays.
     */
    public   static final int dialogAttrs_0 = 0x00000000;
    public   static final int motionAttrs_9 = 0x00000009;
    public   static final int constraintAttrs_12 = 0x0000000c;
    public   static final int animationAttrs_22 = 0x00000016;
    public static final int layoutAttrs_11 = 0x0000000b;
    public   static final int dialogAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_13 = 0x0000000d;
    public   static final int animationAttrs_23 = 0x00000017;
    /**
     * cardAttrs and chipAttrs have identical contents, so cardAttrs_0 and chipAttrs_0 point at the
     * same id. They remain two separate array objects, and editing one array does not change the
     * other.
     */
    public static final int cardAttrs_0 = 0x00000000;
    public   static final int constraintAttrs_14 = 0x0000000e;
    public   static final int animationAttrs_24 = 0x00000018;
    /**
     * widgetAttrs has no index-0 constant. Its first named position is 1, which holds 16842804.
     */
    public static final int widgetAttrs_1 = 0x00000001;
    public   static final int listAttrs_0 = 0x00000000;
    public   static final int cardAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_15 = 0x0000000f;
    public   static final int animationAttrs_25 = 0x00000019;
    public static final int widgetAttrs_2 = 0x00000002;
    public   static final int constraintAttrs_16 = 0x00000010;
    public   static final int animationAttrs_26 = 0x0000001a;
    public static final int widgetAttrs_3 = 0x00000003;
    public   static final int toolbarAttrs_0 = 0x00000000;
    public static final int chipAttrs_0 = 0x00000000;
    public   static final int constraintAttrs_17 = 0x00000011;
    public   static final int animationAttrs_27 = 0x0000001b;
    public static final int widgetAttrs_4 = 0x00000004;
    public   static final int toolbarAttrs_1 = 0x00000001;
    public   static final int chipAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_18 = 0x00000012;
    public   static final int animationAttrs_28 = 0x0000001c;
    public static final int widgetAttrs_5 = 0x00000005;
    public   static final int constraintAttrs_19 = 0x00000013;
    public   static final int animationAttrs_29 = 0x0000001d;
    /**
     * The jump from widgetAttrs_5 to widgetAttrs_7 leaves index 6, holding 16843173, unnamed.
     */
    public static final int widgetAttrs_7 = 0x00000007;
    public static final int menuAttrs_0 = 0x00000000;
    public static final int sliderAttrs_0 = 0x00000000;
    public   static final int constraintAttrs_20 = 0x00000014;
    public   static final int animationAttrs_30 = 0x0000001e;
    /**
     * themeAttrs_0 to themeAttrs_7 cover all eight entries of themeAttrs.
     */
    public static final int themeAttrs_0 = 0x00000000;
    public   static final int widgetAttrs_8 = 0x00000008;
    public   static final int menuAttrs_1 = 0x00000001;
    public   static final int sliderAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_21 = 0x00000015;
    public   static final int animationAttrs_31 = 0x0000001f;
    public static final int themeAttrs_1 = 0x00000001;
    public   static final int widgetAttrs_9 = 0x00000009;
    public   static final int menuAttrs_2 = 0x00000002;
    public   static final int constraintAttrs_22 = 0x00000016;
    public   static final int animationAttrs_32 = 0x00000020;
    public static final int themeAttrs_2 = 0x00000002;
    public   static final int widgetAttrs_10 = 0x0000000a;
    public   static final int tabAttrs_0 = 0x00000000;
    public   static final int constraintAttrs_23 = 0x00000017;
    public   static final int animationAttrs_33 = 0x00000021;
    public static final int themeAttrs_3 = 0x00000003;
    public   static final int widgetAttrs_11 = 0x0000000b;
    /**
     * paddingAttrs has one entry, so 0 is its only valid index.
     */
    public   static final int paddingAttrs_0 = 0x00000000;
    public   static final int tabAttrs_1 = 0x00000001;
    public   static final int constraintAttrs_24 = 0x00000018;
    public   static final int animationAttrs_34 = 0x00000022;
    public static final int themeAttrs_4 = 0x00000004;
    public   static final int widgetAttrs_12 = 0x0000000c;
    public   static final int animationAttrs_35 = 0x00000023;
    public static final int themeAttrs_5 = 0x00000005;
    public   static final int widgetAttrs_13 = 0x0000000d;
    /**
     * colorAttrs has 21 entries. Constants name indices 0 to 16, 19 and 20, so indices 17 and 18
     * stay unnamed.
     */
    public   static final int colorAttrs_0 = 0x00000000;
    public   static final int switchAttrs_0 = 0x00000000;
    public   static final int inputAttrs_0 = 0x00000000;
    public   static final int animationAttrs_36 = 0x00000024;
    public static final int themeAttrs_6 = 0x00000006;
    public   static final int widgetAttrs_14 = 0x0000000e;
    public   static final int colorAttrs_1 = 0x00000001;
    public   static final int switchAttrs_1 = 0x00000001;
    public   static final int inputAttrs_1 = 0x00000001;
    public   static final int animationAttrs_37 = 0x00000025;
    public static final int themeAttrs_7 = 0x00000007;
    public   static final int widgetAttrs_15 = 0x0000000f;
    public   static final int colorAttrs_2 = 0x00000002;
    public   static final int switchAttrs_2 = 0x00000002;
    public   static final int inputAttrs_2 = 0x00000002;
    public   static final int animationAttrs_38 = 0x00000026;
    public static final int widgetAttrs_16 = 0x00000010;
    public static final int colorAttrs_3 = 0x00000003;
    public   static final int inputAttrs_3 = 0x00000003;
    public   static final int animationAttrs_39 = 0x00000027;
    public static final int groupAttrs_0 = 0x00000000;
    public   static final int widgetAttrs_17 = 0x00000011;
    public   static final int colorAttrs_4 = 0x00000004;
    public   static final int badgeAttrs_0 = 0x00000000;
    public   static final int inputAttrs_4 = 0x00000004;
    public   static final int animationAttrs_40 = 0x00000028;
    public static final int groupAttrs_1 = 0x00000001;
    public   static final int widgetAttrs_18 = 0x00000012;
    public   static final int colorAttrs_5 = 0x00000005;
    public   static final int inputAttrs_5 = 0x00000005;
    public   static final int animationAttrs_41 = 0x00000029;
    public static final int widgetAttrs_19 = 0x00000013;
    public static final int colorAttrs_6 = 0x00000006;
    /**
     * fontAttrs_0 to fontAttrs_9 name all ten entries of fontAttrs, in array order.
     */
    public   static final int fontAttrs_0 = 0x00000000;
    public   static final int inputAttrs_6 = 0x00000006;
    public   static final int animationAttrs_42 = 0x0000002a;
    /**
     * textAttrs_0 to textAttrs_6 cover all seven entries of textAttrs.
     */
    public static final int textAttrs_0 = 0x00000000;
    public   static final int widgetAttrs_20 = 0x00000014;
    public   static final int colorAttrs_7 = 0x00000007;
    public   static final int fontAttrs_1 = 0x00000001;
    public   static final int inputAttrs_7 = 0x00000007;
    public   static final int animationAttrs_43 = 0x0000002b;
    public static final int textAttrs_1 = 0x00000001;
    public   static final int widgetAttrs_21 = 0x00000015;
    public   static final int colorAttrs_8 = 0x00000008;
    public   static final int fontAttrs_2 = 0x00000002;
    public   static final int inputAttrs_8 = 0x00000008;
    public   static final int animationAttrs_44 = 0x0000002c;
    public static final int textAttrs_2 = 0x00000002;
    public   static final int widgetAttrs_22 = 0x00000016;
    public   static final int colorAttrs_9 = 0x00000009;
    public   static final int fontAttrs_3 = 0x00000003;
    public   static final int inputAttrs_9 = 0x00000009;
    public   static final int animationAttrs_45 = 0x0000002d;
    public static final int textAttrs_3 = 0x00000003;
    public   static final int widgetAttrs_23 = 0x00000017;
    public   static final int colorAttrs_10 = 0x0000000a;
    public   static final int fontAttrs_4 = 0x00000004;
    public   static final int inputAttrs_10 = 0x0000000a;
    public   static final int animationAttrs_46 = 0x0000002e;
    public static final int textAttrs_4 = 0x00000004;
    public   static final int widgetAttrs_24 = 0x00000018;
    public   static final int colorAttrs_11 = 0x0000000b;
    public   static final int fontAttrs_5 = 0x00000005;
    /**
     * After inputAttrs_10 the names continue at 12 and then 14. inputAttrs has 16 entries, so
     * indices 11, 13 and 15 have no constant.
     */
    public   static final int inputAttrs_12 = 0x0000000c;
    public   static final int animationAttrs_47 = 0x0000002f;
    public static final int textAttrs_5 = 0x00000005;
    public   static final int widgetAttrs_25 = 0x00000019;
    public   static final int colorAttrs_12 = 0x0000000c;
    public   static final int fontAttrs_6 = 0x00000006;
    public   static final int inputAttrs_14 = 0x0000000e;
    public   static final int animationAttrs_48 = 0x00000030;
    public static final int textAttrs_6 = 0x00000006;
    /**
     * The step from widgetAttrs_25 to widgetAttrs_28 skips indices 26 and 27, which hold
     * 2130968763 and 2130968766.
     */
    public   static final int widgetAttrs_28 = 0x0000001c;
    public   static final int colorAttrs_13 = 0x0000000d;
    public   static final int fontAttrs_7 = 0x00000007;
    public   static final int animationAttrs_49 = 0x00000031;
    public static final int widgetAttrs_29 = 0x0000001d;
    public static final int colorAttrs_14 = 0x0000000e;
    public   static final int fontAttrs_8 = 0x00000008;
    /**
     * stateAttrs has one entry, so stateAttrs_0 is its only index.
     */
    public   static final int stateAttrs_0 = 0x00000000;
    public   static final int animationAttrs_50 = 0x00000032;
    /**
     * viewAttrs_0 to viewAttrs_4 appear here, well after viewAttrs_5 to viewAttrs_11 above.
     * Together they name all twelve positions of viewAttrs, 0 to 11.
     */
    public static final int viewAttrs_0 = 0x00000000;
    public   static final int widgetAttrs_30 = 0x0000001e;
    public   static final int colorAttrs_15 = 0x0000000f;
    public   static final int fontAttrs_9 = 0x00000009;
    public   static final int animationAttrs_51 = 0x00000033;
    public static final int viewAttrs_1 = 0x00000001;
    public   static final int widgetAttrs_31 = 0x0000001f;
    public   static final int colorAttrs_16 = 0x00000010;
    /**
     * animationAttrs_0 to animationAttrs_51 and animationAttrs_54 to animationAttrs_61 are
     * declared in two interleaved runs. The two runs meet only through the array they both index.
     */
    public   static final int animationAttrs_0 = 0x00000000;
    public   static final int animationAttrs_54 = 0x00000036;
    public static final int viewAttrs_2 = 0x00000002;
    public   static final int widgetAttrs_32 = 0x00000020;
    /**
     * colorAttrs_19 (0x13) and colorAttrs_20 (0x14) name the last two colorAttrs entries,
     * 2130969401 and 2130969402.
     */
    public   static final int colorAttrs_19 = 0x00000013;
    /**
     * progressAttrs_0 to progressAttrs_7 name all eight entries of progressAttrs.
     */
    public   static final int progressAttrs_0 = 0x00000000;
    public   static final int animationAttrs_1 = 0x00000001;
    public   static final int animationAttrs_55 = 0x00000037;
    public static final int viewAttrs_3 = 0x00000003;
    public   static final int widgetAttrs_33 = 0x00000021;
    public   static final int colorAttrs_20 = 0x00000014;
    public   static final int progressAttrs_1 = 0x00000001;
    public   static final int animationAttrs_2 = 0x00000002;
    public   static final int animationAttrs_56 = 0x00000038;
    public static final int viewAttrs_4 = 0x00000004;
    public   static final int widgetAttrs_34 = 0x00000022;
    public   static final int progressAttrs_2 = 0x00000002;
    public   static final int animationAttrs_3 = 0x00000003;
    public   static final int animationAttrs_57 = 0x00000039;
    /**
     * Each array below lists its entries in ascending numeric order, with every smaller value
     * before any larger one. New ids must keep that order. An insertion also moves every later
     * entry up by one, so each constant that names a later index must rise by one too.
     */
    public static final int[] themeAttrs = {
        16842964,
        16843919,
        16844096,
        2130968911,
        2130968936,
        2130969138,
        2130969139,
        2130969399,
    };
    /**
     * With two entries, groupAttrs accepts only indices 0 and 1, matching groupAttrs_0 and
     * groupAttrs_1.
     */
    public static final int[] groupAttrs = {
        2130969135,
        2130969136,
    };
    public static final int[] textAttrs = {
        2130968650,
        2130968660,
        2130968662,
        2130969013,
        2130969200,
        2130969272,
        2130969575,
    };
    /**
     * Inserting a new first entry here would make viewAttrs_3 read the old index-2 value,
     * 2130969031, instead of 2130969034, unless every viewAttrs constant is raised by one.
     */
    public static final int[] viewAttrs = {
        2130968658,
        2130968911,
        2130969031,
        2130969034,
        2130969036,
        2130969037,
        2130969040,
        2130969052,
        2130969053,
        2130969054,
        2130969059,
        2130969207,
    };
    /**
     * The same id can appear in several arrays at different positions. 2130969356 is
     * layoutAttrs[11], widgetAttrs[40], sliderAttrs[0] and colorAttrs[17], so an index constant is
     * meaningful only with its own array.
     */
    public static final int[] layoutAttrs = {
        16843840,
        2130968658,
        2130968669,
        2130968670,
        2130968671,
        2130968672,
        2130968673,
        2130968675,
        2130968676,
        2130968677,
        2130968993,
        2130969356,
        2130969359,
    };
    /**
     * widgetAttrs holds 45 entries, 8 below the 2130968xxx range followed by 37 above it.
     * widgetAttrs_44 (0x2c) is the last valid index.
     */
    public static final int[] widgetAttrs = {
        16842754,
        16842804,
        16842904,
        16842923,
        16843039,
        16843087,
        16843173,
        16843237,
        2130968739,
        2130968740,
        2130968741,
        2130968742,
        2130968744,
        2130968745,
        2130968746,
        2130968748,
        2130968749,
        2130968750,
        2130968751,
        2130968752,
        2130968753,
        2130968754,
        2130968759,
        2130968760,
        2130968761,
        2130968763,
        2130968766,
        2130968767,
        2130968768,
        2130968769,
        2130968770,
        2130968771,
        2130968772,
        2130968773,
        2130968774,
        2130968925,
        2130969004,
        2130969016,
        2130969020,
        2130969339,
        2130969356,
        2130969359,
        2130969363,
        2130969504,
        2130969508,
    };
    /**
     * imageAttrs has seven entries, matching imageAttrs_0 through imageAttrs_6.
     */
    public static final int[] imageAttrs = {
        2130968738,
        2130968755,
        2130968756,
        2130968757,
        2130969353,
        2130969370,
        2130969371,
    };
    /**
     * dialogAttrs is two entries long, and its first entry equals the single entry of listAttrs.
     */
    public static final int[] dialogAttrs = {
        2130968667,
        2130968668,
    };
    public static final int[] listAttrs = {
        2130968667,
    };
    /**
     * toolbarAttrs has two entries, indexed by toolbarAttrs_0 and toolbarAttrs_1.
     */
    public static final int[] toolbarAttrs = {
        2130969048,
        2130969142,
    };
    /**
     * menuAttrs has three entries, matching menuAttrs_0 to menuAttrs_2.
     */
    public static final int[] menuAttrs = {
        16843017,
        16843264,
        2130968990,
    };
    public static final int[] paddingAttrs = {
        16843296,
    };
    /**
     * colorAttrs starts with six smaller values, from 16842964 to 16843237, then fifteen larger
     * ones. colorAttrs_5 therefore reads 16843237 and colorAttrs_6 reads 2130968658.
     */
    public static final int[] colorAttrs = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968658,
        2130968659,
        2130968843,
        2130968911,
        2130969015,
        2130969017,
        2130969018,
        2130969019,
        2130969021,
        2130969022,
        2130969339,
        2130969356,
        2130969359,
        2130969401,
        2130969402,
    };
    /**
     * shapeAttrs has nine entries, but its constants start at shapeAttrs_1. Index 0, holding
     * 16843277, is the one left unnamed.
     */
    public static final int[] shapeAttrs = {
        16843277,
        2130968869,
        2130968870,
        2130968871,
        2130968872,
        2130969329,
        2130969596,
        2130969597,
        2130969598,
    };
    /**
     * motionAttrs opens with four consecutive values, 16843191 to 16843194, which also appear at
     * indices 1 to 4 of colorAttrs.
     */
    public static final int[] motionAttrs = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969032,
        2130969041,
        2130969042,
        2130969049,
        2130969050,
        2130969054,
    };
    /**
     * Same contents as chipAttrs. A change meant for both arrays must be made in each.
     */
    public static final int[] cardAttrs = {
        2130968707,
        2130969573,
    };
    public static final int[] chipAttrs = {
        2130968707,
        2130969573,
    };
    /**
     * sliderAttrs holds the same two ids that end layoutAttrs, at indices 0 and 1 instead of 11
     * and 12.
     */
    public static final int[] sliderAttrs = {
        2130969356,
        2130969359,
    };
    /**
     * tabAttrs and the last two entries of switchAttrs hold the same ids. tabAttrs_1 is 1, but the
     * same id sits at switchAttrs_2.
     */
    public static final int[] tabAttrs = {
        16844159,
        2130969141,
    };
    public static final int[] switchAttrs = {
        16842804,
        16844159,
        2130969141,
    };
    /**
     * badgeAttrs has a single entry, reached through badgeAttrs_0.
     */
    public static final int[] badgeAttrs = {
        2130968674,
    };
    /**
     * Apart from one skipped value after 2130968842, fontAttrs holds a run of nearly consecutive
     * numbers.
     */
    public static final int[] fontAttrs = {
        2130968838,
        2130968839,
        2130968840,
        2130968841,
        2130968842,
        2130968844,
        2130968845,
        2130968846,
        2130968847,
        2130968848,
    };
    /**
     * progressAttrs has eight entries, covered by progressAttrs_0 to progressAttrs_7. Index 4
     * holds 2130968658, which is also viewAttrs[0].
     */
    public static final int[] progressAttrs = {
        16843039,
        2130968612,
        2130968629,
        2130968655,
        2130968658,
        2130968659,
        2130968911,
        2130969198,
    };
    /**
     * With 25 entries, constraintAttrs is the only array besides viewAttrs and the smaller ones
     * whose every position has a name.
     */
    public static final int[] constraintAttrs = {
        2130969417,
        2130969422,
        2130969423,
        2130969425,
        2130969426,
        2130969427,
        2130969428,
        2130969429,
        2130969430,
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436,
        2130969437,
        2130969438,
        2130969439,
        2130969440,
        2130969441,
        2130969444,
        2130969445,
        2130969470,
        2130969471,
        2130969473,
    };
    /**
     * inputAttrs ends at index 15 with 2130969507. The highest named position is inputAttrs_14,
     * which reads 2130969479.
     */
    public static final int[] inputAttrs = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130968980,
        2130968988,
        2130969479,
        2130969507,
    };
    /**
     * stateAttrs holds one id, so any index other than 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] stateAttrs = {
        2130969505,
    };
    /**
     * animationAttrs is the longest array, with 62 entries. Its three leading smaller values
     * occupy indices 0 to 2, so animationAttrs_3 is the first to reach the 2130968xxx range.
     */
    public static final int[] animationAttrs = {
        16842766,
        16842906,
        16843088,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853,
        2130968854,
        2130968917,
        2130968918,
        2130968919,
        2130968920,
        2130968921,
        2130968922,
        2130968927,
        2130968928,
        2130968929,
        2130968930,
        2130968931,
        2130968932,
        2130968933,
        2130969000,
        2130969001,
        2130969002,
        2130969003,
        2130969007,
        2130969008,
        2130969009,
        2130969010,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969305,
        2130969306,
        2130969307,
        2130969317,
        2130969318,
        2130969319,
        2130969356,
        2130969359,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969409,
        2130969410,
        2130969411,
    };
    /**
     * scrollAttrs closes the arrays. Its first entry, 16842804, is also widgetAttrs[1] and
     * switchAttrs[0].
     */
    public static final int[] scrollAttrs = {
        16842804,
        2130968923,
        2130968924,
    };
}
