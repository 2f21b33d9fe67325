/*
 * Holds one resource id, a long run of int offsets named INDEX_ and int arrays of attribute ids
 * named ATTRS_, all as public static final fields with no methods. The offsets are zero-based
 * positions, and the same value repeats under many names, so a constant's number alone does not
 * show which array it goes with. Every array lists its ids in ascending numeric order.
 */
package unnamed;

/**
 * Resource Ids
 */
public final class ResourceIds {
    /**
     * Like every int constant here, its value is copied into reading classes when they are
     * compiled, so changing it needs those classes rebuilt.
     */
    public static final int resourceId = 2131099680;


    /**
     * A position, not an id: a value of 4 selects the fifth entry of the array it is used with,
     * and it must stay below that array's length. The constants are listed in name order, not
     * value order. INDEX_A through INDEX_H count 4 to 11.
     */
    public static final int INDEX_A = 4;
    /**
     * Reading k0 through z0 and then A0 through V0 gives one run counting 0 to 37, so A0's 16
     * follows z0's 15.
     */
    public static final int INDEX_A0 = 16;
    /**
     * Among the uppercase 2-suffixed names, A2 to C2 count 0 to 2, and E2 to U2 count 0 to 16.
     */
    public static final int INDEX_A2 = 0;
    /**
     * A4 to H4 count 2 to 9. M4 to T4 form a separate run from 0 to 7.
     */
    public static final int INDEX_A4 = 2;
    /**
     * Continues the lowercase run that goes from e5 (0) to z5 (21): A5 to D5 are 22 to 25.
     */
    public static final int INDEX_A5 = 22;
    /**
     * Continues from z6 (30). Lowercase a6 to z6 and then uppercase A6 to Z6 count 5 to 56 without
     * a break.
     */
    public static final int INDEX_A6 = 31;
    public static final int INDEX_B = 5;
    public static final int INDEX_B0 = 17;
    public static final int INDEX_B2 = 1;
    public static final int INDEX_B4 = 3;
    public static final int INDEX_B5 = 23;
    public static final int INDEX_B6 = 32;
    public static final int INDEX_C = 6;
    public static final int INDEX_C0 = 18;
    public static final int INDEX_C2 = 2;
    public static final int INDEX_C3 = 0;
    public static final int INDEX_C4 = 4;
    public static final int INDEX_C5 = 24;
    public static final int INDEX_C6 = 33;
    public static final int INDEX_D = 7;
    public static final int INDEX_D0 = 19;
    public static final int INDEX_D3 = 1;
    public static final int INDEX_D4 = 5;
    public static final int INDEX_D5 = 25;
    public static final int INDEX_D6 = 34;
    public static final int INDEX_E = 8;
    public static final int INDEX_E0 = 20;
    public static final int INDEX_E1 = 0;
    public static final int INDEX_E2 = 0;
    public static final int INDEX_E4 = 6;
    public static final int INDEX_E6 = 35;
    public static final int INDEX_F = 9;
    public static final int INDEX_F0 = 21;
    public static final int INDEX_F1 = 1;
    public static final int INDEX_F2 = 1;
    /**
     * F5 to P5 start a fresh count at 0, separate from the e5 run that ends at D5.
     */
    public static final int INDEX_F3 = 0;
    public static final int INDEX_F4 = 7;
    public static final int INDEX_F5 = 0;
    public static final int INDEX_F6 = 36;
    public static final int INDEX_G = 10;
    public static final int INDEX_G0 = 22;
    public static final int INDEX_G2 = 2;
    public static final int INDEX_G3 = 1;
    public static final int INDEX_G4 = 8;
    public static final int INDEX_G5 = 1;
    public static final int INDEX_G6 = 37;
    public static final int INDEX_H = 11;
    public static final int INDEX_H0 = 23;
    /**
     * H1 to T1 count 0 to 12, and U1 and V1 continue at 15 and 16.
     */
    public static final int INDEX_H1 = 0;
    public static final int INDEX_H2 = 3;
    public static final int INDEX_H4 = 9;
    public static final int INDEX_H5 = 2;
    public static final int INDEX_H6 = 38;
    public static final int INDEX_I0 = 24;
    public static final int INDEX_I1 = 1;
    public static final int INDEX_I2 = 4;
    public static final int INDEX_I3 = 0;
    public static final int INDEX_I5 = 3;
    public static final int INDEX_I6 = 39;
    public static final int INDEX_J0 = 25;
    public static final int INDEX_J1 = 2;
    public static final int INDEX_J2 = 5;
    public static final int INDEX_J3 = 1;
    public static final int INDEX_J5 = 4;
    public static final int INDEX_J6 = 40;
    public static final int INDEX_K0 = 26;
    public static final int INDEX_K1 = 3;
    public static final int INDEX_K2 = 6;
    public static final int INDEX_K3 = 2;
    public static final int INDEX_K5 = 5;
    public static final int INDEX_K6 = 41;
    public static final int INDEX_L0 = 27;
    public static final int INDEX_L1 = 4;
    public static final int INDEX_L2 = 7;
    public static final int INDEX_L5 = 6;
    public static final int INDEX_L6 = 42;
    /**
     * M through Z count 0 to 13, overlapping A through H, so INDEX_A and INDEX_Q are both 4.
     */
    public static final int INDEX_M = 0;
    public static final int INDEX_M0 = 28;
    public static final int INDEX_M1 = 5;
    public static final int INDEX_M2 = 8;
    public static final int INDEX_M3 = 0;
    public static final int INDEX_M4 = 0;
    public static final int INDEX_M5 = 7;
    public static final int INDEX_M6 = 43;
    public static final int INDEX_N = 1;
    public static final int INDEX_N0 = 29;
    public static final int INDEX_N1 = 6;
    public static final int INDEX_N2 = 9;
    public static final int INDEX_N3 = 1;
    public static final int INDEX_N4 = 1;
    public static final int INDEX_N5 = 8;
    public static final int INDEX_N6 = 44;
    public static final int INDEX_O = 2;
    public static final int INDEX_O0 = 30;
    public static final int INDEX_O1 = 7;
    public static final int INDEX_O2 = 10;
    public static final int INDEX_O3 = 2;
    public static final int INDEX_O4 = 2;
    public static final int INDEX_O5 = 9;
    public static final int INDEX_O6 = 45;
    public static final int INDEX_P = 3;
    public static final int INDEX_P0 = 31;
    public static final int INDEX_P1 = 8;
    public static final int INDEX_P2 = 11;
    public static final int INDEX_P4 = 3;
    public static final int INDEX_P5 = 10;
    public static final int INDEX_P6 = 46;
    public static final int INDEX_Q = 4;
    public static final int INDEX_Q0 = 32;
    public static final int INDEX_Q1 = 9;
    public static final int INDEX_Q2 = 12;
    public static final int INDEX_Q4 = 4;
    public static final int INDEX_Q5 = 12;
    public static final int INDEX_Q6 = 47;
    public static final int INDEX_R = 5;
    public static final int INDEX_R0 = 33;
    public static final int INDEX_R1 = 10;
    public static final int INDEX_R2 = 13;
    public static final int INDEX_R3 = 0;
    public static final int INDEX_R4 = 5;
    public static final int INDEX_R5 = 14;
    public static final int INDEX_R6 = 48;
    public static final int INDEX_S = 6;
    public static final int INDEX_S0 = 34;
    public static final int INDEX_S1 = 11;
    public static final int INDEX_S2 = 14;
    public static final int INDEX_S3 = 1;
    public static final int INDEX_S4 = 6;
    public static final int INDEX_S6 = 49;
    public static final int INDEX_T = 7;
    public static final int INDEX_T0 = 35;
    public static final int INDEX_T1 = 12;
    public static final int INDEX_T2 = 15;
    public static final int INDEX_T3 = 2;
    public static final int INDEX_T4 = 7;
    public static final int INDEX_T5 = 0;
    public static final int INDEX_T6 = 50;
    public static final int INDEX_U = 8;
    public static final int INDEX_U0 = 36;
    public static final int INDEX_U1 = 15;
    public static final int INDEX_U2 = 16;
    public static final int INDEX_U3 = 3;
    public static final int INDEX_U6 = 51;
    public static final int INDEX_V = 9;
    public static final int INDEX_V0 = 37;
    public static final int INDEX_V1 = 16;
    public static final int INDEX_V2 = 19;
    public static final int INDEX_V3 = 4;
    /**
     * V5 to Z5 count 0 to 4.
     */
    public static final int INDEX_V5 = 0;
    public static final int INDEX_V6 = 52;
    public static final int INDEX_W = 10;
    public static final int INDEX_W0 = 39;
    public static final int INDEX_W2 = 20;
    public static final int INDEX_W5 = 1;
    public static final int INDEX_W6 = 53;
    public static final int INDEX_X = 11;
    public static final int INDEX_X0 = 40;
    public static final int INDEX_X1 = 0;
    public static final int INDEX_X5 = 2;
    public static final int INDEX_X6 = 54;
    public static final int INDEX_Y = 12;
    public static final int INDEX_Y0 = 41;
    public static final int INDEX_Y2 = 0;
    public static final int INDEX_Y5 = 3;
    public static final int INDEX_Y6 = 55;
    public static final int INDEX_Z = 13;
    public static final int INDEX_Z1 = 0;
    public static final int INDEX_Z2 = 1;
    public static final int INDEX_Z5 = 4;
    public static final int INDEX_Z6 = 56;
    public static final int INDEX_a0 = 14;
    public static final int INDEX_a1 = 0;
    public static final int INDEX_a2 = 1;
    public static final int INDEX_a3 = 2;
    public static final int INDEX_a6 = 5;
    /**
     * a7 to h7 count 59 to 66, while j7 to l7 restart at 0.
     */
    public static final int INDEX_a7 = 59;
    public static final int INDEX_b0 = 15;
    public static final int INDEX_b1 = 1;
    public static final int INDEX_b5 = 0;
    public static final int INDEX_b6 = 6;
    public static final int INDEX_b7 = 60;
    public static final int INDEX_c0 = 16;
    public static final int INDEX_c1 = 2;
    public static final int INDEX_c3 = 1;
    public static final int INDEX_c6 = 7;
    public static final int INDEX_c7 = 61;
    public static final int INDEX_d0 = 17;
    public static final int INDEX_d1 = 3;
    public static final int INDEX_d3 = 2;
    public static final int INDEX_d6 = 8;
    public static final int INDEX_d7 = 62;
    public static final int INDEX_e0 = 18;
    public static final int INDEX_e1 = 4;
    public static final int INDEX_e2 = 0;
    public static final int INDEX_e3 = 3;
    public static final int INDEX_e5 = 0;
    public static final int INDEX_e6 = 9;
    public static final int INDEX_e7 = 63;
    public static final int INDEX_f0 = 19;
    public static final int INDEX_f1 = 5;
    public static final int INDEX_f2 = 1;
    public static final int INDEX_f3 = 4;
    public static final int INDEX_f5 = 1;
    public static final int INDEX_f6 = 10;
    public static final int INDEX_f7 = 64;
    public static final int INDEX_g0 = 20;
    public static final int INDEX_g1 = 6;
    public static final int INDEX_g2 = 2;
    public static final int INDEX_g3 = 6;
    public static final int INDEX_g5 = 2;
    public static final int INDEX_g6 = 11;
    public static final int INDEX_g7 = 65;
    public static final int INDEX_h3 = 7;
    public static final int INDEX_h5 = 3;
    public static final int INDEX_h6 = 12;
    public static final int INDEX_h7 = 66;
    public static final int INDEX_i3 = 8;
    public static final int INDEX_i5 = 4;
    public static final int INDEX_i6 = 13;
    public static final int INDEX_j1 = 0;
    public static final int INDEX_j3 = 9;
    public static final int INDEX_j5 = 5;
    public static final int INDEX_j6 = 14;
    public static final int INDEX_j7 = 0;
    public static final int INDEX_k0 = 0;
    public static final int INDEX_k1 = 1;
    public static final int INDEX_k5 = 6;
    public static final int INDEX_k6 = 15;
    public static final int INDEX_k7 = 1;
    public static final int INDEX_l0 = 1;
    /**
     * l3 to u3 count 0 to 9, and x3 to z3 restart at 0.
     */
    public static final int INDEX_l3 = 0;
    public static final int INDEX_l5 = 7;
    public static final int INDEX_l6 = 16;
    public static final int INDEX_l7 = 2;
    public static final int INDEX_m0 = 2;
    public static final int INDEX_m1 = 0;
    public static final int INDEX_m3 = 1;
    public static final int INDEX_m5 = 8;
    public static final int INDEX_m6 = 17;
    /**
     * Among the single lowercase letters, n to p count 0 to 2 and w to z count 0 to 3.
     */
    public static final int INDEX_n = 0;
    public static final int INDEX_n0 = 3;
    public static final int INDEX_n1 = 1;
    public static final int INDEX_n3 = 2;
    public static final int INDEX_n5 = 9;
    public static final int INDEX_n6 = 18;
    public static final int INDEX_o = 1;
    public static final int INDEX_o0 = 4;
    public static final int INDEX_o1 = 2;
    public static final int INDEX_o3 = 3;
    public static final int INDEX_o5 = 10;
    public static final int INDEX_o6 = 19;
    public static final int INDEX_p = 2;
    public static final int INDEX_p0 = 5;
    public static final int INDEX_p3 = 4;
    public static final int INDEX_p4 = 0;
    public static final int INDEX_p5 = 11;
    public static final int INDEX_p6 = 20;
    public static final int INDEX_q0 = 6;
    public static final int INDEX_q3 = 5;
    public static final int INDEX_q5 = 12;
    public static final int INDEX_q6 = 21;
    public static final int INDEX_r0 = 7;
    public static final int INDEX_r3 = 6;
    public static final int INDEX_r5 = 13;
    public static final int INDEX_r6 = 22;
    public static final int INDEX_s0 = 8;
    public static final int INDEX_s3 = 7;
    public static final int INDEX_s5 = 14;
    public static final int INDEX_s6 = 23;
    public static final int INDEX_t0 = 9;
    public static final int INDEX_t3 = 8;
    public static final int INDEX_t5 = 15;
    public static final int INDEX_t6 = 24;
    public static final int INDEX_u0 = 10;
    public static final int INDEX_u3 = 9;
    public static final int INDEX_u5 = 16;
    public static final int INDEX_u6 = 25;
    public static final int INDEX_v0 = 11;
    public static final int INDEX_v4 = 0;
    public static final int INDEX_v5 = 17;
    public static final int INDEX_v6 = 26;
    public static final int INDEX_w = 0;
    public static final int INDEX_w0 = 12;
    public static final int INDEX_w5 = 18;
    public static final int INDEX_w6 = 27;
    public static final int INDEX_x = 1;
    public static final int INDEX_x0 = 13;
    public static final int INDEX_x3 = 0;
    public static final int INDEX_x5 = 19;
    public static final int INDEX_x6 = 28;
    public static final int INDEX_y = 2;
    public static final int INDEX_y0 = 14;
    public static final int INDEX_y3 = 1;
    public static final int INDEX_y4 = 0;
    public static final int INDEX_y5 = 20;
    public static final int INDEX_y6 = 29;
    public static final int INDEX_z = 3;
    public static final int INDEX_z0 = 15;
    public static final int INDEX_z3 = 2;
    public static final int INDEX_z4 = 1;
    public static final int INDEX_z5 = 21;
    public static final int INDEX_z6 = 30;

    /**
     * 29 ids, so valid positions run from 0 to 28. final fixes only the array reference: elements
     * can still be written through it, and every reader shares this one array.
     */
    public static final int[] ATTRS_a = {2130968669, 2130968678, 2130968679, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968954, 2130968980, 2130968981, 2130969021, 2130969154, 2130969161, 2130969170, 2130969171, 2130969178, 2130969198, 2130969221, 2130969367, 2130969573, 2130969682, 2130969708, 2130969709, 2130969882, 2130969886, 2130970029, 2130970042};
    /**
     * One element, so only position 0 is valid. Its id is also the first entry of ATTRS_y1,
     * ATTRS_u2 and ATTRS_i4.
     */
    public static final int[] ATTRS_b = {16842931};
    /**
     * One element, whose id also appears in ATTRS_i0 and ATTRS_n7.
     */
    public static final int[] ATTRS_c = {16843071};
    /**
     * Empty, so any position used with it is out of range and a loop over it runs zero times.
     */
    public static final int[] ATTRS_d = {};
    /**
     * Six ids, five of which also appear in ATTRS_a; only 2130968828 does not.
     */
    public static final int[] ATTRS_e = {2130968669, 2130968678, 2130968828, 2130969154, 2130969886, 2130970042};
    public static final int[] ATTRS_f = {2130969048, 2130969204};
    public static final int[] ATTRS_g = {16842994, 2130968738, 2130968739, 2130969356, 2130969357, 2130969569, 2130969811, 2130969825};
    /**
     * Holds the same six ids as ATTRS_W4 but is a separate object, so == between the two is false
     * while Arrays.equals is true.
     */
    public static final int[] ATTRS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_i = {16842960, 16843161};
    /**
     * Starts with the single id that ATTRS_X4 holds, the same id that ends ATTRS_i.
     */
    public static final int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_k = {16842964, 16843919, 16844096, 2130969021, 2130969049, 2130969344, 2130969345, 2130969872};
    public static final int[] ATTRS_l = {2130969866, 2130969867, 2130969869, 2130969870};
    public static final int[] ATTRS_m = {2130969337, 2130969338, 2130969339};
    public static final int[] ATTRS_q = {16843033, 2130969850, 2130970027, 2130970028};
    public static final int[] ATTRS_r = {16843074, 2130970022, 2130970023, 2130970024};
    public static final int[] ATTRS_s = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_t = {16842804, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130969000, 2130969001, 2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969025, 2130969099, 2130969132, 2130969141, 2130969250, 2130969347, 2130969943, 2130969998};
    public static final int[] ATTRS_u = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968623, 2130968624, 2130968625, 2130968626, 2130968658, 2130968712, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968741, 2130968742, 2130968769, 2130968779, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968866, 2130968868, 2130968879, 2130968923, 2130968971, 2130968976, 2130968977, 2130968986, 2130968991, 2130969012, 2130969013, 2130969017, 2130969018, 2130969020, 2130969170, 2130969192, 2130969352, 2130969353, 2130969354, 2130969355, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969604, 2130969605, 2130969606, 2130969681, 2130969683, 2130969716, 2130969718, 2130969719, 2130969720, 2130969775, 2130969781, 2130969783, 2130969784, 2130969837, 2130969838, 2130969900, 2130969966, 2130969968, 2130969969, 2130969970, 2130969972, 2130969973, 2130969974, 2130969975, 2130969986, 2130969987, 2130970044, 2130970045, 2130970047, 2130970048, 2130970090, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115};
    public static final int[] ATTRS_v = {2130968670, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969172, 2130969173, 2130969415, 2130969581, 2130970087, 2130970088};
    public static final int[] ATTRS_I = {16843065, 2130969159, 2130969199, 2130969528, 2130969800, 2130969802, 2130970057, 2130970060, 2130970062};
    public static final int[] ATTRS_J = {2130968680, 2130969021, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969162, 2130969572, 2130969597, 2130969599, 2130969600};
    public static final int[] ATTRS_K = {16843072, 2130969215};
    public static final int[] ATTRS_L = {16843039, 16843040, 16843840, 2130968680, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130969148, 2130969372, 2130969373, 2130969374, 2130969597, 2130969599, 2130969600, 2130969603, 2130969793, 2130969796};
    public static final int[] ATTRS_h0 = {2130968633};
    public static final int[] ATTRS_i0 = {16843071, 16843072, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968914, 2130968915, 2130968917, 2130968918, 2130968920};
    public static final int[] ATTRS_j0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772, 2130968773, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968795, 2130968796, 2130968797, 2130968799, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130969038, 2130969160, 2130969179, 2130969184, 2130969738, 2130969793, 2130969796, 2130969807, 2130969988, 2130970003};
    public static final int[] ATTRS_Z0 = {2130968771, 2130968791, 2130968792, 2130968793, 2130969785, 2130969826, 2130969828};
    public static final int[] ATTRS_h1 = {2130969200, 2130969202, 2130969203};
    public static final int[] ATTRS_i1 = {2130968817, 2130968820};
    public static final int[] ATTRS_l1 = {2130968818, 2130969403, 2130969786};
    public static final int[] ATTRS_p1 = {2130968832, 2130968833, 2130968834, 2130968921, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969065, 2130969143, 2130969420, 2130969765, 2130969767, 2130969873, 2130970029, 2130970031, 2130970032, 2130970039, 2130970043};
    public static final int[] ATTRS_q1 = {2130969260, 2130969261};
    public static final int[] ATTRS_r1 = {16843173, 16843551, 16844359, 2130968634, 2130969246};
    public static final int[] ATTRS_s1 = {16843015, 2130968736, 2130968743, 2130968744};
    public static final int[] ATTRS_t1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639, 2130968691, 2130968692, 2130968693, 2130968764, 2130968903, 2130968904, 2130968999, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969150, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969341, 2130969562, 2130969563, 2130969659, 2130969667, 2130969679, 2130969710, 2130969711, 2130969712, 2130970065, 2130970067, 2130970069, 2130970095};
    public static final int[] ATTRS_u1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968691, 2130968692, 2130968693, 2130968764, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968900, 2130968903, 2130968904, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969150, 2130969253, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969332, 2130969341};
    public static final int[] ATTRS_v1 = {2130968906, 2130969675};
    public static final int[] ATTRS_w1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639, 2130968691, 2130968692, 2130968693, 2130968764, 2130968899, 2130968903, 2130968904, 2130968970, 2130968999, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969150, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969341, 2130969562, 2130969563, 2130969659, 2130969667, 2130969679, 2130969712, 2130970067, 2130970069};
    public static final int[] ATTRS_x1 = {2130969245, 2130969871};
    public static final int[] ATTRS_y1 = {16842931, 2130969257, 2130969258, 2130969259, 2130969311, 2130969325, 2130969326};
    public static final int[] ATTRS_z1 = {2130968656, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130969525};
    public static final int[] ATTRS_A1 = {2130968651, 2130968652, 2130968688, 2130968841, 2130969004, 2130969147, 2130969836, 2130970010};
    public static final int[] ATTRS_B1 = {2130969021};
    public static final int[] ATTRS_C1 = {2130968831, 2130969021, 2130969059, 2130969160, 2130969807, 2130969821};
    public static final int[] ATTRS_D1 = {2130968694, 2130968695};
    public static final int[] ATTRS_G1 = {16842766, 2130968680, 2130968681, 2130968711, 2130969021, 2130969038, 2130969087, 2130969088, 2130969160, 2130969174, 2130969418, 2130969703, 2130969738, 2130969793, 2130969796, 2130969807, 2130970080};
    /**
     * Holds only the first id of ATTRS_D1.
     */
    public static final int[] ATTRS_W1 = {2130968694};
    public static final int[] ATTRS_Y1 = {2130969232, 2130969348};
    public static final int[] ATTRS_b2 = {2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
    public static final int[] ATTRS_c2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969131, 2130969140, 2130969141, 2130969142, 2130970076};
    public static final int[] ATTRS_d2 = {16843017, 16843264, 2130969144};
    public static final int[] ATTRS_h2 = {16842755, 16842960, 16842961};
    /**
     * ATTRS_h2 without its middle id, 16842960.
     */
    public static final int[] ATTRS_i2 = {16842755, 16842961};
    public static final int[] ATTRS_j2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_k2 = {16843173, 16844052};
    public static final int[] ATTRS_l2 = {2130968636, 2130968706, 2130968729, 2130968922, 2130968943, 2130969193, 2130969194, 2130969195, 2130969196, 2130969594, 2130969740, 2130969746, 2130969762, 2130970098};
    /**
     * Its seven ids appear back to back, in the same order, inside ATTRS_L.
     */
    public static final int[] ATTRS_m2 = {2130969372, 2130969373, 2130969374, 2130969597, 2130969599, 2130969600, 2130969603};
    public static final int[] ATTRS_n2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969562, 2130969564, 2130970065, 2130970067, 2130970069};
    public static final int[] ATTRS_o2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969562, 2130969564, 2130970067, 2130970069, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104};
    public static final int[] ATTRS_p2 = {2130968947, 2130968999, 2130969146, 2130969243, 2130969564, 2130969659, 2130969661, 2130969662, 2130969663, 2130969664, 2130969829, 2130970067};
    /**
     * Same length as ATTRS_o2, and the first 16 entries match. After that the two differ: position
     * 16 is 2130970099 here but 2130970100 there, and the last entry is 2130970103 here but
     * 2130970104 there.
     */
    public static final int[] ATTRS_q2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968947, 2130969146, 2130969562, 2130969564, 2130970067, 2130970069, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103};
    public static final int[] ATTRS_r2 = {2130969146, 2130969564, 2130969565, 2130969566, 2130969583, 2130969585, 2130969586, 2130970071, 2130970072, 2130970073, 2130970092, 2130970093, 2130970094};
    public static final int[] ATTRS_s2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968691, 2130968692, 2130968693, 2130968764, 2130968903, 2130968904, 2130969150, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969327, 2130969341, 2130969417, 2130969422, 2130969527, 2130969531};
    public static final int[] ATTRS_t2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968981, 2130968989, 2130969423, 2130969806};
    public static final int[] ATTRS_u2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_v2 = {2130969197, 2130969201};
    public static final int[] ATTRS_w2 = {16843436, 16843437};
    public static final int[] ATTRS_x2 = {2130968672, 2130968673, 2130968674, 2130968675};
    public static final int[] ATTRS_y2 = {2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380};
    public static final int[] ATTRS_z2 = {16843296, 2130969823, 2130969824};
    public static final int[] ATTRS_D2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968680, 2130968681, 2130968931, 2130969021, 2130969178, 2130969180, 2130969181, 2130969182, 2130969185, 2130969186, 2130969738, 2130969793, 2130969796, 2130969874, 2130969875};
    public static final int[] ATTRS_X2 = {2130968770, 2130969785, 2130969828};
    public static final int[] ATTRS_b3 = {16843277, 2130968958, 2130968959, 2130968960, 2130968961, 2130969579, 2130969717, 2130970122, 2130970123, 2130970124};
    public static final int[] ATTRS_k3 = {16843191, 16843192, 16843193, 16843194, 2130969213, 2130969225, 2130969226, 2130969233, 2130969234, 2130969238};
    public static final int[] ATTRS_v3 = {16843237, 2130968748, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130969738, 2130969793, 2130969796, 2130969868, 2130969874, 2130969875};
    public static final int[] ATTRS_w3 = {2130968743, 2130968763, 2130970082};
    public static final int[] ATTRS_A3 = {2130968982, 2130968987, 2130968988, 2130968990, 2130969251};
    /**
     * ATTRS_w3 without its middle id. Its last id is the one ATTRS_a5 holds alone.
     */
    public static final int[] ATTRS_B3 = {2130968743, 2130970082};
    /**
     * These two ids also sit next to each other inside larger arrays such as ATTRS_L, ATTRS_j0 and
     * ATTRS_U5.
     */
    public static final int[] ATTRS_E3 = {2130969793, 2130969796};
    public static final int[] ATTRS_H3 = {16843958, 16844159, 2130969347};
    /**
     * Differs from ATTRS_H3 only in its first id.
     */
    public static final int[] ATTRS_L3 = {16842804, 16844159, 2130969347};
    public static final int[] ATTRS_P3 = {2130968819, 2130969244};
    public static final int[] ATTRS_Q3 = {2130969368, 2130969370, 2130969572, 2130969883, 2130970030};
    public static final int[] ATTRS_W3 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_X3 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968635, 2130968907, 2130969185, 2130969186, 2130969582, 2130969801, 2130970050};
    public static final int[] ATTRS_Y3 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969701, 2130969876};
    public static final int[] ATTRS_Z3 = {2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538};
    public static final int[] ATTRS_a4 = {2130968638, 2130968639, 2130968999, 2130969561, 2130969563, 2130969659, 2130969710, 2130969711, 2130969712, 2130970067};
    public static final int[] ATTRS_b4 = {2130969584, 2130969587};
    public static final int[] ATTRS_c4 = {2130968643, 2130968946, 2130969253, 2130969539, 2130969562, 2130969808};
    public static final int[] ATTRS_d4 = {2130968962, 2130969254};
    public static final int[] ATTRS_e4 = {2130969940, 2130969941, 2130969942};
    public static final int[] ATTRS_f4 = {16843093, 16843097, 16843173, 2130969371, 2130969793};
    public static final int[] ATTRS_g4 = {2130968680, 2130969021, 2130969211, 2130969212, 2130969217, 2130969218, 2130969222, 2130969223, 2130969224, 2130969236, 2130969237, 2130969238, 2130969249, 2130969424};
    public static final int[] ATTRS_h4 = {2130969153, 2130969220, 2130969425, 2130969597, 2130969603};
    public static final int[] ATTRS_i4 = {16842931, 16842964, 16842973, 16843039, 2130968714, 2130968987, 2130968988, 2130969010, 2130969021, 2130969153, 2130969212, 2130969214, 2130969216, 2130969217, 2130969218, 2130969219, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969235, 2130969238, 2130969239, 2130969424, 2130969793, 2130969796, 2130969877, 2130969878, 2130969879, 2130969880, 2130970051};
    public static final int[] ATTRS_j4 = {2130968816, 2130969939};
    public static final int[] ATTRS_k4 = {2130968657, 2130968996, 2130968997, 2130968998, 2130969346, 2130969412, 2130969421, 2130969568, 2130969577, 2130969589, 2130969739, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130970052, 2130970053, 2130970054};
    public static final int[] ATTRS_l4 = {16843126, 16843465, 2130969593};
    public static final int[] ATTRS_m4 = {2130969865};
    public static final int[] ATTRS_n4 = {16842972, 16843551, 2130969299, 2130969562, 2130970095};
    public static final int[] ATTRS_o4 = {2130969403};
    public static final int[] ATTRS_q4 = {2130969529, 2130970086};
    public static final int[] ATTRS_r4 = {2130969596, 2130969602};
    public static final int[] ATTRS_s4 = {16842948, 16842987, 16842993, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969255, 2130969735, 2130969835, 2130969858};
    public static final int[] ATTRS_t4 = {2130969206};
    public static final int[] ATTRS_u4 = {2130968701};
    public static final int[] ATTRS_w4 = {16842970, 16843039, 16843296, 16843364, 2130968821, 2130968898, 2130968963, 2130969149, 2130969187, 2130969252, 2130969713, 2130969714, 2130969773, 2130969774, 2130969881, 2130969890, 2130970096};
    public static final int[] ATTRS_x4 = {2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936};
    public static final int[] ATTRS_I4 = {2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969793, 2130969796, 2130969874, 2130969875};
    public static final int[] ATTRS_J4 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969151, 2130969152, 2130969247, 2130969248, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970019, 2130970020, 2130970021, 2130970025, 2130970057, 2130970058, 2130970059, 2130970061};
    public static final int[] ATTRS_K4 = {2130969831, 2130969832, 2130969833};
    public static final int[] ATTRS_L4 = {16843039, 2130968612, 2130968640, 2130968676, 2130968680, 2130968681, 2130969021, 2130969413};
    public static final int[] ATTRS_U4 = {16842930, 16843126, 16843131, 16843362, 2130969682};
    public static final int[] ATTRS_V4 = {16842960, 2130968905};
    public static final int[] ATTRS_W4 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * One element, so only position 0 is valid.
     */
    public static final int[] ATTRS_X4 = {16843161};
    public static final int[] ATTRS_Y4 = {2130968964};
    public static final int[] ATTRS_Z4 = {16843044, 16843045, 16843074, 2130969810, 2130969844, 2130969896, 2130969897, 2130969901, 2130970016, 2130970017, 2130970018, 2130970056, 2130970063, 2130970064};
    public static final int[] ATTRS_a5 = {2130970082};
    public static final int[] ATTRS_c5 = {16842754, 16842994, 16843087};
    public static final int[] ATTRS_d5 = {2130969904, 2130969906, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969933, 2130969935, 2130969937, 2130969938};
    public static final int[] ATTRS_E5 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969132, 2130969141, 2130969943, 2130969998};
    public static final int[] ATTRS_S5 = {2130969993};
    public static final int[] ATTRS_U5 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969050, 2130969155, 2130969156, 2130969157, 2130969158, 2130969166, 2130969167, 2130969168, 2130969169, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969672, 2130969673, 2130969674, 2130969698, 2130969699, 2130969700, 2130969793, 2130969796, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969887, 2130969888, 2130969889};
    public static final int[] ATTRS_i7 = {16842804, 2130969036, 2130969037};
    public static final int[] ATTRS_m7 = {16842927, 16843072, 2130968737, 2130968829, 2130968830, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969367, 2130969369, 2130969414, 2130969424, 2130969570, 2130969571, 2130969682, 2130969882, 2130969884, 2130969885, 2130970029, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970040, 2130970041};
    public static final int[] ATTRS_n7 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968680};
    public static final int[] ATTRS_o7 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970065};
    public static final int[] ATTRS_p7 = {16842960, 2130968664, 2130968901, 2130968902, 2130969015, 2130969254, 2130969559, 2130969659, 2130969859, 2130970066, 2130970068};
    public static final int[] ATTRS_q7 = {2130968905, 2130969726, 2130969727, 2130969728, 2130969729};
    public static final int[] ATTRS_r7 = {16842752, 16842970, 2130969598, 2130969601, 2130970008};
    public static final int[] ATTRS_s7 = {16842964, 2130968680, 2130968681};
    public static final int[] ATTRS_t7 = {16842948};
    public static final int[] ATTRS_u7 = {16842960, 16842994, 16842995};
}
